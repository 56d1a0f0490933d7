/*
 * Computes an int cost for one cell and a Movable; Path.totalCost sums it over each step of a
 * route.
 */
package com.evranex.pathfinding;

import com.evranex.pathfinding.unit.Movable;

public abstract class CostFunction {

	public abstract int computeCost(int column, int row, Movable truck);
	
	public boolean isAvailable(){
		return true;
	}
}
