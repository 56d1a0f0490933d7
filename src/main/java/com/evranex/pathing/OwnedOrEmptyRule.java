/*
 * Provides a shared cost-weighted rule that admits a passable tile when it is empty, or when it
 * holds a unit whose owner is the game's current player or an ally of that player.
 */
package com.evranex.pathing;

import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

public final class OwnedOrEmptyRule extends WeightedRule {

    private static WeightedRule instance = null;

    private OwnedOrEmptyRule() {
    }

    public static WeightedRule getInstance() {
        if(instance == null) {
            instance = new OwnedOrEmptyRule();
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
                Faction owner = charAtTile.getOwner();
                Faction current = gameState.getCurrentPlayer();
                // This checks the owner of the occupying unit against the current player, not
                // against the moving unit's owner as the faction-at-tile rules do.
                if(owner.equals(current) || owner.isAlly(current)) {
                    return true;
                }
            }
        }
        return false;
    }
}
