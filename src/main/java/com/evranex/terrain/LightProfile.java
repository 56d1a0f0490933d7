/*
 * Fortress preset with the same health of 3 as the heavy preset but more moves and vision and
 * lower base attack, base defense and rank.
 */
package com.evranex.terrain;

public class LightProfile extends Fortress {

    public LightProfile() {
        setMaxHealth(3);
        setHealth(3);
        setBaseAttack(10);
        setBaseDefense(4);
        setMaxMoves(8);
        setAttack(1);
        setDefense(1);
        setVisionRange(3);
        setRank(8);
    }
}
