/*
 * Defines one Germany-versus-Poland scenario by handing fixed data to the inherited setters. The
 * constructor marks it disabled, stores three text resource ids, builds a six-entry victory table,
 * and then passes the encoded map rows, the town owner pairs and an empty alias array to the
 * scenario base, in that order. The three arrays are instance fields, so Java initializes them
 * before the constructor body runs and they are complete when the setters receive them. The format
 * version given to the constructor is passed only to setTerrainMap.
 */
package com.evranex.campaign.scenario3;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

public class Scenario06 extends TwoSideScenario {

	/**
	 * The initial owners of towns on the map
	 */
	private String[] townOwners2 = new String[] {
			"Zamosc", "German",
			"Tomaszow Lubelski", "German",
			"Rawa Ruska", "German",
	};

	/**
	 * Empty, so setAliases receives an array of length zero. Scenario07 passes the same kind of
	 * empty array.
	 */
	private String[] reinforcements = new String[] { };

	/**
	 * Encoded terrain and unit layout, one string per map row
	 */
	private String[] mapRows = new String[] {
			":   ~   %   .   .   .   .   .   .   .   .   .   %   .r  +   .   .   .   ",
			"  ~   ~   %   .   .   .   .   .   .A1b.   .   %   .r  .   .   .   .   %   ",
			":   .   %   .   .   .   .   +   +   .r  .r  .   .r  .   %   .   .   .   ",
			"  :   .   .   .   .   .   .   +$10.r  .r  .r  .r  .   .   .   +   .   .   ",
			":   .   .   .   .   .   .   +   .r  %   .   .r  %   %   .   .   .   .   ",
			"  :   .   .   .   .   .   .A1y.rI1%   .   .   +   .   .   .   .   .   .   ",
			":   +   .   .   %   .   .   %   .N1b.   %   .r  .   .   .   .   .   .   ",
			"  .   .   .   .   .   .   .r  .r  .r  .   %   .   .   .   .   .r  .   .   ",
			":   .   .   .   %   .   .r  .r  .r  .r  .   .r  .   .   .   .   .   .   ",
			"  .   .   .   %   .   .   .   .   .   .r  .   .   .   .   .   .   .   .   ",
			":   .   .   %   %   .   .r  .   .   .   .r  .r  .   .   .   .   .   .   ",
			"  .   .   %   %   .   .r  +   .   .   +   .r  .   .   .   .   .   .   .   ",
			":   .   %   %   %   .   .   .   .   .   .   .   .   .   .   .   .   %   ",
			"  :   .   %   %   +   .r  .   .   .   %   .r  .   .   .   .   .   %   %   ",
			":   .   %   %   %   %   %   .   .   .   .r  .   .   .   %   .   .   %   ",
			"  .C1y.I1e%   +   :V2a.r  %   %   .   %   +   .   .   .   .   .   .   %   ",
			".I1b.rA1.rH1.r  .rI2.   .   %   .   %   .r  .   +   .   .   .   .   +   ",
			"  .rA1.rH1.r  .rH2.rV2.rV2.   %   .   %   %   %   +   .   .   .   .   +   ",
			".rI1+   %   %   .   .rA2.   .   .   .   .r  .   :   .   .   .   .   .   ",
			"  .   %   %   %   .   .   %   .   :   .   .   .   :   .   .   .   .   .   ",
			".   %   %   %   %   .r  %   .   .   :   .rI1.H1b.   .   %   .   %   .   ",
			"  %   %   %   %   .I2 %   .   .   .   :I1N.rA1.   .   .   %   .   .   .   ",
			".   %   %H1N:   %   .rI2%   %   %   .   +   .C1v.   %   %   .   .   .   ",
			"  %   %I1 :   :   .H2 .rH2.   %   .   %   .rH1.   .   .   .   .   .   .   ",
			".   %I1e%   :   .   %H2 .A2 %   %   .   .rN1.   .   .   .   .   .   .   ",
			"  .C1 %   %   %   .   .rI2.   .   .   .   .   .   .   .   .   .   .   .   ",
			".   .N1v%   .   :   .   .N2 .   .   .   .r  %   %   .   .   .   .   .   ",
			"  .A1 %   .   .I2 .   .r  +   %   .   %   +   .   %   .   .   .   .   .   ",
			".   .N1y%   .H2a.H2 .   .rC2:   .   .   .r  .   .   .   +   .   .   %   ",
			"  .   %   %   +   .V2 %   .r  .   %   .   .r  .   .   .   .r  .r  .r  .r  ",
			"%   .   %   %   %A2 %   :   .r  .   ~   .   %   .   .   .r  .r  .r  .r  ",
			"  %   .   %   %H2 .   %   %   .r  %   .   .r  %   .   .r  .   .   %   %   ",
			"%   .   %   .A2 %   .   .   .   .r  %   .   .   %   .r  .   %   .   .   ",
			"  %   .   %V2 %   %   .S2 %   %   .r  .   .r  .   .r  %   .   .   .   .   ",
			"%   .   %   .C2 .   .N2 .L2 .A2a%   .r  %   .r  .   %   .   .   %   .   ",
			"  %   .   .   .   %S2 %H2 %I2 %   .   .   %   .   .r  .   .   .   .   .   ",
			".   %   %   .   .   %   %   +   .C2 .r  %   .r  .r  .   .   .   .   .   ",
			"  %   %   +   .   .   %   .rL2.   %   .r  .r  .r  .   .   .   .   .   .   ",
			".   %   %   .   %   .L2v.rA2.rL2.   %   .r  .L1N.L1y.   .   .   .   .r  ",
			"  .   %   %   .   %   %   +   .   %   %   .L1v.rA1.   .   .   .   .r  .r  ",
			".   %   %   %   .   %   %   .r  .r  .r  .rH1+   .r  .   %   %   .r  .   ",
			"  .   %   %   .   %   .   %   .r  .r  .r  .r  +$12.r  .r  .r  .r  .   .   ",
			".   %   %   %   +   %   %   .N2v.   %   %   +   .B1b.r  .r  .r  .   .   ",
			"  .   %   %   %   %   .   .C2 .H2 %   .   .rL1+   .   .   %   .   .   .   ",
			".   %   %   %   %   .   .   .A2 .H2 %   .   .rI1.L1b.   .   .   .   .   ",
			"  %   %   %   %   %   .   .A2a.I2v.   .   .   .r  .   .   .   .   .   .   ",
			".   %   %   %   %   +   .   %   .   %   .   %   .   .   .   .   .   .   ",
			"  %   %   %   %   %   %   .   .   .   .   %   .r  %   .   .   .   +   .   ",
			".   %   %   %   %   %   %   %   %   .   %   .   %   .   .   .   .   .   ",
			"  .   %   %   %   %   %   %   %   %   .   .   .r  %   .   .   .   .   .   ",
			".   .   %   %   %   %   .   %   %   .   %   %   .   %   .   .   .   %   ",
			"  .   .   %   %   %   %   %   .   .   .   %   .r  %   %   .   .   .   .   ",
			".   .   .   %   %   %   .r  .   .   .   %   .r  .r  %   .   .   .   .   ",
			"  .   .   %   %   %   %   .   %   .   .   %   +   .   .   .   .   +   .   ",
			".   .   .   .   %   %   .r  .   .   %   %   .r  .r  .   .   .   .   .   ",
			"  .   .   %   %   %   %   %   %   .   .   .r  %   .r  .   .   .   .   .   ",
			".   .   .   %   %   %   .r  .   %   .r  .r  .   %   .r  .   .   .   .   ",
			"  .   .   .   %   %   %   %   .   .r  .r  .   .   .   +   .   .   .   .   ",
			".   .   .   .   %   %   .r  %   %   +   .   .   .   .r  .A1y.   .   .   ",
			"  .   .   .   .   %   %   .   %   .r  .   .   .   .   .rL1.   .   .   .   ",
			".   .   .   .   .   %   .r  %   .r  .   .   .   .   .L1v%   .   .   %   ",
			"  .r  .r  .   .   %   +   %   .r  %   .   .   .   .L1N.rB1%   .   .   %   ",
			".r  .r  .r  .   .   %   .r  +   %   .   .   .   .   .H1e.r  .   .   %   ",
			"  .   .   .r  .   .   .r  .r  .r  .   .   .   .   .C1b.I1 %   .   %   %   ",
			".   .   .   .r  .   .r  .   .r  %   .   %   .   .   %   .rA1%   %   %   ",
			"  .   .   .   .r  .   %   %   %   .   .   .   .   .   %   .r  .   %   .r  ",
			".   .   .   +   .r  .r  .   .   %   .   .   %   .   .   %   .r  +   .r  ",
			"  .   .   .   .   .r  .   .   %   .   .   .   %   .   %   .   .r  .r  %   ",
			".   .   %   .   .   .   .   .   %   .   .   .   %   %   %   %   .r  .   ",
			"  .   .   .   .   .r  .   .   %   %   %   .   %   .   %   %   .   +$10.   ",
			".   .   .   .   .   .   .   %   %   .   .   %   %   .   %   %   .r  +   ",
			"  .   %   .   %   .r  .   .   .   .   .   .   %   .   .   %   .   +   %   ",
	};

	public Scenario06(int formatVersion) {
		// The enabled flag and the three id fields are inherited. The ids are stored as resource
		// ids and not as resolved text, unlike the two victory messages built below.
		enabled = false;
		briefingId = R.string.warops_cam01_sc06_briefing;
		multiplayerBriefingId = R.string.warops_cam01_sc06_briefing_multiplayer;
		shortDescriptionId = R.string.warops_cam01_sc06_short_description;
		// The engine instance is used here only to turn two resource ids into strings. Those
		// strings are stored in the victory table as whatever getString returns at construction
		// time.
		GameEngine2 game = GameEngine2.getInstance();
		// The six slots hold two triples, each made of a side name, a message and a condition
		// keyword. Indices 0 to 2 describe Germany and indices 3 to 5 describe Poland.
		String[] victoryConditions = new String[6];
		victoryConditions[0] = "Germany";
		victoryConditions[1] = game.getString(R.string.warops_cam01_sc06_win_germany);
		// Germany's condition is noEnemyUnitsOrTownsLeft, while Poland's entry at index 5 is
		// ownAllTowns, so the two sides have different goals in this scenario.
		victoryConditions[2] = "noEnemyUnitsOrTownsLeft";
		victoryConditions[3] = "Poland";
		victoryConditions[4] = game.getString(R.string.warops_cam01_sc06_win_poland);
		victoryConditions[5] = "ownAllTowns";
		// The side names 'Germany' and 'Poland' in the table are the same strings that
		// TwoSideScenario.getFactions returns.
		setVictoryConditions(victoryConditions);
		// TwoSideScenario.getFactions reads a field also named formatVersion and accepts only the
		// values 1 and 2.
		setTerrainMap(mapRows, formatVersion);
		// Passes the three name and owner pairs declared above.
		setTownOwners(townOwners2);
		setAliases(reinforcements);
	}
}
