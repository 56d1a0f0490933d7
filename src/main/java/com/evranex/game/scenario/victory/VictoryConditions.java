/*
 * Holds victory conditions that must all be satisfied together, stopping at the first that fails.
 * With none added, isSatisfied is true.
 */
package com.evranex.game.scenario.victory;

import java.util.Collection;
import java.util.Vector;

public class VictoryConditions {
	private Collection conditions = new Vector();

	public Collection getConditions() {
		return conditions;
	}

	public VictoryConditions() {
	}

	public void addCondition(Victory condition) {
		conditions.add(condition);
	}

	public boolean isSatisfied() {
		for (Victory victory : ((Collection<Victory>) conditions)) {
			if (!victory.isSatisfied())
				return false;
		}
		return true;
	}

	public String getName() {
		if (conditions.isEmpty())
			return "";
		// Returns the first added condition's name, since the Vector iterates in insertion order.
		return ((Victory) conditions.iterator().next()).getName();
	}
}
