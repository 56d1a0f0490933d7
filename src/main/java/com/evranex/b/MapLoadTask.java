/*
 * Loads a scenario on its own thread. It waits for the game to pause, clears the pending event,
 * builds a ScenarioBuilder, starts the scenario with the given column, row, fresh flag and seed,
 * and then shows the turn start.
 */
package com.evranex.b;

import com.evranex.targeting.range.GameEvent;
import com.evranex.targeting.GameMap;
import com.evranex.scenario.ScenarioBuilder;

class MapLoadTask implements Runnable {
    final GameEngine2 game;
    private final int col;
    private final int row;
    private final boolean fresh;
    private final int seed;

    MapLoadTask(GameEngine2 game, int col, int row, boolean fresh, int seed) {
        this.game = game;
        this.col = col;
        this.row = row;
        this.fresh = fresh;
        this.seed = seed;
    }

    @Override
    public void run() {
        game.waitForPause();
        game.setPendingEvent(null);
        final ScenarioBuilder controller = game.createController();
        game.map = GameMap.getInstance();
        controller.startScenario(col, row, fresh, seed);
        game.running = true;
        game.showTurnStart();

        // Start-of-turn upkeep for the side to move runs before phase 12 and the resume.
        game.runTurnLoop();

        game.setPhase(12);
        game.resumeGame();
    }
}
