/*
 * Runs one AI turn for the faction set through setArea, which must be called before run. It first
 * drains the faction's pending messages, then repeatedly hands the units still able to act to the
 * Ticker: processCells acts on them and filterCells returns those still left. Progress rises from
 * 0.01 towards 1 as that set shrinks. After the fifth pass, the units still left lose their
 * remaining moves and the loop stops.
 */
package com.evranex.ai;

import com.evranex.ai.behavior.UnitBehaviour;
import com.evranex.android.DebugLog;
import com.evranex.game.faction.Faction;
import com.evranex.pathfinding.task.Ticker;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class PlayerAI {
	
	private Ticker game;
	private Faction area;
	
	private int totalMovable;
	/**
	 * Pass limit, checked after the pass counter is incremented, so at most maxCycles + 1 passes
	 * run.
	 */
	private int maxCycles = 4;
	private float progress = 0.0f;
	
	public PlayerAI(Ticker game) {
		this.setGame(game);
	}
	
	private void dumpGoals(Collection cons) {
		Iterator i = cons.iterator();
		
		while(i.hasNext()) {
			Movable m = (Movable)i.next();
			// Every element must be a Unit, or this cast throws ClassCastException.
			UnitBehaviour mt = ((Unit)m).getMovableType();
			String goal = (mt != null) ? mt.toString() : "(none)";
		DebugLog.log("dumpGoals", "Movable " + m.toString() + ": " + goal);
		}
	}
	
	public void run() {

		/* finish pending actions before planning */
		while(area.hasMessages()) {
			area.poll();
		}
		
		// Copied so that later reassignments of leftToGo from filterCells never touch the
		// faction's own collection.
		Collection leftToGo = new Vector(area.getUnits());
		int numberOfUnits = area.getUnits().size();
		
		setTotal(numberOfUnits);
		progress = 0.0f;
		
		int count = 0;
		
		do {
			updateProgress(leftToGo.size());
			
			DebugLog.log("PlayerAI", "AI cycle #" + (count+1));
			DebugLog.log("PlayerAI", "Current progress: " + (int)(this.getProgress() * 100) + "% (moved=" 
			  + numberOfUnits + ", unmoved=" + leftToGo.size() + ")");
			
			game.processCells(leftToGo);
			
			dumpGoals(leftToGo);
			
			// The filtered result replaces the working set; an empty result ends the loop.
			leftToGo = game.filterCells(leftToGo);
			
			count++;
			
			/* after too many cycles, use up the moves of the units that are left */
			if(count > maxCycles) {
				Iterator j = leftToGo.iterator();
				
				while(j.hasNext()) {
					Unit u = (Unit)j.next();
					
					if(u.getRemainingMoves() > 0) {
						u.setRemainingMoves(0);
					}
				}

				break;
			}
		} while(! leftToGo.isEmpty());
		
		// Called whether the loop ended on an empty set or by hitting the pass limit.
		game.reset();
		
		this.setProgress(1.0f);
	}
	
	public void setProgress(float progress) {
		this.progress = progress;
	}
	
	public void setTotal(int total) {
		this.totalMovable = total;
	}
	
	public void setGame(Ticker game) {
		this.game = game;
	}
	
	public void setArea(Faction f) {
		this.area = f;
	}
	
	public Ticker getGame() {
		return this.game;
	}
	
	public void updateProgress(int leftToGo) {
		/* set progress to a point between 0 and 1 */
		float left = leftToGo;
		
		// No units to move yields 0.01 rather than dividing by zero.
		if(this.totalMovable < 1) progress = 0.01f;
		else {
			// Example: 10 units with 4 left gives (10-4)/10 = 0.6; 10 left gives 0, which is
			// raised to 0.01.
			progress = (totalMovable - left)/totalMovable;
			
			if(progress < 0.01f) progress = 0.01f;
			if(progress > 1.0f) progress = 1.0f;
		}
	}
	
	public float getProgress() {
		return this.progress;
	}
}
