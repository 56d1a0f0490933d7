/*
 * Base class for scenarios: subclasses supply factions, diplomacy, town owners, terrain and unit
 * rules, while this class stores texts, properties, victory conditions and 64 one-shot flags. Text
 * getters prefer an engine resource id when one is set, meaning not -1, and otherwise fall back to
 * the strings given through the setters.
 */
package com.evranex.scenario2;

import com.evranex.b.GameEngine2;

import java.util.HashMap;

public abstract class ScenarioBase {
	private String title;
	private String shortDescription;
	private String briefing;
	private final HashMap properties = new HashMap();
	/**
	 * setFlag ignores ids outside 0 to 63, and isFlagSet reads them as false.
	 */
	private boolean[] flags = new boolean[64];
	public boolean enabled = true;
	protected int formatVersion = 1;
	protected int briefingId = -1;
	protected int multiplayerBriefingId = -1;
	protected int shortDescriptionId = -1;
	private String[] objectives = new String[0];
	private String[] hints = new String[0];
	private String[] victoryConditions = null;

	public ScenarioBase() {
		for (int i = 0; i < 64; i++) {
			setFlag(i, false);
		}
	}

	public void setFlag(int flagId, boolean value) {
		if (flagId >= 0 && flagId < 64)
			flags[flagId] = value;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * When the engine's message level is 0 the value is discarded, so getProperty then returns
	 * null for that key.
	 */
	public void setProperty(String key, Object value) {
		if (GameEngine2.getInstance().getMessageLevel() != 0) {
			properties.put(key, value);
		}
	}

	public void setVictoryConditions(String[] conditions) {
		victoryConditions = conditions;
	}
	
	public abstract boolean isUnitAllowed(int armId);
	public abstract String[] getFactions();

	/**
	 * Returns flag text only once: the first call sets the flag and returns getFlagText, and later
	 * calls return null. For an id outside 0 to 63 the flag never sticks, so the text is returned
	 * on every call.
	 */
	public String consumeFlagText(int id) {
		if (!isFlagSet(id)) {
			setFlag(id, true);
			return getFlagText(id);
		}
		return null;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	
	public abstract String[] getDiplomacy();

	public void setBriefing(String briefing) {
		this.briefing = briefing;
	}

	public boolean isFlagSet(int id) {
		return id >= 0 && id < 64 ? flags[id] : false;
	}
	
	public abstract String[] getTownOwners();

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public String getFlagText(int flagId) {
		return null;
	}
	
	public abstract String[] getTerrainMap();

	public String[] getAliases() {
		return new String[0];
	}

	public String getShortDescription() {
		return shortDescriptionId != -1 ? GameEngine2.getInstance().getStatusText(shortDescriptionId) : shortDescription;
	}

	public String getBriefing() {
		if (briefingId != -1) {
			GameEngine2 engine = GameEngine2.getInstance();
			return engine.isMultiplayer() ? engine.getStatusText(multiplayerBriefingId) : engine.getStatusText(briefingId);
		} else {
			return briefing;
		}
	}
	
	public String[] getObjectives() {
		return objectives;
	}
	
	public String[] getHints() {
		return hints;
	}
	
	public String[] getVictoryConditions() {
		return victoryConditions;
	}

	public void onStart() {
	}
}
