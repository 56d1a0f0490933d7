/*
 * Orders units by current health as a fraction of maximum health, lowest fraction first, so
 * sorting puts the most damaged units at the front.
 */
package com.evranex.ai.goals;

import com.evranex.terrain.Unit;

import java.util.Comparator;

//Compare Units by health ratio, least healthy first
class HealthComparator implements Comparator
{
	public int compareHealth(Unit o1, Unit o2)
	{
		float p1 = ((float)o1.getHealth()/(float)o1.getMaxHealth());
		float p2 = ((float)o2.getHealth()/(float)o2.getMaxHealth());
		return p1<p2?-1:p1>p2?1:0;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return this.compareHealth((Unit)o1, (Unit)o2);
	}
}
