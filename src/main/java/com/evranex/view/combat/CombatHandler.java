/*
 * A tap counts as handled only when the inherited rowAtStart maps it to a row, that is, returns 0
 * or more.
 */
package com.evranex.view.combat;

import com.evranex.view.MapScreen;

/**
 * TapHandler's sibling for phase 14: the left strip takes the tap; any other tap selects the hex.
 */
public class CombatHandler
extends TileIndexer {
    public static boolean handleAction(MapScreen view, float x, float y) {
        return CombatHandler.rowAtStart(view, x, y) >= 0;
    }
}
