/*
 * Supplies one scenario to the engine as constant tables: factions, pairwise relations, towns with
 * labels, a text terrain map, victory conditions, a one-line description and a briefing. Each
 * overridden getter hands back one of these fields directly, with no copying, so a caller that
 * writes into a returned array changes what every later caller sees. Only two methods read the
 * GameEngine2 singleton, and both depend on its multiplayer flag: one picks the briefing text, the
 * other decides whether unit type 1 may be used. The constructor sets the inherited enabled field
 * to false.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;

/**
 * Holds no mutable state of its own beyond these field initialisers; nothing in the class
 * reassigns any of them after construction.
 */
public class PyrrhusScenario extends ScenarioBase{

    /**
     * Returned unchanged by getShortDescription.
     */
    private String title3="The clash of Roman and Greek interests results in an all-out war.";
    /**
     * Returned by getBriefing when the game is not multiplayer; lines are joined with carriage
     * returns and the dollar-prefixed markers are kept verbatim in the string, not processed here.
     */
    private String greekBriefing="$999Magna Graecia, Southern Italy, 280 B.C.\r"+
            "\r"+
            "$666We have been supporting the town of $999Thurii$666 with military assistance against a rival town, $999Tarentum$666. The Tarentine Greeks have called in their own support: Right now, king Pyrrhus from the Greek kingdom of Epirus across the Adriatic Sea is just landing a massive army near Tarentum, and moving towards our towns! Furthermore, it is rumored that they have brought terrible fighting beasts with them!\r"+
            "\r"+
            "Your objective: Defeat the army of Pyrrhus and conquer the towns that supported the invasion.";
    /**
     * Returned by getBriefing in multiplayer; unlike the other briefing it states two objectives,
     * one per side, and ends with a trailing carriage return.
     */
    private String romanBriefing="$999Magna Graecia, Southern Italy, 280 B.C.\r"+
            "\r"+
            "$666Romans have been supporting the town of $999Thurii$666 with military assistance against a rival town, $999Tarentum$666. The Tarentine Greeks have called in their own support: Right now, king Pyrrhus from the Greek kingdom of Epirus across the Adriatic Sea is just landing a massive army near Tarentum, and moving towards Roman towns.\r"+
            "\r"+
            "$999Roman objective: $666Defeat the army of Pyrrhus and conquer the towns that supported the invasion.\r"+
            "$999Greek objective: $666Conquer $999Thurii$666 and the $999Roman$666 towns that fight on its side.\r";

    /**
     * The diplomacy and victory tables refer to these factions by exactly these strings, so
     * renaming an entry here means renaming it in both of those arrays as well.
     */
    private String[] sides={"Romans","Greeks","Thurians"};//0-2

    /**
     * Read as consecutive triples of faction, relation symbol and faction, giving three pairs for
     * three factions; the Romans–Thurians pair is the only one using "=" while both pairs
     * involving the Greeks use "!". The array length must stay a multiple of three for the triples
     * to line up.
     */
    private String[] diplomacy={"Romans","!","Greeks",
            "Romans","=","Thurians",
            "Greeks","!","Thurians"};

    /**
     * Empty, so getHints returns a zero-length array.
     */
    private String[] initialUnits={
    };
    /**
     * Empty, so getObjectives returns a zero-length array.
     */
    private String[] reinforcements={

    };
    /**
     * Read as triples of faction, message and condition keyword; the trailing comma after the last
     * element is legal Java and adds no element, so the array holds nine strings. Romans and
     * Greeks share the keyword "noEnemyTownsLeft", while the Thurians alone use "ownAllTowns".
     */
    private String[] victoryConditions={
            "Romans","Romans have conquered all of the southern Italy.","noEnemyTownsLeft",
            "Thurians","No enemies of Thurians remain.","ownAllTowns",
            "Greeks","Roman armies have been defeated by the Greek warriors.","noEnemyTownsLeft",
    };

    /**
     * Pairs of town name and label, sixteen towns in thirty-two strings. Eight towns carry
     * "Greek", three carry "Roman" and five carry "Roman and other Italic"; the blank lines
     * between groups only separate the source and add no entries. The labels are not spelled like
     * the faction names in sides, for example "Greek" versus "Greeks".
     */
    private String[] towns={
            "Arpi","Roman and other Italic",
            "Luceria","Roman",
            "Asculum","Roman and other Italic",

            "Cales","Roman",
            "Capeva","Roman",
            "Maleventum","Roman and other Italic",
            "Venusia","Roman and other Italic",
            "Neapolis","Roman and other Italic",
            "Salernum","Greek",

            "Brundisium","Greek",
            "Tarentum","Greek",
            "Metapontum","Greek",
            "Paestum","Greek",

            "Heraclea","Greek",
            "Thurii","Greek",
            "Croton","Greek"

    };

    /**
     * Each row is a run of four-character cells, and every second row begins with two spaces, so
     * neighbouring rows are offset by half a cell. Characters after a cell's first symbol, such as
     * letter-digit pairs or "#" followed by digits, are kept in that cell's remaining columns, so
     * editing a cell must keep its width at exactly four characters or every cell after it in the
     * row shifts.
     */
    private String[] map={
            ".   .   .   :   :   .   .   .   .   .   .   :   :   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   _   _   ",
            "  .   .w  :   .   .   .   .   .   .   .   %   %   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   _   _   ",
            ":   .   %   :   .   .   :   :   %   .   .A1 .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   _   _   ",
            "  :   .w  .   :   .   .   .   .   .   .   .#12.   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   _   ",
            ".w  %   .   .   :   .   .   :   .   .   .rL1.   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
            "  .w  .w  .   %   :   :   .   :   %   .#14.E1n.   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   _   ",
            ".   :   .   .   .   %   .   :   .   .A1y.A1y.   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
            "  .w  .w  :   .   .   :   :   :   %   %rP1.   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
            ".w  :   %   :   .   .   :   .   .   .   .   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
            "  :   .w  :   :   .   :   :   :   .   .r  .   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
            ".w  .   .w  :   :   .   .   .   :   .   .   .   %   .   ~w  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            "  .   .   .w  :   .   :   :   .   .   .rA1.   .   %   .w  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
            ".w  .   .   .   :   .   .   :   .   .   .E1 .   %   .w  .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            "  .   .   .w  .   %   .   .   .   :   .#12.   .   %   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            ".w  .L1y:   .w  .   %   :   %   %   :   .L1 %   %   .w  .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            "  :   .#13.R1v.w  .   .   .   .   :   .E1y.   .   .w  %   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            ".w  .R1y.rE1.   :   .   .   .   .   :   %   .   .   %   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   ",
            "  .   .R1 .w  .w  :   .   .   .   .   .   .   .   .w  .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            "~w  .w  .wr .w  :   :   .   .   .   .   .   .w  .w  .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   _   ",
            "  .w  .w  .A1 :   .   :   .   .   .   .   .w  .w  .   .   .   %   %   .   .   ~   ~   ~   ~   ~   ~   ~   _   _   ",
            "~   .   .#14.L1v:   :   .L1e.   .   .   .w  .   .   .   .   .   .   %   .   .   ~   ~   ~   ~   ~   ~   ~   _   ",
            "  .   .   .P1 :   ^   :   .   .   .   :   .   %C1v%L1n.   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   _   ",
            "~   .   .rL1.   .   :   .#14.   .   .   .w  .#13.A1 .   .   .   %   .   .   .   .   ~   ~   ~   ~   ~   ~   _   ",
            "  ~   .   .   .   .   .rL1.A1 .   %   .   .   .L1 %   .   .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   _   ",
            "~   %   .r  .   .   .r  .   .w  .   .   .w  .   %   %   .   .   %   .   .   .   .   ~   ~   ~   ~   ~   ~   _   ",
            "  ~   .   .r  %   :   %   :   .w  .w  .w  .   .   .   .   .   %   .   .   .   %   .   ~   ~   ~   ~   ~   ~   _   ",
            "~   ~   %   :   .   :r  :   .   .w  .w  .   .   .   .   .   .   %   .   .   %   .   .   ~   ~   ~   ~   ~   ~   ",
            "  ~   .   .#13^L1 :r  :   :   :   .   .   .   .w  .   %   %   %   %   .   .   .   .   .   ~   ~   ~   ~   ~   _   ",
            "~   ~   ~   .rA1%   :   :   :   :   .   .   .w  .w  .w  .   %   %   .   .   .   %   .   .   ~   ~   ~   ~   ~   ",
            "  ~   ~   ~   .r  %r  :   :   ^   :   .   %   :   .w  .w  %   %   %   .   .   .   .   .   .   ~   ~   ~   ~   _   ",
            ":   ~   _   ~   .r  .rH2:   :   .   :   .   .   .   .   .w  .   %   %   .   .   .   .   .   .   ~   ~   ~   ~   ",
            "  ~   _   ~   .   :   .#23.   :   .   .   .   .   .   .   .w  %   %   %   .   .   .   .   .   .   ~   ~   ~   ~   ",
            "~   _   _   ~   :   %   %r  %   .   %   .   %   .   .   .   .w  .   %   .   .   .   %   .   .   .H2H~   ~   ~   ",
            "  _   _   ~   .   .   ~   .   .   .   .   .   .   .   .   .   .w  .   %   %   .   %   .   .   .   .#23~   ~   ~   ",
            "_   _   ~   :   ~   ~   .r  %   %   .   .   %   .   .   .   .   .   .   .   .   .   .   .   .   .rO2~   ~   ~   ",
            "  _   _   ~   ~   ~   ~   .r  %   :   .   .   .   .   .   %   .w  .   .   .   .r  .   %   .r  .r  .   ~   ~   ~   ",
            "_   _   ~   ~   ~   ~   ~   %   :   :   :   .   :   .   .   .   .w  .   .r  .r  .r  .r  .r  %r  %   .   ~   ~   ",
            "  _   _   ~   ~   ~   ~   .r  .   :   :   .   .   :   .   .   .   .w  .r  .r  ~   .r  .r  .   .   .   ~   ~   ~   ",
            "_   _   _   ~   ~   ~   ~   .r  %   :   .   %   .   .   .   .   %   .w  .   ~   .H2 .S2h%   .   %   .   ~   ~   ",
            "  _   _   _   _   _   ~   ~   :   %   .   :   :   %   :   .   .   %   .wr ~   ~   .r  .   .   .   .   %   ~   ~   ",
            "_   _   _   _   _   _   ~   .rH2:   .   .   %   .   .   .   .   %   .M2h.w  ~   .#26.   .   %   %   .   .   ~   ",
            "  _   _   _   _   _   ~   ~   :   .r  :   .   %   %   :   .B2s.   %   .#25~w  ~   .   .   .   %   .   .   .   ~   ",
            "_   _   _   _   _   ~   ~   .#23%r  .r  .r  :   .r  .r  .rS2.   .   .rH2~   ~   ~   .   .   .   .   .   .   ~   ",
            "  _   _   _   _   _   ~   .   .r  %   :r  .r  .r  .r  :r  .r  %   %   .   ~   ~   ~   .   .   %   .   .   .   ~   ",
            "_   _   _   _   _   ~   ~   .   %   .   .   .r  .   %   .   .r  .   .r  ~   ~   ~   ~   .   .   .   .   .   .   ",
            "  _   _   _   _   _   ~   .   .   .   :   .   .   .   .   .   .r  .   ~   ~   ~   ~   ~   ~   ~   .   .   .   ~   ",
            "_   _   _   _   _   ~   ~   .   .   :   .   :   .   :B2h.   :   %rM2.r  ~   ~   ~   ~   ~   ~   ~   .   .   .   ",
            "  _   _   _   _   _   ~   ~   .   :   .   %   :   :   :B2 %   .N2 .#24~   ~   ~   ~   ~   ~   ~   .   %   .   ~   ",
            "_   _   _   _   _   ~   ~   ~   .   %   :   %   .   :S2H.   .N2 .N2H~   ~   ~   ~   ~   ~   ~   ~   .   .   .   ",
            "  _   _   _   _   _   ~   ~   ~   .   .   .   .   :   :O2 %   :H2h.r  ~   ~   ~   _   ~   ~   ~   .   .   .   .   ",
            "_   _   _   _   _   ~   ~   ~   .   .   .   .   %   .   .   .O2h.rM2~   ~   ~   _   _   ~   ~   ~   .   .   .   ",
            "  _   _   _   _   _   _   _   _   .   .   .   .   .   .   .O2v.H2 ~   ~   ~   ~   _   _   ~   ~   ~   .   .   .   ",
            "_   _   _   _   _   _   _   _   ~   .   ~   .   .   .B2 :   :H2H.rH2~   ~   ~   _   _   _   ~   ~   %   %   .   ",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   .   .   .S2s:O2H.H2v~   ~   ~   _   _   _   _   ~   ~   .   .   ~   ",
            "_   _   _   _   _   _   _   _   ~   ~   ~   .   :   .S2v.   :   .rH2~   ~   ~   _   _   _   _   ~   %   %   .   ",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   .   .   :   :N2 :r  ~   ~   ~   _   _   _   _   _   ~   .   .   ~   ",
            "_   _   _   _   _   _   _   _   _   ~   ~   .   .S2h.   :   :N2 %   ~   ~   ~   _   _   _   _   ~   ~   .   ~   ",
            "  _   _   _   _   _   _   _   _   ~   _   ~   .   .B2e%   :   .r  ~   ~   ~   _   _   _   _   _   ~   .   .   ~   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   .   .   .   .   ~   ~   ~   ~   _   _   _   _   ~   ~   .   ~   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   .   :   .   .   .r  ~   ~   ~   _   _   _   _   _   ~   ~   .   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   :   :   %   .   ~   ~   ~   ~   _   _   _   _   _   ~   ~   ~   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   .   ^   .   .   .r  ~   ~   ~   ~   _   _   _   _   _   ~   ~   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   :   .   %   %A1 ~   ~   ~   ~   _   _   _   _   _   _   ~   _   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   .   :   .   .L1 .#34~   ~   ~   ~   _   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   .   .   .   .S3 ~   ~   ~   ~   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   :   .   .   %r  .   ~   ~   ~   _   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   .   :   .   .   .   .   ~   ~   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   .   .   .   .r  .   .   ~   ~   _   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   :   %   %   .r  .   .   ~   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   .   .   .   .   .   .   .   ~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   %   .   .   .r  :   .   ~   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   ~   ~   :   .   .   .   .   .   ~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   .   .   .   .r  :   .   .   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   ~   ~   :   .   .w  .r  .   .   ~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   .   %   .w  .w  .r  .   .   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   ~   ~   .   %   .   .w  .r  %   ~   _   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   _   ~   .   :   .   .   .w  .r  .   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   ~   ~   %   .   .   %   .   %   ~w  _   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   _   ~   .   :   .   .   .w  .wr .w  ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   ~   ~   :   %   .   .   .w  .w  ~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   _   ~   %   .   :   .   .   .r  .   ~   _   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   _   ~   %   .   :   .   .   .r  ~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   _   ~   ~   .   .   :   :   %H2s.#24~   ~   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   _   ~   .   %   :   :   .   .M2e~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   _   ~   ~   .   %   :   .   %   .   ~   ~   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   _   _   _   _   _   ~   .   .   %   .   .   .   ~   ~   _   _   _   _   _   _   _   ",
            "_   _   _   _   _   _   _   _   _   _   _   _   ~   ~   .   .   %   .   ~   ~   ~   ~   _   _   _   _   _   _   ",
            "  _   _   _   _   _   _   _   ~   _   _   _   ~   ~   ~   .   %   .   ~   ~   ~   ~   _   _   _   _   _   _   _   ",

    };

    /**
     * Runs after the field initialisers, so all tables are already populated before the inherited
     * enabled field is set.
     */
    public PyrrhusScenario(){
        enabled=false;
    }

    /**
     * Unit type 0 is refused in every mode, type 1 is refused only when the engine reports
     * multiplayer, and every other value, negatives included, is accepted; for example type 1
     * returns true in a single-player game and false in multiplayer, while type 5 returns true in
     * both.
     */
    @Override
    public boolean isUnitAllowed(int unitType){
        if (unitType==0) return false;
        // The multiplayer flag is read on each call, so the answer for type 1 follows the engine's
        // current mode instead of a value cached at construction.
        if (GameEngine2.getInstance().isMultiplayer()&&unitType==1) return false;
        return true;
    }

    @Override
    public String[] getFactions(){
        return sides;
    }

    @Override
    public String[] getDiplomacy(){
        return diplomacy;
    }

    @Override
    public String[] getTownOwners(){
        return towns;
    }

    @Override
    public String[] getTerrainMap(){
        return map;
    }
    @Override
    public String getShortDescription(){
        return title3;
    }

    /**
     * Selects between the two briefing strings on each call: when the engine is not multiplayer
     * the single-objective text is returned, otherwise the text listing both the Roman and the
     * Greek objective.
     */
    @Override
    public String getBriefing(){
        if (!GameEngine2.getInstance().isMultiplayer()) return greekBriefing; else return romanBriefing;
    }
    /**
     * Returns the reinforcements field, which is empty, so callers receive a zero-length array.
     */
    @Override
    public String[] getObjectives(){
        return reinforcements;
    }
    /**
     * Returns the initialUnits field, which is empty, so callers receive a zero-length array.
     */
    @Override
    public String[] getHints(){
        return initialUnits;
    }
    /**
     * Returns the victory triples; each faction has exactly one entry, and the order matches the
     * array declaration, not the order of sides.
     */
    @Override
    public String[] getVictoryConditions(){
        return victoryConditions;
    }

}
