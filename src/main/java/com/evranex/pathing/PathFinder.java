package com.evranex.pathing;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.path.Path;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Subclasses decide in canEnter which tiles a move may use. This class runs the path and reach
 * searches with that rule.
 */
public abstract class PathFinder {

    /**
     * Indicates whether move costs weight the reachable
     * range search or whether every step costs one
     */
    protected boolean useCost = false;

    /**
     * Flag set through {@link #setDiagonal(boolean)}.
     */
    private boolean diagonal= false;

    protected GameEngine2 gameState;
    protected GameMap gameMap;



    /**
     * Constructor
     */
    public PathFinder() {
        // Both singletons are captured once at construction, so a cached rule keeps these
        // references.
        gameState = GameEngine2.getInstance();
        gameMap = GameMap.getInstance();
    }


    /**
     * Helps to find a path between the two given points
     * @param map
     *              the game state used to check blocked
     *              tiles and move costs
     * @param startCol
     *              the x location of the starting point
     * @param startRow
     *              the y location of the starting point
     * @param targetCol
     *              the x location of the target point
     * @param targetRow
     *              the y location of the target point
     * @return
     *              a search path from the starting point
     *              to the target point
     */
    private Path searchPath(
        final GameEngine2 map,
        int startCol,
        int startRow,
        int targetCol,
        int targetRow,
        boolean force,
        Faction player,
        Unit unit
    ) {
        DebugLog.log("PathFinder", "Finding path between " +
                startCol + ":" + startRow + " and " + targetCol + ":" + targetRow);

        GameMap levelMap = GameMap.getInstance();

        // Tiles in different regions are never connected, so the search ends before any expansion.
        if(levelMap.getRegion(startCol, startRow) != levelMap.getRegion(targetCol, targetRow)) {
            return null;
        }
        int tileCode;

        // The target must pass this rule, or no search is done.
        if(!canEnter(levelMap.getTerrain(targetCol, targetRow), targetCol, targetRow, unit)) {
            return null;
        }

        // To begin with, all tiles in the range have not yet been
        // inspected; they are all set to the state 0.
        final byte[][] VISITED = new byte[levelMap.getHeight()][levelMap.getWidth()];
        for(int row = 0; row < levelMap.getHeight(); row++) {
            for(int col = 0; col < levelMap.getWidth(); col++) {
                VISITED[row][col] = 0;
            }
        }

        // VISITED mirrors these lists: 1 means the node is in openNodes and 2 means it is in
        // closedNodes, so membership needs no scan.
        Vector closedNodes = new Vector();	// Nodes already analyzed
        Vector openNodes = new Vector();	// Nodes yet to be analyzed (ordered by cost)

        // Create the start node
        int diff = TileRange.distance(startCol, startRow, targetCol, targetRow);
        HexNode startNode = new HexNode(startCol, startRow, null);
        // Estimate is the cost spent so far, and cost holds the distance left to the target.
        // Priority is their sum.
        startNode.setEstimate(0);
        startNode.setCost(diff);
        startNode.setPriority(diff);

        // Add the start node as a place to begin the search
        // and set its visited state to 1 (open list)
        openNodes.add(startNode);
        VISITED[startNode.getRow()][startNode.getColumn()] = 1;

        // Create the target node... we will end the search
        // here.
        HexNode targetNode = new HexNode(targetCol, targetRow, null);

        // Infinite loop
        int analysisCount = 0;
        boolean firstNode = true;
        for(;;) {

            // Get the next most relevant node from the list.
            // The list should be ordered such that the first
            // node is the most interesting.

            if(openNodes.isEmpty()) {  // No data left??
                DebugLog.log("PathFinder", "A path was NOT found, analysis steps taken = " + analysisCount);
                return null;
            }

            analysisCount++;

            // The list was sorted at the end of the previous pass, so index 0 is first in
            // HexNode's natural ordering.
            HexNode node = (HexNode) openNodes.remove(0);
            // The target is accepted when it is taken from the list, before its blocked state is
            // checked, so a blocked target can still end a path.
            if(node.equals(targetNode)) {
                Path path = node.toPath();
                DebugLog.log("PathFinder", "A path was found, analysis steps taken = " + analysisCount);
                return path;
            }

            // At this point we have received the next interesting node.  We add
            // it to the closed set (since it is being inspected) and we
            // mark it as expanded.
            closedNodes.add(node);
            VISITED[node.getRow()][node.getColumn()] = 2;

            // We then search for all adjacent nodes.
            int col = node.getColumn();
            int row = node.getRow();
            tileCode = levelMap.getTerrain(col, row);
            // The start tile is expanded even if the rule refuses it. Other tiles are queued
            // without a check and are only tested here, so a refused tile gets closed but never
            // extends a path.
            boolean keepGoing = ((firstNode) ? true : canEnter(tileCode, col, row, unit));
            boolean blocked = map.isBlocked(col, row, player);
            // A blocked tile is expanded only when it is the start or the search is forced.
            if(keepGoing && (node.equals(startNode) || force || !blocked)) {
                for(Iterator i = TileRange.tilesInRange(node).iterator(); i.hasNext();) {
                    HexNode adjNode = (HexNode) i.next();

                    // Is the node already part of the closed list?
                    if(VISITED[adjNode.getRow()][adjNode.getColumn()] == 2) {

                        // We got a hit, now we have to determine whether or not
                        // the new route is cheaper than any current route.  The
                        // code we now run is a modification of the A* algorithm
                        // that basically rewires the tree in such a way to
                        // achieve our cost-oriented search.
                        HexNode currentNode = (HexNode) closedNodes.get(closedNodes.indexOf(adjNode));
                        // Example: a node estimate of 3 plus a move cost of 2 for the entered tile
                        // gives 5.
                        int estimate = node.getEstimate() + map.computeCost(adjNode.getColumn(), adjNode.getRow(), unit);
                        // A cheaper route to an expanded node reparents it and puts it back on the
                        // open list, so routes through it can improve.
                        if(estimate < currentNode.getEstimate()) {

                            // Set the priority to the current estimate plus the given cost of this node.
                            int priority = estimate + currentNode.getCost();

                            // Update the node's status
                            currentNode.setEstimate(estimate);
                            currentNode.setPriority(priority);
                            currentNode.setParent(node);

                            // Re-insert the item in the open list
                            openNodes.remove(currentNode);
                            openNodes.add(currentNode);
                            VISITED[currentNode.getRow()][currentNode.getColumn()] = 1;
                        }
                    } else {
                        // We did not get a hit, that means that this node needs processing.  We will
                        // add this node to the list of unprocessed nodes...  but not without some
                        // analysis first.
                        boolean addNewNode = false;	// This is a wrapper value used to allow the execution of code that may
                        // add the new node to the list.. or not (depending on the cost to reach
                        // that node)

                        // Set the estimate, which is the current cost plus the given cost
                        int estimate = node.getEstimate() + map.computeCost(adjNode.getColumn(), adjNode.getRow(), unit);

                        // Determine whether we need to replace the current value (if it exists), or
                        // if we will need to add it to the list.  Since we already wrote a default
                        // for it, we can continue on without any real problems
                        if(VISITED[adjNode.getRow()][adjNode.getColumn()] == 1) {
                            // The queued instance is swapped in so the updates below change the
                            // node the open list holds.
                            adjNode = (HexNode)openNodes.get(openNodes.indexOf(adjNode));
                        } else {
                            openNodes.add(adjNode);
                            VISITED[adjNode.getRow()][adjNode.getColumn()] = 1;
                            // A fresh node always takes this route's values, whatever its default
                            // estimate.
                            addNewNode = true;
                        }

                        // Are we going to continue working on this node?
                        if(estimate < adjNode.getEstimate()) {
                            addNewNode = true;
                        }

                        // If we are going to add the node, set the parent,
                        // the estimate and the priority.
                        if(addNewNode) {
                            adjNode.setParent(node);
                            adjNode.setEstimate(estimate);
                            adjNode.setCost(TileRange.distance(
                                    adjNode.getColumn(),
                                    adjNode.getRow(),
                                    targetNode.getColumn(),
                                    targetNode.getRow()
                            ));
                            // Example: an estimate of 5 with 4 tiles left to the target gives
                            // priority 9.
                            adjNode.setPriority(adjNode.getEstimate() + adjNode.getCost());
                        }
                    }
                }
            }

            // Order the open nodes list so that the first node is the
            // most interesting and the last node is the least interesting
            Collections.sort(openNodes);
            // From here on, every expanded tile must pass canEnter.
            firstNode = false;
        }
    }


    /**
     * Helps to find a path between the two given points
     * @param map
     *              the game state used to check blocked
     *              tiles and move costs
     * @param startY
     *              the y location of the starting point
     * @param startX
     *              the x location of the starting point
     * @param targetY
     *              the y location of the target point
     * @param targetX
     *              the x location of the target point
     * @return
     *              a search path from the starting point
     *              to the target point
     */
    public Path findPath(
        final GameEngine2 map,
        int startX,
        int startY,
        int targetX,
        int targetY,
        Faction player,
        Unit unit
    ) {
        // Not forced: blocked tiles other than the start are not expanded.
        return searchPath(map, startX, startY, targetX, targetY, false, player, unit);
    }

    public Path findPathForced(
            final GameEngine2 map,
            int startX,
            int startY,
            int targetX,
            int targetY,
            Faction player,
            Unit unit
    ) {
        // Forced: blocked tiles are expanded too, so the path may run through them.
        return searchPath(map, startX, startY, targetX, targetY, true, player, unit);
    }

    public abstract boolean canEnter(int tileCode, int col, int row, Unit unit);

    /**
     * Without a unit, only land terrain passes. Otherwise the unit decides.
     */
    boolean isPassable(int tileCode, int col, int row, Unit unit) {
        if(unit == null) {
            return Unit.isLandTerrain(tileCode);
        }
        return unit.canEnter(tileCode, col, row);
    }
    /**
     * Collects the tiles that can be entered within the given
     * range of a center tile.  Blocked tiles other than the
     * center are not expanded further.
     * @param centerX
     *              the x location of the center tile
     * @param centerY
     *              the y location of the center tile
     * @param range
     *              the maximum cost to spend
     * @return
     *              a vector containing the reachable tiles
     */
    public Collection findReachable(int centerX, int centerY, int range, Faction player, Unit unit) {

        // A unit with its full move allowance, or no unit, may always take one step from the
        // center, even when that step costs more than range.
        boolean allowAtLeastOne;
        if(unit != null) {
            allowAtLeastOne = (unit.getRemainingMoves() >= unit.getMaxMoves());
        } else {
            allowAtLeastOne = true;
        }

        Vector tiles = new Vector();
        Vector inspected = new Vector();

        // ring[r] holds tiles reached after spending r, and the rings are drained in increasing
        // order. A range below -1 makes the array size negative, which throws.
        Vector[] ring = new Vector[range + 1];
        for(int r = 0; r < range + 1; r++)
            ring[r] = new Vector();
        HexNode startNode = new HexNode(centerX, centerY, null);
        ring[0].add(startNode);

        for(int r = 0; r < range + 1; r++) {
            while(!ring[r].isEmpty()) {
                HexNode current = (HexNode) ring[r].remove(0);

                // The center is expanded even when blocked. Other blocked tiles may be collected
                // but are not expanded.
                if(!current.equals(startNode)) {
                    boolean blocked = gameState.isBlocked(current.getColumn(), current.getRow(), player);
                    if(blocked) {
                        continue;
                    }
                }

                for (Object o : TileRange.tilesInRange(current)) {
                    HexNode neighbor = (HexNode) o;
                    // inspected keeps the tiles the rule refused so they are not tested again. A
                    // tile already collected keeps the ring it was first queued at.
                    if (!inspected.contains(neighbor)) {
                        // Skip tiles that were already collected
                        if (!tiles.contains(neighbor)) {
                            int code = gameMap.getTerrain(neighbor.getColumn(), neighbor.getRow());

                            if (canEnter(code, neighbor.getColumn(), neighbor.getRow(), unit)) {
                                // Without useCost every step costs 1, so each ring equals a step
                                // count.
                                int cost = 1;
                                if (useCost)
                                    cost = gameState.computeCost(neighbor.getColumn(), neighbor.getRow(), unit);

                                // Example: with range 3, ring 1 and cost 2, the total is 3 ≤ 3, so
                                // the tile is collected. Since 3 < 3 is false, it is not queued,
                                // because no moves remain.
                                if (r + cost <= range || (r == 0 && allowAtLeastOne)) {
                                    tiles.add(neighbor);
                                }
                                if (r + cost < range)
                                    ring[r + cost].add(neighbor);
                            } else {
                                inspected.add(neighbor);
                            }
                        }
                    }
                }
            }
        }
        return tiles;
    }

    public void setDiagonal(boolean flag) {
        diagonal = flag;
    }
}
