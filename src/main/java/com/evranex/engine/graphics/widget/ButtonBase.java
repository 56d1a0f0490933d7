/*
 * Text label with horizontal centring from TextLabel, whose constructors then also switch on
 * vertical centring within the height.
 */
package com.evranex.engine.graphics.widget;

public class ButtonBase extends TextLabel
{

    public ButtonBase(float x, float y, float width, float height, String text)
    {
        super(x, y, width, height, text);
        setVerticallyCentered(true);
    }

    public ButtonBase(float x, float y, float width, float height, String text, String altText)
    {
        super(x, y, width, height, text, altText);

        setVerticallyCentered(true);
    }
}
