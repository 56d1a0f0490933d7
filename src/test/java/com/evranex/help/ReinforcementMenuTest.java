package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.engine.graphics.widget.Widget;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.evranex.ui.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReinforcementMenuTest {
	@Test
	public void ownTownShowsPrestigeAndBuysAUnit() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		Faction me = game.getCurrentPlayer();
		TargetInfo town = me.getTargets().get(0);
		int gold = me.getGold(), units = me.getUnits().size();
		ui.tapHex(town.getX(), town.getY());
		assertTrue(ui.renderer.activeScreen instanceof ReinforcementMenu);
		assertTrue(ui.screen(), ui.screen().contains(gold + "P prestige available"));
		ui.press("Request reinforcements");
		Widget tile = null;
		for (Widget w : StartProgram.widgets(ui.renderer.activeScreen))
			if (w instanceof ImageButton && tile == null) tile = w;   // the first unit, infantry
		ui.press(tile);
		assertTrue(ui.screen(), ui.screen().contains("cost"));
		ui.press("Request");
		assertEquals(1, game.getPhase());
		Unit bought = (Unit) GameMap.getInstance().getUnitAt(town.getX(), town.getY());
		assertNotNull("the unit stands in the town", bought);
		assertEquals(units + 1, me.getUnits().size());
		assertEquals(gold - Unit.getPrice(130), me.getGold());
	}
}
