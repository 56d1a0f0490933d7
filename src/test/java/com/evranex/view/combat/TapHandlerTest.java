/*
 * Plays a game through the on-screen side strip, whose rows are tapped by index. Row 0 opens help,
 * rows 1 and 2 zoom the tile size in and out, and row 3 selects the next unit. Row 4 goes to the
 * main menu, after which the game is continued from the menu. Row 5 ends the turn. With
 * confirmation turned on, ending the turn first shows a dialog that can be cancelled; confirming
 * lets the AI move, and the test waits for turn 2's announcement. It then checks the turn number,
 * the income and that Polish units moved.
 */
package com.evranex.view.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.help.ConfirmDialog;
import com.evranex.help.DemoEndScreen;
import com.evranex.help.MainMenuScreen;
import com.evranex.help.UiKit;
import com.evranex.help.WarOpsHelpScreen;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapHandlerTest {
	void tap(UiKit ui, boolean left, int row) {
		// strip gives the screen coordinates of the given row in the left or right strip.
		float[] at = ui.strip(left, row);
		ui.tap(at[0], at[1]);
	}

	@Test
	public void leftStripHelpZoomNextUnitMenuAndContinue() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		tap(ui, true, 0);
		assertTrue(ui.renderer.activeScreen instanceof WarOpsHelpScreen);
		ui.press("Close");
		ui.frame();

		float size = ui.renderer.getTileSize();
		float[] zoomIn = ui.strip(true, 1), zoomOut = ui.strip(true, 2);
		ui.hold(zoomIn[0], zoomIn[1], 3);
		assertTrue(ui.renderer.getTileSize() > size);
		size = ui.renderer.getTileSize();
		ui.hold(zoomOut[0], zoomOut[1], 3);
		assertTrue(ui.renderer.getTileSize() < size);

		tap(ui, true, 3);
		assertNotNull("next unit is selected", GameEngine.getInstance().getSelected());

		tap(ui, true, 4);                           // main menu: the game is saved
		// Phase 0 is the phase while the main menu is up; Continue then brings the game back, and
		// the test waits until phase 12.
		assertEquals(0, game.getPhase());
		MainMenuScreen.getInstance().enterPage(ui.renderer, 2);
		ui.press("Continue game");
		StartProgram.waitForPhase(12);
		assertEquals("Germany", game.getCurrentPlayer().getName());
	}

	private static String positions(Faction faction) {
		String at = "";
		for (Unit unit : faction.getUnits())
			at += unit.getX() + "," + unit.getY() + " ";
		return at;
	}

	@Test
	public void endTurnAsksThenTheAiMovesAndTheNextTurnIsAnnounced() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		int gold = game.players[0].getGold();
		String polish = positions(game.players[1]);
		// Turned on so that the end-turn tap asks first, which the Cancel check needs.
		game.confirmEndTurn = true;
		tap(ui, true, 5);
		assertTrue(ui.renderer.activeScreen instanceof ConfirmDialog);
		ui.press("Cancel");
		assertEquals(1, game.getPhase());
		tap(ui, true, 5);
		ui.press("End turn");
		// Phase 3 is reached once the AI's turn is over; the frame afterwards shows the turn
		// announcement.
		StartProgram.waitForPhase(3);               // the AI has moved; the player's turn 2 starts
		ui.frame();
		assertTrue(ui.renderer.activeScreen instanceof DemoEndScreen);
		assertTrue(ui.screen(), ui.screen().contains("Germany - turn 2"));
		ui.press("Close");
		assertEquals(1, game.getPhase());
		assertEquals(2, game.getTurnNumber());
		// Turn 1's gold plus 10 is expected.
		assertEquals(gold + 10, game.players[0].getGold()); // the turn's income
		assertFalse("the Polish units moved", polish.equals(positions(game.players[1])));
	}
}
