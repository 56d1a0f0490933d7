/*
 * Sets up a second Germany-versus-Poland scenario in the same way as Scenario06. The constructor
 * marks it disabled, stores three text resource ids, builds a six-entry victory table, and then
 * hands the encoded map, the town owner pairs and an empty alias array to the inherited setters,
 * in that order. Java initializes its instance fields before the constructor body runs, so the
 * setters see complete arrays. It differs from Scenario06 in its map, in having seven towns split
 * between the two sides, and in giving both sides the same victory keyword.
 */
package com.evranex.campaign.scenario3;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

public class Scenario07 extends TwoSideScenario {

	/**
	 * The initial owners of towns on the map
	 */
	private String[] townOwners3 = new String[] {
			"Deployment point North", "German",
			"Cytadela", "Polish",
			"Grochow", "Polish",
			"HQ", "Polish",
			"Ochota", "Polish",
			"Czerniakow", "Polish",
			"Deployment point South", "German",
	};

	/**
	 * Empty, so setAliases receives an array of length zero.
	 */
	private String[] reinforcements = new String[] { };

	// Encoded terrain and unit layout, one string per map row
	private String[] mapRows = new String[] {
			".   %   .   .   .   .   .   .   .   .=  .   .   .   .   .   .   .r  .   %   %   ",
			"  %   %   .   .   .r  ~   .   .r  .   .   +   .   .   .   .   .r  .   .   %   .r  ",
			".   %   %   .   .t  .rC1~   .   .r  .=  .   .   .   .   .   .   .   .   .   %   ",
			"  %   %   .   .t  .A1b.   .   .N1b.C1v.=  .   .   .   .   .   .rC1.   .   .   .r  ",
			"%   %   .   .t  %   .rA1~w  .   .#13.N1 .   .   .   .   .   .I1 +   .   .   .r  ",
			"  %   %   .   %   %   %   .   .N1y.rI1.=  .   .   .   .   .   .rA1.   .   .   .   ",
			"%   %   %   .   %   .rI1.w  .   .A1 .I1 .=  .   .   .   .   .rN1.   %   .B1b.r  ",
			"  %   %   %   .   %   .rH1~w  .   .rH1+   .=  .   .   .   .A1v.H1 %   %   .r  .   ",
			"%   %   %   .   .   .N1v.r  ~   .   .r  .   .=  .   .   .   .rI1.   %   %   %   ",
			"  %   %   %   .   .I1 .   .   ~   +   .   .   .=  .   .   .r  .   .   %   .rA1.   ",
			".r  .   %   .   .N1b.   .r  .   ~   .r  .   .   .   .   .r  .   .   %   .rL1.r  ",
			"  .r  %   %   .   .   .   .r  ~   .   .r  .r  .=  .   .   .   .   .L1N.rL1.H1 .   ",
			"%   .   %   .   .   .   %   %   ~   +   .r  .r  .=r .r  .r  .   .L1b.r  %H1 .r  ",
			"  .r  %   .   .   .   .   .rt .   ~   +   +   .r  .r  .r  .r  .   .r  %   %B1y.   ",
			".   .rA1.I1y.   .   .   .tI2+   .   ~   .r  .tI2.=  +H2h+   .   .r  .L1b%   .r  ",
			"  .I1v.rH1.r  .   .   .tH2.r  +   .   ~   .tH2%   .rN2.tI2.r  .r  +   %   %   .   ",
			".   .I1 .r  .r  .   .   .rA2.r  +   .   .rt %   .=  +A2e.rt .r  .   .   %   .r  ",
			"  .C1 .N1v.   .r  .   .rS2%   .r  .tH2~   .rA2.r= .r  .r  .t  .   .   %   %   .   ",
			".   .H1y.   .   .r  .r  .   %   .tN2+   ~   .r  .r  .r  +   .tI2.   .   %   .r  ",
			"  .A1b.   .   .   .r  .   %   .rt +$20~   .   .=  .   +   .A2 .   .   %   %   .   ",
			".   .   .   .   .tI2.   .   %   .r  +   ~w  .r= .=  .r  +   .tH2.   .   %   .r  ",
			"  .   .   .   .tN2.r  .   .   .tH2.r  +   .=  .   .=  +   .S2v.   .   %   %   .rC1",
			".   .   .   .tH2.r  .r  .r  .tI2+   .r= .w= .r  .   .=r .   .   .H2h.   %   %   ",
			"  .N1b.   .   .rA2.   .r  .rS2+   .=  .=  .r  .r  .r  .=  .=  .A2h.H2 .   %   .rN1",
			".   .I1y.   .   .   .   .   .r  .r= .r  .wr .   .r  .   .=  .=  .C2v+   .r  %I1v",
			"  .N1 .H1v.   .r  .   .   .=  .r  .r  .r  .w  +   +   .   +   .=  .I2 .r  .rH1.rA1",
			".   .A1 .I1 .r  .r  .   .=  .=  .=  +   +   +   .r  +   +   .   .S2h.r  .   .rI1",
			"  .C1 .I1v.   .   .r  .   %   .=  +   .r  .w  .r  .r  +   .   .=  .rN2%   %   %   ",
			".r  .   .   .r  .   .r  .=  .tH2+   +   +   .r  +   +   .r  .=D2.=  .=  .=  .r  ",
			"  .r  .   %   .   .   .r  %   +A2v+   .r  .wr +   .r  .r  .=r .t  .r= .=  .=  .r  ",
			".   .r  .r  .r  .   .   .=  .tH2+   .r  .r  .w  +   .r  .=  .r  .rt .   %   .=  ",
			"  .   .r  .r  .   .   .r  %   +   +   +   +   ~w  +   .=  +   .rN2.tH2.   %   .=  ",
			".   .   .   .   .   .tI2.=  .tI2+   .r  .r  +   .w  .=  .r  +$20+   .   .   %   ",
			"  .   .   .r  .   .r  .r  .r  +   .r  +   .r  +   .=  .r  +   .rI2+   .tH2%   %   ",
			".   .   .   .r  .r  .rt .=r .rC2.r  +   +   +$20.w= %   +   +A2 .rN2.rA2.H2v%   ",
			"  .   .   .   .r  %   .   +   .r  +   +   .r  .=  .r  %   +   +H2h.r  .rt .N2h%   ",
			".   .   .   .   %   .tN2.=  +   .   +   .r  .=  .wr .rC2+   +C2v+   +   .r  .   ",
			"  .   .   .   .r  .   .A2h.   .r  +V2h.r  .=  .r  ~w  %   +   .L2v+A2 .tH2.r  .r  ",
			".   .   .   .   .   .tH2.=  .r  +   .r  .=  .r  +   .r  %   +   .tI2.tH2+   .r  ",
			"  .   .   .   .r  .   .tI2.rV2+   +   .=  .r  +   .w  .r  .r  .tI2.   .   %   %   ",
			".   .   .   .   .   .r  .r= +   +   .r= +   +   +   ~w  .rL2.rt .   .   .   %   ",
			"  .   .r  .r  .r  .r  .rt +   .V2v.=  +V2h.r  +   +   ~   ~   .rI2.   .   .   %   ",
			".r  .r  .r  .r  .r  .   .=D2.=  .=  .r  +   +   .r  +   ~   ~   .r  .   .   .   ",
			"  .r  .   .   .   .   .=  .=  .=  .r  +$20.r  .r  .r  +   .r  ~   .r  .   .   %   ",
			".   .   .   .   .r  .=  .t  .tN2+L2h.t  .t  .r  +   +   .   .   ~   .   .   .   ",
			"  .   .   .   .   .   .   .tH2.tI2.r  .t  +   +   .r  +$20.r  .t  .r  .   .   .   ",
			".   .   +   .r  .r  .=  .   +   .r  .r  +   .r  +   +   .r  .tI2~w  .   .   .   ",
			"  .   .   .r  .r  .=r .=  .U2 .r  %   .   .rA2+   .r  .r  .t  .   .r  .   .   .   ",
			".   .   .r  .   .=  .r  .   .   .   .r  +   +   +   .   .   .   .w  .   .   .   ",
			"  +   .r  .=  .=  .   .=r .   .r  %   .r  .rS2+   .rA2.rH2.   .   .r  .   .   .   ",
			".   .r  .=  .=  .   .   .r  +   .   .   .rN2.rL2+   .rI2.   .   .w  .r  .   .   ",
			"  .r  .=  .   .I1 .   .=  .r  .r  %   %   +   +   .   .   .U2 .w  ~w  .   .   .   ",
			".r  .=  .   .I1v.H1 .   .=  .r  .   .U2 .   .r  +   .r  .tI2.t  .   .r  .   .   ",
			"  .=  .   .A1N.A1v.N1b.   .=  .   .   .   +   .U2 .tI2.   .t  .w  ~   .r  .A1b.   ",
			".=  .   .   .C1 .N1 .   .   .r  .   .   .   .r  .tI2.r  .   .   .   ~   .   .H1y",
			"  .   .   .   .H1N.   .   .=r .r  .r  .   .   .t  .   .   .   .w  .   .r  .N1v.   ",
			".   .   .   .   .   .   .   .=  .r  .r  .r  .r  .   .r  .   .   .   ~   .rH1.I1 ",
			"  .   .   .   .   .   .   .r  .=  .   .r  .r  .r  .r  .r  .   .w  .   ~   .rA1.   ",
			".   .   .   .   .   .   .r  .   .=  .   .   .   .r  .   .   .w  .   .   .H1N.C1e",
			"  .   .   .   .   .   .   +   .   .=  +   .r  .   .   .r  +   .   %   ~   .rI1.   ",
			".   .   .   .   .   .   .r  .   .   .   .   .   +   .   .r  .w  .   .   .   .r  ",
			"  .   .   .   .   .   .r  .   .   .=  .   .r  .   .   .   .r  .w  %   ~   .   .r  ",
			".   .   .   .   .   .   .   .   .   .=  .H1e.   .   .   .   .   .   %   ~   .   ",
			"  .   .   .   .   +   .r  .   .   .   .H1e.r  .   .   .   .r  .w  %   .   .   .r  ",
			".   .   .   .   .   .   .   .   .   .=  .H1v.B1b.   .   .   .rH1.   %   ~   .   ",
			"  .   .   .   .   .   .r  .   %   .   .A1v.r  .   .   .   .I1v.w  .   .   ~   .   ",
			".   .   .   .   .   .r  .   .   .   .=  .C1v+   .C1y.   .   .rA1.   %   .   ~   ",
			"  .   .   .   .   .r  .   .   .   .   .N1v.r  .   .B1y.   .I1 .N1v.   .   .   ~   ",
			".   .   .   .   .r  .   .   .   .   .=  .   .B1b.B1y.L1 .   .rC1.   .   .   ~   ",
			"  .   .   .   .   +   .   .   .   .   .   .#13.   .L1 .L1 %   .r  .   .   .   ~   ",
			".   .   .   .   .r  .   .   .   %   .=  .   .   .L1v.L1 %   +   .   .   .   .   ",
			"  .   .   .   .r  .   .   .   .   %   %   .r  .   .   %   %   .r  .   .   .   ~   ",
	};

	public Scenario07(int formatVersion) {
		// As in Scenario06, the enabled flag and the briefing, multiplayer briefing and short
		// description ids are inherited fields. They are assigned before any setter call and hold
		// resource ids rather than resolved text.
		enabled = false;
		briefingId = R.string.warops_cam01_sc07_briefing;
		multiplayerBriefingId = R.string.warops_cam01_sc07_briefing_multiplayer;
		shortDescriptionId = R.string.warops_cam01_sc07_short_description;
		// The engine instance is used only to resolve this scenario's two victory messages into
		// strings when the object is constructed.
		GameEngine2 game = GameEngine2.getInstance();
		// The six slots hold two triples of side name, message and condition keyword. Indices 0 to
		// 2 belong to Germany and indices 3 to 5 to Poland.
		String[] victoryConditions = new String[6];
		victoryConditions[0] = "Germany";
		victoryConditions[1] = game.getString(R.string.warops_cam01_sc07_win_germany);
		// Both sides use noEnemyUnitsOrTownsLeft, at index 2 and index 5. So unlike Scenario06,
		// where Poland's keyword is ownAllTowns, the two sides here win under the same keyword.
		victoryConditions[2] = "noEnemyUnitsOrTownsLeft";
		victoryConditions[3] = "Poland";
		victoryConditions[4] = game.getString(R.string.warops_cam01_sc07_win_poland);
		victoryConditions[5] = "noEnemyUnitsOrTownsLeft";
		// The side names stored at index 0 and index 3 match the strings that
		// TwoSideScenario.getFactions returns for either variant.
		setVictoryConditions(victoryConditions);
		// TwoSideScenario.getFactions reads a field of the same name and throws for any value
		// other than 1 or 2.
		setTerrainMap(mapRows, formatVersion);
		// Passes the seven town name and owner pairs declared above.
		setTownOwners(townOwners3);
		setAliases(reinforcements);
	}
}
