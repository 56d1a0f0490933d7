/*
 * Provides one lazily created, shared cost-weighted rule that lets a tile be entered exactly when
 * the inherited passability check for the unit allows it.
 */
package com.evranex.pathing;

import com.evranex.terrain.Unit;

public final class BaseRule extends WeightedRule {
	
	private static WeightedRule instance = null;

    private BaseRule() { }
	
	public static WeightedRule getInstance() {
		if(instance == null) {
			instance = new BaseRule();
		}
		return instance;
	}
	
	@Override
	public boolean canEnter(int tileCode, int col, int row, Unit unit) {
		if(isPassable(tileCode, col, row, unit)) {
			return true;
		} else {
			return false;
		}
	}

}
