/*
 * Appends goals in insertion order to a Vector; this class never reads them back.
 */
package com.evranex.ai.goal;

import com.evranex.ai.goal.impl.Goal;

import java.util.Collection;
import java.util.Vector;

public class GoalQueue {
	
	private Collection goals = new Vector();
	
	public void addGoal(Goal g) {
		goals.add(g);
	}
}
