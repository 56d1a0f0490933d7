/*
 * Defines a Romans against Ordovices scenario as fixed data plus one rule. The constructor fills
 * inherited resource ids and victory conditions, and the overridden getters return stored arrays
 * for factions, diplomacy, town owners and terrain. isUnitAllowed filters unit ids against the
 * engine's multiplayer flag. Nothing here interprets the arrays; their meaning lies with whatever
 * reads them through the getters. Win texts are resolved once, at construction, through the
 * GameEngine2 singleton.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

/**
 * Each instance starts disabled and owns its arrays as non-static fields, which the getters expose
 * directly.
 */
public class RomansVsOrdovicesScenario extends ScenarioBase {
	
    /**
     * These two names must match the faction strings used in the victory conditions and in
     * factionNamesWithVersus for the scenario's data to agree.
     */
    private String[] factionNames = new String[] {
    	"Romans",
    	"Ordovices"
    };	
    
    /**
     * Three entries with "!" between the two faction names, returned unchanged by getDiplomacy.
     */
    private String[] factionNamesWithVersus = new String[] {
    	"Romans",
    	"!",
    	"Ordovices"
    };    

    /**
     * Town owners
     */
    private String[] settlementNames = new String[] {
    	"Uriconon",
    	"Celtic"
    };

    /**
     * Current map
     */
    private String[] mapLayout = new String[]{
    	".   .   .   .   .   .   .r  %   .w  %   %   .   .   .   .   %   %   %   .   .   .   ",
        "  %   %   .   .   .   .   .   .w  %   %   %   .   .   .   .   %   %   .   .   .   .   ",
        "%   .   .   .   .   .   .r  %   %   %   .   .   .   .   %   .   %   %   .   .   %   ",
        "  .   .w  .   .   .   .)2h.M2h.w  %   .   .   .   .   %   .   .   %   %   .   %   .   ",
        ".   %   %   .   .   .   .rC2%   %   .   .   .   .   .   .   .   .   %   .   .   %   ",
        "  .   .w  %   %   .   .)2H.   .w  %   .   .   .   .   %   .   .   .   .   .   %   .   ",
        ".   .   .w  %   %   .   .rW2.w  %   .   .   .   .   .   .   .   .   .   .   .   .   ",
        "  :   %   .w  %   .   .   .w  .   .   .   .   .   %   .   .   .   .   .   .   .   .   ",
        ".   .   %   .w  %   .   .wr %   %   .   .r  .r  %   %   .L1y.   %   .   .   .   .   ",
        "  .   %   %   .w  .w  .w  .   .   .r  .r  .r  .r  .r  .r  .D1y.   %   .   .   .   .   ",
        ".   .   %   %   .w  .w  .r  .rB2.r  .r  %   .   .r  .r  .r  .r  %   .   .   .   .   ",
        "  .   %   .   %   .   .   .#26.rB2.   .   %   .   .   .   .r  .r  .rL1.   .   .   .   ",
        ".   .   .   .   .   .W2v.M2e.S2 .B2e.   .   .   .   .   .   .   .rL1.rD1.E1y.   .   ",
        "  .   .   .   .   %   .M2 .rS2.B2v.   %   .   .   .   .   %   .   .   .rR1.r  .   .   ",
        ".   .   :   :   %   .   .r  .   .   .   .   %   %   .   .   .   .   .   .rA1.r  .r  ",
        "  :   .   .   .   .   .r  .   .   .   .   .   %   %   .   %   .   .   .   .   .r  .r  ",
        ".   .   :   .   .   .   .   .   .   %   .   .w  %   .   .   .   .   .   .   .   .   ",
        "  :   :   :   .   .   .r  .   .   .w  %   %   %   .   .   %   .   .   .   .   .r  .   ",
        ":   :   :   :   .   .r  .   :   .   .w  %   .w  .   .   .   .   .   .   .   .   .   ",
        "  :   .   :   .   .   .   .   :   %   .w  %   %   .   .   .   .   .   :   .   .r  .   ",
        ":   .   .   :   .   .r  .   .   %   %   .w  .w  .   .   .   .   .   :   .   .r  .   ",
        "  .   :   .   .   .r  .   .   :   %   %   .   .w  %   .   .w  .   :   :   .   .   .   ",
        ".   :   .   :   .   .   .   :   :   %   .w  %   .   %   .w  :   .   :   :   .r  .   ",
        "  .   .   .   .   .r  .   .   :   %   %   .   .w  %   .   .   .   :   :   .   .   .   ",
        ".   .   .   .   .r  .   .   :   :   %   .w  %   %   %   .w  :   .   :   :   .r  .   ",
        "  .   .   .   .   .   :   .   :   %   %   %   .w  %   %   .   .   :   :   .   .   .   ",
        "%   .   .   .   .r  .   :   .   .w  %   .w  .w  %   %   .w  .   :   :   .   .r  .   ",
        "  .   .   .   .   .   :   .   :   .w  %   .w  %   %   .   .w  :   :   :   .   .   %   ",
        "%   .   .   .   .r  :   .   .   :   .w  %   %   %   %   .   .   :   :   .   .r  .   ",
        "  .   %   .   .   :   .   .   .   :   .w  .w  .   %   .   .w  :   :   :   :   .   %   ",
        ".   .   %   .   .r  .   .   .   :   .   %   %   .   %   .   .   :   .   .   .r  %   ",
        "  .   %   .   .   .   :   .   .w  :   .w  .w  %   %   .E1 .w  :   .   .   .   .   .   ",
        ":   .   %   .   .r  :   .B2e:M2e.w  :   .w  .w  %   %   .L1 :   :   .   .   .r  .   ",
        "  .   %   %   .r  .   .   .   :   .w  .   .   .   %   .L1 .w  :   .w  :   .   .   .   ",
        ".   .   .   .   .   .   .   :M2 :   :A1 .   .w  .D1 .   %   :   .w  .   .   .r  .   ",
        "  .   %   .   .r  .   .   .   :B2e.w  :   .   .P1 .R1 %   .w  .   :   .   .   .   .   ",
        ":   .   .   .r  .   .   .   .   :   .   .   .w  .E1 .   %   .   .w  .   .   .r  .   ",
        "  .   .   .   .   .   .   .   :   .w  .   :   .w  .R1y%   .w  %   .   .   .r  .   .   ",
        ".   .   .   .r  %   %   .   :   :)2 :L1 .   .   .A1y%   .w  .w  .w  .   .   .   .   ",
        "  .   .   .r  %   %   .)2 .   :   .w  :L1 .   .w  .   %   %   .w  .   %   .r  .   .   ",
        ":   .   .r  .   %   %   .   .   :)2v.w  .   .w  .   .   .w  .   .   %   .r  .   .   ",
        "  .   .   .   .   %   .   .   :   :)2v:   .   .   .   .w  %   %   .   .   .   .   %   ",
        ":   :   .r  .   %   .   .   .   :)2 .w  .   .w  .   .   %   .   .   .   .r  .   %   ",
        "  .   .   .   %   %   .   .   :)2e:)2v.w  .   .w  .   .w  .   .   .   .r  .   .   %   ",
        ":   .   .r  .   %   .   .   .   :   :M2v:A1 .   .   .   .   .   .   .r  .   .   %   ",
        "  .   .   .   %   %   %   .   :   :)2 .w  .A1 .w  .   .w  .   .   .   .   .   :   .   ",
        ".   .   .r  %   .w  %   .B2e.)2 .   :)2e:L1 .   .w  %   %   .   .   .r  .   .   :   ",
        "  .   .   .   .   .w  %   .   :   :   .w  :A1 .   .   .w  %   .   .   .   .   :   .   ",
        ".   .   .r  .   .   %   %   %   :B2 :)2v:A1 .   .w  %   %   .   .   .r  .   .   :   ",
        "  .   .   .   %   .w  .   %   .   :   .w  :   .   .w  .w  %   .   .r  .   .   :   .   ",
        ":   .   .r  .   %   .w  %   .B2e.)2 .w  :   .   .   .w  %   .   .   .   .   :   :   ",
        "  :   .   .   %   %   %   %   .   .w  .   :   .   .   %   .   .   .r  %   :   :   .   ",
        ":   .   .r  .   .   .w  %   .   .   .   .   :   .   .w  %   .   .r  %   .w  :   :   ",
        "  :   .   .   .   .   .w  .   .   .w  .   :   .   %   .   .   .r  %   .w  %   :   .   ",
        ".   .   .r  .   .   .   .w  %   .   .   .   :   .   .w  .   .   .   .w  %   :   :   ",
        "  .   .   .r  .   .   .   .w  .w  .w  .   .   .   .   .   .   .r  .w  %   %   :   .   ",
        ".   .   .   .   %   .   .   .w  .w  .w  .   .   .   .w  .   .r  .w  %   .   :   .   ",
        "  %   .   .r  .   %   .   %   %   .   .w  .   .   %   .   .r  .   .   %   .   .   .   ",
        "%   %   .   .r  .   .   .   %   .   .   .w  .   .   .w  .   .   .w  .   .   .   .   ",
        "  %   %   .   .   .   %   .   %   .   :   .w  .   %   .w  .r  .w  .   .   .   .   .   ",
        "%   %   .   .r  .   .   .   %   %   :   .   .   %   .   .r  .   .   .   .   .   .   ",
        "  %   .   .   .   .   .   .   %   .   :   .w  .   .   .w  .   .w  .   .   .   %   .   ",
        ".   .   .   .r  .   :   .   %   .   :   .   .   %   .w  .wr .w  .   .   .   .   %   ",
        "  %   .   .   .   .   .   .   .   .   :   .w  %   .   .   .w  .   .   .   .   %   .   ",
        ".   .   .   .r  :   :   :   %   :   :   :   %   .   .w  .r  .   .   .   .   %   %   ",
        "  .   .   .   .   :   :   .   .   .   .   .w  %   .w  .r  .   .   .   .   .   %   %   ",
        ".   .   .   .r  :   :   :   .   .   :   %   %   .w  .   .   .   .   %   .   .   %   ",
        "  .   .   .   .   :   :   .   .   .   %   .w  .   %   .r  .   .   %   %   .   %   %   ",
        ".   .   .   .r  .   :   :   .   .   %   %   .w  .w  .r  %   .   .   %   .   %   %   ",
        "  .   .   .r  :   :   .   .   .   .   %   %   .w  .w  %   %   .   %   .   %   %   %   ",
        ".   .   .   .   :   .   .   .   .   %   %   %   %   .r  %   .   .   %   .   %   %   ",
        "  .   .   .r  :   :   .)2h.)2h.)2h.   %   .   .   .w  .r  .   .   %   .   %   %   %   "
	};
    
    /**
     * Sets inherited fields only; the getters and isUnitAllowed work without anything it computes.
     */
    public RomansVsOrdovicesScenario() {
    	// The inherited enabled flag is false for every instance created here.
    	enabled = false;
    	// Briefing, multiplayer briefing and short description are Android string resource ids
    	// from R, stored as ints and resolved into text elsewhere.
    	briefingId = R.string.PRB_cam01_sc07_briefing;
    	multiplayerBriefingId = R.string.PRB_cam01_sc07_briefing_multiplayer;
    	shortDescriptionId = R.string.PRB_cam01_sc07_short_description;    
    	
    	// One singleton lookup serves both win-text lookups.
    	GameEngine2 tw = GameEngine2.getInstance();
    	// Triples of faction name, localized win text and condition key: entries 0 to 2 are
    	// Romans, 3 to 5 Ordovices, and both need "noEnemyUnitsOrTownsLeft". The texts come from
    	// getString now, so they do not follow a later language change. The trailing comma adds no
    	// element.
    	setVictoryConditions(new String[] {
    		"Romans",
    		tw.getString(R.string.PRB_cam01_sc07_win_romans),
    		"noEnemyUnitsOrTownsLeft",
    		"Ordovices",
    		tw.getString(R.string.PRB_cam01_sc07_win_ordovices),
    		"noEnemyUnitsOrTownsLeft",		
    	}); 
    }    
    
    /**
     * Returns false for unit 0, false for unit 1 while the engine reports multiplayer, and true
     * for every other id, including negative ones.
     */
    @Override
    public boolean isUnitAllowed(int unitId) {
    	// Unit 0 is never allowed; unit 1 is not allowed in limited mode
    	if (unitId == 0) {
    		// Rejected before the engine is fetched, so unit 0 never reaches the singleton.
    		return false;
    	}
    	GameEngine2 tw = GameEngine2.getInstance();
    	// The mode tested is the engine's isMultiplayer flag, read afresh on each call; unit 1 is
    	// refused only when it returns true. Example: unitId 1 in single player returns true.
    	if (tw.isMultiplayer() && unitId == 1) {
    		return false;
    	}
		// Default acceptance: any id not caught above is allowed.
		return true;
	}

	@Override
    public String[] getFactions() {
    	// The field is returned itself, so changes a caller makes to the array affect this
    	// scenario.
    	return factionNames;
    }

	@Override
    public String[] getDiplomacy() {
    	// Same by-reference return; callers get the "!"-separated three-entry array.
    	return factionNamesWithVersus;
    }

	@Override
    public String[] getTownOwners() {
    	// Only two strings, one name/owner pair: "Uriconon" at index 0 and owner "Celtic" at index
    	// 1. New towns must be appended as whole pairs to keep that alignment.
    	return settlementNames;
    }

	@Override
    public String[] getTerrainMap() {
    	// Rows of four-character cells, alternately unindented and indented by two spaces,
    	// returned by reference. Edits have to keep each row's cell width so that columns stay
    	// aligned.
    	return mapLayout;    	 
    }     
}
