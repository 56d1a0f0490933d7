package com.evranex.b;

import com.evranex.targeting.range.GameEvent;
import com.evranex.targeting.GameMap;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.view.MapScreen;

class SaveLoadTask implements Runnable {
    final GameEngine2 game;
    private final MapScreen savedGame;
    private final boolean restore;

    SaveLoadTask(GameEngine2 game, MapScreen savedGame, boolean restore) {
        this.game = game;
        this.savedGame = savedGame;
        this.restore = restore;
    }

    @Override
    public void run() {
        game.waitForPause();
        game.setPendingEvent(null);
        final ScenarioBuilder controller = game.createController();
        game.map = GameMap.getInstance();
        // With restore, the multiplayer slot is loaded, otherwise the single slot. As in
        // MapLoadTask, the turn of the side to move restarts before phase 12; its start-of-turn
        // upkeep (runTurnLoop) is already in the saved state. A load that failed before any map
        // was read has only posted its warning, so there is no turn to restart.
        if (restore) controller.loadScenario(GameEngine2.SLOT_MULTIPLAYER, savedGame);
        else controller.loadScenario(GameEngine2.SLOT_SINGLE, savedGame);

        game.running = true;
        if (game.map.isActive()) game.showTurnStart();
        game.setPhase(12);
        game.resumeGame();
    }
}
