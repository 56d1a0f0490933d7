/*
 * Checks from the map that the top cell of the left HUD strip opens the help pages, which wrap in
 * both directions. With a unit selected, the top cell of the right strip opens WarOpsHelpScreen,
 * whose text must contain Unit.getLocalizedName of that unit's experience.
 */
package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarOpsHelpScreenTest {
	@Test
	public void pagesWrapAndTheUnitButtonOpensItsPage() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		float[] help = ui.strip(true, 0);
		ui.tap(help[0], help[1]);
		String first = ui.screen();
		assertTrue(first, first.contains("Welcome"));
		ui.press("Previous");
		assertTrue("wraps to the last page, a unit page", ui.screen().contains("Attack "));
		ui.press("Next");
		// Next after Previous must bring back exactly the first page, text for text.
		assertEquals(first, ui.screen());
		ui.press("Close");
		// The frame restores the map overlay before the hex tap selects a unit.
		ui.frame();

		Unit unit = game.getCurrentPlayer().getUnits().get(0);
		ui.tapHex(unit.getX(), unit.getY());
		assertEquals(unit, GameEngine.getInstance().getSelected());
		float[] unitHelp = ui.strip(false, 0);
		ui.tap(unitHelp[0], unitHelp[1]);
		assertTrue(ui.renderer.activeScreen instanceof WarOpsHelpScreen);
		assertTrue(ui.screen(), ui.screen().contains(Unit.getLocalizedName(unit.getExperience())));
	}
}
