/*
 * Click handler for leaving to the title screen. It first passes the renderer to the controller's
 * removeListener, which saves a running game when the map is active and a human player has the
 * turn. It then closes the dialog and sets the engine phase to 0.
 */
package com.evranex.android;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;

class ExitTitleListener implements OnClickListener {

	final GameActivity activity;
	final Dialog dialog;
	final GameEngine2 game;

	ExitTitleListener(GameActivity activity, Dialog dialog, GameEngine2 game) {
		this.activity = activity;
		this.dialog = dialog;
		this.game = game;
	}

	@Override
	public void onClick(final View v) {
		final GameEngine engine = GameEngine.getInstance();
		engine.getController().removeListener(activity.surface.getRenderer());
		dialog.dismiss();
		game.setPhase(0);
	}
}
