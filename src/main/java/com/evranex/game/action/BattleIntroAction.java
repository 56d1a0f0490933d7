/*
 * Decides what follows a battle. When the demo is over, or when minTurn exceeds the scenario count
 * for battleId, it resets the session, queues a closing message with a follow-up action and moves
 * to phase 3. Otherwise it loads the map for battleId at minTurn asynchronously.
 */
package com.evranex.game.action;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;

public class BattleIntroAction extends Action {
    private int minTurn;
    private int battleId;

    public BattleIntroAction(int scenarioId, int turnNumber) {
        this.minTurn = turnNumber;
        this.battleId = scenarioId;
    }

    @Override
    public void execute() {
        GameEngine2 controller = GameEngine2.getInstance();
        // The demo check wins over both other branches. Example: with a count of 5 for battleId,
        // minTurn 5 still loads the map and minTurn 6 shows the ending.
        if (controller.isDemoOver()) {
            GameEngine.getInstance().resetSession();
            // The demo message is paired with ShowMessageAction, and the ending message with
            // ResetAction.
            controller.setPendingAction("$999Thanks for trying out the demo!\r\r$666There are many more battles available in the paid version of the game. You can purchase it right now by clicking the $999\"Get $999full $999game\" $666button below, or later by clicking the buy button on the title screen.\r",
                    new ShowMessageAction());
            // The pending action is cleared before the phase is set to 3.
            controller.clearPendingAction();
            controller.setPhase(3);
        } else if (minTurn <= controller.getController().getScenarioCount(battleId))
            controller.loadMapAsync(battleId, minTurn, false, 0);
        else {
            GameEngine.getInstance().resetSession();
            controller.setPendingAction("$999Congratulations!\r\r$666"
                    + "In less than two months Germany has conquered most of Poland, with the eastern parts being occupied by Soviet Union. The Polish armed forces are either captured, underground or in exile.\n\n"
                    + "However, these battles were not the end of the war ... the war has only just begun.",
                    new ResetAction());
            controller.clearPendingAction();
            controller.setPhase(3);
        }
    }
}
