/*
 * Sets the PraetorianCavalry's starting stats: 3 health, attack 6, defense 4, 4 moves, rank 11.
 */
package com.evranex.terrain;

public class PraetorianCavalry extends BaseUnitType {
    public PraetorianCavalry() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(6);
        setBaseDefense(4);
        setMaxMoves(4);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(11);
    }
}
