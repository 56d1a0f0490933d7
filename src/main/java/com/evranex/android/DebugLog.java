package com.evranex.android;

import android.util.Log;

/**
 * All app logging goes through here, at debug level.
 */
public class DebugLog {
	
	/**
	 * Writes a debug message to the Android log
	 * @param tag the log tag
	 * @param message the text message to log
	 */
	public static void log(String tag, String message) {
		Log.d(tag,message);
	}
	
}
