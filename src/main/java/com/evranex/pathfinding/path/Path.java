/*
 * Turns a chain of parent-linked HexNodes into an ordered route and sums a cost function over its
 * steps.
 */
package com.evranex.pathfinding.path;

import com.evranex.pathfinding.CostFunction;
import com.evranex.pathfinding.unit.Movable;

import java.util.Iterator;
import java.util.Vector;

public class Path {
	Vector steps = new Vector();
	
	/**
	 * Inserting each parent at index 0 puts the start first and the goal last.
	 */
	public Path(HexNode goal){
		HexNode currentStep = goal;
		while(currentStep != null){
			steps.add(0, currentStep);
			currentStep = currentStep.getParent();
		}
	}
	
	/**
	 * The first zonesOnFreight steps cost nothing: with three steps and zonesOnFreight 1, only
	 * steps two and three are priced.
	 */
	public int totalCost(CostFunction cf, int zonesOnFreight, Movable movable){
		int cost = 0;
		Iterator iter = steps.iterator();
		HexNode tmp;
		while(iter.hasNext()){
			tmp = (HexNode) iter.next();
			if(zonesOnFreight > 0){
				zonesOnFreight--;
				continue;
			}
			cost += cf.computeCost(tmp.getColumn(), tmp.getRow(), movable);
		}
		return cost;
	}
	
	public Vector getSteps(){
		return steps;
	}
	
	public int getLength(){
		return steps.size() ;
	}
}
