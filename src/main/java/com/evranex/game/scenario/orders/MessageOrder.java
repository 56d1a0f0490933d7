/*
 * Order with no target faction that only sets and then clears the engine's pending action for
 * eventKey, then sets the engine to phase 3.
 */
package com.evranex.game.scenario.orders;

import com.evranex.b.GameEngine2;

public class MessageOrder extends Order {
	private String eventKey;

	public MessageOrder(int id, String eventKey) {
		super(id, null);
		this.eventKey = eventKey;
	}

	@Override
	public void execute() {
		GameEngine2 engine = GameEngine2.getInstance();
		engine.setPendingAction(eventKey, null);
		engine.clearPendingAction();
		engine.setPhase(3);
	}
}
