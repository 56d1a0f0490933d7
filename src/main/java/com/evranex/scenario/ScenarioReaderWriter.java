/*
 * Serializes a running game to a binary stream and rebuilds it in a fixed section order: header,
 * basic data, trigger flags, players, map, visibility, towns, units, victory conditions and
 * viewport. Every byte passes through writeByte or readByte, which keep two running sums and a
 * byte count. Integers are four little-endian bytes, and strings are a length prefix followed by
 * UTF-8 bytes. An instance wraps one stream, read by load or written by save, and close must
 * follow. On load, the map must be read before towns, units and visibility, and towns before
 * region victories, which look them up by name.
 */
package com.evranex.scenario;

import com.evranex.android.DebugLog;
import com.evranex.graphics.Viewport;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.b.UnitPlacer;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.game.faction.Faction;
import com.evranex.game.faction.TerrainMap;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.game.scenario.victory.ClearedVictory;
import com.evranex.game.scenario.victory.ControlRatioVictory;
import com.evranex.game.scenario.victory.EliminationVictory;
import com.evranex.game.scenario.victory.ExclusiveControlVictory;
import com.evranex.game.scenario.victory.RegionVictory;
import com.evranex.game.scenario.victory.TurnLimitVictory;
import com.evranex.game.scenario.victory.Victory;
import com.evranex.game.scenario.victory.VictoryConditions;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Save the state of a scenario to disk
 */
public class ScenarioReaderWriter {
    /**
     * Shared by every instance, but only save takes it, so two saves in one process never
     * interleave their writes.
     */
    private static final Object LOCK = new Object();
    /**
     * Switches the DebugLog tracing in each section on or off; it has no effect on the bytes read
     * or written.
     */
    static boolean logging = true;
    /**
     * Running sums for checksum(). A starts at 1 and B at 0, and both advance on every byte read
     * or written, so each instance reports a value for its own stream only.
     */
    private int checksumA = 1;
    private int checksumB = 0;
    /**
     * total number of bytes written when saving state
     */
    private int bytesWritten;
    /**
     * total number of bytes read when reading state
     */
    protected int bytesRead;
    /**
     * The constructor sets exactly one of input and output, so calling load on a writer or save on
     * a reader fails with NullPointerException at the first byte.
     */
    private InputStream input = null;
    private OutputStream output = null;
    private GameEngine2 game;
    /**
     * Set by readMap or writeMap. The visibility, town, unit and viewport steps use its size or
     * add to it, so it must be set before them.
     */
    private GameMap map = null;
    /**
     * Taken from the header by readHeader; readUnits reads the per-unit flag string only when this
     * exceeds 1.
     */
    private int formatVersion;
    private final int adlerModulus;

    /**
     * Reading side: wraps the file in a buffer, which close() later closes, and works on the
     * engine singleton whose state load overwrites.
     */
    public ScenarioReaderWriter(FileInputStream stream) {
        adlerModulus = 65521;
        game = GameEngine2.getInstance();
        input = new BufferedInputStream(stream);
        output = null;
    }

    /**
     * Writing side: writes go to a buffer, so close() must flush it or the tail of the file is
     * lost.
     */
    public ScenarioReaderWriter(FileOutputStream stream) {
        adlerModulus = 65521;
        game = GameEngine2.getInstance();
        output = new BufferedOutputStream(stream);
        input = null;
    }

    //N.B. anything loaded is supposed to be ww2 resource!
    public static int getFlagResId(String name) {
        // The reverse of getFlagName: the two known names give their drawable ids, and any other
        // name gives 0. readUnits calls this only with a non-empty name.
        if (name.equals("ww2_flag_poland")) {
            return R.drawable.ww2_flag_poland;
        } else if (name.equals("ww2_flag_germany")) {
            return R.drawable.ww2_flag_germany;
        }

        return 0;
    }

    /**
     * The argument is compared with the two flag drawable ids; writeUnits passes unit.getKills()
     * here. Any other value becomes the empty string, which readUnits treats as no flag.
     */
    public static String getFlagName(int kills) {
        if (kills == R.drawable.ww2_flag_poland) {
            return "ww2_flag_poland";
        } else if (kills == R.drawable.ww2_flag_germany) {
            return "ww2_flag_germany";
        }

        return "";
    }

    /**
     * Write a boolean as a byte using java
     * convention of 1 = true, 0 = false.
     *
     * @throws IOException
     */
    private void writeBoolean(boolean value) throws IOException {
        writeByte(!value ? 0 : 1);
    }

    /**
     * @return the Adler-32 checksum of the current written data
     */
    private int checksum() {
        // Puts B in the high 16 bits and A in the low 16 bits, so before any byte has been
        // processed it returns 1.
        return (checksumB << 16) | checksumA;
    }

    /**
     * Basic code for writing to a file. This is
     * the only method that actually writes to the stream, so
     * every other method's output consists of calls to
     * this method, either through writeInt() or directly.
     * Maintains checksum and a count of how many bytes have
     * been written.
     *
     * @param b -value to write as byte
     * @throws IOException
     */
    private void writeByte(int b) throws IOException {
        output.write(b);
        // Each sum is masked with 0xFFF1 after the addition, which clears bits 1 to 3 and
        // everything above bit 15, while the stream itself keeps only the low eight bits of b. For
        // example, from A=1 and B=0, writing 'S' (83) gives 84 & 0xFFF1 = 80, so A=80 and B=80.
        checksumA = (checksumA + b) & 0xFFF1;
        checksumB = (checksumB + checksumA) & 0xFFF1;
        bytesWritten++;
    }

    private void writeString(String s) throws IOException {
        // A null string is marked by writing the negated android.R.attr.dial constant as the
        // length. readString compares against the same expression, so the two must change
        // together.
        if (s == null) {
            // negative length marks a null string
            writeInt(-android.R.attr.dial);
        } else {
            // The prefix counts UTF-8 bytes, not chars: "Łódź" has 4 chars but 7 bytes.
            byte[] data = s.getBytes("UTF-8");
            writeInt(data.length);
            for (int i = 0; i < data.length; ++i) {
                writeByte(data[i]);
            }
        }
    }

    private int readByte() throws IOException {
        // read() returns 0 to 255, or -1 at end of stream. End of stream becomes an IOException,
        // so a truncated file stops the load instead of feeding -1 into later values.
        int c = input.read();
        if (c == -1) {
            throw new IOException("End of file reached");
        }
        // Applies the same masked update as writeByte, here to the unsigned value.
        checksumA = (checksumA + c) & 0xFFF1;
        checksumB = (checksumB + checksumA) & 0xFFF1;
        bytesRead++;
        return c;
    }

    /**
     * Write the 32-bit integer to a stream.
     * The value appears as four bytes in little endian order.
     *
     * @throws IOException
     */
    private void writeInt(int value) throws IOException {
        // Lowest byte first: writeInt(300) emits 44, 1, 0, 0, and writeInt(-1) emits 255 four
        // times.
        writeByte(value & 0xff);
        writeByte((value >> 8) & 0xff);
        writeByte((value >> 16) & 0xff);
        writeByte((value >> 24) & 0xff);
    }

    /**
     * Write the viewport position and tile size, each as the
     * four bytes of Float.floatToIntBits().
     *
     * @throws IOException
     */
    private void writeUiState(Viewport vp) throws IOException {
        float x = vp.getX();
        float y = vp.getY();
        // Storing the raw float bits keeps the exact float values through a save and load.
        writeInt(Float.floatToIntBits(x));
        writeInt(Float.floatToIntBits(y));
        writeInt(Float.floatToIntBits(vp.getTileSize()));
    }

    private void readUiState(Viewport vp) throws IOException {
        // x and y are read first but applied after the tile size. Both setters take the map
        // height, so readMap must have run before this.
        float x = Float.intBitsToFloat(readInt());
        float y = Float.intBitsToFloat(readInt());
        vp.setTileSize(Float.intBitsToFloat(readInt()), map.getHeight());
        vp.setPosition(x, y, map.getHeight());
    }

    private boolean readBoolean() throws IOException {
        // Any byte other than 1 reads as false, so 0 and a corrupt 2 both give false.
        return readByte() == 1;
    }

    /**
     * Read in four bytes as an integer using little endian
     * interpretation.
     *
     * @throws IOException
     */
    private int readInt() throws IOException {
        // Java evaluates the four reads left to right, which makes the first byte the lowest, and
        // the fourth byte shifted by 24 sets the sign bit. For example, 44, 1, 0, 0 gives 300, and
        // 255 four times gives -1.
        return ((readByte()) |
                (readByte() << 8) |
                (readByte() << 16) |
                (readByte() << 24));
    }

    /**
     * Read a length-prefixed UTF-8 string.
     *
     * @return the string, or null if the null marker was stored
     * @throws IOException
     */
    private String readString() throws IOException {
        int len = readInt();
        if (len == -android.R.attr.dial) {
            return null;
        }
        // Any negative length other than the marker makes this allocation throw
        // NegativeArraySizeException. A length of 0 gives the empty string, which is distinct from
        // null.
        byte[] data = new byte[len];
        for (int i = 0; i < len; ++i) {
            int b = readByte();
            data[i] = (byte) b;
        }
        return new String(data, "UTF-8");
    }

    private void writeHeader() throws IOException {
        // magic bytes, format version and header size
        writeByte('S');
        writeByte('G');
        writeByte('S');
        writeByte('F');
        writeInt(2);
        // 12 is the size of the header itself: four magic bytes plus two four-byte ints.
        writeInt(12);
    }

    private void readHeader() throws IOException {
        // The magic bytes are checked in order, so a file of another kind fails at its first
        // differing byte, before any section data is read.
        if ('S' != readByte()) {
            throw new IOException("Header error");
        }
        if ('G' != readByte()) {
            throw new IOException("Header error");
        }
        if ('S' != readByte()) {
            throw new IOException("Header error");
        }
        if ('F' != readByte()) {
            throw new IOException("Header error");
        }
        // Kept for readUnits; this writer always stores 2.
        formatVersion = readInt();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "savefile format version: " + formatVersion);
        }
        int headerSize = readInt();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "savefile format header size in bytes: " + headerSize);
        }
        // the header size is only logged
    }

    private void readBasicData() throws IOException {
        // Campaign and scenario numbers are set first because the controller builds the scenario
        // from them. The controller must be a SavableScenarioBuilder, or the cast fails with
        // ClassCastException.
        game.setCampaignNumber(readInt());                    //4 bytes: campaign
        game.setScenarioNumber(readInt());            //4 bytes: scenario number
        SavableScenarioBuilder builder = (SavableScenarioBuilder) game.getController();
        ScenarioBase scenario = builder.createScenarioData(game.getCampaignNumber(), game.getScenarioNumber());
        game.setScenario(scenario);
        // The first string is the one writeBasicData stores from getScenarioName; on load it
        // becomes the event log title.
        game.getEventLog().setTitle(readString());
        game.getEventLog().setShortDescription(readString());
        game.getEventLog().setBriefing(readString());
        boolean isMultiplayer = readBoolean();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "multiplayer supported: " + isMultiplayer);
        }
        // The order here matches writeBasicData field for field: three strings, one boolean byte,
        // then turn, message level and difficulty.
        game.setMultiplayer(isMultiplayer);
        game.setTurnNumber(readInt());                //4 byte: current turn
        game.setMessageLevel(readInt());            //4 byte: message level
        game.setDifficulty(readInt());                //4-byte: difficulty
    }

    private void writeBasicData() throws IOException {
        writeInt(game.getCampaignNumber());                    //4 bytes: campaign
        writeInt(game.getScenarioNumber());            //4 bytes: scenario number
        // The name is computed at save time from the campaign and scenario numbers, not taken from
        // the event log title.
        writeString(game.getController().getScenarioName(game.getCampaignNumber(), game.getScenarioNumber()));    //variable-length string: scenario name
        writeString(game.getEventLog().getShortDescription());                    //variable-length string: short description
        writeString(game.getEventLog().getBriefing());                                //variable-length string: briefing
        boolean isMultiplayer = game.isMultiplayer();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "multiplayer supported: " + isMultiplayer);
        }
        writeBoolean(isMultiplayer);                                                //1 byte: whether this is multiplayer
        writeInt(game.getTurnNumber());                //4 byte: current turn
        writeInt(game.getMessageLevel());            //4 byte: message level
        writeInt(game.getDifficulty());                //4-byte: difficulty
    }

    // player data
    private void readPlayers() throws IOException {
        // playerCount is set on the engine before any faction exists, and the players array is
        // replaced rather than reused.
        game.playerCount = readInt();        //4-byte: number of players
        int activePlayer = readInt();        //4-byte: active player number
        // Every faction is created before the main loop because player i's relationship row also
        // refers to players with higher indexes.
        game.players = new Faction[game.playerCount];
        for (int i = 0; i < game.playerCount; ++i) {
            game.players[i] = new Faction(i);
        }
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            String name = readString();        // variable-length string
            String nation = readString();        // variable-length string
            int aiLevel = readInt();            // 4-byte: player AiLevel
            int gold = readInt();                // 4-byte: amount of gold player owns
            int victoryPoints = readInt();        // 4-byte: victory points
            readString();                        // variable-length string, unused
            boolean isHuman = readBoolean();    // 1 byte: whether the player is human

            // colour, flag and names come from the scenario's player setup, as at the start
            game.getController().setupPlayer(game.getEventLog(), i, name);
            // Runs after setupPlayer, so the saved name and nation are applied last.
            player.setNames(name, nation);
            player.setAiLevel(aiLevel);
            player.setGold(gold);
            // A stored 0 is skipped, leaving the victory points as construction and setupPlayer
            // set them.
            if (victoryPoints != 0) {
                player.setVictoryPoints(victoryPoints);
            }
            // create a new AI
            if (!isHuman) {
                // The human flag was saved as getAi() == null, so a player with no AI at save time
                // loads as human, and a computer player gets a new AI from
                // ScenarioBuilder.configure.
                ScenarioBuilder.configure(game.players[i]);
            } else {
                // settings for human players
                player.setAi(null);
            }

            for (int j = 0; j < game.playerCount; ++j) {
                Faction player2 = game.players[j];
                // This is row i of a playerCount-by-playerCount table: 1 links the pair, 2 makes
                // them enemies, and 0 or any other value changes nothing. Both directions are
                // stored, so each pair is applied from both sides.
                int relationship = readInt();    // 4 bytes
                switch (relationship) {
                    case 1:
                        game.linkFactions(player, player2);
                        break;
                    case 2:
                        game.setEnemies(player, player2);
                        break;
                }
            }
        }
        // The active player is set only after every faction and its relations exist.
        game.setCurrentPlayer(activePlayer);
    }

    private void writePlayers() throws IOException {
        writeInt(game.playerCount);                    // 4 bytes
        // The count and the current index come before the per-player records, as readPlayers
        // expects.
        writeInt(game.getCurrentPlayerIndex());    // 4 bytes
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            writeString(player.getName());                    // variable bytes
            // The adjective fills the slot that readPlayers reads as the nation.
            writeString(player.getAdjective());            // variable bytes
            writeInt(player.getAiLevel());                    // 4 bytes
            writeInt(player.getGold());                        // 4 bytes
            writeInt(player.getVictoryPoints());            // 4 bytes
            writeString("");                                        // unused
            // True means the player has no AI, which readPlayers reads as human.
            writeBoolean(player.getAi() == null);			// 1 byte
            for (int j = 0; j < game.playerCount; ++j) {
                Faction player2 = game.players[j];
                // Ally is tested before enemy, so a pair that is both is saved as 1. Each player
                // writes one value for every player, itself included.
                if (player.isAlly(player2)) {
                    writeInt(1);        // 4 bytes
                } else if (player.isEnemy(player2)) {
                    writeInt(2);
                } else {
                    writeInt(0);
                }

            }

        }
    }

    /**
     * Each tile takes five ints, that is 20 bytes; a 10 by 8 map adds 1600 bytes after the 8-byte
     * size. After the terrain come the trench, road, river and rail layers; nonzero sets one.
     */
    private void readMap() throws IOException {
        int width = readInt();            // 4 bytes
        int height = readInt();            // 4 bytes
        // A new map is created and sized before any tile is set. buildIndex, refresh and region
        // labelling run only after every tile is filled.
        map = GameMap.create();
        map.setSize(width, height);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int terrain = readInt();                            // 4 bytes
                map.setTerrain(x, y, terrain);
                int w = readInt();                                 // 4 bytes
                map.setTrench(x, y, w != 0);
                w = readInt();                                        // 4 bytes
                map.setRoad(x, y, w != 0);
                w = readInt();                                        // 4 bytes
                map.setRiver(x, y, w != 0);

                w = readInt();                                    // 4 bytes
                map.setRail(x, y, w != 0);
            }
        }
        map.buildIndex();
        map.refresh();
        ScenarioBuilder.labelRegions(map);
    }

    private void writeMap() throws IOException {
        // The map comes from GameMap.create() and is kept in the map field, which writeVisibility
        // then uses for its width and height.
        map = GameMap.create();
        int width = map.getWidth();
        int height = map.getHeight();
        writeInt(width);            // 4 bytes
        writeInt(height);            // 4 bytes
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                writeInt(map.getTerrain(x, y));                            // 4 bytes
                // Each flag takes a whole int, 1 or 0, which readMap turns back into a boolean
                // with a nonzero test.
                writeInt(map.isTrench(x, y) ? 1 : 0);                       // 4 bytes
                writeInt(map.isRoad(x, y) ? 1 : 0);                        // 4 bytes
                writeInt(map.isRiver(x, y) ? 1 : 0);                        // 4 bytes
                writeInt(map.hasRail(x, y) ? 1 : 0);        // 4 bytes
            }
        }
    }

    private void writeVisibility() throws IOException {
        int width = map.getWidth();
        int height = map.getHeight();
        // Each player gets one boolean, followed only when it is true by width times height ints
        // in row-major order. A missing terrain map and an inactive one both write false, so a
        // reader cannot tell them apart.
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            TerrainMap vismap = player.getTerrainMap();
            if (vismap == null) {
                // player has no terrainmap
                writeBoolean(false);
            } else if (!vismap.isActive()) {
                // terrainmap is inactive
                writeBoolean(false);
            } else {
                // player has a terrainmap
                writeBoolean(true);
                // write the terrainmap
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        int val = vismap.getTerrain(x, y);
                        writeInt(val);
                    }
                }
            }
        }
    }

    private void readVisibility() throws IOException {
        int width = map.getWidth();
        int height = map.getHeight();
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            // Uses the map size from readMap, so the grid must match the one that was written.
            boolean hasTerrainMap = readBoolean();
            if (hasTerrainMap) {
                // On true, the player's existing terrain map is cleared and refilled, which
                // requires getTerrainMap() to be non-null. On false, the map is left as the
                // faction was built.
                TerrainMap vismap = player.getTerrainMap();
                vismap.clear();
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        int val = readInt();
                        vismap.setTerrain(x, y, val);
                    }
                }
            }
        }
    }

    private void writeTowns() throws IOException {
        // towns
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            Collection<TargetInfo> towns = player.getTargets();
            // The count comes first so readTowns knows how many records follow for this player.
            // Each record holds two strings and four ints.
            writeInt(towns.size());
            // print out towns
            for (TargetInfo town : towns) {
                writeString(town.getName());                    // variable-length string
                writeString(town.getTitle());                // variable-length string
                writeInt(town.getColumn());                    // 4 bytes
                writeInt(town.getRow());                    // 4 bytes
                writeInt(town.getRank());                        // 4 bytes
                writeInt(town.getScore());                        // 4 bytes
            }
        }

    }

    private void readTowns() throws IOException {
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            int townsSize = readInt();                    // 4 bytes
            for (int j = 0; j < townsSize; ++j) {
                String name = readString();                    // variable-length string
                String title = readString();                // variable-length string
                TargetInfo town = new TargetInfo(player, name, title);
                // Java evaluates arguments left to right, so the column is read before the row,
                // matching the write order.
                town.setColumnAndRow(readInt(), readInt());
                town.setRank(readInt());
                town.setScore(readInt());                        // 4 bytes
                // Each town is registered both on the map at its cell and with its owner, so
                // readMap must have set map.
                map.setTarget(town.getColumn(), town.getRow(), town);
                game.players[i].addTarget(town);
            }
        }
    }

    private void writeUnits() throws IOException {
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            Collection<Unit> units = player.getUnits();
            writeInt(units.size());                // 4 bytes; number of units
            // print out units
            for (Unit unit : units) {
                // The value saved from getRank() is what readUnits passes to spawnUnit as the unit
                // id.
                writeInt(unit.getRank());        // 4 bytes
                writeInt(unit.getX());                    // 4 bytes
                writeInt(unit.getY());                    // 4 bytes
                writeInt(unit.getHealth());            // 4 bytes
                writeInt(unit.getRemainingMoves());            // 4 bytes
                writeInt(unit.getVictories());            // 4 bytes
                writeInt(unit.getEngagements());    // 4 bytes
                int status = unit.getStatusFlags();
                // Bit 31 records canActNow and bit 30 records isAttacking, ORed over the status
                // flags. The flags must fit in bits 0 to 29, because readUnits strips the top two
                // bits.
                if (unit.canActNow()) {
                    status |= Integer.MIN_VALUE;        // 1<<31
                }
                if (unit.isAttacking()) {
                    status |= 1 << 30;
                }
                writeInt(status);        // 4 bytes
                // A null custom name is stored as empty, and readUnits turns empty back into null.
                String cname = (unit.getCustomName() == null) ? "" : unit.getCustomName();
                writeString(cname);
                // Only the two known flag ids survive a round trip; any other value is saved as an
                // empty string and is not restored.
                writeString(getFlagName(unit.getKills()));
            }
        }
    }

    private void readUnits() throws IOException {
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            int unitsSize = readInt();                    // 4 bytes
            for (int j = 0; j < unitsSize; ++j) {
                int id = readInt();            // 4 bytes, 4 LSB
                int x = readInt();                    // 4 bytes, 4 LSB
                int y = readInt();                    // 4 bytes, 4 LSB
                int health = readInt();                // 4 bytes, 4 LSB
                int remainingMoves = readInt();                // 4 bytes, 4 LSB
                int victories = readInt();                // 4 bytes, 4 LSB
                int engagements = readInt();        // 4 bytes, 4 LSB
                int status = readInt();                // 4 bytes, 4 LSB
                // Bit 31, which writeUnits sets for canActNow, lands in isAttacking, and bit 30,
                // set for isAttacking, lands in begAttacking; both bits are then cleared. For
                // example, status 0xC0000005 makes both true and leaves 5.
                boolean isAttacking = (status & (1 << 31)) != 0;
                boolean begAttacking = (status & (1 << 30)) != 0;
                status &= ((1 << 30) - 1);
                Unit unit;
                String cname = readString();
                if (cname.length() == 0) {
                    cname = null;
                }

                String flagName = "";
                // Version 1 files have no flag string, so it is read only for later versions;
                // reading it unconditionally would shift every following field.
                if (formatVersion > 1) {
                    flagName = readString();
                }

                // Units with zero or negative health are still read in full, which keeps the
                // stream aligned, but they are not created.
                if (health > 0) {
                    unit = UnitPlacer.spawnUnit(id, player);
                    unit.setHealth(health);
                    unit.setVictories(victories);
                    unit.setEngagements(engagements);
                    unit.setRemainingMoves(remainingMoves);
                    unit.setStatusFlags(status);
                    // Bit 30 wins: startAttack runs when it is set, otherwise finishAttack runs
                    // when bit 31 is set, and neither runs when both bits are clear.
                    if (begAttacking) {
                        unit.startAttack();
                    } else if (isAttacking)
                        unit.finishAttack();
                    unit.setCustomName(cname);
                    if (flagName.length() > 0) {
                        unit.setKills(getFlagResId(flagName));
                    }
                    // The position is set before the unit is added to the map and to its faction.
                    unit.setPosition(x, y);
                    map.addUnit(unit);
                    player.addUnit(unit);
                }
            }

        }
    }

    private void writeVictoryConditions() throws IOException {
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "Writing victory conditions for player " + i);
            }
            VictoryConditions victoryConditions = player.getVictoryConditions();
            Collection<Victory> list = victoryConditions.getConditions();
            // write count of victory conditions
            writeInt(list.size());        // 4 bytes
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "Victory conditions count for player " + i +
                        ": " + list.size() + "conditions");
            }
            // readVictoryConditions reads this value and discards it.
            writeInt(0); // reserved
            int n = 0;
            for (Victory vc : list) {
                writeInt(vc.getType());
                if (logging) {
                    DebugLog.log("ScenarioReaderWriter", "Victory condition #" + n + " type: " + vc.getType());
                }
                writeString(vc.getName());
                if (logging) {
                    DebugLog.log("ScenarioReaderWriter", "Victory condition #" + n + " message: " + vc.getName());
                }
                // The type decides what follows: 1 an int turn limit, 2 an int threshold, 3 to 5
                // nothing, and 6 the region's name. Any other type throws IllegalStateException
                // after part of the file has already been written.
                switch (vc.getType()) {
                    case 1:
                        writeInt(((TurnLimitVictory) vc).getTurnLimit());
                        break;
                    case 2:
                        writeInt(((ControlRatioVictory) vc).getThreshold());
                        break;
                    case 3:
                    case 4:
                    case 5:
                        break;
                    case 6:
                        // The region is saved by name only, so on load it has to match a town that
                        // readTowns registered.
                        writeString(((RegionVictory) vc).getRegion().getName());
                        break;
                    default:
                        throw new IllegalStateException("Don't know how to save victory condition with id=" +
                                vc.getType());

                }
                n++;
            }
        }
    }

    private void readVictoryConditions() throws IOException {
        for (int i = 0; i < game.playerCount; ++i) {
            Faction player = game.players[i];
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "Reading victory conditions for player " + i);
            }
            VictoryConditions victoryConditions = player.getVictoryConditions();
            int countConditions = readInt(); // 4 bytes - count of victory conditions
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "Victory conditions count for player " + i +
                        ": " + countConditions + " conditions");
            }
            readInt(); // 4 bytes - reserved
            for (int j = 0; j < countConditions; ++j) {
                int type = readInt();
                if (logging) {
                    DebugLog.log("ScenarioReaderWriter", "Victory condition #" + j + " type: " + type);
                }
                String name = readString();
                if (logging) {
                    DebugLog.log("ScenarioReaderWriter", "Victory condition #" + j + " message: " + name);
                }
                Victory victory;
                switch (type) {
                    case 1:
                        // This is the value writeVictoryConditions stored from getTurnLimit().
                        int years = readInt();
                        victory = new TurnLimitVictory(player, name, years);
                        break;
                    case 2:
                        int threshold = readInt();
                        // ControlRatioVictory takes the threshold before the name, unlike the
                        // other constructors here.
                        victory = new ControlRatioVictory(player, threshold, name);
                        break;
                    case 3:
                        victory = new EliminationVictory(player, name);
                        break;
                    case 4:
                        victory = new ClearedVictory(player, name);
                        break;
                    case 5:
                        victory = new ExclusiveControlVictory(player, name);
                        break;
                    case 6:
                        String targetName = readString();
                        // The region is resolved by name, which is why towns must be read before
                        // victory conditions.
                        TargetInfo target = game.findTargetByName(targetName);
                        victory = new RegionVictory(player, name, target);
                        break;
                    default:
                        throw new IllegalStateException("Don't know how to create victory condition with id=" + type);

                }
                // Conditions are added to the player's existing VictoryConditions; nothing here
                // clears earlier entries first.
                victoryConditions.addCondition(victory);
            }
        }
    }

    protected void close() throws IOException {
        if (output != null) {
            // Flushes the buffer before closing so the last written bytes reach the file.
            output.flush();
            output.close();
        }
        if (input != null) {
            input.close();
        }
    }

    // --------------------------------------------------------------------
    // READ
    // --------------------------------------------------------------------

    /*
     * Read the scenario state from disk
     */
    protected void load(Viewport viewport) throws IOException {
        // The engine is reset first. Each later section applies state as it reads, so a failure
        // partway through leaves the game partly loaded.
        GameEngine.getInstance().reset();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read header");
        }
        readHeader();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read basic scenario data");
        }
        readBasicData(); // scenario data
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read triggers");
        }
        // The sections must be read in exactly the order save writes them, because nothing in the
        // stream marks where one ends.
        readTriggers(); // triggers
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read players");
        }
        readPlayers(); // player
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read map");
        }
        readMap();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read visibility");
        }
        readVisibility();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read towns");
        }
        readTowns(); // towns
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read units");
        }
        readUnits(); // units
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read victory conditions");
        }
        readVictoryConditions(); // victory conditions
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read ui state");
        }
        // The viewport comes last because it needs the map height from readMap.
        readUiState(viewport);
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "finishing up");
        }

        // Scripted events come from the scenario's hints, not from the file.
        ScenarioBuilder.addScriptedEvents(game.getEventLog().getHints());

        game.updateAllPlayers();
        // A multiplayer game freezes every player; a single-player game freezes only the current
        // one.
        if (game.isMultiplayer()) {
            game.freezeAll();
        } else {
            game.freezeCurrent();
        }
        game.refreshMap();
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "read completed");
            // The checksum is only logged; it is never compared with a stored value.
            DebugLog.log("ScenarioReaderWriter", "Adler checksum: " + checksum());
        }
    }

    /*
     * Save the object to disk
     */
    protected void save(Viewport ui) throws IOException {
        if (logging) {
            DebugLog.log("ScenarioReaderWriter", "waiting for lock to save ... ");
        }
        // Only save takes this lock; load runs without it.
        synchronized (LOCK) {
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "obtained lock");
            }
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write header");
            }
            writeHeader();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write basic scenario data");
            }
            writeBasicData();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write triggers");
            }
            writeTriggers();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write players");
            }
            writePlayers();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write map");
            }
            writeMap();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write visibility");
            }
            writeVisibility();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write towns");
            }
            writeTowns();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write units");
            }
            writeUnits();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write victory conditions");
            }
            writeVictoryConditions();
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write ui state");
            }
            writeUiState(ui);
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "write completed");
            }
            if (logging) {
                DebugLog.log("ScenarioReaderWriter", "Wrote total of " + bytesWritten + " bytes");
                DebugLog.log("ScenarioReaderWriter", "Adler checksum: " + checksum());
            }
        }
    }

    private void readTriggers() throws IOException {
        ScenarioBase scenario = game.getEventLog();
        // The count comes from the file, so any count is accepted. This writer always stores 64,
        // which makes the section 4 + 64 = 68 bytes.
        int triggerCount = readInt();
        for (int i = 0; i < triggerCount; i++) {
            // Flag i takes the i-th byte and is true only for the value 1.
            scenario.setFlag(i, readBoolean());
        }
    }

    private void writeTriggers() throws IOException {
        ScenarioBase scenario = game.getEventLog();
        // Only flags 0 to 63 are saved, one byte each; a flag with a higher index does not survive
        // a save and load.
        int triggerCount = 64;
        writeInt(triggerCount);
        for (int i = 0; i < triggerCount; i++) {
            writeBoolean(scenario.isFlagSet(i));
        }
    }

}
