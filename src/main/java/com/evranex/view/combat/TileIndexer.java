/*
 * Maps a tap to a row of the button strips along the left and right edges of a map view. Each
 * strip is one tile wide and six equal rows tall; the methods return -1 when the tap misses the
 * strip or hexGridEnabled is off.
 */
package com.evranex.view.combat;

import com.evranex.view.MapScreen;

class TileIndexer {
    TileIndexer() {
    }

    public static int rowAtStart(MapScreen view, float x, float y) {
        if (!MapScreen.hexGridEnabled || x >= view.tileScale * view.getWidth() * view.zoom || y >= 6.0f * view.tileHeightScale * view.getHeight() * view.zoom) {
            return -1;
        }
        // With view height 800, tileHeightScale 0.166 and zoom 1, each row is 132.8 units tall, so
        // y 300 gives row 2.
        int row = (int)Math.floor(y / (view.tileHeightScale * view.getHeight() * view.zoom));
        return row;
    }

    public static int rowAtEnd(MapScreen view, float x, float y) {
        if (!MapScreen.hexGridEnabled || x < view.getWidth() - view.tileScale * view.getWidth() * view.zoom || y >= 6.0f * view.tileHeightScale * view.getHeight() * view.zoom) {
            return -1;
        }
        int row = (int)Math.floor(y / (view.tileHeightScale * view.getHeight() * view.zoom));
        return row;
    }
}
