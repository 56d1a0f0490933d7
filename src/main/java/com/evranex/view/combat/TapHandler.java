/*
 * Turns taps on the map view into game actions. handleAction checks the left-edge button strip
 * first, then the right-edge strip while a unit is selected, and returns true when a button took
 * the tap. handleTileTap handles taps on the map grid: it centres the view on the tile, passes the
 * tile to the engine's click handling and reports any unit found there to the view.
 */
package com.evranex.view.combat;

import com.evranex.b.AndroidGameEngine;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.action.EndTurnAction;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.evranex.help.ConfirmDialog;
import com.evranex.help.WarOpsHelpScreen;

public class TapHandler
extends TileIndexer {
    public static boolean handleAction(MapScreen view, float x, float y) {
        GameEngine engine = GameEngine.getInstance();
        GameEngine2 game = GameEngine2.getInstance();
        // Rows 0 to 5 of the left strip are all consumed, with rows 1 and 2 taking no action; -1,
        // meaning outside the strip, falls through to the unit strip.
        switch (TapHandler.rowAtStart(view, x, y)) {
            case 0: {
                game.setPhase(7);
                return true;
            }
            case 5: {
                // The game is saved before the turn ends, whether through the confirmation dialog
                // or straight to the AI.
                game.setPendingEvent(null);
                game.saveGame(view);
                if (game.confirmEndTurn) {
                    engine.setListener(ConfirmDialog.show("$666Are you sure that you want to end your turn?", -1, "End turn", new EndTurnAction()));
                    game.setPhase(9);
                } else {
                    engine.startAi();
                }
                return true;
            }
            case 3: {
                engine.cycleNextUnit();
                return true;
            }
            case 4: {
                game.saveGame(view);
                game.setPhase(0);
                return true;
            }
            case 1: {
                return true;
            }
            case 2: {
                return true;
            }
        }
        Unit selected = engine.getSelected();
        if (selected != null) {
            // Only rows 0 to 2 of the right strip act; any other row, and -1, falls through to
            // return false.
            switch (TapHandler.rowAtEnd(view, x, y)) {
                case 0: {
                    WarOpsHelpScreen helpScreen = WarOpsHelpScreen.getInstance();
                    int index = helpScreen.findPageIndex(selected);
                    helpScreen.setCurrentPage(index);
                    game.setPhase(7);
                    return true;
                }
                case 1: {
                    engine.showMapScreen(view, selected);
                    return true;
                }
                case 2: {
                    // A unit already at full health breaks out here, so the tap is reported as not
                    // handled.
                    if (selected.getHealth() == selected.getMaxHealth()) break;
                    // currentFaction must be set. Supply is read before the call so that the
                    // difference is the cost reported below.
                    int oldSupply = view.currentFaction.getGold();
                    int status = ((AndroidGameEngine)engine).attemptUnitHealing(selected);
                    if (status == 2) {
                        int usedSupply = oldSupply - view.currentFaction.getGold();
                        view.showMessage(selected.getDisplayName() + " was reinforced, " + usedSupply + " supply points used.");
                    } else if (status == 1) {
                        view.showMessage("No safe route from any deployment point!");
                    } else if (status == 3) {
                        view.showMessage("This unit type cannot be reinforced.");
                    } else {
                        view.showMessage("Not enough supply points for reinforcements.");
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static void handleTileTap(MapScreen view, float x, float y, float subCell, int tileX, int tileY) {
        GameEngine2 game = GameEngine2.getInstance();
        GameEngine engine = GameEngine.getInstance();
        GameMap viewport = GameMap.getInstance();
        // A sub-cell value below idleScale, such as 0.5 against 0.9, only centres on an in-bounds
        // tile and skips all selection and click handling.
        if (!(subCell >= view.idleScale)) {
            if (tileX >= 0 && tileY >= 0 && tileX < viewport.getWidth() && tileY < viewport.getHeight()) {
                view.selectTile(tileX, tileY);
            }
            return;
        }
        if (tileX >= 0 && tileY >= 0 && tileX < viewport.getWidth() && tileY < viewport.getHeight()) {
            Unit unit = (Unit)viewport.getUnitAt(tileX, tileY);
            if (unit != null) {
                // An occupied tile is centred only when it holds the current player's unit and
                // centerOnSelect is set.
                if (game.centerOnSelect && unit.getOwner().equals(game.getCurrentPlayer())) {
                    view.selectTile(tileX, tileY);
                }
            } else if ((engine.getSelected() == null || game.centerAfterMove) && MapScreen.autoSelectEnabled) {
                view.selectTile(tileX, tileY);
            }
            if (engine.handleTileClick(tileX, tileY)) {
                view.selectTile(tileX, tileY);
            }
            // The tile is read again after handleTileClick instead of reusing unit, so
            // onUnitSelected gets whatever stands there after the click.
            if ((unit = (Unit)viewport.getUnitAt(tileX, tileY)) != null) {
                view.onUnitSelected(unit);
            }
        }
    }
}
