/*
 * Checks that scripted events added through ScenarioBuilder run only on the turn and for the
 * faction they name, each time ClearOrdersAction is executed. Mission 2 of campaign 1 is started,
 * with Germany as player 0 and Poland as player 1, and the turn and current player are then set by
 * hand.
 */
package com.evranex.game.scenario.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.game.action.ClearOrdersAction;
import com.evranex.game.faction.Faction;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptedOrderTest {
	@Test
	public void ordersFireOnTheirTurnForTheirFaction() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 2, false);
		Faction poland = game.players[1];
		int units = poland.getUnits().size();
		// Each event is read as turn, faction, command and then the command's own values: addUnit
		// gets a unit name and a column and row, 34 and 3, while displayMessage gets one text. The
		// array therefore holds six fields followed by four.
		ScenarioBuilder.addScriptedEvents(new String[] {
				"2", "Poland", "addUnit", "Legion", "34", "3",
				"2", "Germany", "displayMessage", "Reinforcements are coming" });

		new ClearOrdersAction().execute(); // turn 1: nothing is due
		assertEquals(12, game.getPhase());
		assertEquals(units, poland.getUnits().size());

		// Only the turn number changes here; the current player is still Germany, so only
		// Germany's event is due.
		game.setTurnNumber(2);
		new ClearOrdersAction().execute(); // Germany's turn: the message shows
		assertEquals(3, game.getPhase());
		assertEquals("Reinforcements are coming", game.getPendingAction());
		// Poland's unit is not added on Germany's turn, even though both events share turn 2.
		assertEquals(units, poland.getUnits().size());

		game.setCurrentPlayer(1);
		new ClearOrdersAction().execute(); // Poland's turn: its unit arrives near (34,3)
		assertEquals(units + 1, poland.getUnits().size());
		// The new unit is the last one in Poland's list. It must also be on the map at its own
		// hex, and any hex within 4 of (34,3) is accepted, not only that hex itself.
		Unit arrived = poland.getUnits().lastElement();
		assertEquals(arrived, GameMap.getInstance().getUnitAt(arrived.getX(), arrived.getY()));
		assertTrue(HexGrid.distance(34, 3, arrived.getX(), arrived.getY()) <= 4);
	}
}
