/*
 * Indexed by terrain code, so the 33 entries cover codes 0 to 32. Codes 7 to 31 all give 1.
 */
package com.evranex.targeting;

/**
 * Defence factor of each terrain code (0 ocean, 1 plains, 2 mountains, 3 shallows, 4 desert,
 * 5 forest, 6 hills, 31 swamp, 32 urban).
 */
public class TerrainTable {
	public static final float[] defenseModifiers = {
			1f, 1f, 2f, 1f, 1f, 1.5f, 1.5f, 1f, 1f, 1f,
			1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
			1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
			1f, 1f, 1.5f };
}
