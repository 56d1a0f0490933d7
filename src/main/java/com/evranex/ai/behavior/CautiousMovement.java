/*
 * Compares the summed power ratings of enemy and side units within six hexes of the unit.
 * Depending on the result, it either hands the unit back to the wrapped behaviour or retreats to
 * the best-scoring free reachable hex. With nowhere to retreat, the unit attacks or stands still.
 */
package com.evranex.ai.behavior;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.ai.goals.PrioritizingStrategist;
import com.evranex.pathing.BaseRule;
import com.evranex.pathing.NotOwnedRule;
import com.evranex.pathing.OwnedOrEmptyRule;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Iterator;

/**
 * Makes the unit retreat to a well-defended hex when the nearby enemy strength clearly
 * exceeds the nearby friendly strength. Otherwise the previous behaviour is restored.
 */
public class CautiousMovement extends UnitBehaviour {

	private UnitBehaviour original;

	public CautiousMovement(UnitBehaviour original) {
		setRanged(false);
		setActed(false);
		this.original = original;
	}

	@Override
	public boolean act(Faction faction, Unit unit) {
		DebugLog.log("CautiousMovement", "starting to act ("+unit.getX()+":"+unit.getY()+")");
		boolean result = false;
		Collection<Unit> enemies = game.getUnitsNear(faction, unit.getX(), unit.getY(), 6);
		if (enemies.isEmpty()) {
			DebugLog.log("CautiousMovement", "no enemies in range. Setting original behaviour "+original.toString());
			unit.setMovableType(original);
		} else {
			int enemyStrength = 0;
			for (Unit enemy : enemies) {
				enemyStrength += enemy.getPowerRating();
			}

			int allyStrength = 0;
			Collection<Unit> allies = game.getSideUnitsNear(faction, unit.getX(), unit.getY(), 6);
			for (Unit ally : allies) {
				allyStrength += ally.getPowerRating();
			}

			// The unit retreats only when enemy strength reaches 1.5 times allied strength. Enemy
			// 14 against allies 10 gives 28 < 30, so the original behaviour is kept; enemy 15
			// gives 30 < 30, which is false, so the unit retreats.
			if (2*enemyStrength < 3*allyStrength) {
				DebugLog.log("CautiousMovement", "Not badly outnumbered. Setting original behaviour "+original.toString());
				unit.setMovableType(original);
			} else {
				Collection<?> hexes = OwnedOrEmptyRule.getInstance().findReachable(unit.getX(),unit.getY(),unit.getRemainingMoves(),unit.getOwner(),unit);
				HexNode tmphex;
				final Iterator it = hexes.iterator();
				while (it.hasNext()) {
					tmphex = (HexNode)it.next();
					// Occupied hexes are removed through the iterator, so the collection returned
					// by findReachable is changed in place.
					if (map.getUnit(tmphex.getColumn(), tmphex.getRow())!=null) it.remove();
				}

				if (hexes.isEmpty()) {
					DebugLog.log("CautiousMovement", "no non-threatened retreat hexes available");

					// Only units with defense 1 fall back to a melee attack. All other units lose
					// their remaining moves and stay put.
					if (unit.getDefense()==1) {
						Unit victim = PrioritizingStrategist.findBestTarget(unit);
						if (victim!=null) {
							unit.setMovableType(new AttackVictim(victim)); // attack
							return false; // not done
						}
					}

					unit.setRemainingMoves(0);
					result = true;
				} else {
					HexNode point = new HexNode(unit.getX(),unit.getY());
					// pickBestHex starts from the current hex and switches only to a hex with a
					// strictly higher estimateDamage score, so the current hex wins ties.
					point = pickBestHex(point,hexes,unit);
					DebugLog.log("CautiousMovement", "retreat hex count: "+hexes.size()+" selected hex x="+point.getColumn()+" y="+point.getRow());

					// If BaseRule gives no move, NotOwnedRule is tried with the threatened flag
					// set, and the behaviour is cleared if neither rule moves the unit. A
					// successful first move restores the original behaviour and leaves result
					// false.
					if (!moveAlongPath(unit,point.getColumn(),point.getRow(),BaseRule.getInstance())) {
						DebugLog.log("CautiousMovement", "movetowards #1 returned false");
						// not available in the faction routes
						setThreatened(true);
						if (!moveAlongPath(unit,point.getColumn(),point.getRow(),NotOwnedRule.getInstance())) {
							DebugLog.log("CautiousMovement", "movetowards #2 returned false");
							unit.setMovableType(null);
						}
						setThreatened(false);
						result =  true;
					} else {
						DebugLog.log("CautiousMovement", "movetowards #1 returned true");
						unit.setMovableType(original);
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean isDone(Faction faction, Unit unit) {
		// The behaviour counts as done once no enemy is within one hex, a much tighter radius than
		// the six used to decide on a retreat.
		return game.getUnitsNear(faction, unit.getX(), unit.getY(), 1).isEmpty();
	}
}
