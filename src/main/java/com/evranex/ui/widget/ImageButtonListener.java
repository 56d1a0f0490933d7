/*
 * Callback interface whose one method receives the ImageButton that was clicked.
 */
package com.evranex.ui.widget;

/**
 * Notified when an ImageButton is clicked, if a listener is set.
 */
public interface ImageButtonListener {

	public void onActivated(ImageButton button);

}
