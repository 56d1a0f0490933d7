/*
 * Robolectric test that starts a mission and checks two behaviours of the PrioritizingStrategist
 * that runs players[1]. First, processCells clears the passive flag only on a unit far from every
 * players[0] unit. Second, findBestMoveTarget picks an enemy unit exactly two hexes from a gun.
 * The units are taken from the live mission, so the asserts depend on that mission's starting
 * layout.
 */
package com.evranex.ai.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrioritizingStrategistTest {
	/**
	 * Returns the smallest hex distance from u to any players[0] unit, or 999 when that side has
	 * no units.
	 */
	private static int nearestGerman(GameEngine2 game, Unit u) {
		int min = 999;
		for (Unit g : game.players[0].getUnits())
			min = Math.min(min, HexGrid.distance(u.getX(), u.getY(), g.getX(), g.getY()));
		return min;
	}

	@Test
	public void passiveUnitsWakeByEnemyDistanceAndGunsFindUnitsInRange() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 2, false);
		game.setCurrentPlayer(1);
		PrioritizingStrategist polish = (PrioritizingStrategist) game.players[1].getAi().getGame();
		Unit far = null, near = null, gun = null;
		for (Unit u : game.players[1].getUnits()) {
			// Strict comparisons keep the first unit found when two are tied.
			if (far == null || nearestGerman(game, u) > nearestGerman(game, far))
				far = u;
			if (near == null || nearestGerman(game, u) < nearestGerman(game, near))
				near = u;
			// The first unit with defense 2 is taken as the gun, so the mission must contain one.
			if (gun == null && u.getDefense() == 2)
				gun = u;
		}

		// A PASSIVE unit (flag 1) wakes only when no enemy is within 8; its own side does not count.
		assertTrue(nearestGerman(game, far) > 8 && nearestGerman(game, near) <= 8);
		// Both units get flag 1 before the call, so each starts out passive.
		far.addStatusFlag(1);
		near.addStatusFlag(1);
		Vector<Unit> both = new Vector<Unit>();
		both.add(far);
		both.add(near);
		polish.processCells(both);
		assertFalse(far.hasStatusFlag(1));
		assertTrue(near.hasStatusFlag(1));

		// A gun with range 2 finds a German unit two hexes away, next to a town or not.
		Unit german = game.players[0].getUnits().get(0);
		HexNode spot = null;
		// Picks the first empty tile at exactly distance 2. Nearer tiles that tilesInRange returns
		// are skipped by the distance check.
		for (Object o : TileRange.tilesInRange(new HexNode(gun.getX(), gun.getY()), 2))
			if (spot == null && HexGrid.distance(gun.getX(), gun.getY(), ((HexNode) o).getColumn(), ((HexNode) o).getRow()) == 2
					&& GameMap.getInstance().getUnitAt(((HexNode) o).getColumn(), ((HexNode) o).getRow()) == null)
				spot = (HexNode) o;
		// Moving the first players[0] unit to that tile puts an enemy at range 2 from the gun.
		GameMap.getInstance().moveUnit(german, spot.getColumn(), spot.getRow());
		Unit target = polish.findBestMoveTarget(gun);
		assertNotNull(target);
		assertEquals(game.players[0], target.getOwner());
		// The target must sit exactly two hexes away, as the moved unit does.
		assertEquals(2, HexGrid.distance(gun.getX(), gun.getY(), target.getX(), target.getY()));
	}
}
