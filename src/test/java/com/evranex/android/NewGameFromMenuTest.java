package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NewGameFromMenuTest {
	@Test
	public void newGameRunsLoadingThenBriefingThenTheMapWithTheHumanToMove() throws Exception {
		GameActivity activity = StartProgram.launch();
		GameEngine2 game = GameEngine2.getInstance();
		StartProgram.tap(activity, 400, 240); // "Tap to start"
		StartProgram.tapWidget(activity, activity.getString(R.string.menu_new_game));
		StartProgram.tapWidget(activity, activity.getString(R.string.button_start)); // first campaign
		assertTrue(StartProgram.screen(activity).contains("2. " + activity.getString(R.string.full_game_only)));
		StartProgram.tapWidget(activity, "1. " + activity.getString(R.string.warops_cam01_sc01_name));
		synchronized (game.lock) { // as while a frame is drawn: the loader waits to build the map
			StartProgram.tapWidget(activity, activity.getString(R.string.button_start_game));
			assertEquals("phase 13, MainMenuScreen\n  TextLabel: Loading scenario...\n", StartProgram.screen(activity));
		}
		for (int i = 0; i < 400 && game.getPhase() != 12; i++)
			Thread.sleep(50);
		StartProgram.frame(activity);
		String briefing = StartProgram.screen(activity);
		assertTrue(briefing, briefing.startsWith("phase 12, BattleReportScreen"));
		assertTrue(briefing, briefing.contains("German tanks cross the border near Mokra"));
		StartProgram.tapWidget(activity, activity.getString(R.string.button_close));
		assertEquals("phase 1, map\n", StartProgram.screen(activity));
		assertEquals(0, game.getCurrentPlayerIndex());
		assertNull(game.getCurrentPlayer().getAi());
	}
}
