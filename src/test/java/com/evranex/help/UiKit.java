package com.evranex.help;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evranex.android.BaseRenderer;
import com.evranex.android.GameActivity;
import com.evranex.b.GameEngine2;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Widget;
import com.evranex.stubs.FakeGL10;
import com.evranex.view.combat.TapHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;


/**
 * The program as the player meets it: GameActivity started by Robolectric, its renderer driven
 * frame by frame with the GL stand-in, and buttons pressed through the shown overlay's clickAt.
 */
public class UiKit {
	static final FakeGL10 gl = new FakeGL10();
	public final GameActivity activity;
	public final BaseRenderer renderer;
	private final View surface;

	public UiKit() throws Exception {
		// The host's launch, as the program starts (the singletons dropped as a new process would).
		java.lang.reflect.Method launch = Class.forName("com.evranex.android.StartProgram").getDeclaredMethod("launch");
		launch.setAccessible(true);
		activity = (GameActivity) launch.invoke(null);
		Field surface = GameActivity.class.getDeclaredField("surface");
		surface.setAccessible(true);
		Object view = surface.get(activity);
		this.surface = (View) view;
		java.lang.reflect.Method get = view.getClass().getDeclaredMethod("getRenderer");
		get.setAccessible(true);
		renderer = (BaseRenderer) get.invoke(view);
	}

	public void frame() {
		renderer.onDrawFrame(gl);
	}

	/** Starts campaign 1 mission 1 the way the main menu does and closes its briefing: the map, phase 1. */
	public GameEngine2 play() throws Exception {
		GameEngine2 game = startMission(1, 1);
		press("Close");
		frame();
		return game;
	}

	/** Starts a mission the way the main menu does, waits for the briefing and shows it. */
	public GameEngine2 startMission(int campaign, int mission) throws Exception {
		GameEngine2 game = GameEngine2.getInstance();
		game.loadMapAsync(campaign, mission, false, 2);
		waitForPhase(12);
		frame();
		return game;
	}

	public void waitForPhase(int phase) throws InterruptedException {
		for (int i = 0; i < 600 && GameEngine2.getInstance().getPhase() != phase; i++)
			Thread.sleep(50);
	}

	/** A finger held at screen pixel (x, y) for some frames, then lifted. */
	public void hold(float x, float y, int frames) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 0; i < frames; i++) {
			frame();
		}
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The centre of a row of the left (left true) or right HUD strip, in screen pixels (y down). */
	public float[] strip(boolean left, int row) {
		float w = renderer.tileScale * renderer.getWidth() * renderer.zoom;
		float h = renderer.tileHeightScale * renderer.getHeight() * renderer.zoom;
		return new float[] { left ? w / 2 : renderer.getWidth() - w / 2, (row + 0.5f) * h };
	}

	/** A tap on a map hex, passed on as BaseRenderer passes a tap on the map. */
	public void tapHex(int column, int row) {
		TapHandler.handleTileTap(renderer, 0, 0, renderer.getTileSize(), column, row);
		frame();
	}

	/** A finger put down and lifted at screen pixel (x, y) (y down) on the game surface, then one frame. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Sets the phase and draws a frame, so the renderer attaches that phase's overlay. */
	public Overlay show(int phase) {
		GameEngine2.getInstance().setPhase(phase);
		frame();
		return renderer.activeOverlay;
	}

	public static List<Widget> widgets(Overlay overlay) throws Exception {
		Field f = Overlay.class.getDeclaredField("widgets");
		f.setAccessible(true);
		return new ArrayList<Widget>((Vector<Widget>) f.get(overlay));
	}

	public static String text(Object widget) throws Exception {
		for (Class<?> c = widget.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("text");
				f.setAccessible(true);
				return ((String) f.get(widget)).replaceAll("\\$\\d\\d\\d", "");
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return "";
	}

	/** All widget texts of the shown overlay, one a line. */
	public String screen() throws Exception {
		StringBuilder out = new StringBuilder();
		for (Widget w : widgets(renderer.activeOverlay)) {
			out.append(text(w)).append('\n');
		}
		return out.toString();
	}

	/** The topmost widget of the shown overlay whose text starts with label. */
	public Widget find(String label) throws Exception {
		List<Widget> all = widgets(renderer.activeOverlay);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (text(all.get(i)).startsWith(label)) {
				return all.get(i);
			}
		}
		throw new AssertionError("no widget '" + label + "' on\n" + screen());
	}

	/** The widgets of the shown overlay whose text starts with label, in the order they were added. */
	public List<Widget> findAll(String label) throws Exception {
		List<Widget> found = new ArrayList<Widget>();
		for (Widget w : widgets(renderer.activeOverlay)) {
			if (text(w).startsWith(label)) {
				found.add(w);
			}
		}
		return found;
	}

	public static boolean flag(Widget w, String name) throws Exception {
		Field f = w.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getBoolean(w);
	}

	/** A tap just inside the widget's lower-left corner, in the overlay's pixels (y up). */
	public boolean press(Widget w) {
		return renderer.activeOverlay.clickAt((w.getX() + 0.01f) * renderer.getWidth(),
				(w.getY() + 0.01f) * renderer.getHeight());
	}

	public boolean press(String label) throws Exception {
		return press(find(label));
	}
}
