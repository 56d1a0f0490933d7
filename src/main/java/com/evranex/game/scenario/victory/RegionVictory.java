/*
 * Victory condition of type 6 that holds while the region's current owner equals army, read again
 * on every call.
 */
package com.evranex.game.scenario.victory;

import com.evranex.game.faction.Faction;
import com.evranex.targeting.TargetInfo;

public class RegionVictory extends Victory {
	private TargetInfo region;

	public RegionVictory(Faction army, String name, TargetInfo region) {
		super(army, name);
		this.region = region;
		type = 6;
	}

	public TargetInfo getRegion() {
		return region;
	}

	@Override
	public boolean isSatisfied() {
		return region.getOwner().equals(army);
	}
}
