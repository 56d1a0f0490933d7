/*
 * Defines one scenario for the ScenarioBase framework as fixed data plus a unit filter. The
 * constructor disables the scenario, stores string resource ids for its briefings and description,
 * and builds victory conditions from text fetched through the GameEngine2 singleton, so that
 * singleton must be reachable when the object is created. The four getters hand the stored arrays
 * to the caller as they are. isUnitAllowed asks the same singleton on each call whether the game
 * is multiplayer. All data lives in instance fields, so each instance holds its own arrays.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

/**
 * Adds only the four data arrays as its own fields; every other value set in the constructor
 * belongs to ScenarioBase.
 */
public class BritanniaBriefingScenario extends ScenarioBase {
    /**
     * Two faction names. The same spellings appear in factionLabels and in the victory conditions,
     * so renaming a faction means changing it in all three places.
     */
    private String[] factions = {"Romans","Catuvellauni"};
    /**
     * Three entries: the two faction names with the marker "!" between them, returned by
     * getDiplomacy. Keep the marker's position and spelling unchanged, since its meaning is set by
     * the code that reads this array.
     */
    private String[] factionLabels = {"Romans","!","Catuvellauni"};
    /**
     * Flat list of pairs, each a town name followed by a second string. There are 22 entries, so
     * 11 pairs; an addition must keep the count even, or every later name slides into the second
     * slot. Some names begin with "#". Seven pairs use "Celtic" as the second value and four use
     * "Roman and Celtic".
     */
    private String[] townData = {"Canonium","Celtic","Verlamion","Celtic","Trinovantum","Celtic","Sulloniacis","Celtic","#Village 2","Celtic",
        "Noviomagus","Roman and Celtic","Vagniacis","Roman and Celtic","Durobrivae","Roman and Celtic","#Village 3","Celtic","Pontes","Celtic","#Village 4","Roman and Celtic"
    };
    /**
     * One string per map row. Rows alternate between starting at the first column and starting
     * with two spaces. Cells are laid out at a fixed width of four characters, so keeping that
     * width when editing keeps the later cells of a row aligned.
     */
    private String[] mapLayout = {
        ".   .   :   .   .   :   :   .   %   %   %   .   .w  .r  :   .   .   %   %   .r  .r  %   %   %   .   .   .)2H.w  %   ",
        "  .   .   :r  .w  .   .   .   .r  .r  %   %   .   .   :   %   .w  %   %   %   %   .r  %   %   %   %   .M2 .#23.   .   ",
        ".   .   .   .r  .w  .   :   .r  .r  .   %   .   .w  .r  %   .   .   .   %   .r  .   .   .   %   %   %)2h.r)2.w  .   ",
        "  .   .   :   .r  .   .   .r  %   %   %   %   .w  .   :   %   .w  .   %   .r  .   .r  %   .   %   %   .rM2.w  .   .   ",
        ".   .   .   :   .w  .   .   .   %   %   .   .   .   .r  :   .   .   .   %   %   .   .   %   %   %   %   .w  .   .   ",
        "  :   :   .   .r  .w  .   .r  %   %   %   .   .w  .   %   .   .w  .   %   .r  %   .r  %   .   %   %   .r  %   .   .   ",
        ".   :   .   .   .r  .w  .r  .   %   %   .   .w  .w  .r  .   .   .   .   .r  %   .   .   .   .   %   .r  .w  .   .   ",
        "  :   :   .   %   .   .wr .   %   .   %   .   .   .w  %   .   .w  .   .r  %   .   .r  .   .   .   .r  .   .   %   .   ",
        ".   :   :   .   .r  .r  .w  .   .   %   .   .w  .   .r  .r  .r  .   .r  %   %   .   .r  %   .r  .r  .   .w  .   .   ",
        "  :   :   :   .   .r  .   .w  .   .   .   .   .   .w  .r  .r  .wr .r  %   %   .   %   .   .r  .r  .   .   .   .   %   ",
        ".   :   :   .   .   .   .   .w  .   .   .   .w  .   .   .w  .w  .r  %   %   .   .   .r  %   .   .   .w  .w  .   %   ",
        "  :   :   :   .   .rO2.   .   .w  .   .w  .w  .   .w  .w  .w  .   .   %   %   .   .   .W2h.r  .   .w  .w  .   .   .   ",
        ".   :   :   :   %   .O2h.   .   .w  .w  .w  .   .   .w  .   %   .r  %   %   %   .   .r  .r  %   .w  .   .   .   .   ",
        "  .   :   :   %   .rW2.w  .   .   .w  .   .   .   .   .   .   .r  %   %   %   .   %   .rW2%   %   .   .w  .w  .w  .   ",
        ".   .   :   .   .#26.rW2.w  .   .   .   .   .   .   .w  .   %   .   %   %   %   .   %   .M2 %   .w  .   .w  .w  .w  ",
        "  .   :   .   .   %   .rM2.w  .   .   .   %   .   .w  .   %   .r  %   %   %   .   %   .#25%)2v.   .   .   .   .   ~w  ",
        ".w  .w  .   .   %   %   .   .   .   .   %   .   .w  .   %   %   .   %   %   %   .   %M2 .W2 .   .w  .   .   .   ~   ",
        "  .w  .w  .   %   %   .r  .w  .   .   .   %   .w  .   .   %   .r  .   %   .   .   %   .rW2%)2v.w  .   :   :   .   .   ",
        ".   %   .w  %   %   .r  %   .   %   .   %   .   .   .   %   :   .   %   %   .   %   %   .   %   .   .   :   .   %   ",
        "  .   .   .w  %   .   .   .w  .   %   %   %   .w  .   %   .   .r  %   %   .   %   %   .r  %   .w  .   :   :   .   %   ",
        ":   %   .   .   %   .r  .w  .   .   .   %   .   .   .   %   .   .   %   %   .   %   .r  .   .   .   .   :   .   %   ",
        "  .   .   .w  %   .   .w  .   %   .   .   .   .w  .   %   .   .r  %   %   .   .   .   .   .   .w  .   :   .   %   %   ",
        ".   %   .   .   .   .wr .   .   .   .   .   .   .   %   %   .   .   %   %   .   .   .r  .   .w  .   :   .   .   %   ",
        "  .   .   .w  .   .w  .   .   .   .   .   .   .w  .   %   .   .r  .   %   .   .   .r  .   .   .   :   .   .   %   %   ",
        ".   .   .   .w  .   .r  .   .   .   %   .   .   .   %   .   .   .   .   %   .   .r  .   %   .w  .   .   .   .   .   ",
        "  :   .   .   .   .w  .r  .   .   %   %   %   .w  .   %   :   .r  .   %   .   .r  .   %   .   .   .   .   .   .   .   ",
        ".   .   .   .w  .w  .   .   %   .   %   %   .   .   .   :   .   .   .   .   .   .   .   .   .w  .   .   .   .   .   ",
        "  %   %   .   .   .   .r  %   .   .   .   .   .w  .   .   :   .r  .   .   .   .r  .   %   .   %   .   .   .   .w  .w  ",
        ".   %   %   .w  .w  .   .r  %   .   .   %   .   .   .   .   :r  .   .   .   .r  .   .   .   .   .   .   .w  .w  .w  ",
        "  .   %   .   .w  .   .   .   .   .   .   .   .w  .   %   :   .   %   .   .   .   .   .   %   .   .   .w  .w  .   .   ",
        ".   %   .   .   .   .   .r  .   .   .   .   .   .   .   .   :r  %   .   .   .r  .   .   %   .   .   .w  .   .   %   ",
        "  %   .   .   .w  .   .   .   .   .   .   .   .w  .   .   :   .   %   .   .r  .   .   .   .   .w  .w  .   .   .   .   ",
        ".   %   .w  .w  .   .   .rS2.O2h.   .   %   .   .   :   :   .r  %   .   .r  .   .   .   .   .w  .w  .   .   .   %   ",
        "  .   .w  .w  .   .   %   .#22.   .w  .   .   .w  .   :   .r  .r  .   .   .   %   %   .   .w  .   .   .   .   .   .   ",
        ".   .   .   .   .   .   .O2h.rS2.   .   %   .w  .   .   :   .   .r  .   .r  %   %   .   .w  .   .   .   .   .w  .   ",
        "  .   .w  .   .   .   .   %   .   .w  %   .   .   .   .   .r  %   .r  .r  .   %   .   .w  .   %   %   .   .w  .w  .   ",
        ".   .   .   .   .   .   %   .r  .w  .   %   .w  %   .   .r  .   .   .r  .   %   %   .w  .   %   .   .   .   .   .w  ",
        "  .   .w  .   .   %   %   %   .   .   .   .   .   %   .   .)2e.   .   .   %   %   %   .   .   .   %   .   .   .   .w  ",
        ".   .   .w  .   .   .   .   .r  .w  .   .   .w  %   .   .r)2.   %   .   .   %   %   %   .   .   %   .   .   .   .   ",
        "  .   .   .   .   %   .   .r  .   .   .   .   .   %   .rM2.   .   .   .   %   %   .   .   %   .   %   .   .   .   .   ",
        ".   .   .w  %   .   %   .   .   .w  .   .   .w  .   .)2h.M2H%   .   .   %   .   .   .   .   .   .   .   .   .   .   ",
        "  .   .   .   .   %   .   .r  .   %   %   .   .   %   .rM2.   %   %   .   .   %   .   .   .   .   .w  .   .   .   .   ",
        ".   .   .w  .   .   %   .   .   .w  %   %   .w  .   .   .   .   .   %   %   %   .   %   .   .   .   .w  .w  .   .   ",
        "  .   .   .   .   .   .   .r  .w  .   %   .   .w  .   .r  .   .   .   .   .   .   %   %   .   .   .   .w  .w  ~   .   ",
        "%   .   .w  %   .   .   .   .   .   .   %   .   .   .   .   .   .   .   %   .   .   %   .   .   .w  .   .   ~w  ~   ",
        "  %   .   .   .   .   .w  .wr .w  .   %   %   .w  .   .r  .   .   .   .   .   .   %   %   .   .   .w  .   .   ~   ~   ",
        "%   .   .w  %   .   .w  .w  .w  .w  .   %   .   .w  .r  .   .   .   .   .   .   .   .   .   .   .   .w  .   ~   ~   ",
        "  %   .   .   .   .w  .   .r  .   .   .   .   .   .w  .   .w  .w  .   .   .   .   .   .   .   .   .   .w  ~   ~   ~   ",
        "%   %   .w  .   .   .   .   .r  .w  .   .   .   .   .r  .w  .w  .w  .   .   .   .   .   .   .   ~   ~   ~w  ~   ~   ",
        "  %   .   .   .   .w  .   .   .r  .w  .   .   .   .w  .w  %   .   .w  .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ",
        ".   %   .w  .w  .w  .   %   %   .r  .w  .w  .   .w  .wr .   .   .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ",
        "  %   %   .w  .w  .   .   %   .   .rS2.w  .w  .w  .   .   .   %   ~w  .   .   .   .   .   ~   .   .   .   .   ~   ~   ",
        ".   %   .   .   .   .   .   .   %   .   .   .w  .r  .r  %   %   .   ~   .   .   .   .   ~   .   .   .   .   %   .   ",
        "  .   .   .   .   .   .   .r  .r  .#20.w  .r  .r  .r  .r  .   .   .   ~   ~   ~   .   .   ~   .   .   .   .   %   ~   ",
        ".   %   .   %   .   .   .r  .r  .rM2.wr .r  .r  .   .   .r  .r  .rL1%   ~   ~   ~   ~   ~   .   .   .   .   .   %   ",
        "  .   .   .   %   %   .   %   .w  .   .r  .   .   .   %   .r  .rA1.#12.r  .   .   ~   ~   .   .   .   .   %   %   .   ",
        ".   .   .   %   %   .   .r  .w  .wr .w  .   .   .   .   %   .   .L1v.r  .r  .   .   .   .   .   .   .   .   .   .   ",
        "  .   .   .   %   %   .r  .w  .   .w  .r  .   .   .   %   .   .P1 %   %   .r  .   .   .   .   .   .   .   ~   .   ~   ",
        ".w  .   .   %   %   %   .w  .   .r  .   .r  .   .   %   %   .   .   %   %   .rL1.   .   .   .   %   .   .   ~   ~   ",
        "  .   .   .   .   %   .r  .   .r  .   .   .   :   .   %   .   .   %   %   %   .#12%   .   .   .   .   %   ~   ~   ~   ",
        ".w  .w  .   .   .   .r  .w  %   .   .   .r  .   .   %   %   .   .   .   %   .D1 %   .   .   %   .   ~w  ~   ~   .   ",
        "  .w  .w  .   .   .r  .   .   .r  %   .   .r  :   %   %   .   :   %   .   .   .r  .r  .r  .r  .   .w  ~   ~   ~   ~   ",
        ".   .   .   .   .r  .   .w  %   .   .   %   :   .   .   .   .   .   %   .   .E1y.r  .r  .r  .rA1.w  .E1 ~   ~   .   ",
        "  .   .w  .   .r  .   .   .   .rS2.   .   .r  .r  %   %   .   :   %   .   .   .   .   %   .   .wr .#14~   ~   ~   .   ",
        ".   .   .   .r  .w  .   .w  .   %   .   .   .r  .r  .   .   :   %   .   .   .   .   .   .   .   .rR1.rE1.r  ~   .   ",
        "  .   .w  .r  .w  .w  .   %   .#20%   .   .   %   .r  %   .   .   %   .   .   .   .   %   .   .w  .L1v.r  .r  .   .   ",
        ".   .   .   .w  .   .w  .w  .   %   .   .   .   %   %   .   :   %   .   .   .   .   %   .   .w  .r  .A1 .   .r  .   ",
        "  .   .w  .r  .   .   .w  .   %   %   .   .   %   .r  .   .   .   %   .   %   .   .   .   .w  .r  %   .   .   .r  .   ",
        ".   .C2H.wr .w  .   .   .   %   %   .   .   %   %   .   .L1y:   .   .   %   .   .   .   .   .   %   .   .   %   .r  ",
        "  %   .rC2.w  %   .   .w  .   %   %   .   .   %   .r  .D1y.A1y.   .   .   .   .   %   .   .w  .r  %   .   %   .   .   ",
        ".r  %M2 .)2 .   .   .w  .   %   %   .   .   .   .   .r  .r  .r  .r  .   .   .   .   .   .   .r  .   .   %   .   .r  ",
        "  .r  .#24.w  .   .w  .   %   %   .   %   .   .   .   .r  .r  .r  .r  .   .   .   :   .   .w  :   .   .   %   .   .r  ",
        "%   .r)2.w  .   .w  .   .   %   .   %   %   .   :   .   .   .   .   .r  :   :   :   :   .   .r  :   .   %   %   .   ",
        "  %   .   .   .w  .   .   %   %   .   %   .   :   .   :   .   .   :   :   :   :   .   .   .w  :r  :   .   %   %   .   ",
        "%   .   .w  .   .   .   .   %   .   .   %   .   :   :   .   :   :   .rB1:   :r  .   .   .   .   :r  :   %   %   %   ",
        "  %   .   .   .w  .   %   %   %   .   %   :   :   :   :   :   .   .   :r  :r  .r  .   .   .w  .w  .r  :   .   %   .   ",
        "%W2 .   .w  .   .   .   %   .   .   .   .   :   .   :   :   .   :   %   :r  .w  .r  %   .w  .w  .w  .r  %   %   .   ",
        "  %W2H.   .   .w  .   %   %   .   .   .   :   .   :   .   :   :   .   .   .   .   %   .w  .   .#10.   :   .   .   .   ",
        "%   .   .w  .   .w  .   %   .   .   .   :   :   :   .   :   :   .   .   .   .w  .r  .r  .rD1.rP1.wr .r  :   :   .   ",
        "  %   .   .   .   .w  .   %   .   :   .   :   :   :   :   :   :   %   .   .   .w  .r  .r  .rA1.P1v.r  :   .   :   .   "
    };
    /**
     * Calls super() first so the inherited fields start from their base state, then overrides
     * them. The briefing and description fields receive resource ids, while the victory texts are
     * resolved to strings right here.
     */
    public BritanniaBriefingScenario() {
        super();
        // Turns the inherited enabled flag off for every instance; nothing in this class turns it
        // back on.
        enabled = false;
        // Stores the R.string id, not the text; the same applies to the multiplayer briefing and
        // the short description below.
        briefingId =R.string.PRB_cam01_sc03_briefing; 
        multiplayerBriefingId = R.string.PRB_cam01_sc03_briefing_multiplayer;
        shortDescriptionId = R.string.PRB_cam01_sc03_short_description;
        // Fetched once and used for both status texts. getInstance must already return a working
        // engine, because the constructor has no fallback if it does not.
        GameEngine2 gameEngine = GameEngine2.getInstance();
        // Flat triples of faction name, message text and condition key: entries 0 to 2 belong to
        // Catuvellauni and entries 3 to 5 to Romans. Both sides use the same key,
        // noEnemyUnitsOrTownsLeft, and each faction name is spelled exactly as in factions.
        String[] vC = {
            "Catuvellauni",gameEngine.getStatusText(R.string.PRB_cam01_sc03_win_catuvellauni),"noEnemyUnitsOrTownsLeft",
            "Romans", gameEngine.getStatusText(R.string.PRB_cam01_sc03_win_romans), "noEnemyUnitsOrTownsLeft"};

        // Hands the six-entry array to the base class. The message strings were resolved above, so
        // they hold the text as it was at construction time.
        setVictoryConditions(vC);
    }
    /**
     * Filters unit types by number: 0 is refused in every mode, 1 is refused only in multiplayer,
     * and any other value, including negatives, is allowed. For example, u=1 gives true in a
     * single-player game and false in multiplayer, while u=3 gives true in both.
     */
    @Override
    public boolean isUnitAllowed(int u) {
        // Checked before the engine is consulted, so type 0 is rejected without any call to
        // GameEngine2.
        if (u==0)
            return false;
        // unit type 1 is only excluded in multiplayer games
        if (GameEngine2.getInstance().isMultiplayer() && u==1)
            return false;
        // Reached for every value other than 0, and for 1 outside multiplayer.
        return true;
    }

    /**
     * Returns the field itself, not a copy, so a caller that writes into the array changes this
     * scenario's factions for later calls.
     */
    @Override
    public String[] getFactions() {
        // Same reference on every call; the two names keep their declaration order, Romans first.
        return factions;
    }

    /**
     * Returns the three-entry factionLabels array, not the two-entry factions array, as the same
     * reference each time.
     */
    @Override
    public String[] getDiplomacy() {
        // The "!" entry comes back in the middle position, between the two names.
        return factionLabels;
    }

    /**
     * Returns the town pairs in declaration order; the array is laid out to be read two entries at
     * a time, name then second value.
     */
    @Override
    public String[] getTownOwners() {
        // Writes by a caller into this array change the towns seen by any later caller, since no
        // copy is made.
        return townData;
    }

    /**
     * Returns the row strings in declaration order, first row first, as the same array reference
     * on each call.
     */
    @Override
    public String[] getTerrainMap() {
        // Returns the field directly, so the map's rows are shared with the caller rather than
        // copied.
        return mapLayout;
    }

}
