/*
 * Widens Unit's entry rule so terrain code 2 can also be entered, by naval and land units alike.
 */
package com.evranex.terrain;

public abstract class BaseUnitType extends Unit {

    @Override
    public boolean canEnter(int terrain, int x, int y) {
        return super.canEnter(terrain, x, y) || terrain == 2;
    }

}
