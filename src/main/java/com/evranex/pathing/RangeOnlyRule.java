/*
 * Provides a shared cost-weighted rule that admits a passable tile when it is unblocked for the
 * configured faction or lies within distance 1 of the configured origin, ignoring any unit
 * standing there.
 */
package com.evranex.pathing;

import com.evranex.game.faction.Faction;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

public final class RangeOnlyRule extends WeightedRule {

    private static WeightedRule instance = null;
    private Faction player;
    private int originX, originY;

    private RangeOnlyRule(Faction player, int originX, int originY) {
        setPlayer(player);
        setOrigin(originX, originY);
    }

    /**
     * The single instance is reused: each call overwrites faction and origin, which changes the
     * behaviour of every reference previously handed out.
     */
    public static WeightedRule getInstance(Faction player, int originX, int originY) {
        if(instance == null) {
            instance = new RangeOnlyRule(player, originX, originY);
        } else {
            ((RangeOnlyRule)instance).setPlayer(player);
            ((RangeOnlyRule)instance).setOrigin(originX, originY);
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
            // With origin 5:5, a blocked tile at distance 1 is accepted, and the same blocked
            // state at distance 2 is refused.
            if(!gameState.isBlocked(col, row, player) ||
                    TileRange.distance(originX, originY, col, row) < 2) {
                return true;
            }
        }
        return false;
    }
}
