/*
 * Opens the About page of the main menu and finds its ScrollPanel. It then holds the panel's down
 * arrow through three frames and checks that scrollPos grew while the arrow stayed pressed. After
 * the finger lifts, one more frame must leave scrollPos unchanged. Private fields are read by
 * reflection.
 */
package com.evranex.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evranex.android.StartProgram;
import com.evranex.engine.graphics.widget.Widget;
import com.evranex.help.MainMenuScreen;
import com.evranex.help.UiKit;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollPanelTest {
	static Object get(Object o, String name) throws Exception {
		// Only fields declared on ScrollPanel itself are found; renaming downArrow or scrollPos
		// makes this throw NoSuchFieldException.
		Field f = ScrollPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void heldArrowScrollsUntilTheFingerLifts() throws Exception {
		UiKit ui = new UiKit();
		ui.show(0);
		MainMenuScreen.getInstance().enterPage(ui.renderer, 2);
		ui.press("About");
		ScrollPanel credits = null;
		for (Widget w : StartProgram.widgets(ui.renderer.activeScreen))
			if (w instanceof ScrollPanel) credits = (ScrollPanel) w;
		ArrowButton down = (ArrowButton) get(credits, "downArrow");
		// The widget's position is a fraction of the screen. Adding 0.01 moves the touch just
		// inside the arrow, and multiplying by the renderer size gives pixels.
		float x = (down.getX() + 0.01f) * ui.renderer.getWidth();
		float y = (1 - down.getY() - 0.01f) * ui.renderer.getHeight();   // screen y grows downward
		ui.touch(android.view.MotionEvent.ACTION_DOWN, x, y);
		// The sleeps give each frame real elapsed time, so a held arrow has time to scroll.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(100);
			ui.frame();
		}
		int scrolled = (Integer) get(credits, "scrollPos");
		assertTrue(scrolled > 0);
		assertTrue(down.isPressed(0, 0));
		ui.touch(android.view.MotionEvent.ACTION_UP, x, y);
		assertFalse("the arrow lets go", down.isPressed(0, 0));
		Thread.sleep(100);
		ui.frame();
		assertEquals(scrolled, get(credits, "scrollPos"));
	}
}
