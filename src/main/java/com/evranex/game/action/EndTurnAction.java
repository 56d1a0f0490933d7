/*
 * Action that ends the turn by starting the engine's AI.
 */
package com.evranex.game.action;

import com.evranex.b.GameEngine;

public class EndTurnAction extends Action{

    @Override
    public void execute() {
        GameEngine.getInstance().startAi();
    }
}
