/*
 * Defines a two-faction scenario as fixed data read through ScenarioBase getters: faction names, a
 * single faction pairing, nineteen town entries and a terrain map. The constructor sets inherited
 * resource ids and marks the scenario as not enabled. It then installs one of two victory tables,
 * depending on whether GameEngine2 reports multiplayer. isUnitAllowed always bars unit 0 and bars
 * unit 1 only in multiplayer. This class builds the arrays once per instance and never rewrites
 * them.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class RomeVolsciScenario extends ScenarioBase {
	/**
	 * Two faction names, each reused verbatim in factionMarkers and at the head of a victory
	 * record.
	 */
	private String [] factions = new String [] {
			"Romans",
			"Volsci"
	};
	
	/**
	 * One three-entry row: faction, marker, faction. With only two factions, this covers their
	 * single pairing.
	 */
	private String [] factionMarkers = new String [] {
			"Romans",
			"!",
			"Volsci"
	};
	
	/**
	 * Nineteen pairs of a town name and a label string, 38 entries in all. Rome is also the target
	 * town of the Volsci single-player victory record, and it is spelled the same way there.
	 */
	private String [] towns = new String[] {
			"Rome",
			"Roman",
			"Ferentinum",
			"Roman and other Italic",
			"Ostia",
			"Roman",
			"Sora",
			"Italic",
			"Arpinum",
			"Italic",
			"Velletri",
			"Roman and other Italic",
			"Atina",
			"Italic",
			"Ardea",
			"Roman",
			"Fabrateria Vetus",
			"Italic",
			"Satricum",
			"Roman",
			"Luca",
			"Italic",
			"Casinum",
			"Italic",
			"Aquinum",
			"Italic",
			"Antium",
			"Roman and other Italic",
			"Interamna",
			"Italic",
			"Anxur",
			"Italic",
			"Formiae",
			"Italic",
			"Circeii",
			"Roman and other Italic",
			"Minturnae",
			"Italic"
	};
	
	/**
	 * Terrain rows made of four-character cells, 54 rows in all; the first row holds 23 cells.
	 * Rows alternate between no indent and a two-space indent, which offsets every second row by
	 * half a cell.
	 */
	private String [] mapLayout = new String[] {
		".   %   .   %   .w  .   .   .w  .w  .   .w  :   :   .   .   %   ~   ~   .   .w  .   :   :   ",
		"  %   .   %r  .   .   .   .w  .w  %   .   .w  :   %   %   .w  %   .w  .   .   .   :   .   .   ",
		".   .   .   .   .w  .w  .w  .   .   .   :   .w  :   :   .   .w  .   .   .   .w  .   .   :   ",
		"  .   .   .r  .w  .w  .w  %   .w  %   .   .   .   :   :   :   .   .w  .   .   %   .   %   .   ",
		".   .   .   .r  .L1m.A1m.   .   .   .   :   .w  .   :   :   .w  :   .w  .   .w  .   .   .   ",
		"  .   .   .   .wr .R1 .w  .   .w  %   .   .w  .w  :   :   .   .   .   %   .   .w  .   .   .   ",
		".   .   .   .   .#15.A1m.   %   .w  .   .   :   .w  .   .   .w  .   .w  .   .   .C2h:   %   ",
		"  .   .   .   .w  .L1v.w  %   .   .w  :   .w  :   .w  .w  .   .w  :   .w  %   .W2h.   %   .   ",
		"~   %   %   .   .r  .E1y%   %   .   :   :   .   :   .w  .   .   .w  :   .w  .w  .w  :   %   ",
		"  .   .   .   .w  .E1m.w  %   .   .   :   :   .   :   :   :   :   .w  :   .w  .w  .   %   .   ",
		"~   .   .   .w  .r  .   .   .   .   %   :   .w  %   .E1 .   :   :   .   :   .   .   :   :   ",
		"  .   .   .w  .r  .   .w  %   .   %   .   :   .   %   .   :   :   .w  :   :   .w  .   :   :   ",
		"~   .   .w  .r  .r  %   .w  .   .   %   .   .w  %   .   .   .w  :   .w  :   %   .w  .w  .w  ",
		"  .   .w  .r  .   .   .   .   %   .   .   .L1 .w  %   .   .   :   :   .w  :   :   .w  .w  .w  ",
		"~   .w  .r  .   .r  .   %   :   .   .   %A1 .#12%   .R1v.   .w  :   .   .   .w  .   .   .   ",
		"  ~w  .rE1.   .   .   .   .   :   %   %   .L1v.wr .   .   :   %   .H2H.w  .   :   %   .   %   ",
		"~   .#12.L1y.   .r  %   .   :   :   .   %   .P1y.rE1.   %   .w  .C2H.#23.W2 .w  :   :   %   ",
		"  ~   .B1s%   .   .   .w  :   ^   .   :   .   .w  .r  .   :   .   %C2 .wr .W2 .w  .w  %   .   ",
		"~   ~   .   .   .r  .w  .   ^   :   .   .   :   .w  %   %   .w  .   .w  .M2v.   .w  .   .   ",
		"  ~   ~   .   .   .   .   .   ^   :   :   %   .   .r  %   .   .w  .w  .#22.   .   .   .   :   ",
		"~   ~   ~   .   .r  .w  .w  :   :E1m:   %   .   .w  .r  %   %   .w  %r  %r  .   .w  :   %   ",
		"  ~   ~   ~   .r  .w  .w  .w  .#13:   :   .   :   .w  .r  %   %   .   %   .r  .w  :   .   .   ",
		"~   ~   ~   .   .   .   %   %   .A1v:   :   :   :   .w  .r  %   .w  %r  .   .wr .W2v:   .   ",
		"  ~   ~   ~   .rA1.w  .   .   .wr .w  :   :   :   :   .wr %r  .   .r  %   .w  .#22:W2h.   %   ",
		"~   ~   ~   ~   .w  .w  .   .w  :   :   .   :   .   :B2 .w  %   .w  %   .w  .rS2.B2 :   .   ",
		"  ~   ~   ~   .#13.   .w  .w  .r  .w  :   :   .   .   .#21.r  %   .r  %   :r  .   .w  :   .   ",
		"~   ~   ~   ~   .wr .   .   .   .   %   :   :   :   :   .w  %r  .wr %   .w  .w  .w  :   .   ",
		"  ~   ~   ~   ~w  .r  .   .w  %r  .w  .w  :   :   :   :r  .w  .r  .   .w  :r  .w  .   .   %   ",
		"~   ~   ~   ~   ~   .r  %   .wr .   :   %   :   :   :   .   .w  .w  .   .   :   .   :   %   ",
		"  ~   ~   ~   ~   ~   .r  %r  .w  .w  .w  :   .   .   :r  :rS2.w  .w  .w  .r  .w  .   .   %   ",
		"_   ~   ~   ~   ~   .   .r  .#12.w  .   .   .   :   .w  :r  .#23.   %   %   .   .#21.   .w  ",
		"  ~   ~   ~   ~   ~   .   .   .   .   .w  .w  .w  .w  .w  :   :   .w  .w  .#22.wr .   .w  :   ",
		"_   ~   ~   ~   ~   ~   .rL1.   .w  .   .   .   :   :   .wr .   %   .w  .w  .rM2.w  .w  :   ",
		"  _   ~   ~   ~   ~   ~   .rP1.w  .   .w  .w  .w  .w  :r  .w  :   .   .   .   %r  .   .   .   ",
		"_   _   ~   ~   ~   ~   .#15.wr .   .   .   :   :   :   .   :   :   %   .w  %   .w  .w  %   ",
		"  _   _   ~   ~   ~   ~   ~w  .r  %   .w  .w  .w  .w  .rO2.w  :   .   .w  .w  .wr .w  .   :   ",
		"_   _   _   ~   ~   ~   ~   .   .r  %   .w  .   .w  :   :   :   :   .   .   .w  .#22.B2 :   ",
		"  _   _   ~   ~   ~   ~   ~   .   .r  %   .   .   :   :r  .   :   .   .w  :   .   .w  :   :   ",
		"_   _   _   ~   ~   ~   ~   ~   ~   .r  .w  .   .w  :   :   .   .   .w  .   .   %rS2:   .   ",
		"  _   _   _   ~   ~   ~   ~   ~   ~   .r  .   %   :   .rM2.   .   :   :   .   %r  .w  .   :   ",
		"_   _   _   _   ~   ~   ~   ~   ~   ~   .wr .   .w  :   %   .   :   :   :   .   %   :   %   ",
		"  _   _   _   _   ~   ~   ~   ~   ~   .w  .r  .   :   :rH2.   .   :   :   .   %r  .w  :   %   ",
		"_   _   _   _   _   ~   ~   ~   ~   ~   .L1m%   .w  .rC2.rH2.   .   .   .   %   %   .   .   ",
		"  _   _   _   _   _   ~   ~   ~   ~   ~w  .r  %rH2.rH2.M2H.r  %   .   .   %   %r  .w  .   %   ",
		"_   _   _   _   _   _   ~   ~   ~   ~   ~   %r  .wr .#24~   %r  .r  .   .H2h.   .   .   .   ",
		"  _   _   _   _   _   _   ~   ~   ~   ~   .L1m.P1m~   ~   ~   .r  .r  .rM2.r  .rO2.w  %   .   ",
		"_   _   _   _   _   _   _   ~   ~   ~   ~   .rL1~w  ~   ~   ~   .   .#22.r  .r  .   .   .   ",
		"  _   _   _   _   _   _   ~   ~   ~   ~   .A1 ~   ~   ~   ~   ~   .   ~   ~   .r  .w  .   .   ",
		"_   _   _   _   _   _   _   ~   ~   ~   ~   .#12~   ~   ~   ~   ~   ~   ~   ~   .O2v.w  .   ",
		"  _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   %rS2.W2h:   .   ",
		"_   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .#21.w  .   ",
		"  _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~w  .w  .   .   ",
		"_   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .w  :   .   ",
		"  _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   ",
	};
	
	/**
	 * Setting enabled to false is the first step. The three ids that follow point at string
	 * resources for the briefing, its multiplayer variant and the short description.
	 */
	public RomeVolsciScenario() {
		enabled = false;
		briefingId = R.string.PR_cam01_sc04_briefing;
		multiplayerBriefingId = R.string.PR_cam01_sc04_briefing_multiplayer;
		shortDescriptionId = R.string.PR_cam01_sc04_short_description;
		GameEngine2 game = GameEngine2.getInstance();
        // The mode check runs only at construction, so this instance keeps whichever table it
        // picks here. isUnitAllowed, however, checks the mode again on each call.
        if(game.isMultiplayer()) {
            // In multiplayer both factions use the noEnemyTownsLeft keyword, so each record is
            // three entries long, six entries in all.
            setVictoryConditions(new String[] {
            		"Romans", game.getStatusText(R.string.PR_cam01_sc04_win_romans_multiplayer), "noEnemyTownsLeft",
            		"Volsci", game.getStatusText(R.string.PR_cam01_sc04_win_volsci_multiplayer), "noEnemyTownsLeft"
            });
        } else {
            // In single-player the Romans keep noEnemyTownsLeft, but the Volsci record uses
            // ownerOfTown. That record therefore carries a fourth entry, the town name Rome,
            // making 3 + 4 = 7 entries.
            setVictoryConditions(new String[] {
            		"Romans", game.getStatusText(R.string.PR_cam01_sc04_win_romans), "noEnemyTownsLeft",
            		"Volsci", game.getStatusText(R.string.PR_cam01_sc04_win_volsci), "ownerOfTown", "Rome"
            });
        }
	}
	
	@Override
	public boolean isUnitAllowed(int unit) {
		// Unit 0 is refused in every mode, and unit 1 is refused only in multiplayer. For example,
		// unit 1 gives true in single-player and false in multiplayer, while unit 2 gives true in
		// both.
		if(unit == 0)
			return false;
    	if(GameEngine2.getInstance().isMultiplayer()) {
    		if(unit == 1)
    			return false;
    	}
		return true;
	}
	
    /**
     * The getters return the fields' own arrays, not copies, so a caller that writes into one
     * alters this instance's data for all later reads.
     */
    @Override
    public String[] getFactions() {
    	return factions;
    }
    
    @Override
    public String[] getDiplomacy() {
    	// Returned as the diplomacy table: the single faction, marker, faction row.
    	return factionMarkers;
    }
    
    @Override
    public String[] getTownOwners() {
    	// Returned as the town table of name and label pairs, 38 entries long.
    	return towns;
    }
    
    @Override
    public String[] getTerrainMap() {
    	// Returned as the terrain rows, top row first, exactly as laid out in the field.
    	return mapLayout;
    }
	
}
