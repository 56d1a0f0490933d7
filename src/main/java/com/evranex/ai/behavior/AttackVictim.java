/*
 * Sends an AI unit against one fixed enemy unit until that unit dies. Each call to act either
 * fights, when the engine allows an attack from the current hex, or steps toward the victim. When
 * the unit cannot step toward the victim, its behaviour is replaced by one aimed at a newly chosen
 * target, or cleared if none is found.
 */
package com.evranex.ai.behavior;

import com.evranex.pathfinding.task.Ticker;
import com.evranex.b.GameEngine;
import com.evranex.ai.goals.TargetFinder;
import com.evranex.battle.BattleResult;
import com.evranex.pathing.NotOwnedRule;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

public class AttackVictim extends UnitBehaviour {

	private Unit victim;

	public AttackVictim(Unit v) {
		victim = v;
	}

	@Override
	public boolean act(Faction faction, Unit unit) {
		if (game.canAttackAt(unit,victim.getX(),victim.getY())) {
			final GameEngine engine = GameEngine.getInstance();
			// This display runs only in single-player games and only when the attacker's hex is
			// visible on player 0's map. It centers the view and pauses so the attack can be
			// watched, and it does not change the battle.
			if ( (!game.isMultiplayer()) && (game.players[0].getTerrainMap().isVisibleAt(unit.getX(),unit.getY())) ) {
				game.setCenter(unit.getX(),unit.getY(),victim.getX(),victim.getY());
				game.postMessage(game.formatText(R.string.notice_x_attacks_x,new Object[] {unit.getDisplayName(),victim.getDisplayName()}));
				Ticker.sleepFor(MapScreen.idleTimeoutMillis);
				game.clearCenter();
				Ticker.sleepFor(MapScreen.holdMillis);
			}

			int oldHealthAttacker = unit.getHealth();
			int oldHealthDefender = victim.getHealth();

			final BattleResult result = engine.moveUnitSilently(unit,victim,false);

			// Losses are measured as health drops: an attacker at 10 before the battle and 7 after
			// reports 3.
			int attackerLosses = oldHealthAttacker - unit.getHealth();
			int defenderLosses = oldHealthDefender - victim.getHealth();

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
			// moveAlongPath returns false only when the unit moved no hex at all, and in that case
			// the victim is abandoned.
			if (!moveAlongPath(unit,victim.getX(),victim.getY(),NotOwnedRule.getInstance())) {
				// path blocked, look for another target
				Unit target = TargetFinder.findBestTarget(unit);
				if (target!=null) {
					// Units with defense above 1 get a ranged attack wrapped in a retreat, and
					// other units get a melee attack. Returning false marks the unit as not done.
					if (unit.getDefense()>1) {
						unit.setMovableType(new RetreatFromFrontline(new RangedAttackUnit(target)));
					} else {
						unit.setMovableType(new AttackVictim(target));
					}
					return false;
				} else {
					// With no target left, the behaviour is cleared and true is returned, the same
					// as after a successful step.
					unit.setMovableType(null);
				}
			}
			return true;
		}
	}

	@Override
	public boolean isDone(Faction faction,Unit u) {
		return (!(victim.isAlive()));
	}

	@Override
	public String toString() {
		return super.getClass().toString()+" victim: "+victim.toString();
	}
}
