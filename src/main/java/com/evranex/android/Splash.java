/*
 * Shows the title picture full screen, then runs SplashLauncher after SPLASH_MILLIS through a
 * handler on the main thread. onDestroy withdraws that pending run, so a splash that was closed
 * early never starts the game.
 */
package com.evranex.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ww2strategy.wg1939_free.R;

/**
 * Launcher activity: shows the title picture, then hands on to the game through SplashLauncher.
 */
public class Splash extends Activity {
	/** How long the title stays before the game starts. */
	static final long SPLASH_MILLIS = 1500;
	private final Handler handler = new Handler();
	/**
	 * The handler posts and removes this same launcher instance, which lets removeCallbacks in
	 * onDestroy match the pending run.
	 */
	private final SplashLauncher launcher = new SplashLauncher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView title = new ImageView(this);
		title.setImageResource(R.drawable.ww2_poland_title_screen);
		// FIT_XY stretches the picture to fill the screen and ignores its aspect ratio.
		title.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(title);
		handler.postDelayed(launcher, SPLASH_MILLIS);
	}

	@Override
	protected void onDestroy() {
		// Back on the title closes Splash: the game must not open after it.
		handler.removeCallbacks(launcher);
		super.onDestroy();
	}
}
