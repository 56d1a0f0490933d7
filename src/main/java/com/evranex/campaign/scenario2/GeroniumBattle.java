/*
 * Supplies the fixed data of one two-faction scenario to the engine through the ScenarioBase
 * getters: factions, a diplomacy list, town owners, a text terrain grid, briefings, victory
 * entries and unit rules. All of this data sits in instance fields that are set when the object is
 * built. The getters hand out those arrays themselves, so a caller that writes into one changes
 * the scenario for every later caller. Only isUnitAllowed and getBriefing ask GameEngine2 at call
 * time, so only their answers follow a change of multiplayer state. The faction names repeated in
 * tacticalNames and emptyNames are spelled exactly as in carthaginianNames, so rename them all
 * together.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;

/**
 * Scenario data for the Geronium battle between Carthaginians and Romans. Every getter returns a
 * field of this class, but several field names do not match the getter that serves them.
 */
public class GeroniumBattle extends ScenarioBase {
    
    /**
     * This clears the inherited enabled flag, so the scenario starts disabled. Nothing in this
     * class sets it again.
     */
    public GeroniumBattle () {
        // enabled is inherited and is written after the superclass constructor has run, so false
        // is the value left once construction ends.
        enabled = false;
    }

    /**
     * Type 0 is refused in every mode. Type 1 is refused only when the engine reports multiplayer,
     * so single player allows every type except 0.
     */
    @Override public boolean isUnitAllowed (int type) {
        // Worked cases: type 0 gives false in both modes, and because && short-circuits the engine
        // is not even asked. Type 1 gives true in single player and false in multiplayer. Type 2
        // gives true in both modes.
        return type != 0 &&
               (!GameEngine2.getInstance().isMultiplayer() || type != 1);
    }
    /**
     * Index 0 is Carthaginians and index 1 is Romans. getDiplomacy has the "!" entry between them,
     * so Romans sits at index 1 here but at index 2 there, and only index 0 lines up across the
     * two arrays.
     */
    @Override public String[] getFactions () { return carthaginianNames; }
    /**
     * Three entries: the first faction, a "!" entry, then the second faction, in the same order as
     * getFactions.
     */
    @Override public String[] getDiplomacy () { return emptyNames; }
    /**
     * Read in pairs: entry 2i is a town name and entry 2i+1 is its owner. For example, index 8 is
     * Carthaginian camp and index 9 is Carthaginian.
     */
    @Override public String[] getTownOwners () { return villageOwners; }
    /**
     * No flag has text here: every flag number returns null.
     */
    @Override public String   getFlagText (int flagNum) { return null; }
    /**
     * Cell k of row r starts at character 4k, plus 2 when r is odd. In row 1, cell 5 is read from
     * characters 22 to 25 and gives ":P2v". Row 0 has no offset.
     */
    @Override public String[] getTerrainMap () { return terrainMap; }
    @Override public String   getShortDescription () { return shortDescription2; }
    /**
     * The engine is asked on each call, so the briefing follows the multiplayer state when it is
     * read, not when the scenario was built.
     */
    @Override public String   getBriefing () {
        // Both texts share the same two opening lines and differ from the third line on. The
        // single-player text is written from the Carthaginian side and ends with one objective.
        return (GameEngine2.getInstance().isMultiplayer() ? briefingMultiplayer : briefing2);
    }
    /**
     * Objectives come from the empty victoryConditions array. The faction/text/type list is
     * returned by getVictoryConditions from tacticalNames, so field and getter names do not pair
     * up.
     */
    @Override public String[] getObjectives () { return victoryConditions; }
    /**
     * Returns a zero-length array rather than null, so callers can loop over it without a null
     * check.
     */
    @Override public String[] getHints () { return emptyList; }
    /**
     * Read in threes: entry 3i is the faction, 3i+1 its victory text and 3i+2 its victory type.
     * For example, i = 1 gives Romans, the crushed-army text and noEnemyUnitsOrTownsLeft. The two
     * types are separate strings, so changing one faction's type leaves the other as it is.
     */
    @Override public String[] getVictoryConditions () { return tacticalNames; }

    /**
     * Returned by getShortDescription. Unlike the briefings, it is one line with no $ codes and no
     * '\r' breaks.
     */
    private String shortDescription2 = "Hannibal, camped in Geronium, faces a Roman army on the gates.";
    /**
     * Lines are separated by '\r'. The char literal joins as a character because the left operand
     * is already a String, so a trailing "\r" plus '\r' gives a blank line. The $-prefixed number
     * codes are kept exactly as written.
     */
    private String briefing2 =
"$999Central Italy, late summer 217 B.C.\r" +
'\r' +
"$666After the latest battles, our forces were diminished so much that a direct attack on Rome is not possible " +
"without rest and reinforcements. We have been now mostly pillaging the Roman farms for supplies, using the town " +
"of Geronium as our main camp. A Roman army, under command of general Minucius Rufus, has been tracking us but " +
"avoided direct confrontation. A small detachment of ours has now camped in direct vicinity of their camp to " +
"northeast of Geronium, maybe that will provoke them enough to start a real fight in the position of our choosing.\r" +
'\r' +
"Your objective: Destroy the enemy army.";
    /**
     * Multiplayer text speaks of both sides in the third person and gives one objective line per
     * faction.
     */
    private String briefingMultiplayer =
"$999Central Italy, late summer 217 B.C.\r" +
'\r' +
"$666After the latest battles, Carthaginian forces were diminished so much that a direct attack on Rome is not possible " +
"without rest and reinforcements. They have been now mostly pillaging the Roman farms for supplies, using the town " +
"of Geronium as their main camp. A Roman army, under command of general Minucius Rufus, has been tracking them " +
"but avoided direct confrontation. A small detachment of Carthaginians has now camped in direct vicinity of the " +
"Roman camp to northeast of Geronium, hoping that it will provoke Romans enough to start a real fight in the " +
"position of the Carthaginians choosing.\r" +
'\r' +
"$999Carthaginian$666 objective: Destroy the enemy army.\r" +
"$999Roman$666 objective: Defeat the invaders.";

    /**
     * Fixes the faction order. The same two names, in this order, open the entries of
     * tacticalNames and emptyNames.
     */
    private String[] carthaginianNames = { "Carthaginians", "Romans" };
    /**
     * Two factions times three fields gives six entries. Both factions use the same victory type
     * string.
     */
    private String[] tacticalNames = {           // faction, victory text, victory type
        "Carthaginians", "Yet another victory for Carthage!", "noEnemyUnitsOrTownsLeft",
        "Romans", "Carthaginian army has been crushed by the Romans.", "noEnemyUnitsOrTownsLeft"
    };
    /**
     * Despite its name this list is not empty: it holds both faction names around a "!" entry.
     */
    private String[] emptyNames = { "Carthaginians", "!", "Romans" };
    /**
     * A zero-length array has no slots to write into, so handing out this one instance on every
     * getHints call cannot carry changes from one caller to another.
     */
    private String[] emptyList = new String[0];
    /**
     * Also zero-length, so getObjectives returns an empty list in both modes. It is a different
     * array object from the one getHints returns.
     */
    private String[] victoryConditions = new String[0];
    /**
     * Flat name/owner pairs: twelve entries for six towns. Owners use adjectival forms, not the
     * faction names of getFactions. Geronium goes to "Italic", which names neither faction. Town
     * names starting with "#" are kept as they stand.
     */
    private String[] villageOwners = new String[] {
        "#Village 1", "Roman",
        "#Village 2", "Roman",
        "Larinum",    "Roman",
        "#Village 3", "Roman",
        "Carthaginian camp", "Carthaginian",
        "Geronium",   "Italic"
    };
    /**
     * Each row is 23 cells of exactly four characters: a leading symbol followed by up to three
     * code characters, padded with spaces. Cells such as ":P2v" fill all four characters, so rows
     * must be cut by position, never split on spaces. Every second row starts with two extra
     * spaces, half a cell, which offsets it and is not a cell itself.
     */
    private String[] terrainMap = new String[] {
"%   %   .   %   :   :L2 :   :   .   %   .   .   .   %   .r  .   %   %   .   .   .   .   .   ",
"  %   %   %   :   :A2 :P2v:   :   %   :   .   :   :L2h.rC2.w  %   %   .   .   .   %   %   %   ",
"%   %   .   %   .A2H.L2v:   :   :   %   :   :   .   .L2h.w  .   %   %   .   .   .   .   %   ",
"  %   .   .   %   :   :   .   :   .   :   %   :   .A2h.#20.   %   :   .   %   .   .   .   %   ",
".   .   .   %   :   :   :   :   %   :   :   .   :   .r  .w  %   :   %   .   .   %   .   %   ",
"  .   .   .   %   :   :   :   :   :   :   %   :   .   .w  %   %   :   %   .   .   .   .   .   ",
".   .   .   .   .   :   :   .   :   :   :   .   :   .r  .   .   :   %   .   .   .   .   %   ",
"  %   .   .   %   :   :   :   :   :   :   .   :   .r  .wr %   .   :   %   .   .   .   %   %   ",
".   .   :   :   :   :   :   :   :   :   :   .r  .r  .w  .rL2.   :   %   .   .   .   .   %   ",
"  %   .   :   %   .   :   :   :   :   .r  .r  .r  .w  .   %A2 %   :   .   .   .   .   %   .   ",
"%   .   :   :   .   %   :   :L2 .D2 .r  .r  .   .w  .   .rD2.   .   .   .   %   .   .   %   ",
"  %   .   :   .   .   %   :   :D2v.r  :   .   .w  .   .   .A2 .   :   .   .   .   .   %   %   ",
"%   .   :   :   %   :   %   :A2H.r  :   :   .   .   .   .rL2.   .   :   .   .   .   .   %   ",
"  .   :   :   .   :   :   .   .r  :   :   .   .w  .   :   .r  .   :   .   %   %   .   %   .   ",
"%   .   :   :   :   :   .   %   .   :   :   .w  .   :   .   .   .   .   %   %   %   .   .   ",
"  .   .   .   %   :   .   :   .r  :   :   .   .   .   :   .r  .   :   .   %   %   %   %   .   ",
"%   .   %   .   :   .   :   :   :   :   .   .w  .   .   :   .r  .   .   .   %   %   .   %   ",
"  .   :   %   .   .   :   :   .r  :   :   .w  .   .   :   .   .r  .   .   %   .   %   %   .   ",
"%   :   :   :   .   %   .   .r  :   :   .w  .   .   :   :   .   .   .   %   .   .#20.   .E2h",
"  :   :   :   .   .   .   .   :   :   .   .   .R2h:   :   .   .r  .   .   .   .   .   .   .rC2",
"%   :   .   .   .   :   %   .r  :   .   .w  .   .A2 .P2 :   .r  .r  .   .   .   .r  .r  .rC2",
"  :   %   .   .   .   :   %   :   .   .w  .   .A2 .#24.rL2.r  .   .r  .   .   .r  .r  .r  .   ",
"%   %   .   %   .   :   :   .r  :   ~w  .   .   :L2 .rL2.r  %   .   .r  %   .r  .   .   :   ",
"  .   %   .   :   %   :   .r  :   .   ~   .   :   .   .   %   :   .   %   %   %   :   :   .   ",
"%   :   :   :   .   :   :   .   %   ~   .   :   :   .   :   .   %   .r  .r  .r  .   :   .   ",
"  :   :   :   :   %   :A2 .r  %   ~   ~   .   :B1 .   :   .   %   .   .r  .r  %B1 .   .   .   ",
".   :   :   :   .   :A2 .rE2.   ~   ~   .   :   :   %   .   %   .   .   %   .   .   :   .   ",
"  :   :   :   :   .E2H.#20~   .   ~   ~   .   :   .   %   .   .   .   .   .   :   :   .   .   ",
".   :   :   :   :   :   .   ~   ~   .   ~   :   :   .   .   .   .   .   %   :   :   .   :   ",
"  .   :   :   :   :   .rE2~   ~   .   :   %   :   :   %   :H1 :H1 .   .   .   .   :   :   :   ",
".   :   :   ^   .   .   ~   ~   ~   :   .   .   :H1 .   .S1 .#10.S1 %   %   .   .   :   .   ",
"  .   :   :   :   %   .r  ~   .   .   :   .   %   :H1 :   :H1 :S1 .   .   .   .   .   %   .   ",
"%   .   :   :   :   .   ~   %   .   :   :   .   :   :   :B1 :)1 .   .   .   .   .   .   .   ",
"  .   :   :   .   :   .r  .   .   :   :   :   %   :   :   .   .   .   .   :   %   .   .   %   ",
".   .   .   %   :   :A2H~   .   :B1 .   .   .   :   :   :   :   .   .   .   .   .   .   :   ",
"  .   %   %   :   :L2v.rL2.   %   :   :   :   .   :   :   :   :   .   %   :   :   .   :   :   ",
".   %   :   ^   :   .rL2~   .   :   :   .   :   .   :   :   :   :   .   .   :   :   :   :   ",
"  .   :   ^   ^   :   ~w  %   .   :   :   .   %   :   :   ^   :   %   .   :   :   :   :   :   ",
".r  :   ^   ^   :)1 .r  .   :   :   ^   .   :   :   :   :   :   .   .   .   :   :   :   .   ",
"  .r  :   :   :   .   .w  %   .   ^B1 :   .   :   :   ^   :   .   .   .   .   :   .   .   .   ",
":   .r  .   %   :   .r  .   :   :   :   .   :   ^   :   .   .   .   .   .   .   .   %   %   ",
"  :   .r  .   .   .r  .w  :   :   :   :   :   :   :   .   .   %   :   .   .   .   .   .   :   ",
".   :   .r  %   .   .w  .   :   ^   :   .   %   :   .   .   .   .   .   .   :   :   .   :   ",
"  .w  :   :   .r  .r  .   :   ^   :   .   :   :   .   .   :   .   :   %   .   :   :   :   .   ",
".w  .w  .r  .r  .r  .w  %   :   :   :   %   %   :   :   .   .   .   .   .   .   :   :   .   ",
"  .   .w  .r  :   .w  .   :   :   :   .   :   .   .   .   .   .   .   .   .   .   :   .   .   ",
".   .   .w  :   .wr .   :   :   :   :   :   .   .   :   .   .   .   .   %   %   .   .   .   ",
"  :   .   .w  .w  .   :   :   ^   :   .   :   .   .   .   .   :   .   .   .   %   .   .   .   ",
":   :   .   .w  .r  .   .   .   :   :   .   .   .   :   .   .   :   %   .   %   %   :   .   ",
"  :   .   .   .   .   :   .   :   :   .   .   .   .   .   .   ^   .   .   :   :   .   %   .   ",
":   :   .   .w  .r  :   :   .   :   :   .   .   .   :   .   :   :   %   .   :   %   :   .   ",
"  ^   :   :   .   .r  :   :   :   :   .   .   .   .   :   .   ^   :   %   .   .   :   %   .   ",
":   ^   :   .w  :   %   :   .   :   .   .   .   .   :   .   :   :   %   .   .   :   .   :   ",
"  :   :   .   .   .r  :   .   :   .   .   .   .   .   :   :   .   %   :   .   .   .   :   :   ",
":   :   .   .w  :   .r  :   :   :   .   .W1 .   :   .   :   .   %   .   :   .   .   .   :   ",
"  :   .   .w  .   :   %   :   .r  .   .W1 .   :   :   :   :   .   :   %   :   :   :   :   :   ",
":   .   .w  .   :   .r  :   .rH1.r  .   .   %   ^   .   :   .   :   :   .   :   :   :   .   ",
"  .   .   .   %   :   .r  .rH1:   .   .   .   %   ^   .   :   .   :   :   %   :   :   :   :   ",
".   .w  .w  .   .   :   .r  :   .rS1:   .   .B1 :   :   .   .   :   :   :   .   :   :   :   ",
"  .w  .w  .   .   .   .   .   %M1 :M1 :   :   .)1 :   .   .   :   :   :   :   .   .   :   :   ",
".   .   .   .   %   :   .   %   .#14:M1 .   :   .   .   %   .   :   :   :   .   %   .   %   ",
"  .w  .   :   %   .   :   .   .O1 .rO1:   :   :   :   .   .   :   :   :   :   %   %   %   %   ",
".w  .   .   .   .   %   :   %   %   :   .   :   .   .   :   .   .   :   :   %   %   %   .   ",
"  .   %   .   :   .   :   .   %   .rN1.   .   :   :   :   :   .   %   :   .   .   .   %   %   ",
".w  .   %   .   .   .   :   %   .   :   %   :   .   :   :   .   .   :   .   %   .   %   .   ",
"  .   %   .   :   %   .   .   .   .rN1:   %   .   :   :   .   .   .   %   .   .   .   :   %   ",
".w  .   %   .   .   .   :   .   .   .   .   .   .   :   :   :   .   .   %   .   :   :   :   ",
"  .   .   .   .   %   .   .   .   .r  .   :   .   .   .   :   :   :   .   %   :   :   :   :   ",
".   %   %   .   .   .   .   .   .   .r  .   .   .   :   :   :   :   :   .   %   :   :   :   ",
"  .   %   %   :   .   .   .   .   .   .r  .   .   .   :   :   :   :   .   .   :   :   :   :   ",
".   .   .   :   :   .   %   .   .   .   .   .   .   :   :   :   :   %   .   :   :   :   :   ",
"  .   .   .   :   .   :   %   .   .   .r  .   .   :   :   :   :   :   .   .   :   :   :   :   ",
":   :   .   .   :   .   .   .   .   .   .   .   :   :   :   :   :   .   .   .   :   :   :   ",
"  .   :   :   :   :   :   %   .   .   .r  .   :   :   :   :   .   .   .   .   :   :   .   :   ",
":   :   :   :   :   :   .   %   .   .   .   .   :   .   .   :   .   .   .   .   .   .   .   ",
"  :   :   :   :   :   :   :   .   .   .r  :   :   :   .   .   .   .   .   .   .   .   .   :   ",
":   :   :   :   %   :   :   :   %   .   .   %   :   %   .   :   .   :   :   .   .   %   .   ",
"  :   :   :   %   %   .   :   .   .   .r  %   .w  :   %   .   :   :   :   .   .   .   %   .   ",
":   :   :   :   :   .   .   :   .   .r  .   %   :   .   .   .   :   :   .   .   .   .   .   ",
"  :   :   :   :   :   .   :   :   .   .   %   .w  :   .   .   :   :   .   %   .   .   .   %   ",
":   :   .   :   :   :   :   :   .   .r  .   :   :   .   .   %   :   .   .   .   %   %   .   ",
"  :   :   .   .   .   :   :   :   %   .   .   .w  .   :   .   :   :   .   %   .   .   .   %   " };
};
