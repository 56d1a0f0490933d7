/*
 * Checks each victory keyword that ScenarioBuilder accepts by giving all five to Germany in
 * mission 2 of campaign 1 and then moving towns and units to it step by step. The helper states
 * turns the conditions into a string of T and F, so each assertion reads the five results, a to e,
 * at once.
 */
package com.evranex.game.scenario.victory;

import static org.junit.Assert.assertEquals;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.scenario.ScenarioCampaignsTest;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VictoryKeywordsTest {
	/**
	 * The assertions read the letters as conditions a to e, so the collection must return them in
	 * the order they were added.
	 */
	private static String states(Collection conditions) {
		String s = "";
		for (Object v : conditions)
			s += ((Victory) v).isSatisfied() ? "T" : "F";
		return s;
	}

	@Test
	public void eachKeywordChecksWhatItNames() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 2, false);
		Faction germany = game.players[0];
		Faction poland = game.players[1];
		Collection conditions = germany.getVictoryConditions().getConditions();
		// The mission's own conditions are cleared, so only the five added below are counted.
		conditions.clear();
		// Each entry is the owning faction, a label and the keyword; ownerOfTown also takes the
		// town's name.
		ScenarioBuilder.addVictoryConditions(new String[] {
				"Germany", "a", "ownAllTowns",
				"Germany", "b", "noEnemyTownsLeft",
				"Germany", "c", "noEnemyUnitsOrTownsLeft",
				"Germany", "d", "have75PercentOfVictoryPoints",
				"Germany", "e", "ownerOfTown", "Lodz" });
		// Germany holds 3 of the 12 towns; Lodz is Poland's first.
		assertEquals(3, germany.getTargets().size());
		assertEquals(12, 3 + poland.getTargets().size());
		TargetInfo lodz = poland.getTargets().get(0);
		assertEquals("FFFFF", states(conditions));

		// get(1) is used every time because a town handed over leaves Poland's list and the next
		// one moves up, while Lodz at index 0 is held back. Five moves take Germany from 3 to 8 of
		// 12 towns.
		for (int i = 0; i < 5; i++)
			ScenarioCampaignsTest.handOver(poland.getTargets().get(1), germany);
		assertEquals("8 of 12 towns", "FFFFF", states(conditions));
		ScenarioCampaignsTest.handOver(poland.getTargets().get(1), germany);
		// 9 of 12 is 75 %, so d turns true here, one town after 8 of 12, about 67 %, left it
		// false.
		assertEquals("9 of 12 towns", "FFFTF", states(conditions));
		ScenarioCampaignsTest.handOver(lodz, germany);
		assertEquals("FFFTT", states(conditions));
		while (!poland.getTargets().isEmpty())
			ScenarioCampaignsTest.handOver(poland.getTargets().get(0), germany);
		// With every town German, a, b and d hold, but c also needs Poland's units gone.
		assertEquals("Polish units remain", "TTFTT", states(conditions));
		// The loop walks a copy because remove may change Poland's own list while it runs.
		for (Unit u : new Vector<Unit>(poland.getUnits()))
			ScenarioCampaignsTest.remove(u);
		assertEquals("TTTTT", states(conditions));
	}
}
