package com.evranex.android;

import android.content.Intent;

/**
 * Tiny thunk class that starts the game activity and closes the splash screen.
 */
class SplashLauncher implements Runnable {
  final Splash splash;
  
  SplashLauncher(Splash owner) {
    this.splash = owner;
  }
  
  @Override
  public void run() {
    Intent intent = new Intent(splash, GameActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    splash.startActivity(intent);
    // Finishing the splash after starting the game drops it from the back stack, so Back does not
    // return to it.
    splash.finish();
  }
}
