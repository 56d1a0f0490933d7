/*
 * Order against `from` that does nothing if `from` and `to` are already enemies. Otherwise, unless
 * a timed draw rules it out, it makes them enemies, sends `to` a war declaration, sets and then
 * clears the engine's pending action for eventKey, and sets phase 3.
 */
package com.evranex.game.scenario.orders;

import com.evranex.b.GameEngine2;
import com.evranex.events.WarDeclaredMessage;
import com.evranex.game.faction.Faction;

public class ConditionalMoveOrder extends Order {
	private float timeLimit;
	private boolean timed;
	private String eventKey;
	private Faction to;
	private Faction from;

	public ConditionalMoveOrder(int id, float timeLimit, Faction from, Faction to, String eventKey) {
		super(id, from);
		this.timeLimit = timeLimit;
		this.timed = true;
		this.from = from;
		this.to = to;
		this.eventKey = eventKey;
	}

	/**
	 * In the untimed form timeLimit stays 0, but timed is false, so it is never read.
	 */
	public ConditionalMoveOrder(int id, Faction from, Faction to, String eventKey) {
		super(id, from);
		this.timed = false;
		this.from = from;
		this.to = to;
		this.eventKey = eventKey;
	}

	@Override
	public void execute() {
		if (from.isEnemy(to))
			return;

		// Only timed orders draw a number, and a draw at or above timeLimit skips the whole order.
		if (timed && GameEngine2.getInstance().nextRandom() >= timeLimit)
			return;

		GameEngine2 engine = GameEngine2.getInstance();
		// we have to declare war now
		engine.setEnemies(from, to);
		// issue war declaration
		to.add(new WarDeclaredMessage(from, to));

		engine.setPendingAction(eventKey, null);

		engine.clearPendingAction();
		engine.setPhase(3);
	}
}
