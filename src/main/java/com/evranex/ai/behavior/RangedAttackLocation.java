/*
 * Moves a ranged unit toward a fixed hex, stopping within its defense value of the hex and before
 * any threatened hex. When it cannot move at all, it falls back to a ranged attack on a target
 * chosen by the faction's AI game object.
 */
package com.evranex.ai.behavior;

import com.evranex.android.DebugLog;
import com.evranex.ai.goals.PrioritizingStrategist;
import com.evranex.ai.goals.TargetFinder;
import com.evranex.pathing.LimitedRangeRule;
import com.evranex.pathing.RangeOnlyRule;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

public class RangedAttackLocation extends UnitBehaviour {

	private int locX,locY;
	public RangedAttackLocation(int x,int y) {
		setActed(true);
		setThreatened(false);
		this.locX = x;
		this.locY = y;
	}

	@Override
	public boolean act(Faction faction, Unit unit) {
		DebugLog.log("RangedAttackLocation", "act method begins, unit: "+unit.toString());
		boolean result = true;
		// maxrange is unit.getDefense() and discoverTargets is false. With defense 3, the walk
		// stops at the first hex within distance 3 of the target, or earlier before a threatened
		// hex.
		if (!moveAlongPath(unit, locX, locY, RangeOnlyRule.getInstance(faction,locX,locY), unit.getDefense(), false)) {
			DebugLog.log("RangedAttackLocation", "Unit reports that it cannot complete the movement action, trying more to walk around own units...");
			// not available in the faction routes
			setThreatened(true);
			if (!moveAlongPath(unit, locX, locY, LimitedRangeRule.getInstance(faction, locX, locY), unit.getDefense(), false)) {
				DebugLog.log("RangedAttackLocation", "Movement towards target is blocked, "+unit.toString()+" finding a ranged neighbour to attack");
				// The AI's game object must be a PrioritizingStrategist, because the casts throw
				// ClassCastException otherwise.
				PrioritizingStrategist targetFinder = (PrioritizingStrategist)((TargetFinder)faction.getAi().getGame());
				Unit victim = targetFinder.findBestMoveTarget(unit);
				if (victim!=null) {
					DebugLog.log("RangedAttackLocation", "movement blocked, "+unit.toString()+" found a suitable new victim: "+victim.toString());
					unit.setMovableType(new RangedAttackUnit(victim));
					// Returning false marks the unit as not done now that the new ranged attack is
					// set.
					result = false; // not done
				} else {
					DebugLog.log("RangedAttackLocation", "movement blocked, "+unit.toString()+" did not find a suitable new victim");
					unit.setMovableType(null);
				}
			}
			setThreatened(false);
		}
		return result;
	}

	@Override
	public boolean isDone(Faction faction, Unit u) {
		// The behaviour is done only when the unit stands exactly on the hex.
		return (u.getX()==locX && u.getY()==locY);
	}

	@Override
	public String toString() {
		return super.getClass().toString()+" location: x="+locX+" y="+locY;
	}

}
