/*
 * Provides a shared cost-weighted rule that admits a passable tile when it is unblocked for the
 * configured faction or lies within one step of the origin. The tile must also hold no unit of the
 * game's current player.
 */
package com.evranex.pathing;

import com.evranex.game.faction.Faction;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

public final class LimitedRangeRule extends WeightedRule {

    private static WeightedRule instance = null;
    private Faction player;
    private int originX, originY;

    private LimitedRangeRule(Faction player, int originX, int originY) {
        setPlayer(player);
        setOrigin(originX, originY);
    }

    /**
     * Only one instance exists, and each call overwrites its faction and origin, so every earlier
     * reference returned by this method sees the new settings too.
     */
    public static WeightedRule getInstance(Faction player, int originX, int originY) {
        if(instance == null) {
            instance = new LimitedRangeRule(player, originX, originY);
        } else {
            ((LimitedRangeRule)instance).setPlayer(player);
            ((LimitedRangeRule)instance).setOrigin(originX, originY);
        }

        return instance;
    }

    private void setOrigin(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setPlayer(Faction player) {
        this.player = player;
    }

    @Override
    public boolean canEnter(int tileCode, int col, int row, Unit unit) {
        if(isPassable(tileCode, col, row, unit)) {
            // A distance below 2 lets the origin and its adjacent tiles through even when blocked:
            // with origin 3:3, a blocked tile at distance 1 passes and one at distance 2 fails.
            if(!gameState.isBlocked(col, row, player)
                    || TileRange.distance(originX, originY, col, row) < 2) {
                Unit charAtTile = (Unit)gameMap.getUnitAt(col, row);

                if(charAtTile == null) {
                    return true;
                } else {
                    if(!charAtTile.getOwner().equals(gameState.getCurrentPlayer())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
