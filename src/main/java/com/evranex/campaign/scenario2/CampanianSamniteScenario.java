/*
 * Defines a three-faction scenario as fixed data: faction names, pairings between factions, town
 * entries and a terrain map. Each of these is handed out unchanged by a getter for the
 * ScenarioBase code to read. The constructor fills inherited fields with string resource ids and
 * marks the scenario as not enabled. It then picks one of two victory-condition tables, depending
 * on whether GameEngine2 reports a multiplayer game. isUnitAllowed filters unit numbers, and one
 * extra number is barred only in multiplayer.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class CampanianSamniteScenario extends ScenarioBase {
	/**
	 * Faction names. The same strings reappear in factionMarkers and at the head of each
	 * victory-condition record below.
	 */
	private String [] factions = new String [] {
			"Romans",
			"Campanians",
			"Samnites"
	};
	
	/**
	 * Read as three-entry rows: a faction, a one-character marker, then another faction. The three
	 * rows cover each pair of the three factions exactly once: Romans–Samnites, Romans–Campanians
	 * and Campanians–Samnites.
	 */
	private String [] factionMarkers = new String [] {
			"Romans",
			"!",
			"Samnites",
			"Romans",
			"=",
			"Campanians",
			"Campanians",
			"!",
			"Samnites"
	};
	
	/**
	 * Pairs of a town name followed by a label string, eight pairs and 16 entries in all; the
	 * trailing comma adds no entry. Cales and Capeva are spelled the same way here as in the
	 * Samnite victory records.
	 */
	private String [] towns = new String[] {
			"Interamna",
			"Roman and other Italic",
			"Cales",
			"Italic",
			"Minturnae",
			"Roman and other Italic",
			"Capeva",
			"Italic",
			"Maleventum",
			"Italic",
			"Neapolis",
			"Italic",
			"Salernum",
			"Italic",
			"Paestum",
			"Italic",
	};
	
	/**
	 * Terrain rows as fixed-width text, with four characters per cell, 58 rows in all. Rows
	 * alternate between no indent and a two-space indent, which shifts every second row by half a
	 * cell.
	 */
	private String [] mapLayout = new String[] {
		".   .r  .   .   .   .w  %   :   .   .   %   .   %   .   %   :   ",
		"  %   .w  .w  %   .w  .   .   :M3H:   .   .   .   %   .   :   .   ",
		".w  .wr .w  .   :   .   %   .M3 .   :   .   %   %   :   :   .   ",
		"  .w  .#12.   :   .w  .   %   :W3 .   ^   .   %   .   :   :   :   ",
		":   .L1v.w  :   :   .w  .   .   :   :   :   .   :   :   :   .   ",
		"  :   .rA1.   .   :   .   .   :   :   :   :   .   :   .   %   :   ",
		":   %r  .w  .   :   .w  .   .   :   :   :   .   .   .   :   :   ",
		"  .   %   :   %   .   .w  .   :   :   .   :   .W3 :   :   .   :   ",
		":   %r  .w  :   %   %   .w  .   :   .   :   .W3 .C3v:   .   .   ",
		"  %   %   .   .   .   %   .w  .   .   .   :   .C3 :   :   .   :   ",
		"%   %r  .w  .   %   %   .   .w  .   :   :H3 .   .   :   %   :   ",
		"  .   .   .   .   %   .   .   .   .   :   .H3 .H3h.   :   .   :   ",
		".r  .r  .w  %   .   .   .   .w  .w  .   :   .H3H%   .   :   :   ",
		"  .r  .B1m.   .   .   %   .   .w  .w  .   .   %   %   %   :   :   ",
		"~   .r  .w  .   .   %   :   .   .   .   .   %   .   .   :   .   ",
		"  ~   .E1 .w  .   .   :B2 :   :   .w  %   .   %   .   .   .   %   ",
		"~   %rA1.P1 :   .   .#23:A2y:   .L1v.w  .   .   %   .   :   :   ",
		"  ~   .#11.w  .   %   .rS2.   .L1 .A1v.   :   %   .   .   .   %   ",
		"~   ~w  .w  .   .   .   .r  .   :P1m.w  :   :   %   .   .   .   ",
		"  ~   .w  :   .   %   .   .   .   .   .   ^   :   .   .   .   .   ",
		"~   ~   .   .   .   .A1 .r  .   .w  .w  :   :   .   .   .   .   ",
		"  ~   ~   .A1 .   .L1 .E1 .   .w  .w  .   ^   .   .   .   %   .   ",
		"~   ~   ~   .L1 .A1m.L1 .r  .w  .L1y.   :   :   :   .   .   %   ",
		"  ~   ~   .P1 .   .w  .w  .w  .   :   .   ^   .   :   .   .   .   ",
		"~   ~   ~   .E1v.w  .w  .wr .   .   :   .   :   :   :   .   .   ",
		"  ~   ~   ~   .   .   .   .   .   :   :   .   .   :   .   .   .   ",
		"~   ~   ~   .   .w  .   %rH2.   .   :   :   %   :   :   .   %   ",
		"  ~   ~   ~w  .w  .   .   .#24.   :   .   ^   .   :   :   %   .   ",
		"~   ~   ~   .w  .   .   .   .S2 .   :   :   ^   :   :   %   .   ",
		"  ~   ~   ~   .   .   %   .r  .   .   :   ^   :   .   :   %   .   ",
		"~   ~   ~   ~   %   %   .   %   .   :   :   ^   ^   .   %   :   ",
		"  ~   ~   ~   .   %   .   .r  .   .   .   :   :   :   .#34:H3h.   ",
		"_   ~   ~   ~   %   .   .   .   .   .   .   .   :   .rH3.H3h.   ",
		"  _   ~   ~   ~   %   %   .r  .   %   %   .   .   :r  %   .   .   ",
		"_   _   ~   ~   .   %   .   .   %   %   .   :   .   %   .   .   ",
		"  _   _   ~   ~   %   .   .r  .   %   %   :   :   .r  %   :   .   ",
		"_   _   ~   ~   .   .   .   .   .   %   %   :   .   %   .   :   ",
		"  _   _   ~   ~   .   .   .rC3%   :   %   .   :   .r  %   :   :   ",
		"_   _   ~   ~   ~   .   .W3e.rW3:   ^   .   :   :r  %   :   ^   ",
		"  _   ~   ~   ~   %   %   .B3 %   ^   :   .   :   :   %   ^   :   ",
		"_   ~   ~   ~   ~   .   %   .rH3:   ^   .   :   :r  %   :   ^   ",
		"  ~   ~   ~   ~   %   .   .   .#35^   :   .   :r  :   :   :   :   ",
		"~   ~   ~   ~   ~   .   .   ~   .rO3:   %   .   :   :   :   :   ",
		"  ~   ~   ~   ~   %   ~   ~   ~   .r  .   %   .r  :   :   :   :   ",
		"~   ~   ~   ~   ~   ~   ~   ~   ~   .O3e.   %   .   :   ^   :   ",
		"  ~   ~   :   ~   ~   ~   ~   ~   .r  %   .r  .r  :   ^   :   ^   ",
		"~   ~   .   :   .   ~   ~   _   ~   .r  .r  .r  .r  :   ^   :   ",
		"  ~   ~   :   ~   ~   ~   _   ~   ~   .r  :   :   .r  :   :   :   ",
		"_   ~   ~   .   ~   _   _   ~   ~   ~   .   ^   :   .r  :   .   ",
		"  ~   ~   ~   ~   _   _   _   ~   ~   .   ^   :   .M3v%   .   .   ",
		"_   ~   ~   ~   _   _   _   ~   ~   .   :   :   %   .#34%   .   ",
		"  _   ~   ~   _   _   _   _   ~   ~   :   :   .   %   .r  %   .   ",
		"_   _   _   _   _   _   _   ~   ~   .   :   .   .   ~   .r  .   ",
		"  _   _   _   _   _   _   ~   ~   .   .   .   .   ~   ~   %   %   ",
		"_   _   _   _   _   _   _   ~   :   .   .   ~   ~   ~   .r  .W3h",
		"  _   _   _   _   _   _   ~   ~   .   ~   .   ~   ~   ~   .r  .   ",
		"_   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   .W3h",
		"  _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .r  %   ",
	};
	
	/**
	 * The game mode is read once, here, so the victory table chosen stays with this instance.
	 * isUnitAllowed, by contrast, asks GameEngine2 again on every call.
	 */
	public CampanianSamniteScenario() {
		enabled = false;
		briefingId = R.string.PR_cam01_sc05_briefing;
		multiplayerBriefingId = R.string.PR_cam01_sc05_briefing_multiplayer;
		shortDescriptionId = R.string.PR_cam01_sc05_short_description;
		GameEngine2 game = GameEngine2.getInstance();
        if(game.isMultiplayer()) {
            // Records are flat and vary in length: faction, status text, condition keyword, plus a
            // town name after ownerOfTown. This gives 3 + 3 + 4 + 4 = 14 entries. The Samnites get
            // two records, one for Cales and one for Capeva.
            setVictoryConditions(new String[] {
            		"Romans", game.getStatusText(R.string.PR_cam01_sc05_win_romans_multiplayer), "noEnemyTownsLeft",
            		"Campanians", game.getStatusText(R.string.PR_cam01_sc05_win_campanians_multiplayer), "ownAllTowns",
            		"Samnites", game.getStatusText(R.string.PR_cam01_sc05_win_samnites_multiplayer_cales), "ownerOfTown", "Cales",
            		"Samnites", game.getStatusText(R.string.PR_cam01_sc05_win_samnites_multiplayer_capeva), "ownerOfTown", "Capeva",
            });
        } else {
            // Same layout, factions and keywords as the multiplayer table; only the status-text
            // resource ids differ.
            setVictoryConditions(new String[] {
            		"Romans", game.getStatusText(R.string.PR_cam01_sc05_win_romans), "noEnemyTownsLeft",
            		"Campanians", game.getStatusText(R.string.PR_cam01_sc05_win_campanians), "ownAllTowns",
            		"Samnites", game.getStatusText(R.string.PR_cam01_sc05_win_samnites_cales), "ownerOfTown", "Cales",
            		"Samnites", game.getStatusText(R.string.PR_cam01_sc05_win_samnites_capeva), "ownerOfTown", "Capeva"
            });
        }
	}
	
	@Override
	public boolean isUnitAllowed(int unit) {
		// Unit 0 is refused in every mode, and unit 2 is refused only in multiplayer. For example,
		// unit 2 gives true in single-player and false in multiplayer, while unit 3 gives true in
		// both.
		if(unit == 0)
			return false;
    	if(GameEngine2.getInstance().isMultiplayer()) {
    		if(unit == 2)
    			return false;
    	}
		return true;
	}
	
    /**
     * The getters return the fields' own arrays, not copies, so a caller that writes into one
     * changes this instance's data for every later call.
     */
    @Override
    public String[] getFactions() {
    	return factions;
    }
    
    /**
     * Returned as the diplomacy table, in the three-entry row layout of the field.
     */
    @Override
    public String[] getDiplomacy() {
    	return factionMarkers;
    }
    
    @Override
    public String[] getTownOwners() {
    	// Returned as the town table: name and label pairs, so the length is always even.
    	return towns;
    }
    
    @Override
    public String[] getTerrainMap() {
    	return mapLayout;
    }
	
}
