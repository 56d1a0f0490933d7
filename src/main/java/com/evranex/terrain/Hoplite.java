/*
 * Sets the Hoplite's starting stats: 3 health, base attack and defense 6, 4 moves, rank 7.
 */
package com.evranex.terrain;

public class Hoplite extends BaseUnitType {
    public Hoplite() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(6);
        setBaseDefense(6);
        setMaxMoves(4);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(7);
    }
}
