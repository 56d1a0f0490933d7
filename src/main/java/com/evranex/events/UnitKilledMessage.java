/*
 * Produces the log line for one unit destroying another. The killer's faction is captured when the
 * message is built, while both unit names are read through the engine's formatter each time
 * toString runs.
 */
package com.evranex.events;

import com.evranex.engine.core.messages.Message;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

public class UnitKilledMessage extends Message {
    private Unit killedUnit;
    private Faction player;
    private Unit killerUnit;

    /**
     * killerUnit must be non-null, since its owner is read here rather than when the text is
     * formatted.
     */
    public UnitKilledMessage(Unit killedUnit, Unit killerUnit) {
        this.killedUnit = killedUnit;
        this.player = killerUnit.getOwner();
        this.killerUnit = killerUnit;
    }

    @Override
    public String toString() {
        GameEngine2 eng = GameEngine2.getInstance();
        Object town = eng.findNearestTarget(killedUnit.getX(), killedUnit.getY(), 1);

        // Format arguments are, in order, the killed unit's name, the killer faction's adjective
        // and the killer unit's name.
        return town != null ?
                eng.formatString(R.string.unit_killed_plain, new Object[]{killedUnit.getDisplayName(), player.getAdjective(), killerUnit.getDisplayName()})
                :
                eng.formatString(R.string.unit_killed_plain, new Object[]{killedUnit.getDisplayName(), player.getAdjective(), killerUnit.getDisplayName()});
    }
}
