/*
 * Clickable button drawn as a textured nine-slice frame with its label on top. The constructor
 * picks one of three texture sets and a corner size from the button's aspect. draw tints the frame
 * by state, then lets the inherited text drawing put the label over it: grey when pressed or
 * disabled, green when highlighted, otherwise white. onClick marks the button pressed and notifies
 * the listener; pressed stays set until setPressed(false) is called.
 */
package com.evranex.engine.graphics.widget;

import com.evranex.graphics.Viewport;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Button2 extends ButtonBase
{


    public static float DEFAULT_HEIGHT = 0.15f;

    public Object getTag()
    {
        return tag;
    }

    /**
     * Reached through Overlay.clickAt only after contains has accepted the point, so never while
     * disabled; lx and ly are relative to the button's origin.
     */
    public void onClick(float lx, float ly)
    {
        setPressed(true);
        if (listener != null)
        {
            listener.onButtonClick(this);
        }
    }

    public void setListener(ButtonListener listener)
    {
        this.listener = listener;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }


    public void draw(GL10 gl, Viewport viewport)
    {
        float w = viewport.getWidth();
        float h = viewport.getHeight();
        if (pressed || !enabled)
        {
            gl.glColor4f(0.4f, 0.4f, 0.4f, 1f);
        }
        else
        {
            if (highlighted)
            {
                gl.glColor4f(0.3f, 1, 0.3f, 1f);
            }
            else
            {
                gl.glColor4f(1, 1, 1, 1f);
            }
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);

        // Alpha blending lets transparent parts of the frame texture show what lies beneath.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, Viewport.quadVertices);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, Viewport.textureIds[textureIndex]);

        // Nine-slice frame: fixed-size corners, stretched edges and centre, drawn row by row from the top
        gl.glPushMatrix();
        // The frame spans y * h to (y + height) * h in pixels; the first row starts one corner
        // height below the top edge.
        gl.glTranslatef(x * w, (y + height) * h - cornerHeight, 0f);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texTopLeft);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(cornerWidth, 0, 0);

        gl.glPushMatrix();
        // Edges stretch to the pixel width less both corners: an 800-pixel viewport and width 0.5
        // give 400 - 24 = 376. A button narrower than two corners gets a negative scale here.
        gl.glScalef((width * w) - cornerWidth * 2, cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texTop);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(width * w - cornerWidth * 2, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texTopRight);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        // Back to the left edge and down to the bottom of the middle row, one corner height above
        // y * h. That row is height * h - 2 * cornerHeight tall: 72 - 24 = 48 pixels for height
        // 0.15 on a 480-pixel viewport.
        gl.glTranslatef(-(width * w - cornerWidth), -(height * h - 2 * cornerHeight), 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, (height * h - 2 * cornerHeight), 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texLeft);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(cornerWidth, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(width * w - 2 * cornerWidth, height * h - 2 * cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCenter);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(width * w - 2 * cornerWidth, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, h * height - 2 * cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texRight);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        // Back to the left edge and down one corner height, which puts the bottom row exactly on y
        // * h.
        gl.glTranslatef(-(width * w - cornerWidth), -cornerHeight, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texBottomLeft);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(cornerWidth, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(width * w - cornerWidth * 2, cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texBottom);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(width * w - cornerWidth * 2, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texBottomRight);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        // Pops the matrix pushed before the first piece, so the label and later widgets draw
        // unshifted.
        gl.glPopMatrix();

        // Clears the pressed grey; TextElement.draw also sets white before drawing the text, so
        // the label is white in every state.
        if (pressed)
        {
            gl.glColor4f(1, 1, 1, 1f);
        }

        super.draw(gl, viewport);
    }

    private Object tag;
    private float cornerWidth;
    private float cornerHeight;
    private boolean pressed = false;
    private boolean enabled = true;
    private boolean highlighted = false;

    private ButtonListener listener = null;
    private int textureIndex;
    private IntBuffer texTopLeft;
    private IntBuffer texTop;
    private IntBuffer texTopRight;
    private IntBuffer texLeft;
    private IntBuffer texCenter;
    private IntBuffer texRight;
    private IntBuffer texBottomLeft;
    private IntBuffer texBottom;
    private IntBuffer texBottomRight;

    public Button2(float x, float y, float width, float height, String label)
    {
        this(x, y, width, height, label, label);
    }

    public Button2(float x, float y, float width, float height, String label, String altlabel)
    {
        // Both labels get the same prefix before reaching TextElement, which measures and draws
        // the prefixed strings.
        super(x, y, width, height, "$333" + label, "$333" + altlabel);
        // Aspect is compared in viewport fractions, not pixels. Width 0.5 and height 0.15 gives
        // 0.5 / 3 = 0.167 > 0.15, so the first set. Width 0.3 and height 0.15 fails that test
        // (0.1) but passes 0.3 / 1.5 = 0.2 > 0.15, so the middle set. Anything squarer takes the
        // last set, with 6-pixel corners.
        if (width / 3 > height)
        {
            // Index into Viewport.textureIds, bound in draw.
            textureIndex = 226;
            texTopLeft = Viewport.coastTopLeft;
            texTop = Viewport.coastTop;
            texTopRight = Viewport.coastTopRight;
            texLeft = Viewport.coastLeft;
            texCenter = Viewport.coastCenter;
            texRight = Viewport.coastRight;
            texBottomLeft = Viewport.coastBottomLeft;
            texBottom = Viewport.coastBottom;
            texBottomRight = Viewport.coastBottomRight;
            // Corner sizes are in pixels and change neither with the viewport nor with
            // Widget.scale.
            cornerWidth = 12f;
            cornerHeight = 12f;
        }
        else if (width / 1.5f > height)
        {
            textureIndex = 227;
            texTopLeft = Viewport.cliffTopLeft;
            texTop = Viewport.cliffTop;
            texTopRight = Viewport.cliffTopRight;
            texLeft = Viewport.cliffLeft;
            texCenter = Viewport.cliffCenter;
            texRight = Viewport.cliffRight;
            texBottomLeft = Viewport.cliffBottomLeft;
            texBottom = Viewport.cliffBottom;
            texBottomRight = Viewport.cliffBottomRight;
            cornerWidth = 12f;
            cornerHeight = 12f;
        }
        else
        {
            textureIndex = 228;
            texTopLeft = Viewport.shoreTopLeft;
            texTop = Viewport.shoreTop;
            texTopRight = Viewport.shoreTopRight;
            texLeft = Viewport.shoreLeft;
            texCenter = Viewport.shoreCenter;
            texRight = Viewport.shoreRight;
            texBottomLeft = Viewport.shoreBottomLeft;
            texBottom = Viewport.shoreBottom;
            texBottomRight = Viewport.shoreBottomRight;
            cornerWidth = 6f;
            cornerHeight = 6f;
        }
    }

    /**
     * A disabled button refuses clicks, so Overlay.clickAt passes the touch on to widgets beneath
     * it; hitTest is inherited unchanged, so drags still reach a disabled button.
     */
    public boolean contains(float px, float py)
    {
        return enabled && (px >= x && py >= y && px < x + width && py < y + height);
    }


    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Sets the flag that gives the frame its green tint, which pressed or disabled overrides.
     */
    public void setSelected(boolean highlighted)
    {
        this.highlighted = highlighted;
    }
}
