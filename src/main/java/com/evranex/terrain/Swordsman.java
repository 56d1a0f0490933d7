/*
 * Sets the Swordsman's starting stats: 3 health, attack 4, defense 2, 6 moves, vision 4, defense
 * value 2.
 */
package com.evranex.terrain;

public class Swordsman extends BaseUnitType {
    public Swordsman() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(4);
        setBaseDefense(2);
        setMaxMoves(6);
        setAttack(1);
        setDefense(2);
        setVisionRange(4);
        setRank(13);
    }
}
