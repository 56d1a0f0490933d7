/*
 * Action that returns the game controller to phase 0.
 */
package com.evranex.game.action;

import com.evranex.b.GameEngine2;

public class ResetAction extends Action {
 @Override
 public void execute() {
     GameEngine2 controller = GameEngine2.getInstance();
     controller.setPhase(0);
 }
}
