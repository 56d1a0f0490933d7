/*
 * Base for rules whose reachable-range search charges each tile's computed move cost rather than
 * one.
 */
package com.evranex.pathing;

public abstract class WeightedRule extends PathFinder {

    protected WeightedRule() {
        useCost = true;
    }
}
