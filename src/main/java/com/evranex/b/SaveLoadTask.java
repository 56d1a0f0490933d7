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
        game.setPendingEvent((GameEvent) null);
        final ScenarioBuilder controller = game.createController();
        game.map = GameMap.getInstance();
        // With restore, the multiplayer slot is loaded, otherwise the single slot. Unlike
        // MapLoadTask, no turn start or turn loop runs before phase 12.
        if (restore) controller.loadScenario(GameEngine2.SLOT_MULTIPLAYER, savedGame);
        else controller.loadScenario(GameEngine2.SLOT_SINGLE, savedGame);

        game.running = true;
        game.setPhase(12);
        game.resumeGame();
    }
}
