/*
 * Pairs a target tile and an integer count with the int value that the ValueHolder base keeps.
 */
package com.evranex.ai.event;

import com.evranex.pathfinding.value.ValueHolder;
import com.evranex.targeting.TargetInfo;

public class CountedTileEvent extends ValueHolder {

	private TargetInfo tile;
	private int count;
	
	public CountedTileEvent(int value, TargetInfo tile, int count) {
		super(value);
		this.count = count;
		this.tile = tile;
	}
	
	public int getCount() {
		return count;
	}
	
	public TargetInfo getTile() {
		return tile;
	}
}
