/*
 * Single line of text placed in a widget rectangle. Layout runs lazily on the first draw, and
 * again after each scale once it has run. It measures the text as a fraction of the viewport
 * width, swaps in the alternative text when the text does not fit, and fixes the horizontal start
 * textX. draw then adds vertical centring from the font's line height.
 */
package com.evranex.engine.graphics.widget;

import com.evranex.graphics.Viewport;

import javax.microedition.khronos.opengles.GL10;

public class TextElement extends Widget
{

    public static float DEFAULT_SCALE = 0.15f;
    public static float lineScale = 0.08f;
    String text;
    String altText;
    private boolean centered = false;
    private boolean verticallyCentered = false;
    protected boolean laidOut = false;
    protected float textX;

    public TextElement(float x, float y, float width, float height, String text)
    {

        super(x, y, width, height);
        textX = x;
        setText(text);
        setAltText(text);
        // Both short constructors always turn on vertical centring.
        setVerticallyCentered(true);
    }

    public TextElement(float x, float y, float width, float height, String text, String altText)
    {
        super(x, y, width, height);
        textX = x;
        setText(text);
        setAltText(altText);
        setVerticallyCentered(true);
    }

    public TextElement(float x, float y, float width, float height, String text, String altText,
                   boolean centered, boolean verticallyCentered)
    {
        super(x, y, width, height);
        setText(text);
        setAltText(altText);
        if (centered)
        {
            setCentered(true);
        }
        else
        {
            // A centred element leaves textX unset here; layout computes it before the first draw.
            this.textX = x;
        }
        if (verticallyCentered)
        {

            setVerticallyCentered(true);
        }
    }

    public void scale(float scale, Viewport viewport)
    {
        super.scale(scale, viewport);
        // Re-lays out only an element already laid out; otherwise the first draw lays it out with
        // the scaled geometry.
        if (laidOut)
        {
            layout(viewport);
        }
    }


    // Falls back to the alternative text when the main text does not fit the width
    public void layout(Viewport viewport)
    {
        float textWidth = (float) viewport.getFont().measureWidth(text) / (float) viewport.getWidth();

        // Example: 240 pixels on an 800-pixel viewport is 0.3, too wide for width 0.25, so altText
        // is used even if it is also too wide, and text keeps altText for later layouts.
        if (textWidth > width)
        {
            text = altText;
            textWidth = (float) viewport.getFont().measureWidth(text) / (float) viewport.getWidth();
        }
        if (centered)
        {
            // With altText at 160 pixels (0.2): textX = x + (0.25 - 0.2) / 2 = x + 0.025.
            textX = x + (width - textWidth) / 2f;
        }
        else
        {
            textX = x;
        }
        laidOut = true;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void draw(GL10 gl, Viewport viewport)
    {
        if (isVisible())
        {
            gl.glColor4f(1, 1, 1, 1);

            if (!laidOut)
            {
                layout(viewport);
            }

            int vy = 0;
            float vh = viewport.getHeight();
            float vw = viewport.getWidth();
            int h = (int) (vh * height);

            if (verticallyCentered)
            {
                int textHeight = viewport.getFont().getLineHeight();
                // Integer pixels: a 72-pixel box with a 32-pixel line height gives vy 20, which is
                // added to y * vh.
                vy = (h - textHeight) / 2;
            }
            gl.glEnable(GL10.GL_TEXTURE_2D);
            viewport.getFont().drawAt(gl, text, (int) (textX * vw), (int) (vy + vh * y));
        }
    }

    public void setAltText(String text)
    {
        this.altText = text;
    }

    public boolean contains(float px, float py)
    {
        return false;
    }

    public void setCentered(boolean centered)
    {
        this.centered = centered;
    }

    public void setVerticallyCentered(boolean verticallyCentered)
    {
        this.verticallyCentered = verticallyCentered;
    }
}
