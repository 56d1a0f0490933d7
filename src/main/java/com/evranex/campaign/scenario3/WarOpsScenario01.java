/*
 * Sets up a two-side scenario from fixed data and runs a five-step tutorial for a single human
 * player. The constructor passes a town ownership list, one alias, the terrain layout and the
 * victory conditions to the base class. Each onStart call first tests whether the current message
 * level's condition is met and moves to the next message if so. It then re-reads the level and
 * shows that step's three tutorial texts. The unit examined in step 2 is kept in a field so it
 * survives between calls.
 */
package com.evranex.campaign.scenario3;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * First scenario of WarOps campaign 1, with the tutorial steps
 * 
 */
public class WarOpsScenario01 extends TwoSideScenario
{
	/**
	 * Single entry handed to setAliases in the constructor.
	 */
	private String[] outposts =
		{ "Smialy" };

	/**
	 * Alternates town name and owning side, giving five pairs for setTownOwners; the "Victory
	 * point 1" entry is the one tutorial step 5 looks up by name.
	 */
	private String[] objectives4 = { "Victory point 1", "Polish", "Lobodno", "Polish", "Deployment point", "German", "Mokra", "Polish", "Klobuck",
			"Polish" };

	/**
	 * One string per map row, read by setTerrainMap together with the constructor's variant; rows
	 * alternate between starting at the first column and starting after two spaces.
	 */
	private String[] mapLayout =
		{
			"%   %   .   .r  .   %   %   .r  .   .r  .   .   %   .r  .   .w  %   ",
			"  %   .   .   .   %   %   %   .   .   %   .r  .r= .r  %   %   .   .w  ",
			".   %   .   .r  .   %   %   .r  .   .r  .r  .r  .r  %   %   .w  .w  ",
			"  %   .   .   .r  %   .   .r  .r  .r  .r  .   .=!2%   %   %   .w  %   ",
			".   %   .   .   .r  .   .r  .   .r  .   .w  .r  .   .   .   .   %   ",
			"  .   .   .   .   .r  .r  .   .   .w  .w  .wr .w= %   .   .   .w  %   ",
			".   .   .   .   %   .r  .   .   .w  .w  .   .w  .w  .w  .   .w  %   ",
			"  .   %   .H1b%   .   .   .   .w  %   .   .r  .=  .w  .w  .w  %   %   ",
			".   %   %   .   %   .r  .   .w  %   .w  .   .r  .   .   .w  %   %   ",
			"  .   %   .A1b.I1b.   .   .w  %   .w  .   %   .=  %   .   %   %   %   ",
			".   .   .   .H1y.B1b.rI2.w  .   .w  .   .   .r  %   .   .w  .   %   ",
			"  .   .   .L1y.I1 .   .wr .   .   %   %   .r  .r= .   .   .   %   .r  ",
			".   %   .w  .C1 .B1 .w  .r  .   .w  .tI2%   %   .r  .   .w  %   .r  ",
			"  .   %   %   .A1v.   .   .   .w  .   %   .r  .=  %   .   .w  .r  %   ",
			".   .   .w  .   %   .w  .#20.w  .   .tN2%   %   .r  %   .   .w  .   ",
			"  .   .   .w  %   .w  .I2 .r  :   .   .   .r  .=  .r  .   .   .wr .   ",
			".   .   %   .w  .w  .   .   .r  .   .tI2%   %   +   .C2h.   .   .w  ",
			"  .r  .r  .r  .w  %   .   +   .rI2%   %   .r  .=  .rS2.   .   .r  .   ",
			".r  .r  .r  .r  %   .L1 +   .   %   %   .rV2.=  .   .   .   .   .w  ",
			"  .   .   %   .   %   .   .   .rS2%   .U2 %   .   .rV2.   .   .r  .   ",
			".   .   .   .r  .L1 .A1 .   %   %   %   .r  .=  +   .   .   +$20.w  ",
			"  .   .   .   .rL1%   .B1 .   .r  .   +   .=  .   .r  .   .   .r  %   ",
			".   .   .   .N1 .H1 .L1 .   %   .tI2%   .r  %   +   +   .   .r  .w  ",
			"  .   .   .I1N.#12.A1N.C1 +   .r  .   .#20.=  .A2h.r  .   .r  .w  %   ",
			".   .   .H1b.I1 .rA1.rL1.   .r  .tN2.   +   %   .V2v.   +   .   %   ",
			"  .   .   .A1b.A1y.r  .r  .   +   .   .r  .=  +   .r  .   .r  .w  %   ",
			".   .   .   .   .   .   .r  .r  .tH2.   .r  %   %   .   .r  .w  .   ",
			"  .   .   .   .   .I1v.B1N.r  .r  %   %   .=  %   .r  .r  .w  %   .w  ",
			".   .   .   .   .C1b.I1 .B1y+   .tI2.U2 .rV2%   %   .r  .w  %   .w  ",
			"  .   .   .   %   .A1 .L1v%   .r  %   :   .=  %   .   .w  %   .w  %   ",
			"%   .   .   %   %   .L1b.   .   .r  %   .r  :   %   .wr %   %   %   ",
			"  .   .   %   %   %   %   %   .   .I2v+   .=  .w  .w  +H2 %   %   %   ",
			".   .   .   .   %   .   .   .   .r  .w  .wr .w  .w  .rN2+   %   .   ",
			"  .   .   %   .   :   %   .   .   .wr .w  .w= .   .rI2.r  %   .   .   ",
			".   .   .   %   %   .   .   .   .w  .r  .r  .   .w  .   .r  %   .   ",
			"  .   .   .   %   :   .   .   .w  .t  .r  .r= .w  .r  .   .r  .   .w  ",
			".   .   .   .   %   .   .   .   .   .tI2.   .wr .rN2.   .   .   .w  ",
			"  .   %   .   .   .   .   .   .   .   .   .=  .rA2+I2h+   .r  .   .   ",
			"%   .w  %   .   .   %   .   .   %   .t  .=  .w  +$25.   .   .   .w  ",
			"  %   .w  .   .   %   %   .   %   .   .   .w  .rH2+   .   .r  .   .   ",
			".r  .   .w  .   %   %   .   .   .w  .w  .w= .r  .r  .   .   .r  .w  ",
			"  .r  .   .w  .r  %   .   .   .w  .w  ~w  .   +   .r  .   +   .wr .   ",
			".   .r  .   .wr .r  .   .   .w  %   %   .=  .r  .   .r  .   .   .r  ",
			"  .   .r  .r  .   .r  .   .w  .   %   %   .   %   .   .   .   .w  .r  " };

	/**
	 * Unit last examined by tutorial step 2; it lets the range check go on after the player
	 * deselects the unit, and it is written only when step 2 has a unit to work with.
	 */
	private Unit cachedMission = null;

	/**
	 * @param variant terrain map variant
	 */
	public WarOpsScenario01(int variant)
	{
		this.enabled = false;

		this.briefingId = R.string.warops_cam01_sc01_briefing;
		this.multiplayerBriefingId = R.string.warops_cam01_sc01_briefing_multiplayer;
		this.shortDescriptionId = R.string.warops_cam01_sc01_short_description;

		GameEngine2 gameEngine = GameEngine2.getInstance();
		// Each side is listed with its win text, already resolved through getStatusText, and a
		// condition keyword: Germany needs ownAllTowns and Poland needs noEnemyUnitsOrTownsLeft.
		this.setVictoryConditions(new String[] { "Germany", gameEngine.getStatusText(R.string.warops_cam01_sc01_win_germany), "ownAllTowns",
				"Poland", gameEngine.getStatusText(R.string.warops_cam01_sc01_win_poland), "noEnemyUnitsOrTownsLeft" });

		this.setTownOwners(objectives4);
		this.setAliases(outposts);
		// The variant argument is used only here, to pick the variant of the terrain layout.
		this.setTerrainMap(mapLayout, variant);
	}

	@Override
	public void onStart()
	{
		GameEngine2 gameEngine = GameEngine2.getInstance();
		int messageLevel = gameEngine.getMessageLevel();
		// The tutorial runs only at a nonzero message level, in a game that is not multiplayer,
		// while the current player has no AI attached; otherwise onStart does nothing.
		if (messageLevel != 0 && gameEngine.isMultiplayer() == false && gameEngine.getCurrentPlayer().getAi() == null)
		{
			GameEngine engine = GameEngine.getInstance();
			// Advance to the next tutorial message once the current step's condition is met
			switch (messageLevel)
			{
				// Step 1 passes as soon as any unit is selected.
				case 1:
					if (engine.getSelected() != null)
					{
						gameEngine.nextMessage();
					}

					break;
				case 2:
					// Search for enemy units
					Unit attackingUnit = engine.getSelected();

					// Falling back to the cached unit keeps step 2 checkable on a later call when
					// nothing is selected.
					if (attackingUnit == null)
					{
						attackingUnit = this.cachedMission;
					}

					if (attackingUnit != null)
					{
						this.cachedMission = attackingUnit;

						// The radius is the unit's getDefense value, so a unit with defense 2
						// scans the tiles TileRange returns for radius 2 around the unit's own
						// position.
						Collection<HexNode> inRange = TileRange.tilesInRange(new HexNode(attackingUnit.getX(), attackingUnit.getY()),
								attackingUnit.getDefense());
						Collection<Unit> targets = new Vector<Unit>();
						GameMap map = GameMap.getInstance();

						Iterator<HexNode> entries = inRange.iterator();

						while (entries.hasNext())
						{
							HexNode cursor = entries.next();
							// Empty tiles give null and friendly units fail isEnemyOfCurrent, so
							// only enemy units are collected.
							Unit targetUnit = (Unit) map.getUnitAt(cursor.getColumn(), cursor.getRow());

							if (targetUnit != null && gameEngine.isEnemyOfCurrent(targetUnit))
							{
								targets.add(targetUnit);
							}
						}

						// The collected units are only tested for emptiness, so one enemy in range
						// is enough to advance.
						if (!targets.isEmpty())
						{
							gameEngine.nextMessage();
						}
					}
					break;
				case 3:
					// Check if a battle took place
					Boolean tutorialBattle = (Boolean) this.getProperty("tutBattleFought");

					// The property stays null until something stores it, and null counts the same
					// as false.
					if (tutorialBattle != null && tutorialBattle)
					{
						gameEngine.nextMessage();
					}
					break;
				case 4:
					// Check if an enemy unit died
					Boolean tutorialEnemyDied = (Boolean) this.getProperty("tutEnemyKilled");

					// Same null-as-false rule as step 3, applied to the kill flag.
					if (tutorialEnemyDied != null && tutorialEnemyDied)
					{
						gameEngine.nextMessage();
					}
					break;
				case 5:
					// Check if you captured a victory point
					if (gameEngine.findTargetByName("Victory point 1").getOwner().equals(gameEngine.players[0]))
					{
						gameEngine.nextMessage();
					}
					break;
				case 6:
					// Clearing the level ends the tutorial: the display switch below is skipped,
					// and the guard at the top stops later calls.
					gameEngine.setMessageLevel(0);
					break;
			}

			// Re-read because the switch above may have moved the level on or cleared it, so the
			// texts shown match the level as that switch left it.
			messageLevel = gameEngine.getMessageLevel();

			if (messageLevel != 0)
			{
				switch (messageLevel)
				{
					case 1:
						gameEngine.showTutorialStep(R.string.tutorialStep1a, R.string.tutorialStep1b, R.string.tutorialStep1c);
						break;
					case 2:
						gameEngine.showTutorialStep(R.string.tutorialStep2a, R.string.tutorialStep2b, R.string.tutorialStep2c);
						break;
					case 3:
						gameEngine.showTutorialStep(R.string.tutorialStep3a, R.string.tutorialStep3b, R.string.tutorialStep3c);
						break;
					case 4:
						gameEngine.showTutorialStep(R.string.tutorialStep4a, R.string.tutorialStep4b, R.string.tutorialStep4c);
						break;
					case 5:
						gameEngine.showTutorialStep(R.string.tutorialStep5a, R.string.tutorialStep5b, R.string.tutorialStep5c);
						break;
					// Level 6 shows nothing; the next call clears the level in the first switch.
					case 6:
						break;
				}
			}
		}
	}
}
