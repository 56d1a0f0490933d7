/*
 * Holds the player's selection and turns map taps, attacks and captures into calls on the
 * GameEngine2 singleton. Saving, loading, delays and score storage are passed to the GameHost
 * controller. getInstance lazily creates the platform subclass, which supplies tryMove, canMove
 * and the link methods. A tap is handled in two steps: handleTileClick first selects an own unit
 * with moves left, then the next tap moves it, queues an attack, asks before hitting a friendly or
 * neutral side, or drops the selection. startAi runs the turn loop on a separate thread through
 * run.
 */
package com.evranex.b;

import com.evranex.pathfinding.unit.Movable;
import com.evranex.pathfinding.path.Path;
import com.evranex.android.DebugLog;
import com.evranex.game.action.ArmyMoveAction;
import com.evranex.game.action.PlaceUnitAction;
import com.evranex.battle.BattleResolver;
import com.evranex.battle.BattleResult;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TileRange;
import com.evranex.targeting.range.AttackRange;
import com.evranex.events.VictoryPointMessage;
import com.evranex.events.UnitKilledMessage;
import com.evranex.terrain.Unit;
import com.evranex.pathing.OwnedOrEmptyRule;
import com.evranex.scenario.ScenarioReaderWriter;
import com.evranex.view.MapScreen;
import com.evranex.help.ConfirmDialog;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Vector;

/**
 * Facade to the game engine, designed to allow multiple platforms.
 */
public abstract class GameEngine implements Runnable{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GameEngine instance = null;

    /**
     * Assigned by the subclass constructor; file access, delays, score storage and pausing go
     * through it.
     */
    protected GameHost controller;
    private Thread thread;
    /**
     * Unit picked by the first tap. While it is set, the next tap in handleTileClick is read as a
     * move or attack order. handleTileClick, startAi, reset and clearSelected clear it.
     */
    private Unit selected = null;
    /**
     * Unit stored as the attack target when handleTileClick enters phase 2, read back through
     * getLastTarget.
     */
    private Unit lastTarget = null;
    /**
     * Position of cycleNextUnit in the current player's unit list, or null when the cycle starts
     * over.
     */
    private Unit cycleTarget = null;
    /**
     * Confirm dialog last shown before an attack on an allied or non-enemy side.
     */
    private ConfirmDialog listener = null;


    /**
     * Gets the actual implementation of GameEngine for the platform we are running on.
     */
    public static GameEngine getInstance() {
        if (instance == null) {
            instance = new AndroidGameEngine();
        }

        return instance;
    }

    /**
     * Both public wrappers land here: visible selects BattleResolver.attackPassive for moveUnit,
     * and attackPlain for moveUnitSilently.
     */
    private BattleResult executeMove(Unit mover, Unit target, boolean moved, boolean visible) {
        final GameEngine2 game = GameEngine2.getInstance();
        final BattleResult result;

        if (visible) {
            result = BattleResolver.attackPassive(mover, target);
        }
        else {
            result = BattleResolver.attackPlain(mover, target);
        }

        // if target destroyed and attacker can move again
        if (target.isAlive2() || !canMove(mover) || mover.hasAttacked()) {
            // no advance
            mover.setRemainingMoves(0);
        }

        else {
            // take away points
            int ap = mover.getRemainingMoves() - 2;
            // The advance costs 2 moves, clamped at zero, so 3 remaining becomes 1 and 1 becomes 0
            // instead of -1.
            mover.setRemainingMoves(ap >= 0 ? ap : 0);
        }

        // The flags are set after the hasAttacked test, so that test sees the state before this
        // fight, and a unit attacking a second time ends with zero moves.
        mover.setAttacked(true);
        target.setAttacked(true);

        // The winner goes through setMoverState, which also clears the map center, and the loser
        // through setTargetState, so both owners are unlocked whoever wins. A kill message goes to
        // the dead unit's own faction, and only when the attacker won.
        if (result.isAttackerVictorious()) {
            setMoverState(mover);
            setTargetState(target);

            if (!target.isAlive2()) {
                final Faction listens = target.getOwner();
                listens.add(new UnitKilledMessage(target, mover));
            }
        }

        else {
            setMoverState(target);
            setTargetState(mover);
        }

        game.refreshMap();
        return result;
    }

    private void setMoverState(final Unit mover) {
        final GameEngine2 game = GameEngine2.getInstance();
        final Faction listens = mover.getOwner();
        game.unlockPlayer(listens);
        game.clearCenter();
    }

    private void setTargetState(final Unit target) {
        final GameEngine2 game = GameEngine2.getInstance();
        final Faction listens = target.getOwner();
        game.unlockPlayer(listens);
    }

    public BattleResult moveUnitSilently(Unit mover, Unit target, boolean moved) {
        return executeMove(mover, target, moved, false);
    }

    public GameHost getController() {
        return controller;
    }

    public BattleResult moveUnit(Unit mover, Unit target, boolean moved) {
        return executeMove(mover, target, moved, true);
    }

    public Unit createUnit(TargetInfo city, int unitType) {
        return GameEngine2.getInstance().placeUnit(city, unitType);
    }

    public ScenarioReaderWriter openStream(String savegame) throws FileNotFoundException {
        return controller.createFile(savegame);
    }

    public ScenarioReaderWriter openAsset(String scenarioId) throws FileNotFoundException {
        return controller.openFile(scenarioId);
    }

    public void setFocus(int col, int row) {
        GameEngine2.getInstance().setAnchor(col, row);
    }

    public void selectTile(int col, int row) {
        GameEngine2.getInstance().setLastPosition(col, row);
    }

    void delay(long time) {
        controller.setLongValue(time);
    }

    /**
     * Makes the city the selected target and switches to phase 6. handleTileClick calls this for a
     * tap on one of the current player's own cities.
     */
    public void showScreen(TargetInfo city) {
        final GameEngine2 game = GameEngine2.getInstance();
        game.setSelectedTarget(city);
        game.setPhase(6);
    }

    /**
     * tryMove calls this when notify is false. Both factions, the standings and the map are
     * refreshed before any message is queued.
     */
    public void notifyCapture(Unit unit, TargetInfo city, Faction oldOwner, Faction newOwner) {
        final GameEngine2 game = GameEngine2.getInstance();
        game.refreshFaction(oldOwner);
        game.refreshFaction(newOwner);
        game.updateStandings();
        game.refreshMap();

        // every faction except the new owner is told about the capture
        for (Faction faction : game.players) {
            if (!faction.equals(newOwner)) {
                faction.add(new VictoryPointMessage(city, unit));
            }
        }

        // After scenario events are applied, the turn start is shown again only for a human
        // current player (no AI) whose victory conditions are met.
        game.applyScenarioEvents();
        if (game.getCurrentPlayer().getAi() == null && game.getCurrentPlayer().getVictoryConditions().isSatisfied()) {
            game.showTurnStart();
        }
    }

    public void showMapScreen(MapScreen screen, Unit unit) {
        controller.addListener(screen, unit);
    }

    public void setLastTarget(Unit target) {
        this.lastTarget = target;
    }

    /**
     * The unit is moved on the map first, because tryMove checks what lies under its new position.
     * The path cost is taken off the remaining moves, and with no path all moves are lost.
     * selected must be set; handleTileClick clears it afterwards.
     */
    public boolean attackAt(int col, int row, Path path) {
        final GameEngine2 game = GameEngine2.getInstance();
        GameMap.getInstance().moveUnit(selected, col, row);

        if (path != null) {
            selected.setRemainingMoves(selected.getRemainingMoves() - path.totalCost(game, 1, selected));
        } else {
            selected.setRemainingMoves(0);
        }

        boolean moved = tryMove(selected, true, true);
        System.gc();
        return moved;
    }

    public abstract boolean tryMove(Unit unit, boolean cleanUp, boolean notify);

    /**
     * Adjacent targets use attack, others attackWithPanzers. The mover always ends with zero
     * moves. Owners are unlocked only when the attacker was not victorious.
     */
    public BattleResult resolveMove(final Unit mover, final Unit target, final boolean hidden) {
        // Unlike executeMove, this neither refreshes the map nor queues a kill message, and the
        // mover gets no advance even after a kill.
        final BattleResult result;

        if (TileRange.isAdjacent(mover.getX(), mover.getY(), target.getX(), target.getY()))
        {
            result = BattleResolver.attack(mover, target);
        }
        else {
            result = BattleResolver.attackWithPanzers(mover, target);
        }

        mover.setRemainingMoves(0);
        mover.setAttacked(true);
        target.setAttacked(true);

        if (!result.isAttackerVictorious()) {
            setMoverState(target);
            setTargetState(mover);
        }

        return result;
    }

    public abstract boolean canMove(Unit unit);

    /**
     * Drops the selection, the stored attack target and the cycle position.
     */
    public void reset() {
        setSelected(null);
        setLastTarget(null);
        cycleTarget = null;
    }

    /**
     * Returns true only when a move was made and centerAfterMove is set. Every other path returns
     * false, and the new phase or selection shows what happened.
     */
    public synchronized boolean handleTileClick(int col, int row) {
        final GameEngine2 game = GameEngine2.getInstance();
        final GameMap map = GameMap.getInstance();
        
        // Taps off the map are ignored and leave the selection untouched.
        if (!map.isInBounds(col, row)) {
            return false;
        }

        if (selected != null) {
            Unit target;

            // Drops the pending event, which selectUnit set to the unit's AttackRange.
            game.setPendingEvent(null);

            if (!(selected.getX() == col && selected.getY() == row)) {
                // The route is searched for the current player from the unit's tile. A path that
                // canMoveTo accepts makes the tap a move; otherwise the tile is tried as an
                // attack.
                Path p = OwnedOrEmptyRule.getInstance().findPath(game, selected.getX(), selected.getY(), col, row, game.getCurrentPlayer(), selected);

                if (p != null && game.canMoveTo(selected, col, row, p)) {
                    final Movable obj = map.getObjectAt(col, row);

                    if (obj != null && (obj instanceof TargetInfo)) {
                        final TargetInfo c = (TargetInfo) obj;
                        final Faction owner = c.getOwner();

                        // A target held by another side needs confirmation unless that side is an
                        // enemy. An ally or a non-enemy owner gets a dialog carrying a
                        // PlaceUnitAction, phase 9 starts, and selected stays set for that action.
                        // A target held by an enemy is entered at once.
                        if (!owner.equals(game.getCurrentPlayer())) {
                            if (owner.isAlly(game.getCurrentPlayer())) {
                                String str =
                                        "$666Are you sure that you want to attack the $999allied " +
                                        "$666" +
                                        ((c.getRank() > 0) ? "town of $999" + c.getName() + "$666" : "village") +
                                        "? The $999" + owner.getAdjective() + "$666 people will surely consider that as a declaration of war!";
                                this.setListener(
                                        ConfirmDialog.show(str, 87, "Attack!",
                                                new PlaceUnitAction(c, selected)));
                                game.setPhase(9);
                                return false;
                            }

                            if (!owner.isEnemy(game.getCurrentPlayer())) {
                                String str =
                                        "$666Are you sure that you want to attack the $999neutral " +
                                        "$666" +
                                        ((c.getRank() > 0) ? "town of $999" + c.getName() + "$666" : "village") +
                                        "? The $999" + owner.getAdjective() + "$666 people will surely consider that as a declaration of war!";
                                this.setListener(
                                        ConfirmDialog.show(str, 87, "Attack!",
                                                new PlaceUnitAction(c, selected)));
                                game.setPhase(9);
                                return false;
                            }
                        }
                    }

                    // The move clears the selection; its capture result is returned only when
                    // centerAfterMove is set.
                    boolean moved = attackAt(col, row, p);
                    selected = null;

                    if (!game.centerAfterMove) {
                        moved = false;
                    }

                    return moved;
                } else if (game.canAttackAt(selected, col, row)) {
                    target = (Unit) map.getUnitAt(col, row);

                    if (target != null) {
                        if (game.getCurrentPlayer().isAlly(target.getOwner())) {
                            this.setListener(
                                    ConfirmDialog.show("$666Are you sure that you want to declare a war against our allies, the " +
                                    "$999" + target.getOwner().getName() + "$666, by attacking their " +
                                    "$999" + target.getDisplayName() + "$666? ", 0, "Attack!",
                                    new ArmyMoveAction(target, selected)));
                            game.setPhase(9);
                            return false;
                        }
                        if (!game.getCurrentPlayer().isEnemy(target.getOwner())) {
                            this.setListener(
                                    ConfirmDialog.show("$666Are you sure that you want to declare a war against the " +
                                     "$999" + target.getOwner().getName() + "$666, by attacking their " +
                                     "$999" + target.getDisplayName() + "$666? They are not currently in war with us.", 0, "Attack!",
                                    new ArmyMoveAction(target, selected)));
                            game.setPhase(9);
                            return false;
                        }

                        setLastTarget(target);
                        game.setPhase(2);
                        System.gc();
                        return false;
                    }
                }
            } else {
                // Tapping the selected unit's own tile deselects it.
                selected = null;
                return false;
            }

            // Reached when the tile was neither reachable nor held a unit to attack. The selection
            // is dropped and the tap is handled below as a fresh pick.
            selected = null;
        }

        Unit mover = (Unit) map.getUnitAt(col, row);
        Movable obj = map.getObjectAt(col, row);
        Vector<Movable> choices;

        // An own unit with moves left, on a tile that also holds an object, has both choices
        // highlighted under phase 8. A unit with no moves left is ignored, so its tile can still
        // open a city screen.
        if (mover != null && obj != null && mover.getOwner().equals(game.getCurrentPlayer())) {
            if (mover.getRemainingMoves() == 0)
                mover = null;
            else {
                choices = new Vector<Movable>();
                choices.add(obj);
                choices.add(mover);

                game.setHighlights(choices);
                game.setPhase(8);
                System.gc();
                return false;
            }
        }

        // Otherwise a live own unit is selected; selectUnit does nothing if it has no moves left.
        if (mover != null && mover.getOwner().equals(game.getCurrentPlayer()) && mover.isAlive2()) {
            selectUnit(mover, false);
        }

        if (obj != null && (obj instanceof TargetInfo)) {
            TargetInfo target = (TargetInfo) obj;
            if (target.getOwner().equals(game.getCurrentPlayer())) {
                showScreen(target);
            }
        }

        System.gc();
        return false;
    }

    /**
     * The local boolean shadows the field, hence this.selected. Only a unit with moves left is
     * selected. Its AttackRange from its current tile becomes the pending event, and scroll also
     * marks its tile through selectTile.
     */
    public boolean selectUnit(Unit mover, boolean scroll) {
        boolean selected = false;
        GameEngine2 game = GameEngine2.getInstance();

        if (mover.getRemainingMoves() > 0) {
            game.setPendingEvent(new AttackRange(mover, mover.getX(), mover.getY()));
            this.selected = mover;
            selected = true;

            if (scroll) {
                selectTile(mover.getX(), mover.getY());
            }
        }

        return selected;
    }

    public Unit getSelected() {
        return selected;
    }

    void storeHighestScenarioWon(int campaign, int scenario) {
        controller.setIntValue(campaign, scenario);
    }

    public void clearSelected() {
        selected = null;
    }

    public void setSelected(Unit selected) {
        this.selected = selected;
    }

    /**
     * Retrieves the unit that was targeted in the last attack phase.
     */
    public Unit getLastTarget() {
        return lastTarget;
    }

    public ConfirmDialog getListener() {
        return listener;
    }

    /**
     * Stops the turn loop and records the scenario as won in its campaign before pausing the host.
     */
    void finishTurn() {
        final GameEngine2 game = GameEngine2.getInstance();
        game.running = false;
        game.updateScore(game.campaignNumber, game.scenarioNumber);
        controller.pauseGame();
    }

    /**
     * Unlike finishTurn, this stops the loop and pauses without recording a score.
     */
    public void resetSession() {
        GameEngine2.getInstance().running = false;
        this.controller.pauseGame();
    }

    public void setListener(ConfirmDialog listener) {
        this.listener = listener;
    }

    /**
     * Phase 5 is set before the thread starts. Each call starts a new thread running run and
     * replaces the stored reference.
     */
    public void startAi() {
        selected = null;

        GameEngine2.getInstance().setPhase(5);
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Picks the next unit after cycleTarget that is alive and has moves left, wrapping to the
     * start of the list. A dead cycleTarget restarts from the first such unit. Example: units A,
     * B, C, with cycleTarget B, C spent and A ready: the first pass finds B and skips C, then the
     * second pass picks A.
     */
    public void cycleNextUnit() {
        Collection<Unit> units = GameEngine2.getInstance().getCurrentPlayer().getUnits();

        if (cycleTarget != null) {
            if (!cycleTarget.isAlive2()) {
                cycleTarget = null;
            } else {
                boolean found = false;

                for (Unit u : units) {
                    if (u.equals(cycleTarget)) {
                        found = true;
                    } else if (found && u.getRemainingMoves() > 0 && u.isAlive2()) {
                        cycleTarget = u;
                        selectUnit(u, true);
                        return;
                    }
                }

                // Wrap-around pass: found is still true from the first pass, so units before
                // cycleTarget qualify. Reaching cycleTarget again means no other unit qualifies,
                // and the cycle resets.
                for (Unit u : units) {
                    if (u.equals(cycleTarget)) {
                        cycleTarget = null;
                        return;
                    } else if (found && u.getRemainingMoves() > 0 && u.isAlive2()) {
                        cycleTarget = u;
                        selectUnit(u, true);
                        return;
                    }
                }
            }
        }

        if (cycleTarget == null) {
            for (Unit u : units) {
                if (u.getRemainingMoves() > 0 && u.isAlive2()) {
                    cycleTarget = u;
                    selectUnit(u, true);
                    return;
                }
            }
        }

        // Also reached when cycleTarget was no longer in the list, so the next call starts from
        // the first ready unit.
        cycleTarget = null;
    }

    public abstract void openStoreLink();

    public abstract void openAmazonLink();

    public abstract void openSlideMeLink();

    public abstract void openWebsite();

    // AI only
    @Override
    public void run() {
        GameEngine2 game = GameEngine2.getInstance();

        // Keeps calling advanceTurn while it returns true, logging each completed turn.
        while (game.advanceTurn()) {
            DebugLog.log("HexGameEngine", "AI turn complete, changing to next player.");
        }

        System.gc();
    }
}
