/*
 * Callbacks an ArrowButton makes on touch down and on release.
 */
package com.evranex.ui.widget;

interface ArrowListener {

	public void onPress(ArrowButton button);

	public void onRelease(ArrowButton button);

}
