/*
 * Checks the fog of war that a Faction keeps in its TerrainMap: which hexes are visible now and
 * which have ever been discovered. The setup starts mission 1 of campaign 1 and finds an enemy
 * unit that the human player cannot see. The first test moves a unit beside that enemy, recomputes
 * sight with updateAllPlayers and checks every hex against a rule rebuilt in the test. The second
 * test switches fog off and on through applyFogSetting.
 */
package com.evranex.game.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TerrainMapFogTest {
	private GameEngine2 game;
	private Faction human;
	private TerrainMap fog;
	/**
	 * This is the last enemy unit in player 1's list that stands outside visible hexes at the
	 * start; both tests watch its hex change state.
	 */
	private Unit hidden;

	/** First mission of the first campaign, built as the main menu starts it. */
	@Before
	public void startMission() throws Exception {
		StartProgram.launch();
		game = StartProgram.startMission(1, 1, false);
		human = game.players[0];
		fog = human.getTerrainMap();
		for (Unit enemy : game.players[1].getUnits())
			if (!fog.isVisibleAt(enemy.getX(), enemy.getY()))
				hidden = enemy;
		assertNotNull("an enemy unit out of sight at the start", hidden);
	}

	@Test
	public void sightFollowsTheUnitsAndLeavesFogBehind() {
		GameMap map = GameMap.getInstance();
		// The array is indexed [y][x], row first, the reverse of the map calls; it records
		// visibility before the move so that discovery can be checked afterwards.
		boolean[][] seen = new boolean[map.getHeight()][map.getWidth()];
		for (int y = 0; y < map.getHeight(); y++)
			for (int x = 0; x < map.getWidth(); x++)
				seen[y][x] = fog.isVisibleAt(x, y);
		Unit scout = human.getUnits().get(0);
		// The loop walks the hidden unit's neighbours and moves the first own unit onto the first
		// empty one, which puts it at distance 1. If no neighbour is empty, the scout stays where
		// it is and the final assertion fails.
		for (Object n : HexGrid.getNeighbors(new HexNode(hidden.getX(), hidden.getY()), map.getWidth(), map.getHeight())) {
			HexNode node = (HexNode) n;
			if (map.getUnitAt(node.getColumn(), node.getRow()) == null) {
				map.moveUnit(scout, node.getColumn(), node.getRow());
				break;
			}
		}
		// Visibility is recomputed only here; without this call the fog would still reflect the
		// positions from before the move.
		game.updateAllPlayers();
		for (int y = 0; y < map.getHeight(); y++) {
			for (int x = 0; x < map.getWidth(); x++) {
				// Expected rule: a hex is visible when any own unit is within its vision range or
				// any own town is within one hex; every other hex must be fogged.
				boolean inSight = false;
				for (Unit own : human.getUnits())
					inSight |= HexGrid.distance(own.getX(), own.getY(), x, y) <= own.getVisionRange();
				for (TargetInfo town : human.getTargets())
					inSight |= HexGrid.distance(town.getX(), town.getY(), x, y) <= 1;
				assertEquals(x + "," + y, inSight, fog.isVisibleAt(x, y));
				// A hex seen once stays discovered even after it falls out of sight.
				if (seen[y][x])
					assertTrue(x + "," + y, fog.isDiscovered(x, y));
			}
		}
		assertTrue(fog.isVisibleAt(hidden.getX(), hidden.getY()));
	}

	@Test
	public void switchingFogOffShowsTheWholeMapAndOnHidesItAgain() {
		game.applyFogSetting(false);
		assertTrue(fog.isVisibleAt(hidden.getX(), hidden.getY()));
		// Switching fog back on hides the unit again, but its hex keeps the discovery it gained
		// while fog was off.
		game.applyFogSetting(true);
		assertFalse(fog.isVisibleAt(hidden.getX(), hidden.getY()));
		assertTrue(fog.isDiscovered(hidden.getX(), hidden.getY()));
	}
}
