/*
 * Recruits units for factions at towns they hold and runs the per-turn refresh. Each recruit path
 * picks a unit id, checks gold where needed, then calls placeUnit. placeUnit searches the town
 * tile and the tiles around it for a free spot, registers the unit with the faction and the shared
 * GameMap, and deducts the price. The AI paths pick the type whose share of the faction's units
 * lags furthest behind its weight, using parallel id and weight tables chosen by the faction's
 * nation.
 */
package com.evranex.b;

import com.evranex.game.faction.Faction;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.scenario.ScenarioFactory;
import com.evranex.scenario.WarOpsScenarioBuilder;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Vector;

public class UnitPlacer extends GameEngine2 {
    /**
     * Each id table is parallel to its weight table: weight i belongs to id i, so each pair must
     * keep equal lengths. Every weight table sums to 1.0, so a weight is the share of the army
     * that type aims for.
     */
    private static final int[] POLAND_UNIT_IDS = { 167, 166, 165, 161, 160, 164, 163 };
    private static final float[] POLAND_UNIT_WEIGHTS = { 0.10f, 0.15f, 0.15f, 0.15f, 0.25f, 0.10f, 0.10f };
    private static final int[] POLAND_TARGET_IDS = { 167, 164, 166, 162, 161, 160, 165, 163 };
    private static final float[] POLAND_TARGET_WEIGHTS = { 0.15f, 0.15f, 0.1f, 0.10f, 0.15f, 0.15f, 0.10f,
            0.10f };
    private static final int[] DEFAULT_TARGET_IDS = { 138, 137, 134, 131, 130, 135, 133 };
    private static final float[] DEFAULT_TARGET_WEIGHTS = { .15f, .20f, .15f, .15f, .15f, .10f, .10f };
    private static final int[] DEFAULT_UNIT_IDS = { 138, 137, 131, 130, 135, 134, 133 };
    private static final float[] DEFAULT_UNIT_WEIGHTS = { .15f, .20f, .15f, .15f, .10f, .15f, .10f };
    /**
     * Builds a unit of the given id from the shared scenario state, wipes its status flags and
     * custom name, and gives it to owner with the owner's starting kill count, so owner cannot be
     * null.
     */
    public static Unit spawnUnit(int spawnId, Faction owner) {
        Unit unit = ScenarioBuilder.sharedState.createTile(spawnId);
        unit.clearStatusFlags();
        unit.setCustomName(null); // reset custom name
        unit.setOwner(owner);
        unit.setKills(owner.getStartingKills());
        return unit;
    }

    /**
     * Same as spawnUnit, but the unit has no owner and zero kills.
     */
    public static Unit spawnUnitNeutral(int spawnId) {
        Unit unit = ScenarioBuilder.sharedState.createTile(spawnId);
        unit.clearStatusFlags();
        unit.setCustomName(null); // reset custom name
        unit.setOwner(null);
        unit.setKills(0);
        return unit;
    }

    @Override
    protected ScenarioBuilder createController() {
        // the build variant is fixed at compile time
        switch (10) {
            case 10:
                controller = new ScenarioFactory();
                break;
            case 11:
                controller = new WarOpsScenarioBuilder();
                break;
            default:
                controller = null;
                break;
        }
        return controller;
    }

    /**
     * Tries the town's own tile, then tiles one away, then two away. Returns null when nothing is
     * free, and charges funds only on success.
     */
    @Override
    protected Unit placeUnit(TargetInfo target, int unitId) {
        Faction faction = target.getOwner();
        int column = target.getColumn();
        int row = target.getRow();
        // The unit is built before a tile is known; if the search fails it is simply dropped and
        // never reaches the faction or the map.
        Unit newUnit = spawnUnit(unitId, faction);
        // Starts at the center, and setPosition reads it after the search, so a tile found by
        // pickAlliedTile must come back through this object.
        HexNode destination = new HexNode(column, row);
        boolean foundSpot = false;
        GameMap map = GameMap.getInstance();
        // try to place in center of province
        if (map.getUnitAt(column, row) == null)
            foundSpot = true;

        // try to place 1 tile away
        if (!foundSpot)
            foundSpot = pickAlliedTile(column, row, 1, destination, faction);
        // 2 away
        if (!foundSpot)
            foundSpot = pickAlliedTile(column, row, 2, destination, faction);

        // Gold is deducted here with no balance check; the AI paths compare gold to the price
        // before calling.
        if (foundSpot) {
            newUnit.setPosition(destination.getColumn(), destination.getRow());
            faction.addUnit(newUnit);
            map.addUnit(newUnit);

            // subtract the price
            int price = Unit.getPrice(unitId);
            faction.setGold(faction.getGold() - price);
        } else {
            newUnit = null; // can't recruit because of a lack of space
        }

        return newUnit;
    }

    @Override
    public boolean recruitUnit(TargetInfo target, boolean playerEntry) {
        if (playerEntry) {
            // A result of -1 from pickUnitType means no type was chosen, so nothing is placed and
            // false is returned.
            int unitId = pickUnitType(target.getOwner().getGold(), playerEntry, getUnitIds(target.getOwner()), target.getOwner());
            if (unitId != -1) {
                return placeUnit(target, unitId) != null;
            }
        } else {
            // The AI path counts the faction's units per type in results, indexed like the id
            // table. Units whose rank matches no id still add to totalStrength but to no bucket,
            // which lowers every ratio.
            int length = getUnitWeights(target.getOwner()).length;
            float[] results = new float[length];
            for (int p = 0; p < length; p++) {
                results[p] = 0;
            }
            Collection<Unit> units = (Collection<Unit>) target.getOwner().getUnits();
            int totalStrength = units.size();
            int[] ids = getUnitIds(target.getOwner());
            for (Unit eachUnit : units) {
                int index = -1;
                for (int x = 0; x < length; x++) {
                    if (eachUnit.getRank() == ids[x]) {
                        index = x;
                        break;
                    }
                }
                if (index >= 0)
                    results[index] += 1.0f;
            }
            float lowestFactor = 999;
            int recommendedIndex = -1;

            float[] unitWeights = getUnitWeights(target.getOwner());
            if (totalStrength > 0) {
                // Each ratio is a type's actual share divided by its target share; the smallest
                // wins, and ties keep the earlier index. Example with default weights and 10
                // units: 3 of id 138 gives 0.3 / 0.15 = 2.0, while none of id 137 gives 0, so 137
                // is chosen. The largest possible ratio is 1 / 0.10 = 10, below the 999 start, so
                // an index is always set when the table is non-empty.
                for (int i = 0; i < length; i++) {
                    // compute this force vs the target
                    results[i] = results[i] / ((float) totalStrength) / unitWeights[i];
                    if (results[i] < lowestFactor) {
                        lowestFactor = results[i];
                        recommendedIndex = i;
                    }
                }
            } else {
                // no units yet: pick a type at random
                recommendedIndex = (int) Math.floor(nextRandom() * ((float) length));
            }
            if (recommendedIndex != -1) {
                int unitId = ids[recommendedIndex];
                // Too little gold for the chosen type ends the attempt; no cheaper type is tried.
                if (target.getOwner().getGold() >= Unit.getPrice(unitId)) {
                    return placeUnit(target, unitId) != null;
                }
            }
        }
        return false;
    }

    @Override
    public boolean recruitBestUnit(TargetInfo target) {
        // Same selection as the AI recruit path, but over the target id and weight tables; for the
        // nation "Poland" that table has eight entries, including an id absent from the unit
        // table.
        int length = getTargetWeights(target.getOwner()).length;
        float[] results = new float[length];
        for (int p = 0; p < length; p++) {
            results[p] = 0;
        }
        Collection<Unit> units = (Collection<Unit>) target.getOwner().getUnits();
        int totalStrength = units.size();
        for (Unit eachUnit : units) {
            int[] ids = getTargetIds(target.getOwner());
            int index = -1;
            for (int x = 0; x < length; x++) {
                if (eachUnit.getRank() == ids[x]) {
                    index = x;
                    break;
                }
            }
            if (index >= 0)
                results[index] += 1.0f;
        }
        float lowestFactor = 999;
        int recommendedIndex = -1;

        if (totalStrength > 0) {
            float[] defenseWeights = getTargetWeights(target.getOwner());
            for (int i = 0; i < length; i++) {
                // compute this force vs the target
                results[i] = results[i] / ((float) totalStrength) / defenseWeights[i];
                if (results[i] < lowestFactor) {
                    lowestFactor = results[i];
                    recommendedIndex = i;
                }
            }
        } else {
            // no units yet: pick a type at random
            recommendedIndex = (int) Math.floor(nextRandom() * ((float) length));
        }
        if (recommendedIndex != -1) {
            int unitId = getTargetIds(target.getOwner())[recommendedIndex];
            if (target.getOwner().getGold() >= Unit.getPrice(unitId)) {
                return placeUnit(target, unitId) != null;
            }
        }
        return false;
    }

    @Override
    public int[] getUnitIds(Faction faction) {
        // A nation exactly equal to "Poland" selects the Poland tables, and every other nation
        // shares the default tables; the four getters must agree so ids and weights stay paired.
        return faction.getNation().equals("Poland") ? POLAND_UNIT_IDS : DEFAULT_UNIT_IDS;
    }

    public int[] getTargetIds(Faction faction) {
        return faction.getNation().equals("Poland") ? POLAND_TARGET_IDS : DEFAULT_TARGET_IDS;
    }

    public float[] getUnitWeights(Faction faction) {
        return faction.getNation().equals("Poland") ? POLAND_UNIT_WEIGHTS : DEFAULT_UNIT_WEIGHTS;
    }

    public float[] getTargetWeights(Faction faction) {
        return faction.getNation().equals("Poland") ? POLAND_TARGET_WEIGHTS : DEFAULT_TARGET_WEIGHTS;
    }

    @Override
    protected void runTurnLoop() {
        // restoreStatus runs first. Then each of the current player's units gets its moves back,
        // loses status flag 4 and its attacked mark, so each unit can act again this turn.
        restoreStatus();
        for (Unit each : (Collection<Unit>) getCurrentPlayer().getUnits()) {
            each.refreshMoves(); // restore movement
            each.removeStatusFlag(4);
            each.setAttacked(false);
        }
        // Every held target pays its income each turn.
        for (TargetInfo eachTarget : (Vector<TargetInfo>) getCurrentPlayer().getTargets()) {
            // Income is each target's attack value, added once per held target.
            getCurrentPlayer().addGold(eachTarget.getAttackValue());
        }
    }
}
