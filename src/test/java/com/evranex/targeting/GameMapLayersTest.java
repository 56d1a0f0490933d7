package com.evranex.targeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.pathfinding.path.HexNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMapLayersTest {
	private GameMap map;

	@Before
	public void setUp() {
		map = GameMap.create();
		map.setSize(8, 8);
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				map.setTerrain(x, y, 1);
	}

	@Test
	public void everySideBitPointsAtARealHexNeighbour() {
		for (int x = 3; x <= 4; x++) { // an even and an odd column
			map.setSize(8, 8);
			map.setRoad(x, 4, true);
			for (Object n : HexGrid.getNeighbors(new HexNode(x, 4), 8, 8))
				map.setRoad(((HexNode) n).getColumn(), ((HexNode) n).getRow(), true);
			map.refresh();
			assertEquals(63, map.getFeatureMask(x, 4));
		}
	}

	@Test
	public void masksJoinOnlyTheirOwnLayer() {
		map.setRoad(2, 2, true);
		map.setRoad(2, 1, true);      // north
		map.setRoad(3, 2, true);      // south-east of an even column
		map.setRiver(1, 1, true);     // north-west, but a river
		map.setTerrain(2, 3, 0);      // ocean to the south
		assertFalse(map.isActive());
		map.refresh();
		assertTrue(map.isActive());
		assertEquals(1 | 4, map.getFeatureMask(2, 2));
		assertEquals(32, map.getFeatureMask(3, 2)); // back to (2,2), north-west of an odd column
		assertEquals(0, map.getOverlayMask(1, 1));
		assertEquals(8, map.getEdgeMask(2, 2));
		assertFalse(map.isPassable(2, 3));
	}
}
