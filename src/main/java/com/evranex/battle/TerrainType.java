/*
 * Three terrain kinds for battle tiles, with ordinals 0 to 2 in the order written.
 */
package com.evranex.battle;

public enum TerrainType {
	NONE, RIVER, SWAMP
}
