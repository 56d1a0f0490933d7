/*
 * Checks the splash screen's timed handoff. Once SPLASH_MILLIS of main-looper time has passed, it
 * must have started GameActivity and be finishing. If back is pressed and the activity is
 * destroyed first, nothing may start.
 */
package com.evranex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void splashHandsOnToTheGameAndCloses() {
		final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing may start before the delay has passed.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Idling the main looper for the splash delay runs the delayed work that starts the next
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_MILLIS));

		final Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheTitleOpensNoGame() {
		final ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		// Back, then a full pause, stop and destroy, all before the delay runs out. Advancing the
		// clock afterwards must start no activity.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_MILLIS));

		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
