/*
 * Sets up a two-side scenario purely from data: a town ownership list, one alias, a terrain layout
 * and victory conditions are held in fields and passed to the base class in the constructor.
 * Unlike the first scenario, it overrides no methods, so it has no tutorial and no per-call
 * checks. One named town decides the German victory condition, while Poland must leave the enemy
 * with no units or towns. The constructor's variant argument only picks the variant of the terrain
 * layout.
 */
package com.evranex.campaign.scenario3;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

/**
 * Second scenario of WarOps campaign 1
 * 
 */
public class WarOpsScenario02 extends TwoSideScenario
{
	/**
	 * Alternates town name and owning side, giving twelve pairs; Kepno, Kluczbork and Czestochowa
	 * start German and the rest start Polish, including Lodz, the town the German victory
	 * condition names.
	 */
	private String[] objectives5 =
		{ "Lodz", "Polish", "Kalisz", "Polish", "Ostrow", "Polish", "Pabianice", "Polish", "Zdunska Wola", "Polish", "Ostrzestow", "Polish", "Piotrkow",
			"Polish", "Kepno", "German", "Wielun", "Polish", "Radomsko", "Polish", "Kluczbork", "German", "Czestochowa", "German" };

	/**
	 * Single alias name handed to setAliases.
	 */
	private String[] outposts =
		{ "Baszta" };

	/**
	 * One string per map row, passed with the variant to setTerrainMap; as in the first scenario,
	 * rows alternate between starting at the first column and starting after two spaces.
	 */
	private String[] mapLayout =
		{
			".   .w  .r  .   .   .   .   .   %   .w  %   .   .   .   .   %   .   %   .   ",
			"  .   .w  .   .   .   .   .   .   %   .   .w  .   .   .   %   .   .r  .   .   ",
			".   .   .r  .   .   %   .   .   .   .w  .   .w  .   .   .   .   .   .   .   ",
			"  .   .w  .   .   .   .   .   .   ~w  .   .   .   %   .   .   +   .r  .   .   ",
			".   %   .r  .   .   .   .   .   ~   .   %   .w  .   %   %   .   .r  .r  .   ",
			"  .   .wr .   .   .   .   .   .   ~   .   .   .w  .   .   .   .r  +   .r  %   ",
			"%   .   .w  .   .   .   .   .   ~   .   %   %   .   .   .   .   .   +$25.   ",
			"  .   .r  .w  .   .   .   .   .   ~   .   .   .w  .   .   .   .r  +   .r  .   ",
			"%   .r  +$23.w  .   .   .   %   ~w  .   .   %   .w  .w  %   .r  .=  +   .   ",
			"  %   +   +   .   .   .   .   .   .   %   .   .   .w  .w  .r  .=  .   .r  .   ",
			".=  .r  .=  .w  .   .   .   .   .w  %   %   .   .   .   %   %   .   .w  .   ",
			"  .=r .=r .w= .   .   .   .   +   .   %   .   .   .   .w  .r  .=  .   .r  .   ",
			".r  .=  .wr .=  %   .   .   .   .w  .   %   .   .   %   .wr .=  .   .w  .   ",
			"  .   .   .r  .=  %   .   .   .   .   %   %   %   %   .r  .w= .w  .w  .r  .   ",
			".r  .=  .w  .r  .=  %   .   .   .w  .   %V2h%   %   .r  %   .w  .w  .   %   ",
			"  .=  %   .w  .r  .=  .   .   .   .   %   .rV2.r  .r  %   .=  .   .   .r  .   ",
			".r  %   %   .   .r  .=  .   %   .w  .r  .r  .rV2.r  .=  .=  %   .   %   %   ",
			"  .=r .V2h.w  .   .r  .=  %   .r  .wr .r  .=  .=  .=  .=  %   %   .   .r  .   ",
			"+$20.rV2.   %   %   .r  .=  .r  .r  .=  .=  .=  .=r .   %   %   %   %   .   ",
			"  .=A2.r  .w  %   %   .rA2.=r .=  .w= .=r +$20.   +$20.   %   %   .   .r  .   ",
			".   %   .   %   %   %   .rI2.=  .=r .w  .r  .=  .r  %   %   %   %   .   .r  ",
			"  .=  .r  .w  .   %   %   %   .   +   .w  .   .=  .S2v.I2v%   %   .   %   .   ",
			"%   %   .   .w  .   %   .N2h.   .r  .   .   .   .I2v.A2v.C2v%   %   %   .r  ",
			"  .=  .r  .   .   .   .   .   %   .   .w  .   .=  .N2v.S2v%   .   .   .   .   ",
			".   .=  .   .w  .   .   %   .   .r  %   %   .   .=  %   .   .   .   .   .r  ",
			"  .   .r  .   .   %   %   .   %   .r  .w  .   .   .   .   %   .   .   .   .   ",
			"%   .=  .r  .w  .   %   .   %   %   .w  .w  %   .=  %   .   .   %   .   .r  ",
			"  %   %   %   .   %   %   %   .   .r  %   .w  .   .   .   .   .   .   .r  .   ",
			"%   .=  .r  .w  .   %   %   .   .   .w  .   .   .=  %   .   %   .   .r  .   ",
			"  %   +$20.r  .   %   %   .   .   .r  %   .w  .   %   %   %   .   .   +$21.   ",
			"%   .=S2%I2 .w  %   .   .   .   %   .w  .   .w  .=  %   %   %   %   .r  .   ",
			"  %   .=  .r  .w  .   .   .   .   .r  %   .   .   .   .   .   .r  .r  .   .   ",
			".   .   %   .   .   .   %   .   .r  .w  %   .w  .=  .   %   .r  .r  %   .   ",
			"  %   .=  .r  .w  .   %   .   .   .   %   .   .w  .   .   +   .   .   .   .   ",
			"%   %H1 %H1 .w  .   %   .   .   .r  .w  %   %   .w= %   %   %   .r  %   .   ",
			"  %H1N.=A1.rN1.   .   .   .   %   %   %   .   .   .w  .w  %   .   .r  .   .   ",
			"%   +$10.rC1.wr .r  %   .   .   .r  .w  .   .   .=  .w  .w  %   %   .r  .   ",
			"  .r  .=r .A1y.r  .r  %   .   .C2 %   .   .   %   .   %   .w  %   %   .   .   ",
			".r  .r  .=  .w  %   .r  .   .   .rA2.w  .   .   .=  .   %   %   %   .r  .   ",
			"  .   .L1b.   .r  %   .r  .r  .I2 +$20%   .   .=  %   .   .w  %   .r  .   .   ",
			"%   .   .=  .w  .rH1.H1y.r  .r  .rH2.w  .   %   .   %   %   .w  %   .   .   ",
			"  .   .   .=  %I1 .I1 .   +   .rS2.wr %   .   .=  %   .   .   .   .r  .   %   ",
			".   .   %   .w  .rA1.C1 %   .   .S2h.r  %   +   .   .   .   .w  .   .   .   ",
			"  .   %   .=  .w  .w  .N1N.   .   .w  .r  .r  .=!2.   .   .   .   .r  .   %   ",
			"%   %   .   .=  .wr .w  .   .   .w  .   .r  .r  %   .   .   .w  %   %   %   ",
			"  .   %   .   .=  .   .   .   .   .   .   %   .=r .   .   .   .w  .r  .   .   ",
			".   .   .   %   .rH1.w  .   %   .w  .   %   %   .rH2.C2 .   .   .   %   .   ",
			"  .   .   %   .=  .rL1.w  %   .   .w  %   %   .=  .rI2.rA2.   .w  .r  .   %   ",
			".   .   .   %   +   .I1 .   %   .   .w  .   .   .   .rI2.rN2.   .wr .r  %   ",
			"  .   .   %   .=  .rA1.w  .   %   %   .w  .w  .w= .   .   .r  .r  .w  .r  .   ",
			".   .   .   .   .B1 .rL1.   .   %   %   .w  .w  .w  %   .   .r  .A2h.w  .r  ",
			"  .   .   .L1b.=  %   .w  %   .   .   %   .   .=  .w  %   %   +$20.I2 .   .r  ",
			"%   .   .B1b.   .A1y.rB1.w  .   .   %   %   .=  .   .w  .w  .rH2%   .   .   ",
			"  %   .   .   .=  .r  .r  %   .   .   .   .   .   %   .w  .wr %   %   .   %   ",
			"%   %   .   .   .=  %   .w  .   .   %   %   .=  .   %   .r  .w  %   %   .   ",
			"  .   %   .   +$13.r  .r  .w  .   .H1y.   +   %   .   .r  %   %   %   %   .   ",
			".   %   .   %   .=r .   .r  .w  .rI1.H1 %   .=  .   .r  %   .w  .   %   %   ",
			"  .   .   .   .r  .=  %   .r  .r  .rC1.L1 .=  %   .   .   %   .   .   %   %   ",
			".   .   .   .r  .   .   %   .r  +   .rA1.   .   %   .r  .   .w  %   %   %   ",
			"  .   .   .r  %   .=  %   %   %   .L1b.r  .=  %I1 .r  .B1b.   .   .   .   %   ",
			".   .   .   .   .   .=  %   %   .   .   .r  .rL1.rI1.B1y.   .w  .   .   %   ",
			"  .   .   .r  %   %   .   %   %   .   .   .=r .rB1.L1N.   %   %   .   .   %   ",
			".   .   .r  .   %   .=  .   %   .   .   %   +$10%   .A1b.   .w  %   %   .   ",
			"  .   .   .   %   %   .=  .   .   .   .   .=  .r  .   .   .w  .   .   .   .   " };

	/**
	 * @param variant terrain map variant
	 */
	public WarOpsScenario02(int variant)
	{
		// The scenario starts with enabled cleared, and the three fields set next hold resource
		// ids, not text.
		this.enabled = false;

		this.briefingId = R.string.warops_cam01_sc02_briefing;
		this.multiplayerBriefingId = R.string.warops_cam01_sc02_briefing_multiplayer;
		this.shortDescriptionId = R.string.warops_cam01_sc02_short_description;

		// Only the two win texts are turned into strings here, through getStatusText, at the
		// moment the scenario is constructed.
		GameEngine2 gameEngine = GameEngine2.getInstance();
		// Germany's ownerOfTown condition takes the town name as an extra entry, so its block has
		// four entries against Poland's three: Germany's condition names Lodz, and Poland's is
		// noEnemyUnitsOrTownsLeft.
		this.setVictoryConditions(new String[] { "Germany", gameEngine.getStatusText(R.string.warops_cam01_sc02_win_germany), "ownerOfTown",
				"Lodz", "Poland", gameEngine.getStatusText(R.string.warops_cam01_sc02_win_poland), "noEnemyUnitsOrTownsLeft" });

		// Here the terrain map is set before the town owners and aliases, whereas the first
		// scenario sets it last.
		this.setTerrainMap(mapLayout, variant);
		this.setTownOwners(objectives5);
		this.setAliases(outposts);
	}
}
