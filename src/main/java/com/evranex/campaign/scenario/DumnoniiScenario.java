/*
 * Supplies the fixed data for a two-side scenario between the Romans and the Dumnonii: side names,
 * a diplomacy list, named places with their types, a terrain map as text rows, and the victory
 * rules. The constructor fills the inherited fields and resolves the victory messages through the
 * GameEngine2 singleton. The getters then return the stored arrays unchanged. The rule for which
 * factions may have units is the same as in the Coritani scenario and is decided per call from the
 * engine's multiplayer flag.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class DumnoniiScenario extends ScenarioBase {

	/**
	 * Romans sit at index 0 and the Dumnonii at index 1, the reverse of the order used by the
	 * victory triples in the constructor.
	 */
	private String sideNames[] = { "Romans", "Dumnonii" };
	/**
	 * Puts a "!" entry between the two side names; getDiplomacy returns this three-element array.
	 */
	private String sideNamesWithSeparator[] = { "Romans", "!", "Dumnonii" };
	/**
	 * Name and type pairs, 9 places in 18 strings, with names at even indexes and types at odd
	 * ones. For example, index 6 is "#Village 1" and index 7 is "Roman and Celtic". Adding or
	 * removing a single string would misalign every pair after it.
	 */
	private String locationsAndTypes[] = { 
			"Roman fort", "Roman and Celtic", 
			"Pilais", "Celtic", 
			"Voliba", "Celtic", 
			"#Village 1", "Roman and Celtic",
			"#Village 2", "Celtic",
			"Uxella", "Celtic",
			"#Village 3", "Celtic",
			"Tamara", "Celtic",
			"Isca", "Celtic"
	};
	/**
	 * One string per map row in four-character columns, with every second row indented by two
	 * spaces. These rows hold more columns than the Coritani map, so row length is specific to
	 * each scenario.
	 */
	private String mapTiles[] = {

		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .r  .   .   .   .   %   %   .   .   .   %   .   .   .   .   .   .   .   ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .   .   .   .   .r  .   .   .   %   .   .   .   .   .   .   .   .   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .r  %   .   .   %   .r  .   .   .   .   .   .   .   :   :   :   .   .   ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .r  .r  .   .   %   .   .   %   .   .   .   :   %   .   :   .r  .r  .#13",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .r  .r  .   %   .r  .   %   .   %   .   .   .   %   .R1N.r  .r  .rA1",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   :   .r  .   .r  %   %   :   .   :   .w  :   .   :   .rR1%   %   .   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   :   .r  .   %   .   %   .   .   .   .w  :   :B1 .r  %   .w  .r  ",
		"  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~w  .w  .   %   :   .r  .r  .   .   :   :   :   %   %   :   .rL1.P1 .w  .r  %   ",
		"~   .   %   .   .   ~   ~   ~   ~   ~   .w  .w  .   .   :O2h.   %   %   .   .   .   :   .w  .   .r  .A1 .w  .r  %   ",
		"  %   %   :   .   .   .   ~   ~   ~w  ~   .   .   .   .   .rM2.rM2.   .   .w  :   .   :   .   .r  .   .w  %   %   :   ",
		"%   .   :   ^   :   :   .   ~   .   .w  .   .w  .   .   :)2h.#22.r  %   .   .   :   %   .w  .   .   %   %   .r  :   ",
		"  %   .   :   ^   .   :   .   %   .   .w  %   .w  .   %   %   :M2e.r  .   .w  :   :r  .A1N:   .r  %   .w  .r  .   :   ",
		".   .O2h.w  ^   :   .   :   %   %   .   .w  %   .w  .w  %   .rM2.   :r  .   .w  .r  .rL1.w  .   .   .w  .   %   :   ",
		"  :   .   :   ^   .   %   %   %   %   .   .wr %   .w  .w  .r  .   %   .r  :   .wr .w  :rD1.w  .r  .w  %   .r  %   :   ",
		".   .   .w  ^   .   .   .W2H.W2 :)2 .r  .r  .r  .   .   .r  .   .   :   .r  :r  .w  .w  .   .r  .   .   .r  %   .   ",
		"  .   .   :   ^   .   %   %   .#22.r)2.r  .w  .r  .   .   %   .   .   .   .r  :   .   :wr .w  %   .w  .   %   %   :   ",
		".   .   .w  :   .   .   .   .rO2.rO2:   .   .w  .r  .   .r  .   .   :   %   :   :   .   .w  :rL1.#10.L1 .r  .w  %   ",
		"  .   :   .   :   %   .   .r  .)2 .)2 :   .   %   %   %   .   .   .   .   %   .w  .w  .r  .r  :rD1.wr .E1N.w  .   .   ",
		".w  .   .w  %   .   %   %   .w  .)2 .   .   .w  .r  .   .r  .   .   :   .   .w  .w  .wr .wr .L1 .   .rB1.rE1%   .   ",
		"  .w  :   :   %   .r  .r  .r  .   .w  %   .w  .w  .r  .rM2%   .   .   .w  .w  .   .r  .   .   .   .w  .rE1.w  .   .   ",
		".   %   .w  .   .r  .r  .r  .w  .w  .w  .w  .   .   .#20.w  .w  .   .   .   %   :   .w  .w  %   %   %   .w  %   .   ",
		"  .w  .   .   .r  .w  .   :   .   .   .w  .   .w  .w  .w  .w  :   .   .w  .w  .   .r  .w  .w  %   .w  .r  %   %   .   ",
		"%   .w  .w  .r  .   .   .   .w  .w  %   .   .   .w  .wr .   %   .   .w  %   %   .   .   .   .   .   .   .w  %   .   ",
		"  .   .w  .wr :   .w  :   :   .w  .   %   %   .   .   .   %   .   .w  .   :   :   .r  %   .w  %   .w  .r  %   %   .   ",
		".   .   .#24.w  .w  .   .   .   .   %   %   %   .w  .r  .   .   .   .   %   :   .r  .   .   %   .A1y.   .w  .   .   ",
		"  :   .w  :M2 :   :   .w  .   .   .   .   %   .   .wr %   %   .   .w  .   :   .   .   .   .w  .R1y.w  .r  %   .   .   ",
		".   :M2h.r  :M2 .w  :   .   .w  .   .w  :   .   .r  .   .w  .   .w  .w  %   .   .r  .   .w  .   .L1y.r  .wr .   .   ",
		"  %   .wr .w  .w  :   .w  .w  .w  .   .w  .   .r  .w  %   .   .w  .   .w  .   .r  .   %   %   .   .wr .   .r  .   .   ",
		".   .r  .w  .w  %   :   .   .   .w  .   .   .r  %   .   .w  .w  .   .   .w  :   .   .   .w  .   .r  ~w  .w  .r  .   ",
		"  .   :   .   %   %   .w  .w  .   :   .w  .r  .   .w  .w  .   .   .   .   .   .r  .   .   %   .   %   ~w  .   .r  .   ",
		".   .r  .w  .   .   .   .   .   :)2H.   .r  :   .   .   .   .w  .   %   .w  .r  .   .   .w  .   .r  %   ~   .   .r  ",
		"  .   .   :   %   :   .w  .w  :   :)2 .w  :   .w  .   .w  .   %   .   .   .   .M2 .   .   .   .r  .   .   ~   .   .r  ",
		".   .r  .w  .   .   .   .w  .   :)2 %   .r  .w  .   :   :   %   :   :   .w  .#20.   .   .w  .r  .   .   .   ~   ~   ",
		"  .   .w  :   %   %   .   .   %   .   .wr .wr :   .   .w  :   .   :   .   .wr .rM2%   .w  %   .   .   .   ~   .   .   ",
		"%   .r  .   .   .   .   .w  .   .   .r  .w  .r  :   .   .w  :   .   :   .r  .w  .r)2.   .r  .r  .   %   .   ~   ~   ",
		"  .   .w  .W2h.w  %   .w  .   .r  .r  %   .   .   .   .   .   .   :   .r  .   .w  .r)2.wr .r  %   .   .   ~   ~   ~   ",
		":   .#23.W2h.w  .w  .   .)2 .rM2.r  :   .w  .r  .r  .r  .w  .   .   .r  %   .   .w  .r  .   %   .   ~   ~   ~   ~   ",
		"  .   .w  .w  .   .w  .w  .rM2.   :   .w  %   .r  .r  .r  .w  .rO2.r  .   %   .   .w  .w  .   .   ~   ~   .   ~   ~   ",
		".   .rC2.r  :   :   .w  .wr .)2 .   :   %   .   .   %   .r  .wr .rO2.   .   .   .   .w  .w  .   .   ~   .   .   .   ",
		"  .   .rC2.r  :r  .r  .#26.M2 .   .   .w  .   ~   .   %   .r  .w  .O2 %   .   ~   .   .   ~w  ~   ~   %   .   %   .   ",
		".   .C2H.   .r  .r  .r  .w  :   .   %   .   ~   ~   .   %   %   .w  .   .   ~   ~   ~   ~   ~   ~   .   .   .   %   ",
		"  .   :   .   .   %   .w  %   .   .   ~w  ~   ~   ~   .   %   %   .w  .w  ~w  ~   ~   ~   ~   ~   .   %   %   .   ~   ",
		":   :   .   :   .   %   .   .   .   ~   ~   ~   ~   ~   .   %   %   .w  .w  .   .   ~   ~   ~   ~   .   .   .   .   ",
		"  :   ^   .   :   .   .w  %   .   ~   ~   ~   ~   ~   ~   .   .   %   .   .   %   ~   ~   ~   ~   ~   .   .   .   ~   ",
		":   ^   .   :   .   :   ~w  .   ~   ~   ~   ~   ~   ~   ~   .   ~   .   .   %   .   ~   ~   ~   ~   ~   .   .   ~   ",
		"  ^   :   %   :   .   .   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   .   .   %   .   ~   ~   ~   ~   ~   .   %   ~   ",
		".   ^   :   .   .   :   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   ~   .   .   ~   ~   ~   ~   ~   ~   .   ~   ",
		"  ^   .   :   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   ~   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		".   :   .   :   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
		"  :   %   %   :   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   "
		
	};

	/**
	 * Marks the scenario disabled and stores the three text resource ids for the sc04 briefing and
	 * description without resolving them.
	 */
	public DumnoniiScenario() {
		enabled = false;
		briefingId = R.string.PRB_cam01_sc04_briefing;
		multiplayerBriefingId = R.string.PRB_cam01_sc04_briefing_multiplayer;
		shortDescriptionId = R.string.PRB_cam01_sc04_short_description;

		// Fetches the victory messages from the engine once, when the object is built.
		GameEngine2 engine = GameEngine2.getInstance();
		// Two triples of side name, resolved message and condition key, with the Dumnonii first
		// and the Romans second, both using the same key. The array length has to remain a
		// multiple of three for the triples to stay intact.
		setVictoryConditions(new String[] { "Dumnonii", engine.getStatusText(R.string.PRB_cam01_sc04_win_dumnones), "noEnemyUnitsOrTownsLeft", "Romans", engine.getStatusText(R.string.PRB_cam01_sc04_win_romans), "noEnemyUnitsOrTownsLeft" });
	}
	
	/**
	 * Faction 0 always gets false; in multiplayer faction 1 also gets false; everything else gets
	 * true. For example, faction 3 is allowed in both modes, while faction 1 is allowed only in
	 * single player.
	 */
	@Override
	public boolean isUnitAllowed(int faction) {
		if (faction == 0) {
			return false;
		} else if (GameEngine2.getInstance().isMultiplayer()) {
			// faction 1 is excluded in multiplayer mode
			return faction != 1;
		} else {
			// single player
			return true;
		}
	}

	/**
	 * Returns the shared field, so edits made by callers persist for this instance.
	 */
	@Override
	public String[] getFactions() {
		return sideNames;
	}
	
	/**
	 * Returns the diplomacy array as stored, with the "!" entry in the middle slot.
	 */
	@Override
	public String[] getDiplomacy() {
		return sideNamesWithSeparator;
	}

	/**
	 * Returns the flat pair list; callers must read it two entries at a time.
	 */
	@Override
	public String[] getTownOwners() {
		return locationsAndTypes;
	}
	
	/**
	 * Returns the map rows as written, offsets included, without copying them.
	 */
	@Override
	public String[] getTerrainMap() {
		return mapTiles;
	}


}
