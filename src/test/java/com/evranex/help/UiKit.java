/*
 * Holds one launched GameActivity and its BaseRenderer and turns test actions into the input the
 * running program receives. Touches and taps go to screen pixels, hex taps go straight to
 * TapHandler, and presses click the active overlay at a widget's corner. Most actions draw a frame
 * afterwards, because the renderer switches overlays only when it draws. screen, find and findAll
 * read the active overlay's widgets through StartProgram, so they see whatever overlay the last
 * frame attached.
 */
package com.evranex.help;

import android.view.MotionEvent;

import com.evranex.android.BaseRenderer;
import com.evranex.android.GameActivity;
import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Widget;
import com.evranex.view.combat.TapHandler;

import java.util.List;


/**
 * The program as the player meets it, on the host StartProgram starts: buttons pressed through the
 * shown overlay's clickAt, HUD strips and map hexes tapped.
 */
public class UiKit {
	/**
	 * Both fields are set once in the constructor and every other method works on them, so one
	 * UiKit drives exactly one activity.
	 */
	public final GameActivity activity;
	public final BaseRenderer renderer;

	public UiKit() throws Exception {
		activity = StartProgram.launch();
		renderer = StartProgram.renderer(activity);
	}

	/**
	 * Overlays change only when a frame is drawn, so a press that switches phase must be followed
	 * by a frame before screen() is read.
	 */
	public void frame() {
		StartProgram.frame(activity);
	}

	/** Starts campaign 1 mission 1 the way the main menu does and closes its briefing: the map, phase 1. */
	public GameEngine2 play() throws Exception {
		return StartProgram.startGame(activity);
	}

	/** A finger held at screen pixel (x, y) for some frames, then lifted. */
	public void hold(float x, float y, int frames) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frames drawn between down and up make the touch last that many frames.
		for (int i = 0; i < frames; i++) {
			frame();
		}
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void touch(int action, float x, float y) {
		StartProgram.touch(activity, action, x, y);
	}

	/** The centre of a row of the left (left true) or right HUD strip, in screen pixels (y down). */
	public float[] strip(boolean left, int row) {
		// Cell width is tileScale times screen width times zoom, and row height is tileHeightScale
		// times screen height times zoom. Example: width 1000, tileScale 0.1 and zoom 1 give w
		// 100, so the left strip's x is 50 and the right strip's x is 950; with h 80, row 0 lies
		// at y 40.
		float w = renderer.tileScale * renderer.getWidth() * renderer.zoom;
		float h = renderer.tileHeightScale * renderer.getHeight() * renderer.zoom;
		return new float[] { left ? w / 2 : renderer.getWidth() - w / 2, (row + 0.5f) * h };
	}

	/** A tap on a map hex, passed on as BaseRenderer passes a tap on the map. */
	public void tapHex(int column, int row) {
		// Passes offsets 0, 0 and the current tile size with the column and row, skipping the
		// conversion from screen pixels to a hex, then draws a frame so the result shows.
		TapHandler.handleTileTap(renderer, 0, 0, renderer.getTileSize(), column, row);
		frame();
	}

	/** A finger put down and lifted at screen pixel (x, y) (y down) on the game surface, then one frame. */
	public void tap(float x, float y) {
		StartProgram.tap(activity, x, y);
	}

	/** Sets the phase and draws a frame, so the renderer attaches that phase's overlay. */
	public Overlay show(int phase) {
		GameEngine2.getInstance().setPhase(phase);
		frame();
		return renderer.activeScreen;
	}

	/** All widget texts of the shown overlay, one a line. */
	public String screen() throws Exception {
		StringBuilder out = new StringBuilder();
		for (Widget w : StartProgram.widgets(renderer.activeScreen)) {
			out.append(StartProgram.text(w)).append('\n');
		}
		return out.toString();
	}

	/** The topmost widget of the shown overlay whose text starts with label. */
	public Widget find(String label) throws Exception {
		// Returns the widget added last; with no match, get(-1) throws IndexOutOfBoundsException.
		List<Widget> all = findAll(label);
		return all.get(all.size() - 1);
	}

	/** The widgets of the shown overlay whose text starts with label, in the order they were added. */
	public List<Widget> findAll(String label) throws Exception {
		return StartProgram.findAll(activity, label);
	}

	public static boolean flag(Widget w, String name) throws Exception {
		// Reads the named field on w's runtime class and unboxes it to a boolean, so a null value
		// throws on unboxing.
		return (Boolean) StartProgram.field(w.getClass(), w, name);
	}

	/** A tap just inside the widget's lower-left corner, in the overlay's pixels (y up). */
	public boolean press(Widget w) {
		// Widget x and y are fractions of the screen size, and 0.01 is added to land just inside
		// the corner. Example: a widget at (0.2, 0.5) on a 1000x600 surface is clicked at (210,
		// 306). The method returns clickAt's result.
		return renderer.activeScreen.clickAt((w.getX() + 0.01f) * renderer.getWidth(),
				(w.getY() + 0.01f) * renderer.getHeight());
	}

	public boolean press(String label) throws Exception {
		return press(find(label));
	}
}
