/*
 * Action that hands the capture of a province to the engine: execute passes the stored unit,
 * province, attacker and defender to notifyCapture, and undo is inherited.
 */
package com.evranex.game.action;

import com.evranex.b.GameEngine;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

public class BattleStartAction extends Action {
 private TargetInfo province;
 private Unit unit;
 private Faction attacker;
 private Faction defender;

 public BattleStartAction(Unit unit, TargetInfo province, Faction attacker, Faction defender) {
     this.province = province;
     this.unit = unit;
     this.attacker = attacker;
     this.defender = defender;
 }

 @Override
 public void execute() {
     GameEngine.getInstance().notifyCapture(unit, province, attacker, defender);
 }

}
