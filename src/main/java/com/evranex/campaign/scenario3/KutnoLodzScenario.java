/*
 * Sets up a fixed two-side scenario by filling inherited scenario state in its constructor: text
 * resource IDs, a localized victory table, a 54-row terrain grid, five starting town owners and an
 * empty alias list. The data arrays are instance fields, so they are initialized right after
 * super() and before the constructor body passes them to the inherited setters. Unlike a pure
 * town-capture setup, the two sides get different kinds of win condition: one has no argument and
 * one names a town. The difficulty argument reaches only the terrain setup.
 */
package com.evranex.campaign.scenario3;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

public class KutnoLodzScenario extends TwoSideScenario {
	
	/**
	 * Flat name/owner pairs with the town name at each even index and its starting owner at the
	 * next odd index, so the length must stay even. Of the five towns, Lowicz and Lodz start
	 * German and Kutno, Sochaczew and Skierniewice start Polish. Lodz is the town named in
	 * Poland's victory condition below.
	 */
	private String[] townsAndOwners = new String[] {
			"Kutno", "Polish",
			"Sochaczew", "Polish",
			"Lowicz", "German",
			"Skierniewice", "Polish",
			"Lodz", "German"
	};
	
	/**
	 * Empty, so setAliases receives a zero-length array here.
	 */
	private String[] reinforcements = new String[] {
	};
	
	/**
	 * Each of the 54 strings is one map row. Rows alternate between no indent and a two-space
	 * indent, with each cell code in a four-character slot. The grid is handed unchanged, with
	 * difficulty, to setTerrainMap.
	 */
	private String[] mapGrid = new String[] {
		".r  .r  %   %   %   .r  .w  +   .r  .   .   .   .   .   .r  .   .rN1.   .   .   %   ",
		"  +   .   .   %   %   .rV2.wr .   .r  .   .   .   .   .r  .   .   .rI1.   .L1y.   .   ",
		".   .r  .   %   %   %   .V2v.w  .   .r  .   .   .   .r  %   .   .C1 .A1 .   .B1y%   ",
		"  .r  .r  .   .   .   .rA2.r  .w  +   .r  .   .   .   .   %   .   .rI1.B1b.L1N.B1 %   ",
		".   .   .r  %   .   %   .rV2.r  .   .   .r  .   .   .r  %   %   .   .rH1%   .L1 %   ",
		"  .r  .   .   .   .   %   .I2v.w  .   %   .r  .   .   %   .   .   .   .   .r  .   %   ",
		".   .   .r  %   %   %   .r  .r  .w  .   %   .r  .   .r  .   .   .   .r  .r  .r  .   ",
		"  .r  .   .r  .   %   .r  .   .r  .w  %   %   .   .   .r  .   .   .r  .r  +   .r  .   ",
		".   .   .   .r  .r  .r  %   .   .r  .w  .   .r  .   .   .   .r  .r  +   .   +   .   ",
		"  .r  .   .   .r  .r  %   %   .   .r  .w  %   .r  .r  .r  .r  .r  .w  .wr .w  .r  %   ",
		".   .   .   .   +   .   %   %   .   .r  .w  %   .r  .r  .r  .   .w  .w  .w  .w  .r  ",
		"  .r  .   .   .   .r  %   .   +   .   .r  .w  .   +   +   .   .w  .   .r  .   .w  .r  ",
		".   .   .   .   .r  .r  .   .r  .r  .   .r  .w  .w  .wr .w  .w  .   .   .r  .   .w  ",
		"  .r  .   .   .r  %   .r  .r  .r  .r  .   .r  .w  .w  .w  .w  .   .   %   .   .   .w  ",
		".   .   .   %   .   .   .r  .   .   .r  .   .r  .   .r  .   %   %   %   .r  .   .   ",
		"  .r  .   .   .r  .   .   .   .   .   .r  +   .r  +   .w  %   %   %   %   .   %   .   ",
		".   .   .   .   .   .   .   .   .   +   .   .   .r  .r  .   %   %   .   .r  %   .   ",
		"  .r  .   %   .r  .   .   .   .   .   .r  .   .   .r  .w  .   %   .   .r  .   %   .   ",
		".   .   .   .   .   .   .   .   .   .   .   .   +   +   .   %   %   %   %   %   %   ",
		"  .r  .   .   .r  .   .   .   .   .   .r  .   .   .r  .w  .   %   %   .r  .   %   .   ",
		".   .   .   .r  .   .   .   .   .   .   .   .   .   .   .   .   %   %   +   .   .   ",
		"  .r  .   .   %   .   .   .   .   .   .r  .   .   .r  .w  .   .r  .r  .r  .r  .   .   ",
		".r  .r  %   .r  %   .   +   .   .   +   .   .   .   .   .   .r  .r  .r  .r  .r  .r  ",
		"  +   %   .r  .rA2.V2 .   .   .   .   .r  .   .   .r  .w  .r  .   .   .   .   .r  .r  ",
		".   .r  .r  +$21.I2v.A2 .   .   .   .   .   .   .   .wr .   .   .   .   .   .   .   ",
		"  .r  .r  .   .rI2.rH2.S2h.   .   .   .r  .   .A2h.w  .r  .r  .r  .r  .r  .A1b.   .   ",
		".   .   .   .r  .r  .r  .   .   .   .   .   .S2 .L2h+   .r  .r  .r  .r  .r  .rH1.r  ",
		"  .r  .   .r  .   .   .r  .r  .   .   .r  .S2a.H2 .w  +$20%   .   .   +   .rC1.rA1.r  ",
		".   .r  .   .   .   .   .r  .rV2.   .r  .   .I2 .   +   .r  .   .   .   %   .I1 .   ",
		"  .   .   .r  .S2a.H2 .   .V2v.rA2.   .   .   :   .w  .   .   .   .   %   .r  .A1y.   ",
		".   .r  .r  .   .S2 .w  .   .V2v.r  .r  .A2 .   .w  .   .r  .   .   .   .r  %   +   ",
		"  .   .r  .   .   .w  .w  .L2h.H2 .r  .rS2.H2 .w  .   .   .   .   .   .   %   .L1v.   ",
		".   .H2v.S2v.   .w  .   .w  .   .   .w  .w  .w  .   .   .r  .   .   .   .r  .L1b.   ",
		"  +   .rH2.   .w  .   .   .w  .w  .w  .wr .w  .N1 .   .   +   .   .   .   .r  .   %   ",
		".   .rI2.A2h.w  .   .C2h.A2 .w  .w  .   +$10.H1 .   .   .r  .   .   .   +   .   %   ",
		"  .r  .w  .w  .   .r  .S2v.rI2.r  .   .rH1.r  +   .   .   .r  .   .   .   .r  .   %   ",
		".w  .w  .w  .r  .r  .r  .rH2.r  .r  .r  .rH1.rA1.   +   .   +   .   .   .r  .   .   ",
		"  .wr %   .r  .r  +   .r  .   .   .rN1.   .A1v.r  .   %   .r  +   .   .r  .   .   .   ",
		".   %   .r  .   .   .   .   %   .   %   .   +   %   %   .   .r  .   .   .   .   .   ",
		"  .r  .   .   .   .   .   .   .N1b.rI1.C1 .   .r  %   %   .   .r  %   .r  .   .   .   ",
		".r  .r  .r  .   .   %   .   %   .rI1.rA1.   .   .   %   .   .   .r  %   .   .   .   ",
		"  .   .r  .   .   %   .   .   .rH1%   .   .   .r  %   .   .S2a.S2 .r  .r  .   .   .   ",
		".   .   %   .   .   %   .   .   +   .r  .   .   .   %   .   .H2 .C2 .rS2.   .   .   ",
		"  .   .r  .   .   %   .   .   .r  %   .r  .   .r  .   .   %   .A2 +$21.A2h.   .   .   ",
		".   .   .r  .r  .r  .   %   +   .   .   +   .   .r  .H2v.   .   .I2v.rS2.   .   .   ",
		"  .   +   .r  .r  .r  .   %   .r  .   .r  .   .   +   .r  .A2 .   .r  .r  .   .   .   ",
		".   .   .I1y.   .H1e.r  .r  .rC1.   .r  .   .   .r  .rH2.rA2.C2 .r  .   .r  .   .   ",
		"  .   .   .N1y%   .H1b.r  .rI1.   .   %   .   .r  .r  .I2v.r  .r  .   .   .r  .   .   ",
		".   .   .   .   .   .H1 .   .   .   .r  %   .   .   .   .   .r  .   .   .   .r  .   ",
		"  .   %   .   .A1 +I1 .rN1.   .   .   %   %   .r  .r  .   .   .   .   .   .   .r  .   ",
		".w  .   %   %   .I1 .rC1.rA1.   .   .r  %   .r  .   .r  .   .r  .   %   .   .   .   ",
		"  .w  .   .   .A1b.r  +   .r  %   .r  .   .r  .   .   .r  .   .   .   %   .   .r  +   ",
		".   .   .   .   .   .   +$12.   .   .   .   .   .   .   .   .r  .   .   .   .   .r  ",
		"  .w  .   .   .   .r  +   .r  .   .r  .   .r  .   .   .r  .   .   .   .   .   .   .r  "
	};
			
	
	public KutnoLodzScenario(int difficulty) {
		super();
		// Set after super(), so it overrides any value the inherited constructor assigned.
		enabled = false;
		briefingId = R.string.warops_cam01_sc04_briefing;
		multiplayerBriefingId = R.string.warops_cam01_sc04_briefing_multiplayer;
		shortDescriptionId = R.string.warops_cam01_sc04_short_description;
		// The engine singleton is needed only for getString, which turns the resource IDs into
		// localized win messages.
		GameEngine2 ge = GameEngine2.getInstance();
		// Germany's entry ends at its keyword with no town argument, while Poland's adds
		// ownerOfTown and the town Lodz. The array therefore has seven elements, so entries differ
		// in width and cannot be split into fixed groups of four. A new condition must keep each
		// keyword followed by exactly the arguments it takes.
		setVictoryConditions(new String[] {
				"Germany", ge.getString(R.string.warops_cam01_sc04_win_germany), "noEnemyUnitsOrTownsLeft",
				"Poland", ge.getString(R.string.warops_cam01_sc04_win_poland), "ownerOfTown", "Lodz"
		});
		// Terrain comes first and is the only step that uses difficulty. Town owners and aliases
		// follow, in the same order as in the sibling scenarios.
		setTerrainMap(mapGrid, difficulty);
		setTownOwners(townsAndOwners);
		setAliases(reinforcements);
	}

}
