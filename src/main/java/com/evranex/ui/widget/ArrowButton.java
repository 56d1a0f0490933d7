/*
 * Draws a text button whose background is a nine-slice frame stretched around its label, and
 * reports touch down and release to one ArrowListener. The constructor picks one of three frame
 * texture sets and a corner size from the button's width-to-height ratio, and draw uses that
 * choice every frame. onClick and releaseTouch set and clear the pressed flag, which shades the
 * frame and is what isPressed returns. setEnabled gates contains, so a disabled button takes no
 * touches and is drawn grey.
 */
package com.evranex.ui.widget;

import com.evranex.android.BaseRenderer;
import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.widget.TextLabel;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

class ArrowButton extends TextLabel {

	private boolean pressed = false;
	private boolean enabled = true;
	private boolean highlighted = false;
	
	/**
	 * Corner size in pixels. draw uses it as the fixed width and height of each corner and as the
	 * thickness of each edge. The constructor overwrites it for every texture set.
	 */
	private float edgeWidth = 20.0f;
	private float edgeHeight = 20.0f;

	private ArrowListener listener = null;
	private int textureIndex;
	
	/**
	 * Texture coordinates for the nine frame pieces. The constructor takes them from one set in
	 * BaseRenderer, and draw binds them one by one.
	 */
	private IntBuffer topLeftCoords;
	private IntBuffer topCoords;
	private IntBuffer topRightCoords;
	
	private IntBuffer leftCoords;
	private IntBuffer centerCoords;
	private IntBuffer rightCoords;
	
	private IntBuffer bottomLeftCoords;
	private IntBuffer bottomCoords;
	private IntBuffer bottomRightCoords;
	
	ArrowButton(float x, float y, float w, float h, String label) {
		this(x, y, w, h, label, label);
	}

	private ArrowButton(float x, float y, float w, float h, String normalText, String disabledText) {
		super(x, y, w, h, "$111" + normalText, "$111" + disabledText);
		
		// Pick the frame texture set that fits the button's aspect ratio
		if(w / 3.0f > h) {
			// Chosen when the button is more than three times as wide as high: w 0.3 and h 0.08
			// give 0.1 > 0.08. The ratio is of the bounds as passed, in viewport fractions, not
			// pixels.
			textureIndex = 226;
			
			topLeftCoords = BaseRenderer.coastTopLeft;
			topCoords = BaseRenderer.coastTop;
			topRightCoords = BaseRenderer.coastTopRight;

			leftCoords = BaseRenderer.coastLeft;
			centerCoords = BaseRenderer.coastCenter;
			rightCoords = BaseRenderer.coastRight;

			bottomLeftCoords = BaseRenderer.coastBottomLeft;
			bottomCoords = BaseRenderer.coastBottom;
			bottomRightCoords = BaseRenderer.coastBottomRight;
			
			edgeWidth = 12.0f;
			edgeHeight = 12.0f;
		} else if(w / 1.5f > h) {
			// Chosen when the button is between 1.5 and 3 times as wide as high: w 0.15 and h 0.08
			// give 0.05 < 0.08 for the first test but 0.1 > 0.08 here.
			textureIndex = 227;

			topLeftCoords = BaseRenderer.cliffTopLeft;
			topCoords = BaseRenderer.cliffTop;
			topRightCoords = BaseRenderer.cliffTopRight;

			leftCoords = BaseRenderer.cliffLeft;
			centerCoords = BaseRenderer.cliffCenter;
			rightCoords = BaseRenderer.cliffRight;

			bottomLeftCoords = BaseRenderer.cliffBottomLeft;
			bottomCoords = BaseRenderer.cliffBottom;
			bottomRightCoords = BaseRenderer.cliffBottomRight;
			
			edgeWidth = 12.0f;
			edgeHeight = 12.0f;
		} else {
			// Chosen when the button is at most 1.5 times as wide as high, such as a square arrow.
			// This set uses 6-pixel corners.
			textureIndex = 228;

			topLeftCoords = BaseRenderer.shoreTopLeft;
			topCoords = BaseRenderer.shoreTop;
			topRightCoords = BaseRenderer.shoreTopRight;

			leftCoords = BaseRenderer.shoreLeft;
			centerCoords = BaseRenderer.shoreCenter;
			rightCoords = BaseRenderer.shoreRight;

			bottomLeftCoords = BaseRenderer.shoreBottomLeft;
			bottomCoords = BaseRenderer.shoreBottom;
			bottomRightCoords = BaseRenderer.shoreBottomRight;
			
			edgeWidth = 6.0f;
			edgeHeight = 6.0f;
		}

	}

	@Override
	public void onClick(float x, float y) {
		// Pressed is set before the listener runs, so onPress already sees the button as pressed.
		setPressed(true);
		if (listener != null) {
			listener.onPress(this);
		}
	}

	public void setListener(ArrowListener listener) {
		this.listener = listener;
	}

	@Override
	public void draw(GL10 gl, Viewport viewport) {
		// The viewport size turns the fractional bounds into pixels for every translate and scale
		// below.
		float w = viewport.getWidth();
		float h = viewport.getHeight();

		// A pressed or disabled button shades the frame grey. Otherwise, highlighted tints it
		// green; if not highlighted, it is drawn white.
		if (pressed == true || enabled == false) {
			gl.glColor4f(0.4f, 0.4f, 0.4f, 1.0f);
		} else {
			if(highlighted) {
				gl.glColor4f(0.6f, 1.0f, 0.6f, 1.0f);
			} else {
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so transparent texels in the frame show what lies behind it.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, BaseRenderer.quadVertices);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, BaseRenderer.textures[textureIndex]);

		// Nine-slice frame: corners keep their size, edges and centre stretch
		gl.glPushMatrix();
		// Starts at the top-left corner, edgeHeight below the button's top. With an 800x480
		// viewport, x 0.1, y 0.2, width 0.2, height 0.1 and 12-pixel edges, this is (80, 132). The
		// top edge then starts at 92 and is 160 - 24 = 136 wide, and the top-right corner starts
		// at 228.
		gl.glTranslatef(x * w, ((y + height) * h) - edgeHeight, 0.0f);
		
		gl.glPushMatrix();
		gl.glScalef(edgeWidth, edgeHeight, 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, topLeftCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		gl.glTranslatef(edgeWidth, 0.0f, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(width * w - (edgeWidth * 2.0f), edgeHeight, 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, topCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		gl.glTranslatef(width * w - (edgeWidth * 2.0f), 0.0f, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(edgeWidth, edgeHeight, 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, topRightCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		
		// Moves back by the button width minus one edge, which returns to the left side, and down
		// by the middle height. In the example this is (80, 108), and the middle row is 48 - 24 =
		// 24 pixels high.
		gl.glTranslatef(-(width * w - edgeWidth), -(height * h - (edgeHeight * 2.0f)), 0.0f);
		gl.glPushMatrix();
		gl.glScalef(edgeWidth, height * h - (edgeHeight * 2.0f), 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, leftCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		gl.glTranslatef(edgeWidth, 0.0f, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(width * w - (edgeWidth * 2.0f), height * h - (edgeHeight * 2.0f), 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, centerCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		gl.glTranslatef(width * w - (edgeWidth * 2.0f), 0.0f, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(edgeWidth, height * h - (edgeHeight * 2.0f), 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, rightCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		// Back to the left side and down one edge height, which puts the bottom row at the
		// button's own y: 96 in the example.
		gl.glTranslatef(-(width * w - edgeWidth), -edgeHeight, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(edgeWidth, edgeHeight, 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, bottomLeftCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		gl.glTranslatef(edgeWidth, 0.0f, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(width * w - (edgeWidth * 2.0f), edgeHeight, 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, bottomCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		gl.glTranslatef(width * w - (edgeWidth * 2.0f), 0.0f, 0.0f);
		gl.glPushMatrix();
		gl.glScalef(edgeWidth, edgeHeight, 1.0f);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, bottomRightCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		
		
		// Pops the matrix pushed before the frame, so the frame's translations do not carry over
		// into the label.
		gl.glPopMatrix();

		// Only the pressed shade is reset before the label. The label is drawn after the frame so
		// it sits on top of it.
		if (pressed == true) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}

		super.draw(gl, viewport);
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean contains(float x, float y) {
		// Half-open bounds in viewport fractions: the right and top edges fall outside, so two
		// buttons that touch never both claim a point.
		return enabled && x >= this.x && y >= this.y && x < this.x + width && y < this.y + height;
	}

	@Override
	public boolean isPressed(float x, float y) {
		// The touch point is ignored. The result is only the flag that onClick sets and
		// releaseTouch clears.
		return pressed;
	}

	@Override
	public void releaseTouch(float x, float y) {
		// Pressed is cleared before onRelease, the same order as in onClick.
		setPressed(false);
		if (listener != null) {
			listener.onRelease(this);
		}
	}

}
