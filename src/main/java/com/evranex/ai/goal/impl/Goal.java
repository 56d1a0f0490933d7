package com.evranex.ai.goal.impl;

/**
 * An aim of the computer player, kept in a GoalQueue.
 */
public abstract class Goal {
}
