/*
 * Produces the log line for a unit taking a victory point target. The unit's owner is captured at
 * construction; the target and unit names are read only when toString formats
 * event_victory_point_taken.
 */
package com.evranex.events;

import com.evranex.engine.core.messages.Message;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

public class VictoryPointMessage extends Message {
    private TargetInfo target;
    private Faction player;
    private Unit unit;

    /**
     * unit must be non-null, as its owner is read immediately; target is not touched until the
     * text is formatted.
     */
    public VictoryPointMessage(TargetInfo target, Unit unit) {
        this.target = target;
        this.player = unit.getOwner();
        this.unit = unit;
    }

    @Override
    public String toString() {
        GameEngine2 eng = GameEngine2.getInstance();
        return target.getRank() > 0 ?
                eng.formatString(R.string.event_victory_point_taken, new Object[]{target.getName(), player.getAdjective(), unit.getDisplayName()})
                :
                eng.formatString(R.string.event_victory_point_taken, new Object[]{target.getName(), player.getAdjective(), unit.getDisplayName()});
    }
}
