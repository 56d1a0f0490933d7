package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleReportScreenTest {
	@Test
	public void briefingThenTheMap() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.startMission(1, 1);
		assertTrue(ui.renderer.activeOverlay instanceof BattleReportScreen);
		assertTrue(ui.screen().contains(game.getEventLog().getBriefing().replaceAll("\\$\\d\\d\\d", "")));
		ui.press("Close");
		ui.frame();
		assertEquals(1, game.getPhase());
		assertNull(ui.renderer.activeOverlay);
	}
}
