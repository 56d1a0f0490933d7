package com.evranex.pathfinding.grid;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.PointF;

import com.evranex.pathfinding.path.HexNode;

import java.util.Collection;
import java.util.Vector;

@SuppressLint("FloatMath")
public class HexGrid {
	
	private static final float APOTHEM = 0.413f;
	private static final float DELTA_COLUMN_OFFSET= 0.3755f;
	private static final float DELTA_COLUMN_WIDTH= 0.751f;
	private static final float DELTA_ROW_HEIGHT= 0.826f;
	/**
	 * Greedy walk that moves one hex per iteration toward the target and counts the steps. For
	 * example, (0,0) to (2,0) takes two column steps and returns 2, and (0,0) to (0,3) takes three
	 * row steps and returns 3.
	 */
	public static int distance(int column1, int row1, int column2, int row2) {
				int currentColumn = column1;
				int currentRow = row1;
				int smallDelta;
				int bigDelta;
				int distance = 0;
				while(currentColumn != column2 || currentRow != row2){
					smallDelta = Math.abs(currentColumn - column2);
					bigDelta = Math.abs(currentRow - row2);
					distance++;
					// When the column gap is at least the row gap, step a column first. The row
					// then follows the column's parity: even columns may move to a higher row, odd
					// columns to a lower one.
					if(smallDelta >= bigDelta){
						// first, update column
						if(currentColumn < column2){
							currentColumn++;
						} else {
							currentColumn--;
						}
						// then update row
						if(currentColumn % 2 == 0){ // 'even' column
							if(currentRow < row2){
								currentRow++;
							}
						} else { // 'odd' column
							if(currentRow > row2){
								currentRow--;
							}
						}
					} else {
						// first, update row
						if(currentRow < row2){
							currentRow++;
						} else {
							currentRow--;
							// After a step to a lower row, an even column may also shift sideways,
							// covering the diagonal in one step.
							if(currentColumn % 2 == 0){
								if(currentColumn < column2){
									currentColumn++;
								} else if(currentColumn > column2){
									currentColumn--;
								}
							}
						}
					}
				}
				return distance;
	}

	/**
	 * Writes the result into tmp and returns that same Point, so nothing is allocated.
	 */
	public static Point pixelToHex(PointF pixel, Point tmp, int mapWidth,
			int mapHeight) {
		float dColumn;
		float dRow; // decimal values
		float widthRow;
		float delta;
		float residue;
		int iTemp;
		
		
		dColumn = pixel.x / DELTA_COLUMN_WIDTH;
		tmp.x = (int) Math.floor(dColumn);
		
		// Odd columns sit half a hex (APOTHEM) lower, so their y is shifted before dividing.
		delta = tmp.x % 2 == 0 ? 0 : APOTHEM;
		// Rows are counted down from mapHeight, so larger pixel y gives a smaller row.
		dRow = mapHeight - (pixel.y - delta) / DELTA_ROW_HEIGHT;
		tmp.y = tmp.x % 2 == 0 ? (int) dRow : (int) (dRow - 1);
		
		delta = tmp.x % 2 == 0 ? 0 : APOTHEM;
		// The remainder within the row says which slanted edge the point is near. The column is
		// then recomputed with the 3/5 slope, and the row is corrected when the column changes.
		residue = (pixel.y - delta) % DELTA_ROW_HEIGHT;
		if(residue < APOTHEM){
			dColumn = (pixel.x - (DELTA_COLUMN_OFFSET - residue) * 3 / 5) / DELTA_COLUMN_WIDTH;
			iTemp = (int) Math.floor(dColumn);
			if(iTemp != tmp.x){
				tmp.x = iTemp;
				if(tmp.x % 2 == 0){
					tmp.y += 1;
				}
			}
		}
		else {
			dColumn = (pixel.x - (residue - DELTA_COLUMN_OFFSET) * 3 / 5) / DELTA_COLUMN_WIDTH;
			iTemp = (int) Math.floor(dColumn);
			if(iTemp != tmp.x){
				tmp.x = iTemp;
				if(tmp.x % 2 != 0){
					tmp.y -= 1;
				}
			}
		}		
		return tmp;
	}
	
	public static HexNode getNorthNeighbor(HexNode hex){
		if(hex.getRow() > 0){ // assuming first row has index 0
			return new HexNode(hex.getColumn(), hex.getRow() - 1);
		}
		return null;
	}
	
	public static HexNode getSouthNeighbor(HexNode hex, int numRows){
		if(hex.getRow() < numRows - 1){
			return new HexNode(hex.getColumn(), hex.getRow() + 1);
		}
		return null;
	}
	
	/**
	 * An even column's west neighbour is one row up; an odd column's is on the same row.
	 */
	public static HexNode getWestNeighbor(HexNode hex){
		if(hex.getColumn() % 2 == 0){ // 'even' column
			if(hex.getColumn() > 0 && hex.getRow() > 0){
				return new HexNode(hex.getColumn() - 1, hex.getRow() - 1); // NW
			}
		} else {
			if(hex.getColumn() > 0){
				return new HexNode(hex.getColumn() - 1, hex.getRow());
			}
		}
		return null;
	}

	/**
	 * Mirrors getWestNeighbor: an even column's east neighbour is one row up.
	 */
	public static HexNode getEastNeighbor(HexNode hex, int numColumns){
		if(hex.getColumn() % 2 == 0){
			if(hex.getColumn() < numColumns - 1 && hex.getRow() > 0){
				return new HexNode(hex.getColumn() + 1, hex.getRow() - 1);
			}
		} else {
			if(hex.getColumn() < numColumns - 1){
				return new HexNode(hex.getColumn() + 1, hex.getRow());
			}
		}
		return null;
	}
	
	/**
	 * This method always returns a *new* (distinct) Collection. Nodes
	 * in the collection are distinct but *not* deep copies.
	 * @param hex
	 * @param mapWidth number of columns including the first
	 * @param mapHeight number of rows including the first
	 * @return a Collection of HexNodes that are hex's neighbors
	 */
	public static Collection getNeighbors(HexNode hex, int mapWidth, int mapHeight){
		int column = hex.getColumn();
		int row = hex.getRow();
		Vector<HexNode> neighbors = new Vector<HexNode>();
		if(row > 0){ // north
			neighbors.add(new HexNode(hex.getColumn(), hex.getRow() - 1, hex));
		}
		if(row < mapHeight - 1){ // south
			neighbors.add(new HexNode(hex.getColumn(), hex.getRow() + 1, hex));
		}
		if(column > 0){
			neighbors.add(new HexNode(hex.getColumn() - 1, hex.getRow(), hex));
		}
		if(column < mapWidth - 1){
			neighbors.add(new HexNode(hex.getColumn() + 1, hex.getRow(), hex));
		}
		// The diagonal pair lies on row - 1 for even columns and row + 1 for odd ones.
		if(hex.getColumn() % 2 == 0){
			if(row > 0){
				if(column > 0){ // northwest
					neighbors.add(new HexNode(hex.getColumn() - 1, hex.getRow() - 1, hex));
				}
				if(column < mapWidth - 1){ // northeast
					neighbors.add(new HexNode(hex.getColumn() + 1, hex.getRow() - 1, hex));
				}
			}
		} else { 
			if(row < mapHeight - 1){
				if(column > 0){ // southwest
					neighbors.add(new HexNode(hex.getColumn() - 1, hex.getRow() + 1, hex));
				}
				if(column < mapWidth - 1){ // southeast
					neighbors.add(new HexNode(hex.getColumn() + 1, hex.getRow() + 1, hex));
				}
			}
		}
		return neighbors;
	}

	/**
	 * Collects every hex whose distance from <code>hex</code> is between
	 * 1 and <code>range</code>, within the board.
	 * @param hex edge of the hex where the range begins; this does not count as being in range.
	 * @param range of travel
	 * @return a Collection of HexNodes corresponding to the area
	 * of the hex board in range of <code>hex</code>
	 */
	public static Collection getNodesInRange(HexNode hex, int range,
			int mapWidth, int mapHeight) {
		// A range of 0 or less returns an empty collection.
		Vector<HexNode> nodesInRange = new Vector<HexNode>();
		for(int column = Math.max(0, hex.getColumn() - range); column <= Math.min(mapWidth - 1, hex.getColumn() + range); column++){
			for(int row = Math.max(0, hex.getRow() - range); row <= Math.min(mapHeight - 1, hex.getRow() + range); row++){
				int d = distance(hex.getColumn(), hex.getRow(), column, row);
				if(d >= 1 && d <= range){
					nodesInRange.add(new HexNode(column, row));
				}
			}
		}
		return nodesInRange;
	}
	


	/**
	 * Even coordinates get limit - 1, odd ones limit. For example, (4, 10) gives 9 and (3, 10)
	 * gives 10.
	 */
	public static int parityLimitEdge(int coordinate, int limit) {
		return coordinate % 2 == 0 ? limit - 1 : limit;
	}
	
	public static int parityLimit(int coordinate, int limit) {
		return coordinate % 2 == 0 ? limit - 1 : limit;
	}
	
	/**
	 * True only when distance() reports exactly one step.
	 */
	public static boolean isAdjacent(int column1, int row1, int column2, int row2){
		return HexGrid.distance(column1, row1, column2, row2) == 1;
	}
}
