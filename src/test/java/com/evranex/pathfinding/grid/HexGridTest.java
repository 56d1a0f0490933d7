/*
 * Checks HexGrid.getNodesInRange against HexGrid.distance. inRange collects the nodes as strings
 * and fails on any node at distance 0 or beyond the range, and on any duplicate. The tests then
 * compare counts with the size of a full hex area and with an area clipped at a board corner.
 */
package com.evranex.pathfinding.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.pathfinding.path.HexNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class HexGridTest {
	private static Set<String> inRange(int column, int row, int range, int width, int height) {
		Collection nodes = HexGrid.getNodesInRange(new HexNode(column, row), range, width, height);
		Set<String> keys = new HashSet<String>();
		for (Object o : nodes) {
			HexNode n = (HexNode) o;
			int d = HexGrid.distance(column, row, n.getColumn(), n.getRow());
			assertTrue("distance " + d + " of " + n, d >= 1 && d <= range);
			keys.add(n.toString());
		}
		assertEquals("no duplicates", nodes.size(), keys.size());
		return keys;
	}

	@Test
	public void nodesInRangeAreEveryHexWithinTheRange() {
		// A full hex area of radius r holds 3r(r+1) hexes around its centre.
		for (int column = 9; column <= 10; column++) {
			assertEquals(6, inRange(column, 10, 1, 30, 30).size());
			assertEquals(18, inRange(column, 10, 2, 30, 30).size());
			assertEquals(216, inRange(column, 10, 8, 30, 30).size());
		}
		// Range 1 is exactly the neighbours.
		Set<String> ring = inRange(4, 4, 1, 30, 30);
		for (Object o : HexGrid.getNeighbors(new HexNode(4, 4), 30, 30))
			assertTrue(ring.contains(o.toString()));
	}

	@Test
	public void nodesInRangeStopAtTheBoardEdge() {
		// Corner (0,0) of a 3x3 board: (0,1) and (1,0) at 1; (0,2), (1,1), (2,0) and (2,1) at 2.
		Set<String> corner = inRange(0, 0, 2, 3, 3);
		assertEquals(6, corner.size());
		// Range 0 returns nothing, because the centre itself is never included.
		assertTrue(inRange(0, 0, 0, 3, 3).isEmpty());
	}
}
