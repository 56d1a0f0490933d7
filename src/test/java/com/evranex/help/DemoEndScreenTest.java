/*
 * Plays the capture of the last enemy objective in mission 1 through UiKit and follows the screens
 * that come after it: the capture message, the victory message and then the demo end screen with
 * its buy button. Each Close is followed by a frame, so the renderer attaches the next overlay
 * before screen() reads it.
 */
package com.evranex.help;

import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.scenario.ScenarioCampaignsTest;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoEndScreenTest {
	@Test
	public void theLastObjectiveTakenOnTheMapLeadsByCloseToTheVictoryAndTheDemoEnd() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		Faction germany = game.players[0];
		TargetInfo last = game.findTargetByName("Victory point 1");
		// Every town of player 1 except Victory point 1 goes to Germany first; the loop walks a
		// copy because handing a town over changes who holds it.
		for (TargetInfo town : new Vector<TargetInfo>(game.players[1].getTargets()))
			if (town != last) ScenarioCampaignsTest.handOver(town, germany);
		GameMap map = GameMap.getInstance();
		Unit there = (Unit) map.getUnitAt(last.getX(), last.getY());
		// Any unit on the objective is removed, so that moving onto it is a capture rather than an
		// attack.
		if (there != null) ScenarioCampaignsTest.remove(there);
		Unit unit = germany.getUnits().get(0);
		// The unit is placed one row below the objective and given full moves, so the second tap
		// can carry it onto the objective.
		map.moveUnit(unit, last.getX(), last.getY() + 1);
		unit.setRemainingMoves(unit.getMaxMoves());
		germany.getTerrainMap().clearFog(); // in sight of its new place
		ui.tapHex(last.getX(), last.getY() + 1);
		ui.tapHex(last.getX(), last.getY());
		// The capture message names the unit by its display name.
		assertTrue(ui.screen(), ui.screen().contains("Victory point 1 was taken by the " + unit.getDisplayName() + "."));
		ui.press("Close");
		ui.frame();
		assertTrue(ui.screen(), ui.screen().contains("Germany wins the battle of Mokra!"));
		ui.press("Close");
		ui.frame();
		assertTrue(ui.screen(), ui.screen().contains("Thanks for trying out the demo!"));
		assertTrue(ui.screen(), ui.screen().contains("Buy full game"));
	}
}
