/*
 * Attaches a unit to the int value that the ValueHolder base keeps.
 */
package com.evranex.ai.event;

import com.evranex.pathfinding.value.ValueHolder;
import com.evranex.terrain.Unit;

public class UnitEvent extends ValueHolder {
	
	private Unit unit;

	public UnitEvent(int value, Unit unit) {
		super(value);
		
		this.unit = unit;
	}

	public Unit getUnit() {
		return unit;
	}

}
