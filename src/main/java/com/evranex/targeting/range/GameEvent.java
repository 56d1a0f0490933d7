/*
 * Abstract source of one int per tile; each subclass decides every tile's value in getValue.
 */
package com.evranex.targeting.range;

/**
 * The pending overlay grid the renderers draw: one int per tile.
 */
public abstract class GameEvent {
	public abstract int getValue(int x, int y);
}
