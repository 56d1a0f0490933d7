/*
 * Extends a unit's movement grid with target markings. After RangeGrid fills cells with 1 and 0,
 * the constructor tests tiles around the unit and rewrites occupied, targetable ones as 2 or 3.
 * The unit's defense value sets how far it looks: one ring for 1 or less, two rings for 2, and an
 * 8-tile box above that.
 */
package com.evranex.targeting.range;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Collection;

/**
 * an 'attack range' grid.  On top of the movement grid, tiles holding an attackable
 * friendly unit are marked 2 and tiles holding an attackable unit of another owner are marked 3.
 */
public class AttackRange extends RangeGrid {

    public AttackRange(Unit unit, int x, int y) {
        super(unit, x, y);
        markAttackableTargets(unit, x, y);
        int r = unit.getDefense();

        // Legion and Swordsman construct with defense 2, which selects the two-ring case; the
        // other unit classes alongside them construct with 1.
        if (r > 1) {
            if (r == 2) {
                // also check the neighbours of each neighbouring tile
                Collection c = TileRange.tilesInRange(new HexNode(x, y));
                for (Object aC : c) {
                    HexNode node = (HexNode) aC;
                    markAttackableTargets(unit, node.getColumn(), node.getRow());
                }
            } else {

                // check every tile within 8 of the unit
                GameMap map = GameMap.getInstance();
                int height = map.getHeight();
                int width = map.getWidth();

                // The box is centred on the unit's own position and clamped to the map, with
                // exclusive upper bounds, so a unit at x=15 on a map 20 wide scans columns 7 to
                // 19.
                int minx = (unit.getX() > 8) ? (unit.getX() - 8) : 0;
                int miny = (unit.getY() > 8) ? (unit.getY() - 8) : 0;
                int maxx = (width > unit.getX() + 8) ? unit.getX() + 8 : width;
                int maxy = (height > unit.getY() + 8) ? unit.getY() + 8 : height;


                for (int yy = miny; yy < maxy; yy++) {
                    for (int xx = minx; xx < maxx; xx++) {
                        markAttackableTarget(unit, xx, yy);
                    }
                }
            }
        }
    }

    private void markAttackableTargets(Unit unit, int x, int y) {
        Collection c = TileRange.tilesInRange(new HexNode(x, y));
        GameEngine2 eng = GameEngine2.getInstance();
        GameMap map = GameMap.getInstance();

        for (Object aC : c) {
            HexNode node = (HexNode) aC;
            // Cells marked 0 are empty tiles the unit can reach, so they cannot hold a target.
            if (grid[node.getRow()][node.getColumn()] == 0) continue;
            Unit occ = (Unit) map.getUnitAt(node.getColumn(), node.getRow());
            if (occ != null) {

                // Checked first, so an occupant the engine calls an enemy of the current side gets
                // 2; a same-owner occupant that is not an enemy keeps its value.
                if (eng.isEnemyOfCurrent(occ)) {
                    if (eng.canTargetTile(unit, node.getColumn(), node.getRow())) {
                        grid[node.getRow()][node.getColumn()] = 2;
                    }
                } else if (!unit.getOwner().equals(occ.getOwner())) {
                    if (eng.canTargetTile(unit, node.getColumn(), node.getRow())) {
                        grid[node.getRow()][node.getColumn()] = 3;
                    }
                }

            }
        }
    }

    private void markAttackableTarget(Unit unit, int x, int y) {
        GameEngine2 eng = GameEngine2.getInstance();
        GameMap map = GameMap.getInstance();

        // Single-tile form of the same test, used by the box scan.
        if (grid[y][x] == 0) return;
        Unit occ = (Unit) map.getUnitAt(x, y);
        if (occ != null) {

            if (eng.isEnemyOfCurrent(occ)) {
                if (eng.canTargetTile(unit, x, y)) {
                    grid[y][x] = 2;
                }
            } else if (!unit.getOwner().equals(occ.getOwner())) {
                if (eng.canTargetTile(unit, x, y)) {
                    grid[y][x] = 3;
                }
            }

        }

    }
}
