/*
 * Follows the new-game path that a player taps through, from the title to the map. On the way it
 * checks that the free build locks the later missions, that the difficulty highlight moves, that
 * loading shows its own screen, and that the briefing names the first mission. It ends on the map
 * in phase 1, with the human Germans to move.
 */
package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine2;
import com.evranex.help.UiKit;
import com.ww2strategy.wg1939_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NewGameFromMenuTest {
	@Test
	public void newGameRunsMissionChoiceDifficultyLoadingBriefingThenTheMapWithTheHumanToMove() throws Exception {
		GameActivity activity = StartProgram.launch();
		GameEngine2 game = GameEngine2.getInstance();
		StartProgram.tap(activity, 400, 240); // "Tap to start"
		StartProgram.tapWidget(activity, activity.getString(R.string.menu_new_game));
		StartProgram.tapWidget(activity, activity.getString(R.string.button_start)); // first campaign
		final String missions = StartProgram.screen(activity), locked = activity.getString(R.string.full_game_only);
		// The screen text is passed as the failure message, so a mismatch prints what was actually
		// listed.
		assertTrue(missions, missions.contains("2. " + locked) && missions.contains("7. " + locked)); // one a campaign
		// A locked mission's widget must also carry enabled = false, not only the locked label.
		assertFalse(UiKit.flag(StartProgram.findAll(activity, "2. ").get(0), "enabled"));
		StartProgram.tapWidget(activity, "1. " + activity.getString(R.string.warops_cam01_sc01_name));
		final String normal = activity.getString(R.string.difficulty_normal), hard = activity.getString(R.string.difficulty_hard);
		// Normal is highlighted before any choice. Tapping hard must move the highlight, not add a
		// second one.
		assertTrue(UiKit.flag(StartProgram.findAll(activity, normal).get(0), "highlighted"));
		StartProgram.tapWidget(activity, hard);
		assertTrue(UiKit.flag(StartProgram.findAll(activity, hard).get(0), "highlighted"));
		assertFalse(UiKit.flag(StartProgram.findAll(activity, normal).get(0), "highlighted"));
		synchronized (game.lock) { // as while a frame is drawn: the loader waits to build the map
			StartProgram.tapWidget(activity, activity.getString(R.string.button_start_game));
			// The assertion has to stay inside the synchronized block. Once the lock is released,
			// the loader can move past phase 13.
			assertEquals("phase 13, MainMenuScreen\n  TextLabel: Loading scenario...\n", StartProgram.screen(activity));
		}
		StartProgram.waitForPhase(12);
		// Choosing hard gives difficulty 3, where StartProgram.startMission passes 2 for normal.
		assertEquals(3, game.getDifficulty());
		assertEquals("Germany", game.players[0].getName());
		// One frame lets the renderer pick up the briefing overlay that the loader set up.
		StartProgram.frame(activity);
		String briefing = StartProgram.screen(activity);
		assertTrue(briefing, briefing.startsWith("phase 12, BattleReportScreen"));
		assertTrue(briefing, briefing.contains("German tanks cross the border near Mokra"));
		StartProgram.tapWidget(activity, activity.getString(R.string.button_close));
		// Closing the briefing leaves no overlay, which screen() prints as ", map".
		assertEquals("phase 1, map\n", StartProgram.screen(activity));
		assertEquals(0, game.getCurrentPlayerIndex());
		assertNull(game.getCurrentPlayer().getAi());
	}
}
