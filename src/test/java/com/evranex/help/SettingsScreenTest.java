/*
 * Opens the settings overlay with one value already saved in SharedPreferences, then changes
 * settings through its Yes and No buttons. After Close, it checks both the saved preferences and
 * the fields of GameEngine2 and MapScreen that take them up. Screen dimming is the one setting
 * checked on the window straight away, through FLAG_KEEP_SCREEN_ON.
 */
package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.evranex.b.GameEngine2;
import com.evranex.view.MapScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	@Test
	public void opensWithSavedValuesAndCloseSavesAndApplies() throws Exception {
		UiKit ui = new UiKit();
		SharedPreferences prefs = ui.activity.getPreferences(Activity.MODE_PRIVATE);
		prefs.edit().putBoolean("setting_confirm_end_turn", false).commit();   // saved by an earlier session
		ui.show(10);
		assertTrue(ui.renderer.activeScreen instanceof SettingsScreen);
		// findAll returns widgets in the order they were added, so indexes 0, 1 and 2 pick the
		// button of the first, second and third setting rows; index 1 is the end-turn row,
		// matching the saved preference.
		assertTrue("saved 'no' is shown", UiKit.flag(ui.findAll("No").get(1), "highlighted"));

		ui.press(ui.findAll("No").get(0));                 // confirm battles: no
		ui.press(ui.findAll("Yes").get(2));                // allow screen dimming: yes, applied at once
		assertEquals(0, ui.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ui.press(ui.findAll("No").get(2));                 // no: the screen is kept on at once
		assertTrue((ui.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Dimming is set back to yes, which the final allowScreenDimming check expects.
		ui.press(ui.findAll("Yes").get(2));
		ui.press("AI >>");
		ui.press("Fast");
		assertTrue(UiKit.flag(ui.find("Fast"), "highlighted"));
		ui.press("<< General");
		// After No was pressed in the first row, its Yes is no longer highlighted, and the choice
		// survives the switch between pages.
		assertFalse(UiKit.flag(ui.findAll("Yes").get(0), "highlighted"));
		ui.press("Close");

		GameEngine2 game = GameEngine2.getInstance();
		assertEquals(0, game.getPhase());
		assertEquals(3, prefs.getInt("setting_ai_speed", 0));
		assertFalse(game.confirmBattles);
		assertFalse(game.confirmEndTurn);
		assertTrue(game.allowScreenDimming);
		assertEquals(500, MapScreen.idleTimeoutMillis);    // "fast" AI moves
	}
}
