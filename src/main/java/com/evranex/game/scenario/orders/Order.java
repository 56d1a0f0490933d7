/*
 * Base for scenario orders: an Action holding an id and a target faction, which subclasses read
 * through the package-private field.
 */
package com.evranex.game.scenario.orders;

import com.evranex.game.action.Action;
import com.evranex.game.faction.Faction;

public abstract class Order extends Action {
	private int id;	// identifier

	Faction target;

	Order(int id, Faction target) {
		this.id = id;
		this.target = target;
	}

	public int getId() {
		return id;
	}

	public Faction getTarget() {
		return target;
	}
}
