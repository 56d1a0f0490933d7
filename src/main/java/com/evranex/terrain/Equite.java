/*
 * Sets the Equite's starting stats on a Fortress base: 3 health, attack 6, defense 4, 12 moves.
 */
package com.evranex.terrain;

public class Equite extends Fortress {
    public Equite() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(6);
        setBaseDefense(4);
        setMaxMoves(12);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(6);
    }
}
