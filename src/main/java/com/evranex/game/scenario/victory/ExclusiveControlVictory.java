package com.evranex.game.scenario.victory;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;

import java.util.Collection;

/**
 * Checks every player other than army, not only enemies, so any other faction with units blocks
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

		// check that all other players are eliminated
		for (int i = 0; i < engine.playerCount; i++) {
			Faction faction = engine.players[i];
			if (!faction.equals(army)) {
				Collection units = faction.getUnits();
				if (!units.isEmpty())
					return false;
			}
		}
		return true;
	}
}
