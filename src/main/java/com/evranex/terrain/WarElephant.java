/*
 * Sets the WarElephant's starting stats: 4 health, attack 10, defense 6, 6 moves, rank 5.
 */
package com.evranex.terrain;

public class WarElephant extends BaseUnitType {
    public WarElephant() {
        setMaxHealth(4);
        setHealth(4);
        setBaseAttack(10);
        setBaseDefense(6);
        setMaxMoves(6);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(5);
    }
}
