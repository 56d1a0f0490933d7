/*
 * Defines one scenario for the ScenarioBase framework: the constructor sets its text resource ids
 * and victory conditions, and the overridden getters hand back fixed arrays for factions,
 * diplomacy, town owners, objectives and terrain. It also restricts which unit types may be used,
 * treating multiplayer differently, and gives text for flag 0. The engine singleton supplies
 * translated strings and the multiplayer state.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class VeiiBattle extends ScenarioBase {
    
    public VeiiBattle () {
        // The scenario starts switched off; only this flag is set here, so any code that reads it
        // decides whether the scenario is offered.
        enabled = false;
        briefingId = R.string.PR_cam01_sc01_briefing;
        multiplayerBriefingId = R.string.PR_cam01_sc01_briefing_multiplayer;
        shortDescriptionId = R.string.PR_cam01_sc01_short_description;
        
        // setup victory conditions with translated strings:
        GameEngine2 game = GameEngine2.getInstance();
        // One flat array holds both sides' conditions, each as side name, translated text, then a
        // condition keyword. The Etruscan entry carries an extra argument, the town Rome, so
        // entries are not a fixed length.
        setVictoryConditions (new String[] {
            "Romans", game.getStatusText (R.string.PR_cam01_sc01_win_romans), "ownAllTowns",
            "Etruscans", game.getStatusText (R.string.PR_cam01_sc01_win_etruscans), "ownerOfTown", "Rome"
        });
    }

    /**
     * Type 0 is always refused, and type 1 only in multiplayer. For example, type 1 gives true in
     * single-player and false in multiplayer, while type 2 gives true in both.
     */
    @Override public boolean isUnitAllowed (int type) {
        return type != 0 &&
               (!GameEngine2.getInstance().isMultiplayer() || type != 1);
    }
    /**
     * These getters return the field arrays themselves, so a caller that changes an element
     * changes this scenario's data.
     */
    @Override public String[] getFactions () { return sides; }
    @Override public String[] getDiplomacy () { return sideLabels; }
    @Override public String[] getTownOwners () { return villages; }
    /**
     * Only flag 0 has text; every other flag number falls through the switch and returns null.
     */
    @Override public String getFlagText (int flagNum) {
        String retVal = null;
        switch (flagNum) {
            case 0: retVal = GameEngine2.getInstance().getStatusText (R.string.PR_cam01_sc01_trigger_romans_conquered_veii);
                    break;
        }
        return retVal;
    }
    @Override public String[] getTerrainMap () { return map; }
    @Override public String[] getObjectives () { return objectives2; }

    private String[] sides = { "Romans", "Etruscans" };
    private String[] sideLabels = { "Romans", "!", "Etruscans" };
    private String[] objectives2 = { "Romans", "conquerTown", "Veii" };
    /**
     * Fourteen entries as town and owner pairs: Falerii, Capena, Veii, Caere and Fidenae belong to
     * the Etruscans, and Rome and Ostia to the Romans. Veii is the Roman objective, and Rome is
     * named in the Etruscan victory condition.
     */
    private String[] villages = {
        "Falerii", "Etruscan", "Capena", "Etruscan", "Veii", "Etruscan", "Caere", "Etruscan",
        "Fidenae", "Etruscan", "Rome", "Roman", "Ostia", "Roman"
    };
    /**
     * One string per map row, with every other row indented by two spaces so the rows sit offset.
     * Each cell takes four characters. Field initialisers run before the constructor body, so
     * these arrays already exist when the constructor executes.
     */
    private String[] map = new String[] {
"%   .   .   :   .   .   .r  .w  %   .   .   ",
"  .   .   .   ^   .   %   .rH2.   .   %   :   ", ".   .   %   :   :   .   .M2m.w  %   %   %   ",
"  .   .   .   :   .   .M2h.r  .   .   %   .   ", ".   .   .   :   :   .   .C2h.w  .   .   .   ",
"  %   .   .   ~   .   .   .r  .   .   .   .   ", ".   %   .   ~   :   .   .C2m.w  .   .   .   ",
"  .   .   .   ~   .   .   .r  .w  .   %   .   ", ".   .   .   :   .   .   .#22.r  .w  .   .   ",
"  .   %   .   :   %   .   .M2v.r  .w  .   .   ", ".   .   .   :   .   %   .   %   .r  .   .   ",
"  .   .   .   .   .   .   %   .   .w  %   .   ", ".   .   .   :   :   .   %   %   .r  .   .   ",
"  .   .   .   .   .   %   %   .   .w  .   .   ", ".   %   .   .   :   %   %   %   .r  .w  %   ",
"  %   .   .   .   .   %   %   .   .rO2.   .   ", ".   %   :   :   ~   .   %   %   .C2m.w  .   ",
"  .   .   .   ~   ~   %   %   %   .#23%   .   ", ":   .   :   .   ~   .   %   .   .rH2.w  .   ",
"  :   .   .   ~   ~   %   .   .r  .r  .   .   ", ":   .   %   .   ~   .   %   .r  .   .w  .   ",
"  :   .   .   .   ~   .   .r  %   .wr .   .   ", ".   .   .   .   .   .   .   .   .w  .   %   ",
"  .   :   .   .   .   .r  .r  .   .r  .   %   ", "%   .   .   .   .   .r  .#24.H2h.w  .   %   ",
"  .   .   .   .   .r  .M2 %   .w  .r  .   .   ", "~   %   .H2 .M2 .r  %   .rM2.H2 .rS2.   %   ",
"  ~   .   .#23.r  %   .   .   .w  .   .   .w  ", "~   ~   .M2m.rB2.   %   .r  .   .#21.   .w  ",
"  ~   ~   .M2h.   %   .   .   .w  .w  .w  .   ", "~   ~   ~   .   %   .   .r  .w  .w  .w  %   ",
"  ~   ~   .   .   .   .   .r  .   .   .   .   ", "~   ~   ~   .   .   .   .   .w  .   .w  .   ",
"  ~   ~   ~   .   .   .   .rL1.L1N.L1 .   %   ", "~   ~   ~   .   .   .   .A1 .wr .P1 .w  %   ",
"  ~   ~   ~   .   .   .L1v.   .#15.L1e%   %   ", "~   ~   ~   ~   .   .   .A1N.w  .   .w  %   ",
"  ~   ~   ~   .   %   %   .A1y.r  %   .   %   ", "_   ~   ~   ~   .   .   .   .w  .R1y.w  %   ",
"  ~   ~   ~   ~   .   .   .w  .rE1.   .w  .   ", "_   ~   ~   ~   .   .   .w  .rS1.   .   .   ",
"  _   ~   ~   ~   .   .w  .r  .r  .   %   .   ", "_   ~   ~   ~   .   .w  .r  .   .   .   .   ",
"  _   ~   ~   ~   .w  .rS1.   .r  .   %   .   ", "_   ~   ~   ~   ~w  .rL1.E1y.   .   .   .   ",
"  _   ~   ~   ~   .#12.E1v.   .r  %   .   :   ", "_   _   ~   ~   ~   .   %   .   .   .   :   ",
"  _   ~   ~   ~   ~   .A1 .   .r  %   .   ^   ", "_   _   ~   ~   ~   ~   .   .   %   %   :   ",
"  _   ~   ~   ~   ~   ~   .   .r  %   .   :   " };
};
