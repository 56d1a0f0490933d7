/*
 * Pursues one enemy unit until it dies. When the engine allows an attack from the current hex, the
 * battle is resolved and the health-based losses are reported. Otherwise the unit closes to within
 * its defense value of the victim, and if it cannot move at all it retargets through the faction's
 * AI game object.
 */
package com.evranex.ai.behavior;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.task.Ticker;
import com.evranex.b.GameEngine;
import com.evranex.ai.goals.PrioritizingStrategist;
import com.evranex.ai.goals.TargetFinder;
import com.evranex.battle.BattleResult;
import com.evranex.pathing.LimitedRangeRule;
import com.evranex.pathing.RangeOnlyRule;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

public class RangedAttackUnit extends UnitBehaviour {
	private Unit victim;
	public RangedAttackUnit(Unit v) {
		setActed(true);
		victim = v;
	}



	@Override
	public boolean act(Faction faction,Unit unit) {
		DebugLog.log("RangedAttackUnit", "act method begins, unit: "+unit.toString());
		if (game.canAttackAt(unit,victim.getX(),victim.getY())) {
			DebugLog.log("RangedAttackUnit", unit.toString()+"allowed to attack directly, so attacking. victim="+victim.toString());
			GameEngine engine = GameEngine.getInstance();
			BattleResult result = null;
			// Visibility is checked at the victim's hex, and the view centers on the victim alone.
			// This display only pauses for the player and does not affect the battle.
			if ( (!game.isMultiplayer()) && (game.players[0].getTerrainMap().isVisibleAt(victim.getX(),victim.getY())) ) {
				game.setCenter(victim.getX(),victim.getY(),victim.getX(),victim.getY());
				game.postMessage(game.formatText(R.string.notice_x_attacks_x,new Object[] {unit.getDisplayName(),victim.getDisplayName()}));
				DebugLog.log("RangedAttackUnit", "Sleeping before a battle");
				Ticker.sleepFor(MapScreen.idleTimeoutMillis);
				game.clearCenter();
				DebugLog.log("RangedAttackUnit", "Sleeping after a battle");
				Ticker.sleepFor(MapScreen.holdMillis);
			}
			DebugLog.log("RangedAttackUnit", "fighting!");

			int oldHealthAttacker = unit.getHealth();
			int oldHealthDefender = victim.getHealth();

			// A hex distance above 1 uses moveUnit as a ranged attack, while an adjacent victim
			// uses moveUnitSilently. A distance of 2 is therefore ranged and a distance of 1 is
			// melee.
			if (TileRange.distance(unit.getX(), unit.getY(), victim.getX(), victim.getY())>1) {
				// ranged attack
				result = engine.moveUnit(unit,victim,false);
			} else {
				// normal melee attack
				result = engine.moveUnitSilently(unit,victim,false);
			}
			// Losses are health drops: a defender at 8 before the battle and 5 after reports 3.
			int attackerLosses = oldHealthAttacker - unit.getHealth();
			int defenderLosses = oldHealthDefender - victim.getHealth();

			// A non-null counterfire result adds a notice and an extra pause before the damage
			// line is posted.
			if (result.getCounterfire()!=null) {
				game.postMessage(game.getStatusText(R.string.notice_counterfire));
				Ticker.sleepFor(MapScreen.holdMillis);
			}
			game.postMessage(game.formatText(R.string.notice_att_damage_def_damage,new Object[] {attackerLosses,defenderLosses}));
			if (!victim.isAlive()) {
				// victory
				game.postMessage(game.formatText(R.string.notice_defender_dead,new Object[] {victim.getDisplayName()}));
			} else if (!unit.isAlive()) {
				// defeat
				game.postMessage(game.formatText(R.string.notice_attacker_dead,new Object[] {unit.getDisplayName()}));
			}
			return true;
		} else {
			boolean done = true;
			DebugLog.log("RangedAttackUnit", unit.toString()+" cannot attack immediately, must chase. victim="+victim.toString());
			// The chase stops within getDefense() hexes of the victim and before any threatened
			// hex, because maxrange is the defense value and discoverTargets is false.
			if (!moveAlongPath(unit, victim.getX(), victim.getY(), RangeOnlyRule.getInstance(faction,victim.getX(),victim.getY()), unit.getDefense(), false)) {
				DebugLog.log("RangedAttackUnit", unit.toString()+": straight route blocked, going around own units and threatened hexes");
				// not available in the faction routes
				setThreatened(true);
				// LimitedRangeRule is the second route search. It runs with the threatened flag
				// set, and the flag is cleared afterwards whatever the outcome.
				if (!moveAlongPath(unit, victim.getX(), victim.getY(), LimitedRangeRule.getInstance(faction, victim.getX(), victim.getY()), unit.getDefense(), false)) {
					DebugLog.log("RangedAttackUnit", "Movement towards victim is blocked, "+unit.toString()+" finding a ranged neighbour to attack");
					// If the game object is not a PrioritizingStrategist, these casts throw
					// ClassCastException. A found target gets a fresh RangedAttackUnit, and false
					// is returned.
					PrioritizingStrategist targetFinder = (PrioritizingStrategist)((TargetFinder)faction.getAi().getGame());
					Unit newVictim = targetFinder.findBestMoveTarget(unit);
					if (newVictim!=null) {
						DebugLog.log("RangedAttackUnit", "movement blocked, "+unit.toString()+" found a suitable new victim: "+newVictim.toString());
						unit.setMovableType(new RangedAttackUnit(newVictim));
						done = false; // not done
					} else {
						DebugLog.log("RangedAttackUnit", "movement blocked, "+unit.toString()+" did not find a suitable new victim");
						unit.setMovableType(null);
					}
				}
				setThreatened(false);
			}
			// true is returned after any successful step, even when the unit is still out of
			// range.
			return done;
		}
	}

	@Override
	public boolean isDone(Faction faction,Unit u) {
		// Only the victim's death ends this behaviour, and each branch logs which case applied.
		if (!(victim.isAlive())) {
			DebugLog.log("RangedAttackUnit", "target has been killed");
			return true;
		} else {
			DebugLog.log("RangedAttackUnit", "target is still alive");
			return false;
		}
	}

	@Override
	public String toString() {
		return super.getClass().toString()+" victim: "+victim.toString();
	}
}
