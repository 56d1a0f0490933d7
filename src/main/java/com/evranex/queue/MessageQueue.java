/*
 * Keeps Message objects in arrival order in a Vector; poll removes and returns the oldest, or null
 * when none remain.
 */
package com.evranex.queue;

import com.evranex.engine.core.messages.Message;

import java.util.Vector;

public class MessageQueue {
	private int delay;
	private Vector items;
	
	public MessageQueue(int delay) {
		this.setDelay(delay);
		
		items = new Vector();
	}
	
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	public void add(Message message) {
		items.add(message);
	}
	
	public boolean hasMessages() {
		return !items.isEmpty();
	}
	
	public Message poll() {
		Message msg = null;
		
		if (hasMessages()) {
			// Removing the head after reading it keeps first-in, first-out order.
			msg = (Message)items.get(0);
			items.remove(0);
		}
		
		return msg;
	}

}
