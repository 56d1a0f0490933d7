/*
 * Hosts the game on Android. onCreate points the shared controller at this activity and its
 * private preferences, starts the engine timer, builds the hex surface view and sets phase 0. The
 * back key opens a confirm dialog with continue, exit-to-homescreen and exit-to-title buttons,
 * each with its own listener; exit-to-title is hidden in phases 0 and 10. Pausing hands the
 * renderer to the controller before rendering stops. The controller turns the keep-screen-on flag
 * on or off through this activity.
 */
package com.evranex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

public class GameActivity extends Activity {
	/**
	 * Loaded at the end of onCreate from the assets and applied to the dialog texts and buttons
	 * here and in the controller's unit naming dialog.
	 */
	Typeface gameTypeface;

	HexSurfaceView surface;

	/**
	 * Stops rendering the surface view
	 */
	private void pauseRenderer() {
		// GLSurfaceView pause and resume are only called once a renderer exists on the view.
		if (surface.getRenderer() != null) {
			surface.onPause();
		}
	}

	void allowScreenDimming() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onBackPressed() {
		DebugLog.log("EvraNex", "caught back key press");
		final View dialogContent = getLayoutInflater().inflate(R.layout.confirm_exit, null);
		final Dialog dialog = new AlertDialog.Builder(this).setView(dialogContent).create();
		final GameEngine2 game = GameEngine2.getInstance();

		final TextView textTitle = (TextView) dialogContent.findViewById(R.id.textView1);
		textTitle.setTypeface(gameTypeface);
		final TextView textDescription = (TextView) dialogContent.findViewById(R.id.textView2);
		textDescription.setTypeface(gameTypeface);

		final Button btnContinueGame = (Button) dialogContent.findViewById(R.id.btnContinueGame);
		btnContinueGame.setOnClickListener(new ContinueListener(GameActivity.this, dialog));
		btnContinueGame.setTypeface(gameTypeface);

		final Button btnExitHomescreen = (Button) dialogContent.findViewById(R.id.btnExitHomescreen);
		btnExitHomescreen.setOnClickListener(new HomescreenListener(GameActivity.this, dialog));
		btnExitHomescreen.setTypeface(gameTypeface);

		final Button btnExitTitle = (Button) dialogContent.findViewById(R.id.btnExitTitle);
		// In phases 0 and 10 the exit-to-title button is removed from the layout, so it gets no
		// listener or font.
		if (game.getPhase() == 0 || game.getPhase() == 10) {
			btnExitTitle.setVisibility(View.GONE);
		} else {
			btnExitTitle.setOnClickListener(new ExitTitleListener(GameActivity.this, dialog, game));
			btnExitTitle.setTypeface(gameTypeface);
		}
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final GameEngine2 game = GameEngine2.getInstance();

		// The controller reads and writes settings through these activity-private preferences and
		// opens dialogs, files and intents through this activity, so both are set before the timer
		// starts and the view is built.
		final SharedPreferences preferences = getPreferences(Activity.MODE_PRIVATE);
		((AndroidController) GameEngine.getInstance().getController()).setPreferences(preferences);
		((AndroidController) GameEngine.getInstance().getController()).setActivity(this);
		game.startTimer();

		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		surface = new HexSurfaceView(this, displayMetrics);
		setContentView(surface);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With dimming not allowed, the window flag keeps the screen lit; the controller can clear
		// it again later through allowScreenDimming.
		if (!game.allowScreenDimming) {
			keepScreenOn(); // remains on as long as the activity is visible and
							// not paused
		}

		// Each new activity starts the engine in phase 0, whatever phase it was in before.
		game.setPhase(0);

		gameTypeface = Typeface.createFromAsset(getAssets(), "ModernAntiqua-Regular.ttf");
	}

	@Override
	protected void onPause() {
		final GameEngine hexGameEngine = GameEngine.getInstance();
		// This runs before super.onPause, so the renderer hand-off happens
		// before rendering stops.
		hexGameEngine.getController().removeListener(surface.getRenderer());
		super.onPause();
		pauseRenderer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors pauseRenderer: GL rendering restarts only when a renderer is present.
		if (surface.getRenderer() != null) {
			surface.onResume();
		}
	}

}
