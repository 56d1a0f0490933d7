/*
 * Base for periodic workers that filter and process cell collections, sending to a MessageQueue
 * set by setTarget; sleepFor ignores interruption.
 */
package com.evranex.pathfinding.task;

import com.evranex.queue.MessageQueue;

import java.util.Collection;

public abstract class Ticker {
	public static void sleepFor(int millis){
		try {
			Thread.sleep(millis);
		}
		catch(InterruptedException e){}
	}
	
	protected MessageQueue target;
	
	public Ticker(){}
	
	public void reset(){}
	
	public void setTarget(MessageQueue target){
		this.target = target;
	}
	
	public abstract void processCells(Collection cells);
	
	public abstract Collection filterCells(Collection cells);
}
