/*
 * Sets the Ballista's starting stats: 2 health, base attack and defense 4, 4 moves, rank 3.
 */
package com.evranex.terrain;

public class Ballista extends BaseUnitType {
    public Ballista() {
        setMaxHealth(2);
        setHealth(2);
        setBaseAttack(4);
        setBaseDefense(4);
        setMaxMoves(4);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(3);
    }
}
