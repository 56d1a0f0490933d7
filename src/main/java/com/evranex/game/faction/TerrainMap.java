/*
 * Keeps a per-faction sight grid and a matching owned grid, both sized lazily to GameMap. Every
 * read and write goes through inGrid, which calls grid(). grid() reallocates both arrays, wiping
 * all their state, whenever the map's size no longer matches them. clearFog builds sight and
 * ownership from the faction's units and targets. refreshFog first turns the current sight into
 * fog, which is how tiles left behind become fogged.
 */
package com.evranex.game.faction;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

/**
 * One faction's view of the map, one state per tile: 0 undiscovered, 1 fogged (seen before),
 * 2 visible. A tile is owned when one of the faction's units or towns stands on it or next to it.
 */
public class TerrainMap {
	public static final int UNDISCOVERED = 0;
	public static final int FOGGED = 1;
	public static final int VISIBLE = 2;

	private final Faction faction;
	private int[][] states;
	private boolean[][] owned;
	private boolean fogEnabled = true;

	public TerrainMap(Faction faction) {
		this.faction = faction;
	}

	/** Allocated and sized to the game map once it has a size. */
	public boolean isActive() {
		// Checks only that a grid exists, not that it still matches the map size.
		return states != null;
	}

	/** Sizes the grid to the game map, every tile undiscovered and unowned. */
	public void clear() {
		GameMap map = GameMap.getInstance();
		states = new int[map.getHeight()][map.getWidth()];
		// owned is always reallocated together with states, so whenever states exists, owned has
		// the same shape.
		owned = new boolean[map.getHeight()][map.getWidth()];
	}

	private int[][] grid() {
		GameMap map = GameMap.getInstance();
		// A missing or wrongly sized grid is rebuilt empty, so every discovered tile is lost. For
		// example, after the map width changes from 20 to 25, the next read starts from an
		// all-undiscovered grid.
		if (states == null || states.length != map.getHeight() || states[0].length != map.getWidth())
			clear();
		return states;
	}

	private boolean inGrid(int x, int y) {
		// The sign checks short-circuit before grid(), so negative coordinates never cause a
		// resize. grid() runs before states[0] is read, so states is non-null at that point.
		return y >= 0 && x >= 0 && y < grid().length && x < states[0].length;
	}

	public int getTerrain(int x, int y) {
		// Coordinates off the map read as UNDISCOVERED instead of throwing.
		return inGrid(x, y) ? states[y][x] : UNDISCOVERED;
	}

	public void setTerrain(int x, int y, int state) {
		// Writes to coordinates off the map are ignored.
		if (inGrid(x, y))
			states[y][x] = state;
	}

	public boolean isVisibleAt(int x, int y) { return getTerrain(x, y) == VISIBLE; }
	public boolean isFogged(int x, int y) { return getTerrain(x, y) == FOGGED; }
	public boolean isDiscovered(int x, int y) { return getTerrain(x, y) != UNDISCOVERED; }
	/** Tiles the faction knows of, so towns there count as known targets. */
	public boolean isControlledAt(int x, int y) { return isDiscovered(x, y); }

	public boolean isOwnedAt(int x, int y) {
		return inGrid(x, y) && owned[y][x];
	}

	public void setFogEnabled(boolean fogEnabled) {
		this.fogEnabled = fogEnabled;
		// Applies at once. Turning fog on demotes the whole visible map to fog, then sight is
		// restored only where units and towns cover.
		refreshFog();
	}

	/** Visible tiles fall back to fog, then the faction's current sight is cleared again. */
	public void refreshFog() {
		replace(VISIBLE, FOGGED);
		clearFog();
	}

	/**
	 * Makes visible every tile within vision range of the faction's units (range 1 around its
	 * towns), and rebuilds the owned tiles. With fog disabled the whole map is visible.
	 */
	public void clearFog() {
		// grid() runs first so that the owned rows cleared below exist and match the map.
		grid();
		if (!fogEnabled) {
			// Two passes turn every tile visible. With fog on, nothing is promoted here, and tiles
			// that are already visible stay visible until refreshFog demotes them.
			replace(UNDISCOVERED, VISIBLE);
			replace(FOGGED, VISIBLE);
		}
		// Ownership is rebuilt from scratch on every call, so a unit that moved away no longer
		// owns its old tiles.
		for (boolean[] row : owned)
			java.util.Arrays.fill(row, false);
		for (Unit unit : faction.getUnits()) {
			see(unit.getX(), unit.getY(), unit.getVisionRange());
			own(unit.getX(), unit.getY());
		}
		for (TargetInfo town : faction.getTargets()) {
			// Towns see only range 1, whatever the vision range of nearby units.
			see(town.getX(), town.getY(), 1);
			own(town.getX(), town.getY());
		}
	}

	private void see(int x, int y, int range) {
		setTerrain(x, y, VISIBLE);
		// The centre tile is set directly. The range tiles come back from TileRange as HexNode,
		// with the column used as x and the row as y.
		for (Object node : TileRange.tilesInRange(new HexNode(x, y), range))
			setTerrain(((HexNode) node).getColumn(), ((HexNode) node).getRow(), VISIBLE);
	}

	private void own(int x, int y) {
		if (inGrid(x, y))
			owned[y][x] = true;
		for (Object node : TileRange.tilesInRange(new HexNode(x, y)))
			owned[((HexNode) node).getRow()][((HexNode) node).getColumn()] = true;
	}

	private void replace(int from, int to) {
		// Visits every tile once. For example, replace(VISIBLE, FOGGED) on a row 2,1,0 gives
		// 1,1,0.
		for (int[] row : grid())
			for (int x = 0; x < row.length; x++)
				if (row[x] == from)
					row[x] = to;
	}

	/** The whole map becomes known: undiscovered tiles turn fogged; units stay hidden in the fog. */
	public void revealAll() { replace(UNDISCOVERED, FOGGED); }
	/** Undoes revealAll: fogged tiles turn undiscovered again; the tiles in sight stay visible. */
	public void hideAll() { replace(FOGGED, UNDISCOVERED); }
}
