/*
 * Fortress preset that, on construction, starts at full health of 3 with fixed attack, defense,
 * movement, vision and rank values.
 */
package com.evranex.terrain;

public class HeavyProfile extends Fortress {

    public HeavyProfile() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(14);
        setBaseDefense(10);
        setMaxMoves(6);
        setAttack(1);
        setDefense(1);
        setVisionRange(2);
        setRank(12);
    }
}
