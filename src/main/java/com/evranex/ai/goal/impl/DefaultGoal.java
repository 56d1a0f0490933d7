package com.evranex.ai.goal.impl;

/**
 * A Goal subtype that adds no state or behaviour of its own.
 */
public class DefaultGoal extends Goal {

	public DefaultGoal() {
	}
	
}
