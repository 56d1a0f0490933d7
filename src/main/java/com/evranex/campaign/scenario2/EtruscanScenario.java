/*
 * Defines a three-faction scenario by handing fixed data to the ScenarioBase framework. The
 * constructor clears the enabled flag, stores the briefing and description resource ids, and
 * registers per-faction victory conditions whose text it fetches from the GameEngine2 singleton.
 * The getters return the faction names, diplomacy triples, town-owner pairs and terrain rows as
 * the same private arrays on every call. isUnitAllowed filters unit types by reading the engine's
 * multiplayer flag on each call. Only the victory texts depend on the engine at construction; the
 * rest of the data is fixed in field initializers.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class EtruscanScenario extends ScenarioBase {

    public EtruscanScenario() {
        // Clears the inherited flag first, so a freshly built instance of this scenario always
        // starts with it false.
        enabled = false;

        // Only resource ids from the generated R class are stored for these three fields, so no
        // text is looked up for them here.
        briefingId = R.string.PR_cam01_sc02_briefing;
        multiplayerBriefingId = R.string.PR_cam01_sc02_briefing_multiplayer;
        shortDescriptionId = R.string.PR_cam01_sc02_short_description;
        // The singleton is fetched once and reused for the three getStatusText lookups below.
        GameEngine2 engine = GameEngine2.getInstance();

        // Flat array read in groups of faction name, win message and condition keyword: Romans and
        // Senones share noEnemyTownsLeft while Etruscans use ownAllTowns. The messages are
        // resolved now, so they hold whatever the engine returns at construction time. The faction
        // spellings match those in factions.
        setVictoryConditions(new String[] {"Romans",engine.getStatusText(R.string.PR_cam01_sc02_win_romans),"noEnemyTownsLeft",
                "Etruscans",engine.getStatusText(R.string.PR_cam01_sc02_win_etruscans),"ownAllTowns",
                "Senones",engine.getStatusText(R.string.PR_cam01_sc02_win_senones),"noEnemyTownsLeft"});
    }

    // Unit type 0 is never available; unit type 2 is also barred in multiplayer.
    @Override
    public boolean isUnitAllowed(int unitType) {
        if ( unitType == 0) {
            return false;
        }

        // The engine is queried on every call rather than cached, so the answer follows the
        // multiplayer state at the moment of the call.
        if (GameEngine2.getInstance().isMultiplayer()) {
            if ( unitType == 2 ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Java runs these field initializers before the constructor body, even though they appear
     * after it in the source. These spellings are the ones used in diplomacy and the victory
     * conditions.
     */
    private String[] factions = {"Romans", "Etruscans", "Senones"};
    /**
     * Read as triples of faction, relation symbol, faction, with one entry for each pair of the
     * three factions. Romans and Etruscans get =, while Senones is paired with each of the others
     * under !.
     */
    private String[] diplomacy = {"Romans", "!", "Senones",
            "Romans", "=", "Etruscans",
            "Etruscans", "!", "Senones"};

    /**
     * Pairs of town name followed by an owner label, giving twelve towns. The labels, such as
     * Roman and Etruscan, are free-form strings that differ from the names in factions. Because
     * each town takes two slots, the array length must stay even.
     */
    private String[] towns = {
            "Perusia", "Etruscan",
            "Clusium", "Etruscan",
            "Velzna", "Celtic",
            "Velch", "Etruscan",
            "Falerii", "Celtic",
            "Tarchna", "Etruscan",
            "Capena", "Roman and Etruscan",
            "Veii", "Roman and Etruscan",
            "Caere", "Etruscan",
            "Fidenae", "Roman and Etruscan",
            "Rome", "Roman",
            "Ostia", "Roman"
    };

    /**
     * One string per map row, in declaration order. Each cell is four characters wide: a first
     * character, then letters, digits or padding. Alternate rows begin with two spaces, so their
     * cells sit half a cell to the right of the rows around them. When editing, keep every cell
     * padded to exactly four characters, or every later cell in that row shifts into the wrong
     * column.
     */
    private String[] mapLayout = {
            ".   %   .   .   %   %   .   %   .   %   .   ~   ~   .   .   .   .   %   .   :   %   .   .   ",
            "  .   .   .   .   %   .   %   %   %   %   .   ~   .   .   :B2v.w  .   .   :   :   %   .   .   ",
            ".   %   .   .   %   %   %   %   .   .   .   ~   ~   .   .O2 .#23.   %   :   .   .   .   :   ",
            "  .   .   .   .   .   %   %   .   .   .   .   ~   .   .   .M2 .w  %   .   :   :   %   .   :   ",
            ".   .   .   .   .   %   %   .   :   .   .   ~   ~   .   :   .r  .w  .   :W3s:   .   .   :   ",
            "  .   .   .   .   .   %   .   .   .   .   .   ~   .   :   :   .   .   %   :W3 :   .   .   .   ",
            ".   .   .   .   %   %   %   :   .   %H3 .W3s.   ~   .   :   %r  .w  .   .W3e:H3 .   :   .   ",
            "  :   .   .   .   %   %   :   .   %   .   .W3v.   .   .   %   .   %   .   :   .   :   .   :   ",
            ".   :   .   %   .   %   .   .   .H3H.   .   .W3H.   %   .   .r  .w  %   .   :   .   .   :   ",
            "  :   .   %   .   %   .   .   .H3s:   :   %   .   .   %   .   .w  .   .   %   .   :   :   .   ",
            ".   .   .   %   .   .   .   .   :W3 %B2 .H2 .   :   .   .   .r  .   .   .   .   :   :   :   ",
            "  .   .   %   .   .   .   .   .W3 :   .#25%   :H3 .   %   %   .w  .   %   %   .   .   .   :   ",
            ".   .   %   %   .   .   .   :   .   :   .S2v%   .   .   %   .r  .   %   .   .   :   :   :   ",
            "  %   %   .   .   %   :   :   .   :W3 .r  .   .W3s%   .   .r  .w  :   .   .   .   :   .   .   ",
            "%   %   %   .   %   :   :   :   .   :W3H.   .W3 .   .   .   .w  .   %   %   .   :   :   .   ",
            "  %   %   .   .   .   :   ^   :   :   %r  %   .   .   .   .r  .   :   .   .   .   :   .   :   ",
            "%   %   .   %   %   :   ^   :   :   :   .   .   :   :   %   .w  .   :   .   .   %   :   .   ",
            "  %   %   .   %   %   :   ^   :   :   :r  .   :   .   .   .r  .   %   :   .   %   %   .   :   ",
            ".   %   .   .   %   :   ^   :   :   :   .   .   :   .   %   .w  .   .   .   %   %   :   .   ",
            "  %   .   .   %   :   ^   ^   :   :   :r  .   :   .   .   .r  .   .   .   %   .   %   :   .   ",
            "%   %   .   .   :   ^   ^   :   .   :   .   %   %   .   .   .w  .   .   .   .   %   .   :   ",
            "  %   %   .   .   :   ^   :   .   :   :r  .   %   :   :   .r  .   %   %   %   .   .   :   .   ",
            "%   %   .   .   :   ^   :   :   .   :   %   .   .   :   .   .w  :   .   .   .   %   %   :   ",
            "  %   %   .   :   :   ^   :   .   %   :r  %   .   :   :   .r  .   .   %   .   %   %   :   .   ",
            "%   %   .   .   :   :   %   :   %   :   %   %   .   :   :   .w  %   :   .   .   .   .   :   ",
            "  %   %   .   :   :   :   :   .   %   :r  %   %   :   :   .r  %   :   .   .   .   .   .   .   ",
            "%   .   .   :   :   :   :   :   %   .   .r  .   .   :   :   .w  .   :   .   .   .   .   :   ",
            "  %   .   .   :   :   %   :   :   .   :   %   .   .   :   .r  .   .   :   .   .   .   .   .   ",
            "%   %   .   :   :   :   :   :   .   %   :r  %   .   :   :r  .w  %   :   .   .   .   %   :   ",
            "  %   .   .   :   :   .   :   .   .   .   .r  %   .   .r  .w  .   :   :   %   .   %   :   %   ",
            "%   .   .   %   %   :   .   :   .   .   .   %r  %r  .r  .w  :   .   :   .   %   .   .   :   ",
            "  %   .   .   .   .   .   .   .   .   .   .   .r  .r  .w  .   .   .   .   %   .   .   :   .   ",
            "%   .   %   .   .   %   %   %   .   .   :   %   %   .w  :   :   :   :   %   %   .   :   :   ",
            "  %   %   %   .   .   %   %   .   .   :   :   %r  .   .   .   .   .   :   %   .   :   :   :   ",
            "%   .   %   %   .   .   %   %   :   .   :   :   %H3 .w  :   :   .   .   .   .   .   :   :   ",
            "  %   .   %   %   %   %   %   :   .   .   :   .#34%   .   :   .   .   :   .   .   :   :   .   ",
            "%   .   .   .   %   %   %   %   :   .   :   :H3H.rH3.w  :   .   :   .   :   .   :   :   :   ",
            "  %   .   .   %   .   %   %   :   .   ~   :   .   %   .   :   .   %   :   :   :   :   :   .   ",
            "%   .   .   .   %   %   .   .   :   ~   ~   :   .r  .w  :   .   .   .   :   :   :   :   :   ",
            "  .   .   .   %   %   .   .   .   ~   ~   :   .   %   .w  :   .   %   :   :   :   :   .   %   ",
            ".   .   .   .   .   .   %   .   .   ~   ~   :   %r  .   :   :   .   .   :   .   :   :   :   ",
            "  .   .   .   .   .   .   .   .   .   ~   :   %   %   .w  :   .   %   .   :   .   :   .   :   ",
            ".   .   .   .   .   .   .   .   .   ~   ~   .   .r  %   .   :   .   .   .   .   %   :   .   ",
            "  .   .   .   %   .   .   .   .   .   ~   :   %r  %r  .w  .   .   .   %   .   .   %   :   :   ",
            ".   %   %   .   .   %   .   %   :   .   .   .r  %   %r  .   .   .   .   .   .   %   .   .   ",
            "  .   %   %   %   .   .   %   .   .   .   .r  .   %   .w  .   .   .   %   .   .   %   .   .   ",
            "~   .   %   %   %   .   .   .   .   .   %   .   .   .r  .w  .   .   %   .   %   :   .   :   ",
            "  .   %   %   %   .   .   .   .   .   .r  .r  .   .   .r  .w  %   .   .   %   .   .   :   :   ",
            ".   .   %   %   .   .   .   %   .   .r  .r  .   %   .   .r  .w  .   .   .   %   :   :   ^   ",
            "  ~   .   .   .   .   .   .   .   .r  .   .   .   .   .   %r  .w  %   .   %   :   .   :   ^   ",
            ".   .   .   %   .   .   .   .   .r  .   .   .   %   .   .   .r  .   %   %   .   :   :   .   ",
            "  .   .   .   .   %   .   .   .r  %   .   .   .   .   %   .   .w  .   %   %   :   :   :   :   ",
            ".   ~   ~   .   .   %   .H2 .r  .   .   .   .   .   .   .   .r  .w  .   .   %   :   .   .   ",
            "  ~   ~   ~   .   .   .#24.r  .   .   .   %   .   ^   .   %   .r  .   .   .   :   :   .   .   ",
            ".   ~   ~   ~   .   .S2 .r  %   .   .   .   .   :   :   %   .   .w  .   .   %   :   :   %   ",
            "  ~   ~   ~   ~   .   .   .   %   .   .   .   .   :   .   .   .rH3.   %   %   .   :   %   :   ",
            "~   ~   ~   ~   ~   .   .r  .   .   .   .   .   :   :   .   .W3v.w  .   .   %   .   .   :   ",
            "  ~   ~   ~   ~   ~   .   .r  .   .   %   .   .   ~   %   %H3 .rW3.   .   .   .   .   :   :   ",
            "~   ~   ~   ~   ~   ~   .   .r  .   .   %   .   ~   :   .   .#32.w  %   .   .   %   .   .   ",
            "  ~   ~   ~   ~   ~   .   .   .   .   .   .   .   ~   %   .W3s.r  .w  %   %   .   .   :   :   ",
            "~   ~   ~   ~   ~   ~   .   .r  .   .   .   .   :   :   .   .H3s.rW3.w  .   .   .H3s:O3v%   ",
            "  ~   ~   ~   ~   ~   ~   .   .M2 .   %   .   .   :   .   .   .W3s.rW3.w  .   .   .W3h:O3s:   ",
            "~   ~   ~   ~   ~   ~   ~   .#23%   .   .   %   :   :   %   .   .   .r  .w  .   .H3H.W3 %   ",
            "  _   ~   ~   ~   ~   ~   .   .S2 .   .   .   .   .   .   .   %   %   .r  .   .   .S3 .W3s%   ",
            "_   _   ~   ~   ~   ~   ~   .   %   .   .   .   :   .   %   %   .   .   .w  .   %   .M3 %   ",
            "  _   ~   ~   ~   ~   ~   ~   .   .   %   .   .   .   .   .   %   .   .r  %   .   %   .S3s%   ",
            "_   _   ~   ~   ~   ~   ~   .   .   .   %   .   .   .   .   %   %   .   .w  .   .   .   :   ",
            "  _   _   ~   ~   ~   ~   ~   .   %   .   .   .   .   .   %   %   .   .r  .   .   %   .   %   ",
            "_   _   _   ~   ~   ~   ~   ~   %   :   %   :   :   .   .   %   %   .L1 .w  .   .   .   :   ",
            "  _   _   ~   ~   ~   ~   ~   .   :   .   .   .   .   ~   .   %   .L1m.#12.   .   .   :   .   ",
            "_   _   _   ~   ~   ~   ~   ~   .   :   .   :   :   ~   %   %   .   .rA1.w  .   .   .   :   ",
            "  _   _   _   ~   ~   ~   ~   .   :   :   .   .   ~   ~   %   %   .r  .rE1.   .   %   .w  :   ",
            "_   _   _   ~   ~   ~   ~   ~   %   :   .   %   .   ~   .   %   .r  .A1m.w  .   %   .w  :   ",
            "  _   _   _   ~   ~   ~   ~   .   :   :   .   %   .   ~   .   .r  .L1y.wr .   .   %   :   :   ",
            "_   _   _   _   ~   ~   ~   ~   .   .   %   .   .   .   .   .   .   .w  .   %   .   .w  :   ",
            "  _   _   _   _   ~   ~   ~   ~   .   .   :   .   .   .   .rL1.rL1.   .r  .   %   .   :   :   ",
            "_   _   _   _   ~   ~   ~   ~   .   %   .   .   .   .   .r  .#14.   .w  .   %   %   .w  :   ",
            "  _   _   _   _   ~   ~   ~   ~   ~   .   .   .   .   .r  .A1v%A1 .w  .r  .   %   .   :   .   ",
            "_   _   _   _   _   ~   ~   ~   ~   ~   .   %   .S2 .r  %   .r  .   .r  .   %   .   .w  .w  ",
            "  _   _   _   _   _   ~   ~   ~   ~   ~   .   .#22.r  %   .   .   .w  .A1 .   .w  .w  .w  .w  ",
            "_   _   _   _   _   _   ~   ~   ~   ~   ~   .   .r  .   %   .r  .   .#11.   .w  .w  :   .   ",
            "  _   _   _   _   _   ~   ~   ~   ~   ~   ~   .H2y.   %   .   %E1 .w  .w  .w  .   .   %   :   ",
            "_   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .   %   .   .r  .w  .w  .w  .   .w  %   .   ",
            "  _   _   _   _   _   _   ~   ~   ~   ~   ~   .   .   %   .   .E1v.   %   %   .   %   .   :   ",
            "_   _   _   _   _   _   _   ~   ~   ~   ~   ~   .   .   .   .r  .w  .   .w  %   .w  .   .   ",
            "  _   _   _   _   _   _   _   ~   ~   ~   ~   ~   .   .   .   .r  .A1 .   .   %   .w  .   :   ",
            "_   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   .   .   .   .wr .L1v.w  .   %   .w  :   ",
            "  _   _   _   _   _   _   _   _   ~   ~   ~   ~   .   .   .   .   .#15.L1 .   %   %   .   .   ",
            "_   _   _   _   _   _   _   _   _   ~   ~   ~   ~   .   .   .   .w  .P1 .w  .   .   %   :   ",
            "  _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   %   %   .   .r  %   %   %   %   :   :   ",
            "_   _   _   _   _   _   _   _   _   _   ~   ~   ~   .   .   .   .w  .P1 .w  %   .   .   :   ",
            "  _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   .   .   .w  .r  .   .w  .   .   %   :   ",
            "_   _   _   _   _   _   _   _   _   _   ~   ~   ~   .   .   .w  .r  .   %   %   %   .   %   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   ~   %   .w  .r  .r  .   .   .   .   %   .   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   .   .w  .r  .   .   .   .   %   %   %   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   ~   .w  .r  %   .r  .   .   .   .   %   .   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   ~w  .r  .E1y%   .   .   .   :   .   .   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   ~   .#12.L1y.   .r  %   .   :   :   .   %   ",
            "_   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   .A1 %   .   %   %   .   ^   .   :   ",
            "  _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   .   .   .r  %   .   :   :   .   .   "

    };

    /**
     * Returns the field itself, not a copy, so a caller that writes into the array changes this
     * scenario's data for every later caller.
     */
    @Override
    public String[] getFactions() {
        return factions;
    }

    /**
     * Shares the internal array in the same way, with the triples in declaration order.
     */
    @Override
    public String[] getDiplomacy() {
        return diplomacy;
    }

    /**
     * Returns the name/owner pairs in declaration order, with the name at each even index and its
     * owner label at the next odd index.
     */
    @Override
    public String[] getTownOwners() {
        return towns;
    }

    /**
     * Returns the row strings exactly as declared, sharing the array with the caller.
     */
    @Override
    public String[] getTerrainMap() {
        return mapLayout;
    }
}
