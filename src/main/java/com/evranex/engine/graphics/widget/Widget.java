/*
 * Base for overlay widgets: a rectangle in viewport fractions and a visibility flag, with touch
 * hooks that do nothing until a subclass overrides them.
 */
package com.evranex.engine.graphics.widget;

import com.evranex.graphics.Viewport;

import javax.microedition.khronos.opengles.GL10;

public abstract class Widget
{
    protected float x, y, width, height;
    private boolean visible = true;

    protected Widget(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void onClick(float lx, float ly)
    {
    }

    /**
     * Scales about the centre of the unit viewport, so 0.5 stays fixed: scale 0.5 maps x 0.2 to
     * 0.1 + 0.25 = 0.35 and width 0.4 to 0.2.
     */
    public void scale(float scale, Viewport viewport)
    {
        width *= scale;
        height *= scale;
        x = x * scale + (1f - scale) / 2;
        y = y * scale + (1f - scale) / 2;
    }

    public abstract void draw(GL10 gl, Viewport viewport);

    public float getX()
    {
        return x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public boolean contains(float px, float py)
    {
        // Half-open: points on x + width or y + height fall outside, so two widgets sharing an
        // edge never both match.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public float getY()
    {
        return y;
    }

    /**
     * Kept separate from contains, so overriding one leaves the other intact.
     */
    public boolean hitTest(float lx, float ly)
    {
        return lx >= x && ly >= y && lx < x + width && ly < y + height;
    }


    public void onDrag(float lx, float ly)
    {
    }

    /**
     * Returning false means Overlay.onTouchDown never calls releaseTouch on widgets that keep this
     * default.
     */
    public boolean isPressed(float lx, float ly)
    {
        return false;
    }

    public void releaseTouch(float lx, float ly)
    {
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

}
