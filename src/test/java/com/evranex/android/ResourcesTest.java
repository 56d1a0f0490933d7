/*
 * Checks string and layout resources against what the code passes to them and looks up in them. A
 * plain Activity is used, so only resources are involved. Formatting throws when an argument does
 * not fit its specifier, so each getString call is itself part of the check.
 */
package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ww2strategy.wg1939_free.R;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void formatStringsTakeTheArgumentsTheCodePasses() {
		// setup() runs the plain Activity through create, start and resume, so its resources and
		// inflater are ready.
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// unit_statusline2 gets the defence as a String ("3*"), the rest as Integers.
		final String line = activity.getString(R.string.unit_statusline2, 4, 5, "3*", 2);
		assertEquals(true, line.contains("3*"));
		assertEquals(true, activity.getString(R.string.turn_header, "Poland", 7).contains("7"));
	}

	@Test
	public void dialogLayoutsHoldTheViewsTheCodeLooksUp() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both layouts are inflated with no parent. Every id that the dialogs look up must then
		// resolve to a view, or findViewById returns null.
		final View exit = activity.getLayoutInflater().inflate(R.layout.confirm_exit, null);
		for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.btnContinueGame, R.id.btnExitHomescreen,
				R.id.btnExitTitle }) {
			assertNotNull(exit.findViewById(id));
		}
		final View name = activity.getLayoutInflater().inflate(R.layout.dialog_name_unit, null);
		for (int id : new int[] { R.id.description, R.id.editUnitName, R.id.btnOk, R.id.btnCancel }) {
			assertNotNull(name.findViewById(id));
		}
	}
}
