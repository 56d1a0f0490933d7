/*
 * Defines a two-faction scenario, Romans against Cantiaci, as fixed data for the game engine. The
 * constructor sets inherited fields to string resource ids and registers win conditions, resolving
 * their text through the GameEngine2 singleton. The overrides then hand that data out: faction
 * names, side labels, town ownership pairs and a text terrain grid. Every getter returns the
 * field's own array instance, so the data is built once per scenario object and shared by every
 * caller. Only isUnitAllowed computes anything, and it depends on whether the engine reports a
 * multiplayer game at the moment of the call.
 */
package com.evranex.campaign.scenario;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

/**
 * Holds no state beyond four private arrays and the inherited fields that the constructor assigns.
 * No method here changes any of these after construction.
 */
public class BritainPrologueScenario extends ScenarioBase {
    /**
     * Faction names in the order getFactions returns them. The same two spellings appear as the
     * first element of each victory condition triple in the constructor and in sideLabels.
     */
    private String[] factions = {
            "Romans",
            "Cantiaci"
    };

    /**
     * Returned as is by getDiplomacy; it lists the two faction names with a "!" entry between
     * them, three elements in all.
     */
    private String[] sideLabels = {
            "Romans",
            "!",
            "Cantiaci"
    };

    // Pairs of town name and owning culture
    private String[] settlements = new String[]{
            "Noviomagus", "Celtic",
            "Vagniacis", "Celtic",
            "Durobrivae", "Celtic",
            "Durolevum", "Celtic",
            "Rutupiae", "Roman",
            "#Village 1", "Celtic",
            "Durovernum", "Celtic",
            "#Village 2", "Celtic",
            "Dubris", "Celtic",
            "Portus Lemanis", "Celtic",
            "Mutuantonis", "Celtic"
    };

    /**
     * Each string is one row of the map, built from cells four characters wide; odd rows start
     * with two spaces, so cells on neighbouring rows are offset by half a cell. Every cell begins
     * with a symbol and may carry further characters in the remaining three positions. Rows are
     * returned without parsing or validation by getTerrainMap, so any edit must keep the cell
     * width and the row layout, or cells after the change shift out of place.
     */
    private String[] terrainMap = new String[]{
            ".   .   .w  .w  .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   .w  .w  .w  .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".w  .w  %   %   .w  .   .   .   .   ~   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .w  .r  .r  %   .w  %   .   .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".r  .r  .r  .r  .   ~w  ~   ~   .   ~   .   .   %   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .r  .   %)2p.r)2.rC2~   ~   ~   ~   .   .   .   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".)2h.)2h%M2p.M2p.#22.rC2.   ~   ~   .   .   .   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   %   %   .   %   .r  .   .   .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   %   %   .   .   %   .r  .   .   .   .   .   .   ~   ~   %   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   %   %   .   %   %   .#22%   %   .r  .w  %   ~   ~   %   %   .   ~   ~   ~   ~   ~   ~   ~   ~   .   .   ~   ",
            ":   %   .   .   %   .   .)2 .rC2.r  .r  .wr ~w  ~   ~   ~   %   .   .   ~   ~   ~   ~   ~   ~   ~   .   .   ~   ",
            "  .   %   .   .   .   .   .)2 .r  .r  .   .#24~   ~   .   .   %   .   .   ~   ~   ~   ~   ~   .   .   %   .   ~   ",
            ".r  .   %   :   %   .   .   .   .   %   .w  %O2 ~   ~   ~   .   .   .   ~   ~   ~   .   %   .   .   .   %   .   ",
            "  .r  %   .   .   .   .   .   .   .   .w  .rM2.r  ~   .   ~   .   .   .   ~   ~   .   %   .   .   %   %   .   ~   ",
            ".   .r  %   :   %   .   .   .   .   .w  .r  .r  .r  .   .   ~   .   .   ~   ~   .   %   %   .   .   %   .   .   ",
            "  %   %   :   .   .   %   .   .   .   .r  %   .   .r  .   .   ~   ~   ~   ~   .   %   %   .   .   %   %   .   ~   ",
            "%   .r  .   .   .   .   .   .   .   .w  %   .   .   .r  .   .   ~   ~   .   .   %   .   .   .w  .   .   .   ~   ",
            "  .   .r  :   .   .   .   .   .   .   .r  %   .   %   .r  .   .   .   .   .   .   %   .w  .w  .w  %   ~   ~   ~   ",
            ".   .   .r  .r  .   .   .   .   .   .w  .   .   %   .   .r  .   %   .   .   .   .   .w  .w  .   .w  .   ~   ~   ",
            "  :   .   .r  .r  .   :   .   :   .   .r  .   .   %   .   .r  %)2 %   .   .   %   .w  .   .   .   .w  ~w  ~   ~   ",
            ":   .   .   .   :r  :   :   :   .   .w  :   :   %   %   .O2h.rC2%)2 %   .   %   .w  .   .w  .   .P1y.w  ~   ~   ",
            "  :   :   :   .   .r  :   .r  .   .w  .r  :   :   %   %   .   .r  .#23%M2 .   .w  .   .w  .w  .   .A1 ~   ~   ~   ",
            ":   :   .   .   :   :r  .r  .r  .   .   .r  :   .   %   .   .   .rS2.rM2.r  .r  .   .w  .   .   .L1y.#13.   ~   ",
            "  :   .   :   :   .   :r  .w  .w  .w  .   .   :   .   .   %   .   .   .r  .r  .r  .w  .L1 .w  .   .P1 .A1n~   ~   ",
            ".   :   :   :   .   .   .   .r  .w  .w  .#20%   .   %   %   %   .   .   %   %   .wr .#15.w  .   .   .R1N.   ~   ",
            "  :   :   :   .   %   .   .w  .r  .r  .wr .rB2:   :   :   %   %   %   %   .   %   .rL1.D1v.   %   %   .E1y~   ~   ",
            ":   .   :   :   %   %   .   .   .r  :r  .w  .r  :   :   :   %   .   .   .   .   .w  .A1 .w  .   %   .   .   ~   ",
            "  :   :   :   %   :   :   .w  .   :   %   .   .   :   :   :   .   %   %   .   .w  .   .w  .   %   .   .   ~   ~   ",
            ".   .   :   .   .   :   .   .   :   .   .w  .r  .   :   :   :   :   %   %   .w  .   .   .   %   %   .   .   ~   ",
            "  :   .   .   %   :   :   .w  .   .   .w  .#20.rM2.   :   %   :   :   %   .w  .   %   .w  .   .   .   .   .   ~   ",
            ".   .   .   :   :   .   .   .w  .   .w  .   :   :r  :   %   :   :   .   .   .   %   %   .w  %   .   .   .   ~   ",
            "  %   .w  .w  :w  .   .   .   %   .   %   :   :   :   .   %   .   :   .   .w  %   %   .r  .   %   .   %   .   ~   ",
            ".   .   .   .   .   .   .   .w  .   .w  %   .   :r  .r  %   %   .   :   .   .   .   .r  .wr .   .   .   .   ~   ",
            "  %   .w  .w  .w  %   .   .   .w  .w  .w  .   .   .r  .r  %   %   .   %   .   :   .r  .   .r  .   .   .   ~   ~   ",
            ".   .   .w  .   .   .   .   .   .   .   .   %   %   %   .   .   .   .   .   :   .   :   .w  .r  .   %   .   ~   ",
            "  .   .   .   .w  .   .   .w  .w  .w  .w  .w  .   .   .r  .   .   %   %   %   :   .r  .   .   .   .   .   .   ~   ",
            ".   .   .w  .   .   .   .w  .w  .w  .   .w  .w  .   %   .r  %   .   .   %   :   :   :   .w  .r  %   .   .   ~   ",
            "  .   .w  .w  .w  .   .w  .   .   %   .   %   .w  .   .   .   %   .   %   .   :   .r  .w  .   %   %   .   ~   ~   ",
            ".w  .w  .   .w  .w  .w  .   .   .   .   .w  .   .w  .   .r  %   .   .   %   :   :   :   .   .r  .   %   .   ~   ",
            "  .w  .   %   .   .w  .   .   %   .   .   .   %   .w  .   .r  %   .   .   .   :   .r  .w  :   .r  .   .   ~   ~   ",
            ".   .   .   .   .   .   .   :   %   .   .w  %   .   .w  .   %   .   .   .   %   .   :   :   .   .r  .   ~   ~   ",
            "  .   %   .   .   .w  :   .   %   .   .   %   %   %   .w  .wr %   .   .   %   .   .r  .   :   :   .rA1.   ~   ~   ",
            "%   .   %   .   .w  .   :   :   :   %   .w  %   %   .   .w  .w  .   .   .   %   .r  .   .   :   .E1 .#13~   ~   ",
            "  %   :   :   .w  .   :   :   :   %   .w  .   %   %   .   .r  .w  .   .   %   .   .   %   .   .   ~   ~   ~   ~   ",
            ".   :   .   .   .   %   :   :   .   .   .   .   %   %   %   .   .w  .   .   %   .r  %   .   .   ~   ~   ~   ~   ",
            "  .   :   .   .w  .   :   :   .   %   .w  .   %   %   .   .r  .   %   %   .   .r  %   %   .   ~   ~   ~   ~   ~   ",
            ".   .   .   .w  .w  %   :   .   .w  .w  .   .   .   .   .w  .r  .   .r  .r  %   %   .   .   .   ~   ~   ~   ~   ",
            "  .   .w  .w  .   .w  %   %   .w  .w  .   :   .   .   %   .w  .   .r  .r  .r  .r  .P1N.   .   ~   ~   ~   ~   ~   ",
            ":   .w  .w  .   .   .   %   .w  .   .   :   :   :   .   .   .r  .r  %   %   .r  .rR1.D1 ~   ~   ~   ~   ~   ~   ",
            "  .   .   .   :   .w  .   .w  .   .w  .   .   :   .   .   .w  .rB1.   .   %   .L1 ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   :   .   :   :   .w  .   .   .   .   %   %   .   %   %   .w  .   .   .   %A1 .#13~   ~   ~   ~   ~   ~   ~   ",
            "  .   :   :   :   .   .   .w  .   ~w  .   .w  .   %   %   .   .r  .   .   %   %   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   :   :   :   :   .w  %   :   .   ~   .w  .w  .   .   %   .w  .   .   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   :   :   :   :   .   .   :   :   .   .   .w  .w  .   .w  .r  .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   :   :   :   :   .w  :   :   :   :   %   %   .w  .w  .w  .r  .   .   %   .   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   :   :   :   .w  .   :   :   .   .   %   .   .   .w  .r  .   %   %   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".w  .   :   :   %   .   .   .   .w  .w  .   .   .   .   .   .   .   .   %   .   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   .   .   %   %   .w  .   .w  .w  .w  .   .   .w  .w  .wr .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".w  .   .   %   %   .w  .   .w  %   .   .w  .w  .w  .w  .w  .w  .   .   %   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .w  .w  %   .   .w  .   .w  .   .   .   .w  .w  .   %   .r  .w  .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   .w  .w  .   .w  .   .   .   %   %   .   .   .   %   .r  .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   .   .   .   .   :   :   :   %   %   .   .   .   .   .   .w  %   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "%   .   .w  .   .w  :   .   :   :   :   .   %   %   .   .r  .w  .   %   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  %   .   .w  .w  :   .   .   .   :   :   .   .   .   .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "%   .   .   .w  .   .   .w  .   .   .   .w  .w  .   %   .r  .w  .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   .   .   .   :   .w  :   :   .w  :   .w  .w  .w  .w  .w  .w  ~   ~   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   .   .   .w  .   .   .   .   .   .w  :   .   .w  .w  .wr .   ~w  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  %   .   .w  %   .   .w  :   :   %   .   .   .   .   %   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   .   .   .   %   .   .   %   .   .w  :   .   .   %M2H.r  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  %   .   .w  .   %   .w  .   .   .   %   :   %   %   .rM2~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "%   .   .w  .   %   .   .   %   .   .w  .   .   .C2e.r  .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   .w  .   %   .   .w  .   .   %   %   .   .O2e.)2v.   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   %   .   .   .   .   .w  .   .   .w  .   %   .)2 .r  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  :   .w  .   .   %   .   .   .   .w  %   .   %   .rC2~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ":   .   .w  .   %   %   .w  .w  .   .   .   .   .#24~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  .   .   .   %   %   .w  .   .w  .w  .   %   .)2 ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            ".   .   .w  .   .   .w  .   .   .   .   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
            "  %   %   .   .   %   .   .   .w  .w  .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   "};

    /**
     * Only sets inherited fields and victory conditions. The faction arrays and map are set by
     * their field initializers, which Java runs before this body.
     */
    public BritainPrologueScenario() {
        // Assigns the inherited flag directly; nothing else in this class reads or changes it.
        enabled = false;
        // The three text fields hold Android string resource ids from R, not the text itself. The
        // text is looked up wherever the ids are read.
        briefingId = R.string.PRB_cam01_sc02_briefing;
        // A separate briefing id kept alongside the single-player one in the line above.
        multiplayerBriefingId = R.string.PRB_cam01_sc02_briefing_multiplayer;
        // Resource id for the short description, following the same id-only pattern as the
        // briefings.
        shortDescriptionId = R.string.PRB_cam01_sc02_short_description;

        // getInstance is dereferenced here, so an engine must already exist when this scenario is
        // constructed, or the constructor throws a NullPointerException.
        final GameEngine2 engine = GameEngine2.getInstance();
        // The array is flat and read in groups of three: faction name, localized win text and
        // condition key. For example, the first group is "Cantiaci", the text for the Cantiaci win
        // string and "noEnemyUnitsOrTownsLeft", which the Romans group reuses. The win texts are
        // fetched with getString now, so they are fixed in the language active at construction.
        // The trailing comma after the last element is legal Java and adds no empty entry, so the
        // array has six elements.
        setVictoryConditions(new String[]{
                "Cantiaci", engine.getString(R.string.PRB_cam01_sc02_win_cantiaci), "noEnemyUnitsOrTownsLeft",
                "Romans", engine.getString(R.string.PRB_cam01_sc02_win_romans), "noEnemyUnitsOrTownsLeft",
        });
    }

    // Unit type 0 is never allowed; unit type 1 only when the engine is not in restricted mode
    @Override
    public boolean isUnitAllowed(final int unitType) {
        // The multiplayer flag is checked on every call rather than stored, so the answer follows
        // the engine's current mode. Traced: type 0 gives false at once; type 1 gives true in a
        // single-player game and false when isMultiplayer is true; type 2 or any other value gives
        // true either way.
        return unitType != 0 && (!GameEngine2.getInstance().isMultiplayer() || unitType != 1);
    }

    /**
     * Supplies the faction list to the base class contract.
     */
    @Override
    public String[] getFactions() {
        // Returns the field itself rather than a copy, so a caller that writes into the array
        // changes the factions for every later caller.
        return factions;
    }

    /**
     * Supplies the three-element side label array under the diplomacy accessor.
     */
    @Override
    public String[] getDiplomacy() {
        // Same shared instance on every call, including the "!" entry.
        return sideLabels;
    }

    /**
     * Callers get town name and culture pairs as one flat array, name at even indices and owner at
     * odd ones.
     */
    @Override
    public String[] getTownOwners() {
        // Eleven pairs, twenty-two elements; Rutupiae is the only town set to "Roman", every other
        // pair says "Celtic". Removing one string instead of a whole pair would shift every later
        // name onto an owner slot.
        return settlements;
    }

    /**
     * Hands the terrain rows to the engine unchanged; no size or content check is made here.
     */
    @Override
    public String[] getTerrainMap() {
        // Returns the shared row array, so writes by a caller alter the map for this scenario
        // object.
        return terrainMap;
    }
}
