/*
 * Checks that when an own unit stands in an own town, tapping that hex offers both in a
 * SelectionListScreen. Picking the unit selects it on the map, and picking the town opens its
 * ReinforcementMenu.
 */
package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionListScreenTest {
	@Test
	public void unitInTownOffersBoth() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		TargetInfo town = game.getCurrentPlayer().getTargets().get(0);
		Unit unit = null;
		for (Unit u : game.getCurrentPlayer().getUnits())
			if (HexGrid.distance(u.getX(), u.getY(), town.getX(), town.getY()) == 1 && u.getRemainingMoves() > 1) unit = u;
		ui.tapHex(unit.getX(), unit.getY());
		ui.tapHex(town.getX(), town.getY());          // moves into the town
		ui.tapHex(town.getX(), town.getY());
		assertTrue(ui.renderer.activeScreen instanceof SelectionListScreen);
		ui.press(unit.getDisplayName());
		assertEquals(1, game.getPhase());
		assertEquals(unit, GameEngine.getInstance().getSelected());
		GameEngine.getInstance().clearSelected();
		ui.tapHex(town.getX(), town.getY());
		ui.press(town.getName());
		// A frame is needed for the renderer to attach the reinforcement overlay.
		ui.frame();
		assertTrue(ui.renderer.activeScreen instanceof ReinforcementMenu);
	}
}
