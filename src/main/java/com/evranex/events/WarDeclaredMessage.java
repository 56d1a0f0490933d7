/*
 * Produces the log line for one faction declaring war on another, formatting event_war_declared
 * with the attacker's name first and the defender's second.
 */
package com.evranex.events;

import com.evranex.engine.core.messages.Message;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.ww2strategy.wg1939_free.R;

public class WarDeclaredMessage extends Message {
    private Faction attacker;
    private Faction defender;

    /**
     * Neither faction is read until toString runs, so both must be non-null by then.
     */
    public WarDeclaredMessage(Faction attacker, Faction defender) {
        this.attacker = attacker;
        this.defender = defender;
    }

    @Override
    public String toString() {
        return GameEngine2.getInstance().formatString(R.string.event_war_declared, new Object[]{attacker.getName(), defender.getName()});
    }
}
