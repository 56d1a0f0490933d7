/*
 * Checks what winning a mission does in the free build. Capturing the last needed town ends the
 * mission in phase 3 with a battle intro, and the highest mission won is stored in preferences at
 * once. After the victory message is closed, the pending action turns to the demo's end, and the
 * store offers the full game.
 */
package com.evranex.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.android.GameActivity;
import com.evranex.android.StartProgram;
import com.evranex.game.action.BattleIntroAction;
import com.evranex.game.action.ShowMessageAction;
import com.evranex.scenario.ScenarioCampaignsTest;
import com.evranex.store.StoreLinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignProgressTest {
	@Test
	public void winningRecordsProgressAndTheFreeBuildEndsWithTheBuyOffer() throws Exception {
		GameActivity activity = StartProgram.launch();
		// mission 2 lies behind the free limit; reached here by direct call
		GameEngine2 game = StartProgram.startMission(1, 2, false);
		// In this build, the controller reports 1 scenario for campaign 1.
		assertEquals(1, game.getController().getScenarioCount(1));
		// Germany captures Lodz, which the test counts as Germany's win.
		ScenarioCampaignsTest.capture(game.players[0], game.findTargetByName("Lodz")); // Germany's win
		assertEquals(3, game.getPhase());
		assertTrue(game.getPendingListener() instanceof BattleIntroAction);
		// Progress is written to preferences as soon as the mission is won, before the victory
		// message is closed.
		assertEquals(2, activity.getPreferences(0).getInt("highest_scenario_won_campaign_1", 0));
		game.getPendingListener().execute(); // the victory message is closed
		assertEquals(3, game.getPhase());
		// The pending action's text must name the demo, and its listener then shows the offer.
		assertTrue(game.getPendingAction().contains("demo"));
		assertTrue(game.getPendingListener() instanceof ShowMessageAction); // the screen offers the buy button
		assertEquals("Buy full game!", StoreLinker.select(activity, game.isFreeVersion()).getButtonLabel());
	}
}
