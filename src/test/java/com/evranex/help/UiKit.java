package com.evranex.help;

import com.evranex.android.BaseRenderer;
import com.evranex.android.GameActivity;
import com.evranex.b.GameEngine2;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Widget;
import com.evranex.stubs.FakeGL10;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.robolectric.Robolectric;

/**
 * The program as the player meets it: GameActivity started by Robolectric, its renderer driven
 * frame by frame with the GL stand-in, and buttons pressed through the shown overlay's clickAt.
 */
class UiKit {
	static final FakeGL10 gl = new FakeGL10();
	final GameActivity activity;
	final BaseRenderer renderer;

	UiKit() throws Exception {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		Field surface = GameActivity.class.getDeclaredField("surface");
		surface.setAccessible(true);
		Object view = surface.get(activity);
		java.lang.reflect.Method get = view.getClass().getDeclaredMethod("getRenderer");
		get.setAccessible(true);
		renderer = (BaseRenderer) get.invoke(view);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
		frame();
	}

	void frame() {
		renderer.onDrawFrame(gl);
	}

	/** Sets the phase and draws a frame, so the renderer attaches that phase's overlay. */
	Overlay show(int phase) {
		GameEngine2.getInstance().setPhase(phase);
		frame();
		return renderer.activeOverlay;
	}

	static List<Widget> widgets(Overlay overlay) throws Exception {
		Field f = Overlay.class.getDeclaredField("widgets");
		f.setAccessible(true);
		return new ArrayList<Widget>((Vector<Widget>) f.get(overlay));
	}

	static String text(Object widget) throws Exception {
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
	String screen() throws Exception {
		StringBuilder out = new StringBuilder();
		for (Widget w : widgets(renderer.activeOverlay)) {
			out.append(text(w)).append('\n');
		}
		return out.toString();
	}

	/** The topmost widget of the shown overlay whose text starts with label. */
	Widget find(String label) throws Exception {
		List<Widget> all = widgets(renderer.activeOverlay);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (text(all.get(i)).startsWith(label)) {
				return all.get(i);
			}
		}
		throw new AssertionError("no widget '" + label + "' on\n" + screen());
	}

	/** A tap just inside the widget's lower-left corner, in the overlay's pixels (y up). */
	boolean press(Widget w) {
		return renderer.activeOverlay.clickAt((w.getX() + 0.01f) * renderer.getWidth(),
				(w.getY() + 0.01f) * renderer.getHeight());
	}

	boolean press(String label) throws Exception {
		return press(find(label));
	}
}
