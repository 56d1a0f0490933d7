/*
 * Sets the Horseman's starting stats: 3 health, attack 8, defense 4, 4 moves, rank 1.
 */
package com.evranex.terrain;

public class Horseman extends BaseUnitType {
    public Horseman() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(8);
        setBaseDefense(4);
        setMaxMoves(4);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(1);
    }
}
