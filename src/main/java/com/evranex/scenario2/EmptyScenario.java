/*
 * Placeholder scenario with no data: it permits no unit and returns null from all four data
 * getters, so callers must handle null.
 */
package com.evranex.scenario2;

public class EmptyScenario extends ScenarioBase {
	@Override
	public boolean isUnitAllowed(int armId) {
		return false;
	}

	@Override
	public String[] getFactions() { return null; }
	@Override
	public String[] getDiplomacy() { return null; }
	@Override
	public String[] getTownOwners() { return null; }
	@Override
	public String[] getTerrainMap() { return null; }
}
