/*
 * Shows the user a fixed warning on the given MapScreen when a saved game fails to load; the
 * builder reference is stored but never read.
 */
package com.evranex.scenario;

import com.evranex.view.MapScreen;

class LoadErrorWarning implements Runnable {
    final SavableScenarioBuilder scenarioBuilder;
    final MapScreen listener;

    LoadErrorWarning(SavableScenarioBuilder scenarioBuilder, MapScreen listener) {
        this.scenarioBuilder = scenarioBuilder;
        this.listener = listener;
    }

    @Override
	public void run() {
        listener.showMessage("Warning: Encountered problems while loading a saved game.");
    }
}
