/*
 * Starts the first campaign's second mission and tests the movement search of OwnedOrEmptyRule on
 * the first player unit with at least five moves. Every tile findReachable returns must have a
 * findPath route that fits the remaining moves. computeCost is then sampled per terrain to pin the
 * step costs. Finally an enemy is put on an empty tile two hexes ahead, and the search runs again.
 * The new reachable set must be smaller, must enter at least one threatened tile, and must reach
 * each tile only from the start or from an unthreatened reachable tile.
 */
package com.evranex.pathing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.path.Path;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathFinderTest {
	/**
	 * A fresh HexNode is built for the lookup, so this finds a tile only if the collection's
	 * HexNode equality goes by column and row.
	 */
	private static boolean contains(Collection tiles, int column, int row) {
		return tiles.contains(new HexNode(column, row));
	}

	@Test
	public void reachableTilesAreAffordableAndStopInAnEnemyZoneOfControl() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 2, false);
		GameMap map = GameMap.getInstance();
		Unit car = null;
		// Keeps the first unit that qualifies; the test needs mission 1-2 to give player 0 such a
		// unit, or car stays null and the next calls throw.
		for (Unit u : game.players[0].getUnits())
			if (car == null && u.getMaxMoves() >= 5)
				car = u;
		WeightedRule rule = OwnedOrEmptyRule.getInstance();
		int moves = car.getRemainingMoves();

		// Every reachable tile has a path whose step costs (road 1, plains 2, forest 4 ...) fit the moves.
		Collection free = rule.findReachable(car.getX(), car.getY(), moves, car.getOwner(), car);
		HexNode ahead = null;
		for (Object o : free) {
			HexNode tile = (HexNode) o;
			Path path = rule.findPath(game, car.getX(), car.getY(), tile.getColumn(), tile.getRow(), car.getOwner(), car);
			assertNotNull(tile.toString(), path);
			int cost = path.totalCost(game, 1, car);
			// A path of length 2 is the start plus one step, and it is allowed to cost more than
			// the moves: with 3 moves left, a single step onto forest (4) still passes.
			assertTrue(tile + " costs " + cost, cost <= moves || path.getLength() == 2);
			// The first empty tile exactly two hexes away is kept as the enemy's later position;
			// without one, ahead stays null and the moveUnit call below throws.
			if (ahead == null && map.getUnitAt(tile.getColumn(), tile.getRow()) == null
					&& TileRange.distance(car.getX(), car.getY(), tile.getColumn(), tile.getRow()) == 2)
				ahead = tile;
		}
		// Step costs: a road 1 whatever the terrain, plains 2, forest 4.
		int[] cost = new int[33];
		for (int x = 0; x < map.getWidth(); x++)
			for (int y = 0; y < map.getHeight(); y++)
				cost[map.isRoad(x, y) ? 0 : map.getTerrain(x, y)] = game.computeCost(x, y, car);
		assertEquals(1, cost[0]);
		assertEquals(2, cost[1]);
		assertEquals(4, cost[5]);

		// An enemy two hexes away: the tiles next to it may be entered but not passed through.
		Unit enemy = game.players[1].getUnits().get(0);
		map.moveUnit(enemy, ahead.getColumn(), ahead.getRow());
		Collection zoc = rule.findReachable(car.getX(), car.getY(), moves, car.getOwner(), car);
		assertFalse(contains(zoc, ahead.getColumn(), ahead.getRow()));
		// Occupying ahead alone removes one tile, so requiring fewer than free.size() - 1 proves
		// the zone cut off more: with 40 free tiles, zoc may hold at most 38.
		assertTrue(zoc.size() < free.size() - 1);
		boolean entered = false;
		for (Object o : zoc) {
			HexNode tile = (HexNode) o;
			entered |= game.isThreatened(tile.getColumn(), tile.getRow(), car.getOwner());
			// A tile next to the start needs no feeder; any other tile must have a reachable,
			// unthreatened neighbour, because a threatened tile may be entered but not left.
			boolean fed = TileRange.distance(car.getX(), car.getY(), tile.getColumn(), tile.getRow()) == 1;
			for (Object n : TileRange.tilesInRange(tile))
				fed |= zoc.contains(n) && !game.isThreatened(((HexNode) n).getColumn(), ((HexNode) n).getRow(), car.getOwner());
			assertTrue(tile + " is reached only through the zone of control", fed);
		}
		// At least one threatened tile must still be enterable, so the zone stops movement rather
		// than blocking it.
		assertTrue(entered);
	}
}
