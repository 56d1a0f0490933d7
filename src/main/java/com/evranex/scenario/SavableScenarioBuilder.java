/*
 * Ties scenario building to save slots, Android UI callbacks and a two-campaign layout.
 * loadScenario and saveScenario map a zero-based slot to a file name and run the stream through
 * ScenarioReaderWriter. An IOException does not propagate: a warning Runnable is posted to the
 * main looper, and the stack trace is printed. createUnit takes a unit from the shared
 * TerrainTable, attaches it to its faction and the map, and swaps the tile lookup between players
 * outside campaign 1. setupPlayer gives each faction its colour, flag and AI before buildScenario
 * places towns and units.
 */
package com.evranex.scenario;

import android.os.Handler;
import android.os.Looper;

import com.evranex.android.DebugLog;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

import java.io.IOException;

public abstract class SavableScenarioBuilder extends ScenarioBuilder {
    /**
     * Indexed by campaign minus one, so getScenarioCount(1) reads index 0 and returns 1, while
     * campaign 0 or 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] scenariosPerCampaign = {1, 1};
    /**
     * Static and shared by every builder; WarOpsScenarioBuilder.createScenarioData sets it, and
     * createUnit reads it to decide the player swap.
     */
    protected static int campaignNumber = 1;

    public SavableScenarioBuilder() {
        game = GameEngine2.getInstance();
        map = GameMap.create();
    }

    private String getSaveFileName(int i) {
        // Slots are zero-based, so slot 0 maps to "savegame_1.scenario".
        return "savegame_" + (i + 1) + ".scenario";
    }

    @Override
    public int getCampaignCount() {
        return 2;
    }

    @Override
    public int getScenarioCount(int campaign) {
        return scenariosPerCampaign[campaign - 1];
    }

    @Override
	protected Unit createUnit(char type, int targetX, int targetY, int playerId, int experience, int skill) {
        try {
            int id = playerId;
            // Outside campaign 1 the tile lookup swaps players 0 and 1, and any other id becomes
            // 0, while ownership below still uses the unswapped playerId; e.g. in campaign 2,
            // player 0 takes its tile with id 1.
            if (campaignNumber != 1) {
                if (playerId == 0) id = 1; else id = 0;
            }
            Unit u = sharedState.getTile(type, id);
            // A null tile is only logged here; the calls below then throw NullPointerException,
            // which the catch block logs with the coordinates and rethrows.
            if (u == null) {
                DebugLog.log("ScenarioBuilder", "cannot create unit of type '" + type + "' at x=" + targetX + " y=" + targetY + " for player " + playerId);
            }
            Unit unit2 = u;
            unit2.clearStatusFlags();
            unit2.setCustomName(null);
            unit2.setOwner(game.players[playerId]);
            unit2.setKills(game.players[playerId].getFlagTexture());
            unit2.setVictories(experience);
            unit2.setEngagements(skill);
            unit2.setPosition(targetX, targetY);
            game.players[playerId].addUnit(unit2);
            map.addUnit(unit2);
            return unit2;
        } catch (NullPointerException ne) {
            // Both catch blocks rethrow after logging, so the exception still reaches
            // buildScenario and startScenario.
            DebugLog.log("ScenarioBuilder", "Cannot build unit '" + type + "' at x=" + targetX + " y=" + targetY + " playerId=" + playerId + " " + ne);
            throw ne;
        } catch (ArrayIndexOutOfBoundsException ae) {
            DebugLog.log("ScenarioBuilder", "Cannot build unit '" + type + "' at x=" + targetX + " y=" + targetY + " playerId=" + playerId + " " + ae);
            throw ae;
        }
    }

	@Override
	public void loadScenario(int i, MapScreen listener) {
		String filename = getSaveFileName(i);
        DebugLog.log("ScenarioBuilder", "loadScenarioState: filename=" + filename);
        ScenarioReaderWriter read = null;
        try {
            read = GameEngine.getInstance().openStream(filename);
            read.load(listener);
            read.close();
            DebugLog.log("ScenarioBuilder", "Read total of " + read.bytesRead + " bytes");
        } catch (IOException ex) {
            // warn user about loading problems (e.g. corrupt file, io error)
            Handler handler = new Handler(Looper.getMainLooper());
            // The Handler is bound to the main looper, so showMessage runs on the main thread
            // whichever thread called loadScenario.
            handler.post(new LoadErrorWarning(this, listener));
            ex.printStackTrace();
            // read is still null when openStream itself threw, which is why the byte count is only
            // logged for a stream that was opened.
            if (ScenarioReaderWriter.logging && read != null) DebugLog.log("ScenarioBuilder", "Read total of " + read.bytesRead + " bytes before error");
        }
	}

    @Override
    protected void setupPlayer(ScenarioBase scenario, int playerId, String playerName) {
        String adjective = null;
        int color = 0;
        int flagStyle = 0;
        int flagIconId = 0;
        // Only "Poland" and "Germany" are recognised; any other name keeps colour 0, a null
        // adjective, flag style 0 and resource id 0.
        if (playerName.equals("Poland")) {
            color = 0xDDDDDD;
            adjective = "Polish";
            flagStyle = 257;
            flagIconId = R.drawable.ww2_flag_poland;
        } else if (playerName.equals("Germany")) {
            color = 0x888888;
            adjective = "German";
            flagStyle = 256;
            flagIconId = R.drawable.ww2_flag_germany;
        }
        game.players[playerId].setColor(color);
        game.players[playerId].setNames(playerName, adjective);
        game.players[playerId].setFlagStyle(flagStyle);
        game.players[playerId].setFlagResId(flagIconId);
        // The AI from configure is attached only when the scenario allows it for this player id.
        if (scenario.isUnitAllowed(playerId)) {
            configure(game.players[playerId]);
        }
    }

    @Override
    public void finishSetup() {
        // Tutorial step 1 applies only to round 1 of campaign 1 in single player; every other
        // start has no tutorial (step 0).
        if(game.getCampaignNumber() == 1 && game.getScenarioNumber() == 1 && !game.isMultiplayer()) {
            game.setMessageLevel(1);
        } else {
            game.setMessageLevel(0);
        }
    }

    @Override
    public void saveScenario(int i, final MapScreen listener) {
        String filename = getSaveFileName(i);
        DebugLog.log("ScenarioBuilder", "saveScenarioState: filename=" + filename);
        try {
            // Save failures take the same route as load failures but post SaveErrorWarning
            // instead.
            ScenarioReaderWriter write = GameEngine.getInstance().openAsset(filename);
            write.save(listener);
            write.close();
        } catch (IOException ex) {
            // let the user know that saving failed
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SaveErrorWarning(this, listener));
            ex.printStackTrace();
        }
    }

    public abstract ScenarioBase createScenarioData(int campaign, int i);

}
