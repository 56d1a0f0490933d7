package com.evranex.ai.behavior;

import com.evranex.ai.goals.TargetFinder;
import com.evranex.pathing.BaseRule;
import com.evranex.pathing.NotOwnedRule;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

/**
 * Moves the unit to a location and holds it there; once there the unit spends no more moves.
 */
public class GuardLocation extends UnitBehaviour {

	private int locX,locY;
	public GuardLocation(int locX,int locY) {
		setActed(true);
		setThreatened(false);
		this.locX = locX;
		this.locY = locY;
	}

	public boolean act(Faction faction,Unit u) {
		boolean result;
		// Already holding the spot: spend all moves so the unit stays there.
		if (isDone(faction,u)) {
			u.setRemainingMoves(0);
			return true;
		} else if (!moveAlongPath(u,locX,locY,BaseRule.getInstance())) {
			// not available in the faction routes
			setThreatened(true);
			// Second attempt goes through hexes the faction does not own. A blocked route ends in
			// an attack on the best target.
			if (!moveAlongPath(u,locX,locY,NotOwnedRule.getInstance())) {
				// path blocked, look for a target instead
				Unit victim = TargetFinder.findBestTarget(u);
				if (victim!=null) {
					u.setMovableType(new AttackVictim(victim));
					return false; // not done
				} else {
					u.setMovableType(null);
					result = true;
				}
			} else {
				setThreatened(false);
				return true;
			}
		} else {
			result =  true;
		}
		return result;
	}

	// done when standing on the location, or next to it while a unit of the same faction holds it
	@Override
	public boolean isDone(Faction faction,Unit u) {
		if (u.getX()==locX && u.getY()==locY) {
			return true;
		} else if (TileRange.distance(locX, locY, u.getX(), u.getY())<2) {
			// what unit is occupying the target hex?
			Unit other = (Unit)GameMap.getInstance().getUnit(locX, locY);
			if ((other!=null) && other.getOwner().equals(faction)) return true;
		}

		return false;
	}


	@Override
	public String toString() {
		return super.getClass().toString()+" location: x="+locX+" y="+locY;
	}

}
