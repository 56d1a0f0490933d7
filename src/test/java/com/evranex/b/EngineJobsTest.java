/*
 * Each test starts a fresh mission and drives the engine directly, checking its rules against
 * fixed map positions. handleTileClick selects, moves and aims. The pending GameEvent marks each
 * tile 0 for reachable, 1 for not reachable and 2 for attackable. The tests cover zones of
 * control, combat with counterfire, alliances, village capture and income, healing, and both ways
 * a mission ends.
 */
package com.evranex.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.battle.BattleResolver;
import com.evranex.battle.BattleResult;
import com.evranex.game.action.ArmyMoveAction;
import com.evranex.game.action.BattleIntroAction;
import com.evranex.game.action.ResetAction;
import com.evranex.game.faction.Faction;
import com.evranex.pathing.OwnedOrEmptyRule;
import com.evranex.scenario.ScenarioCampaignsTest;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.range.GameEvent;
import com.evranex.terrain.Unit;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's jobs on campaign 1, mission 1 (Mokra), started as the main menu starts it: the
 * human Germans at turn 1 against the Polish AI.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
	/**
	 * These fields are set again before every test, from a newly launched and loaded mission.
	 */
	private GameEngine2 game;
	private GameEngine engine;
	private GameMap map;
	private Faction germany;
	private Faction poland;

	@Before
	public void newGame() throws Exception {
		// launch clears the singletons, so the map and the factions are fresh for each test.
		StartProgram.launch();
		game = StartProgram.startMission(1, 1, false);
		engine = GameEngine.getInstance();
		map = GameMap.getInstance();
		germany = game.players[0];
		poland = game.players[1];
	}

	private Unit unitAt(int x, int y) {
		return (Unit) map.getUnitAt(x, y);
	}

	@Test
	public void tappingAUnitSelectsItAndMarksItsReachableTiles() {
		Unit tank = unitAt(10, 9);
		engine.handleTileClick(10, 9);
		assertSame(tank, engine.getSelected());
		GameEvent range = game.getPendingEvent();
		assertEquals(0, range.getValue(10, 9));
		assertEquals(0, range.getValue(12, 9));
		assertEquals(1, range.getValue(13, 9)); // beyond its 4 moves
		assertEquals(1, range.getValue(10, 10)); // own unit there
	}

	@Test
	public void aMovePaysThePathCostAndStopsInTheEnemyZoneOfControl() {
		Unit tank = unitAt(10, 9);
		// The path cost comes from the rule itself, so the test does not fix terrain costs. The
		// tank starts with 4 moves, so 4 − cost must remain.
		int cost = OwnedOrEmptyRule.getInstance().findPath(game, 10, 9, 11, 8, germany, tank).totalCost(game, 1, tank);
		engine.handleTileClick(10, 9);
		engine.handleTileClick(11, 8); // next to the Polish infantry at 11,7
		assertSame(tank, unitAt(11, 8));
		assertNull(map.getUnitAt(10, 9));
		assertEquals(4 - cost, tank.getRemainingMoves());
		// Clicking the moved tank again selects it once more, which produces a new range for its
		// new tile.
		engine.handleTileClick(11, 8);
		GameEvent range = game.getPendingEvent();
		assertEquals(1, range.getValue(12, 9)); // no further move out of the zone of control
		assertEquals(2, range.getValue(11, 7)); // but the enemy can be attacked
	}

	@Test
	public void anAttackDamagesKillsAndDrawsCounterfire() {
		Unit tank = unitAt(10, 9);
		Unit infantry = unitAt(11, 7);
		// The Polish gun is moved from 23,18 to 12,9, close to the tank's new tile at 11,8, so it
		// can fire back.
		Unit gun = unitAt(23, 18); // Polish artillery, range 1-2
		map.moveUnit(gun, 12, 9);
		// With 2 health left, the infantry dies in the attack.
		infantry.setHealth(2);
		engine.handleTileClick(10, 9);
		engine.handleTileClick(11, 8);
		engine.handleTileClick(11, 8);
		// Select, move next to the enemy, select again, then click the enemy to reach the attack
		// preview in phase 2.
		engine.handleTileClick(11, 7);
		assertEquals(2, game.getPhase());
		assertSame(infantry, engine.getLastTarget());
		BattleResult result = engine.moveUnitSilently(tank, infantry, false); // the screen's "Attack"
		assertNotNull(result.getCounterfire());
		assertTrue(gun.hasStatusFlag(4));
		assertTrue(tank.getHealth() < tank.getMaxHealth());
		assertFalse(infantry.isAlive2());
		assertNull(map.getUnitAt(11, 7));
		assertFalse(poland.getUnits().contains(infantry));
		assertTrue(result.isAttackerVictorious());
		// Poland losing the unit must leave a message for Poland.
		assertTrue(poland.hasMessages()); // told of its loss
	}

	@Test
	public void attackingAnAllyAsksFirstAndThenEndsTheAllianceWithWar() {
		// Poland is made an ally first, so that the attack has to ask before it happens.
		game.clearEnemies(germany, poland);
		game.linkFactions(germany, poland);
		Unit tank = unitAt(10, 9);
		Unit infantry = unitAt(11, 7);
		engine.handleTileClick(10, 9);
		engine.handleTileClick(11, 8);
		engine.handleTileClick(11, 8);
		engine.handleTileClick(11, 7);
		assertEquals(9, game.getPhase()); // "declare war on our allies?"
		new ArmyMoveAction(infantry, tank).execute(); // the dialog's "Attack!"
		assertEquals(2, game.getPhase());
		// The attack ends the alliance on both sides and turns it into war.
		assertTrue(germany.isEnemy(poland));
		assertFalse(germany.isAlly(poland));
		assertFalse(poland.isAlly(germany));
	}

	@Test
	public void theSideThatLosesLessWinsTheBattle() {
		Unit tank = unitAt(10, 9);
		Unit infantry = unitAt(11, 7);
		// The tank is placed next to the infantry directly, and the battle is resolved with no
		// dialog. Losses are counted as 10 − health.
		map.moveUnit(tank, 11, 8);
		BattleResult result = BattleResolver.attackPlain(tank, infantry);
		assertTrue(10 - infantry.getHealth() > 10 - tank.getHealth());
		assertTrue(result.isAttackerVictorious());
	}

	/** Puts the armoured car next to the Polish village and walks it in, as the player does. */
	private TargetInfo captureVillage() {
		// The unit at 11,11 is moved to 13,7, next to the village at 12,7.
		map.moveUnit(unitAt(11, 11), 13, 7);
		game.lockCurrent(); // its sight, as after any move
		engine.handleTileClick(13, 7);
		engine.handleTileClick(12, 7);
		// Closing the capture message completes the capture, so the village's new owner can be
		// read.
		game.getPendingListener().execute(); // closing the capture message
		return (TargetInfo) map.getObjectAt(12, 7);
	}

	@Test
	public void aCapturedVillageChangesOwnerPaysIncomeAndIsAnnounced() {
		int gold = germany.getGold();
		assertFalse(poland.hasMessages());
		TargetInfo village = captureVillage();
		assertSame(germany, village.getOwner());
		assertTrue(germany.getTargets().contains(village));
		assertFalse(poland.getTargets().contains(village));
		assertEquals(89, game.getActionIndex()); // the village picture
		assertTrue(poland.hasMessages());
		// One turn loop pays income.
		game.runTurnLoop();
		assertEquals(gold + 10 + 5, germany.getGold()); // deployment point and village
	}

	@Test
	public void healingRestoresTheUnitForItsMissingHealthInGold() {
		Unit tank = unitAt(10, 9);
		tank.setHealth(6);
		germany.setGold(3);
		// The tank lacks 4 of 10 health. With 3 gold, healing does nothing and returns 0.
		assertEquals(0, ((AndroidGameEngine) engine).attemptUnitHealing(tank));
		germany.setGold(10);
		// With 10 gold, healing costs 4, one for each missing point, leaves 6 gold and full
		// health, and uses up all moves.
		assertEquals(2, ((AndroidGameEngine) engine).attemptUnitHealing(tank));
		assertEquals(10, tank.getHealth());
		assertEquals(6, germany.getGold());
		assertEquals(0, tank.getRemainingMoves());
	}

	@Test
	public void takingTheLastPolishTownWinsTheMission() {
		TargetInfo village = (TargetInfo) map.getObjectAt(12, 7);
		// The targets Vector is copied because handOver changes Poland's targets during the loop.
		// Only the village at 12,7 stays Polish.
		for (TargetInfo town : new Vector<TargetInfo>(poland.getTargets()))
			if (town != village)
				ScenarioCampaignsTest.handOver(town, germany);
		captureVillage();
		assertEquals(3, game.getPhase());
		assertEquals(germany.getVictoryConditions().getName(), game.getPendingAction());
		assertTrue(game.getPendingListener() instanceof BattleIntroAction);
		// Winning mission 1 of campaign 1 records a score of 1 for the campaign.
		assertEquals(1, game.getScoreFor(1)); // mission 1 of campaign 1 won
	}

	@Test
	public void losingAllUnitsAndTownsIsADefeatAtTheTurnStart() {
		// The units are iterated over a copy, since removing a unit changes Germany's list.
		for (Unit unit : new Vector<Unit>(germany.getUnits()))
			ScenarioCampaignsTest.remove(unit);
		// Losing the depot at 7,11 leaves Germany with no unit and, the test expects, no town.
		TargetInfo depot = (TargetInfo) map.getObjectAt(7, 11);
		ScenarioCampaignsTest.handOver(depot, poland);
		// The defeat is found when the turn starts. It must end in phase 3 with Poland's victory
		// text and a reset as the next step.
		game.showTurnStart();
		assertEquals(3, game.getPhase());
		assertEquals(poland.getVictoryConditions().getName(), game.getPendingAction());
		assertTrue(game.getPendingListener() instanceof ResetAction);
	}
}
