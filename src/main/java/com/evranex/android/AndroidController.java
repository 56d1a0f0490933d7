package com.evranex.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evranex.b.GameEngine2;
import com.evranex.b.GameHost;
import com.evranex.targeting.GameMap;
import com.evranex.scenario.ScenarioReaderWriter;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.evranex.help.SettingsScreen;
import com.ww2strategy.wg1939_free.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Android implementation of the game host: preferences, dialogs, files and intents
 *
 */
public class AndroidController extends GameHost {

	/**
	 * Both fields are set from GameActivity.onCreate. Every method below that uses the activity or
	 * the preferences assumes that has already happened.
	 */
	private GameActivity activity;
	private SharedPreferences preferences;

	/**
	 * Files are opened in the app's private storage through the activity, so the activity must be
	 * set first.
	 */
	private FileOutputStream openOutputStream(String filename, int mode)
			throws FileNotFoundException {
		return activity.openFileOutput(filename, mode);
	}

	private FileInputStream openInputStream(String filename)
			throws FileNotFoundException {
		return activity.openFileInput(filename);
	}

	/**
	 * Reads an int preference under the key exactly as given. It returns defaultValue when nothing
	 * was ever stored there.
	 */
	@Override
	public int getStringValue(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	@Override
	public ResourceArray getScreen() {
		return ResourceArray.obtain(R.array.units);
	}

	@Override
	public ResourceArray getView(int resId) {
		return ResourceArray.obtain(resId);
	}

	@Override
	public String formatString(int resid, Object... args) {
		// The args fill the format placeholders of the string resource resid.
		return activity.getString(resid, args);
	}

	@Override
	public void setIntValue(int index, final int highestWonScenario) {
		// clearCache reads these keys back with i + 1, so index is 1-based: the first campaign is
		// stored under "highest_scenario_won_campaign_1".
		final Editor editor = getPreferences().edit();
		editor.putInt("highest_scenario_won_campaign_" + index, highestWonScenario);
		// commit writes synchronously before returning, so the value is stored once this call
		// ends.
		editor.commit();
	}

	@Override
	public void setLongValue(long time) {
		// Stored under "dbits". clearCache reads it back into GameEngine2.gameStartTime, with -1
		// when it is absent.
		final Editor editor = getPreferences().edit();
		editor.putLong("dbits", time);
		editor.commit();
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Hands the view to the engine while a game is running. With none running, the flag of a
	 * saved game stays: a game that ends clears it itself.
	 * 
	 * @param object the view object to register
	 */
	@Override
	public void removeListener(MapScreen object) {
		final GameEngine2 engine = GameEngine2.getInstance();
		// While running, the game is saved only when the map is active and the current player is
		// human (no AI). Any other running state leaves everything unchanged.
		if (engine.isRunning()) {
			if (GameMap.getInstance().isActive() && engine.getCurrentPlayer().getAi() == null) {
				engine.saveGame(object);
			}
		}
	}

	/**
	 * Opens a dialog to name the specified unit
	 * 
	 * @param callback the map screen that is notified after naming
	 * @param unit the map unit to name
	 */
	@Override
	public void addListener(final MapScreen callback, Unit unit) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final LayoutInflater inflater = activity.getLayoutInflater();
		final View content = inflater.inflate(R.layout.dialog_name_unit, null);
		builder.setView(content);

		final Dialog dialog = builder.create();

		final TextView dialogDescription = (TextView) content.findViewById(R.id.description);
		dialogDescription.setTypeface(activity.gameTypeface);

		final EditText txt = (EditText) content.findViewById(R.id.editUnitName);

		// When the name field or the unit is missing, only a log line is written and no dialog is
		// shown.
		if (txt == null) {
			DebugLog.log("AndroidController", "EditText 'editUnitName' was not found!!");
		} else {
			txt.setTypeface(activity.gameTypeface);
			if (unit == null) {
				DebugLog.log("AndroidController", "MovableUnit to be named was null!");
			} else {
				// A null custom name shows as an empty field, and the cursor is placed after the
				// existing text.
				txt.setText(unit.getCustomName() == null ? "" : unit.getCustomName());
				txt.setSelection(txt.getText().length());

				// The buttons are wired only after the unit check passes, so the listeners never
				// hold a null unit.
				final AndroidController controller = this;
				final Button btnOk = (Button) content.findViewById(R.id.btnOk);
				btnOk.setTypeface(activity.gameTypeface);
				btnOk.setOnClickListener(new UnitNameListener(
						controller, txt, unit, callback, dialog));

				final Button btnCancel = (Button) content.findViewById(R.id.btnCancel);
				btnCancel.setTypeface(activity.gameTypeface);
				btnCancel.setOnClickListener(new CancelListener(controller, dialog));

				dialog.show();
			}
		}
	}

	/**
	 * Saves the specified settings object to the SharedPreferences
	 * 
	 * @param screen the {@link SettingsScreen} with the new settings
	 */
	@Override
	public void addView(SettingsScreen screen) {
		// These keys must match removeView and clearCache exactly. Renaming one here makes the
		// stored value unreadable there.
		final Editor editor = getPreferences().edit();
		editor.putInt("setting_ai_speed", screen.aiSpeed);
		editor.putBoolean("setting_confirm_battles", screen.confirmBattles);
		editor.putBoolean("setting_confirm_end_turn", screen.confirmTurnEnd);
		editor.putBoolean("setting_allow_screen_dimming", screen.allowScreenDimming);
		editor.putBoolean("setting_display_player_color_for_unit", screen.displayPlayerColors);
		editor.putInt("setting_win_always_limit", screen.winAlwaysLimit);
		editor.putBoolean("setting_center_on_select", screen.centerOnSelect);
		editor.putBoolean("setting_center_after_move", screen.centerAfterMove);
		editor.putBoolean("setting_strict_supply_routes", screen.strictSupplyRoutes);
		editor.commit();
	}

	/**
	 * Takes an arbitrary chunk of text to be shared via a separate application installed
	 * on the user's device
	 * 
	 * @param title the chunk of text to be shared
	 */
	@Override
	public void setTitle(final String title) {
		final GameEngine2 gameEngine = GameEngine2.getInstance();
		String text = null;
		switch (10) {
			case 1:
				text = gameEngine.getStatusText(R.string.sharing_text_original);
				break;
			case 2:
				text = gameEngine.getStatusText(R.string.sharing_text_britannia);
				break;
			case 10:
				text = gameEngine.getStatusText(R.string.sharing_text_warops);
				break;
			case 11:
				text = gameEngine.getStatusText(R.string.sharing_text_normandy);
				break;
			default:
				text = "Check out this hex strategy game!";

		}
		// ACTION_SEND with text/plain lets the system offer any installed app that accepts plain
		// text. The shared text is the status text, a space, then title.
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text + " " + title);
		activity.startActivity(shareIntent);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	@Override
	public String getStringResource(int key) {
		return activity.getString(key);
	}

	@Override
	public void removeView(SettingsScreen screen) {
		// These defaults must stay in step with clearCache and showDialog: AI speed 2 and win
		// limit 75 are repeated there.
		final SharedPreferences preferences = getPreferences();
		screen.aiSpeed = preferences.getInt("setting_ai_speed", 2);
		screen.confirmBattles = preferences.getBoolean("setting_confirm_battles",
				GameEngine2.defaultConfirmBattles);
		screen.confirmTurnEnd = preferences.getBoolean("setting_confirm_end_turn",
				GameEngine2.defaultConfirmEndTurn);
		screen.allowScreenDimming = preferences.getBoolean("setting_allow_screen_dimming",
				GameEngine2.defaultAllowScreenDimming);
		screen.displayPlayerColors = preferences.getBoolean("setting_display_player_color_for_unit",
				GameEngine2.defaultDisplayPlayerColors);
		screen.winAlwaysLimit = preferences.getInt("setting_win_always_limit", 75);
		screen.centerOnSelect = preferences.getBoolean("setting_center_on_select",
				GameEngine2.defaultCenterOnSelect);
		screen.centerAfterMove = preferences.getBoolean("setting_center_after_move",
				GameEngine2.defaultCenterAfterMove);
		screen.strictSupplyRoutes = preferences.getBoolean("setting_strict_supply_routes",
				GameEngine2.defaultStrictSupplyRoutes);
	}

	/**
	 * Opens the specified URL with a view intent
	 * 
	 * @param url the web address of the URL to navigate to
	 */
	@Override
	public void setSubtitle(String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * Saves an integer to the shared game preferences using the specified keyword
	 * 
	 * @param keyword the word with which to associate the specified integer value
	 * @param value the value to save
	 */
	@Override
	public void setStringValue(final String keyword, final int value) {
		final Editor editor = getPreferences().edit();
		// Unlike setIntValue, the key is stored as given, with no prefix.
		editor.putInt(keyword, value);
		editor.commit();
	}

	/**
	 * Opens a private file for writing
	 * 
	 * @param path the name of the file to open
	 * @return a writer for the file
	 * @throws FileNotFoundException if there is a problem opening the file
	 */
	@Override
	public ScenarioReaderWriter openFile(String path)
			throws FileNotFoundException {
		// MODE_PRIVATE creates the file, or replaces an existing one of that name, readable only
		// by this app.
		return new ScenarioReaderWriter(openOutputStream(path, Context.MODE_PRIVATE));
	}

	/**
	 * Loads the saved settings and campaign progress into the game engine
	 */
	@Override
	public void clearCache() {
		// Keys and defaults mirror removeView. The win-limit setting lands in defaultPercent here.
		final SharedPreferences preferences = getPreferences();
		final GameEngine2 gameInstance = GameEngine2.getInstance();
		gameInstance.confirmBattles = preferences.getBoolean("setting_confirm_battles",
				GameEngine2.defaultConfirmBattles);
		gameInstance.confirmEndTurn = preferences.getBoolean("setting_confirm_end_turn",
				GameEngine2.defaultConfirmEndTurn);
		gameInstance.allowScreenDimming = preferences.getBoolean("setting_allow_screen_dimming",
				GameEngine2.defaultAllowScreenDimming);
		gameInstance.displayPlayerColors = preferences.getBoolean("setting_display_player_color_for_unit",
				GameEngine2.defaultDisplayPlayerColors);
		gameInstance.defaultPercent = preferences.getInt("setting_win_always_limit", 75);
		gameInstance.centerOnSelect = preferences.getBoolean("setting_center_on_select",
				GameEngine2.defaultCenterOnSelect);
		gameInstance.centerAfterMove = preferences.getBoolean("setting_center_after_move",
				GameEngine2.defaultCenterAfterMove);
		gameInstance.strictSupplyRoutes = preferences.getBoolean("setting_strict_supply_routes",
				GameEngine2.defaultStrictSupplyRoutes);
		DebugLog.log("Settings", "Confirm battles: " + gameInstance.confirmBattles);
		DebugLog.log("Settings", "Confirm end turn: " + gameInstance.confirmEndTurn);
		DebugLog.log("Settings", "Allow screen dimming: " + gameInstance.allowScreenDimming);
		DebugLog.log("Settings", "Display player colors for units: " + gameInstance.displayPlayerColors);
		DebugLog.log("Settings", "Attacker wins always when odds over: "
				+ gameInstance.defaultPercent + "%");
		DebugLog.log("Settings", "Center on unit select: " + gameInstance.centerOnSelect);
		DebugLog.log("Settings", "Center after unit move: " + gameInstance.centerAfterMove);
		// Campaign i reads the 1-based key i + 1 and falls back to defaults[i]. Both scores and
		// defaults need at least getCount() entries.
		for (int i = 0; i < gameInstance.getController().getCampaignCount(); i++) {
			gameInstance.scores[i] = preferences.getInt("highest_scenario_won_campaign_"
					+ (i + 1), gameInstance.defaults[i]);
		}
		// -1 means no start time was ever stored.
		GameEngine2.gameStartTime = preferences.getLong("dbits", -1L);

	}

	@Override
	public ScenarioReaderWriter createFile(String path)
			throws FileNotFoundException {
		// Opens an existing private file for reading. It throws FileNotFoundException when no file
		// of that name exists.
		return new ScenarioReaderWriter(openInputStream(path));
	}

	/**
	 * Applies the saved AI speed setting to the renderer timings
	 */
	@Override
	public void showDialog() {
		// Higher speed values mean shorter waits: 2 gives 750/300/1250 ms, and 4 sets all three to
		// 1 ms. Any other stored value leaves the timings as they were.
		switch (getPreferences().getInt("setting_ai_speed", 2)) {
			case 1:
				BaseRenderer.idleTimeoutMillis = 1500;
				BaseRenderer.fadeMillis = 500;
				BaseRenderer.holdMillis = 2500;
				break;
			case 2:
				BaseRenderer.idleTimeoutMillis = 750;
				BaseRenderer.fadeMillis = 300;
				BaseRenderer.holdMillis = 1250;
				break;
			case 3:
				BaseRenderer.idleTimeoutMillis = 500;
				BaseRenderer.fadeMillis = 150;
				BaseRenderer.holdMillis = 700;
				break;
			case 4:
				BaseRenderer.idleTimeoutMillis = 1;
				BaseRenderer.fadeMillis = 1;
				BaseRenderer.holdMillis = 1;
				break;
		}
	}

	/**
	 * Marks the current single or multiplayer game as no longer in progress
	 */
	@Override
	public void pauseGame() {
		final GameEngine2 gameState = GameEngine2.getInstance();
		// Only the flag for the current mode, multiplayer or single, is reset to 0.
		final Editor editor = preferences.edit();
		if (gameState.isMultiplayer()) {
			editor.putInt("multiplayer_game_in_progress", 0);
		} else {
			editor.putInt("game_in_progress", 0);
		}
		editor.commit();
	}

	public GameActivity getActivity() {
		return activity;
	}

	public void setActivity(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void resumeGame() {
		activity.allowScreenDimming();
	}

	@Override
	public void saveGame() {
		activity.keepScreenOn();
	}

}
