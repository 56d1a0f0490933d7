/*
 * Draws a single-texture button and calls its ImageButtonListener on each onClick. While the
 * button is disabled, contains rejects every touch.
 */
package com.evranex.ui.widget;

import com.evranex.android.BaseRenderer;
import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.widget.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one texture from BaseRenderer.textures as a quad. Bounds are fractions of the viewport, so
 * a x of 0.25 on an 800-pixel-wide viewport puts the left edge at 200 pixels.
 */
public class ImageButton extends Widget {

	private ImageButtonListener listener = null;
	private boolean pressed = false;
	private boolean enabled = true;
	private int textureIndex;

	public ImageButton(float x, float y, float w, float h, int textureIndex) {
		super(x, y, w, h);
		this.textureIndex = textureIndex;
	}

	@Override
	public void onClick(float x, float y) {
		if (listener != null) {
			listener.onActivated(this);
		}
	}

	public void setListener(ImageButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void draw(GL10 gl, Viewport viewport) {
		gl.glPushMatrix();

		if(pressed) {
			// Grey at half brightness while the pressed flag is set, full white otherwise.
			gl.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
		} else {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		
		// Translate, then scale, so the shared quad is placed by the viewport size times the
		// bounds. With x 0.25 and width 0.5 on 800 pixels, it is moved to 200 and scaled by 400.
		gl.glTranslatef(viewport.getWidth() * x, viewport.getHeight() * y, 0.0f);
		gl.glScalef(viewport.getWidth() * width, viewport.getHeight() * height, 1.0f);
		
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, BaseRenderer.quadVertices);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, BaseRenderer.textures[textureIndex]);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, BaseRenderer.quadTexCoords);

		gl.glDrawArrays (GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glPopMatrix();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean contains(float x, float y) {
		// Half-open bounds in viewport fractions, so the right and top edges fall outside.
		return enabled && x >= this.x && y >= this.y && x < this.x + width && y < this.y + height;
	}
}
