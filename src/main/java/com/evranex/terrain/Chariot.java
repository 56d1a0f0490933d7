/*
 * Sets the Chariot's starting stats: 2 health, attack 4, defense 2, 6 moves, vision 5.
 */
package com.evranex.terrain;

public class Chariot extends BaseUnitType {
    public Chariot() {
        setMaxHealth(2);
        setHealth(2);
        setBaseAttack(4);
        setBaseDefense(2);
        setMaxMoves(6);
        setAttack(1);
        setDefense(1);
        setVisionRange(5);
        setRank(4);
    }
}
