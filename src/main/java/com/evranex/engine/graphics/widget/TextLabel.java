/*
 * Centred TextElement: both constructors pass centered true and verticallyCentered false, and the
 * single-text form uses the text as its own fallback.
 */
package com.evranex.engine.graphics.widget;

public class TextLabel extends TextElement
{

    public TextLabel(float x, float y, float width, float height, String text, String altText)
    {

        super(x, y, width, height, text, altText, true, false);

    }

    public TextLabel(float x, float y, float width, float height, String text)
    {

        this(x, y, width, height, text, text);

    }
}
