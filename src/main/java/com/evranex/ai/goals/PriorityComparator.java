package com.evranex.ai.goals;

import com.evranex.pathfinding.value.ValueHolder;

import java.util.Comparator;

//Compare ValueHolders and sort in descending order
class PriorityComparator implements Comparator
{
	@Override
	public int compare(Object o1, Object o2)
	{
		int i1 = ((ValueHolder)o1).getValue();
		int i2 = ((ValueHolder)o2).getValue();
		
		// Reversed order, so higher values sort first.
		return i2 - i1;
	}
}
