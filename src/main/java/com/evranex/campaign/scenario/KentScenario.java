/*
 * Defines a fixed two-faction scenario, Romans against Cantiaci, entirely as literal data: faction
 * and diplomacy lists, a flat town and owner table, a staggered terrain grid, and resource-backed
 * texts. The constructor marks the scenario disabled and sets the briefing and description
 * resource ids, so the ScenarioBase getters fetch those texts from the engine at call time instead
 * of using stored strings. The victory texts, by contrast, are fetched once during construction
 * and fixed into the condition array. Whether a unit is allowed depends on the engine's
 * multiplayer mode, and the four data getters hand out the private arrays themselves, so a caller
 * that edits one changes this scenario's data.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

/**
 * Extends ScenarioBase directly, not EncodedScenario, so the terrain rows are used exactly as
 * written, formatVersion keeps its default of 1 and getAliases falls back to the base empty array.
 */
public class KentScenario extends ScenarioBase {
	/**
	 * Both faction names reappear verbatim in the diplomacy and victory-condition arrays, so a
	 * rename has to be made in all three places.
	 */
	private String[] factions = {"Romans", "Cantiaci"};
	/**
	 * Given as faction, marker, faction; the "!" sits between the two names and is left to
	 * whatever reads getDiplomacy to interpret.
	 */
	private String[] diplomacy = {"Romans", "!", "Cantiaci"};
	/**
	 * Alternates town name and owner: entries 0 and 1 give Rutupiae and Roman, and entries 2 and 3
	 * give Durovernum and Celtic. The owners are spelled Roman and Celtic, not as the faction
	 * strings above, so a new entry should follow the same spelling.
	 */
	private String[] townOwners = {"Rutupiae", "Roman", "Durovernum", "Celtic", "Dubris", "Celtic", "Portus Lemanis", "Celtic"};
	/**
	 * Each row is a string of four-character cells, and every second row, starting with the
	 * second, begins with two extra spaces that shift it by half a cell, the same staggered layout
	 * EncodedScenario's parser expects. Cells carrying a 1 or 2, such as .A1 or .B2h, use the
	 * digits EncodedScenario swaps when a map's format is not 1. Cells with # in the second
	 * position, such as .#13, carry that digit in the third character. This class keeps format 1,
	 * so no swap is applied.
	 */
	private String[] terrainMap = {
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   ~   ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   ~   ~   ~   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   ~   ~   ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .   .   .   ~   ~   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   %   .   %   %   .   .   ~   ~   ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .   .)2 %   %   .   .   ~   ~   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   .   .   %   %   .   ~   ~   ",
		"  ~   ~   ~   ~   ~   ~   ~   .   .   .   .   .   .   .   .   .B2h%   %   .   .   ~   ~   ",
		"~   ~   ~   ~   ~   ~   .   .   %   .   .   .   .   .   %   .   .   %   .   .   .   ~   ",
		"  ~   ~   ~   ~   ~   .   .   %   %   .   .   .   .   .   %   .B2e%   .   .   .   ~   ~   ",
		"~   ~   ~   ~   ~   .   .   .   %   .   .   .   .   %   %   %   %   %   .   .   .   ~   ",
		"  ~   ~   ~   ~   .   .   %   %   %   .   .   .   .   %   %   .   %   %   .   .   ~   ~   ",
		"~   ~   ~   .   .   .   %   %   .   .   .   .   .   %   %   %   %   %   .   .   .   ~   ",
		"  ~   ~   .   .   .   %   %   %   .   .   .   .   .   %   %   %   %   %   .   .   ~   ~   ",
		"~   ~   .   .   .   .   %   %   .   .   .   .   .   .   %   %   %   %   .   .   .   ~   ",
		"  ~   .   .   .   .   .   .   %   .   .   .   .   .   %   %   %   %   .   .   .   ~   ~   ",
		"~   .   .   .   %   %   .   .   %   .   .w  .   .   .   .   %   .   .   .   .   ~   ~   ",
		"  .   .   .   .   %   .   .   %   .   .w  .w  .w  .   .   .   .   .   .   .   ~   ~   ~   ",
		".   .   .   .   %   %   %   .   .   .   .   .w  .w  .   %   .   .   ~   ~   ~   ~   ~   ",
		"  .   .   .   .   %   %   .   .   .   .w  .   .   .w  .   %   .   ~   ~   ~   ~   ~   ~   ",
		".   .   .   .   %   %   .   .   .   .w  .w  .   .   .w  %   .   .   ~   ~   ~   ~   ~   ",
		"  .   .   .   %   .   .   .   .w  .w  .   .   .   .   .w  .   .   ~   ~   ~   ~   ~   ~   ",
		".   .   .   .   %   .   .   .w  .w  .   .w  .w  .   .   .w  .w  ~   ~   ~   ~   ~   ~   ",
		"  .   .   .   %   .   .   .   .   .   .w  .w  .w  .   .   .w  .w  ~   ~   ~   ~   ~   ~   ",
		".   .   .   .   .   .   .w  .w  .   .   .)2 .   .   .   .A1 .E1N~w  .   ~   ~   ~   ~   ",
		"  .   .   %   .   .   .w  .w  .   .   .w  .   .w  .   .   .P1y.E1 ~   ~   ~   ~   ~   ~   ",
		".   .   %   .   .   .w  .   .   .   .w  .   .   .   %   .A1 .   ~   .   ~   ~   ~   ~   ",
		"  .   .   %   .   .w  .   .   .   .w  .   .M2 .w  .   .   .P1 ~   ~   ~   ~   ~   ~   ~   ",
		".   .   .   .w  .w  .   .   .   .w  .   .   .w  .   .   .L1 .   ~   %   ~   ~   ~   ~   ",
		"  .   .C2 .w  .w  .   .   .w  .w  .   .   .   .   .   .   .D1 .#13~   .   ~   ~   ~   ~   ",
		".   .rO2.r  .r  .   .   .w  .w  .   .   .M2v.w  .   .   .L1 .D1 ~   .   ~   ~   ~   ~   ",
		"  .r)2.rO2.r  .r  .   .   .   .   .   .   .w  .   %   .   .L1 .P1 ~   %   ~   ~   ~   ~   ",
		".r  .C2h.   %   .r  .r  .w  .   .   .   .w  .   .   .   .   .L1 .A1 .   ~   ~   ~   ~   ",
		"  .   .   %   %   .r  .wr .S2 .   .   .w  .   .   .   .   .   .P1 .A1 .   ~   ~   ~   ~   ",
		"%   .   .   %   %   .   .#25.   .   .w  .   .   .   .   .   .   .R1 .   ~   ~   ~   ~   ",
		"  %   .   %   %   .   .w  .r  .   .   .   .   .   %   .   .   .   .R1y.   ~   ~   ~   ~   ",
		"%   .   .   %   %   .w  .   .   .   .w  .   .   .   %   .   .   .L1y.E1 ~   ~   ~   ~   ",
		"  %   .   .   .   .w  .   .r  .   .w  .   .   %   %B2e%   .   .   .A1N.   ~   ~   ~   ~   ",
		"%   .   .   .   .w  .   .   .   .w  .   .   .   %   %   .   .   .   .L1N.   ~   ~   ~   ",
		"  .   .   .   .w  .   .   .r  .   .   .   .   %   .   %   .   .   .   .   ~   ~   ~   ~   ",
		".   .   .   .w  .   .   .   .r  .w  .   .   .   .   %   .   .   .   .   .   ~   ~   ~   ",
		"  .   .   .w  .   .   .   .   .   .   .   .   %   .   %   .   .   .   %   ~   ~   ~   ~   ",
		".   .   .   .   .   %   .   .r  .w  .   .   %   %   %   .   .   %   .   %   ~   ~   ~   ",
		"  .   .   .w  .   .   %   .   .r  .   .   .   %   .   %   .   .   .   .   .   ~   ~   ~   ",
		".   .   .w  .   .   %   %   .   .w  .   .   %   .   %   .   .   .   .   .   ~   ~   ~   ",
		"  .   .w  .   .   .   %   %   .r  .w  .   .   %   .   %   .   .   .E1y.   .   ~   ~   ~   ",
		".   .   .   %   .   %   %   %   .   .   %   %   .   .   .   .   .   .E1y.   ~   ~   ~   ",
		"  .   .w  %   .   %   %   %   .r  .w  .   %   .   .   .   .   .   .   .   .   ~   ~   ~   ",
		".   .w  .   %   %   %   %   %   .   .w  %   %   %   .   .   .   .   %   .   ~   ~   ~   ",
		"  .   .   %   .   %   %   %   .r  .   .w  %   %   %   .   .   .   .   .   .   ~   ~   ~   ",
		".   .w  .   %   .   .   %   .r  .r  .   .   %   %   .   .   .   .   %   .   ~   ~   ~   ",
		"  .   .   .   .   %   %   .r  .   .   .w  .   %   %   .   .   .   .   %   .   ~   ~   ~   ",
		".   .w  .   .   .   .   %   .   .r  .w  .   .   %   .   .   .   .   %   .   ~   ~   ~   ",
		"  .   .   :   .   .   .   .r  .   .r  .   .   %   %   .   .   .   .   .   .   ~   ~   ~   ",
		".   .   .   :   .   .   .r  .   .   .wr .   %   %   .   .   .   .   .   .   ~   ~   ~   ",
		"  .   .   :   .   .   .r  :   .   .   .r  .   %   .   .   .   .   .   .   ~   ~   ~   ~   ",
		".   .   :   :   .   .   .   :   .   .w  .   %   %   .   %   %   .   %   .   ~   ~   ~   ",
		"  .   %   :   .   .   .r  :   .   .w  .r  .   .   .   %   %   %   %   .   .   ~   ~   ~   ",
		"%   %   :   .   .   .   .   :   .   .   .r  .   %   .   .   %   .   %   .   ~   ~   ~   ",
		"  .   %   :   .   .   .r  :   .   .w  .   .r  .   .   %   .   .   .   .   .   ~   ~   ~   ",
		"%   .   :   :   :   :   .   :   .   .   .   .   .   %   .   .   .   .   .   ~   ~   ~   ",
		"  %   .   :   :   :   .r  :   .   .w  .   .r  .   .   %   .   .   .   .   .   ~   ~   ~   ",
		".   %   :   :   :   :   .r  :   .   .   .   .r  .   %   %   .   .   .   .   ~   ~   ~   ",
		"  %   .   :   :   :   %   :   .   .w  .   .   .r  %   %   .   %   .   .   .   ~   ~   ~   ",
		".   %   :   .   .   :   .r  :   .w  .   :   .   .   %   %   %   .   .   .   ~   ~   ~   ",
		"  %   .   :   .   :   .r  :   .   .   .   :   .r  %   .   %   %   .   .   ~   ~   ~   ~   ",
		"%   .   :   .   .   :   .   :   .w  .   :   .   .r  .   %   .   .   .   .   ~   ~   ~   ",
		"  .   .   :   :   :   .r  :   .w  .   :   .   .   .   %   .   .   .   .   ~   ~   ~   ~   ",
		".   .   %   :   .   :   :   :   .   :   :   .   .r  .   .   .   .   .   ~   ~   ~   ~   ",
		"  .   %   :   :   :   .r  :   .w  .   :   .   .   .r  .   .   .   .   .   ~   ~   ~   ~   ",
		".   %   %   :   .   .r  :   .   .   :   .   .   :   %   .   .   .   .   ~   ~   ~   ~   ",
		"  %   %   .   :   .   :   :   .   .   :   .   :   .r  %   .   .M2e.   ~   ~   ~   ~   ~   ",
		"%   %   %   .   .   .r  %   .   .   :   .   :   :   %   .   .S2v.S2e~   ~   ~   ~   ~   ",
		"  %   %   %   .   .   .   %   .   .   .   :   :   .r  .r  .   .#23~   ~   ~   ~   ~   ~   ",
		"%   %   %   .   .   .r  %   .   .   .   :   :   .   .r  .r)2.r  ~   ~   ~   ~   ~   ~   ",
		"  %   %   %   .   .r  .   .   %   .   .   :   .   .   .   .r)2~   ~   ~   ~   ~   ~   ~   ",
		".   %   %   .   .   %   .   %   .   .   :   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ",
		"  %   .   .   .   .r  .   %   %   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   %   %   .   %   %   %   %   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  %   .   %   .   .r  %   %   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   .   %   .   %   %   %   .   %   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .   %   .   %   .r  .   %   %   %   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   .   .   .r  %   .   %   %   %   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .   .r  .r  .r  .r  .   %   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   .r  .r  .   .r  .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .r  .   %   .   .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".r  .   %   .   .r  .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .   .   %   .   .r  .   .   ~   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   .   %   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .   %   %   .O2e.r)2.S2v~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   .   %   .)2v.M2v.M2h~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .   %   %   .O2v.#23~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   .   %   .O2h.O2 ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  .   %   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
	};

	/**
	 * Sets enabled to false, overriding the base default of true, then fills the three text
	 * resource ids and the victory conditions. By this point the base constructor has already
	 * cleared all 64 flags.
	 */
	public KentScenario() {
		enabled = false;
		// Because briefingId is no longer -1, getBriefing ignores any string later passed to
		// setBriefing and reads resource text instead, choosing multiplayerBriefingId when the
		// engine is in multiplayer.
		briefingId = R.string.PRB_cam01_sc01_briefing;
		multiplayerBriefingId = R.string.PRB_cam01_sc01_briefing_multiplayer;
		// Likewise, getShortDescription returns this resource's text, not the stored
		// shortDescription field.
		shortDescriptionId = R.string.PRB_cam01_sc01_short_description;
		// The victory texts are resolved here, once, so they hold whatever getStatusText returns
		// at construction time, unlike the briefing, which is looked up on each call.
		GameEngine2 engine = GameEngine2.getInstance();
		// A flat sequence grouped by faction: faction, win text, condition keyword, then any
		// argument. The Cantiaci group has four entries because ownerOfTown is followed by the
		// town Rutupiae, which starts as Roman in townOwners. The Romans group has three entries,
		// with nothing after noEnemyUnitsOrTownsLeft.
		setVictoryConditions(new String[]{
			"Cantiaci", engine.getStatusText(R.string.PRB_cam01_sc01_win_cantiaci), "ownerOfTown", "Rutupiae",
			"Romans", engine.getStatusText(R.string.PRB_cam01_sc01_win_romans), "noEnemyUnitsOrTownsLeft"
		});
	}

	/**
	 * Trace: armId 0 is always rejected, armId 1 is accepted only when the engine is not in
	 * multiplayer, and any other nonzero id, such as 2, is accepted in both modes. This differs
	 * from EncodedScenario, which allows only armId 1 and only in single player.
	 */
	@Override
	public boolean isUnitAllowed(int armId) {
		return armId != 0 && (!GameEngine2.getInstance().isMultiplayer() || armId != 1);
	}

	/**
	 * These getters return the private arrays themselves, not copies, so callers share this
	 * scenario's data and can alter it.
	 */
	@Override
	public String[] getFactions() { return factions; }
	@Override
	public String[] getDiplomacy() { return diplomacy; }
	@Override
	public String[] getTownOwners() { return townOwners; }
	@Override
	public String[] getTerrainMap() { return terrainMap; }
}
