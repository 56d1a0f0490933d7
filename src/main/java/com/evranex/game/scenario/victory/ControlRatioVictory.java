package com.evranex.game.scenario.victory;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;

public class ControlRatioVictory extends Victory {
	private int threshold;

	public ControlRatioVictory(Faction army, int threshold, String name) {
		super(army, name);
		this.threshold = threshold;
		type = 2;
	}

	public int getThreshold() {
		return threshold;
	}

	@Override
	public boolean isSatisfied() {
		GameEngine2 engine = GameEngine2.getInstance();
		int totalTowns = 0;
		int friendlyTowns = 0;

		// totals
		for (int i = 0; i < engine.playerCount; i++) {
			Faction faction = engine.players[i];
			int towns = faction.getTargets().size();

			if (faction.equals(army))
				friendlyTowns += towns;
			totalTowns += towns;
		}

		// Each town is a victory point. For example, with threshold 75, 14 of 20 towns is false and
		// 15 of 20 is true. No towns at all counts as satisfied.
		return friendlyTowns * 100 >= totalTowns * threshold;
	}
}
