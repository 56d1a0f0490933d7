package com.evranex.game.action;

public abstract class Action {
    /**
     * Subclasses raise this value in their constructor.
     */
    protected int priority = 1; // default priority

    public int getPriority() {
        return priority;
    }

    public abstract void execute();

    /**
     * Default is a no-op.
     */
    public void undo() {
        // change back to the previous state
    }
}
