/*
 * Supplies the fixed data for a two-side scenario between the Romans and the Coritani: side names,
 * a diplomacy list, named places with their types, a terrain map kept as text rows, and the
 * victory rules. The constructor sets the inherited fields and the victory conditions once,
 * resolving the victory messages through the GameEngine2 singleton. The overridden getters then
 * hand back the stored arrays for ScenarioBase or the engine to read. isUnitAllowed is the only
 * method whose answer can change between calls, because it reads the engine's multiplayer flag
 * each time it runs.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

/**
 * Keeps no per-game state of its own; every array field is filled at construction and is not
 * reassigned anywhere in the class.
 */
public class CoritaniScenario extends ScenarioBase {

	/**
	 * Romans come first and Coritani second here, while the victory triples in the constructor
	 * list the Coritani first, so the two arrays do not line up by position.
	 */
	private String sideNames[] = { "Romans", "Coritani" };
	/**
	 * Holds the same two names as sideNames with a "!" entry between them, three elements in all;
	 * this is the array getDiplomacy returns.
	 */
	private String sideNamesWithSeparator[] = { "Romans", "!", "Coritani" };
	/**
	 * Flat list of pairs, place name then type, so even indexes hold names and odd indexes hold
	 * types: 11 places and 22 strings. For example, index 14 is "#Village" and index 15 is its
	 * type "Roman and Celtic". An entry added without its partner would shift every later name
	 * onto a type slot.
	 */
	private String locationsAndTypes[] = { 
			"Danum", "Celtic", 
			"Vernemetum", "Celtic", 
			"Crococalana", "Celtic", 
			"Lindon", "Celtic", 
			"Venonis", "Celtic", 
			"Margidunum", "Celtic",
			"Causennae", "Celtic",
			"#Village", "Roman and Celtic",
			"Large fort", "Roman and Celtic",
			"Small fort", "Roman",
			"Ratae", "Roman and Celtic"
	};
	/**
	 * Each string is one map row laid out in four-character columns, and every second row begins
	 * with two extra spaces, so the rows alternate in horizontal offset. Keeping that width and
	 * that alternation keeps each row aligned with its neighbours.
	 */
	private String mapTiles[] = {

		":   .   .   :   .   .   .   .   .rS2%   .   %   %   .   .   .   %   .   %   .   .   ~   ~   ~   ~   ~   ",
		"  :   .   .   .   .   .   .   .W2h%   .   %   .   %   .r  .w  .   %   %   %   .   .   ~   ~   ~   ~   ~   ",
		":   :   .   :   .   .   .   .   .#23%   .   %   .   .   .r  .   %   .   %   .   .   .   ~   ~   ~   ~   ",
		"  :   .   .   :   .   .   .   .   .W2 %   %   .   %   .   .w  .   %   %   .   .   .   .   ~   ~   ~   ~   ",
		"^   :   .   :   .   .   .   .r  .rS2%   .   %   %   %   .r  .   .   .   %   .   .   .   .   ~   ~   ~   ",
		"  ^   .   :   :   .   .   .r  .r  .r  .   %   %   %   %   .w  .   .   .   %   .   .   .   ~   ~   ~   ~   ",
		"^   :   .   :   .   .   .   .   .   .   .   %   %   %   .r  %   .   .   %   .   .   .   .   ~   ~   ~   ",
		"  ^   :   .   :   .   .   .r  .   .r  .   %   %   %   %   .w  .   .   .   %   .   .   .   .   ~   ~   ~   ",
		"^   ^   .   .   .   .   .r  .   .   .r  .   %   %   %   .r  .w  .   .   %   .   .   .   .   ~   ~   ~   ",
		"  ^   :   .   .   .   .C2h.   .   .   .r  .   %   .   %   .r  .w  .   %   %   .   .   .   .   ~   ~   ~   ",
		"^   :   :   .   %   .W2 .r)2.   .   %   .r  %   .   %   .   .   .w  .w  %   %   %   .   .   .   ~   ~   ",
		"  ^   :   :   .   %   .#22.M2p%   %   .   .r  .   .   %   .r  %   .w  .   %   .   %   .   .   ~w  ~   ~   ",
		"^   :   :   :   %   %   .M2 .   .   %   .   .   .   .   .   .   %   .   %   %   .   %   .   .w  ~   ~   ",
		"  ^   :   :   .   %   .r  .   .   %   .   .r  .   .   .   .r  .   %   .   %   %   %   .   .   ~   ~   ~   ",
		"^   :   :   :   .   %   .   .   %   %   .   .r  .   .   .   .   %   .   %   %   .   %   .   .w  ~   ~   ",
		"  ^   .   :   .   %   .r  .   .   %   .   .   .)2 .   .   .r  .   %   %   %   %   .   .   .w  .   ~   ~   ",
		"^   ^   :   .   .   .   .   .   %   %   .   .rW2.W2e.   .   .   %   %   %   %   .   .   .   .   ~   ~   ",
		"  ^   .   :   .   .   .r  .   .   %   .   .   .#24.   .   .r  .   %   %   %   %)2H%   .   .w  .   ~   ~   ",
		":   ^   :   .   :   .   .   :   %   %   %   .)2 .rW2.   %   .r  .   %   .   %   %   .   .w  .   .   ~   ",
		"  ^   ^   :   :   :   .r  :   .   %   %   .   .   .r  .   %   .   .   .   %   %   %   .w  .   .   ~   ~   ",
		":   ^   :   .   .   .   :   :   .   %   %   .   .   .r  .r  .r  .   .   .   %   %   .w  .   .   .   ~   ",
		"  ^   ^   :   .   :   .r  :   .   .   %   .   .   .   .r  .rM2.   .   .   .   %   %   .   .   .   ~   ~   ",
		":   ^   :   .   .   .r  :   :   .   %   .   .   .   .   %   .O2 .   .   .   %   %)2 .   %   %   .   ~   ",
		"  ^   ^   :   .   :   .   :   :   .   %   .   .   .   .S2p.#26.O2 .   .   %   %   %   %   %   .   ~   ~   ",
		":   ^   :   .   %   .r  .   :   .   .   .   .   .   .   .S2H.O2 .   .   %   %   .   .   %   %   .   ~   ",
		"  ^   ^   :   .   %   .   :   .   .   .   .   .   %   .   .r  .   .   .   %   %   .   %   %   .   ~   ~   ",
		":   ^   ^   .   .   .r  .   .   .   .   .   %   %   %   .r  .   .   .   .   %   %   %   .   .   .   ~   ",
		"  ^   ^   :   .   %   %   .   .   .   .   .   .   %   .   %   .   .   .   .   %   %   %   .   .   .   ~   ",
		"^   ^   :   :   .   .r  .   .   .   .   .   %   .   .   .r  .   .   .   %   .   .   %   .   .   .   ~   ",
		"  ^   ^   :   :   %   .)2 .   .   .   .   %   %   .   .r  .r  .   %   %   %   .   %   %   .   .   .   ~   ",
		"^   ^   :   :   .   .#22.M2 :   .   .   %   %   %   .r  .   .   %   %   %   %   .   %   .   .   .   ~   ",
		"  ^   :   :   :   .   .M2 :   .   .   %   %   %   .r  .   .r  .   %   .   %   .   %   .   .   .   .   ~   ",
		"^   ^   :   :   :   .r  .   .   .   %   %   .   .   .   %   .   %   .   %   %   .   %   .   .   .   ~   ",
		"  ^   :   :   :   .   .   :   .   :   %   .   .   .r  %   .r  .   %   .   %   %   %   .   .   .   ~   ~   ",
		":   :   :   .   .   .r  .   :   :   %   .   .   .r  %   %   .   %   %   .   %   %   %   .   .   ~   ~   ",
		"  :   :   .   :   .   .r  .   .   %   %   .   .r  .   %   .r  .   %   %   .   %   %   .   .   .   ~   ~   ",
		":   .   :   .   .   %   %   .   .   %   .   .r  .   %   %   .   %   %   .   .   %   .   .   .   ~   ~   ",
		"  :   :   .   .   .   .r  .   .   .   .   .   %   .   %   .r  .   %   %   .   .   .   .   .   ~   ~   ~   ",
		":   .   :   .   %   %   .r  .   .   .   .   .r  .   %   .   .   .   %   %   .   .B1 .   .   .   ~   ~   ",
		"  .   :   .   %   %   %   .   .   .   .O2 .r  %   %   %   .r  .   %   %   .   .   .   .   .   ~   ~   ~   ",
		":   .   .   %   .   %   .r  .   .   .   .#23%   .   %   .   .   .   %   %   .   .   .   .   ~   ~   ~   ",
		"  .   :   %   %   %   .r  .   .   .   .M2 .M2 %   %   %   .r  .   %   %   %   .   .   .   ~   ~   ~   ~   ",
		":   :   :   %   .   %   .   .   .   %   .r  %   .   %   .   .   %   .   %   %   .   .   .   ~   ~   ~   ",
		"  .   :   .   .   %   .r  .   .   %   .r  .   %   %   .   .#23.M2 %   .   %   %   .   .   ~   ~   ~   ~   ",
		".   :   :   .   %   .r  .   .   %   .   .   %   %   %   .M2 .M2 %   %   .   .   .   .   ~   ~   ~   ~   ",
		"  %   :   .   .   %   .   .   .   %   .r  %   .   %   .   .r  .   %   %   .   %   .   .   ~   ~   ~   ~   ",
		":   %   .   .   %   .r  .   .A1 %   .rB1.   .   %   .   .   .   .   %   %   .   .   .   ~   ~   ~   ~   ",
		"  %   .   .   .   .rL1.   .#10.   %   .   %   .   %   .   .r  .   %   %   %   %   .   ~w  ~   ~   ~   ~   ",
		":   %   .   .   .#12.L1v.   .   %   .r  %   .   %   %   .r  .   .   %B1 .   .   .   .w  .   ~   ~   ~   ",
		"  %   %   .   .   .L1 .   .   %   .   .   %   .   %   %   .   .   .   .   .   %   .   .   .   ~   ~   ~   ",
		"%   %   %   %   .rA1.   .   .   %   .r  %   .   %   .   .r  .   .   .   .   %   .   .w  .   ~   ~   ~   ",
		"  :   %   %   %   .A1y.   .   .   .   .   %   .   .   .   .   .   .   %   .   %   .w  .   .   ~w  ~   ~   ",
		".   %   %   %   .rD1.   .   .   .   .r  %   .   :   .   .r  .   .   .   %   .   .w  .   .   .   ~   ~w  ",
		"  .   .   %   .r  .   .   .   .   .   .   .   .   :   .   .   .   .   %   .   .   .   .   .   .w  ~   .   ",
		".   .   .   %   .   .   .   .   %   .r  .   .   :   :   .r  .   .   .   .   .   .w  .   .   .   .   .w  ",
		"  .   .   .r  .r  .   .   .   .   .   .   .   .   :   .   .   .   .   %   .   .w  .   .   .   .w  .   %   ",
		".   .   .r  .r  .   .   .   .   %   .r  %   .   :   .   .r  :   .   .   %   .w  .   .   .   .   .   .w  ",
		"  .   .r  %   .   :   .   .   .   .r  %   .   .   .   .   .   :   .   .   .w  .   .A1 .   .   .w  %   .w  ",
		".   .r  .   .   .   .   .   .   .   .   %   .   .   :   .r  .   :   .   .w  .   %   .L1v.   .   .   %   ",
		"  .   .   %   .   :   .   .   .   .r  .   .   .   :   .   .   :   .   .   .   .   .#11.   .   .w  .   .w  ",
		"%   .r  .   .   .   :   .   .   .   .   %   .   .   :   .r  :   .   .   .w  .   .P1 %   .   .   .   %   ",
		"  .r  .   %   .   :   :   .   .   .r  %   .   :   .   .   .   .   .   .w  .   .L1 .E1y.   .   .w  %   .w  ",
		"%   .   .   .   .   :   :   .   .O1v.   %   .   :   .   .r  .   .   .w  .   .   .   %   .   .   .   .   ",
		"  .r  .   .   .   :   :   .   .O1N.r)1%   .   .   .   .   .r  .   .   .   .   .   %   .   .   .w  .   .w  ",
		".   .   .   .   .   :   .   %   .)1v.   .   .   .   .E1 .E1v.L1 .   .w  .   .   %   %   .   .w  .   .   ",
		"  .r  .   %   .   :   .   %   .   .r)1.   .   .   .E1N.R1 .r  .   .   .   %   %   %   .   .   .   .   .w  ",
		".r  .   %   .   .   .   .   %   .   .   .   .   .   .   .   .   .   .   %   %   %   .   .   .w  %   .w  ",
		"  .   .   %   .   .   .   %   .   .#14.   .   .   .   ~   .r  .   .   .   .   %   .   .   .w  .   %   %   ",
		".r  .   .   %   .   .   .   %   .r  .   .   .   .   .   ~   .r  .   .   %   .   .   .   .   .   .   .w  ",
		"  .r  .   .   .   .   .   %   %   .   .   .   .   .   .   .   .r  .   %   .   .   .   .   .w  .   %   .w  "
		
	};

	/**
	 * Leaves the scenario disabled. The three text fields receive resource ids rather than
	 * resolved strings, unlike the victory messages below, which are resolved immediately.
	 */
	public CoritaniScenario() {
		enabled = false;
		briefingId = R.string.PRB_cam01_sc05_briefing;
		multiplayerBriefingId = R.string.PRB_cam01_sc05_briefing_multiplayer;
		shortDescriptionId = R.string.PRB_cam01_sc05_short_description;

		// The victory messages are fetched from the engine singleton here, during construction, so
		// they hold whatever text the engine returns at that moment and are not looked up again.
		GameEngine2 engine = GameEngine2.getInstance();
		// Six strings read as two triples of side name, message text and condition key. The
		// Coritani triple comes first and the Roman one second, and both use the same key. Adding
		// another side means appending a full triple so that the length stays a multiple of three.
		setVictoryConditions(new String[] { "Coritani", engine.getStatusText(R.string.PRB_cam01_sc05_win_coritani), "noEnemyUnitsOrTownsLeft", "Romans", engine.getStatusText(R.string.PRB_cam01_sc05_win_romans), "noEnemyUnitsOrTownsLeft" });
	}
	
	/**
	 * Decides by faction index alone: 0 is refused in every mode, 1 is refused only in
	 * multiplayer, and any other value is accepted. For example, faction 1 gives false in a
	 * multiplayer game but true in single player, while faction 2 gives true in both.
	 */
	@Override
	public boolean isUnitAllowed(int faction) {
		// Tested before the mode check, so faction 0 is refused without the engine being
		// consulted.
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
	 * Returns the field array itself, not a copy, so a change a caller makes to an element is seen
	 * by every later caller on this instance.
	 */
	@Override
	public String[] getFactions() {
		return sideNames;
	}
	
	/**
	 * Returns the three-element array with the "!" entry in the middle, again as the shared field
	 * rather than a copy.
	 */
	@Override
	public String[] getDiplomacy() {
		return sideNamesWithSeparator;
	}

	/**
	 * Hands out the pair list unchanged; readers must step through it two entries at a time to
	 * keep each name with its type.
	 */
	@Override
	public String[] getTownOwners() {
		return locationsAndTypes;
	}
	
	/**
	 * Returns the row strings exactly as written above, so anything that reads them gets the
	 * two-space offset on alternate rows as part of each string.
	 */
	@Override
	public String[] getTerrainMap() {
		return mapTiles;
	}


}
