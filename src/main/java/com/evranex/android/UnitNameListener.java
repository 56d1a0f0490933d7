/*
 * Applies the text typed in the unit naming dialog. A non-empty entry becomes the unit's custom
 * name, and an empty one resets it to null. The map screen is then told the unit was selected, and
 * the dialog is closed.
 */
package com.evranex.android;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;

class UnitNameListener implements OnClickListener {

	final AndroidController controller;
	final EditText editText;
	final Unit unit;
	final MapScreen callback;
	final Dialog dialog;

	UnitNameListener(AndroidController controller, EditText txt, Unit unit,
			MapScreen callback, Dialog dialog) {
		this.controller = controller;
		this.editText = txt;
		this.unit = unit;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String name = editText.getText().toString();
		if (name == null) {
			unit.setCustomName(null);
		} else if (name.length() > 0) {
			unit.setCustomName(name);
		} else {
			unit.setCustomName(null);
		}
		callback.onUnitSelected(unit);
		dialog.dismiss();
	}
}
