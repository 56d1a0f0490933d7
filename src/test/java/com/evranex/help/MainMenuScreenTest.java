package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evranex.b.GameEngine2;
import com.evranex.engine.graphics.widget.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
	static UiKit menu() throws Exception {
		UiKit ui = new UiKit();
		ui.show(0);
		MainMenuScreen.getInstance().enterPage(ui.renderer, 2);
		return ui;
	}

	@Test
	public void emptyTapGoesToTitleWhoseTapOpensTheMenu() throws Exception {
		UiKit ui = menu();
		ui.renderer.activeOverlay.clickAt(2, 2);
		assertEquals("Tap to start\n", ui.screen());
		ui.renderer.activeOverlay.clickAt(400, 240);
		assertTrue(ui.screen().startsWith("\nNew game\nContinue game\n"));
	}

	@Test
	public void newGameCampaignMissionPreviewStart() throws Exception {
		UiKit ui = menu();
		ui.press("New game");
		ui.press(ui.findAll("Start").get(0));    // the first campaign
		assertTrue(ui.screen().contains("1. "));
		Widget second = ui.find("2. ");
		assertFalse(UiKit.flag(second, "enabled"));
		assertEquals("2. Full game only", UiKit.text(second));   // the free build has one mission a campaign
		assertEquals("7. Full game only", UiKit.text(ui.find("7. ")));
		ui.press("1. ");
		assertTrue(UiKit.flag(ui.find("Normal"), "highlighted"));
		ui.press("Hard");
		assertTrue(UiKit.flag(ui.find("Hard"), "highlighted"));
		assertFalse(UiKit.flag(ui.find("Normal"), "highlighted"));
		ui.press("Start game");
		GameEngine2 game = GameEngine2.getInstance();
		for (int i = 0; i < 400 && game.getPhase() != 12; i++)
			Thread.sleep(50);
		assertEquals(12, game.getPhase());
		assertEquals(3, game.getDifficulty());
		assertEquals("Germany", game.players[0].getName());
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
		ui.press("Back");
		ui.press("About");
		assertTrue(ui.screen().contains("Wargames of 1939"));
		ui.press("Close");
		ui.press("Settings");
		ui.frame();
		assertTrue(ui.renderer.activeOverlay instanceof SettingsScreen);
	}
}
