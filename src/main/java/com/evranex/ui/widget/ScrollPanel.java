/*
 * Shows a block of wrapped text that scrolls one line at a time, with an up and a down ArrowButton
 * in a column to its right. layout wraps the text to the width left after the arrow column, counts
 * the lines that fit, and rebuilds both arrows with this panel as their listener. The constructor
 * and scale both run layout, so each one resets the scroll to the top. Holding an arrow sets a
 * flag in onPress, and each draw then moves at most one line per scrollDelay until onRelease
 * clears the flag.
 */
package com.evranex.ui.widget;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.TextElement;

import javax.microedition.khronos.opengles.GL10;

public class ScrollPanel extends TextElement implements ArrowListener {
	
	private String[] lines;
	private int scrollPos;
	private int visibleCount;
	
	private ArrowButton upArrow;
	private ArrowButton downArrow;
	
	private long lastScrollTime = 0;
	
	/**
	 * Milliseconds that must pass between two one-line steps while an arrow is held.
	 */
	private long scrollDelay = 80;
	private boolean scrollingUp = false;
	private boolean scrollingDown = false;
	
	private String text;
	private String prefix;
	
	/**
	 * Width of the arrow column and of the gap before it, as fractions of the viewport width like
	 * the panel's own bounds.
	 */
	private float arrowSize = .08f;
	
	private float totalWidth;
	private float gap = .03f;
	
	public ScrollPanel(float x, float y, float w, float h, String label, Viewport viewport, String prefix) {
		super(x, y, w, h, "");
		
		this.totalWidth = w;
		this.text = label;
		this.prefix = prefix;
		
		layout(viewport, 1);
	}
	
	private void scrollUp() {
		long now = System.currentTimeMillis();
		// The time is stamped even at the top, so a held arrow still waits out the delay.
		if(lastScrollTime + scrollDelay < now) {
			if(scrollPos > 0) {
				scrollPos -= 1;
				downArrow.setEnabled(true);
				if(scrollPos == 0) {
					upArrow.setEnabled(false);
				}
			}
			
			lastScrollTime = now;
		}
	}
	
	private void layout(Viewport viewport, float widgetScale) {
		width = totalWidth - arrowSize - gap;
		lines = viewport.font.wrapTextScaled(text, width);
		
		for(int x = 0; x < lines.length; x++) {
			lines[x] = prefix + lines[x];
		}
		
		scrollPos = 0;
		// Number of whole lines that fit: a panel 0.5 high on a 480-pixel viewport with 24-pixel
		// lines gives 10.
		visibleCount = (int) ((height * viewport.getHeight()) / viewport.font.getLineHeight());
		
		upArrow = new ArrowButton(x + width + gap, y + height - (Button2.DEFAULT_HEIGHT * widgetScale), arrowSize, Button2.DEFAULT_HEIGHT * widgetScale, "^");
		downArrow = new ArrowButton(x + width + gap, y, arrowSize, Button2.DEFAULT_HEIGHT * widgetScale, "v");
		
		upArrow.setListener(this);
		downArrow.setListener(this);
		
		upArrow.setCentered(true);
		downArrow.setCentered(true);
		
		upArrow.setEnabled(false);
		
		if(visibleCount < lines.length) {
			downArrow.setEnabled(true);
		} else {
			downArrow.setEnabled(false);
		}
		
	}
	
	private void scrollDown() {
		long now = System.currentTimeMillis();
		if(lastScrollTime + scrollDelay < now) {
			// The last start position puts the final line at the bottom. With 14 lines and 10
			// visible, scrollPos stops at 4.
			if (scrollPos < lines.length - 1 - (visibleCount - 1)) {
				scrollPos += 1;
				upArrow.setEnabled(true);
				if(scrollPos == lines.length - 1 - (visibleCount - 1)) {
					downArrow.setEnabled(false);
				}
			}
			
			lastScrollTime = now;
		}
	}
	
	private void updateScroll() {
		if(scrollingUp == true) {
			scrollUp();
		} else if(scrollingDown== true) {
			scrollDown();
		}
	}
	
	@Override
	public void scale(float widgetScale, Viewport viewport) {
		super.scale(widgetScale, viewport);
		// Each call multiplies again, so repeated scales compound.
		totalWidth *= widgetScale;
		arrowSize *= widgetScale;
		gap *= widgetScale;
		
		layout(viewport, widgetScale);
	}

	@Override
	public void onPress(ArrowButton v) {
		if(v == upArrow) {
			scrollingUp = true;
		} else if(v == downArrow) {
			scrollingDown = true;
		}
	}
	
	@Override
	public void draw(GL10 gl, Viewport viewport) {
		// Scrolling moves forward from the render loop, so its pace is bounded by both the frame
		// rate and scrollDelay.
		if(scrollingUp == true || scrollingDown == true) {
			updateScroll();
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);

		// The font measures y from the top of the screen, so the top of the panel is 1 - (y
		// + height), e.g. (1 - 0.5) * 480 = 240.
		viewport.font.drawLinesClipped(gl, lines, (int) (x * viewport.getWidth()),
				(int) ((1.0f - (y + height)) * viewport.getHeight() ), scrollPos, (int) (height * viewport.getHeight()));

		upArrow.draw(gl, viewport);
		downArrow.draw(gl, viewport);
	}

	@Override
	public void onRelease(ArrowButton v) {
		scrollingUp = false;
		scrollingDown = false;
	}

	@Override
	public boolean contains(float x, float y) {
		// A hit also presses the arrow, so this test has a side effect. The arrows are checked
		// before the text area.
		if(upArrow.contains(x, y)) {
			upArrow.onClick(x, y);
		} else if(downArrow.contains(x, y)) {
			downArrow.onClick(x, y);
		} else if(super.contains(x, y)) {
			onClick(x, y);
		} else {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean isPressed(float x, float y) {
		if(upArrow.isPressed(x, y) || downArrow.isPressed(x, y)) {
			return true;
		}
		return false;
	}

	@Override
	public void releaseTouch(float x, float y) {
		if(upArrow.isPressed(x, y)) {
			upArrow.releaseTouch(x, y);
		}
		
		if(downArrow.isPressed(x, y)) {
			downArrow.releaseTouch(x, y);
		}
	}

}
