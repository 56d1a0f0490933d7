/*
 * Buys a unit in an own town through the reinforcement menu, first with one prestige point too few
 * and then with exactly the price read from Unit.getPrice(130). chooseInfantry walks the menus to
 * the unit's cost page. Request then either leaves gold and units unchanged or places the unit in
 * the town and takes all the gold.
 */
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
	public void ownTownRefusesAnUnaffordableUnitAndBuysAnAffordableOne() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		Faction me = game.getCurrentPlayer();
		TargetInfo town = me.getTargets().get(0);
		// Example: with a price of P, gold of P-1 must be refused, and gold of exactly P must
		// leave 0.
		int price = Unit.getPrice(130), units = me.getUnits().size();
		me.setGold(price - 1);
		chooseInfantry(ui, town, price - 1);
		ui.press("Request"); // where the hidden button stands
		assertEquals(6, game.getPhase());
		assertEquals(units, me.getUnits().size());
		// Unchanged gold proves the refused request charged nothing.
		assertEquals(price - 1, me.getGold());

		// Cancel and Close leave the menu, and the frame restores the map overlay before the town
		// is tapped again.
		ui.press("Cancel");
		ui.press("Close");
		ui.frame();
		me.setGold(price);
		chooseInfantry(ui, town, price);
		ui.press("Request");
		assertEquals(1, game.getPhase());
		// The bought unit is looked up on the map at the town's hex, not only in the faction's
		// list.
		Unit bought = (Unit) GameMap.getInstance().getUnitAt(town.getX(), town.getY());
		assertNotNull("the unit stands in the town", bought);
		assertEquals(units + 1, me.getUnits().size());
		assertEquals(0, me.getGold());
	}

	/** Opens the town's menu, asks for reinforcements and picks the first unit, infantry. */
	private static void chooseInfantry(UiKit ui, TargetInfo town, int gold) throws Exception {
		ui.tapHex(town.getX(), town.getY());
		assertTrue(ui.renderer.activeScreen instanceof ReinforcementMenu);
		assertTrue(ui.screen(), ui.screen().contains(gold + "P prestige available"));
		ui.press("Request reinforcements");
		Widget tile = null;
		// The first ImageButton in the overlay's widget order is taken as the first unit tile.
		for (Widget w : StartProgram.widgets(ui.renderer.activeScreen))
			if (w instanceof ImageButton && tile == null) tile = w;
		ui.press(tile);
		// The word "cost" on screen shows that the unit's page with its price is open.
		assertTrue(ui.screen(), ui.screen().contains("cost"));
	}
}
