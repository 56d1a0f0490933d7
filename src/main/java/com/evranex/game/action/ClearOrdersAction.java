package com.evranex.game.action;

import com.evranex.b.GameEngine2;
import com.evranex.game.scenario.orders.Order;

import java.util.Collection;

public class ClearOrdersAction extends Action {
    public ClearOrdersAction() {
    }

    /**
     * Runs only orders whose id equals the current turn number. An order with no target is
     * run only on players[0]'s turn; a targeted one only when the target is the current
     * player.
     */
    @Override
    public void execute() {
        GameEngine2 controller = GameEngine2.getInstance();
        int currentTurn = controller.getTurnNumber();
        for(Order eachOrder : (Collection<Order>)controller.getObservers()) {
            if(eachOrder.getId() == currentTurn) {
                if(eachOrder.getTarget() == null) {
                    if(controller.getCurrentPlayer().equals(controller.players[0]))
                        eachOrder.execute();
                } else if(eachOrder.getTarget().equals(controller.getCurrentPlayer()))
                    eachOrder.execute();
            }
        }
    }
}
