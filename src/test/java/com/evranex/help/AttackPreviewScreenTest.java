/*
 * Drives an attack through UiKit the way a player does: select an own unit, move it next to an
 * enemy, then tap the enemy. With confirmBattles on, the tap opens AttackPreviewScreen and the
 * battle runs only when Attack is pressed. With it off, the damage report follows the tap at once.
 */
package com.evranex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttackPreviewScreenTest {
	/** Moves an own unit next to a visible enemy two hexes away and taps the enemy; returns it. */
	static Unit approachAndTap(UiKit ui, GameEngine2 game) {
		GameMap map = GameMap.getInstance();
		// Searches every pair of own and enemy units for one that is two hexes apart, where the
		// own unit has at least 3 moves left and the enemy is visible. It then looks for an empty
		// hex at distance 1 from both, filtering the 3x3 square of offsets around the enemy by hex
		// distance. If no pair qualifies, an AssertionError ends the test.
		for (Unit u : game.players[0].getUnits())
			for (Unit e : game.players[1].getUnits())
				if (HexGrid.distance(u.getX(), u.getY(), e.getX(), e.getY()) == 2 && u.getRemainingMoves() >= 3
						&& game.players[0].getTerrainMap().isVisibleAt(e.getX(), e.getY()))
					for (int x = e.getX() - 1; x <= e.getX() + 1; x++)
						for (int y = e.getY() - 1; y <= e.getY() + 1; y++)
							if (map.getUnitAt(x, y) == null && HexGrid.distance(x, y, e.getX(), e.getY()) == 1
									&& HexGrid.distance(x, y, u.getX(), u.getY()) == 1) {
								// The unit is selected, the free hex is tapped twice, and the
								// enemy is tapped last, so the attack starts from the hex next to
								// it.
								ui.tapHex(u.getX(), u.getY());
								ui.tapHex(x, y);
								ui.tapHex(x, y);
								ui.tapHex(e.getX(), e.getY());
								return e;
							}
		throw new AssertionError("no unit can reach an enemy");
	}

	@Test
	public void previewThenAttackThenReport() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		game.confirmBattles = true;
		Unit enemy = approachAndTap(ui, game);
		assertTrue(ui.renderer.activeScreen instanceof AttackPreviewScreen);
		assertTrue(ui.screen(), ui.screen().contains("Defense: "));
		// Full health here proves that opening the preview deals no damage.
		assertEquals("no battle before Attack", enemy.getMaxHealth(), enemy.getHealth());
		ui.press("Attack");
		assertTrue(ui.screen(), ui.screen().contains("points of damage"));
		assertTrue(enemy.getHealth() < enemy.getMaxHealth());
		ui.press("Okay");
		// After Okay the game is back in phase 1, the phase play() leaves the map in.
		assertEquals(1, game.getPhase());
	}

	@Test
	public void withoutPreviewTheReportComesAtOnce() throws Exception {
		UiKit ui = new UiKit();
		GameEngine2 game = ui.play();
		game.confirmBattles = false;
		Unit enemy = approachAndTap(ui, game);
		// Without the preview, the report is the overlay shown straight after approachAndTap.
		assertTrue(ui.screen(), ui.screen().contains("points of damage"));
		assertTrue(enemy.getHealth() < enemy.getMaxHealth());
	}
}
