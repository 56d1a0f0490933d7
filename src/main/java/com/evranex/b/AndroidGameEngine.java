/*
 * Supplies the platform half of the engine. The constructor loads a GameHost by class name.
 * tryMove turns a unit's arrival on a target tile held by another faction into a capture, which is
 * either deferred as a pending BattleStartAction with a phase change or reported at once through
 * the inherited notifyCapture. attemptUnitHealing trades the faction's gold for full health.
 * canMove, which the inherited attack code uses to allow an advance after a kill, comes from the
 * unit's flight ability.
 */
package com.evranex.b;

import com.evranex.pathfinding.unit.Movable;
import com.evranex.android.DebugLog;
import com.evranex.game.action.BattleStartAction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.evranex.game.faction.Faction;
import com.ww2strategy.wg1939_free.R;

public class AndroidGameEngine extends GameEngine implements Runnable {

    /**
     * Create a new platform specific instance of the game engine.
     *
     * @see GameEngine#getInstance()
     */
    AndroidGameEngine() {
        // The selector is fixed at 1, so the Android controller class is loaded. If one of the
        // three reflection exceptions is thrown, its trace is printed and construction still
        // completes, with controller left without a host.
        try {
            switch (1) {
                case 1:
                    controller = GameHost.createHost("com.evranex.android.AndroidController");
                    break;

                case 2:
                    controller = GameHost.createHost("com.evranex.javase.SEController");
                    break;

                default:
                    throw new IllegalStateException("unsupported platform");
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean tryMove(final Unit mover, boolean cleanUp, boolean notify) {
        // The tile under the mover's current coordinates is checked, so the unit must already
        // stand on its destination; attackAt moves it on the map before calling here.
        final GameEngine2 game = GameEngine2.getInstance();
        final Movable obj = GameMap.getInstance().getObjectAt(mover.getX(), mover.getY());

        if (obj != null && (obj instanceof TargetInfo)) {
            final TargetInfo c = (TargetInfo) obj;

            // Only a change of owner counts. A unit stepping onto its own faction's target falls
            // through to the clean-up path.
            if (!mover.getOwner().equals(c.getOwner())) {
                // The previous owner is kept in a local before setOwner replaces it, because both
                // factions are needed for the capture action and for notifyCapture.
                final Faction oldOwner = c.getOwner();
                final Faction newOwner = mover.getOwner();

                oldOwner.removeCity(c);
                c.setOwner(newOwner);
                newOwner.addTarget(c);

                if (notify) {

                    // With notify, the report is deferred: a formatted message and a
                    // BattleStartAction become the pending action. A target of rank 0 gets action
                    // index 89 and any higher rank gets 87.
                    game.setPendingAction(
                            game.formatString(
                                    R.string.event_victory_point_taken,
                                    new Object[] { c.getName(),
                                        newOwner.getAdjective(),
                                        mover.getDisplayName() }),
                                        new BattleStartAction(mover, c, oldOwner, newOwner));

                    if (c.getRank() > 0) {
                        game.setActionIndex(87);
                    } else {
                        game.setActionIndex(89);
                    }

                    game.setPhase(3);
                }

                else notifyCapture(mover, c, oldOwner, newOwner);

                // A capture ends the mover's moves and returns true before the clean-up step, so
                // cleanUp applies only when nothing was taken.
                mover.setRemainingMoves(0);
                return true;
            }
        }

        if (cleanUp) {
            game.lockCurrent();
            game.clearCenter();
            game.refreshMap();
        }

        return false;
    }

    @Override
    public boolean canMove(final Unit unit) {
        return unit.canFlyUnit();
    }

    /*
     * 0: not enough gold, 1: cannot be healed, 2: healed,
     * 3: cannot be healed and the unit is fixed
     */
    public int attemptUnitHealing(final Unit mover) {
        int outcome = 0;
        final Faction listens = mover.getOwner();
        final GameEngine2 game = GameEngine2.getInstance();

        int cost = game.unitHealGap(mover);

        DebugLog.log("attemptUnitHealing", "cost=" + cost );

        if (listens.getGold() >= cost) {
            if (game.canHealUnit(mover)) {
                DebugLog.log("attemptUnitHealing", "unit healed" );
                mover.setHealth(mover.getMaxHealth());
                listens.spend(cost);
                mover.setRemainingMoves(0);
                game.setPendingEvent(null);

                clearSelected();
                outcome = 2;
            }
            else {
                outcome = mover.isFixed() ? 3 : 1;
            }
        }

        return outcome;
    }

    @Override
    public void openStoreLink() {
        // Each link method passes a fixed address string to the host; openWebsite goes through
        // setSubtitle instead of setTitle.
        controller.setTitle("https://play.google.com/store/apps/details?id=com.hexgames.wargame");
    }

    @Override
    public void openAmazonLink() {
        controller.setTitle("http://www.amazon.com/gp/mas/dl/android?p=com.hexgames.wargame");
    }

    @Override
    public void openSlideMeLink() {
        controller.setTitle("http://slideme.org/app/com.hexgames.wargame");
    }

    @Override
    public void openWebsite() {
        controller.setSubtitle("http://www.hexgames.example");
    }
}
