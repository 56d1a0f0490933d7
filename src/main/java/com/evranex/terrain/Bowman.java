/*
 * Sets the Bowman's starting stats on a Fortress base: 3 health, attack 8, defense 2, 10 moves.
 */
package com.evranex.terrain;

public class Bowman extends Fortress {
    public Bowman() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(8);
        setBaseDefense(2);
        setMaxMoves(10);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(2);
    }
}
