/*
 * Callback invoked by Button2.onClick after the button is marked pressed.
 */
package com.evranex.engine.graphics.widget;

public interface ButtonListener
{
    public void onButtonClick(Button2 button);
}
