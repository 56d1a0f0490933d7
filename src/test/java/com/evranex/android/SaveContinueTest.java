/*
 * Checks that saving and continuing restore a game exactly, by comparing a text snapshot of the
 * engine and map before the save and after the load. The single-player and hot-seat games each
 * save to a separate slot. A pause triggers the save, and a preferences flag records it.
 * Continuing is driven as the main menu does it, waiting for the briefing phase. Missing or
 * truncated save files must end in a warning toast.
 */
package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.help.UiKit;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveContinueTest {
	/**
	 * Snapshot of turn, side, mode, mission, every tile's terrain with its road/river/rail/trench
	 * marks, and each faction's name, colour, flag, gold, control, targets and units. Two equal
	 * snapshots mean these values match. Anything not printed is not compared.
	 */
	private static String snapshot(GameEngine2 game) {
		StringBuilder s = new StringBuilder("turn " + game.getTurnNumber() + " side " + game.getCurrentPlayerIndex()
				+ " mp " + game.isMultiplayer() + " mission " + game.getCampaignNumber() + "/" + game.getScenarioNumber());
		GameMap map = GameMap.getInstance();
		for (int y = 0; y < map.getHeight(); y++)
			for (int x = 0; x < map.getWidth(); x++)
				s.append(map.getTerrain(x, y) + (map.isRoad(x, y) ? "r" : "") + (map.isRiver(x, y) ? "w" : "")
						+ (map.hasRail(x, y) ? "=" : "") + (map.isTrench(x, y) ? "t" : "") + " ");
		for (Faction f : game.players) {
			s.append("\n" + f.getName() + " colour " + f.getColor() + " flag " + f.getFlagTexture() + " gold " + f.getGold()
					+ " human " + (f.getAi() == null));
			for (TargetInfo t : f.getTargets())
				s.append(" " + t.getName() + "@" + t.getX() + "," + t.getY());
			for (Unit u : f.getUnits())
				s.append(" " + u.getRank() + "@" + u.getX() + "," + u.getY() + ":" + u.getHealth() + "/" + u.getRemainingMoves()
						+ "/" + u.getKills());
		}
		return s.toString();
	}

	/** Continue as the main menu's buttons do, waiting for the briefing phase. */
	private static void continueGame(GameActivity activity, boolean multiplayer) throws InterruptedException {
		// loadGameAsync gets the same renderer the menu would use. The boolean picks the slot.
		GameEngine2.getInstance().loadGameAsync(StartProgram.renderer(activity), multiplayer);
		StartProgram.waitForPhase(12);
	}

	@Test
	public void continueGivesBackTheSavedGameInBothSlots() throws Exception {
		GameActivity activity = StartProgram.launch();
		// Each slot is checked on its own: the single-player save first, then the hot-seat one.
		for (boolean multiplayer : new boolean[] { false, true }) {
			GameEngine2 game = StartProgram.startMission(1, 2, multiplayer);
			if (multiplayer) {
				// end the first side's turn: the second side (a human in hot-seat) is to move
				GameEngine.getInstance().startAi();
				// Polls up to 400 × 50 ms = 20 s until side 1 is current and the phase is 3.
				for (int i = 0; i < 400 && (game.getCurrentPlayerIndex() != 1 || game.getPhase() != 3); i++)
					Thread.sleep(50);
				assertEquals(1, game.getCurrentPlayerIndex());
			}
			String saved = snapshot(game);
			StartProgram.controller.pause().resume(); // the game saves itself when paused
			// Each slot has its own preference key, and the pause must set that key to 1.
			assertEquals(1, activity.getPreferences(0).getInt(multiplayer ? "multiplayer_game_in_progress" : "game_in_progress", 0));
			// Loading another mission in between replaces the engine's state. Equal snapshots then
			// prove that the continue really restored the save.
			StartProgram.startMission(2, 5, false); // another game in between
			continueGame(activity, multiplayer);
			// startMission returns GameEngine2.getInstance(), so game is the same engine that
			// continueGame loaded into.
			assertEquals(saved, snapshot(game));
		}
	}

	@Test
	public void aGameLeftByTheHomeScreenOutlivesAPauseOnTheTitleAndContinues() throws Exception {
		GameActivity activity = StartProgram.launch();
		// The game is left through the exit dialog's home-screen button, which finishes the
		// activity.
		String saved = snapshot(StartProgram.startGame(activity));
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExitHomescreen).performClick();
		// launch clears the engine singletons as a new process would, so only the saved file can
		// bring the game back.
		activity = StartProgram.launch(); // started again
		StartProgram.controller.pause().resume(); // Home pressed on the title, then back
		StartProgram.tap(activity, 400, 240);
		String label = activity.getString(R.string.menu_continue_game);
		// The continue entry must be enabled after the pause on the title. Otherwise the tap on it
		// would do nothing.
		assertTrue(UiKit.flag(StartProgram.findAll(activity, label).get(0), "enabled"));
		StartProgram.tapWidget(activity, label);
		assertEquals(saved, snapshot(StartProgram.waitForPhase(12)));
	}

	@Test
	public void hotSeatGivesBothSidesToHumans() throws Exception {
		StartProgram.launch();
		GameEngine2 game = StartProgram.startMission(1, 1, true);
		assertNull(game.players[0].getAi());
		assertNull(game.players[1].getAi());
		assertEquals(0, game.getMessageLevel()); // no tutorial in hot-seat
	}

	@Test
	public void aMissingOrBrokenSaveShowsTheLoadWarning() throws Exception {
		GameActivity activity = StartProgram.launch();
		String warning = "Warning: Encountered problems while loading a saved game.";
		// With no save file, continuing must still reach the briefing phase and show the warning.
		activity.deleteFile("savegame_1.scenario");
		continueGame(activity, false);
		// Running the main looper's queued work is what posts the toast.
		ShadowLooper.idleMainLooper();
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
		// The reset stops the second check from passing on the first toast.
		ShadowToast.reset();
		FileOutputStream out = activity.openFileOutput("savegame_1.scenario", 0);
		// The file begins as a save but ends early, so the load fails partway instead of at the
		// start.
		out.write(new byte[] { 'S', 'G', 'S', 'F', 2, 0, 0, 0, 12, 0, 0, 0, 1, 0 }); // cut off after the header
		out.close();
		continueGame(activity, false);
		ShadowLooper.idleMainLooper();
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
	}
}
