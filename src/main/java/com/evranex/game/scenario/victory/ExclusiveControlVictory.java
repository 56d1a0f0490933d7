package com.evranex.game.scenario.victory;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;

import java.util.Collection;

/**
 * Checks every player other than army, not only enemies, so any other faction with towns blocks
 * it.
 */
public class ExclusiveControlVictory extends Victory {
	public ExclusiveControlVictory(Faction army, String name) {
		super(army, name);
		type = 5;
	}

	@Override
	public boolean isSatisfied() {
		GameEngine2 engine = GameEngine2.getInstance();

		// check that all other players own no towns
		for (int i = 0; i < engine.playerCount; i++) {
			Faction faction = engine.players[i];
			if (!faction.equals(army)) {
				Collection towns = faction.getTargets();
				if (!towns.isEmpty())
					return false;
			}
		}
		return true;
	}
}
