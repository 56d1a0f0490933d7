/*
 * Click handler that only dismisses its dialog; the controller reference passed in is stored but
 * not read in onClick.
 */
package com.evranex.android;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelListener implements OnClickListener {

	final Dialog dialog;
	final AndroidController controller;

	CancelListener(AndroidController controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
