/*
 * Builds, on construction, a 256-slot table of terrain entries read from the game engine
 * controller's resource list, plus a map from single-character tile codes to table slots. Each row
 * of that list points to a nested resource array whose fields give names, transport kind, code and
 * stats. getTile turns a code and a terrain set number into a slot, and createTile builds a fresh
 * Unit from that slot's entry. Lookups need the constructor to have finished, and slots it never
 * fills stay null.
 */
package com.evranex.terrain;

import com.evranex.android.ResourceArray;
import com.evranex.b.GameEngine;

import java.util.ArrayList;
import java.util.List;

public class TerrainTable {

    private int[] tileIndices;
    private TerrainType[] tiles;

    public TerrainTable() {
        tileIndices = new int[256];
        tiles = new TerrainType[256];

        // Unmapped codes resolve to slot 0, and unfilled slots hold null, which createTile and the
        // accessors below cannot use.
        for(int x = 0; x < 256; x++) {
            tileIndices[x] = 0;
            tiles[x] = null;
        }

        ResourceArray terrainTypes = GameEngine.getInstance().getController().getScreen();
        for(int t = 0; t < terrainTypes.length(); t++) {
            ResourceArray terrainType = ResourceArray.obtain(terrainTypes.resourceIdAt(t, 0));
            int tileIndex = terrainType.intAt(3, -1);
            int level = terrainType.intAt(4, -1);
            String displayName = terrainType.stringAt(0);
            String veteranName = terrainType.stringAt(1);
            String eliteName = terrainType.stringAt(2);

            String transportTypeString = terrainType.stringAt(5);
            int transportType = 0;
            // The comparison is case-sensitive: soft gives 1, hard 2, aerial 3 and marine 4, and
            // any other text leaves 0.
            if(transportTypeString.equals("soft"))
                transportType = 1;
            else if(transportTypeString.equals("hard"))
                transportType = 2;
            else if(transportTypeString.equals("aerial"))
                transportType = 3;
            else if(transportTypeString.equals("marine"))
                transportType = 4;

            // Only the first character of field 6 is kept; its char value indexes the 256-entry
            // code map, so it must be below 256.
            char code = terrainType.stringAt(6).charAt(0);
            int maxHealth = terrainType.intAt(7, 10);
            int baseAttack = terrainType.intAt(8, 1);
            int baseDefense = terrainType.intAt(9, 1);
            int maxMoves = terrainType.intAt(10, 1);
            int baseSupplyCost = terrainType.intAt(11, 1);
            int visionRange = terrainType.intAt(12, 1);
            int range = terrainType.intAt(13, 1);
            int fuel = terrainType.intAt(14, 1);
            int ammo = terrainType.intAt(15, 1);
            boolean canFly = terrainType.boolAt(16, false);
            boolean canSwim = terrainType.boolAt(17, false);
            boolean naval = terrainType.boolAt(18, false);
            int category = terrainType.intAt(21, 99);
            boolean fixed = terrainType.boolAt(19, false);
            boolean fortress = terrainType.boolAt(20, false);
            String tag = terrainType.stringAt(22);

            tiles[tileIndex] = new TerrainType(
                    displayName,
                    veteranName,
                    eliteName,
                    maxHealth,
                    baseAttack,
                    baseDefense,
                    maxMoves,
                    baseSupplyCost,
                    fuel,
                    visionRange,
                    range,
                    ammo,
                    transportType,
                    canFly,
                    canSwim,
                    level,
                    naval,
                    fixed,
                    fortress,
                    category,
                    tag);

            // A later row with the same code or the same tile index overwrites the earlier mapping
            // or entry.
            tileIndices[code] = tileIndex;
        }
        terrainTypes.recycle();
    }

    // Each terrain set occupies a block of 32 codes
    private int indexOf(char asciiTileCode, int terrainIndex) {
        // Code 'A' (65) in terrain set 2 reads entry 65 + 64 = 129; the sum must stay below 256.
        return tileIndices[asciiTileCode + (32 * terrainIndex)];
    }

    public Unit getTile(char asciiTileCode, int terrainIndex) {
        return createTile(indexOf(asciiTileCode, terrainIndex));
    }

    /**
     * Each call makes a new Unit and sets its rank to the slot number; the slot must have been
     * filled by the constructor.
     */
    public Unit createTile(int tileIndex) {
        Unit tile = tiles[tileIndex].toTile();
        tile.setRank(tileIndex);

        return tile;
    }

    /**
     * Returns a new list of the filled entries in slot order.
     */
    public List getAllTiles() {
        List allTiles = new ArrayList();

        for(int t = 0; t < 256; t++) {
            if(tiles[t] != null)
                allTiles.add(tiles[t]);
        }

        return allTiles;
    }

    int getCategory(int index) {
        return tiles[index].getCategory();
    }

    String getName(int tileIndex) {
        return tiles[tileIndex].getName();
    }

    int getLevel(int tileIndex) {
        return tiles[tileIndex].getLevel();
    }
}
