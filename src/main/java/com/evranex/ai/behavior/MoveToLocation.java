/*
 * Walks the unit toward a fixed hex, first on BaseRule routes and then on NotOwnedRule routes.
 * When neither rule moves the unit, it swaps in an attack on a target picked by TargetFinder.
 */
package com.evranex.ai.behavior;

import com.evranex.ai.goals.TargetFinder;
import com.evranex.pathing.BaseRule;
import com.evranex.pathing.NotOwnedRule;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

public class MoveToLocation extends UnitBehaviour {

	private int locX,locY;
	public MoveToLocation(int locX,int locY) {
		setActed(true);
		setThreatened(false);
		this.locX = locX;
		this.locY = locY;
	}

	public boolean act(Faction faction,Unit u) {
		// act returns true whenever the unit moved, even if it stopped short of the hex. Only a
		// swap to an attack behaviour returns false.
		boolean done = true;
		if (!moveAlongPath(u,locX,locY,BaseRule.getInstance())) {
			// not available in the faction routes
			setThreatened(true);
			if (!moveAlongPath(u,locX,locY,NotOwnedRule.getInstance())) {
				// path blocked, look for a target instead
				Unit victim = TargetFinder.findBestTarget(u);
				if (victim!=null) {
					if (u.getDefense()>1) {
						u.setMovableType(new RetreatFromFrontline(new RangedAttackUnit(victim)));
					} else {
						u.setMovableType(new AttackVictim(victim));
					}
					done = false; // not done
				} else {
					u.setMovableType(null);
				}
			}
			setThreatened(false);
		}
		return done;
	}

	@Override
	public boolean isDone(Faction faction,Unit u) {
		// The behaviour is done only when the unit stands exactly on the hex.
		return (u.getX()==locX && u.getY()==locY);
	}

	@Override
	public String toString() {
		return super.getClass().toString()+" location: x="+locX+" y="+locY;
	}

}
