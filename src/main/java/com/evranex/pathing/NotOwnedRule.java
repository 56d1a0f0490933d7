/*
 * Provides a shared cost-weighted rule that admits a passable tile unless a unit owned by the
 * game's current player occupies it; empty tiles and tiles holding other factions' units pass.
 */
package com.evranex.pathing;

import com.evranex.terrain.Unit;

public final class NotOwnedRule extends WeightedRule {

    private static WeightedRule instance = null;

    private NotOwnedRule() { }

    public static WeightedRule getInstance() {
        if(instance == null) {
            instance = new NotOwnedRule();
        }
        return instance;
    }

    @Override
    public boolean canEnter(int tileCode, int col, int row, Unit unit) {
        if(isPassable(tileCode, col, row, unit)) {
            Unit charAtTile = (Unit)gameMap.getUnitAt(col, row);

            if(charAtTile == null) {
                return true;
            } else {
                // Ownership is compared with the current player, not with the owner of the moving
                // unit.
                if(!charAtTile.getOwner().equals(gameState.getCurrentPlayer())) {
                    return true;
                }
            }
        }
        return false;
    }
}
