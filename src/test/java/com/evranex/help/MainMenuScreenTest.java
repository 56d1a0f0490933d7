/*
 * Opens the main menu through UiKit, presses each button and checks where it leads. The link,
 * share and buy buttons must start an activity with the matching Intent action, read through the
 * Robolectric shadow of the activity. The other buttons switch overlays.
 */
package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
	/**
	 * Shows phase 0 and turns the menu to page 2, where these buttons are found; the method is
	 * static and package-visible, so other tests here can open the menu the same way.
	 */
	static UiKit menu() throws Exception {
		UiKit ui = new UiKit();
		ui.show(0);
		MainMenuScreen.getInstance().enterPage(ui.renderer, 2);
		return ui;
	}

	@Test
	public void menuButtons() throws Exception {
		UiKit ui = menu();
		assertFalse("no save: continue is disabled", UiKit.flag(ui.find("Continue game"), "enabled"));
		ui.press("Read our blog");
		assertEquals(Intent.ACTION_VIEW, shadowOf(ui.activity).getNextStartedActivity().getAction());
		ui.press("Share on Facebook");
		assertEquals(Intent.ACTION_SEND, shadowOf(ui.activity).getNextStartedActivity().getAction());
		ui.press("Buy");
		assertEquals(Intent.ACTION_VIEW, shadowOf(ui.activity).getNextStartedActivity().getAction());
		assertFalse(UiKit.flag(ui.find("Continue multiplayer"), "enabled"));
		ui.press("New multiplayer");                 // straight to the missions of campaign 1
		assertTrue(ui.screen(), ui.screen().contains("1. "));
		// Back returns to the menu so that About can be found on it.
		ui.press("Back");
		ui.press("About");
		assertTrue(ui.screen().contains("Wargames of 1939"));
		ui.press("Close");
		ui.press("Settings");
		// A frame is drawn before the check, because the settings overlay is attached only when
		// the renderer draws.
		ui.frame();
		assertTrue(ui.renderer.activeScreen instanceof SettingsScreen);
	}
}
