/*
 * Checks, for every tile of mission 1-1's map, the five six-bit side masks the map stores. For
 * each layer, a side bit is set when the tile and its neighbour on that side both have the layer:
 * road, river, rail or trench. The coast bit is set instead when a land tile borders terrain 0 or
 * 3. The side helper turns a neighbour's position into its bit. At least one road tile must exist,
 * so the test cannot pass on an empty layer.
 */
package com.evranex.targeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.path.HexNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMapLayersTest {
	/** Side bit of neighbour n of (x,y): N 1, NE 2, SE 4, S 8, SW 16, NW 32; the upper row of a side column is parityLimit. */
	private static int side(int x, int y, HexNode n) {
		// A neighbour in the same column is straight above (bit 1) or below (bit 8).
		if (n.getColumn() == x)
			return n.getRow() < y ? 1 : 8;
		// In a side column, the neighbour whose row equals parityLimit(x, y) is the upper one; the
		// other is the lower one.
		boolean upper = n.getRow() == TileRange.parityLimit(x, y);
		if (n.getColumn() > x)
			return upper ? 2 : 4;
		return upper ? 32 : 16;
	}

	@Test
	public void sideMasksOfTheScenarioMapJoinNeighboursOfTheSameLayer() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 1, false);
		GameMap map = GameMap.getInstance();
		assertTrue(map.isActive());
		int roads = 0;
		for (int y = 0; y < map.getHeight(); y++) {
			for (int x = 0; x < map.getWidth(); x++) {
				int road = 0, river = 0, rail = 0, trench = 0, coast = 0;
				boolean land = map.getTerrain(x, y) != 0 && map.getTerrain(x, y) != 3;
				for (Object o : TileRange.tilesInRange(new HexNode(x, y))) {
					HexNode n = (HexNode) o;
					int c = n.getColumn(), r = n.getRow(), bit = side(x, y, n);
					if (map.isRoad(x, y) && map.isRoad(c, r)) road |= bit;
					if (map.isRiver(x, y) && map.isRiver(c, r)) river |= bit;
					if (map.hasRail(x, y) && map.hasRail(c, r)) rail |= bit;
					if (map.isTrench(x, y) && map.isTrench(c, r)) trench |= bit;
					if (land && (map.getTerrain(c, r) == 0 || map.getTerrain(c, r) == 3)) coast |= bit;
				}
				String at = x + "," + y;
				assertEquals(at, road, map.getFeatureMask(x, y));
				assertEquals(at, river, map.getOverlayMask(x, y));
				// Rail is compared against getShoreMask, and coast against getEdgeMask below; each
				// mask must match its getter exactly, not merely include the expected bits.
				assertEquals(at, rail, map.getShoreMask(x, y));
				assertEquals(at, trench, map.getTrenchMask(x, y));
				assertEquals(at, coast, map.getEdgeMask(x, y));
				roads += road == 0 ? 0 : 1;
			}
		}
		assertTrue(roads > 0);
	}
}
