/*
 * Shared fixture and runnable demo for the host tests. launch clears static singletons, resolves
 * the manifest's launcher, plays out the splash delay, builds GameActivity from the intent the
 * splash started, and calls the renderer's surface callbacks by hand with one shared GL object.
 * The other helpers build on that result: they send touches, draw frames, find and tap overlay
 * widgets through reflection on their private fields, wait for engine phases, and print the screen
 * as text. The tests compare that text directly.
 */
package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.evranex.b.GameEngine2;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Widget;
import com.evranex.stubs.FakeGL10;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program in its host, Robolectric: launches the manifest's launcher activity (Splash),
 * follows its intent to GameActivity, drives the HexSurfaceView's renderer with the GL stand-in
 * (this machine has no GPU) and prints what the screen holds: the phase and the texts of the
 * active overlay's widgets. Then it passes one tap to the view, as the title screen asks, and
 * prints the screen again. Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 * The static methods are the host's part, the one fixture the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartProgram {
	/**
	 * One GL object serves every surface callback and frame, in all tests.
	 */
	static final FakeGL10 gl = new FakeGL10();
	/**
	 * Holds the controller of the last launched GameActivity, so tests can pause and resume it.
	 * launch replaces it each time.
	 */
	public static ActivityController<? extends GameActivity> controller;

	/** Statics a new process starts without; tests share one process, so launch drops them. */
	private static final String[] SINGLETONS = { "com.evranex.b.GameEngine", "com.evranex.b.GameEngine2",
			"com.evranex.targeting.GameMap", "com.evranex.help.MainMenuScreen", "com.evranex.help.SettingsScreen",
			"com.evranex.help.WarOpsHelpScreen", "com.evranex.help.ConfirmDialog", "com.evranex.help.BattleReportScreen",
			"com.evranex.help.AttackPreviewScreen", "com.evranex.help.DemoEndScreen", "com.evranex.help.DisplayInfoPage",
			"com.evranex.help.ReinforcementMenu", "com.evranex.help.SelectionListScreen", "com.evranex.help.TutorialPage",
			"com.evranex.help.VillageMenu", "com.evranex.pathing.OwnedOrEmptyRule", "com.evranex.pathing.EmptyOrAllyRule",
			"com.evranex.pathing.NotOwnedRule", "com.evranex.pathing.OccupiedByAllyRule", "com.evranex.pathing.BaseRule",
			"com.evranex.pathing.LimitedRangeRule", "com.evranex.pathing.RangeOnlyRule" };

	/** Launcher activity from the manifest, then the activity its intent starts, set up and shown. */
	public static GameActivity launch() throws Exception {
		// Statics keep their values across tests in one JVM, so each listed class's static
		// "instance" is set to null. Every listed class must declare a field of exactly that name,
		// or launch fails with NoSuchFieldException.
		for (String name : SINGLETONS) {
			final Field instance = Class.forName(name).getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		final Field defaultPage = Class.forName("com.evranex.help.MainMenuScreen").getDeclaredField("defaultPage");
		defaultPage.setAccessible(true);
		// The menu's defaultPage is a static too, and is set back to 1.
		defaultPage.set(null, 1);
		// The launcher is found the way a home screen finds it, through a MAIN/LAUNCHER query
		// limited to this package. The first match is used.
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		final List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		final Class<? extends android.app.Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(android.app.Activity.class);
		final android.app.Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
		// Advancing the main looper by the splash delay makes the splash start its next activity,
		// which getNextStartedActivity then returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_MILLIS));
		final Intent next = shadowOf(splash).getNextStartedActivity();
		// The next activity is built from the class and the intent the splash started, and must be
		// a GameActivity. setup() runs it through create, start and resume.
		controller = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(GameActivity.class), next)
				.setup();
		final GameActivity activity = controller.get();
		final BaseRenderer renderer = renderer(activity);
		final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// No GL thread draws here, so the callbacks run in the order a surface gives them. With
		// w800dp-h480dp at mdpi, the surface size is 800x480 px.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
		renderer.onDrawFrame(gl);
		return activity;
	}

	public static BaseRenderer renderer(GameActivity activity) {
		return activity.surface.getRenderer();
	}

	public static void frame(GameActivity activity) {
		// The renderer only shows state changes on a frame, so callers draw one after changing the
		// game.
		renderer(activity).onDrawFrame(gl);
	}

	/** A finger put down and lifted at (x, y) on the surface, then one frame. */
	public static void tap(GameActivity activity, float x, float y) {
		// A tap is a down and an up at one point, then one frame, so the result is visible in the
		// screen text.
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		frame(activity);
	}

	public static void touch(GameActivity activity, int action, float x, float y) {
		// Down time and event time are equal, and the meta state is 0. The event is recycled after
		// dispatch.
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap on the middle of the first widget of the active overlay whose text starts with label. */
	public static void tapWidget(GameActivity activity, String label) throws Exception {
		tapWidget(activity, findAll(activity, label).get(0));
	}

	/** The widgets of the active overlay whose text starts with label, in the order they were added; at least one. */
	public static List<Widget> findAll(GameActivity activity, String label) throws Exception {
		final List<Widget> found = new ArrayList<Widget>();
		// A widget matches when its colour-free text starts with label, so a short prefix can
		// match several widgets.
		for (Widget widget : widgets(renderer(activity).activeScreen)) {
			if (text(widget).startsWith(label)) {
				found.add(widget);
			}
		}
		// An empty result fails at once, with the current screen in the message.
		if (found.isEmpty()) {
			throw new AssertionError("no widget '" + label + "' on " + screen(activity));
		}
		return found;
	}

	/** A tap on the middle of a widget of the active overlay. */
	public static void tapWidget(GameActivity activity, Object widget) throws Exception {
		final BaseRenderer renderer = renderer(activity);
		final Overlay overlay = renderer.activeScreen;
		final Class<?> w = Widget.class;
		// The widget's centre in overlay units is mapped to pixels as offset × size + scale ×
		// centre × size. For example, width 800, offsetX 0.1, scaleX 0.8 and cx 0.5 give 80 + 320
		// = 400.
		final float cx = (Float) field(w, widget, "x") + (Float) field(w, widget, "width") / 2;
		final float cy = (Float) field(w, widget, "y") + (Float) field(w, widget, "height") / 2;
		final float width = renderer.getWidth();
		final float height = renderer.getHeight();
		final float x = width * (Float) field(Overlay.class, overlay, "offsetX")
				+ (Float) field(Overlay.class, overlay, "scaleX") * cx * width;
		final float y = height * (Float) field(Overlay.class, overlay, "offsetY")
				+ (Float) field(Overlay.class, overlay, "scaleY") * cy * height;
		// Overlay y grows upward while touch y grows downward, so the y used for the tap is height
		// − y.
		tap(activity, x, height - y);
	}

	/** Starts the first mission of the first campaign as the menu does, then closes the briefing as its Close does. */
	public static GameEngine2 startGame(GameActivity activity) throws Exception {
		// Mission 1 of campaign 1 is started in single-player mode. A frame shows the briefing,
		// phase 1 then closes it, and a last frame draws the map.
		final GameEngine2 game = startMission(1, 1, false);
		frame(activity);
		game.setPhase(1);
		frame(activity);
		return game;
	}

	/** Starts a mission the way the main menu's start button does (normal difficulty) and waits for the briefing. */
	public static GameEngine2 startMission(int campaign, int mission, boolean multiplayer) throws InterruptedException {
		// The last argument, 2, is the normal difficulty. Hard gives 3 when chosen in the menu.
		GameEngine2.getInstance().loadMapAsync(campaign, mission, multiplayer, 2);
		return waitForPhase(12);
	}

	/** Waits up to 30 s for the game to reach the phase (12: briefing), which it must. */
	public static GameEngine2 waitForPhase(int phase) throws InterruptedException {
		final GameEngine2 game = GameEngine2.getInstance();
		// Polls every 50 ms up to 600 times, which is 30 s. The assertion fails if the phase was
		// never reached.
		for (int i = 0; i < 600 && game.getPhase() != phase; i++) {
			Thread.sleep(50);
		}
		assertEquals(phase, game.getPhase());
		return game;
	}

	public static Object field(Class<?> c, Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared on c itself, not inherited ones, so callers
		// must pass the class that declares the field.
		final Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The phase and the texts of the active overlay's widgets, one a line. */
	public static String screen(GameActivity activity) throws Exception {
		final StringBuilder out = new StringBuilder("phase " + GameEngine2.getInstance().getPhase());
		final Overlay overlay = renderer(activity).activeScreen;
		// With no active overlay, the map is what shows, and only the phase is printed.
		if (overlay == null) {
			return out.append(", map\n").toString();
		}
		out.append(", ").append(overlay.getClass().getSimpleName()).append('\n');
		for (Widget widget : widgets(overlay)) {
			final String text = text(widget);
			// Widgets with no text are left out. Line breaks become spaces, so each widget takes
			// exactly one line.
			if (text.length() > 0) {
				out.append("  ").append(widget.getClass().getSimpleName()).append(": ")
						.append(text.replace('\r', ' ').replace('\n', ' ')).append('\n');
			}
		}
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	public static List<Widget> widgets(Overlay overlay) throws Exception {
		// The widgets Vector is copied into a new list, so callers iterate a fixed list.
		return new ArrayList<Widget>((Vector<Widget>) field(Overlay.class, overlay, "widgets"));
	}

	/** A widget's text without its colour codes ($ and three digits); "" if it has none. */
	public static String text(Object widget) throws Exception {
		// Walks up from the widget's class to the first class that declares "text".
		for (Class<?> c = widget.getClass(); c != null; c = c.getSuperclass()) {
			try {
				final String text = (String) field(c, widget, "text");
				// Removes every "$" followed by three digits. For example, "$123Hard" becomes
				// "Hard".
				return text == null ? "" : text.replaceAll("\\$\\d\\d\\d", "");
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return "";
	}

	@Test
	public void run() throws Exception {
		// Prints the title screen, taps the centre as the title asks, and prints the menu that
		// follows.
		final GameActivity activity = launch();
		System.out.println(screen(activity));
		tap(activity, 400, 240);
		System.out.println(screen(activity));
	}
}
