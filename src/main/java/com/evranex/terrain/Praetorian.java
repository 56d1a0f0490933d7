/*
 * Sets the Praetorian's starting stats on a Fortress base: 3 health, attack 6, defense 2, 12
 * moves.
 */
package com.evranex.terrain;

public class Praetorian extends Fortress {
    public Praetorian() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(6);
        setBaseDefense(2);
        setMaxMoves(12);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(9);
    }
}
