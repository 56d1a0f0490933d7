/*
 * Click handler for the continue button of the back-key confirm dialog; it just dismisses the
 * dialog, leaving the game as it was.
 */
package com.evranex.android;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ContinueListener implements OnClickListener {

	final GameActivity activity;
	final Dialog dialog;

	ContinueListener(GameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
