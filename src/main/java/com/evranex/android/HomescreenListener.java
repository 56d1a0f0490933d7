package com.evranex.android;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.evranex.b.GameEngine;

class HomescreenListener implements OnClickListener {

	final GameActivity activity;
	final Dialog dialog;

	HomescreenListener(GameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		final GameEngine engine = GameEngine.getInstance();
		// The renderer hand-off runs before the activity finishes, while it is still
		// valid.
		engine.getController().removeListener(activity.surface.getRenderer());
		dialog.dismiss();
		activity.finish();
	}

}
