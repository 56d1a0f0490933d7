/*
 * Sets the Auxilia's starting stats: 3 health, base attack and defense 4, 6 moves, rank 0.
 */
package com.evranex.terrain;

public class Auxilia extends BaseUnitType {
    public Auxilia() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(4);
        setBaseDefense(4);
        setMaxMoves(6);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(0);
    }
}
