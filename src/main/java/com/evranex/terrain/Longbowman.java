/*
 * Sets the Longbowman's starting stats on a Fortress base: 4 health, attack 8, defense 6, 10
 * moves.
 */
package com.evranex.terrain;

public class Longbowman extends Fortress {
    public Longbowman() {
        setMaxHealth(4);
        setHealth(4);
        setBaseAttack(8);
        setBaseDefense(6);
        setMaxMoves(10);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(10);
    }
}
