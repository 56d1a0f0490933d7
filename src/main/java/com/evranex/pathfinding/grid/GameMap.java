/*
 * Keeps a rectangular board as three parallel grids indexed [row][column]: an int terrain value,
 * the Movable occupying each cell, and a Movable marker per cell. setSize must run before any
 * other access, since width and height are read from the terrain array. Unit methods find a unit's
 * cell from its own x (column) and y (row), so a unit's stored position and its grid cell must be
 * kept in step through moveUnit.
 */
package com.evranex.pathfinding.grid;

import android.util.Log;

import com.evranex.pathfinding.unit.Movable;

public abstract class GameMap {

	private boolean initialized = false;
	protected int[][] values;
	protected Movable[][] occupants;
	protected Movable[][] markers;
	
	protected GameMap() { }
	
	public int getWidth(){
		return this.values[0].length;
	}
	
	public int getHeight(){
		return this.values.length;
	}
	
	public boolean isInBounds(int x, int y){
		return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
	}

	public void setSize(int width, int height) {
		values = new int[height][width];
		occupants = new Movable[height][width];
		markers = new Movable[height][width]; 
		for(int j = 0; j < height; j++){
			for(int i = 0; i < width; i++){
				values[j][i] = 0;
				occupants[j][i] = null;
				markers[j][i] = null;
			}
		}
	}
	
	/**
	 * Writes outside the board are ignored, and getTerrain answers 0 for any cell outside it.
	 */
	public void setTerrain(int column, int row, int value) {
		if(column >= 0 && row >= 0 && column < getWidth() && row < getHeight()){
			values[row][column] = value;
		}
	}
	
	/**
	 * No bounds check here, so column and row must already lie on the board.
	 */
	public void setTarget(int column, int row, Movable marker){		
		markers[row][column] = marker;	
	}

	public int getTerrain(int column, int row) {
		if(column >= 0 && row >= 0 && column < getWidth() && row < getHeight()){
			return values[row][column];
		}
		return 0;
	}

	public boolean isActive(){
		return initialized;
	}

	/**
	 * Subclasses set this once their board is ready; isActive only reports it.
	 */
	protected void setInitialized(boolean hasBeenInitialized){
		initialized = hasBeenInitialized;
	}
	
	public synchronized Movable getUnitAt(int column, int row){
		if(column >= 0 && row >= 0 && column < getWidth() && row < getHeight()){
			return occupants[row][column];
		}
		return null;
	}

	public Movable getUnit(int column, int row){
		return getUnitAt(column, row);
	}

	public int getTerrainAt(int column, int row){
		return getTerrain(column, row);
	}

	/**
	 * An existing occupant of the cell is logged and then replaced, not moved elsewhere.
	 */
	public synchronized void addUnit(Movable movable) {
		warnIfOccupied(movable, movable.getX(), movable.getY());
		occupants[movable.getY()][movable.getX()] = movable;
	}

	public synchronized void warnIfOccupied(Movable movable, int column, int row) {
		Movable movableInCell = getUnitAt(column, row);
		if(movableInCell != null){
			Log.w("GameMapBase", "moveMovable: overwriting existing Movable (" + movableInCell.toString() + ") with another " +
					"Movable (" + movable.toString() + ")");
		}
	}

	public synchronized void removeUnit(Movable movable){
		occupants[movable.getY()][movable.getX()] = null;
	}
	
	/**
	 * Removal must come before setPosition, because removeUnit clears the cell at the unit's old
	 * coordinates; if the target cell already holds a unit, addUnit logs a warning and overwrites
	 * it.
	 */
	public synchronized void moveUnit(Movable movable, int column, int row){
		removeUnit(movable);
		movable.setPosition(column, row);
		addUnit(movable);
	}

	public Movable getObjectAt(int column, int row) {
		return markers[row][column];
	}
}
