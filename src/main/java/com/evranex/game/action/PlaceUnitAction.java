/*
 * Action that sends a unit against a province. It marks the current player and the province owner
 * as enemies, selects the unit in the engine and attacks the province's tile with a null last
 * argument. Undo only clears the selection.
 */
package com.evranex.game.action;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

public class PlaceUnitAction extends Action {
    private TargetInfo province;
    private Unit unit;

    public PlaceUnitAction(TargetInfo province, Unit unit) {
        this.province = province;
        this.unit = unit;
    }

    @Override
    public void execute() {
        GameEngine2 controller = GameEngine2.getInstance();
        controller.setEnemies(controller.getCurrentPlayer(), province.getOwner());
        GameEngine engine = GameEngine.getInstance();
        engine.setSelected(unit);
        engine.attackAt(province.getColumn(), province.getRow(), null);
    }

    @Override
    public void undo() {
        GameEngine.getInstance().setSelected(null);
    }
}
