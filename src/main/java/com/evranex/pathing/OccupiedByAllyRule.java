/*
 * Provides a shared cost-weighted rule that admits a passable tile only when a faction holds it
 * and that faction is the moving unit's owner or its ally.
 */
package com.evranex.pathing;

import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

public final class OccupiedByAllyRule extends WeightedRule {

    private static WeightedRule instance = null;

    private OccupiedByAllyRule() { }

    public static WeightedRule getInstance() {
        if(instance == null) {
            instance = new OccupiedByAllyRule();
        }
        return instance;
    }

    @Override
    public boolean canEnter(int tileCode, int col, int row, Unit unit) {
        if(isPassable(tileCode, col, row, unit)) {
            Faction owner = gameMap.getFactionAt(col, row);
            // An unheld tile, where the holder is null, is refused, so empty tiles never qualify
            // under this rule.
            if(owner != null) {
                if(owner.equals(unit.getOwner())) {
                    return true;
                } else if(owner.isAlly(unit.getOwner())) {
                    return true;
                }
            }
        }
        return false;
    }
}
