package com.evranex.ai.behavior;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.ai.goals.PrioritizingStrategist;
import com.evranex.ai.goals.TargetFinder;
import com.evranex.pathing.BaseRule;
import com.evranex.pathing.NotOwnedRule;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

import java.util.Collection;

/**
 * Moves a unit that is in contact with the enemy to the best available retreat hex,
 * attacking instead when a suitable target is found before or after the move.
 * The original behaviour is restored when no enemy is adjacent or no retreat hex is available.
 */
public class RetreatFromFrontline extends UnitBehaviour {

	private UnitBehaviour original;

	public RetreatFromFrontline(UnitBehaviour original) {
		setRanged(false);
		setActed(false);
		this.original = original;
	}

	@Override
	public boolean act(Faction faction, Unit unit) {
		DebugLog.log("RetreatFromFrontline", "starting to act ("+unit.getX()+":"+unit.getY()+")");
		boolean result = false;
		// Only adjacent enemies count. With none, the wrapped behaviour takes over again.
		Collection<Unit> enemies = game.getUnitsNear(faction, unit.getX(), unit.getY(), 1);
		if (enemies.isEmpty()) {
			DebugLog.log("RetreatFromFrontline", "no enemies in range. Setting original behaviour "+original.toString());
			unit.setMovableType(original);
		} else {
			Collection<HexNode> hexes = game.getFreeTilesAround(faction, unit.getX(), unit.getY());
			// With no retreat hex the wrapped behaviour resumes instead of holding position.
			if (hexes.isEmpty()) {
				DebugLog.log("RetreatFromFrontline", "no non-threatened retreat hexes available");
				unit.setMovableType(original);
			} else {
				PrioritizingStrategist decisionMaker = (PrioritizingStrategist)((TargetFinder)faction.getAi().getGame());
				// A suitable target is attacked at range instead of retreating. The wrapped
				// original behaviour is then dropped.
				Unit chanceAttack = decisionMaker.findBestMoveTarget(unit);
				if (chanceAttack!=null) {
					DebugLog.log("RetreatFromFrontline", "Chance attack during RetreatFromFrontline, "+unit.toString()+" found a suitable victim: "+chanceAttack.toString());
					unit.setMovableType(new RangedAttackUnit(chanceAttack));
				} else {
					HexNode point = new HexNode(unit.getX(),unit.getY());
					point = pickBestHex(point,hexes,unit);
					DebugLog.log("RetreatFromFrontline", "retreat hex count: "+hexes.size()+" selected hex x="+point.getColumn()+" y="+point.getRow());

					// Own routes first, then hexes not owned by the faction. When both fail the
					// unit is left with no behaviour.
					if (!moveAlongPath(unit,point.getColumn(),point.getRow(),BaseRule.getInstance())) {
						DebugLog.log("RetreatFromFrontline", "movetowards #1 returned false");
						// not available in the faction routes
						setThreatened(true);
						if (!moveAlongPath(unit,point.getColumn(),point.getRow(),NotOwnedRule.getInstance())) {
							DebugLog.log("RetreatFromFrontline", "movetowards #2 returned false");
							unit.setMovableType(null);
						}
						setThreatened(false);
						// True only when the first route was refused; every other branch returns
						// false.
						result =  true;
					} else {
						DebugLog.log("RetreatFromFrontline", "movetowards #1 returned true");

						// just moved, so check again if it can be chance attack from here
						chanceAttack = decisionMaker.findBestMoveTarget(unit);
						if (chanceAttack!=null) {
							DebugLog.log("RetreatFromFrontline", "Chance attack after RetreatFromFrontline move, "+unit.toString()+" found a suitable victim: "+chanceAttack.toString());
							unit.setMovableType(new RangedAttackUnit(chanceAttack));
						} else {
							unit.setMovableType(original);
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean isDone(Faction faction,Unit unit) {
		// Done once no enemy is adjacent, the same check made at the start of act.
		Collection<Unit> enemies = game.getUnitsNear(faction, unit.getX(), unit.getY(), 1);
		return enemies.isEmpty();
	}
}
