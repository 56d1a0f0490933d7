/*
 * Sets up a fixed two-side scenario by filling inherited scenario state in its constructor: text
 * resource IDs, a localized victory table, a 66-row terrain grid, four starting town owners and a
 * one-name alias list. The data arrays are instance fields, so they are initialized right after
 * super() and before the constructor body passes them on. Neither victory condition names a town,
 * so the outcome depends on the whole town list and unit presence rather than one target. Only the
 * terrain setup receives difficulty.
 */
package com.evranex.campaign.scenario3;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

public class WiznaScenario extends TwoSideScenario {
	
	/**
	 * Flat name/owner pairs with each name at an even index followed by its owner, so the length
	 * must stay even. Only Deployment point starts German, and the three other towns start Polish.
	 * Germany's ownAllTowns condition takes no argument, so adding a town here changes what that
	 * condition covers.
	 */
	private String[] townsAndOwners = new String[] {
			"Deployment point", "German",
			"Strekowa Gora", "Polish",
			"Wizna", "Polish",
			"Kalinowka", "Polish"
	};
	
	/**
	 * Holds one commander name and takes the slot that the other scenarios fill with an empty
	 * reinforcements array. It is passed to setAliases.
	 */
	private String[] commanders = new String[] {
			"Cpt Raginis"
	};
	
	/**
	 * Each of the 66 strings is one map row. Rows alternate between no indent and a two-space
	 * indent, with each cell code in a four-character slot. The rows are passed unchanged, with
	 * difficulty, to setTerrainMap.
	 */
	private String[] mapGrid = new String[] {
		".r  .   .   .   .   %   %   :   .   .   .   .   .   .   .   .   .   ",
		"  .r  .   .   .   .   %   +   .w  .   .   .   .   .   .   .   .   .r  ",
		".   .   .   .   .   %   .   .w  .   .   +   .   ,   .   ,   .   .r  ",
		"  .r  .   .   .   %   %   .   .   .   .I2H.   .   .   .   .   .   .   ",
		".   .   .   .   %   %   .   .w  .   .   .   ,   .   .   .   .   .r  ",
		"  .r  .   .   .   %   .   :   .   ,   .   .   ,   .   +   .   .   .   ",
		".   .r  .   .   %   %   .   .w  ,   .U2a.   .   .   .   .   .   .r  ",
		"  .   .   .   .   %   .   +   .   ,   .tH2.   .   ,   ,   +   .   .   ",
		".   .r  .   .   .   .   .   .w  ,   .   .   .   .   .   .   .   .r  ",
		"  .   .r  .   .   .   .H1N.w  .   .   .t  +   .   ,   .   ,   .   ,   ",
		".   .   .   .   .   .A1 .H1 .   ,   .   .   .   .   .   .   ,   .r  ",
		"  .   .r  .   .B1y.I1v.I1 .w  .   ,   .U2H.   .   .   ,   .   .r  ,   ",
		".   .   .r  .B1N.B1b+   .I1v.   .   .w  .   ,   .   .   .w  .rI2,   ",
		"  .   .   .   .L1v.   .L1b.w  .   .w  .w  .   .I2 .w  .w  .w  .   .   ",
		".   .   .rA1.   .L1 .   .   .   .   .t  .   .w  .w  .w  .   .rI2.   ",
		"  .   .   .#12.   .   .   .w  .w  .w  .w  .w  .w  .   .   .w  .w  ,   ",
		".   .   .   .A1v.I1b.   .w  .w  .w  .t  .w  .U2*:   .   .   .wr .w  ",
		"  .   .   .rL1.B1 .   .w  .   .   .   .t  .A2h.r  .   .   +$21:   .w  ",
		".   .C1y.   .rB1.   :   .H2h.   .   .U2 .r  .r  .r  .r  .r  .rA2.   ",
		"  .C1v.A1b.   .   .   .w  .U2 .   .   .r  .r  +   .r  .r  .rI2%   ,   ",
		".   .A1 .I1 .r  .   .w  .H2h.   .r  .rN2.t  .   %   .   .   %   ,   ",
		"  .A1 .H1 .   .   .r  .t  .r  .r  .r  ,   .U2a%   .   .   .r  .r  .   ",
		".   .I1 .   .r  .r  .wr .r  .r  .   ,   .t  .   %   %   .r  .r  .r  ",
		"  .   .   .r  .r  .w  .rt .I2 ,   .   .   .I2v.   %   %   %   .   .r  ",
		".r  .r  +   +   .w  .U2h.H2h.   .   .   .t  .   %   %   .r  ,   ,   ",
		"  .r  .r  .r  .w  .   .t  %   .   .   ,   ,   .   %   %   ,   .   :   ",
		".   .   .r  +$20.U2 .tI2.   %   .   .   .t  .   .   %   .r  ,   .   ",
		"  .   .   +   .w  .   .   .   .   .   ,   .t  .   .   %   %   .   .   ",
		".   .   .S2 .w  .   .   .   .   .   .   .   ,   .   %   .r  .   .   ",
		"  .   .   .   .   .   .   .   .   .   .   .t  ,   .   %   .r  .   :   ",
		".   .   .   .w  .   .   .   .   .   ,   ,   +   .   %   %   .   .   ",
		"  .   .   .   .   .   .   ,   ,   .   .   .t  .   .   %   .r  .   %   ",
		".   .   .   .w  .   .   .   .   ,   .   .   .I2 .   %   .   +   .   ",
		"  .   .   .   .w  .   .   .   ,   .   .   .U2 ,   ~   .   .r  .   %   ",
		".   .   .   .   .   .   .   .   ,   ,   ,   .   +   ~   .   .   %   ",
		"  .   .   .   .w  .   .   .   .   .   .   .t  .   ~   ,   .r  .   %   ",
		".   .   .   .w  .   .   .   .   ,   .   .   .t  .   .   .r  .   %   ",
		"  .   .   .   .   .   .   .   ,   ,   .   ,   ,   .   %   .   .   %   ",
		".   .   .   .w  .   .   ,   .   .   ,   .   .   .   %   .r  .   .   ",
		"  .   .   .w  .r  .   .   .   .   ,   .   ,   .   ,   %   .   .   %   ",
		".   .   .w  .   .r  .   .   ,   ,   ,   ,   ,   .   %   .r  %   %   ",
		"  .   .   .   %   .   .   .   .   .   .   .   .   .   %   %   %   %   ",
		".   .   .w  %   .r  .t  .   ,   ,   .   .   ,   .   %   .r  %   .   ",
		"  .   .w  .   %   .rt .t  .   .   .   .   .   .   .   .r  %   %   %   ",
		".   .w  .   %   .t  .I2 .   .   .   .   .   .   .   %   %   %   %   ",
		"  .w  .   %   .t  .rH2.   .   .   .   .   ,   .   .   .r  %   %   %   ",
		".w  .   %   .t  +   .   .   ~   .   ,   .   .   .   %   %   %   %   ",
		"  .   %   .   :   .r  .   ~   .   ,   ,   .   .   %   .r  %   .   .   ",
		".   .   %   .   .   .r  .   ~   .   .   .   ,   .   %   %   %   .   ",
		"  .   .   %   .   %   .   .   .   .   ,   .   .   %   .r  %   .   .   ",
		".   .   .   .   %   .r  .   .   ,   .   .   .   .   .r  %   .   .   ",
		"  .   .   ,   .   %   .   ,   .   .   ,   .   .   %   .   .   .   .   ",
		".   .   .   .   %   .r  .   .   ,   .   .   ,   .   .r  .   .   .   ",
		"  .   ,   .   .   .   .   .   .   .   .   ,   .   %   %   .   .   .   ",
		".   .   .   ,   .   .rI2.   .   .   ,   .   ,   .   .r  .   .   .   ",
		"  .   .   ,   .   ,   .   ,   .   ,   .   .   ,   .r  .   .   .   .   ",
		".   .   .   ,   .   .rS2,   .   ,   .   +   .   .   .   .   .   .   ",
		"  .   .   ,   ,   .   .r  ,   .   ,   .   .   .   .r  %   .   .   .   ",
		".   .   .   .   .   .   .t  ,   .   .   .   .   .r  .   .   .   .   ",
		"  ,   .   .   .   .   .rt ,   .   .   .   .   .   .   .   %   .   .   ",
		".   ,   .   .   .t  .t  .   .   .   .   .   .   .r  .   .   .   .   ",
		"  .   ,   .   .t  .t  .rI2.S2a.   .   .   .   .r  .V2H+   .   .   .   ",
		".   ,   .   .   +   .   +$20%   .   .   .   .   .V2v.   .   .   .   ",
		"  .   .   .   .   .   .   .   %   +   .   .   .r  .A2 .   .   .   .r  ",
		".   .   .   %   %   .   .   .   .   .   .   .r  .   .   .   .r  .r  ",
		"  +   .   %   .   .   .   .   .   .   .   .r  .   .   .   .r  .r  .   "
	};
			
	public WiznaScenario(int difficulty) {
		super();
		// Assigned after super(), so it replaces whatever the inherited constructor set.
		enabled = false;
		briefingId = R.string.warops_cam01_sc03_briefing;
		multiplayerBriefingId = R.string.warops_cam01_sc03_briefing_multiplayer;
		shortDescriptionId = R.string.warops_cam01_sc03_short_description;
		// Fetched only so getString can resolve the two localized win messages.
		GameEngine2 ge= GameEngine2.getInstance();
		// Both entries end at their keyword with no town argument: Germany's is ownAllTowns and
		// Poland's is noEnemyUnitsOrTownsLeft. That makes six elements, three per side, unlike the
		// four-element entries that ownerOfTown needs in the other scenarios.
		setVictoryConditions(new String[] {
				"Germany", ge.getString(R.string.warops_cam01_sc03_win_germany), "ownAllTowns",
				"Poland", ge.getString(R.string.warops_cam01_sc03_win_poland), "noEnemyUnitsOrTownsLeft"
		});
		// Only the terrain setup uses difficulty. Towns and then aliases follow, in the order
		// shared with the sibling scenarios.
		setTerrainMap(mapGrid, difficulty);
		setTownOwners(townsAndOwners);
		// Unlike the other scenarios, this passes the commander list rather than an empty array,
		// so setAliases receives one name here.
		setAliases(commanders);
	}

}
