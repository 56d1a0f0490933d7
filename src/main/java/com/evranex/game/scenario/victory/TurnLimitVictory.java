/*
 * Victory condition of type 1 that is checked against the engine's current turn number.
 */
package com.evranex.game.scenario.victory;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;

public class TurnLimitVictory extends Victory {
	private int turnLimit;

	public TurnLimitVictory(Faction army, String name, int turnLimit) {
		super(army, name);
		this.turnLimit = turnLimit;
		type = 1;
	}

	public int getTurnLimit() {
		return turnLimit;
	}

	@Override
	public boolean isSatisfied() {
		GameEngine2 engine = GameEngine2.getInstance();

		// The comparison is strict: with turnLimit 10 it holds through turn 9 and fails from turn
		// 10 on.
		return turnLimit > engine.getTurnNumber();
	}
}
