package com.evranex.game.scenario.victory;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;

import java.util.Collection;

/**
 * Satisfied once every enemy of army has no towns. Units are not checked here. With no enemies it
 * is satisfied.
 */
public class EliminationVictory extends Victory {
	public EliminationVictory(Faction army, String name) {
		super(army, name);
		type = 3;
	}

	@Override
	public boolean isSatisfied() {
		GameEngine2 engine = GameEngine2.getInstance();

		// if all enemies are eliminated
		for (Faction faction : (Collection<Faction>) engine.getAdjacentFactions(army)) {
			Collection enemyTowns = faction.getTargets();
			if (!enemyTowns.isEmpty())
				return false;
		}
		return true;
	}
}
