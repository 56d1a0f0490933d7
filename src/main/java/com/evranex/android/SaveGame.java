package com.evranex.android;

import android.content.SharedPreferences;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.b.StandardRulesGame;
import com.evranex.game.faction.Faction;
import com.evranex.game.faction.TerrainMap;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.terrain.Unit;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.graphics.Viewport;
import com.evranex.view.MapScreen;

import java.util.Collection;
import java.util.Vector;

/**
 * A class that marshals game state data into and out of a SharedPreferences object.
 */
public class SaveGame {
  /**
   * The game and map references are taken once, here; if getInstance later returns another object,
   * this handler keeps reading and writing the one it captured.
   */
  private final GameEngine2 game;
  private final GameMap map;
  private final ScenarioBuilder view;
  
  /**
   * Creates a save game handler.
   * 
   * @param view ScenarioBuilder  used to rebuild the scenario and the map
   */
  public SaveGame(ScenarioBuilder view) {
    game = GameEngine2.getInstance();
    map = GameMap.getInstance();
    this.view = view;
  }
  
  /**
   * Saves players' turn+control state to a save slot.
   * 
   * @param prefs SharedPreferences.Editor  where to save to
   * @param key String  base key into the shared preferences file
   */
  private void saveGameState(SharedPreferences.Editor prefs,
      String key)
  {
    // Every key is the slot prefix plus a fixed name, e.g. slot 2 gives "slot2_savegame_year". Key
    // names and getters differ (the turn number goes under savegame_year). loadGameState restores
    // each key through the setter named after the key, so renaming a key means changing both
    // sides.
    prefs.putBoolean(key + "savegame_is_multiplayer", game.isMultiplayer());
    // The current player is written here but read back only in loadMap, and only for multiplayer
    // games.
    prefs.putInt(key + "savegame_current_player", game.getCurrentPlayerIndex());
    prefs.putInt(key + "savegame_year", game.getTurnNumber());
    prefs.putInt(key + "savegame_scenario_number", game.getScenarioNumber());
    prefs.putInt(key + "savegame_campaign_number", game.getCampaignNumber());
    prefs.putInt(key + "savegame_tutorial_step", game.getMessageLevel());
    prefs.putInt(key + "savegame_difficulty", game.getDifficulty());
  }
  
  /**
   * Saves map coordinates info to a save slot.
   * 
   * @param prefs SharedPreferences.Editor  where to save to
   * @param key String  base key into the shared preferences file
   * @param view MapScreen  last known screen position reference
   */
  private void saveViewState(SharedPreferences.Editor prefs, String key,
      MapScreen view)
  {
    float plx = view.getX();
    float ply = view.getY();
    prefs.putFloat(key + "mapoffset_x", plx);
    prefs.putFloat(key + "mapoffset_y", ply);
    prefs.putFloat(key + "zoomfactor", view.getTileSize());
  }
  
  /**
   * Loads players' turn+control state from a save slot.
   * 
   * @param prefs SharedPreferences  where to load from
   * @param key String  base key into the shared preferences file
   */
  private void loadGameState(SharedPreferences prefs,
      String key)
  {
    // These defaults apply when the slot lacks the key: year 1, scenario 1, campaign 1, tutorial
    // step 0, difficulty 2.
    game.setMultiplayer(prefs.getBoolean(key + "savegame_is_multiplayer", false));
    game.setTurnNumber(prefs.getInt(key + "savegame_year", 1));
    game.setScenarioNumber(prefs.getInt(key + "savegame_scenario_number", 1));
    game.setCampaignNumber(prefs.getInt(key + "savegame_campaign_number", 1));
    game.setMessageLevel(prefs.getInt(key + "savegame_tutorial_step", 0));
    game.setDifficulty(prefs.getInt(key + "savegame_difficulty", 2));
  }
  
  /**
   * Loads map coordinates info from a save slot.
   * 
   * @param prefs SharedPreferences  where to load from
   * @param key String  base key into the shared preferences file
   * @param view Viewport  current screen position reference
   */
  private void loadViewState(SharedPreferences prefs, String key,
      Viewport view)
  {
    // A slot without view keys yields offsets of 0 and a zoom factor of 0.
    float plx = prefs.getFloat(key + "mapoffset_x", 0);
    float ply = prefs.getFloat(key + "mapoffset_y", 0);
    // Both calls take the map height, so this must run after loadMap has applied the loaded map's
    // size.
    view.setTileSize(prefs.getFloat(key + "zoomfactor", 0), map.getHeight());
    view.setPosition(plx, ply, map.getHeight());
  }
  
  /**
   * Saves map and scenario data to a save slot.
   * 
   * @param scenario ScenarioBase  all scenario data
   * @param prefs SharedPreferences.Editor  where to save to
   * @param key String  base key into the shared preferences file
   */
  private void saveMap(ScenarioBase scenario,
      SharedPreferences.Editor prefs, String key)
  {
    final int mwidth = map.getWidth();
    final int mheight = map.getHeight();
    
    prefs.putInt(key + "map_mapwidth", mwidth);
    prefs.putInt(key + "map_mapheight", mheight);
    
    // First, the terrain map; odd rows are indented and hold the odd columns
    for (int j = 0; j < 2*mheight; j++) {
      int startloc = (j & 1);
      StringBuffer row = new StringBuffer();

      if (startloc != 0) {
        row.append("  ");
      }
      for (int i = 0; i < mwidth; i += 2)
      {
        char c;
        switch (map.getTerrain(i + startloc, j/2)) {
        case 0:
          c = '_';
          break;
        case 1:
          c = '.';
          break;
        case 2:
          c = '^';
          break;
        case 3:
          c = '~';
          break;
        case 4:
          c = '/';
          break;
        case 5:
          c = '%';
          break;
        case 6:
          c = ':';
          break;
        // Terrain values outside 0 to 6 are written as a blank.
        default:
          c = ' ';
          break;
        }
        
        row.append(c + "   ");
      }
      prefs.putString(key + "map_" + (j), row.toString());
    }
    
    // Road, rail, river and trench maps
    for (int j = 0; j < mheight; j++) {
      StringBuffer row = new StringBuffer();
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = map.isRoad(i,j) ? 'r' : ' ';
        row.append(c);
      }
      prefs.putString(key + "road_" + (j), row.toString());
    }
    for (int j = 0; j < mheight; j++) {
      StringBuffer row = new StringBuffer();
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = map.hasRail(i,j) ? '=' : ' ';
        row.append(c);
      }
      prefs.putString(key + "rails_" + (j), row.toString());
    }
    for (int j = 0; j < mheight; j++) {
      StringBuffer row = new StringBuffer();
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = map.isRiver(i,j) ? 'w' : ' ';
        row.append(c);
      }
      prefs.putString(key + "river_" + (j), row.toString());
    }
    for (int j = 0; j < mheight; j++) {
      StringBuffer row = new StringBuffer();
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = map.isTrench(i,j) ? 't' : ' ';
        row.append(c);
      }
      prefs.putString(key + "trench_" + (j), row.toString());
    }
    
    // finally, map exploration status data
    if (game.isMultiplayer()) {
      for (int i = 0; i < game.playerCount; i++) {
        // skip AI-controlled players
        if (scenario.isUnitAllowed(i)) {
          continue;
        }
        
        String color = "_player" + i;
        TerrainMap visiblemap = game.players[i].getVisibilityMap();
        for (int j = 0; j < mheight; j++) {
          StringBuffer rivmap = new StringBuffer();
          for (int k = 0; k < mwidth; k++) {
            rivmap.append(visiblemap.getTerrain(k, j));
          }
          prefs.putString(key + "discovered_" + color + (j),
              rivmap.toString());
        }
      }
    }
    else {
      // Single-player saves store only player 0's map, under keys without a player suffix.
      TerrainMap visiblemap = game.players[0].getVisibilityMap();
      for (int j = 0; j < mheight; j++) {
        StringBuffer rivmap = new StringBuffer();
        for (int k = 0; k < mwidth; k++) {
          rivmap.append(visiblemap.getTerrain(k, j));
        }
        prefs.putString(key + "discovered_" + (j),
            rivmap.toString());
      }
    }
  }
  
  /**
   * Loads players wars/alliances/details from a self-key'd save slot.
   * 
   * @param scenario ScenarioBase  builder stub to describe what human/AI players are involved
   * @param prefs SharedPreferences  where to load from
   * @param key String  base key into the shared preferences file
   */
  private void loadPlayers(ScenarioBase scenario, SharedPreferences prefs,
      String key)
  {
    // With no saved count, the default -1 makes the array allocation throw
    // NegativeArraySizeException, so loading an empty slot fails here.
    game.playerCount = prefs.getInt(key + "players", -1);
    game.players = new Faction[game.playerCount];
    
    // load player data
    for (int i = 0; i < game.playerCount; i++) {
      // All per-player keys use "name" + index as a prefix, e.g. "slot0_name1color" for player 1's
      // color.
      String playerKey = "name" + i;
      
      game.players[i] = new Faction(i);
      
      // load player configuration/information
      Faction player = game.players[i];
      player.setNames(prefs.getString(key + playerKey + "name", "error"),
          prefs.getString(key + playerKey + "adjective", "error"));
      player.setColor(prefs.getInt(key + playerKey + "color", 0x88888888));
      player.setGold(prefs.getInt(key + playerKey + "gold", 0));
      if (scenario.isUnitAllowed(i)) {
        ScenarioBuilder.configure(game.players[i]);
      }
      else {
        player.setAi(null);
      }
    }
    
    // load wars and alliances
    for (int i = 0; i < game.playerCount; i++) {
      String playerKey = "name" + i;
      
      Faction player = game.players[i];
      
      // Character j is the relation to player j: 'W' war, 'A' alliance, anything else neutral. The
      // default is a run of 'N', so a player without this key is neutral toward everyone while the
      // count fits that string's length. Past that length, charAt throws.
      String wars = prefs.getString(key + playerKey + "wars_and_alliances",
          "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN");
      for (int j = 0; j < game.playerCount; j++) {
        Faction target = game.players[j];
        if (wars.charAt(j) == 'W') {
          game.setEnemies(player, target);
        }
        else if (wars.charAt(j) == 'A') {
          game.linkFactions(player, target);
        }
      }
    }
  }
  
  /**
   * Saves scenario trigger states to a save slot.
   * 
   * @param prefs SharedPreferences.Editor  where to save to
   * @param key String  base key into the shared preferences file
   */
  private void saveScenarioTriggers(SharedPreferences.Editor prefs, String key) {
    ScenarioBase eventlog = game.getEventLog();
    // Exactly 64 flags, indices 0 to 63; save and load must use the same count. Missing keys load
    // as false.
    for (int i = 0; i < 64; i++) {
      prefs.putBoolean(key + "savegame_scenario_trigger" + i,
          eventlog.isFlagSet(i));
    }
  }
  
  /**
   * Loads scenario trigger states from a save slot.
   * 
   * @param prefs SharedPreferences  where to load from
   * @param key String  base key into the shared preferences file
   */
  private void loadScenarioTriggers(SharedPreferences prefs, String key) {
    ScenarioBase eventlog = game.getEventLog();
    for (int i = 0; i < 64; i++) {
      eventlog.setFlag(i, prefs.getBoolean(key + "savegame_scenario_trigger" + i, false));
    }
  }
  
  /**
   * Loads terrain and exploration data from a self-key'd save slot.
   * 
   * @param scenario ScenarioBase  builder stub to describe what human/AI players are involved
   * @param prefs SharedPreferences  where to load from
   * @param key String  base key into the shared preferences file
   */
  private void loadMap(ScenarioBase scenario, SharedPreferences prefs,
      String key)
  {
    // load map
    int mwidth = prefs.getInt(key + "map_mapwidth", -1);
    // A missing size gives -1, so the loops below run zero times and buildScenario receives an
    // empty row array.
    int mheight = prefs.getInt(key + "map_mapheight", -1);
    Vector<String> rows = new Vector<String>();
    // Rows go to buildScenario in the order and layout saveMap wrote them.
    for (int i = 0; i < mheight * 2; i++) {
      String row;
      row = prefs.getString(key + "map_" + (i), "");
      rows.add(row);
    }
    String[] maprows = new String[rows.size()];
    for (int i = 0; i < rows.size(); i++) {
      maprows[i] = (String) rows.get(i);
    }
    view.buildScenario(null, maprows);
    
    // deposit roads, rails, rivers and trenches
    for (int j = 0; j < mheight; j++) {
      // A row shorter than the width makes charAt throw StringIndexOutOfBoundsException; this
      // includes a missing key, which yields "".
      String roads = prefs.getString(key + "road_" + (j), "");
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = roads.charAt(i);
        map.setRoad(i,j, (c == 'r'));
      }
    }
    for (int j = 0; j < mheight; j++) {
      String rails = prefs.getString(key + "rails_" + (j), "");
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = rails.charAt(i);
        map.setRail(i,j, (c == '='));
      }
    }
    for (int j = 0; j < mheight; j++) {
      String rivers = prefs.getString(key + "river_" + (j), "");
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = rivers.charAt(i);
        map.setRiver(i,j, (c == 'w'));
      }
    }
    for (int j = 0; j < mheight; j++) {
      String trenchs = prefs.getString(key + "trench_" + (j), "");
      for (int i = 0; i < mwidth; i += 1)
      {
        char c = trenchs.charAt(i);
        map.setTrench(i,j, (c == 't'));
      }
    }

    // The rebuild calls come only after every cell of all four overlays has been set.
    map.rebuildRoads();
    map.rebuildRails();
    map.rebuildRivers();
    map.rebuildTrenches();
    
    // load exploration data
    if (game.isMultiplayer()) {
      // restore the current player
      int currentPlayer = prefs.getInt(key + "savegame_current_player", 0);
      game.setCurrentPlayer(currentPlayer);
      
      // load each human player's exploration data
      for (int i = 0; i < game.playerCount; i++) {
        // skip AI-controlled players
        if (scenario.isUnitAllowed(i)) {
          continue;
        }
        
        String color = "_player" + i;
        TerrainMap visiblemap = game.players[i].getVisibilityMap();
        visiblemap.clear();
        for (int j = 0; j < mheight; j++) {
          String rivmap = prefs.getString(key + "discovered_" + color + (j),
              "");
          for (int k = 0; k < mwidth; k++) {
            // One character per cell, e.g. '7' becomes 7.
            visiblemap.setTerrain(k, j, rivmap.charAt(k) - '0');
          }
        }
      }
    }
    else {
      game.setCurrentPlayer(0);
      TerrainMap visiblemap = game.players[0].getVisibilityMap();
      visiblemap.clear();
      for (int j = 0; j < mheight; j++) {
        String rivmap = prefs.getString(key + "discovered_" + (j), "");
        for (int k = 0; k < mwidth; k++) {
          visiblemap.setTerrain(k, j, rivmap.charAt(k) - '0');
        }
      }
    }
  }
  
  /**
   * Saves players wars/alliances/details to a save slot.
   * 
   * @param prefs SharedPreferences.Editor  where to load to
   * @param key String  base key into the shared preferences file
   */
  private void savePlayers(SharedPreferences.Editor prefs, String key)
  {
    // save player data
    prefs.putInt(key + "players", game.playerCount);
    
    for (int i = 0; i < game.playerCount; i++) {
      String playerKey = "name" + i;
      Faction player = game.players[i];
      
      // save player configuration
      prefs.putString(key + playerKey + "name", player.getName());
      prefs.putString(key + playerKey + "adjective", player.getAdjective());
      prefs.putInt(key + playerKey + "color", player.getColor());
      prefs.putInt(key + playerKey + "gold", player.getGold());
      
      // save wars
      String wars = "";
      // One character per player in index order, including the player itself. War is checked
      // before alliance, so a pair that is both saves as 'W'.
      for (int j = 0; j < game.playerCount; j++) {
        Faction target = game.players[j];
        if (player.isEnemy(target)) {
          wars += "W";
        }
        else if (player.isAlly(target)) {
          wars += "A";
        }
        else {
          wars += "N";
        }
      }
      prefs.putString(key + playerKey + "wars_and_alliances", wars);
    }
  }
  
  /**
   * Loads town data from a self-key'd save slot.
   * 
   * @param prefs SharedPreferences  where to load from
   * @param key String  base key into the shared preferences file
   */
  private void loadTowns(SharedPreferences prefs, String key)
  {
    // load town data of each player
    for (int i = 0; i < game.playerCount; i++) {
      String playerKey = "name" + i;
      
      // Towns are numbered from 1 to the saved count, matching saveTowns, which increments before
      // writing. A missing count defaults to -1 and loads no towns.
      int towns = prefs.getInt(key + playerKey + "towns", -1);
      for (int j = 1; j <= towns; j++) {
        // load town
        final String name = prefs.getString(key + playerKey + "town_name" + j,
            "error");
        final String flavor = prefs.getString(key + playerKey + "town_flavor" + j,
            "error");
        final int x = prefs.getInt(key + playerKey + "town_x" + j, -1);
        final int y = prefs.getInt(key + playerKey + "town_y" + j, -1);
        final int size = prefs.getInt(key + playerKey + "town_size" + j, -1);
        final int value = prefs.getInt(key + playerKey + "town_gold" + j, 0);
        TargetInfo town = new TargetInfo(game.players[i], name, flavor);
        town.setRank(size);
        town.setColumnAndRow(x, y);
        town.setScore(value);
        map.setTarget(town.getColumn(),town.getRow(), town);
        game.players[i].addTarget(town);
      }
    }
  }
  
  /**
   * Saves town data to a save slot.
   * 
   * @param prefs SharedPreferences.Editor  where to load to
   * @param key String  base key into the shared preferences file
   */
  private void saveTowns(SharedPreferences.Editor prefs, String key)
  {
    for (int i = 0; i < game.playerCount; i++) {
      String playerKey = "name" + i;
      
      Collection<TargetInfo> towns = game.players[i].getTargets();
      prefs.putInt(key + playerKey + "towns", towns.size());
      int j = 0;
      for (TargetInfo town : towns) {
        // save town
        j++;
        prefs.putString(key + playerKey + "town_name" + j, town.getName());
        prefs.putString(key + playerKey + "town_flavor" + j, town.getTitle());
        prefs.putInt(key + playerKey + "town_x" + j, town.getColumn());
        prefs.putInt(key + playerKey + "town_y" + j, town.getRow());
        prefs.putInt(key + playerKey + "town_size" + j, town.getRank());
        prefs.putInt(key + playerKey + "town_gold" + j, town.getScore());
      }
    }
  }
  
  /**
   * Recreates every player's units from the slot; records are numbered from 1, as towns are.
   */
  private void loadMovables(SharedPreferences prefs, String key)
  {
    for (int i = 0; i < game.playerCount; i++) {
      String playerKey = "name" + i;
      Faction player = game.players[i];
      
      // load all unit records
      int movables = prefs.getInt(key + playerKey + "movables", -1);
      for (int j = 1; j <= movables; j++) {
        // get data object
        final int utype = prefs.getInt(key + playerKey +
            "movable_type" + j, -1);
        final int x = prefs.getInt(key + playerKey +
            "movable_x" + j, -1);
        final int y = prefs.getInt(key + playerKey +
            "movable_y" + j, -1);
        final int health = prefs.getInt(key + playerKey +
            "movable_health" + j, -1);
        final int remm = prefs.getInt(key + playerKey +
            "movable_remaining_moves" + j, 0);
        final int wins = prefs.getInt(key + playerKey +
            "movable_battles_won" + j, 0);
        final int kills = prefs.getInt(key + playerKey +
            "movable_units_killed" + j, 0);
        final boolean attack = prefs.getBoolean(key + playerKey +
            "movable_is_skirmished" + j, false);
        final boolean hasattack = prefs.getBoolean(key + playerKey +
            "movable_was_recently_skirmished" + j, false);
        final int flags = prefs.getInt(key + playerKey +
            "movable_flags" + j, 0);
        final String callsign = prefs.getString(key + playerKey +
            "movable_callsign" + j, null);
        
        // create alive units and populate them with data and position
        if (health > 0) {
          Unit obj = StandardRulesGame.createUnitOfType(utype, player);
          obj.setHealth(health);
          obj.setVictories(wins);
          obj.setEngagements(kills);
          obj.setRemainingMoves(remm);
          obj.setStatusFlags(flags);
          // If both attack flags are set, startAttack wins and finishAttack is not called.
          if (attack) {
            obj.startAttack();
          }
          else if (hasattack) {
            obj.finishAttack();
          }
          // Unnamed units were saved without a callsign key, so they receive null here.
          obj.setCustomName(callsign);
          obj.setPosition(x, y);
          map.addUnit(obj);
          player.addUnit(obj);
        }
      }
    }
  }
  
  /**
   * Writes each player's units in collection order under indices 1 to n. The type key holds
   * getRank(), which loadMovables passes to createUnitOfType.
   */
  private void saveMovables(SharedPreferences.Editor prefs, String key)
  {
    for (int i = 0; i < game.playerCount; i++) {
      String playerKey = "name" + i;
      
      Collection<Unit> movables = game.players[i].getUnits();
      prefs.putInt(key + playerKey + "movables", movables.size());
      int j = 0;
      for (Unit move : movables) {
        j++;
        // save unit data
        prefs.putInt(key + playerKey + "movable_type" + j,
            move.getRank());
        prefs.putInt(key + playerKey + "movable_x" + j,
            move.getX());
        prefs.putInt(key + playerKey + "movable_y" + j,
            move.getY());
        prefs.putInt(key + playerKey + "movable_health" + j,
            move.getHealth());
        prefs.putInt(key + playerKey + "movable_remaining_moves" + j,
            move.getRemainingMoves());
        prefs.putInt(key + playerKey + "movable_battles_won" + j,
            move.getVictories());
        prefs.putInt(key + playerKey + "movable_units_killed" + j,
            move.getEngagements());
        prefs.putInt(key + playerKey + "movable_flags" + j,
            move.getStatusFlags());
        prefs.putBoolean(key + playerKey +
            "movable_was_recently_skirmished" + j, move.canActNow());
        prefs.putBoolean(key + playerKey +
            "movable_is_skirmished" + j, move.isAttacking());
        String callsign = move.getCustomName();
        // The callsign key is written only for named units.
        if (callsign != null) {
          prefs.putString(key + playerKey + "movable_callsign" + j,
              move.getCustomName());
        }
        else {
          prefs.remove(key + playerKey + "movable_callsign" + j);
        }
      }
    }
  }
  
  /**
   * Requests the application reset itself to an empty state and to load
   * game state data from a save slot.  After calling this method, all
   * engine data and application state will be modified.
   * 
   * @param slot int  game slot to load from
   * @param view MapScreen  screen position reference to restore
   */
  public void loadSlot(int slot, MapScreen view) {
    // Requires the controller to be an AndroidController; any other controller throws
    // ClassCastException.
    AndroidController controller = (AndroidController) GameEngine.getInstance().getController();
    SharedPreferences prefs = controller.getPreferences();
    GameEngine engine = GameEngine.getInstance();
    // The order below matters. The game state supplies the numbers createScenario needs. Players
    // must exist before loadMap reads their visibility maps. Towns, units and the view load after
    // the map they use.
    engine.reset();  // prepare for state flush
    
    String key = "slot" + slot + "_";
    
    // load basics
    loadGameState(prefs, key);
    final int scenarioNumber = game.getScenarioNumber();
    final int campaignNumber = game.getCampaignNumber();
    ScenarioBase scenario = this.view.createScenario(campaignNumber, scenarioNumber);
    
    // restore the player objects
    loadPlayers(scenario, prefs, key);
    
    // load data elements
    loadMap(scenario, prefs, key);
    loadTowns(prefs, key);
    loadMovables(prefs, key);
    loadViewState(prefs, key, view);
    game.setScenario(scenario);
    // Trigger flags go into whatever game.getEventLog() returns once setScenario has run.
    loadScenarioTriggers(prefs, key);
    ScenarioBuilder.addVictoryConditions(scenario.getVictoryConditions());
    ScenarioBuilder.addScriptedEvents(scenario.getHints());
    
    game.updateAllPlayers();
    // Multiplayer loads freeze all players; single-player loads freeze only the current one.
    if (game.isMultiplayer()) {
      game.freezeAll();
    }
    else {
      game.freezeCurrent();
    }
    game.refreshMap();
  }
  
  /**
   * Requests the application save all data stored in the tagged block of data
   * for later reloading.
   * 
   * @param slot int  game slot to store to
   * @param view MapScreen  current screen position reference
   */
  public void saveSlot(int slot, MapScreen view) {
    AndroidController controller = (AndroidController) GameEngine.getInstance().getController();
    SharedPreferences prefs = controller.getPreferences();
    // All keys go into one editor and are committed once at the end, so nothing reaches the file
    // until every section is written.
    SharedPreferences.Editor editor = prefs.edit();
    
    // Keys are overwritten; only callsigns of unnamed units are removed. Loaders read only up to
    // the saved counts and sizes, so higher-numbered entries left from an earlier save are ignored.
    String key = "slot" + slot + "_";
    
    saveGameState(editor, key);
    saveScenarioTriggers(editor, key);
    savePlayers(editor, key);
    saveMap(game.getEventLog(), editor, key);
    saveTowns(editor, key);
    saveMovables(editor, key);
    saveViewState(editor, key, view);
    
    // commit writes synchronously on the calling thread.
    editor.commit();
  }
}
