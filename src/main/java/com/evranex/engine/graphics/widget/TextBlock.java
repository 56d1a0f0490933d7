/*
 * Multi-line text area. The constructor and every scale wrap the text to the block's width through
 * the viewport font, and draw hands the wrapped lines to the font.
 */
package com.evranex.engine.graphics.widget;

import com.evranex.graphics.Viewport;

import javax.microedition.khronos.opengles.GL10;

public class TextBlock extends TextElement
{

    private String[] lines;
    private String text = "";

    public TextBlock(float x, float y, float width, float height, String text, Viewport viewport)
    {
        // TextElement gets an empty string; the full text stays here for rewrapping.
        super(x, y, width, height, "");
        this.text = text;
        layoutText(viewport, text);
    }

    // Wraps the text into lines that fit the block's width
    private void layoutText(Viewport viewport, String text)
    {
        lines = viewport.font.wrapTextScaled(text, width);

    }

    public void scale(float scale, Viewport viewport)
    {
        super.scale(scale, viewport);
        // Rewraps because the width has just changed.
        layoutText(viewport, text);
    }

    public void draw(GL10 gl, Viewport viewport)
    {

        float vx = x;
        float vy = y;

        gl.glEnable(GL10.GL_TEXTURE_2D);
        // 1 - (y + height) is the block's top edge measured down from the top of the viewport.
        viewport.font.drawLines(gl, lines, (int) (vx * viewport.getWidth()),
                (int) ( (1-(vy + height)) * viewport.getHeight()),
                (int) (height * viewport.getHeight()));
    }
}
