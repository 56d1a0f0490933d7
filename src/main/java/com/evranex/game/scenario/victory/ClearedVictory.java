/*
 * Victory condition of type 4 that holds only when each faction that getAdjacentFactions returns
 * for army has neither units nor targets. With no such factions it holds.
 */
package com.evranex.game.scenario.victory;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;

import java.util.Collection;

public class ClearedVictory extends Victory {
	public ClearedVictory(Faction army, String name) {
		super(army, name);
		type = 4;
	}

	@Override
	public boolean isSatisfied() {
		GameEngine2 engine = GameEngine2.getInstance();

		// if all enemies are eliminated
		for (Faction faction : (Collection<Faction>) engine.getAdjacentFactions(army)) {
			Collection enemyUnits = faction.getUnits();
			if (!enemyUnits.isEmpty())
				return false;
			Collection enemyCities = faction.getTargets();
			if (!enemyCities.isEmpty())
				return false;
		}
		return true;
	}
}
