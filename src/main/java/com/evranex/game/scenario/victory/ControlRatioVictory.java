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
		int totalUnits = 0;
		int friendlyUnits = 0;

		// totals
		for (int i = 0; i < engine.playerCount; i++) {
			Faction faction = engine.players[i];
			int units = faction.getUnits().size();

			if (faction.equals(army))
				friendlyUnits += units;
			totalUnits += units;
		}

		// Both sides use integer division. For example, 6 friendly of 20 total gives 2 >= 5,
		// false, and 15 of 20 gives 5 >= 5, true. No units at all counts as satisfied.
		return friendlyUnits / 3 >= totalUnits / 4;
	}
}
