/*
 * Shows a message with an optional icon, a confirm button and a cancel button, then runs or undoes
 * a supplied Action depending on which button is pressed. A single shared instance is kept: show
 * creates it on first use and otherwise overwrites its message, icon, label and action, then
 * returns it without attaching it. Widgets are built only in onAttach, so values set afterwards
 * appear at the next attach.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextBlock;
import com.evranex.b.GameEngine2;
import com.evranex.game.action.Action;
import com.evranex.ui.widget.ImageButton;
import com.ww2strategy.wg1939_free.R;

/**
 * Overlay-based dialog that asks for confirmation of an action, and then
 * performs that action if user says yes.
 */
public class ConfirmDialog extends Overlay implements ButtonListener {
     
	/**
	 * Shared dialog reused by every show call; null until the first one.
	 */
	private static ConfirmDialog instance = null;
	
	private Button2 confirmButton;
	private String confirmLabel;
	
	private Button2 cancelButton;
	
	private String message;
	private int iconIndex;
	private Action callback;
	
	/**
	 * Private, so show is the only way to obtain a dialog.
	 */
	private ConfirmDialog(String message, int iconIndex, String confirmLabel, Action action) {
		
		super(defaultScaleX, defaultScaleX);
		
		this.message = message;
		this.iconIndex = iconIndex;
		this.confirmLabel = confirmLabel;
		this.callback = action;
	}
	
	/**
	 * Callers attach the returned overlay themselves; because the instance is reused, an earlier
	 * action is replaced rather than queued.
	 */
	public static ConfirmDialog show(String message, int iconIndex, String confirmLabel, Action action) {
		
		if(instance == null) {
			instance = new ConfirmDialog(message, iconIndex, confirmLabel, action);
		} else {
			instance.setMessage(message);
			instance.setIcon(iconIndex);
			instance.setConfirmLabel(confirmLabel);
			instance.setCallback(action);
		}
		
		return instance;
	}
	
	public void setIcon(int index) {
		
		this.iconIndex = index;
	}
	
	@Override
	public void onAttach(Viewport viewport) {
		
		super.onAttach(viewport);
		
		clearWidgets();
		
		addWidget(new Panel(0.05f, 0.05f, 0.9f, 0.9f));
		
		// An icon index of -1 means no icon, so the text spans 0.8 of the width instead of 0.5
		// beside the icon.
		if(this.iconIndex == -1) {
			
			addWidget(new TextBlock(0.1f, 0.2f, 0.8f, 0.7f, this.message, viewport));
		} else {
			
			addWidget(new TextBlock(0.4f, 0.2f, 0.5f, 0.7f, this.message, viewport));
			// Icon height scales with the aspect ratio and is centred above the 0.1 offset; for
			// ratio 1.5 the size is 0.45 and y = 0.1 + 0.275 = 0.375.
			float iconSize = 0.3f * viewport.getAspectRatio();
			addWidget(new ImageButton(0.1f, 0.1f+(1.0f-iconSize)/2.0f, 0.3f, iconSize, this.iconIndex));
		}
		
		confirmButton = new Button2(0.25f, 0.1f, 0.25f, Button2.DEFAULT_HEIGHT, confirmLabel);
		confirmButton.setListener(this);
		addWidget(confirmButton);
		
		GameEngine2 engine = GameEngine2.getInstance();
		
		cancelButton = new Button2(0.55f, 0.1f, 0.25f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_cancel));
		cancelButton.setListener(this);
		addWidget(cancelButton);
	}
	
	@Override
	public void onButtonClick(Button2 button) {
		
		GameEngine2 engine = GameEngine2.getInstance();
		
		// Both buttons return the engine to phase 1 before touching the action: cancel calls undo
		// and confirm calls execute. A null callback throws NullPointerException here.
		if(button == cancelButton) {
		
			engine.setPhase(1);
			this.callback.undo();
			
		} else if(button == confirmButton) {
			
			engine.setPhase(1);
			this.callback.execute();
		}
	}

	public void setCallback(Action callback) {
		this.callback = callback;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setConfirmLabel(String confirmLabel) {
		this.confirmLabel = confirmLabel;
	}
}
