/*
 * Builds a playable game from a ScenarioBase in a fixed sequence: reset the engine, record
 * campaign, scenario and turn, create factions and diplomacy, parse the text map into a GameMap
 * with towns, terrain features and units, then add victory conditions and scripted turn events.
 * Subclasses supply the scenario data, per-player setup and unit creation through the abstract
 * methods. Town names and unit names come from two label arrays that are read in map order through
 * running indices, which startScenario resets. After parsing, every connected area of passable
 * hexes gets a region number through a column-wise flood fill. Victory conditions and events are
 * read from flat string arrays as variable-length records.
 */
package com.evranex.scenario;

import com.evranex.android.DebugLog;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.ai.PlayerAI;
import com.evranex.ai.goal.GoalQueue;
import com.evranex.ai.goal.impl.DefaultGoal;
import com.evranex.ai.goals.PrioritizingStrategist;
import com.evranex.game.faction.Faction;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.game.scenario.orders.ConditionalMoveOrder;
import com.evranex.game.scenario.orders.MessageOrder;
import com.evranex.game.scenario.orders.TimedRecruitOrder;
import com.evranex.game.scenario.victory.ClearedVictory;
import com.evranex.game.scenario.victory.ControlRatioVictory;
import com.evranex.game.scenario.victory.EliminationVictory;
import com.evranex.game.scenario.victory.ExclusiveControlVictory;
import com.evranex.game.scenario.victory.RegionVictory;
import com.evranex.game.scenario.victory.VictoryConditions;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.TerrainTable;
import com.evranex.terrain.Unit;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.task.Ticker;
import com.evranex.view.MapScreen;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public abstract class ScenarioBuilder {

    protected GameMap map;
    protected GameEngine2 game;
    /**
     * Town labels taken from scenario.getTownOwners(), consumed two per town by nextLabel.
     */
    private String[] labels;
    /**
     * Unit names from scenario.getAliases(), consumed one per named unit by nextSecondaryLabel.
     */
    private String[] secondaryLabels;
    private int labelIndex;
    private int secondaryLabelIndex;
    /**
     * Static table shared by all builders; subclasses draw new units from it in createUnit.
     */
    public static TerrainTable sharedState = new TerrainTable();

    public abstract int getCampaignCount();

    public abstract int getScenarioCount(int campaign);

    protected abstract Unit createUnit(char type, int targetX, int targetY, int playerId, int experience, int skill);

    public abstract String getScenarioName(int campaign, int i);

    public void startScenario(int campaign, int scenarioNumber, boolean multiplayer, int difficultyFromIntent) {
		int difficulty = difficultyFromIntent;
		// A difficulty of 0 means "not given", so the stored difficulty is kept.
		if(difficultyFromIntent == 0 ) {
			difficulty = game.getDifficulty();
		} else {
			// a difficulty passed in overrides the stored one
			game.setDifficulty(difficulty);
		}
		DebugLog.log("ScenarioBuilder", "difficulty="+difficulty);
        // Resetting first clears the previous game before any new state is written.
        GameEngine.getInstance().reset();
        game.setMultiplayer(multiplayer);
        // Restarting the label indices makes each scenario read its town and unit names from the
        // first entry.
        labelIndex = 0;
        secondaryLabelIndex = 0;
        game.setCampaignNumber(campaign);
        game.setScenarioNumber(scenarioNumber);
        game.setTurnNumber(1);
        game.setCurrentPlayer(0);
        ScenarioBase scenario = createScenario(campaign, scenarioNumber);
        game.setScenario(scenario);
        // Players must exist before buildScenario, since towns and units index game.players by the
        // player digit in the map.
        initPlayers(scenario);
        buildScenario(scenario, null);
        game.updateAllPlayers();
        game.soundEnabled = scenario.enabled;
        game.freezeAiPlayers();
        game.thawAiPlayers();
        game.refreshMap();
        // Runs after the map is built because "ownerOfTown" conditions look up towns that
        // buildScenario created.
        addVictoryConditions(scenario.getVictoryConditions());
        addScriptedEvents(scenario.getHints());
        for (int i = 0; i < game.playerCount; i++) {
            String player = "Player " + (i + 1);
            DebugLog.log("ScenarioBuilder", player + ": strength=" + game.players[i].getStrength());
        }
        // Last step, so a subclass can override choices made above, such as the message level set
        // to 0 in initPlayers.
        finishSetup();
    }

    public abstract void loadScenario(int campaign, MapScreen listener);

    public abstract ScenarioBase createScenario(int campaign, int scenario);

    protected abstract void setupPlayer(ScenarioBase scenario, int playerId, String playerName);

    public void buildScenario(ScenarioBase scenario, String[] map1) {
        // The map1 argument is used only when scenario is null; otherwise the scenario's terrain
        // map and labels replace it.
        String[] map = map1;
        if (scenario != null) {
            map = scenario.getTerrainMap();
            labels = scenario.getTownOwners();
            secondaryLabels = scenario.getAliases();
        }

        // determine map dimensions
        int height = map.length / 2;
        // Each hex takes four characters and a line holds every other column, so a 40-character
        // line has 10 hexes in columns 0, 2 … 18, giving width 20.
        int width = map[0].length() / 2;

        // prepare GameMap object
        this.map = GameMap.create();
        this.map.setSize(width, height);

        // odd lines are indented by two characters and hold the odd columns
        int i = 0;
        for (int row = 0; row < map.length; row++) {
            int c = 0;
            // Odd lines start at column 1 and advance by 2, interleaving with the even line of the
            // same row i.
            if (row % 2 != 0) c = 1;

            String s = map[row];
            if (c == 1) {
                s = s.substring(2);
            }

            // each hex is described by four characters
            for (int s0 = 0; s0 < s.length(); s0 += 4) {
                String t = s.substring(s0, s0 + 4);

                // Character 0 is terrain; any character not listed keeps value 0, the same as '_'.
                char terrain = t.charAt(0);
                int ch2 = 0;
                if (terrain == '_') ch2 = 0;
                if (terrain == '~') ch2 = 3;
                if (terrain == '/') ch2 = 4;
                if (terrain == '.') ch2 = 1;
                if (terrain == '^') ch2 = 2;
                if (terrain == '%') ch2 = 5;
                if (terrain == ',') ch2 = 31;
                if (terrain == ':') ch2 = 6;
                if (terrain == '+') ch2 = 32;
                this.map.setTerrain(c, i, ch2);
                // Character 1 selects the cell contents; a space means terrain only, and
                // characters 2 and 3 are then not read.
                char ch = t.charAt(1);
                if (ch != ' ') {
                    char ch3 = t.charAt(2);
                    char ch4 = t.charAt(3);
                    if (ch == '#' || ch == '$') {
                        // Player digits are one-based, so '1' is player 0; the strength digit '2'
                        // gives rank 2 and income (2 + 1) * 5 = 15.
                        int playerId = ch3 - '1';
                        int strength = ch4 - '0';

                        // Each town consumes two labels in order, owner id then name, so the
                        // labels array must hold two entries per town in map reading order or
                        // nextLabel throws ArrayIndexOutOfBoundsException.
                        String townOwnerId = nextLabel();
                        String townName = nextLabel();
                        TargetInfo town = new TargetInfo(game.players[playerId], townOwnerId, townName);

                        town.setRank(strength);
                        // '#' and '$' both create a town; only '#' also lays a road.
                        if (ch == '#') this.map.setRoad(c, i, true);
                        game.players[playerId].setIncome((strength + 1) * 5);
                        town.setColumnAndRow(c, i);
                        this.map.setTarget(town.getX(), town.getY(), town);
                        game.players[playerId].addTarget(town);
                    } else if (ch == 'r') {
                        this.map.setRoad(c, i, true);
                        if (ch3 != ' ') {
                            if (ch3 == 'w') {
                                this.map.setRiver(c, i, true);
                            } else if (ch3 == '=') {
                                this.map.setRail(c, i, true);
                            } else if (ch3 == 't') {
                                this.map.setTrench(c, i, true);
                            } else {
                                // In the feature branches the unit type is in character 2 and the
                                // player digit in character 3, unlike the plain unit branch below,
                                // where the player is in character 2.
                                int player1 = ch4 - '1';
                                createUnit(ch3, c, i, player1, 0, 0);
                            }
                        }
                    } else if (ch == 't') {
                        this.map.setTrench(c, i, true);
                        if (ch3 != ' ') {
                            int player1 = ch4 - '1';
                            createUnit(ch3, c, i, player1, 0, 0);
                        }
                    } else if (ch == 'w') {
                        this.map.setRiver(c, i, true);
                        if (ch3 != ' ') {
                            if (ch3 == 'r') {
                                this.map.setRoad(c, i, true);
                            } else if (ch3 == '=') {
                                this.map.setRail(c, i, true);
                            } else {
                                int player1 = ch4 - '1';
                                createUnit(ch3, c, i, player1, 0, 0);
                            }
                        }
                    } else if (ch == '=') {
                        this.map.setRail(c, i, true);
                        if (ch3 != ' ') {
                            if (ch3 == 'r') {
                                this.map.setRoad(c, i, true);
                            } else {
                                int player1 = ch4 - '1';
                                String name = null;
                                // '!' places a unit of type 'D' named with the next secondary
                                // label.
                                if (ch3 == '!') {
                                    name = nextSecondaryLabel();
                                    ch3 = 'D';
                                }
                                Unit unit = createUnit(ch3, c, i, player1, 0, 0);
                                if (name != null) unit.setCustomName(name);
                            }
                        }
                    } else {
                        // Here character 1 is the unit type, character 2 the player digit, and
                        // character 3 a modifier: 'a' always places, 'b' never, 'y' only at
                        // difficulty 1, 'n' only at 2, 'N' at 1 or 2, 'h' only at 3, 'H' at 2 or
                        // 3.
                        int player1 = ch3 - '1';
                        if (ch4 == 'a') {
                            createUnit(ch, c, i, player1, 0, 0);
                        } else if (ch4 == 'b') {
                            // no unit is placed
                        } else if (ch4 == 'y') {
                            if (game.getDifficulty() == 1) {
                                createUnit(ch, c, i, player1, 0, 0);
                            }
                        } else if (ch4 == 'n') {
                            if (game.getDifficulty() == 2) {
                                createUnit(ch, c, i, player1, 0, 0);
                            }
                        } else if (ch4 == 'N') {
                            if (game.getDifficulty() == 2 || game.getDifficulty() == 1) {
                                createUnit(ch, c, i, player1, 0, 0);
                            }
                        } else if (ch4 == 'h') {
                            if (game.getDifficulty() == 3) {
                                createUnit(ch, c, i, player1, 0, 0);
                            }
                        } else if (ch4 == 'H') {
                            if (game.getDifficulty() == 3 || game.getDifficulty() == 2) {
                                createUnit(ch, c, i, player1, 0, 0);
                            }
                        } else {
                            boolean paratrooper = false;
                            boolean amphibious = false;
                            String name = null;
                            // '*', '@' and '!' name the unit from the secondary labels and then
                            // act as 'v', 'e' or no modifier.
                            if (ch4 == '*' || ch4 == '@' || ch4 == '!') {
                                name = nextSecondaryLabel();
                                if (ch4 == '*') {
                                    ch4 = 'v';
                                } else if (ch4 == '@') {
                                    ch4 = 'e';
                                } else {
                                    ch4 = ' ';
                                }
                            }
                            int experience = 0;
                            // 'v' gives experience 3; 'e' gives experience 3 and skill 3; 'p' and
                            // 'P' add status flags 1 and 2.
                            if (ch4 == 'v') experience = 3;

                            int skill = 0;
                            if (ch4 == 'e') {
                                experience = 3;
                                skill = 3;
                            }
                            if (ch4 == 'p') paratrooper = true;
                            if (ch4 == 'P') amphibious = true;
                            Unit unit = null;
                            // 's' places the unit only in single player and 'm' only in
                            // multiplayer; every other modifier places it unconditionally.
                            if (ch4 == 's') {
                                if (!game.isMultiplayer()) {
                                    unit = createUnit(ch, c, i, player1, experience, skill);
                                }
                            } else if (ch4 == 'm') {
                                if (game.isMultiplayer()) {
                                    unit = createUnit(ch, c, i, player1, experience, skill);
                                }
                            } else {
                                unit = createUnit(ch, c, i, player1, experience, skill);
                            }
                            if (paratrooper) unit.addStatusFlag(1);
                            if (amphibious) unit.addStatusFlag(2);
                            if (name != null) unit.setCustomName(name);
                        }
                    }
                }
                // Columns advance by two because the next hex on the same line is two columns
                // over.
                c += 2;
            }
            // The row index advances only after the odd line, once both halves of the row are
            // read.
            if (row % 2 == 1) i++;
        }

        // builds a debug dump of the map, which is not printed
        for (int y = 0; y < height; y++) {
            String row = "";
            for (int x = 0; x < width; x++) {
                row += this.map.getTerrain(x, y);
            }
        }

        // Refreshed after all terrain and contents are set and before region labelling reads
        // passability.
        this.map.refresh();

        // label regions for pathfinding
        labelRegions(this.map);
    }

    /**
     * Label each connected region of land using an integer label.
     * Disregarding hexes that are not passable,
     * find each region of contiguous hexes and assign a unique
     * region number to each.
     * @param map1 the map to label
     */

    static void labelRegions(GameMap map1) {
        int width = map1.getWidth();
        int height = map1.getHeight();

        // find regions of land and number them
        Collection nodesToFill = new Vector();
        // Region 0 marks an unlabelled hex, so labels start at 1; e.g. two separate land masses
        // get 1 and 2 in row-major order of their first hex.
        int region = 0; // increment before use, so indices start at 1
        for (int from = 0; from < height; from++) {
            for (int to = 0; to < width; to++) {
                // Only passable hexes not yet labelled seed a new region; each hex reached by a
                // fill is skipped here later.
                if(!map1.isPassable(to, from)) continue;
                if(map1.getRegion(to, from) != 0) continue;
                region++;
                HexNode node = new HexNode(to, from);
                nodesToFill.add(node);
                // The collection is empty again when floodFillRegion returns, so it is reused for
                // the next region.
                floodFillRegion(map1, region, nodesToFill);
            }
        }

        // builds a debug dump of the regions, which is not printed
        for (int y = 0; y < height; y++) {
            String row = "";
            for (int x = 0; x < width; x++) {
                int val = map1.getRegion(x, y);
                String append = "";
                if (val < 10) append = " ";
                row += " " + append + val;
            }
        }
    }

    /**
     * Adds the 4 neighbors in the columns to the left and right
     * of the given hex to the collection.
     * @param map1 is the map
     * @param x is the column
     * @param y is the row
     * @param nodesToFill output
     */
    private static void addNeighbors(GameMap map1, int x, int y, Collection nodesToFill) {
        // Row values come from TileRange.parityLimit for rows y and y + 1; the hexes directly
        // above and below in the same column are covered by the vertical scans in floodFillRegion.
        // Neighbours may be off the map and are filtered when taken from the queue.
        nodesToFill.add(new HexNode(x - 1, TileRange.parityLimit(x, y)));
        nodesToFill.add(new HexNode(x - 1, TileRange.parityLimit(x, y + 1)));
        nodesToFill.add(new HexNode(x + 1, TileRange.parityLimit(x, y)));
        nodesToFill.add(new HexNode(x + 1, TileRange.parityLimit(x, y + 1)));
    }

    /**
     * Scans the hex grid from the queued nodes and marks all connected
     * passable hexes that have no region yet with the given region.
     */
    private static void floodFillRegion(GameMap map1, int region, Collection nodesToFill) {
        int width = map1.getWidth();
        int height = map1.getHeight();

        while (!nodesToFill.isEmpty()) {
            // Takes the first queued node and removes it, so the collection works as a queue.
            Iterator iterator = nodesToFill.iterator();
            HexNode node = (HexNode)iterator.next();
            nodesToFill.remove(node);

            int x = node.getColumn();
            int y = node.getRow();

            // ignore when out of bounds
            if (x < 0 || y < 0) continue;
            if (x >= width || y >= height) continue;
            // an impassable queued hex connects nothing, so neither scan starts from it
            if (!map1.isPassable(x, y)) continue;

            // from starting point, first scan south
            for (int searchY = y; searchY < height; searchY++) {
                // if searching made it to an impassable hex, stop
                if(!map1.isPassable(x, searchY)) break;
                // if we found an already visited hex, stop searching
                if(map1.getRegion(x, searchY) != 0) break;

                // mark current hex
                map1.setRegion(x, searchY, region);

                // queue neighboring hexes for scanning later
                addNeighbors(map1, x, searchY, nodesToFill);
            }

            // from starting point, scan north
            for (int searchY = y - 1; searchY >= 0; searchY--) {
                // if searching made it to an impassable hex, stop
                if(!map1.isPassable(x, searchY)) break;
                // if we found an already visited hex, stop searching
                if(map1.getRegion(x, searchY) != 0) break;

                map1.setRegion(x, searchY, region);
                addNeighbors(map1, x, searchY, nodesToFill);
            }
        }
    }

    /**
     * Gives the faction an AI driven by a PrioritizingStrategist aimed at that faction; the
     * GoalQueue built here is not passed on.
     */
    public static void configure(Faction p) {
        GoalQueue queue = new GoalQueue();
        queue.addGoal(new DefaultGoal());
        Ticker strategist = new PrioritizingStrategist();
        PlayerAI ai = new PlayerAI(strategist); // connect the AI module with the strategist
        ai.setArea(p);
        strategist.setTarget(p);
        p.setAi(ai);
    }

    private void initPlayers(ScenarioBase scenario) {
        String[] factions = scenario.getFactions();
        String[] diplomacy = scenario.getDiplomacy();

        int factionCount = factions.length;
        // The array index equals the id given to each Faction, which the map's player digits and
        // the diplomacy lookups rely on.
        game.players = new Faction[factionCount];
        game.playerCount = factionCount;

        // configure players using faction names
        game.setMessageLevel(0);
        for (int i = 0; i < factionCount; i++) {
            game.players[i] = new Faction(i);
            setupPlayer(scenario, i, factions[i]);
        }

        // set up diplomatic relations from list
        for (int i = 0; i < diplomacy.length / 3; i++) {
            String faction1 = diplomacy[3 * i + 0];
            String hostile = diplomacy[3 * i + 1];
            String faction2 = diplomacy[3 * i + 2];

            Faction player1 = game.getFactionByName(faction1);
            Faction player2 = game.getFactionByName(faction2);
            if (hostile.equals("!")) {
                game.setEnemies(player1, player2);
            } else if (hostile.equals("=")) {
                game.linkFactions(player1, player2);
            }
        }
    }

    public static void addVictoryConditions(String[] conditions) {
        GameEngine2 game = GameEngine2.getInstance();
        // Records are faction, text, type, plus a town name for "ownerOfTown"; the index advances
        // inside the loop, so an unknown type consumes three entries and adds nothing.
        for (int i = 0; i < conditions.length; ) {
            String faction1 = conditions[i++];
            Faction player = game.getFactionByName(faction1);
            VictoryConditions victoryConditions = player.getVictoryConditions();
            String text = conditions[i++];
            String type = conditions[i++];
            if (type.equals("have75PercentOfVictoryPoints")) {
                victoryConditions.addCondition(new ControlRatioVictory(player, 75, text));
            } else if (type.equals("ownAllTowns")) {
                victoryConditions.addCondition(new ExclusiveControlVictory(player, text));
            } else if (type.equals("noEnemyTownsLeft")) {
                victoryConditions.addCondition(new EliminationVictory(player, text));
            } else if (type.equals("noEnemyUnitsOrTownsLeft")) {
                victoryConditions.addCondition(new ClearedVictory(player, text));
            } else if (type.equals("ownerOfTown")) {
                String townName = conditions[i++];
                TargetInfo town = game.findTargetByName(townName);
                // An unknown town name throws NullPointerException with campaign, scenario, town,
                // player and the known towns, instead of adding a condition without a town.
                if(town == null) {
                    String cities = game.describeCities();
                    throw new NullPointerException("town cannot be null (campaign="+game.getCampaignNumber()+", scenario="+game.getScenarioNumber()+", town='"+townName+"',player='"+faction1+"')"
                    +", towns="+cities);
                }
                victoryConditions.addCondition(new RegionVictory(player, text, town));
            }
        }
    }

    public static void addScriptedEvents(String[] events) {
        GameEngine2 game = GameEngine2.getInstance();
        Vector list = new Vector();
        // Records begin with turn, faction and action; the arguments after them are terrain, x, y
        // for "addUnit", percent, terrain, x, y for "addUnitRandomly", a message for
        // "displayMessage", faction and message id for "declareWar", and faction, percent and
        // message id for "declareWarRandomly".
        for (int i = 0; i < events.length; ) {
            String sTurn = events[i++];
            // Integer.parseInt throws NumberFormatException on a non-numeric turn, coordinate or
            // percent.
            int turn = Integer.parseInt(sTurn);
            String faction1 = events[i++];
            Faction player = game.getFactionByName(faction1);
            String action = events[i++];
            if (action.equals("addUnit")) {
                String terrain = events[i++];
                String sTargetX = events[i++];
                String sTargetY = events[i++];
                int targetX = Integer.parseInt(sTargetX);
                int targetY = Integer.parseInt(sTargetY);
                TimedRecruitOrder order = new TimedRecruitOrder(turn, player, terrain, targetX, targetY);
                list.add(order);
            } else if (action.equals("addUnitRandomly")) {
                String sChance = events[i++];
                int percent = Integer.parseInt(sChance);
                // The percent becomes a fraction, e.g. "25" gives 0.25f.
                float chance = percent / 100f;
                String terrain = events[i++];
                String sTargetX = events[i++];
                String sTargetY = events[i++];
                int targetX = Integer.parseInt(sTargetX);
                int targetY = Integer.parseInt(sTargetY);
                list.add(new TimedRecruitOrder(turn, chance, player, terrain, targetX, targetY));
            } else if (action.equals("displayMessage")) {
                String message = events[i++];
                list.add(new MessageOrder(turn, message));
            } else if (action.equals("declareWar")) {
                String faction2 = events[i++];
                Faction player2 = game.getFactionByName(faction2);
                String msgId = events[i++];
                list.add(new ConditionalMoveOrder(turn, player, player2, msgId));
            } else if (action.equals("declareWarRandomly")) {
                String faction2 = events[i++];
                Faction player2 = game.getFactionByName(faction2);
                String sChance = events[i++];
                int percent = Integer.parseInt(sChance);
                float chance = percent / 100f;
                String msgId = events[i++];
                list.add(new ConditionalMoveOrder(turn, chance, player, player2, msgId));
            }
        }
        // All collected orders replace the game's observers in one call.
        game.setObservers(list);
    }

    public void finishSetup() {
        // nothing done here
    }

    private String nextLabel() {
        // Post-increment returns the current label, then moves on.
        return labels[labelIndex++];
    }

    private String nextSecondaryLabel() {
        return secondaryLabels[secondaryLabelIndex++];
    }

    public abstract void saveScenario(int campaign, MapScreen listener);
}
