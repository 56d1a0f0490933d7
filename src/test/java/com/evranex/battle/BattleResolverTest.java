/*
 * Checks through BattleResolver how terrain and rivers scale the two sides' ratings in a one-sided
 * attack, and that a plain attack ends for an attacker killed by return fire from a second enemy
 * unit. Both tests start mission 1 of campaign 1 through StartProgram and then edit the shared
 * GameMap singleton in place. Each test therefore calls launch and startMission first, and every
 * later setting it makes acts on the map that mission set up.
 */
package com.evranex.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleResolverTest {
	@Test
	public void terrainAndRiversChangeTheBattleOdds() throws Exception {
		StartProgram.launch();
		final GameEngine2 game = StartProgram.startMission(1, 1, false);
		final GameMap map = GameMap.getInstance();
		final Unit attacker = game.players[0].getUnits().get(0);
		final Unit defender = game.players[1].getUnits().get(0);
		final int x = defender.getX(), y = defender.getY();
		// Both hexes are cleared of rivers first, so the plains baseline carries no river factor
		// from the mission's own map; otherwise the 0.7 ratios below would be measured against a
		// rating that is already reduced.
		map.setRiver(x, y, false);
		map.setRiver(attacker.getX(), attacker.getY(), false);

		map.setTerrain(x, y, 1); // plains
		// open is the baseline on plains with no rivers; every later rating is compared to it with
		// a tolerance of 1e-4 to absorb float rounding.
		final BattleResult open = BattleResolver.attackOneSided(attacker, defender);
		map.setTerrain(x, y, 5); // forest defends half as well again
		// Example: a baseline defender rating of 10 must come out as 15 on terrain 5.
		assertEquals(open.getDefenderRating() * 1.5f, BattleResolver.attackOneSided(attacker, defender).getDefenderRating(), 1e-4);

		// Terrain goes back to 1 so that the river factor is measured alone and not on top of the
		// forest bonus.
		map.setTerrain(x, y, 1);
		map.setRiver(x, y, true); // a defender in a river fights at 70 %
		assertEquals(open.getDefenderRating() * 0.7f, BattleResolver.attackOneSided(attacker, defender).getDefenderRating(), 1e-4);
		// The defender's river is removed before the attacker's is set, so only the attacker's
		// factor applies in wet.
		map.setRiver(x, y, false);
		map.setRiver(attacker.getX(), attacker.getY(), true); // so does an attacker
		final BattleResult wet = BattleResolver.attackOneSided(attacker, defender);
		assertEquals(open.getAttackerRating() * 0.7f, wet.getAttackerRating(), 1e-4);
		// A river under the attacker must leave the defender's rating untouched.
		assertEquals(open.getDefenderRating(), wet.getDefenderRating(), 1e-4);
	}

	@Test
	public void anAttackerKilledByCounterfireFightsNoFurther() throws Exception {
		StartProgram.launch();
		final GameEngine2 game = StartProgram.startMission(1, 1, false);
		final Unit attacker = game.players[0].getUnits().get(0);
		// defender becomes the first enemy unit whose canSwimUnit() is false, and gun the last one
		// for which it is true; if either stays null, place() throws.
		Unit defender = null, gun = null;
		for (Unit u : game.players[1].getUnits()) {
			if (u.canSwimUnit()) gun = u; // artillery fires back
			else if (defender == null) defender = u;
		}
		// The defender stands next to the attacker and the gun two hexes away, so the gun can only
		// join the fight by firing from range.
		place(defender, attacker, 1);
		place(gun, attacker, 2);
		// With 1 health, any damage from return fire kills the attacker.
		attacker.setHealth(1);
		// Read before the attack so the test can show that the defender neither lost health nor
		// gained a victory.
		final int defenderWins = defender.getVictories(), defenderHealth = defender.getHealth();

		final BattleResult result = BattleResolver.attackPlain(attacker, defender);
		assertFalse(attacker.isAlive2());
		assertFalse(game.players[0].getUnits().contains(attacker));
		assertFalse("a dead attacker is not victorious", result.isAttackerVictorious());
		// The attacker dies before it strikes, so the defender keeps all its health.
		assertEquals(defenderHealth, defender.getHealth());
		assertEquals("the gun's kill is not the defender's", defenderWins, defender.getVictories());
		assertTrue(gun.hasStatusFlag(4));
	}

	/** Moves unit to the first free passable hex at distance d from other. */
	private static void place(Unit unit, Unit other, int d) {
		final GameMap map = GameMap.getInstance();
		// The scan runs column by column, so the hex chosen has the lowest x, then the lowest y,
		// among hexes that are empty, passable and exactly d away; if none is found the unit stays
		// where it was and the method returns silently.
		for (int x = 0; x < map.getWidth(); x++)
			for (int y = 0; y < map.getHeight(); y++)
				if (map.getUnitAt(x, y) == null && map.isPassable(x, y) && HexGrid.distance(x, y, other.getX(), other.getY()) == d) {
					map.moveUnit(unit, x, y);
					return;
				}
	}
}
