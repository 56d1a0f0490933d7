/*
 * Adds extra per-tile layers to the pathfinding grid and keeps one lazily created instance.
 * setSize allocates every layer afresh and marks the map inactive. Callers then fill the layers
 * with the setters and call refresh, which derives each side mask from its layer and marks the map
 * active again. Readers go through get, which returns false, 0 or null off the map, while setters
 * index the arrays directly. The setters do not update the masks, so any later layer change needs
 * the matching rebuild call.
 */
package com.evranex.targeting;

import com.evranex.game.faction.Faction;

/**
 * The one game map: terrain codes, units and towns from the base grid, plus roads, rivers
 * (navigable water), rails (bridges), trenches (fortified towns), tile owners and land regions.
 * Side masks use the bits N=1, NE=2, SE=4, S=8, SW=16, NW=32.
 */
public class GameMap extends com.evranex.pathfinding.grid.GameMap {
	/**
	 * Created on the first getInstance call and never replaced, so setSize reuses the same object
	 * for each new map.
	 */
	private static GameMap instance;

	private boolean[][] roads, rivers, rails, trenches;
	private int[][] roadMask, riverMask, railMask, trenchMask, edgeMask;
	private Faction[][] owners;
	private int[][] regions;

	private GameMap() { }

	/**
	 * synchronized, so two threads asking for the map at the same moment cannot create two
	 * instances.
	 */
	public static synchronized GameMap getInstance() {
		if (instance == null)
			instance = new GameMap();
		return instance;
	}

	/** The same instance as getInstance(). */
	public static GameMap create() {
		return getInstance();
	}

	/** Allocates every layer empty; the map counts as active again after refresh(). */
	@Override
	public void setSize(int width, int height) {
		// Every layer is replaced, so data from a previous map is dropped even when the size has
		// not changed.
		super.setSize(width, height);
		roads = new boolean[height][width];
		rivers = new boolean[height][width];
		rails = new boolean[height][width];
		trenches = new boolean[height][width];
		roadMask = new int[height][width];
		riverMask = new int[height][width];
		railMask = new int[height][width];
		trenchMask = new int[height][width];
		edgeMask = new int[height][width];
		owners = new Faction[height][width];
		regions = new int[height][width];
		setInitialized(false);
	}

	private static boolean get(boolean[][] layer, int x, int y) {
		// && short-circuits, so layer[0] is read only after y is known to be a valid row.
		return y >= 0 && x >= 0 && y < layer.length && x < layer[0].length && layer[y][x];
	}

	private static int get(int[][] layer, int x, int y) {
		return y >= 0 && x >= 0 && y < layer.length && x < layer[0].length ? layer[y][x] : 0;
	}

	public boolean isRoad(int x, int y) { return get(roads, x, y); }
	/**
	 * Writes straight into the array. Coordinates off the map throw
	 * ArrayIndexOutOfBoundsException, and a call before setSize throws NullPointerException.
	 */
	public void setRoad(int x, int y, boolean road) { roads[y][x] = road; }
	public boolean isRiver(int x, int y) { return get(rivers, x, y); }
	public void setRiver(int x, int y, boolean river) { rivers[y][x] = river; }
	public boolean hasRail(int x, int y) { return get(rails, x, y); }
	public void setRail(int x, int y, boolean rail) { rails[y][x] = rail; }
	/** A fortified town tile (trench): fortress defenders get the city bonus there. */
	public boolean isTrench(int x, int y) { return get(trenches, x, y); }
	public void setTrench(int x, int y, boolean trench) { trenches[y][x] = trench; }

	/**
	 * Code 2 is mountains in TerrainTable's list of codes.
	 */
	public boolean isMountain(int x, int y) { return getTerrain(x, y) == 2; }

	/** Land a foot unit can enter: plains, desert, forest, hills, swamp and urban. */
	public boolean isPassable(int x, int y) {
		// Ocean 0, mountains 2, shallows 3 and any code not listed all give false.
		switch (getTerrain(x, y)) {
			case 1: case 4: case 5: case 6: case 31: case 32:
				return true;
			default:
				return false;
		}
	}

	public Faction getFactionAt(int x, int y) {
		return y >= 0 && x >= 0 && y < owners.length && x < owners[0].length ? owners[y][x] : null;
	}

	public void setOwnerAt(int x, int y, Faction owner) { owners[y][x] = owner; }
	public int getRegion(int x, int y) { return get(regions, x, y); }
	public void setRegion(int x, int y, int region) { regions[y][x] = region; }

	/** Coast edges: sides of a land tile that face water (ocean or shallows). */
	public int getEdgeMask(int x, int y) { return get(edgeMask, x, y); }
	/** Road sides that join a neighbouring road. */
	public int getFeatureMask(int x, int y) { return get(roadMask, x, y); }
	/** River sides that join a neighbouring river. */
	public int getOverlayMask(int x, int y) { return get(riverMask, x, y); }
	/** Trench sides that join a neighbouring trench. */
	public int getTrenchMask(int x, int y) { return get(trenchMask, x, y); }
	/** Rail sides that join a neighbouring rail. */
	public int getShoreMask(int x, int y) { return get(railMask, x, y); }

	/**
	 * The neighbour on side bit (1 N, 2 NE, 4 SE, 8 S, 16 SW, 32 NW). Odd columns sit half a row
	 * lower, so an even column's east and west neighbours on its own row are to the south.
	 */
	private static int[] neighbor(int x, int y, int side) {
		// up is the row of the upper diagonal neighbours. For even x at (2,5) up is 4, so NE is
		// (3,4) and SE is (3,5). For odd x at (3,5) up is 5, so NE is (4,5) and SE is (4,6).
		int up = (x % 2 == 0) ? y - 1 : y;
		switch (side) {
			case 1: return new int[] { x, y - 1 };
			case 2: return new int[] { x + 1, up };
			case 4: return new int[] { x + 1, up + 1 };
			case 8: return new int[] { x, y + 1 };
			case 16: return new int[] { x - 1, up + 1 };
			// Side 32, and any value not matched above, falls through here and gives NW.
			default: return new int[] { x - 1, up };
		}
	}

	private void rebuild(boolean[][] layer, int[][] mask) {
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				// Every tile is reset first, so tiles removed from the layer lose their old bits.
				mask[y][x] = 0;
				if (!layer[y][x])
					continue;
				// side doubles through 1, 2, 4 up to 32, one pass per bit. For a road at (2,5)
				// with roads at (2,4) and (3,5), the mask becomes 1|4 = 5.
				for (int side = 1; side <= 32; side <<= 1) {
					int[] n = neighbor(x, y, side);
					// get returns false off the map, so a border tile gets no bit on its outer
					// sides.
					if (get(layer, n[0], n[1]))
						mask[y][x] |= side;
				}
			}
		}
	}

	public void rebuildRoads() { rebuild(roads, roadMask); }
	public void rebuildRivers() { rebuild(rivers, riverMask); }
	public void rebuildRails() { rebuild(rails, railMask); }
	public void rebuildTrenches() { rebuild(trenches, trenchMask); }

	private boolean isWaterTerrain(int x, int y) {
		int terrain = getTerrain(x, y);
		// Only ocean 0 and shallows 3 count as water.
		return terrain == 0 || terrain == 3;
	}

	/** Builds the coast edges from the terrain codes. */
	public void buildIndex() {
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				edgeMask[y][x] = 0;
				// Water tiles keep 0; only land tiles carry coast bits.
				if (isWaterTerrain(x, y))
					continue;
				for (int side = 1; side <= 32; side <<= 1) {
					int[] n = neighbor(x, y, side);
					// An off-map side fails isInBounds and so never counts as water. For example,
					// the odd land tile (3,5) with ocean at (3,6) and (4,6) gets 8|4 = 12.
					if (isInBounds(n[0], n[1]) && isWaterTerrain(n[0], n[1]))
						edgeMask[y][x] |= side;
				}
			}
		}
	}

	/** Rebuilds every side mask once the map is filled, and marks the map active. */
	public void refresh() {
		// Every mask is rebuilt before setInitialized(true), so code that checks the active flag
		// never reads masks left over from an earlier fill.
		buildIndex();
		rebuildRoads();
		rebuildRivers();
		rebuildRails();
		rebuildTrenches();
		setInitialized(true);
	}
}
