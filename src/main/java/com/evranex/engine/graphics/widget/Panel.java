/*
 * Background frame drawn as a textured nine-slice. It uses the same piece order and arithmetic as
 * Button2, but with no state tint, so it draws with whatever GL colour is current. The constructor
 * chooses the texture set by aspect. For wide panels it copies the corner size from the static
 * tile scale, so setTileScale must run before those panels are built, and later calls leave
 * existing panels unchanged.
 */
package com.evranex.engine.graphics.widget;

import com.evranex.graphics.Viewport;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Panel extends Widget
{
    /**
     * Shared by every wide panel built afterwards; stays 0 until setTileScale runs, which gives
     * zero-size corners.
     */
    private static float tileScaleX;
    private static float tileScaleY;

    public Panel(float x, float y, float width, float height)
    {
        super(x, y, width, height);
        // Height at least half the width, for example width 0.4 and height 0.3, takes the first
        // set with 20-pixel corners. Width 0.8 and height 0.2 fails (0.2 < 0.4) and takes the wide
        // set.
        if (height >= width / 2)
        {
            textureIndex = 224;
            texTopLeft = Viewport.shoreTopLeft;
            texTop = Viewport.shoreTop;
            texTopRight = Viewport.shoreTopRight;
            texLeft = Viewport.shoreLeft;
            texCenter = Viewport.shoreCenter;
            texRight = Viewport.shoreRight;
            texBottomLeft = Viewport.shoreBottomLeft;
            texBottom = Viewport.shoreBottom;
            texBottomRight = Viewport.shoreBottomRight;
            cornerWidth = 20f;
            cornerHeight = 20f;

        }
        else
        {

            textureIndex = 225;
            texTopLeft = Viewport.coastTopLeft;
            texTop = Viewport.coastTop;
            texTopRight = Viewport.coastTopRight;
            texLeft = Viewport.coastLeft;
            texCenter = Viewport.coastCenter;
            texRight = Viewport.coastRight;
            texBottomLeft = Viewport.coastBottomLeft;
            texBottom = Viewport.coastBottom;
            texBottomRight = Viewport.coastBottomRight;
            // Copied now, not read at draw time.
            cornerWidth = tileScaleX;
            cornerHeight = tileScaleY;
        }
    }

    public static void setTileScale(float tx, float ty)
    {
        tileScaleX = tx;
        tileScaleY = ty;
    }

    private float cornerWidth;
    private float cornerHeight;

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


    public void draw(GL10 gl, Viewport viewport)
    {

        float width10 = viewport.getWidth();
        float height10 = viewport.getHeight();

        // This outer push pairs with the final pop, so the frame's translations leave the matrix
        // unchanged for the next widget.
        gl.glPushMatrix();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);

        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Every piece reuses these shared vertices, scaled to the piece's pixel size; only the
        // texture coordinates change from piece to piece.
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, Viewport.quadVertices);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, Viewport.textureIds[textureIndex]);

        // Nine-slice frame: fixed-size corners, stretched edges and centre, drawn row by row from the top
        gl.glTranslatef(x * width10, (y + height) * height10 - cornerHeight, 0f);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texTopLeft);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(cornerWidth, 0, 0);

        gl.glPushMatrix();
        // The top edge spans the panel's pixel width less two corners.
        gl.glScalef((width * width10) - cornerWidth * 2f, cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texTop);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(width * width10 - cornerWidth * 2, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texTopRight);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        // Returns to the left edge and steps down to the bottom of the middle row, one corner
        // height above y * height10.
        gl.glTranslatef(-(width * width10 - cornerWidth), -(height * height10 - 2 * cornerHeight), 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, (height * height10 - 2 * cornerHeight), 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texLeft);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(cornerWidth, 0, 0);

        gl.glPushMatrix();
        // The centre fills what the corners and edges leave. On an 800 by 480 viewport a 0.4 by
        // 0.3 panel is 320 by 144 pixels, and with 20-pixel corners the centre is 280 by 104.
        gl.glScalef(width * width10 - 2 * cornerWidth, height * height10 - 2 * cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCenter);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
        gl.glTranslatef(width * width10 - 2 * cornerWidth, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, height10 * height - 2 * cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texRight);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        // Down one corner height to the bottom row, whose lower edge is y * height10.
        gl.glTranslatef(-(width * width10 - cornerWidth), -cornerHeight, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texBottomLeft);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(cornerWidth, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(width * width10 - cornerWidth * 2, cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texBottom);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glTranslatef(width * width10 - cornerWidth * 2, 0, 0);

        gl.glPushMatrix();
        gl.glScalef(cornerWidth, cornerHeight, 1);

        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texBottomRight);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glPopMatrix();


    }

    /**
     * Clicks fall through to whatever lies beneath, such as buttons the panel frames.
     */
    @Override
    public boolean contains(float px, float py)
    {
        return false;
    }
}
