/*
 * Defines one playable scenario as fixed tables: three factions, the relations between them, a
 * list of named towns with owner labels, a terrain grid stored as text rows, and a victory
 * condition for each faction. The constructor fills every table and also sets the inherited flag
 * and resource-id fields. The overridden getters then hand those same arrays to callers of
 * ScenarioBase. isUnitAllowed filters unit ids and checks the engine's multiplayer flag on each
 * call. The constructor reads text through GameEngine2.getInstance(), so the engine must be
 * reachable when this scenario is created.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class SilureScenario extends ScenarioBase {
	/**
	 * Faction names; the same spellings are used again as keys in the relations and
	 * victory-condition tables.
	 */
	private String[] factions;
	/**
	 * Flat list laid out as triples of faction, symbol, faction. The two pairs that involve Romans
	 * use "!", while the Silures–Demetae pair uses "=". The length must stay a multiple of three
	 * for the triples to line up.
	 */
	private String[] relations;
	/**
	 * Flat list of name and owner-label pairs, so even indexes hold town names and odd indexes
	 * hold their labels. For example, index 14 is "Glevum" and index 15 is its label, "Roman and
	 * Celtic". Some names begin with "#", and they are kept exactly as written.
	 */
	private String[] villages;
	/**
	 * Terrain rows from top to bottom. Each cell takes four characters, and every second row
	 * starts with two extra spaces, which shifts its cells half a cell to the right of the rows
	 * above and below.
	 */
	private String[] mapGrid;
	
	public SilureScenario() {
		this.factions = new String[] { "Romans", "Silures", "Demetae" };
		this.relations = new String[] { "Romans", "!", "Silures", "Romans", "!", "Demetae", "Silures", "=", "Demetae" };
		this.villages = new String[] { "#Village 1", "Celtic", "#Village 2", "Celtic", "#Village 3", "Roman and Celtic", "Luentinum", "Celtic", "Moridunum", "Celtic", "#Village 4", "Celtic", "#Village 5", "Celtic", "Glevum", "Roman and Celtic", "#Village 6", "Celtic", "Venta Silurum", "Celtic", "Isca Silurum", "Celtic", "#Village 7", "Celtic" };
		// Cells that carry extra markers, such as ".W3p", ".#30", ".wr " or ".A1y", are still
		// exactly four characters wide. Keep that width when editing so that columns stay aligned
		// from row to row.
		this.mapGrid = new String[] { "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   :   ^   :   .   ^   :   :   ^   .   .r  %   %   .   .w  :   ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   %   :   ^   :   .   :   ^   :   :   :   .   .   .w  %   .w  :   .   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .W3p.   %   .   ^   ^   :   :   :   :   .   %   .   .r  .   .w  %   .   :   ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   :   ^   :   .   :   :   .   %   .   .   .   .   .w  .w  .   .   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .#30.   .   .   .w  .   .   :   :   ^   .   %   %   .r  .   .   .w  .w  .   ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .M3p:   .   .w  :   :   :   :   :   ^   %   .   .   .r  .   %   .   .w  %   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .r  :M3h.   .w  :   .   %   :   .   ^   .   .   %   .   .   .   %   :   .w  ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .r  .W3h:   .w  :   ^   .   :   :   ^   :   .   .   .   .r  :   .   .   :   %   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   %M3h:   .w  ^   ^   ^   %   :   .   ^   :   .   .   .   .   :   .   :   .w  ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .r  :W3h:   ^   ^   ^   .   :   %   .   ^   %   .   .   .r  :   .   .   %   .   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   :   .r  :   .w  ^   ^   ^   :   :   %   ^   .   .   .   .r  :B1 :   .   %   .w  ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   %   :   :   .r  :   ^   :   :   :   :   .   .   :   %   .   .   .   :   .   .   %   .w  ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   %   :   :   %   :   .w  ^   :   .   :   :   %   :   :   .   .   .r  :   .   .   %   %   ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   .   .)3h.   :   .   .r  .w  ^   .w  .   :   :   :   :   :   %   .   .r  .r  .   .   .   .   .w  ", 
									  "~   ~   ~   ~   ~   ~   ~   ~w  .   .)3h.   :   .w  .   .wr :   ^   %   .   :   .r  .   :   :   .   .r  :   :   .   .   %   .A1y", 
									  "  ~   ~   ~   ~   ~   ~   ~   .w  .   .   .w  .w  .   :   .r  ^   .w  %   :   .r  .r  :   :   %   .r  .   .r  .   .r  .   .A1 .w  ", 
									  "~   ~   ~   ~   ~   ~   ~   .   .   .   .w  %   %   :   .w  .wr .   %   %   .r  :   .r  :   .   .r  .   .)2e:M2v.r  .r  .L1y.R1 ", 
									  "  ~   ~   ~   ~   ~   ~   %   .w  .   .w  .   .w  :   .w  :   .r  .wr .wr .r  ^   :   .r  .r  .r  .   .)2e.#20.rS2.   .rL1.P1 .w  ", 
									  "~   ~   ~   ~   ~   ~   .   %   .w  :   .   :   .w  :   .)3p.w  .r  .r  .r  :   ^   %   .r  .r  .   .   .r)2.rM2.   .   .#10.   ", 
									  "  ~   ~   ~   ~   ~   ~   .   :   .w  .w  :   %   .   .w  .w  %M3p.w  .w  :   :   .   %   :   .   .   .r  .   .   %   .w  .rD1.w  ", 
									  "~   ~   ~   ~   .   .   .   :   :   .w  .w  .   .w  .w  .C3p.#32.r  .   :   :   ^   .   :   .   .   .   .   .   .   %   .A1 .   ", 
									  "  ~   ~   ~   %   %   .   .   :   :   .   .w  .w  .w  :   .wr .r  .w  .w  :   ^   .   :   :   .   .   .r  %   .   .   .w  .rE1.w  ", 
									  "~   ~   ~   ~   %   .   .   :   :   .w  :   .w  .   :   .r  :M3p.w  :   :   ^   .   :   .   .   .   .r  .   .   .   %   .w  .   ", 
									  "  ~   ~   ~   %   %   .   .   :   .   .   :   %   .   .r  .w  :   .   .w  ^   :   :   :   .   ^   %   .   .   .   :   %   .r  .w  ", 
									  "~   ~   ~   .   .   .   .   :   :   .w  .   %   .r  .r  .w  :   .w  .w  :   ^   .   :   .   ^   %   .r  .   .   :   .   .w  .   ", 
									  "  ~   ~   .   .   .   :   ^   .   :   .w  .   .r  .r  .w  :   .w  .w  :   :   :   :   :   .   ^   .   .   .   :   :   .   .wr .w  ", 
									  "~   ~   .   .   .w  .   ^   :   :   :   .r  .r  .w  .w  :   :   :   .   :   :   .   :   .   ^   :   .r  .   .   :   .   .   .w  ", 
									  "  ~   .   .   .w  .w  ^   ^   ^   :   .r  .r  .w  :   :   .   .w  %   .   :   .   :   .   ^   ^   .   .   .   :   .   .   .r  %   ", 
									  "~   .   .   .   .   :   .w  .w  :   .r  %   :   :   .w  :   %   %   .   :   .   .   .   %   ^   :   .r  .   :   .   .   %   .w  ", 
									  "  .   .   %   .w  %   .w  ^   :W3p.r  %   .r  .w  :   :   .   .w  .w  :   .   .   :   .   ^   :   .r  .   :   :   .   .   .rE1%   ", 
									  "~   .   %   .   .w  .   .   .w  .   %   .   .S3p.O3p.w  :   .w  .w  .w  :   .   ^   ^   %   .   :   .   .   :B1 :   .   %   .w  ", 
									  "  ~   .   .   %   .   .w  .w  :W3p.r  .   .r  .w  .   :   .w  :   ^   ^   ^   ^   ^   .   .   .   .r  .   :   :   :   .   .rE1.w  ", 
									  "~   ~   ~   .   .w  .   .w  .   .r  .   .S3p.#35%S3p.w  .w  :   :   ^   ^   ^   ^   ^   :   .   :S2H.M2v:   .   :   :   .   %   ", 
									  "  ~   ~   ~   %   .   %C3p.#30.r  .   .   %M3p.w  .w  .w  :   :   ^   ^   ^   ^   ^   :   .   .O2h.#20.   .   .   :   :   .rE1.w  ", 
									  "~   ~   ~   .   .w  .C3p.w  .r  .   %   .   .w  .w  :   :   :   .   ^   .w  ^   ^   ^   :   .   .M2h:O2v.   %   :   :   .A1 .D1 ", 
									  "  ~   ~   ~   %   .w  .)3p.   .   %   .   %   .   %   :   .   .   .   .w  ^   ^   ^   ^   ^   .   .r  :   .   :   :   .   .rL1.w  ", 
									  "~   ~   ~   .   .   .)3p.w  %   .   .   .   .w  %   :   :   .   :   .w  :   :   .w  ^   :   :   .   :   .   %   .   :   .L1 .wr ", 
									  "  ~   ~   ~   .   .w  .w  %   %   .   .   %   .   :   :   .   :   :   :   :   ^   ^   ^   ^   :   .r  :   %   %   :   :   .w  .#14",
									  "~   ~   .   .   .   .w  .   .   .   .   .   .w  .   :   :   .   ^   .w  :   ^   .w  ^   ^   ^   ^   .r  .   .   .   :   .A1 .E1y",
									  "  ~   .   .   .   .   .   .w  %   .   .   .w  .   .   :   .   :   .w  :   :   %   .w  ^   ^   ^   :   .r  .   %   :   .   ~w  .   ", 
									  "~   ~   .   .   .   .w  .w  .   .   .   ~w  .   .   .   :   %   .w  ^   .   %   %   .w  ^   ^   .   :   :   :   .   .   .   .   ", 
									  "  ~   ~   .   .   .   %   %   ~   ~   ~   .   .   .   .   %   %   :   :   .   .w  %   .w  ^   ^   .   .r  :S2 .   .   .   ~   .   ", 
									  "~   ~   .   ~   ~w  .w  .w  .   ~   ~   ~   .   .   .   %   %   .w  .   .   .   .w  ^   ^   ^   :   .   .#20:S2v.   .   ~   .   ", 
									  "  ~   ~   ~   ~   .w  .w  %   ~   ~   ~   .   .   .   .   .   .w  .   .   :   %   :   .w  .   .w  :   :   :   .   .   ~   .   .   ", 
									  "~   ~   ~   .   .   .   %   .   ~   ~   ~   .   .   .   %   .w  %   .   ^   ^   .w  :   :   .w  :   :   .rC2%   %   ~   .   .   ", 
									  "  ~   ~   ~   .   %   .   .   ~   ~   ~   ~   ~   .   .   %   %   .   .   ^   .   .w  .w  .   :   :   :   :   .M2v.M2v~   %   :   ", 
									  "~   ~   ~   ~   %   .   .   ~   ~   ~   ~   ~   ~   .   %   .w  %   :   .   :   :   :   :   .w  .   :   .r  .rM2.#24~   %   .   ", 
									  "  ~   ~   ~   .   .   ~   ~   ~   ~   ~   ~   .   ~   .   %   .   %   :   ^   :   .w  .w  %   .w  %   .r  .r  .r  ~   .   .   :   ", 
									  "~   ~   ~   ~   .   .   ~   ~   ~   ~   ~   ~   .   %   .   .w  %   .   :   :   :   .w  %   .   %   .   .M2e.)2v.)2v.   %   .   ", 
									  "  ~   ~   ~   ~   .   ~   ~   ~   ~   ~   ~   %   %   .   .   .   %   .   :   :   :   :   %   .w  %   .r  :   .   ~   %   .   .   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   %   .   .   ~w  .   .   :   :   .   .w  .   %   .w  .r  .   .   ~   .   %   %   ",
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   ~   ~   .   .   .   :   .   .w  %   %   .w  .   .   ~   .   %   .   .   ",
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   ~   ~   .   .   :   :   %   .w  %   %   .r  .S2p~   ~   %   .   %   ",  
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   ~   ~   ~   .   .   .   .   .   %   %   .   .wr .#24~   ~   .   .   .   .   ",
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   .   .w  .r  .r  .w  ~   ~   .   %   .   %   ", 
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   .   %   .wr .r  .   ~w  ~   ~   .   .   %   .   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   .M2p.r  .w  ~   ~   ~   ~   .   .   .   .   ",
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .   .#20.r  .   .   ~   ~   ~   ~   .   %   %   :   ", 
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .O2p.r  .   .w  ~   ~   ~   ~   .   .   %   .   ",
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .)2e.   .   ~   ~   ~   .   .   .   %   %   :   ",
									  "~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~w  ~   ~   ~   .   :   .   %   :   ",
									  "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   .   .   :   " };
		// Sets the inherited enabled flag to false. The tables above are still filled, so the
		// getters return full data whatever this flag holds.
		this.enabled = false;
		// Only Android string-resource ids are stored for the single-player briefing, the
		// multiplayer briefing and the short description. The victory texts below differ, because
		// they are turned into strings right away.
		this.briefingId = R.string.PRB_cam01_sc06_briefing;
		this.multiplayerBriefingId = R.string.PRB_cam01_sc06_briefing_multiplayer;
		this.shortDescriptionId = R.string.PRB_cam01_sc06_short_description;
		// One engine reference serves all three getStatusText lookups in the next statement.
		GameEngine2 engine = GameEngine2.getInstance();
		// Victory table laid out as triples of faction, resolved status text and condition key.
		// Romans and Silures both use "noEnemyUnitsOrTownsLeft", while Demetae use "ownAllTowns".
		// Because the texts are fetched once here, they stay as they were when the scenario was
		// constructed.
		this.setVictoryConditions(new String[] { "Romans", engine.getStatusText(R.string.PRB_cam01_sc06_win_romans), "noEnemyUnitsOrTownsLeft", "Silures", engine.getStatusText(R.string.PRB_cam01_sc06_win_silures), "noEnemyUnitsOrTownsLeft", "Demetae", engine.getStatusText(R.string.PRB_cam01_sc06_win_demetae), "ownAllTowns" });
	}
	
	/**
	 * Accepts or rejects a unit id for this scenario. Only ids 0 and 1 are ever refused, and every
	 * other int passes.
	 */
	@Override
	public boolean isUnitAllowed(int unitId) {
		// Id 0 is refused in every mode, before the multiplayer flag is ever checked.
		if (unitId == 0) {
			return false;
		}
		else if (GameEngine2.getInstance().isMultiplayer() && unitId == 1) {
			return false;
		}
		// Every other id is allowed, including negative ones and ids beyond any known unit. For
		// example, id 2 returns true in both modes.
		return true;
	}
	
	/**
	 * Returns the field array itself, not a copy, so a caller that writes into it changes this
	 * scenario's faction list for every later caller.
	 */
	@Override
	public String[] getFactions() {
		return factions;
	}

	/**
	 * Returns the shared relations array in its triple layout, so writes by a caller change the
	 * stored relations.
	 */
	@Override
	public String[] getDiplomacy() {
		return relations;
	}

	/**
	 * Returns the shared name and label pairs. Callers pair index i with i + 1 for even i, and
	 * writes change the stored towns.
	 */
	@Override
	public String[] getTownOwners() {
		return villages;
	}

	/**
	 * Returns the shared row array. Rows keep their leading offsets and fixed-width cells exactly
	 * as written above.
	 */
	@Override
	public String[] getTerrainMap() {
		return mapGrid;
	}
}
