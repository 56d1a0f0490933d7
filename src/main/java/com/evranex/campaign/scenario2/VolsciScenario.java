/*
 * Supplies a two-faction scenario to ScenarioBase. The constructor clears the enabled flag, stores
 * the briefing and description resource ids, and picks one of two victory-condition sets depending
 * on whether the GameEngine2 singleton reports multiplayer at that moment. The getters return the
 * private faction, diplomacy, town-owner and terrain arrays directly. isUnitAllowed rechecks the
 * multiplayer flag on each call, so unit filtering follows the engine's current mode while the
 * victory conditions stay as chosen at construction.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class VolsciScenario extends ScenarioBase {

    public VolsciScenario() {
        enabled = false;

        briefingId = R.string.PR_cam01_sc03_briefing;
        multiplayerBriefingId = R.string.PR_cam01_sc03_briefing_multiplayer;
        shortDescriptionId = R.string.PR_cam01_sc03_short_description;
        GameEngine2 engine = GameEngine2.getInstance();

        // The mode is read once here; if it changes after construction, the victory conditions are
        // not chosen again.
        if ( engine.isMultiplayer() ) {
            // In multiplayer both factions use noEnemyTownsLeft, each with its own multiplayer win
            // text.
            setVictoryConditions(new String[] {"Romans",engine.getStatusText(R.string.PR_cam01_sc03_win_romans_multiplayer),"noEnemyTownsLeft",
                    "Volsci",engine.getStatusText(R.string.PR_cam01_sc03_win_volsci_multiplayer),"noEnemyTownsLeft"});
        } else {
            // Outside multiplayer the Volsci entry is ownerOfTown followed by the town name Rome.
            // That gives the Volsci group four elements instead of three, seven in the array in
            // all, and the name matches an entry in towns.
            setVictoryConditions(new String[] {"Romans",engine.getStatusText(R.string.PR_cam01_sc03_win_romans),"noEnemyTownsLeft",
                    "Volsci",engine.getStatusText(R.string.PR_cam01_sc03_win_volsci),"ownerOfTown","Rome"});
        }
    }

    // Unit type 0 is never available; unit type 1 is also barred in multiplayer.
    @Override
    public boolean isUnitAllowed(int unitType) {
        if ( unitType == 0) {
            return false;
        }

        // Checked per call, unlike the victory setup in the constructor, which fixes its
        // multiplayer choice once.
        if (GameEngine2.getInstance().isMultiplayer()) {
            if ( unitType == 1 ) {
                return false;
            }
        }

        return true;
    }

    /**
     * These spellings match the faction names used in diplomacy and in both victory-condition
     * sets.
     */
    private String[] factions = {"Romans","Volsci"};

    /**
     * A single faction, relation, faction triple, since two factions form only one pair.
     */
    private String[] diplomacy = {
            "Romans","!","Volsci"
    };

    /**
     * Thirteen town name and owner-label pairs; Rome is the town named by the single-player Volsci
     * condition.
     */
    private String[] towns = {
            "Capena","Roman and Etruscan",
            "Veii","Roman",
            "Caere","Roman and Etruscan",
            "Fidenae","Roman",
            "Tibur","Italic",
            "Rome","Roman",
            "Ferentinum","Italic",
            "Ostia","Roman",
            "Velletri","Italic",
            "Ardea","Roman",
            "Satricum","Italic",
            "Antium","Italic",
            "Circeii","Italic"
    };

    /**
     * Uses the same fixed-width layout: four characters per cell, with a two-space indent on
     * alternate rows. Every edit must keep each cell at four characters.
     */
    private String[] mapLayout = {
            ".   .   .   .   .   %   .   .r  %   .   %   :   :   :H2H",
            "  :   :   ~   %   %   %   .   .w  .   .   .   :   :H2v:S2 ",
            ".   .   ~   ~   %   %   .   .#12.A1y.   .   :   :   :S2 ",
            "  :   .   ~   %   %   %   .rA1.w  .   %   .   :   :   .   ",
            ".   %   ~   ~   %   .   .r  .r  .   %   %   :   :   :   ",
            "  %   .   ~   .   %   .r  .   .w  .E1 %   .   :   :   .   ",
            ".   .   .   ~   .   .r  .   .wr .   .   %   .w  :   :   ",
            "  %   .   .   .   .   .   .w  .   .   .   .w  :   :   :   ",
            ":   %   %   .   .r  .rA1.   .r  %   %   :   .   :   :   ",
            "  .   .   .   .r  .#14.   .w  .   %   .   .w  .   :   .   ",
            ".   .   .   %r  .   %   .w  .r  .   %   :   .   .   :   ",
            "  %   .A1 .r  .   .r  .   .r  .   %   .M2 .w  .   :   :   ",
            ".   .#12.r  %   .   .   .w  .   .   %H2 .   .   .   :   ",
            "  .L1y.rE1.   %   .r  .   .#12%   .   .#22.w  .w  :   :   ",
            "~   .   .   %   .   %   .w  .L1 .   .w  .w  .w  .w  :   ",
            "  ~   .   %   .   %r  .   .R1 .   .w  .w  %   .   .w  :   ",
            "~   .   .   .   .   .   .w  .w  .w  .   .   .   :   .w  ",
            "  ~   .   .   .   .r  .w  .w  .w  %   .w  %   .   .   .   ",
            "~   ~   .   .   .   .r  .L1 .   .   .   .   .   :   .w  ",
            "  ~   .   .   .   .   .wr .L1e.w  .   .w  %   .   .w  .w  ",
            "~   ~   .   .   .   .   .#15.   .   %   .w  .   .   :   ",
            "  ~   ~   .   .   .   .w  .P1 .w  %   .   .w  :   .w  :   ",
            "~   ~   ~   %   %   .   .r  .A1v%   %   .   :   :   .   ",
            "  ~   ~   .   .   .   .w  .E1y.w  %   .   .   :   :   .   ",
            "~   ~   ~   .   .   .w  .r  .   .   .   .   %   :   .w  ",
            "  ~   ~   .   .   .w  .r  .   .w  %   .   %   .   :   .O2 ",
            "~   ~   ~   .   .w  .r  .r  %   .w  .   .   %   .   .w  ",
            "  ~   ~   .   .w  .r  .   .   .   .   %   .   .   .B2 .w  ",
            "~   ~   ~   .w  .r  .A1y.r  .   %   :   .   .   %   .#22",
            "  ~   ~   ~w  .r  .A1m.   .   .   .   :   %   %   .H2 .wr ",
            "~   ~   ~   .#12.A1 .   .r  %   .   :B1 :   .   %   .S2 ",
            "  ~   ~   ~   .L1 %   .   .   .w  :   ^   .   :   .M2h.w  ",
            "~   ~   ~   ~   .   .   .r  .w  .   ^   :   .   .   :   ",
            "  ~   ~   ~   ~   .   .   .   .   .   ^B2 :   :   %   .   ",
            "~   ~   ~   ~   ~   .   .r  .w  .w  :H2 :   :   %   .   ",
            "  ~   ~   ~   ~   ~   .r  .w  .w  .w  .#23:   :   .   :   ",
            "_   ~   ~   ~   ~   .   .   .   %   %H2v.   :   :   :   ",
            "  ~   ~   ~   ~   ~   .r  .w  .   .   .wr .w  :   :   :   ",
            "_   ~   ~   ~   ~   ~   .w  .w  .   .w  :   :   .   :   ",
            "  _   ~   ~   ~   ~   .#13.A1 .w  .w  .r  .w  :   :   .   ",
            "_   ~   ~   ~   ~   ~   .wr .   .   .   .   %   :   :   ",
            "  _   ~   ~   ~   ~   ~w  .rL1.   .w  %r  .w  .w  :   :   ",
            "_   _   ~   ~   ~   ~   ~   .r  %   .wr .   :   %   :   ",
            "  _   _   ~   ~   ~   ~   ~   .r  %r  .w  .w  .w  :   .   ",
            "_   _   _   ~   ~   ~   ~   .   .rH2.#22.w  .   .   .   ",
            "  _   _   ~   ~   ~   ~   ~   .   .   .   .   .w  .w  .w  ",
            "_   _   _   ~   ~   ~   ~   ~   .rM2.S2 .w  .   .   .   ",
            "  _   _   _   ~   ~   ~   ~   ~   .rC2.w  .   .w  .w  .w  ",
            "_   _   _   _   ~   ~   ~   ~   .#25.wr .   .   .   :   ",
            "  _   _   _   _   ~   ~   ~   ~   ~w  .r  %   .w  .w  .w  ",
            "_   _   _   _   _   ~   ~   ~   ~   .   .r  %   .w  .   ",
            "  _   _   _   _   ~   ~   ~   ~   ~   .   .r  %   .   .   ",
            "_   _   _   _   _   ~   ~   ~   ~   ~   ~   .r  .w  .   ",
            "  _   _   _   _   _   ~   ~   ~   ~   ~   ~   .r  .   %   ",
            "_   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .wr .M2h",
            "  _   _   _   _   _   _   ~   ~   ~   ~   ~   .w  .r  .   ",
            "_   _   _   _   _   _   _   ~   ~   ~   ~   ~   .H2h%   ",
            "  _   _   _   _   _   _   _   ~   ~   ~   ~   ~w  .r  %r  ",
            "_   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   %r  ",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   ~   .O2e.   ",
            "_   _   _   _   _   _   _   _   _   ~   ~   ~   ~   .r  ",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   ~   .M2v~   ",
            "_   _   _   _   _   _   _   _   _   ~   ~   ~   ~   .#22",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ",
            "_   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ",
            "_   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   "
    };

    /**
     * Like the other getters here, this returns the field itself, so any writes made by a caller
     * persist in this instance.
     */
    @Override
    public String[] getFactions() {
        return factions;
    }

    @Override
    public String[] getDiplomacy() {
        return diplomacy;
    }

    @Override
    public String[] getTownOwners() {
        return towns;
    }

    @Override
    public String[] getTerrainMap() {
        return mapLayout;
    }

}
