/*
 * Displays information pages in an overlay, currently the renderer's display metrics text on page
 * 1, with Previous, Next and Close buttons. showPage clears and rebuilds every widget for the
 * chosen page. onAttach calls it with the remembered page index, so the shared instance from
 * getInstance reopens on the last page viewed. Clicks either step between pages, wrapping at both
 * ends, or set engine phase 1.
 */
package com.evranex.help;

import com.evranex.android.BaseRenderer;
import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextBlock;
import com.evranex.b.GameEngine2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay for viewing display information pages.
 */
public class DisplayInfoPage extends Overlay implements ButtonListener {
	
	private static DisplayInfoPage instance = null;
	
	private Button2 closeButton;
	private Button2 previousButton;
	private Button2 nextButton;
	
	private int pageIndex = 1;
	private int pageCount = 2;
	
	public DisplayInfoPage() {
		super(defaultScaleX, defaultScaleX);
	}
	
	/**
	 * Rebuilds the whole widget set each time; the button fields are replaced as well, so
	 * onButtonClick compares against the newest buttons.
	 */
	private void showPage(int i) {
		
		this.pageIndex = i;
		
		clearWidgets();
		
		addWidget(new Panel(0.01f, 0.015f, 0.98f, 0.97f));
		
		switch(i) {
		
			case 1: {
				
				// Requires the viewport to be a BaseRenderer; any other Viewport makes this cast
				// throw ClassCastException.
				String text = "DisplayMetrics:\r"+((BaseRenderer)viewport).displayMetrics.toString();
				addWidget(new TextBlock(0.2f, 0.2f, 0.6f, 0.6f, text, viewport));
				break;
			}
		}
		
		previousButton = new Button2(0.04f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, "<< Previous");
		previousButton.setListener(this);
		addWidget(previousButton);
		
		nextButton = new Button2(0.76f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, "Next >>");
		nextButton.setListener(this);
		addWidget(nextButton);
		
		// button for closing the dialog
		closeButton = new Button2(0.35f, 0.05f, 0.3f, Button2.DEFAULT_HEIGHT, "Close");
		closeButton.setListener(this);
		addWidget(closeButton);
	}
	
	/**
	 * Returns the singleton instance of this dialog.
	 */
	public static DisplayInfoPage getInstance() {
		
		if(instance == null) {
			instance = new DisplayInfoPage();
		}
		
		return instance;
	}
	
	/**
	 * On attaching to a viewport, show the current page.
	 */
	@Override
	public void onAttach(Viewport viewport) {
	
		super.onAttach(viewport);
		
		showPage(this.pageIndex);
	}

	@Override
	public void onButtonClick(Button2 button) {
		
		GameEngine2 engine = GameEngine2.getInstance();
		
		if(button == closeButton) {
			
			engine.setPhase(1);
			
		} else if(button == previousButton) {
		
			// Wraps around: Previous on page 1 goes to pageCount, and Next on the last page goes
			// back to 1.
			if(this.pageIndex > 1) {
				showPage(this.pageIndex-1);
			} else {
				showPage(this.pageCount);
			}
			
		} else if(button == nextButton) {
			
			if(this.pageIndex < this.pageCount) {
				showPage(this.pageIndex+1);
			} else {
				showPage(1);
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
	
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Resets the modelview matrix, places drawing at z = -6 + 0.01 = -5.99 and enables alpha
		// blending before the superclass draws the widgets.
		gl.glTranslatef(0.0f, 0.0f, -6.0f+0.01f);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		super.draw(gl);
	}
}
