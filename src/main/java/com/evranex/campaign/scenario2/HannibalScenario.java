/*
 * Defines a self-contained scenario whose map, factions, towns, texts and victory rules live in
 * fields and are handed out through getter overrides of ScenarioBase. Every getter that returns an
 * array returns the field itself, not a copy, so a caller that writes into it changes it for all
 * later calls. Two methods consult the engine: getBriefing picks the single-player or multiplayer
 * text, and isUnitAllowed bans one more unit type in multiplayer. The constructor only marks the
 * scenario as not enabled.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;

public class HannibalScenario extends ScenarioBase {

    /**
     * Fixed English text returned as is by getShortDescription, with no resource lookup.
     */
    private String shortDescription2 = 
        "Hannibal sets out to establish a foothold in Iberia.";

    /**
     * Single-player briefing chosen by getBriefing; \r characters break lines, and the $-prefixed
     * markers are kept verbatim inside the text.
     */
    private String briefing2 = 
        "$999East coast of Iberian peninsula, 219 B.C.\r\r" + 
        "$666You, commander Hannibal from Carthage, have set your eyes on " + 
        "conquering Rome, the worst threat to Carthaginian dominance in " + 
        "Mediterranean. An invasion army has been raised and crossed over " + 
        "from Africa to Iberia. " + 
        "The Carthaginian army also has enrolled mercenaries from many " + 
        "faraway lands, including even some celtic longbowmen from north. " + 
        "But there is a long journey ahead before the gates of Rome are in " + 
        "sight ...\r\rAn independent town, Saguntum, would be a good base of " + 
        "operations for us. They have close diplomatic ties with the Romans, " + 
        "but we should be able to attack them and conquer the town before " + 
        "any relief forces would have time to arrive.\r\r" + 
        "Your objective: Attack and conquer the town of $999Saguntum$666.";

    /**
     * Multiplayer briefing: unlike briefing2 it speaks to neither side directly and states an
     * objective for each of the two factions, so both players read both goals.
     */
    private String briefingMultiplayer =
        "$999East coast of Iberian peninsula, 219 B.C.\r\r" + 
        "$666Commander Hannibal from Carthage has set his eyes on " + 
        "conquering Rome, the worst threat to Carthaginian dominance in " + 
        "Mediterranean. An invasion army has been raised and crossed over " + 
        "from Africa to Iberia. " + 
        "The Carthaginian army also has enrolled mercenaries from many " + 
        "faraway lands, including even some celtic longbowmen from north. " + 
        "But there is a long journey ahead before the gates of Rome are in " + 
        "sight ...\r\rAn independent town, Saguntum, would be a good base of " + 
        "operations for Carthage. " + 
        "Saguntines have close diplomatic ties with the Romans, " + 
        "but Carthaginians expect to be able to attack and conquer Saguntum " + 
        "before any relief forces would have time to arrive.\r\r" +
        "$999Carthaginian$666 objective: Attack and conquer the town of $999Saguntum$666.\r" + 
        "$999Saguntine$666 objective: Defeat the invaders.";

    /**
     * Faction order returned by getFactions, Carthaginians first; the same two names head the
     * entries in victoryConditions.
     */
    private String[] carthaginianNames = { "Carthaginians", "Saguntines" };
    /**
     * Returned unchanged by getDiplomacy: the two factions with "!" between them, in the same
     * shape as the Normandy base class.
     */
    private String[] tacticalNames = { "Carthaginians", "!", "Saguntines" };
    /**
     * emptyNames and emptyList are separate zero-length arrays, backing getHints and getObjectives
     * respectively.
     */
    private String[] emptyNames = new String[0]; 
    private String[] emptyList = new String[0];
    /**
     * Flat list read as faction, victory message, condition keyword, then any argument the keyword
     * takes. Here "ownerOfTown" is followed by the town name, so the Carthaginian entry spans four
     * strings and the Saguntine entry three, seven in all. Entries therefore do not have a fixed
     * length.
     */
    private String[] victoryConditions = { 
            "Carthaginians",
                "Saguntum has fallen. Let the looting begin!",
                "ownerOfTown", 
                "Saguntum",
            "Saguntines", 
                "We have been defeated.",
                "noEnemyUnitsOrTownsLeft", 
            };

    /**
     * Town name and owner in pairs: five towns, all owned by "Iberian". "Saguntum" is the town
     * named in the Carthaginian victory condition, so renaming it in one place but not the other
     * breaks that link; the other four names start with '#'.
     */
    private String[] villageOwners = {
            "#Village 1",
            "Iberian",
            "#Village 2",
            "Iberian",
            "#Village 3",
            "Iberian",
            "Saguntum",
            "Iberian",
            "#Village 4",
            "Iberian",
    };

    /**
     * Map rows of four-character cells, with every other row indented by two spaces, returned
     * directly by getTerrainMap; unlike the Normandy scenario, no formatVersion is passed along
     * with them.
     */
    private String[] terrainMap = {
            "^   :   ^   :   :   :   .   :   :   .w  :   :   ^   .   .   :   :   .   :   .   ",
            "  :   ^   :   :   .   .   .w  :   .   .   :   :   %   :   :   .   :   :   %O2h.r  ",
            ":   :   :   :   :   :   .w  :   :   .w  :   :   :   :   %   :   .   .   :   .O2h",
            "  ^   :   :   .   .   .   .   :   .   .w  :   :   .   .   :   :   .   :   %O2h.r  ",
            "^   :   :   .   :   :   .w  :   :   .M2h.   :   :   .   :   %   .   .   .   .r  ",
            "  ^   :   .   .   :   .w  :   :   :O2H.w  .   :   :   %   .   :   .   .   .r  .   ",
            "^   :   ^   .   :   .   .   :   :r  .rO2.w  .   :   .   .   .   %   .   .r  .   ",
            "  :   :   .w  .   .   .w  :r  :r  .rS2.#20.w  :   :   .   :   .   .   %   .   .   ",
            ".   :   :   .w  :   .w  .r  :r  ^   .   .r  .w  :   :   .   :   .   .   .r  .   ",
            "  :   .   .   %   .M2h.r  :   ^   :   :   .   .w  :   :   :   .   .   %   .   ~   ",
            ":   :   :   .w  :rO2.wr :   ^   ^   .   .r  .   .w  .   :   .   .   .   .r  .   ",
            "  :   :   .   %r  .#20.S2 :   ^   :   .   .   .   .   .   :   .   %   %   .   ~   ",
            ":   :   .   .w  :   .w  :   ^   ^   :   .r  :   .w  .w  :   .   %   .   .r  ~   ",
            "  .   :   .w  .r  .   .   :   ^   :   :   .   :   .w  .w  .   .   .   .rC2.   ~   ",
            ":   :   .w  :r  :   .w  :   :   :   :   .r  .   :   .   .w  .   .   .rC2.   ~   ",
            "  .   .w  .r  :   .   .   :   :   :   :   .r  :   .   .   .w  .   .   %   ~   ~   ",
            ":   .w  .r  :   :   .w  :   :   :   ^   :   :   :   :   .   .w  .   .rC2~   ~   ",
            "  .w  .r  :   %   :   .w  :   :   :   :   :r  :   .   .   .   .w  .r  .   ~   ~   ",
            ":   .r  :   :   :   %   .   :   :   ^   :   %r  %   :   .   .   .w  .w  ~   ~   ",
            "  .w  :   :   :   :   .w  :   :   :   :   %   %r  .   :   .   .   .wr .w  ~   ~   ",
            ".   .r  :   .   .   .   .w  :   :   :   .   %   .r  %   :   .   .   .   ~w  ~   ",
            "  .w  .   :   :   .   .   .   :   :   :   .   .C2H.   :   .   .   .r  ~   ~   ~   ",
            ".   .wr :   .   %   :   .w  .   :   :   %   .   .rC2.   :   .   %   .   ~   ~   ",
            "  .   :r  :   :   %   :   .   :   :   %   :   :   .r  :   .   .   .r  ~   ~   ~   ",
            ":   .w  .   .   %   :   .w  .   :   :   :   :   %   .r  .   .   .r  ~   ~   ~   ",
            "  .   .r  :   .   :   :   .   .   :   :   :   :   .   .   .   .H2h~   ~   ~   ~   ",
            ":   .w  .   .   :   :   ~w  .   :   .   %   :   :   .r  .   .   .r  ~   ~   ~   ",
            "  :   .rS2.   %   :   %   ~   %   :   .   %   :   :   .r  .   .r  ~   ~   ~   ~   ",
            ".   .w  .M2H:   :   %   ~   %   %   %   %   %   :   .   .   .W2H~   ~   ~   ~   ",
            "  :   .#20:   :   :   %   ~w  %   .   %   .   %   .   .rC2.   .rW2~   ~   ~   ~   ",
            ".   .w  .S2 :   :   %   %   .w  .   .   .   %   :   .   .r  .   ~   ~   ~   ~   ",
            "  :   ~w  .   :   :   .   .   .w  .   .   .   .   :   .   .r  .rW2~   ~   ~   ~   ",
            "%   .   .   .   :   .   .   :   .w  .   .   .   .   :   .   .rH2~   ~   ~   ~   ",
            "  %   ~   .   :   :   :   :   :   .w  .   .   .   .   :O2 .M2 ~   ~   ~   ~   ~   ",
            "%   %   ~   :   :   .   :   :   .   .   .   .   .   .   .O2 .#26~   ~   ~   ~   ",
            "  %   .   .   :   :   :   .   :   .w  .   .   .   .   .   .M2 ~   ~   ~   ~   ~   ",
            "%   .   ~   .   :   %   :   :   .   .w  .w  .w  .   .   .M2 .rH2~   ~   ~   ~   ",
            "  .   .   ~   :   .   .   .   %   :   .w  .w  .w  .   .S2 .rH2~   ~   ~   ~   ~   ",
            ".O1 .   ~w  %   .   .   :   %   :   .   .   .   .   .   .   ~   ~   ~   ~   ~   ",
            "  .M1 .   .   .   %   .   .   .   :   %   .   .w  .   .S2 .r  ~   ~   ~   ~   ~   ",
            ".   .   .w  %   %   .   .   %   :   :   %   .   .w  .   .rM2~   ~   ~   ~   ~   ",
            "  .   .   .   .   .   .   %   :   :   .   .   .   .w  .   ~   ~   ~   ~   ~   _   ",
            ".   .   .w  %   %   .   .   .   :   :   .   .   .   .w  .r  ~   ~   ~   ~   _   ",
            "  .)1 .   %   %   .   .   %   :   %   %   .   .   .   .w  ~   ~   ~   ~   _   _   ",
            ".   %)1 .w  .   %   .   .   :   %   %   .   %   %   .   .wr ~   ~   ~   ~   _   ",
            "  .   .M1 .w  .   %   .   .   %   :   .   .   .   .   .   ~w  ~   ~   ~   _   _   ",
            ".   .N1 .M1 .w  .   .   .   :   %   .   .   .   .   .   .r  ~   ~   ~   _   _   ",
            "  %   .N1 .   .w  %   :   .   %   :   .   .   .   .   .r  ~   ~   ~   ~   _   _   ",
            ".   %   .   .   .w  .   .   %   :   .   .   .   .   .   .   ~   ~   ~   _   _   ",
            "  %   %   .   .   .w  :   :   %   :   %r  .r  .r  .r  .r  ~   ~   ~   _   _   _   ",
            ".   .   .   %   %   .w  .   :   .   %r  .r  .r  .r  .r  ~   ~   ~   ~   _   _   ",
            "  .   .   %   %   .   .w  :   :   %r  :   .   .   .   .   ~   ~   ~   _   _   _   ",
            ".   .   %   %   %   .   .   :   .   .   :   .   .   %r  .   ~   ~   ~   _   _   ",
            "  .   %   .   %   .   .w  .w  .w  .wr .   :   .   .   .   .   ~   ~   _   _   _   ",
            ".   .   .   %   .   .   .w  .w  .w  .w  :   .   .   %r  .   ~   ~   ~   _   _   ",
            "  .   .   .   .w  .w  .   .   .   .r  ~w  :   .   %   .   .   ~   ~   _   _   _   ",
            ".   .   .w  .w  .w  .w  .w  .   :r  .   ~   .   .   .r  .   ~   ~   ~   _   _   ",
            "  .w  .w  .w  .   .   .w  .   .r  .   .   .   .   .   .w  .   ~   ~   ~   _   _   ",
            ".w  .w  .   .   .   .   .   .r  :   .   ~   .   .   .wr .w  ~w  ~   ~   ~   _   ",
            "  .   .   %   .   .   .   %   :   .   .   ~   .   .w  .   .w  ~   ~   ~   ~   _   ",
            ".   .   .   %   :   :   %   %r  :   :   ~   .   .   .r  .   ~   ~   ~   ~   ~   ",
            "  .   .   .   :   ^   :   %   %   :   .   ~w  %   .w  .r  .   ~   ~   ~   ~   ~   ",
            ".   .   :   :   ^   :   :   %r  %   .   .   .w  .w  .   .r  .   ~   ~   ~   ~   ",
            "  .   .   :   :   ^   :   %rM1:   .   .   .   .w  .   .   .rM1~   ~   ~   ~   ~   ",
            "%   .   :   :   ^   :   :rC1.   :   .   .   .   .   .   :   .   ~   ~   ~   ~   ",
            "  .   :   :   :   :   :   %S1 :   :   .   .   .   .   :   .rO1~   ~   ~   ~   ~   ",
            "%   .   :   :   :   :   :#10:B1 :   .   %   .   .   .   :)1 .   ~   ~   ~   ~   ",
            "  %   :   :   :   :   :   %   :   .   .   %   %   .   :   :rN1~   ~   ~   ~   ~   ",
            "%   .   :   :   :   :   .rC1:   .   .   .   %   .   %   :   .r  ~   ~   ~   ~   ",
            "  %   %   .   %   :   :   .   :   :   .   %   .   %   .   %   .   ~   ~   ~   ~   ",
            "%   %   %   %   :   :   .rO1:   .   :   %   %   %   %   %   .r  ~   ~   ~   ~   ",
            "  .   %   %   %   .   :r  .   .   :   :   .   %   %   .   %   .r  ~   ~   ~   ~   ",
    };

    //
    // Constructor
    //

    public HannibalScenario() {
        // Only the enabled flag is set here; every other piece of data comes from the field
        // initializers above.
        enabled = false;
    }
    
    //
    // Methods
    //
    
    @Override
    public boolean isUnitAllowed(int unitType) {
        // Type 0 is refused everywhere and type 1 is refused only in multiplayer; every other
        // value, negatives included, is allowed. For example, isUnitAllowed(1) is true in
        // single-player and false in multiplayer, while isUnitAllowed(3) is true in both.
        if (unitType == 0)
            return false;
        if (GameEngine2.getInstance().isMultiplayer()) {
            if (unitType == 1)
                return false;
        }
        return true;
    }
    
    /**
     * Returns the field array itself, with Carthaginians at index 0 and Saguntines at index 1.
     */
    @Override
    public String[] getFactions() {
        return carthaginianNames;
    }

    @Override
    public String[] getDiplomacy() {
        return tacticalNames;
    }

    /**
     * Returns the villageOwners array itself, not a copy.
     */
    @Override
    public String[] getTownOwners() {
        return villageOwners;
    }

    /**
     * Every flag value, valid or not, yields null.
     */
    @Override
    public String getFlagText(int flag) {
        return null;
    }

    /**
     * Returns the raw row strings without any conversion.
     */
    @Override
    public String[] getTerrainMap() {
        return terrainMap;
    }

    @Override
    public String getShortDescription() {
        return shortDescription2;
    }

    /**
     * Checked again on each call, so the text follows the engine's multiplayer state at the moment
     * it is asked for.
     */
    @Override
    public String getBriefing() {
        return GameEngine2.getInstance().isMultiplayer() ? briefingMultiplayer : briefing2;
    }

    /**
     * No objectives: a zero-length array rather than null.
     */
    @Override
    public String[] getObjectives() {
        return emptyList;
    }

    /**
     * No hints: the zero-length emptyNames array, never null.
     */
    @Override
    public String[] getHints() {
        return emptyNames; 
    }

    /**
     * Returns the seven-string array built at the victoryConditions field.
     */
    @Override
    public String[] getVictoryConditions() {
        return victoryConditions;
    }

}
