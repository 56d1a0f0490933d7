/*
 * Sets the Legion's starting stats: 3 health, attack 14, defense 2, 3 moves, defense value 2.
 */
package com.evranex.terrain;

public class Legion extends BaseUnitType {
    public Legion() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(14);
        setBaseDefense(2);
        setMaxMoves(3);
        setAttack(1);
        setDefense(2);
        setVisionRange(3);
        setRank(14);
    }
}
