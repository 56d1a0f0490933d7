/*
 * Sets up a two-faction scenario and runs a five-step tutorial from its onStart hook. The
 * constructor loads the briefing string ids, victory conditions, town owners, an empty alias list
 * and the terrain rows into the base class, and passes formatVersion on to the terrain loader.
 * Each onStart reads the engine's message level as the current tutorial step and checks whether
 * the player has met that step's condition, which may advance the step. It then reads the level
 * again and shows the tutorial text for that step. The only state kept between calls is the unit
 * last used for the step-2 check.
 */
package com.evranex.b.j.a.normandy;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import java.util.Collection;
import java.util.Vector;

public class NormandyScenario extends NormandyScenarioBase {

    /**
     * Zero-length array passed to setAliases, so the scenario defines no aliases.
     */
    private String[] emptyTowns = new String[0];

    /**
     * Flat list of name/owner pairs read by setTownOwners: five towns, four owned by "Polish" and
     * "Deployment point" owned by "German". "Victory point 1" must stay spelled exactly as onStart
     * looks it up in step 5, or that lookup no longer matches this town.
     */
    private String[] townNames = {
        "Victory point 1",
        "Polish",
        "Lobodno",
        "Polish",
        "Deployment point",
        "German",
        "Mokra",
        "Polish",
        "Klobuck",
        "Polish",
    };
    
    /**
     * Each string is one map row made of four-character cells, and every other row is indented by
     * two spaces; setTerrainMap reads the cells according to the formatVersion given to the
     * constructor.
     */
    private String[] terrainMap = {
            "%   %   .   .r  .   %   %   .r  .   .r  .   .   %   .r  .   .w  %   ",
            "  %   .   .   .   %   %   %   .   .   %   .r  .r= .r  %   %   .   .w  ",
            ".   %   .   .r  .   %   %   .r  .   .r  .r  .r  .r  %   %   .w  .w  ",
            "  %   .   .   .r  %   .   .r  .r  .r  .r  .   .=!2%   %   %   .w  %   ",
            ".   %   .   .   .r  .   .r  .   .r  .   .w  .r  .   .   .   .   %   ",
            "  .   .   .   .   .r  .r  .   .   .w  .w  .wr .w= %   .   .   .w  %   ",
            ".   .   .   .   %   .r  .   .   .w  .w  .   .w  .w  .w  .   .w  %   ",
            "  .   %   .   %   .   .   .   .w  %   .   .r  .=  .w  .w  .w  %   %   ",
            ".   %   %   .   %   .r  .   .w  %   .w  .   .r  .   .   .w  %   %   ",
            "  .   %   .   .   .   .   .w  %   .w  .   %   .=  %   .   %   %   %   ",
            ".   .   .   .H1y.   .rI2.w  .   .w  .   .   .r  %   .   .w  .   %   ",
            "  .   .   .L1y.I1 .   .wr .   .   %   %   .r  .r= .   .   .   %   .r  ",
            ".   %   .w  .C1 .B1 .w  .r  .   .w  .tI2%   %   .r  .   .w  %   .r  ",
            "  .   %   %   .A1v.   .   .   .w  .   %   .r  .=  %   .   .w  .r  %   ",
            ".   .   .w  .   %   .w  .#20.w  .   .tN2%   %   .r  %   .   .w  .   ",
            "  .   .   .w  %   .w  .I2 .r  :   .   .   .r  .=  .r  .   .   .wr .   ",
            ".   .   %   .w  .w  .   .   .r  .   .tI2%   %   +   .C2h.   .   .w  ",
            "  .r  .r  .r  .w  %   .   +   .rI2%   %   .r  .=  .rS2.   .   .r  .   ",
            ".r  .r  .r  .r  %   .L1 +   .   %   %   .rV2.=  .   .   .   .   .w  ",
            "  .   .   %   .   %   .   .   .rS2%   .U2 %   .   .rV2.   .   .r  .   ",
            ".   .   .   .r  .L1 .A1 .   %   %   %   .r  .=  +   .   .   +$20.w  ",
            "  .   .   .   .rL1%   .B1 .   .r  .   +   .=  .   .r  .   .   .r  %   ",
            ".   .   .   .N1 .H1 .L1 .   %   .tI2%   .r  %   +   +   .   .r  .w  ",
            "  .   .   .I1N.#12.A1N.C1 +   .r  .   .#20.=  .A2h.r  .   .r  .w  %   ",
            ".   .   .   .I1 .rA1.rL1.   .r  .tN2.   +   %   .V2v.   +   .   %   ",
            "  .   .   .   .A1y.r  .r  .   +   .   .r  .=  +   .r  .   .r  .w  %   ",
            ".   .   .   .   .   .   .r  .r  .tH2.   .r  %   %   .   .r  .w  .   ",
            "  .   .   .   .   .I1v.B1N.r  .r  %   %   .=  %   .r  .r  .w  %   .w  ",
            ".   .   .   .   .   .I1 .B1y+   .tI2.U2 .rV2%   %   .r  .w  %   .w  ",
            "  .   .   .   %   .A1 .L1v%   .r  %   :   .=  %   .   .w  %   .w  %   ",
            "%   .   .   %   %   .   .   .   .r  %   .r  :   %   .wr %   %   %   ",
            "  .   .   %   %   %   %   %   .   .I2v+   .=  .w  .w  +H2 %   %   %   ",
            ".   .   .   .   %   .   .   .   .r  .w  .wr .w  .w  .rN2+   %   .   ",
            "  .   .   %   .   :   %   .   .   .wr .w  .w= .   .rI2.r  %   .   .   ",
            ".   .   .   %   %   .   .   .   .w  .r  .r  .   .w  .   .r  %   .   ",
            "  .   .   .   %   :   .   .   .w  .t  .r  .r= .w  .r  .   .r  .   .w  ",
            ".   .   .   .   %   .   .   .   .   .tI2.   .wr .rN2.   .   .   .w  ",
            "  .   %   .   .   .   .   .   .   .   .   .=  .rA2+I2h+   .r  .   .   ",
            "%   .w  %   .   .   %   .   .   %   .t  .=  .w  +$25.   .   .   .w  ",
            "  %   .w  .   .   %   %   .   %   .   .   .w  .rH2+   .   .r  .   .   ",
            ".r  .   .w  .   %   %   .   .   .w  .w  .w= .r  .r  .   .   .r  .w  ",
            "  .r  .   .w  .r  %   .   .   .w  .w  ~w  .   +   .r  .   +   .wr .   ",
            ".   .r  .   .wr .r  .   .   .w  %   %   .=  .r  .   .r  .   .   .r  ",
            "  .   .r  .r  .   .r  .   .w  .   %   %   .   %   .   .   .   .w  .r  "
    };
    
    //
    // Constructor
    //
    
    public NormandyScenario(int formatVersion) {
        enabled = false;
        // Only resource ids from the generated R class are stored here; the text is looked up from
        // them.
        briefingId = R.string.normandy_cam01_sc01_briefing;
        multiplayerBriefingId = R.string.normandy_cam01_sc01_briefing_multiplayer;
        shortDescriptionId = R.string.normandy_cam01_sc01_short_description;

        GameEngine2 ge = GameEngine2.getInstance();
        // One flat array in groups of faction, message shown on winning, and condition keyword:
        // the Allies win through "ownAllTowns" and Germany through "noEnemyUnitsOrTownsLeft". The
        // two messages are turned into text now, at construction, through getStatusText.
        setVictoryConditions( new String[] {
                "Allies",
                ge.getStatusText(R.string.normandy_cam01_sc01_win_allied),
                "ownAllTowns", 
                "Germany",
                ge.getStatusText(R.string.normandy_cam01_sc01_win_germany),
                "noEnemyUnitsOrTownsLeft", } );

        setTownOwners(townNames);
        setAliases(emptyTowns);
        // formatVersion is passed on unchanged; the inherited getFactions also branches on a
        // formatVersion value and accepts only 1 or 2.
        setTerrainMap(terrainMap, formatVersion);
    }
    
    //
    // Methods
    //
    
    private Unit lastMission = null;

    /**
     * Runs one tutorial check per call. It does nothing when the message level is 0, in a
     * multiplayer game, or when the current player has an AI, so only a human in a single-player
     * game sees the tutorial.
     */
    @Override
    public void onStart() {
        GameEngine2 gameEngine2 = GameEngine2.getInstance();
        int messageLevel = gameEngine2.getMessageLevel();
        
        if (messageLevel == 0 || gameEngine2.isMultiplayer())
            return;
        // A player whose getAi() is non-null gets no tutorial checks or messages.
        if (gameEngine2.getCurrentPlayer().getAi() != null)
            return;
        GameEngine gameEngine = GameEngine.getInstance();

        // The first switch treats the message level as the step whose condition is tested; when
        // that condition holds, nextMessage is called to move on.
        switch(messageLevel) {
        case 1:
            // Step 1 is met as soon as any unit is selected.
            if (gameEngine.getSelected() != null)
                gameEngine2.nextMessage();
            break;
        case 2:
            Unit unit = gameEngine.getSelected();
            // When nothing is selected, the unit from the last step-2 check is used instead, so
            // deselecting does not lose progress. That remembered unit starts as null, so the step
            // waits until a unit has been selected at least once.
            if (unit == null)
                unit = lastMission;
            if (unit != null) {
                lastMission = unit;
                // Gathers the tiles around the unit's position, using its getDefense() value as
                // the range. For example, a unit at column 4, row 6 with getDefense() 2 gives the
                // tiles within range 2 of (4,6). If any of them holds a unit for which
                // isEnemyOfCurrent is true, the step advances.
                Collection<HexNode> tiles = TileRange.tilesInRange(new HexNode(unit.getX(), unit.getY()), unit.getDefense());
                // Only emptiness is tested afterwards, so the list just records whether at least
                // one enemy was found; the loop still visits every tile.
                Collection<Unit> missionAvailable = new Vector<Unit>();
                GameMap map = GameMap.getInstance();
                for (HexNode tile : tiles) {
                    Unit tileUnit = (Unit) map.getUnitAt(tile.getColumn(), tile.getRow());
                    if (tileUnit != null && gameEngine2.isEnemyOfCurrent(tileUnit)) {
                        missionAvailable.add(tileUnit);
                    }
                }
                if (!missionAvailable.isEmpty())
                    gameEngine2.nextMessage();
            }
            break;
        case 3:
            // Steps 3 and 4 wait on scenario properties; a property that was never set comes back
            // as null and counts as false.
            Boolean b = (Boolean) getProperty("tutBattleFought");
            if (b != null && b.booleanValue())
                gameEngine2.nextMessage();
            break;
        case 4:
            b = (Boolean) getProperty("tutEnemyKilled");
            if (b != null && b.booleanValue())
                gameEngine2.nextMessage();
            break;
        case 5:
            // Step 5 is met when the target named "Victory point 1" belongs to players[0],
            // compared with equals.
            if (gameEngine2.findTargetByName("Victory point 1").getOwner().equals(gameEngine2.players[0]))
                gameEngine2.nextMessage();
            break;
        // Step 6 ends the tutorial by setting the level to 0; as the last case it needs no break.
        case 6:
            // No more tutorial
            gameEngine2.setMessageLevel(0);
        }
        // Read again because the first switch may have changed the level; after step 6 this reads
        // 0 and nothing is shown.
        messageLevel = gameEngine2.getMessageLevel();
        switch(messageLevel) {
        case 0:
            break;
        // Each step shows three string ids; levels outside 1 to 5 show nothing.
        case 1:
            gameEngine2.showTutorial(R.string.tutorialStep1a, R.string.tutorialStep1b, R.string.tutorialStep1c);
            break;
        case 2:
            gameEngine2.showTutorial(R.string.tutorialStep2a, R.string.tutorialStep2b, R.string.tutorialStep2c);
            break;
        case 3:
            gameEngine2.showTutorial(R.string.tutorialStep3a, R.string.tutorialStep3b, R.string.tutorialStep3c);
            break;
        case 4:
            gameEngine2.showTutorial(R.string.tutorialStep4a, R.string.tutorialStep4b, R.string.tutorialStep4c);
            break;
        case 5:
            gameEngine2.showTutorial(R.string.tutorialStep5a, R.string.tutorialStep5b, R.string.tutorialStep5c);
            break;
        } // switch
    }
}
