/*
 * Holds scenario tests together with shared helpers that change town and unit ownership. The first
 * test starts every mission of both campaigns and checks the basic setup of each: player names,
 * map size, towns, units, victory conditions, enmity, which side the AI plays, and that no
 * observers are attached. The second test drives the tutorial of mission 1-1 step by step. It sets
 * up each step's condition and then calls onStart, which advances the message level from 1 to 5.
 * After Victory point 1 is captured, the level drops to 0.
 */
package com.evranex.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenarioCampaignsTest {
	/** Captures a town the way a unit moving in does: a unit of the capturer steps onto it. */
	public static void capture(Faction by, TargetInfo town) {
		GameMap map = GameMap.getInstance();
		// Any occupant is cleared first, so the capturer lands on an empty town tile.
		Unit there = (Unit) map.getUnitAt(town.getX(), town.getY());
		if (there != null)
			remove(there);
		// Uses the capturer's first unit; a faction without units throws here.
		Unit mover = by.getUnits().get(0);
		map.moveUnit(mover, town.getX(), town.getY());
		// moveUnit only places the unit; tryMove then runs the engine's move handling on the new
		// tile, as a real move would.
		GameEngine.getInstance().tryMove(mover, false, false);
	}

	/** Takes a unit off the map and out of its side. */
	public static void remove(Unit unit) {
		GameMap.getInstance().removeUnit(unit);
		// The unit is taken off both the map and its owner's list, so neither keeps a unit the
		// other has dropped.
		unit.getOwner().removeUnit(unit);
	}

	/** Hands a town over as a capture does, without a unit moving in (so no victory check runs). */
	public static void handOver(TargetInfo town, Faction taker) {
		// The old owner must be read before setOwner, since getOwner would then return the taker;
		// a town with no owner throws here.
		town.getOwner().removeCity(town);
		town.setOwner(taker);
		taker.addTarget(town);
	}

	@Test
	public void everyMissionOfBothCampaignsBuilds() throws Exception {
		StartProgram.launch();
		// Two campaigns of seven missions each, so fourteen starts; every start rebuilds the
		// engine and the GameMap singleton.
		for (int campaign = 1; campaign <= 2; campaign++) {
			for (int mission = 1; mission <= 7; mission++) {
				GameEngine2 game = StartProgram.startMission(campaign, mission, false);
				String where = "campaign " + campaign + " mission " + mission;
				// Player 0 is the human side: Germany in campaign 1, Poland in campaign 2.
				assertEquals(where, campaign == 1 ? "Germany" : "Poland", game.players[0].getName());
				assertTrue(where, GameMap.getInstance().getWidth() > 10 && GameMap.getInstance().getHeight() > 10);
				assertTrue(where, game.players[0].getTargets().size() + game.players[1].getTargets().size() > 0);
				for (Faction f : game.players) {
					assertTrue(where, f.getUnits().size() > 0);
					assertTrue(where, f.getVictoryConditions().getConditions().size() > 0);
				}
				assertTrue(where, game.players[0].isEnemy(game.players[1]));
				// Only player 1 has an AI, so player 0 is always the one driven by input.
				assertTrue(where, game.players[0].getAi() == null && game.players[1].getAi() != null);
				assertEquals(where, 0, game.getObservers().size()); // no 1939 mission scripts orders
			}
		}
	}

	@Test
	public void tutorialAdvancesThroughItsStepsAndEnds() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 1, false);
		ScenarioBase tutorial = game.getEventLog();
		// The tutorial begins at step 1; each onStart checks the current step's condition and
		// raises the level once that condition holds.
		assertEquals(1, game.getMessageLevel());
		// step 1: select a unit
		Unit unit = game.players[0].getUnits().get(0);
		GameEngine.getInstance().setSelected(unit);
		tutorial.onStart();
		assertEquals(2, game.getMessageLevel());
		assertEquals(game.getStatusText(R.string.tutorialStep2a), game.getStatusLines()[0]);
		// step 2: an enemy in range of the selected unit
		Unit enemy = game.players[1].getUnits().get(0);
		GameMap map = GameMap.getInstance();
		// Moves the selected unit onto the first empty, passable neighbour of the enemy. If none
		// exists, the unit stays put and the level-3 check fails.
		for (Object n : HexGrid.getNeighbors(new HexNode(enemy.getX(), enemy.getY()), map.getWidth(), map.getHeight())) {
			HexNode node = (HexNode) n;
			if (map.getUnitAt(node.getColumn(), node.getRow()) == null && map.isPassable(node.getColumn(), node.getRow())) {
				map.moveUnit(unit, node.getColumn(), node.getRow());
				GameEngine.getInstance().tryMove(unit, true, false); // end of a move: the view is updated
				break;
			}
		}
		tutorial.onStart();
		assertEquals(3, game.getMessageLevel());
		// steps 3 and 4: a battle fought and an enemy unit killed, as the battle screen records them
		tutorial.setProperty("tutBattleFought", true);
		// The level after the battle alone is not checked; only the level after both flags are set
		// must be 5.
		tutorial.onStart();
		tutorial.setProperty("tutEnemyKilled", true);
		tutorial.onStart();
		assertEquals(5, game.getMessageLevel());
		// step 5: capture Victory point 1; then the tutorial ends
		capture(game.players[0], game.findTargetByName("Victory point 1"));
		tutorial.onStart();
		// Level 0 marks the tutorial as finished.
		assertEquals(0, game.getMessageLevel());
	}
}
