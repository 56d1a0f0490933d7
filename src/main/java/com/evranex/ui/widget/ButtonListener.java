package com.evranex.ui.widget;

/**
 * Notified when an ImageButton is clicked, if a listener is set.
 */
public interface ButtonListener {

	public void onActivated(ImageButton button);

}
