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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView title = new ImageView(this);
		title.setImageResource(R.drawable.ww2_poland_title_screen);
		title.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(title);
		new Handler().postDelayed(new SplashLauncher(this), SPLASH_MILLIS);
	}
}
