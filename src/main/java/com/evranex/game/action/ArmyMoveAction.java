/*
 * Action that commits an attack on another unit. It marks the current player and the target's
 * owner as enemies, records origin as the engine's selection and target as its last target, then
 * moves to phase 2. Undo clears only those two engine fields.
 */
package com.evranex.game.action;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.terrain.Unit;

public class ArmyMoveAction extends Action {
 private Unit target;
 private Unit origin;

 public ArmyMoveAction(Unit target, Unit origin) {
     this.target = target;
     this.origin = origin;
 }

 @Override
 public void execute() {
     GameEngine2 controller = GameEngine2.getInstance();
     controller.setEnemies(controller.getCurrentPlayer(), target.getOwner());
     GameEngine engine = GameEngine.getInstance();
     engine.setSelected(origin);
     engine.setLastTarget(target);
     controller.setPhase(2);
 }

 @Override
 public void undo() {
     GameEngine engine = GameEngine.getInstance();
     engine.setSelected(null);
     engine.setLastTarget(null);
 }
}
