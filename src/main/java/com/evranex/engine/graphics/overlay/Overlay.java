/*
 * Keeps an ordered list of widgets, draws them inside a centred sub-area of the viewport, and
 * routes touches to them. The constructor turns the sub-area's scale into a centring offset. draw
 * applies that offset and scale to the GL matrix, draws the visible widgets in insertion order,
 * then undoes both. dragAt, clickAt and onTouchDown map screen pixels back through the same offset
 * and scale to viewport fractions, then search the list from the end. attach must come first,
 * because draw and the touch methods read the viewport's size and scaling passes the viewport to
 * each widget.
 */
package com.evranex.engine.graphics.overlay;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.widget.Widget;

import java.util.Iterator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public abstract class Overlay
{
    public static float defaultScaleX = 1.0f;
    /**
     * Read once per instance when the scale field is initialised, so changing it affects only
     * overlays built afterwards.
     */
    public static float defaultScale = 1.0f;
    protected Viewport viewport = null;
    /**
     * Factor passed to Widget.scale when widgets are added with scaling; separate from scaleX and
     * scaleY, which scale the whole overlay at draw time.
     */
    public float scale = defaultScale;
    Vector widgets = new Vector();
    float scaleX, scaleY;
    float offsetX, offsetY;

    public Overlay(float scaleX, float scaleY)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        // Centres the scaled area: scaleX 0.8 gives an offset of 0.1, so on an 800-pixel-wide
        // viewport draw shifts by 80 pixels and the area spans 80 to 720. scaleX and scaleY must
        // be nonzero, since draw and the touch methods divide by them.
        offsetX = (1.0f - scaleX) / 2;
        offsetY = (1.0f - scaleY) / 2;
    }

    public void clear()
    {
        synchronized (widgets)
        {
            widgets.clear();
        }
    }

    public void clearWidgets()
    {
        clear();
    }

    public void onAttach(Viewport viewport)
    {
        this.viewport = viewport;
    }

    public void attach(Viewport viewport)
    {
        onAttach(viewport);
    }

    public void addWidget(Widget w)
    {
        addElement(w, true);
    }

    public void addChild(Widget w)
    {
        addWidget(w);
    }

    /**
     * The offset is added before scaling, so it is scaled together with the position; this
     * overload always scales.
     */
    public void addElement(Widget w, float offX, float offY)
    {

        synchronized (widgets)
        {
            w.setX(w.getX() + offX);
            w.setY(w.getY() + offY);
            w.scale(scale, viewport);
            widgets.add(w);
        }
    }


    public void drawWidget(Widget w, GL10 gl)
    {
        if (w.isVisible())
            w.draw(gl, viewport);
    }

    /**
     * The scale parameter shadows the field, hence this.scale below; pass false for a widget that
     * is already sized.
     */
    public void addElement(Widget w, boolean scale)
    {
        synchronized (widgets)
        {
            if (scale)
            {
                w.scale(this.scale, viewport);
            }
            widgets.add(w);
        }
    }

    public void remove(Widget w)
    {
        synchronized (widgets)
        {
            widgets.remove(w);
        }
    }

    public void render(GL10 gl)
    {
        draw(gl);
    }

    public void draw(GL10 gl)
    {
        float w = viewport.getWidth();
        float h = viewport.getHeight();
        gl.glTranslatef(w * offsetX, h * offsetY, 0);
        gl.glScalef(scaleX, scaleY, 1f);
        synchronized (widgets)
        {
            Widget widget;
            for (Iterator i = widgets.iterator(); i.hasNext();)
            {
                widget = (Widget) i.next();
                drawWidget(widget, gl);
            }
        }
        // Undoes the scale first and the translation second, the reverse of the setup, so the
        // matrix returns to its entry state for whatever draws next.
        gl.glScalef(1f / scaleX, 1f / scaleY, 1f);
        gl.glTranslatef(-w * offsetX, -h * offsetY, 0);
    }

    public boolean dragAt(float x, float y)
    {
        float w = viewport.getWidth();
        float h = viewport.getHeight();
        // Inverse of draw's transform, then divided by the viewport size to give a fraction: with
        // width 800, offsetX 0.1 and scaleX 0.8, x 480 gives (480 - 80) / 0.8 = 500, and 500 / 800
        // = 0.625.
        float lx = (x - w * offsetX) / scaleX;
        float ly = (y - h * offsetY) / scaleY;

        Widget widget;

        // Topmost (last added) widget gets the event first
        for (int i = widgets.size() - 1; i >= 0; i--)
        {
            widget = (Widget) widgets.get(i);
            if (widget.hitTest(lx / w, ly / h))
            {
                widget.onDrag(lx / w - widget.getX(), ly / h
                        - widget.getY());
                return true;
            }
        }
        return false;
    }

    public boolean clickAt(float x, float y)
    {

        float w = viewport.getWidth();
        float h = viewport.getHeight();
        float lx = (x - w * offsetX) / scaleX;
        float ly = (y - h * offsetY) / scaleY;

        Widget widget;

        // Uses contains, not hitTest, so widgets whose contains returns false, such as Panel and
        // TextElement, never take clicks but can take drags. Only the first widget hit gets the
        // event. A hidden widget is neither drawn nor clicked.
        for (int i = widgets.size() - 1; i >= 0; i--)
        {
            widget = (Widget) widgets.get(i);
            if (widget.isVisible() && widget.contains(lx / w, ly / h))
            {
                widget.onClick(lx / w - widget.getX(), ly / h
                        - widget.getY());
                return true;
            }
        }
        return false;
    }

    /**
     * The finger has lifted: every widget still held (an arrow of a scroll panel) is released,
     * wherever the touch ends.
     */
    public boolean onTouchDown(float x, float y)
    {
        float w = viewport.getWidth();
        float h = viewport.getHeight();
        float lx = (x - w * offsetX) / scaleX;
        float ly = (y - h * offsetY) / scaleY;

        boolean released = false;
        // Does not stop at the first match; the result is true when at least one widget was
        // released.
        for (int i = widgets.size() - 1; i >= 0; i--)
        {
            Widget widget = (Widget) widgets.get(i);
            if (widget.isPressed(lx / w, ly / h))
            {
                widget.releaseTouch(lx / w, ly / h);
                released = true;
            }
        }
        return released;
    }
}
