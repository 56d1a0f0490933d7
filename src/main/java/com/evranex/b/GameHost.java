/*
 * Declares the services a platform host supplies to the game: stored int and string values,
 * screens and views, formatted and resource strings, map listeners, title and subtitle, scenario
 * files opened or created by name, a cache to clear, a dialog, and pause, resume and save.
 */
package com.evranex.b;

import com.evranex.android.ResourceArray;
import com.evranex.view.MapScreen;
import com.evranex.help.SettingsScreen;
import com.evranex.scenario.ScenarioReaderWriter;
import com.evranex.terrain.Unit;

import java.io.FileNotFoundException;

public abstract class GameHost {
	public abstract int getStringValue(String key, int refValue);
	public abstract ResourceArray getScreen();
	public abstract ResourceArray getView(int requestId);
	public abstract String formatString(int iconId, Object... placeHolders);
	public abstract void setIntValue(int key, int value);
	public abstract void setLongValue(long value);
	public abstract void removeListener(MapScreen mapScreenView);
	public abstract void addListener(MapScreen mapScreenView, Unit unit);
	public abstract void addView(SettingsScreen settingsScreen);
	public abstract void setTitle(String title);
	public abstract String getStringResource(int resource);
	public abstract void removeView(SettingsScreen currentView);
	public abstract void setSubtitle(String subtitle);
	public abstract void setStringValue(String key, int value);
	public abstract ScenarioReaderWriter openFile(String fileName) throws FileNotFoundException;
	public abstract void clearCache();
	public abstract ScenarioReaderWriter createFile(String fileName) throws FileNotFoundException;
	public abstract void showDialog();
	public abstract void pauseGame();
	public abstract void resumeGame();
	public abstract void saveGame();
	
	/**
	 * Loads the named class and calls its no-argument constructor. The class must extend GameHost
	 * or the cast throws ClassCastException, and a class with no accessible no-argument
	 * constructor fails with one of the declared exceptions.
	 */
	static GameHost createHost(String hostClass) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		return (GameHost) Class.forName(hostClass).newInstance();
	}
	
	
}
