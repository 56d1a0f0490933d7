/*
 * Implements one rule set on top of GameEngine2. Unit type codes become unit objects, recruits are
 * placed on or next to a city and paid from its score, and recruitment picks the type whose count
 * lies furthest below its target share. Type and ratio arrays are parallel: the fifteen
 * ATTACKING_TYPES codes match each attacking ratio table index by index, and each two-code
 * defensive type list matches a two-entry ratio table. runTurnLoop does per-turn upkeep for the
 * current player's units and cities.
 */
package com.evranex.b;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.terrain.Auxilia;
import com.evranex.terrain.Legion;
import com.evranex.terrain.Chariot;
import com.evranex.terrain.Bowman;
import com.evranex.terrain.Equite;
import com.evranex.terrain.Hoplite;
import com.evranex.terrain.WarElephant;
import com.evranex.terrain.Praetorian;
import com.evranex.terrain.Horseman;
import com.evranex.terrain.Swordsman;
import com.evranex.terrain.Unit;
import com.evranex.terrain.Longbowman;
import com.evranex.terrain.Ballista;
import com.evranex.terrain.PraetorianCavalry;
import com.evranex.terrain.LightProfile;
import com.evranex.terrain.HeavyProfile;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.GameMap;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.scenario.ScenarioBuilderCampaign1;
import com.evranex.scenario.ScenarioBuilderCampaigns1And2;

import java.util.Collection;
import java.util.Vector;

public class StandardRulesGame extends GameEngine2 {
    public final static int[] FIRST_UNIT_TYPES = new int[]{4, 3, 0, 1, 5, 6, 10, 2};

    public final static int[] SECOND_UNIT_TYPES = new int[] {4, 3, 0, 11, 7, 1, 9, 2};

    public final static int[] THIRD_UNIT_TYPES = new int[] {4, 3, 0, 11, 7, 1, 9, 2};

    public final static int[] FOURTH_UNIT_TYPES = new int[] {4, 3, 11, 7, 9, 2};

    public final static int[] FIFTH_UNIT_TYPES = new int[] {3, 11, 7, 9, 2, 8};

    public final static int[] SIXTH_UNIT_TYPES = new int[] {3, 11, 13, 9, 2, 8};

    public final static int[] SEVENTH_UNIT_TYPES = new int[] {4, 3, 0, 1, 13, 9, 6, 2};

    public final static int[] EIGHTH_UNIT_TYPES = new int[] {4, 3, 11, 7, 9, 2, 8};

    public final static int[] NINTH_UNIT_TYPES = new int[] {4, 3, 11, 7, 9, 2, 8};

    public final static int[] TENTH_UNIT_TYPES = new int[] {4, 3, 11, 7, 9, 2, 8};

    public final static int[] ELEVENTH_UNIT_TYPES = new int[] {4, 3, 11, 7, 9, 2, 8};

    private static final int[] FIRST_DEFENSIVE_TYPES = new int[]{7, 3};
    private static final float[] FIRST_DEFENSIVE_RATIOS = new float[] {0.2f, 0.15f};

    private static final int[] SECOND_DEFENSIVE_TYPES = new int[]{11, 3};
    private static final float[] SECOND_DEFENSIVE_RATIOS = new float[] {0.2f, 0.2f};

    /**
     * A zero share for a code in a ratio table keeps that type out of recruitBestUnit's choice
     * whenever the army is not empty.
     */
    private static final int[] ATTACKING_TYPES = new int[] {
            5, 8, 1, 2, 6, 7, 0, 4, 3, 9, 10, 11, 12, 13, 14
    };

    private static final float[] FIRST_ATTACKING_RATIOS = new float[] {
            0.0f,
            0.1f,
            0.0f,
            0.15f,
            0.0f,
            0.2f,
            0.0f,
            0.1f,
            0.15f,
            0.15f,
            0.0f,
            0.15f,
            0.0f,
            0.0f,
            0.0f
    };

    private static final float[] SECOND_ATTACKING_RATIOS = new float[] {
            0.0f,
            0.05f,
            0.0f,
            0.1f,
            0.0f,
            0.0f,
            0.0f,
            0.1f,
            0.2f,
            0.2f,
            0.0f,
            0.25f,
            0.0f,
            0.1f,
            0.0f
    };

    public final static int[] UNIT_TYPE_VALUES = new int[]{
        15, 30, 30, 10,
        10, 45, 35, 25,
        40, 25, 50, 20,
        90, 30, 90
    };

    /**
     * Codes 0 to 14 each build one unit class. The new unit has its status flags cleared, no
     * custom name and the given owner. It is not added to the map or to the faction here;
     * placeUnit does that.
     */
    public static Unit createUnitOfType(int _class, final Faction owner) {
        Unit unit;

        switch (_class) {
            case 0:
                unit = new Auxilia();
                break;

            case 1:
                unit = new Horseman();
                break;

            case 2:
                unit = new Bowman();
                break;

            case 3:
                unit = new Ballista();
                break;

            case 4:
                unit = new Chariot();
                break;

            case 5:
                unit = new Equite();
                break;

            case 6:
                unit = new Swordsman();
                break;

            case 7:
                unit = new Legion();
                break;

            case 8:
                unit = new Hoplite();
                break;

            case 9:
                unit = new WarElephant();
                break;

            case 10:
                unit = new LightProfile();
                break;

            case 11:
                unit = new Praetorian();
                break;

            case 12:
                unit = new Longbowman();
                break;

            case 13:
                unit = new PraetorianCavalry();
                break;

            case 14:
                unit = new HeavyProfile();
                break;

            default:
                unit = null;
                break;
        }

        unit.clearStatusFlags();
        unit.setCustomName(null);
        unit.setOwner(owner);
        return unit;
    }

    @Override
    protected ScenarioBuilder createController() {
        switch (10)
        {
            case 1:
                controller =  new ScenarioBuilderCampaigns1And2(); break;
            case 2:
                controller =  new ScenarioBuilderCampaign1(); break;
            default:
                break;
        }

        return controller;
    }

    @Override
    protected Unit placeUnit(TargetInfo city, int _class) {
        // Spawns at the city's column and row if that tile is free. Otherwise
        // pickAlliedTile searches radius 1, then 2. The unit is built first but only added and paid
        // for when a spot is found. Failing that, null is returned and the city score is
        // untouched.
        final Faction owner = city.getOwner();
        int col = city.getColumn();
        int row = city.getRow();

        final Unit unit = StandardRulesGame.createUnitOfType(_class,
                owner);

        // node starts at the city tile, so a free city tile needs no search. Otherwise
        // pickAlliedTile is handed node, and its column and row give the position used below.
        HexNode node = new HexNode(col, row);
        boolean satisfying = false;

        final GameMap map = GameMap.getInstance();

        if ((map.getUnitAt(col, row) == null)) {
            satisfying = true;
        }

        if (!satisfying) {
            satisfying = pickAlliedTile(col, row, 1, node, owner);
        }

        // The radius 2 search runs only when radius 1 also failed. If either search found a tile,
        // the unit is placed.
        if (!satisfying ? pickAlliedTile(col, row, 2, node, owner) : satisfying)
         {
             unit.setPosition(node.getColumn(), node.getRow());
            owner.addUnit(unit);
            map.addUnit(unit);

            // The score is not checked against the price here; the non-AI path of recruitUnit and
            // recruitBestUnit check it before calling. A city with 40 points recruiting a type
            // priced 25 is left with 15.
            final int price = Unit.getPrice(_class);
            city.setScore(city.getScore() - price);
        } else {
            return null;
        }
        return unit;
    }

    @Override
    public boolean recruitUnit(TargetInfo city, boolean ai) {
        // Recruits whatever pickUnitType returns unless it is -1. True only when placeUnit finds
        // room.
        if (ai) {
            int candidate = pickUnitType(city.getScore(), ai, getUnitIds(city.getOwner()), city.getOwner());

            if (candidate != -1) {
                return placeUnit(city, candidate) != null;
            }
        }

        else {
            // Non-AI path: count the owner's units whose getRank() equals each preferred type,
            // divide by army size and by that type's share, and recruit the lowest. Example with
            // types 7 and 3, shares 0.2 and 0.15, and ten units of which one has rank 7 and three
            // rank 3: 1/10/0.2 = 0.5 and 3/10/0.15 = 2.0, so type 7 is chosen.
            int size = getDefensiveRatios().length;
            float[] percentages = new float[size];

            // determine deficiencies
            int limit;
            int k;

            for (k = 0; k < size; k++) {
                percentages[k] = 0.0f;
            }

            float minimum = 999.0f;
            int type;
            int maximum;
            float[] liked;
            int[] commands;

            Collection<Unit> units = city.getOwner().getUnits();
            maximum = units.size();
            commands = StandardRulesGame.resetUnits();

            for (Unit unit : units) {
                type = -1;

                for (k = 0; k < size; k++) {
                    if (unit.getRank() == commands[k]) {
                        type = k;
                        break;
                    }
                }

                if (type >= 0) {
                    percentages[type]++;
                }
            }

            liked = getDefensiveRatios();
            limit = -1;

            if (maximum > 0) {
                for (k = 0; k < size; k++) {
                    percentages[k] = percentages[k] / maximum / liked[k];
                    // The strict comparison keeps the first index when two results tie.
                    if (percentages[k] < minimum) {
                        minimum = percentages[k];
                        limit = k;
                    }
                }
            } else {
                // With no units there is nothing to compare, so an index is drawn by scaling
                // nextRandom() by the list size and truncating.
                limit = (int) (nextRandom() * size);
            }

            if (limit != -1) {
                type = commands[limit];

                // The type is recruited only if the city score covers its price; otherwise nothing
                // is placed and false is returned.
                if (city.getScore() >= Unit.getPrice(type)) {
                    return placeUnit(city, type) != null;
                }
            }
        }
        return false;
    }

    public float[] getDefensiveRatios() {
        switch (10) {
            case 1:
                return FIRST_DEFENSIVE_RATIOS;

            case 2:
                return SECOND_DEFENSIVE_RATIOS;

            default:
                throw new IllegalArgumentException("no preferred defensive units ratio list");
        }
    }

    public float[] getAttackingRatios() {
        switch (10) {
            case 1:
                return FIRST_ATTACKING_RATIOS;

            case 2:
                return SECOND_ATTACKING_RATIOS;

            default:
                throw new IllegalArgumentException("no preferred attacking units type list");
        }
    }

    @Override
    public boolean recruitBestUnit(TargetInfo city) {
        int size = getAttackingRatios().length;
        float[] percentages = new float[size];

        for (int j = 0; j < size; j++) percentages[j] = 0.0f;

        final Collection<Unit> units = city.getOwner().getUnits();
        // i counts the whole army, including units whose rank is not in ATTACKING_TYPES, so those
        // still lower every share.
        int i = units.size();

        // determine deficiencies
        for (Unit u1 : units) {
            int k = -1;
            int[] types = StandardRulesGame.getAttackingTypes();

            for (int j = 0; j < size; j++) {
                if (u1.getRank() == types[j]) {
                    k = j;
                    break;
                }
            }

            if (k >= 0) percentages[k]++;
        }

        int type = -1;
        float lowest = 999.0f;
        float[] percents = getAttackingRatios();

        if (i > 0) {
            for (int j = 0; j < size; j++) {
                // A zero share makes this Infinity for a type the army has, or NaN (0/0) for one
                // it lacks, and neither is below lowest. Example with the first attacking table
                // and 20 units: one type-8 unit (share 0.1) gives 0.5, and no type-2 unit (share
                // 0.15) gives 0, so type 2 wins and later zeros do not replace it.
                percentages[j] = percentages[j] / i / percents[j];
                if (percentages[j] < lowest) {
                    lowest = percentages[j];
                    type = j;
                }
            }
        } else {
            // With an empty army, any index of the ratio table can be drawn, including types whose
            // share is zero.
            type = (int) (nextRandom() * size);
        }

        if (type != -1) {
            type = StandardRulesGame.getAttackingTypes()[type];

            if (city.getScore() >= Unit.getPrice(type)) {
                return placeUnit(city, type) != null;
            }
        }

        return false;
    }

    public static int[] getAttackingTypes() {
        return ATTACKING_TYPES;
    }

    public static int[] resetUnits() {
        switch (10) {
            case 1:
                return FIRST_DEFENSIVE_TYPES;

            case 2:
                return SECOND_DEFENSIVE_TYPES;

            default:
                throw new IllegalArgumentException("no preferred defensive units type list");
        }
    }

    @Override
    public int[] getUnitIds(Faction attacker) {
        return null;
    }

    @Override
    protected void runTurnLoop() {
        final Collection<Unit> units;

        // Upkeep for the side about to move: each unit gets its moves back, and a damaged unit
        // heals only if canHealUnit allows it and it has not attacked.
        restoreStatus();

        units = getCurrentPlayer().getUnits();

        for (Unit unit : units) {
            unit.refreshMoves();

            if (unit.getHealth() < unit.getMaxHealth()) {
                if (canHealUnit(unit)) {
                    // hasAttacked is read before setAttacked(false) below, so a unit that attacked
                    // before this upkeep skips its heal this time.
                    if (!unit.hasAttacked()) {
                        unit.heal();
                    }
                }
            }

            unit.setAttacked(false);
        }

        final Vector<TargetInfo> cities = getCurrentPlayer().getTargets();

        for (TargetInfo city : cities) {
            // Each city of the current player adds its attack value to its score; for example, 40
            // plus 15 gives 55. placeUnit later spends this score on recruits.
            city.setScore(city.getScore() + city.getAttackValue());
        }
    }
}
