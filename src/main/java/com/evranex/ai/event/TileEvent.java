/*
 * Attaches a target tile to the int value that the ValueHolder base keeps.
 */
package com.evranex.ai.event;

import com.evranex.pathfinding.value.ValueHolder;
import com.evranex.targeting.TargetInfo;

public class TileEvent extends ValueHolder {

	private TargetInfo tile;
	
	public TileEvent(int value, TargetInfo tile) {
		super(value);
		this.tile = tile;
	}

	public TargetInfo getTile() {
		return tile;
	}
	
	
}
