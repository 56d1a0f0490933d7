/*
 * Holds a unit's grid position: x is the column, y the row.
 */
package com.evranex.pathfinding.unit;

public class Movable {
	private int x;
	private int y;

	public int getX() {
		return x;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getY() {
		return y;
	}
}
