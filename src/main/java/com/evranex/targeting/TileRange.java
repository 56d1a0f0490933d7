/*
 * Wraps the hex grid's neighbour and range queries so callers need not pass the map size; both
 * methods read width and height from the GameMap singleton on each call.
 */
package com.evranex.targeting;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.grid.HexGrid;

import java.util.Collection;

/**
 * tile lookups bounded by the size of the game map.
 */
public class TileRange extends HexGrid {
    public static Collection tilesInRange(HexNode node) {
        GameMap map = GameMap.getInstance();
        return getNeighbors(node, map.getWidth(), map.getHeight());
    }

    public static Collection tilesInRange(HexNode node, int range) {
        GameMap map = GameMap.getInstance();
        return getNodesInRange(node, range, map.getWidth(), map.getHeight());
    }
}
