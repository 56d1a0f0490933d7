/*
 * Extends PathFinder directly, so reachable-range searches charge one per step; a tile may be
 * entered only when its code is one of the seven listed, whatever its position or the unit.
 */
package com.evranex.pathing;

import com.evranex.terrain.Unit;

public class TypeFilterRule extends PathFinder {

    @Override
    public boolean canEnter(int tileCode, int col, int row, Unit unit) {
        int code;

        code = tileCode;

        if(code == 1 ||
                code == 2 ||
                code == 4 ||
                code == 5 ||
                code == 6 ||
                code == 31 ||
                code == 32)
        {
            return true;
        } else {
            return false;
        }
    }
}
