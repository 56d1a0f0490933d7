/*
 * Orders units by hex distance to a fixed reference tile, nearest first, so sorting a list ranks
 * the units by closeness to that tile.
 */
package com.evranex.ai.goals;

import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Comparator;

//Compare Units by distance from x,y
class DistanceComparator implements Comparator
{
	private int x, y;
	
	DistanceComparator(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	@Override
	public int compare(Object o1, Object o2)
	{
		return TileRange.distance(((Unit)o1).getX(), ((Unit)o1).getY(), x, y) - 
			TileRange.distance(((Unit)o2).getX(), ((Unit)o2).getY(), x, y);
	}
}
