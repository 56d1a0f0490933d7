/*
 * Builds a per-tile grid of where a unit can stand this turn and serves it through getValue. Cells
 * start at 1; the unit's own cell and each empty reachable tile then drop to 0, and AttackRange
 * later overwrites cells with target markings.
 */
package com.evranex.targeting.range;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathing.OwnedOrEmptyRule;
import com.evranex.pathing.WeightedRule;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;

import java.util.Collection;

/**
 * a grid with one element per tile, indexed [y][x].  1 marks a plain tile,
 * 0 a tile the unit can stay on or move to.
 */
class RangeGrid extends GameEvent {
    protected int[][] grid;

    private int centerX, centerY;
    private int width, height;

    private Unit unit;

    RangeGrid(Unit unit, int x, int y) {
        this.unit = unit;
        this.centerX = x;
        this.centerY = y;
        GameMap map = GameMap.getInstance();
        this.width = map.getWidth();
        this.height = map.getHeight();
        grid = new int[height][width];

        WeightedRule rule = OwnedOrEmptyRule.getInstance();

        for (int k = 0; k < this.height; k++) {
            for (int i = 0; i < this.width; i++) {
                this.grid[k][i] = 1;
            }
        }

        // A unit that fails canRecover leaves the whole grid at 1, its own tile included.
        if (unit.canRecover()) {
            grid[centerY][centerX] = 0;

            // The search starts from the given column and row with the unit's remaining moves;
            // reachable tiles holding a unit stay at 1.
            Collection fullCandidates = rule.findReachable(x, centerY, unit.getRemainingMoves(), unit.getOwner(), unit);
            for (Object candidate1 : fullCandidates) {
                HexNode candidate = (HexNode) candidate1;

                int cx = candidate.getColumn();
                int cy = candidate.getRow();

                Object occ = map.getUnitAt(cx, cy);
                if (occ == null) {
                    grid[cy][cx] = 0;
                }
            }
        }
    }

    @Override
    public int getValue(int x, int y) {
        return grid[y][x];
    }
}
