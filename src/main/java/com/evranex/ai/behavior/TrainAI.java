/*
 * Decides one step for a unit each time act runs, by replacing the unit's behaviour with a more
 * specific one. A target in the band from 2 to getDefense() gets a RangedAttackUnit, an adjacent
 * target gets an attack, and otherwise the unit gets a MoveToLocation towards a hex from which
 * targets fall in range. Targets are chosen through GameEngine2.findBestTarget, and reachable
 * hexes come from LimitedRangeRule. act returns false whenever it has handed the unit to another
 * behaviour, and true only when neither a target nor a hex to move to was found.
 */
package com.evranex.ai.behavior;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.pathing.LimitedRangeRule;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Collection;

public class TrainAI extends UnitBehaviour {

    private static final String TAG = "TrainAI";

    public TrainAI() {
        super();
        setActed(true);
    }

    @Override
    public boolean isDone(Faction f, Unit u) {
        // Always false, so completion is never signalled here; act either replaces the unit's
        // behaviour or returns true.
        return false;
    }

    @Override
    public boolean act(Faction faction, Unit unit) {
        GameEngine2 engine = GameEngine2.getInstance();

        DebugLog.log(TAG, "start acting");

        // Ranged targets are searched first, in the band from 2 to getDefense() around the unit,
        // so distance 1 is left to the adjacent check below.
        final Collection<Unit> enemies = engine.getUnitsInBand(faction, unit.getX(), unit.getY(),
                2, unit.getDefense());

        if (!enemies.isEmpty()) {
            DebugLog.log(TAG, "At least some enemies in range, and not adjacent. count=" + enemies.size());
            // findBestTarget may still return null; in that case the adjacent check runs instead
            // of returning.
            Unit enemy = GameEngine2.findBestTarget(faction, unit, enemies);
            if (enemy != null) {
                DebugLog.log(TAG, "Enemy chosen, setting RangedAttackUnit to start shooting. enemy=" + enemy.toString());
                unit.setBehaviour(new RangedAttackUnit(enemy));
                return false;
            } else {
                DebugLog.log(TAG, "No suitable enemy even though some were in range. This should not happen ... continuing search.");
            }
        } else {
            DebugLog.log(TAG, "No enemies between range 2.." + unit.getDefense());
        }

        final Collection<Unit> adjacentEnemies = engine.getUnitsNear(faction, unit.getX(), unit.getY(),
                1);
        if (!adjacentEnemies.isEmpty()) {
            DebugLog.log(TAG, "At least some enemies adjacent. count=" + adjacentEnemies.size());
            Unit enemy = GameEngine2.findBestTarget(faction, unit, adjacentEnemies);
            if (enemy != null) {
                DebugLog.log(TAG, "Enemy chosen, setting RangedAttackUnit to start shooting. enemy=" + enemy.toString());

                // A unit with getMaxMoves() of 1 attacks in place; any other unit gets
                // RetreatFromFrontline wrapping the AttackVictim, so the attack follows the
                // retreat.
                if (unit.getMaxMoves() == 1) {
                    DebugLog.log(TAG, "This is actually a bunker unit, so just attacking without backing off first.");
                    unit.setBehaviour(new AttackVictim(enemy));
                    return false;
                } else {
                    DebugLog.log(TAG, "Attempting to retreat from frontline before shooting, then continuing to attack the enemy.");
                    unit.setBehaviour(new RetreatFromFrontline(new AttackVictim(enemy)));
                    return false;
                }
            } else {
                DebugLog.log(TAG, "No suitable enemy even though some were adjacent.");
            }
        }

        /* find possible movement hexes */
        DebugLog.log(TAG, "No suitable enemies in range at all.");
        // Candidate hexes are those reachable with one move less than getRemainingMoves(); with 3
        // moves left the search uses a budget of 2.
        Collection<HexNode> hexes = LimitedRangeRule.getInstance(unit.getOwner(), unit.getX(), unit.getY()).findReachable(unit.getX(),
                unit.getY(), unit.getRemainingMoves() - 1, unit.getOwner(), unit);

        DebugLog.log(TAG, "Number of possible target hexes: " + hexes.size());
        HexNode bestHex = null;
        HexNode closeToEnemy = null;
        // 999 means nothing found yet: any distance under 999 replaces it at the first comparison.
        int min = 999;
        int closest = 999;
        for (HexNode hex : hexes) {
            // A hex counts as a firing position when the band from getAttack() to getDefense()
            // around it holds targets, which is a different band from the 2..getDefense() one
            // checked at the current position.
            Collection<Unit> enemiesInRange = engine.getUnitsInBand(faction, hex.getColumn(), hex.getRow(),
                    unit.getAttack(), unit.getDefense());

            int dist = TileRange.distance(unit.getX(), unit.getY(), hex.getColumn(), hex.getRow());
            // The strict comparison keeps the first hex among equal distances; for hexes at
            // distances 3, 1, 1 the min goes 3 then 1, and the second 1 is ignored.
            if (!enemiesInRange.isEmpty() && dist < min) {
                /* select the closest hex where enemies can be targeted.
                 * If there are multiple such hex, select the closest one to starting hex */
                min = dist;
                bestHex = hex;
            }

            // Once a firing position exists, the fallback search is skipped for the remaining
            // hexes, because the fallback is used only while bestHex stays null; later hexes can
            // still improve bestHex.
            if (bestHex != null) {
                continue;
            }

            // Fallback: among the hexes visited before any firing position was found, keep the one
            // whose nearest unit is closest.
            Unit closestEnemy = engine.findNearestUnit(faction, hex.getColumn(), hex.getRow());
            if (closestEnemy != null) {
                dist = TileRange.distance(hex.getColumn(), hex.getRow(), closestEnemy.getX(), closestEnemy.getY());
                if (dist < closest) {
                    closest = dist;
                    closeToEnemy = hex;
                }
            }
        }

        if (bestHex == null) {
            DebugLog.log(TAG, "No hex from where enemy could be shot at");
            if (closeToEnemy != null) {
                DebugLog.log(TAG, "As fallback, will move closer to enemies, to hex " + closeToEnemy);
                unit.setBehaviour(new MoveToLocation(closeToEnemy.getColumn(), closeToEnemy.getRow()));
                return false;
            } else {
                DebugLog.log(TAG, "No even fallback found! Giving up.");
                // This is the only path that gives up, returning true without changing the
                // behaviour.
                return true;
            }
        } else {
            DebugLog.log(TAG, "Moving to hex " + bestHex + " in preparation for attack.");
            unit.setBehaviour(new MoveToLocation(bestHex.getColumn(), bestHex.getRow()));
            return false;
        }
    }

    @Override
    public String toString() {
        // Yields the class description, e.g. "class com.evranex.ai.behavior.TrainAI", not any
        // instance state.
        return this.getClass().toString();
    }
}
