/*
 * Sets up a fixed two-side scenario by filling inherited scenario state in its constructor: text
 * resource IDs, a localized victory-condition table, a 36-row terrain grid, six starting town
 * owners and an empty alias list. The three data arrays are instance fields, so their initializers
 * run right after super() and before the constructor body hands them to the inherited setters. The
 * difficulty argument is used only by the terrain setup.
 */
package com.evranex.campaign.scenario3;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

public class KobrynScenario extends TwoSideScenario {
	
	/**
	 * Flat name/owner pairs: each even index holds a town name and the next odd index holds its
	 * starting owner, so the length must stay even. Of the six towns here, Czarnowczyce and Brzesc
	 * start German and the other four start Polish. Kobryn and Brzesc also appear, spelled the
	 * same way, as targets in the victory table below.
	 */
	private String[] townsAndOwners = new String[] {
			"Czarnowczyce", "German",
			"Zabinka", "Polish",
			"Kobryn", "Polish",
			"Parki", "Polish",
			"Slawki", "Polish",
			"Brzesc", "German"			
	};
	
	/**
	 * Left empty, so setAliases receives a zero-length array in this scenario.
	 */
	private String[] reinforcements = new String[] {
	};
	
	/**
	 * Each of the 36 strings is one map row. Rows alternate between no indent and a two-space
	 * indent, and each cell code sits in a four-character slot. The grid is passed unchanged,
	 * together with difficulty, to setTerrainMap.
	 */
	private String[] mapGrid = new String[] {
		"%   %   %   .w  .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .   .r  .   %   ",
		"  %   %   .   .   .r  .   .   %   .   .   .   .   .   .=  .   .   .   .   .   .r  .   .   .w  ",
		".   %   .   .w  .   .   .   %   .   .   .   %   .   .=  .   .   .   .   .   .r  .   .   .w  ",
		"  .   .   .   .   .r  .   .   %   .   .   %   .A2h.=  .   .   .   %   .   .r  .   .   .w  %   ",
		".=  .   .   .w  .   .   .   %   %   %   %   .N2a.=  .   .   .   .   %   .   .   .   .w  %   ",
		"  .   .   .   .   .rA1.   .   %   %   .   %H2v.S2v.C2v.   .   .   .   .=  .r  .   .w  .A2H.   ",
		".=  .   .   .w  .   .A1b.   .   %   %   .tH2.A2v.=  .=  .=  %   .   .=  .r= .r  .w  .C2 .rI2",
		"  .=  .   .   .   .rC1.   .   .   %   .   .tH2.=  .=  .=  .=  .=D2.=  .r  .=  .wr .r  .rH2.r  ",
		"%   .   %   .w  +$10.   .   .H1 %   .   .tI2.=  +$20.   .   .=  .=  .r  +   .=  .r  .rI2+   ",
		"  .=  .   .   .   .rL1.   .B1 .I1N%   .   .=  +   .   %   %   .w  .wr +   +$25.w= .   .A2a.N2a",
		"%   .=  %   .w  .r  %   .L1b.L1 .   .   .=  %   .w  .w  .w  .w  .w  .w  +   +   .=r .=  .=  ",
		"  %   %   .   .   %   .   .L1y.I1 +   .=  .t  .w  .w  .w  .w  +$20.r  .w  .w  .w  .=  .=  .=  ",
		"%   .=  %   .w  .r  %   .N1b.C1 +   .=  .tH2.w  %   %   %   .rH2.rI2%   .w  .w  .wr .   .   ",
		"  %   .=  .w  .r  %   %   .N1 .H1 .=  %   .w  .A2 .r  .r  .wr .rA2.N2H.L2H.   .r  %   .   .   ",
		".w  %   %   .   %   %   .   .A1 .=  .   .tI2%   .r  .r  .r  .w  .N2 +   .t  .   .w  %   %   ",
		"  .w  .=  .w  .r  .   %   %   .=  .   .   .w  .r  .   .t  %   .w  .C2a%   .t  .r  .w  %   %   ",
		"%   .w  .w= .r  %   %   .=  .=  .   .r  .w  .wr .   %   .t  %   .w  .w  %   .r  .r  .w  %   ",
		"  .   .w  .=  .   %   .=  .=  .   .r  .wr .rC1.w  .   %   %   .   .w  .w  .r  .   .A2e%   %   ",
		"%   %   .   .r  %   .=  %   .   .r  .   .rL1.B1b.w  %   %   .   .   .   .wr .   .rH2.w  %   ",
		"  %   .C1 .=r .r  .=  .   .r  .r  .   .w  +   %   %   .   .   .   %   %   .w  %   +$20.w  %   ",
		".w  .I1y.rH1.=  .=  .   .r  .r  .   .w  .A1 .I1 .w  .   .   .   %   .   .r  .w  .rH2.H2v.w  ",
		"  .w  .rI1+   .=r .r  .r  %   .   .   .B1 .H1 .A1N.w  .   .   %   %   %   .   %   .rC2%   .   ",
		"%   .wr +$14+   .r  .r  %   %   .w  .w  .L1y.N1y.   .w  +   %   .   .C2 .r  .w  .A2h.rN2.w  ",
		"  .   .w  +   .w  .w  .w  .w  .w  .w  %   .   .   .   .w  %   %   %   .rH2%   .w  %   .r  .w  ",
		".   .rI1.w  .w  .wr .w  .w  .w  %   +   .   %   .   .   .w  %   .   .A2 %   .   %   %   .   ",
		"  .r  .A1b.w  .   .   %   .   %   .w  .   %   %   .   .   .   %   %   .rH2.   .w  %   .r  .w  ",
		".r  .   .   %   .r  %   %   %   .   .w  %   %   .   %   .w  %   %   .N2 %   .   %   %   .r  ",
		"  .   .   .w  .r  .r  %   .   .   .   .w  %   .   .   %   .w  %   .   .rI2.   .w  %   .   .r  ",
		"%   .   .   .w  .   .r  .   .   %   %   .w  .   %   .   %   .w  %   .r  %   .   .w  %   %   ",
		"  %   .   .   .r  %   .r  .   %   %   %   .   %   %   .   %   %   %   .L2h.   .   .w  %   %   ",
		"%   %   .   .w  .   %   .   %   %   %   .w  %   %   %   %   .w  %   .r  .   .   .   .w  %   ",
		"  %   .   .   .r  %   .r  %   %   %   .   .w  %   %   %   .   .w  .r  .   %   .   %   .w  %   ",
		"%   %   .   .w  .   %   .r  %   %   %   .   %   %   %   %   %   .r  %   %   +   .   %   .w  ",
		"  %   %   .   .r  %   %   .r  %   %   .   .w  %   %   %   .   .wr .   %   %   .   .   %   .w  ",
		"%   %   .   .w  .r  %   %   .r  %   %   %   .   %   %   %   %   .w  %   %   .   .   .   %   ",
		"  %   .   .   .w  %   %   %   .r  %   %   .w  .   %   %   %   .r  %   .   .   .   .   %   %   "
	};
			
	
	public KobrynScenario(int difficulty) {
		super();
		// This is assigned after super() returns, so it replaces whatever value the inherited
		// constructor left in the field.
		enabled = false;
		briefingId = R.string.warops_cam01_sc05_briefing;
		multiplayerBriefingId = R.string.warops_cam01_sc05_briefing_multiplayer;
		shortDescriptionId = R.string.warops_cam01_sc05_short_description;
		// The engine singleton is used here only to look up the localized win messages for the
		// table below.
		GameEngine2 ge = GameEngine2.getInstance(); 
		// Each side's entry is side name, localized message, condition keyword, then the town that
		// keyword refers to. Germany wins by owning Kobryn and Poland by owning Brzesc, which
		// gives eight elements in two groups of four.
		setVictoryConditions(new String[] {
				"Germany", ge.getString(R.string.warops_cam01_sc05_win_germany), "ownerOfTown", "Kobryn",
				"Poland", ge.getString(R.string.warops_cam01_sc05_win_poland), "ownerOfTown", "Brzesc"
		});
		// Difficulty goes only to the terrain setup. Towns and aliases are set after it, in the
		// same order the other two scenarios use.
		setTerrainMap(mapGrid, difficulty);
		setTownOwners(townsAndOwners);
		setAliases(reinforcements);
	}

}
