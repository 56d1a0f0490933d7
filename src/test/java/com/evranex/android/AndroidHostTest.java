/*
 * Exercises the Android host through StartProgram's shared fixture. Each test launches the app
 * afresh, drives the HexSurfaceView with generated MotionEvents and back presses, and checks the
 * renderer's state, the engine's phase and the dialogs Robolectric records. StartProgram.tap sends
 * a down, then an up, then draws one frame, so screen text and renderer fields are read after that
 * frame. The dialog checks rely on ShadowDialog.getLatestDialog returning the dialog that the last
 * action opened.
 */
package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the Android host, run as StartProgram starts the program. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AndroidHostTest {

	/**
	 * The title and the menu both run in phase 0, so only the overlay's widget texts tell them
	 * apart. The whole title string is compared, not just a part of it.
	 */
	@Test
	public void startShowsTheTitleAndATapOpensTheMainMenuWhoseEmptyTapGoesBack() throws Exception {
		// At 800x480 dp and mdpi the surface is 800x480 px, so (400, 240) is its centre.
		final GameActivity activity = StartProgram.launch();
		final String title = "phase 0, MainMenuScreen\n  TextLabel: " + activity.getString(R.string.tap_to_start) + "\n";
		assertEquals(title, StartProgram.screen(activity));
		StartProgram.tap(activity, 400, 240);
		assertEquals(0, GameEngine2.getInstance().getPhase());
		assertTrue(StartProgram.screen(activity).contains(activity.getString(R.string.menu_new_game)));
		StartProgram.tap(activity, 2, 478); // an empty spot of the menu
		// An exact match with the title string proves the menu's widgets are gone, not merely that
		// the label came back.
		assertEquals(title, StartProgram.screen(activity));
	}

	/**
	 * Each gesture goes through the surface's dispatchTouchEvent, and the result is read back from
	 * the renderer.
	 */
	@Test
	public void tapDragFlingAndPinchReachTheRenderer() throws Exception {
		final GameActivity activity = StartProgram.launch();
		StartProgram.startGame(activity);
		final BaseRenderer renderer = activity.surface.getRenderer();
		renderer.selectTile(5, 5);
		StartProgram.tap(activity, 400, 240);
		// After tile 5,5 is selected, the tap must set boardPosition.x to 5 × 0.751 = 3.755,
		// within 0.001.
		assertEquals(5 * 0.751f, renderer.boardPosition.x, 0.001f);

		float x = renderer.getX();
		// Two moves of 30 px each should shift the renderer's x by 60 in total, within half a
		// pixel.
		StartProgram.touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		StartProgram.touch(activity, MotionEvent.ACTION_MOVE, 430, 240);
		StartProgram.touch(activity, MotionEvent.ACTION_MOVE, 460, 240);
		assertEquals(x + 60, renderer.getX(), 0.5f);
		Thread.sleep(300); // the finger rests before it lifts: no fling
		StartProgram.touch(activity, MotionEvent.ACTION_UP, 460, 240);
		// Because the finger rested before lifting, a later frame must leave x where the drag put
		// it.
		x = renderer.getX();
		StartProgram.frame(activity);
		assertEquals(x, renderer.getX(), 0.001f);

		// The same drag, lifted at once, must keep x moving in the drag's direction on the next
		// frame. The 30 ms gap lets that frame see elapsed time.
		StartProgram.touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		StartProgram.touch(activity, MotionEvent.ACTION_MOVE, 430, 240);
		StartProgram.touch(activity, MotionEvent.ACTION_MOVE, 460, 240);
		StartProgram.touch(activity, MotionEvent.ACTION_UP, 460, 240);
		x = renderer.getX();
		Thread.sleep(30);
		StartProgram.frame(activity);
		assertTrue(renderer.getX() > x);

		// The first finger goes down at (350, 190). The pointer-down with half 50 puts the two
		// fingers 100 px apart. The move with half 100 puts them 200 px apart, so the tile size
		// must double.
		final float size = renderer.getTileSize();
		StartProgram.touch(activity, MotionEvent.ACTION_DOWN, 350, 190);
		// ACTION_POINTER_DOWN is combined with pointer index 1, shifted into the index bits, so
		// the event marks the second finger going down.
		pinch(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
		pinch(activity, MotionEvent.ACTION_MOVE, 100);
		assertEquals(size * 2, renderer.getTileSize(), 0.01f);
	}

	/**
	 * The exit-to-title button is shown only while a game runs. On the title, and in phase 10, it
	 * stays GONE.
	 */
	@Test
	public void backKeyOpensTheExitDialogAndEachButtonDoesWhatItSays() throws Exception {
		final GameActivity activity = StartProgram.launch();
		Dialog dialog = back(activity);
		assertEquals(View.GONE, dialog.findViewById(R.id.btnExitTitle).getVisibility());
		dialog.findViewById(R.id.btnContinueGame).performClick();
		assertFalse(dialog.isShowing());

		StartProgram.startGame(activity);
		dialog = back(activity);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnExitTitle).getVisibility());
		dialog.findViewById(R.id.btnExitTitle).performClick();
		assertFalse(dialog.isShowing());
		// Leaving to the title must return to phase 0 and leave a saved game behind.
		assertEquals(0, GameEngine2.getInstance().getPhase());
		assertTrue(GameEngine2.getInstance().hasSavedGame());

		// Phase 10 is set directly, and then the title button must be hidden again, even though a
		// game was started.
		GameEngine2.getInstance().setPhase(10);
		dialog = back(activity);
		assertEquals(View.GONE, dialog.findViewById(R.id.btnExitTitle).getVisibility());
		dialog.findViewById(R.id.btnExitHomescreen).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Selecting the unit's tile and tapping the centre makes that unit the engine's selection,
	 * which the rename dialog then acts on.
	 */
	@Test
	public void theSelectedUnitIsRenamedThroughTheDialog() throws Exception {
		final GameActivity activity = StartProgram.launch();
		StartProgram.startGame(activity);
		final BaseRenderer renderer = activity.surface.getRenderer();
		final Unit unit = GameEngine2.getInstance().getCurrentPlayer().getUnits().get(0);
		renderer.selectTile(unit.getX(), unit.getY());
		StartProgram.tap(activity, 400, 240);
		assertSame(unit, GameEngine.getInstance().getSelected());

		renameTo(activity, renderer, "Lancers");
		assertEquals("Lancers", unit.getCustomName());
		// An empty name must clear the custom name to null, not store "".
		renameTo(activity, renderer, "");
		assertNull(unit.getCustomName());
	}

	/**
	 * Presses back and returns the dialog that opened, after checking it is showing, so the caller
	 * can press its buttons.
	 */
	private static Dialog back(GameActivity activity) {
		activity.onBackPressed();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Taps the name button of the right strip (row 1), types the name and presses OK. */
	private static void renameTo(GameActivity activity, BaseRenderer renderer, String name) {
		// The row height is tileHeightScale × height × zoom. The tap lands 5 px from the right
		// edge at 1.5 rows, the middle of row 1 counted from 0. For a 40 px row, that is y = 60.
		final float row = renderer.tileHeightScale * renderer.getHeight() * renderer.zoom;
		StartProgram.tap(activity, renderer.getWidth() - 5, row * 1.5f);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editUnitName)).setText(name);
		dialog.findViewById(R.id.btnOk).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Two fingers at x = 350, spread apart by twice half about y = 240. */
	private static void pinch(GameActivity activity, int action, float half) {
		// Both pointers share one time. The properties default to id 0, so only the second pointer
		// needs id 1.
		final long now = SystemClock.uptimeMillis();
		final MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		props[1].id = 1;
		final MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = coords[1].x = 350;
		coords[0].y = 240 - half;
		coords[1].y = 240 + half;
		// This obtain overload takes pointerCount 2, then metaState, buttonState, xPrecision 1,
		// yPrecision 1, deviceId, edgeFlags, source and flags. The event is recycled once
		// dispatched.
		final MotionEvent event = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.surface.dispatchTouchEvent(event);
		event.recycle();
	}
}
