/*
 * Defines a two-faction scenario almost entirely as fixed data, as a ScenarioBase subclass. The
 * constructor fills inherited resource ids and victory conditions, and the overridden getters give
 * the engine stored arrays for factions, diplomacy, town owners and terrain. Nothing in this class
 * parses those arrays; their layout only matters to whatever reads them through the getters. The
 * one piece of logic is isUnitAllowed, which filters unit ids against the engine's multiplayer
 * flag. Win texts are looked up once, at construction, through the GameEngine2 singleton rather
 * than on each later lookup.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

/**
 * Each instance starts disabled and holds its own copies of the faction, town and terrain arrays,
 * since none of the fields is static; every getter hands out those instance arrays directly.
 */
public class RomansVsIceniScenario extends ScenarioBase {

    /**
     * The same two strings reappear in factionNamesWithVersus and in the victory conditions built
     * by the constructor, so a renamed faction has to be changed in all three places to stay
     * consistent.
     */
    private String[] factionNames = new String[] {
        "Romans",
        "Iceni"
    };

    /**
     * Three entries: the two faction names with a "!" entry between them. getDiplomacy returns
     * this array unchanged, so the order here is the order callers see.
     */
    private String[] factionNamesWithVersus = new String[] {
        "Romans",
        "!",
        "Iceni"
    };

    /**
     * Town owners
     */
    private String[] settlementNames = new String[] {
        "Bannaventa",
        "Celtic",
        "Braugium",
        "Celtic",
        "Magiovinium",
        "Celtic",
        "Camulodunum",
        "Celtic",
        "Durocobrivis",
        "Celtic",
        "Welwyn",
        "Celtic",

        "#Village 1",
        "Celtic",

        "Canonium",
        "Celtic",
        "Verulamium",
        "Celtic",
        "Caesaromagus",
        "Celtic",
        "Sulloniacis",
        "Celtic",
        "Londinium",
        "Celtic",
        "Noviomagus",
        "Celtic",
        "Vagniacis",
        "Celtic",
        "Durobrivae",
        "Celtic",

        "#Village 2",
        "Celtic",

        "Pontes",
        "Celtic",
    };

    /**
     * Current map
     */
    private String[] mapLayout = new String[] { 
    			".   .   .   .   .   .   .   .   .   .r  .   .   .   .   .w  .   %   .   .   .   %   .   .   .   .   .   ",
	            "  .   .   .   .   %   .   .   .R1v.   .   .   .   .   .   .   %   .   .   .   .   %   .w  .   .   .   .   ",
	            ".   .   .   .   %   %   .   .R1 .P1 .rL1.   .   .   .   .w  .   %   .   .   .w  %   .   .   .   .   .   ",
	            "  .   .   .   %   %   %   .   .P1v.r  .r  .   .   .   .   .w  .L1e.   .   .w  .w  .   .w  .   .   .   .   ",
	            ".w  .   .   .   %   %   .   .   .#12%   .   .   .   .   .   .A1v.   .   .w  .   .   .   .w  .   .   .   ",
	            "  .w  .   .   .   .   .   .   .   %   .r  .   .   .   .   %   .   .B1 .   .   .w  .   .   .w  .   .w  .   ",
	            ".   .   .   .   %   %   .   .   .rA1.r  .r  .L1 .A1 .   %   :   .   .   .   .   .   .   %   .   .w  ~w  ",
	            "  .w  .   .   .   .   .   .   .rA1.rL1.   .rL1.#13%D1e.   %   .   .w  .   .   .w  %   .   .w  .w  .   ~   ",
	            ".w  .   .   .   .   .   .   .r  .   .   .   .r  .rE1.   .   :   .   .w  .   .   .w  .   .   .w  .   .   ",
	            "  .   .   .   .   .   .   .r  .   .r  .   .   .w  .rE1.   .   .   .   .w  %   .   .   .   .   %   .   .   ",
	            ".wr .A1 .A1 .   .   .r  .r  .   .   .   .   .r  :   .w  .   .   %   .   .w  .   .w  .   %   .   %   .   ",
	            "  .#12.rD1.r  .r  .r  .r  .   .   .r  :   .r  .w  .r  .w  .   .   .   .   .w  %   .w  .w  .   %   .W2 %   ",
	            ".w  .rL1.rL1.r  .r  .   .   .   .   .r  .r  .   :   .   %   .   %   .   .   .   .   .w  .w  .   .W2v%   ",
	            "  .   .R1 .   %   .   .   .B1 .   .   :   .   .w  .r  .w  .   .   .   .   .w  .   .   %   .w  .   .#25%   ",
	            ".w  .   .   .rA1.A1 .   .   .   .   .r  .r  .   :   %   %   .   .   .   .   .   .   %   .   .w  .rM2%   ",
	            "  .w  %   .   .#14.   .   .   .   .   .rM2.   .w  .r  .w  %   .   .   .   .w  .   .   .   .r  .wr .C2v.   ",
	            ".   .   .   .   .rL1:   .   %   .   :   :   .   :   .   .   .   .   .   .   .w  .   %   .r  .r  .w  .w  ",
	            "  .w  .w  .   .   :   :   .   .   %M2 .r  .   .w  .r  .w  .   %   %   .   .   .   .w  .r  %   .   .w  .w  ",
	            ".   .w  .w  .   .r  .   .   .   .   .#24.   .w  :   %   .   .   .   .   .   .w  .w  .w  %   .   .   .   ",
	            "  .   %   .   .   .w  :   .   .   %   %   %   .   .r  .w  .   %   .S2 .   .   .w  .M2e.r  %   .   .   .w  ",
	            ".   .   %   .   :r  .w  :   .   %   .r  %   .wr .r  %   .   %   .#20.   .   .   .   .w  .M2v%   .   .   ",
	            "  .   %   .   .   .r  .   :   .   .r  .r  .r  .r  :   .w  %   .rM2.r  %   %   .   .w  .r  .O2e%   .   .w  ",
	            ".   %   .B1 .   .   .w  .   :   .r  %   .r  .w  :   .   .   %   %   .r  %   %   %   .#24.O2e%   %   .   ",
	            "  .   %   .   .   :r  .w  .   .r  .   %   %   .r  %   .w  %   .r  %   .   %   %   .wr .M2 .   .   .   ~w  ",
	            ".   .   .   .   .   .r  .w  .r  %   %   %   .w  .   %   .   %   .   .r  .   %   .r  .C2v.)2v%   .   .   ",
	            "  .   .   .   :   .   %   .r  %   %   .   .   .r  .r  .w  .r  .r  %   .   .   .r  .w  %   .   .   .   ~   ",
	            ".r  .   %   .   :   .r  .wr .   %   .   .   .w  .r  .r  .r  .r  %   .r  .   .r  .w  .   %   .   .   .   ",
	            "  .r  .   .   :   .   .r  .w  .   .   .   .w  .w  .w  .w  %   %   .   .   .r  %   .   .   .   .   ~   ~   ",
	            "%   .r  :   :   :   .   .   .w  .   .   .w  .   .w  .wr .r  %   .   .r  .r  .   .w  .   .   .   .   ~   ",
	            "  .   .r  .r  :   :   .rM2.   .w  .w  .w  .   .   .   .r  %   %   .   .r  %   .w  .w  .   .   .   ~   ~   ",
	            ".   %   .r  .r  :   .   %   .   .w  .w  .   .   .w  %   .   %   .   .M2v.   .   .   .w  .   .   ~   ~   ",
	            "  .   :   .w  .r  .r  .#23.w  .   .   .   .   .w  .   .r  %   %   .   .#24%   .w  .   .w  ~w  ~   .   ~   ",
	            ".   .   :   .w  .r  .r  .r  .w  .   .   %   .w  .   %   .   %   %   %   %W2e.w  .   .   .w  ~   .   .   ",
	            "  :   :   :   .w  .   %   %   .   .   %   .   .   %   .r  %   .   %   .r  %   .   :   .   .   .   %   ~   ",
	            ".   :   :   .   .w  %   .r  .w  %   .   %   .w  .   .   %   %   .   %   .W2e.w  .   :   %   %   %   .   ",
	            "  :   :   :   %   .w  %   .w  .   .   %   .   .   %   .r  %   .   %   .r  .   .   :   .   %   .   %   ~   ",
	            ":   :   :   .   .   .   .r  .   .   .   .   .w  %   .   %   %   .   .r  .   .w  :   .   %   %   .   .   ",
	            "  .   :   .   .   .w  .   .w  .   .   .   .   %   %   .r  %   %   .r  .   .w  .   .   .   %   .   %   ~   ",
	            ".   .   :   :   .   .   .wr .   .   %   .   .w  %   :   .   %   .   .   .   .   .   .   .   .   %   .   ",
	            "  :   :   .   .   .w  .w  .r  %   .   %   .   .   :   .r  .   .   .r  .   .w  .   .   .   .   .   %   ~   ",
	            ":   :   :   %   .   .w  .   .   .   .   .   .w  .   .r  .   .   .r  .   .   %   .   .w  .w  .w  .   .w  ",
	            "  :   .   .   %   .   .   .r  %   .   %   .   .   .r  .   .   .r  .   %   .   .   .w  .w  .w  .w  .w  ~w  ",
	            ":   :   .   %   %   .w  .   .rS2.   .   .   .w  .   :   %   .   .   .   %   .w  .w  .   %   .   .w  .   ",
	            "  %   .   .   %   .w  .   .   .   .w  %   .w  .   .r  .   .   .r  .   .   .w  .w  .   .   .   .   .   ~   ",
	            ".   %   :   .   .w  .   %   .#23.   .   .   .   :   .   .   .r  %   .   .w  .   .   .   .   .   .w  .   ",
	            "  %   .   :   .w  .   .   .   .r  .w  %   .w  .   .r  .r  .r  .   %   .w  .   .   .   .w  .w  .w  .   ~   ",
	            ".   %   .   .   .   .   .   %   .w  .   .   .   .   .r  .r  .   %   %   .   %   .   .w  .w  .w  .   .   ",
	            "  .   .   .   .w  .   .   %   .r  .   .   .w  %   .   %   .   %   %   .   .   %   .   .   .   .   .   ~   ",
	            ".   .   .   .   .w  .   .   .   .w  %   .   %   .   .r  .   .   %   .   .   .   .   .   .   .   .   ~   ",
	            "  .   %   .   .   .   .   .   .r  %   %   .w  %   .r  .   %   %   %   .   .   %   .   .   .   .   ~   ~   ",
	            ".w  .   %   .   .w  %   .   .r  .w  %   .   .   .r  .   .   .   .   .   .   .   .w  .   .   .   ~   ~   ",
	            "  .w  %   .   .   .   .   .   .w  .   %   .w  .   .   .   .   .   .   %   .w  .   .w  .w  .   .   ~   ~   ",
	            ".   .   .   %   .w  .   .   .r  .   .   .   .w  .r  .   .   .   .   %   .   .w  .   .w  ~w  ~   ~   ~   ",
	            "  .w  .   .   .   .   .w  .   .r  .w  .   .   .w  .w  .w  .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ",
	            ".   .   .   %   .w  .w  .   %   .   .w  .w  .w  .wr .w  .w  .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ",
	            "  .w  .w  .   .   .w  .   .   .r  .   .w  .w  %   %   .   .w  .   .   .   ~   ~   .   .   ~   ~   ~   ~   ",
	            ".   .w  .w  .   .   %   .   .r  .r)2.   .   .r  .r  .r)2.   ~w  ~   ~   ~   .   .   .   %   ~   ~   ~   ",
	            "  %   .   .w  .   %   %   .r  .w  .#26.w  .r  .r  .r  .rS2.r  ~   ~   ~   .   .   .   %   ~   ~   ~   ~   ",
	            ".   .   .   .   .   %   %   .w  .w  .w  .r  .   %   .M2e.#22.r  %   .   .   %   .   .   .   .   ~   ~   ",
	            "  .   %   .w  .   %   %   .r  .   .wr .r)2.   .   %   .   %   .r  %   .   .   .   %   ~   ~   %   ~   ~   ",
	            ".   .   .   .w  .   %   .r  .w  %   %   .   .   %   .   %   %   .#22.   .   %   .   ~   ~   %   %   .   ",
	            "  .   %   .   .w  %   .r  %   %   .rM2.r  :   %   .   .   .   %M2e.rS2.r  .r  .w  ~   ~   ~   %   .   .   ",
	            ".   .   %   .   .w  .   %   .w  .r  .r  .r  :   %   .   %   .   .M2v.r  .r  .wr .w  ~   ~   ~   .   .   ",
	            "  %   %   .   .   %   .wr .w  .M2 %   .C2e:   .   .   :   .   .   .   .   %   .#24~w  ~   .   .   .   .   ",
	            ".   %   %   .   .w  .w  .w  %   .#20.   .r  .r  %   :   %   %   .   .   %   .w  %   .r  .   ~   .   .   ",
	            "  .r  %   %   .   .w  .r  .   .M2 %   .C2v.r  .r  %   .   .   %   .   .   .w  .r  .rW2.r  .   ~   ~   ~   ",
	            ".r  .r  .   %   .rS2.r  .M2e.B2 .r  %   .   %   :   :   .   .   .   .   .   .r  .rW2%   .   .   ~   ~   ",
	            "  %   .r  .r  .#23.wr .M2e.   %   %   .   .   .r  .r  .r  .   .   .   .   .w  .   %   .r  .r  .   .   .   ",
	            ".   %   .r  .rM2.S2 .   .   %   .r  .   .   :   .r  .r  .r  .   .   :   .   :r  .   %   .r  .r  %   .   ",
	            "  .   %   .   .   .w  .   .   %   %   %   :   %   .   .   .r  :   :   .   .w  :   %   %   .   .r  %   .   "
    };
    
    /**
     * Sets only inherited state; no instance method here depends on the constructor having run,
     * apart from what ScenarioBase does with these values.
     */
    public RomansVsIceniScenario() {
    	// Every instance is created with the inherited enabled flag set to false, whatever code
    	// later consults it.
    	enabled = false;
    	// The briefing, multiplayer briefing and short description are stored as Android string
    	// resource ids from R, not as text, so they are turned into strings wherever these fields
    	// are read.
    	briefingId = R.string.PRB_cam01_sc08_briefing;
    	multiplayerBriefingId = R.string.PRB_cam01_sc08_briefing_multiplayer;
    	shortDescriptionId = R.string.PRB_cam01_sc08_short_description;    
    	
    	// The singleton is fetched once and reused for both getString calls below.
    	GameEngine2 tw = GameEngine2.getInstance();
    	// A flat array read in groups of three: faction name, localized win text, condition key.
    	// Entries 0 to 2 belong to Romans and 3 to 5 to Iceni, and both use
    	// "noEnemyUnitsOrTownsLeft". The trailing comma is legal Java and adds no seventh element.
    	// Because getString runs here, the texts are fixed in whatever language the engine returns
    	// at construction.
    	setVictoryConditions(new String[] {
    		"Romans",
    		tw.getString(R.string.PRB_cam01_sc08_win_romans),
    		"noEnemyUnitsOrTownsLeft",
    		"Iceni",
    		tw.getString(R.string.PRB_cam01_sc08_win_iceni),
    		"noEnemyUnitsOrTownsLeft",	
    	}); 
    }
    
    /**
     * Two rejections, everything else allowed: unit 0 always, and unit 1 only while the engine
     * reports multiplayer. Negative or unknown ids fall through to true. Example: unitId 1 in
     * single player fails the second test and returns true; unitId 5 in multiplayer also returns
     * true.
     */
    @Override
    public boolean isUnitAllowed(int unitId) {
    	// Unit 0 is never allowed; unit 1 is not allowed in multiplayer
    	if (unitId == 0) {
    		// Unit 0 is rejected before the engine is fetched, so this case never touches the
    		// singleton.
    		return false;
    	}
    	// Multiplayer is read on every call rather than cached, so switching mode applies to the
    	// next check.
    	GameEngine2 tw = GameEngine2.getInstance();
    	// isMultiplayer is evaluated first, so it is called for every nonzero id even when unitId
    	// is not 1; the result depends on both the mode and the id.
    	if (tw.isMultiplayer() && unitId == 1) {
    		return false;
    	}
		// The permissive default means any id not named above is accepted.
		return true;
	}

    @Override
    public String[] getFactions() {
        // Returns the field itself, not a copy, so a caller that writes into the array changes
        // this scenario's faction names.
        return factionNames;
    }

    @Override
    public String[] getDiplomacy() {
        // Returned by reference like the other getters: the three-entry array with "!" in the
        // middle.
        return factionNamesWithVersus;
    }

    @Override
    public String[] getTownOwners() {
        // Returns settlementNames, 34 strings read as 17 name/owner pairs. Example: index 0
        // "Bannaventa" pairs with index 1 "Celtic". Every owner is "Celtic", and the two names
        // beginning with "#" are kept exactly as written. Adding a town means adding both strings,
        // or every later pair shifts by one.
        return settlementNames;
    }

    @Override
    public String[] getTerrainMap() {
        // Returns the terrain rows by reference. Each row is a run of four-character cells, and
        // the rows alternate between starting at column 0 and being indented by two spaces. An
        // edit has to keep that width and alternation so that cells stay in their columns.
        return mapLayout;
    }
}
