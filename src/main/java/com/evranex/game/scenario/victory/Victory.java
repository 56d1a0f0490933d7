/*
 * Base for victory conditions: subclasses set type in their constructor, leaving 0 otherwise, and
 * implement isSatisfied against army.
 */
package com.evranex.game.scenario.victory;

import com.evranex.game.faction.Faction;

public abstract class Victory {
	protected int type = 0;
	protected Faction army;
	private String name;

	Victory(Faction army, String name) {
		this.army = army;
		this.name = name;
	}

	abstract public boolean isSatisfied();

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
