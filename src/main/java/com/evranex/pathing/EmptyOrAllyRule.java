/*
 * Provides one lazily created, shared cost-weighted rule that admits a passable tile when no
 * faction holds it, or when its holder is the moving unit's owner or an ally of that owner.
 */
package com.evranex.pathing;

import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

public final class EmptyOrAllyRule extends WeightedRule {

    private static WeightedRule instance = null;

    private EmptyOrAllyRule() { }

    public static WeightedRule getInstance() {
        if(instance == null) {
            instance = new EmptyOrAllyRule();
        }
        return instance;
    }

    @Override
    public boolean canEnter(int tileCode, int col, int row, Unit unit) {
        if(isPassable(tileCode, col, row, unit)) {
            // A null holder means the tile is free, and it is tested first so equals is never
            // called on null.
            Faction owner = gameMap.getFactionAt(col, row);
            if(owner == null || owner.equals(unit.getOwner())) {
                return true;
            } else if(owner.isAlly(unit.getOwner())) {
                return true;
            }
        }
        return false;
    }
}
