/*
 * Action that opens the store for the Android activity behind the engine's controller, then
 * returns to phase 0. The cast requires that controller to be an AndroidController. It carries
 * priority 2 instead of the base 1, and undo only returns to phase 0.
 */
package com.evranex.game.action;

import com.evranex.android.AndroidController;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.store.StoreLinker;

public class ShowMessageAction extends Action {

    public ShowMessageAction() {
        priority = 2;
    }

    @Override
    public void execute() {
        GameEngine2 controller = GameEngine2.getInstance();
        StoreLinker.select(((AndroidController) GameEngine.getInstance().getController()).getActivity(), true).openStore();
        controller.setPhase(0);
    }

    @Override
    public void undo() {
        GameEngine2 controller = GameEngine2.getInstance();
        controller.setPhase(0);
    }
}
