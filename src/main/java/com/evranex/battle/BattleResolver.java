/*
 * Resolves one attack between two units and applies its outcome to health, victory counts and unit
 * removal. The public entry points pick a resolver through RULESET. resolveCombat compares ratings
 * against one random throw and moves at most one health point. resolvePanzerCombat turns the
 * rating ratio into health losses for both sides, and may first let a third unit counterfire at
 * the attacker through selectCounterfire. Both resolvers read the GameMap and GameEngine2
 * singletons, scale the attacker by a neighbour-count modifier (flanking, crowd or encirclement),
 * write engine.statusText and return a BattleResult; counterfiring units get status flag 4 and are
 * skipped in later selections.
 */
package com.evranex.battle;

import com.evranex.android.DebugLog;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TerrainTable;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.BaseUnitType;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Iterator;

public class BattleResolver {
    /**
     * RULESET picks the branch in each public entry point; set to PANZERS, attackPlain,
     * attackPassive and attackOneSided use resolvePanzerCombat, while attack and attackWithPanzers
     * throw IllegalArgumentException.
     */
    private static final int PANZERS = 2;
    private static final int STRENGTH_AND_OPTIONAL_FORTIFICATION = 1;
    private static final int RULESET = PANZERS;
    /**
     * Scales each bonus from 2 to 6 enemies in getEncirclementModifier; at 1 the table values
     * apply as written.
     */
    private static final float ENCIRCLEMENT_BASEVALUE = 1f;
    /**
     * Multiplies the defender rating in resolvePanzerCombat only when the defender's hex is a
     * trench and the defender isFortress().
     */
    private static final float FORTRESS_MODIFIER = 1.7f;

    /**
     * Counts units of enemy factions on the hexes returned by TileRange.tilesInRange around the
     * defender and turns the count into an attacker multiplier, which resolveCombat uses outside
     * city defense. Counts of 0, 1 or above 6 give 1; rank 12 doubles each bonus, so 3 enemies
     * give 1.5 normally and 2.0 at that rank.
     */
    public static float getFlankingModifier(Unit defender) {
        GameMap field = GameMap.getInstance();
        Faction faction = defender.getOwner();
        Collection<HexNode> hexNodes = TileRange.tilesInRange(new HexNode(
                defender.getX(), defender.getY()));
        int enemyCount = 0;
        for (HexNode hex : hexNodes) {
            Unit unit = (Unit) field.getUnitAt(hex.getColumn(), hex.getRow());
            if (unit != null) {
                if (faction.isEnemy(unit.getOwner())) {
                    enemyCount++;
                }
            }
        }

        float skillFactor = 1f;
        if (defender.getRank() == 12) {
            skillFactor = 2f;
        }

        switch (enemyCount) {
            case 1:
                return 1f;
            case 2:
                return 1f + skillFactor * 0.1f;
            case 3:
                return 1f + skillFactor * 0.5f;
            case 4:
                return 1f + skillFactor * 1f;
            case 5:
                return 1f + skillFactor * 2f;
            case 6:
                return 1f + skillFactor * 4f;
            default:
                return 1f;

        }
    }

    /**
     * Under PANZERS this always throws; the other branch runs resolveCombat with attacker monster
     * rules.
     */
    public static BattleResult attack(Unit attacker, Unit defender) {
        switch (RULESET) {
            case STRENGTH_AND_OPTIONAL_FORTIFICATION:
                return resolveCombat(attacker, defender, false, true, false);
            case PANZERS:
                throw new IllegalArgumentException("BattleResolver: Skirmish not supported for this ruleset (" + RULESET + ")");
            default:
                throw new IllegalArgumentException("BattleResolver: No such ruleset (" + RULESET + ")");
        }
    }

    /**
     * debugMode computes and reports the result without touching health or factions; the two
     * monster-rule flags decide which side can lose health.
     */
    private static BattleResult resolveCombat(Unit attacker, Unit defender, boolean debugMode,
                                              boolean attackerMonsterRules, boolean defenderMonsterRules) {
        GameEngine2 engine = GameEngine2.getInstance();
        GameMap field = GameMap.getInstance();

        int attackerTerrain = field.getTerrain(attacker.getX(), attacker
                .getY());
        int defenderTerrain = field.getTerrain(defender.getX(), defender
                .getY());

        boolean attackerInRiver = field.isRiver(attacker.getX(), attacker
                .getY());
        boolean defenderInRiver = field.isRiver(defender.getX(), defender
                .getY());

        float attackerRating = attacker.getEffectiveAttack();
        float defenderRating;

        boolean cityDefense = false;
        // cityModifier is the defender's effective defense, multiplied by terrainModifier to form
        // defenderRating.
        float cityModifier = defender.getEffectiveDefense();
        float terrainModifier = TerrainTable.defenseModifiers[defenderTerrain];

        // A BaseUnitType defender on a hex whose object is a TargetInfo counts as city defense:
        // its terrain bonus becomes a flat 1.5 and the crowd modifier replaces the flanking one.
        if (defender instanceof BaseUnitType) {
            Movable mo = field.getObjectAt(defender.getX(), defender.getY());
            if (mo != null && mo instanceof TargetInfo) {
                cityDefense = true;

                if (defender instanceof BaseUnitType) {
                    terrainModifier = 1.5f;
                } else {
                    terrainModifier = 1f;
                }
            }
        }
        if (cityDefense) {
            attackerRating = attackerRating * getCrowdModifier(defender);
        } else {
            attackerRating = attackerRating * getFlankingModifier(defender);
        }

        defenderRating = terrainModifier * cityModifier;

        /* river penalty */
        if (attackerInRiver) {
            // Each side standing in a river keeps 70% of its rating, e.g. 4 becomes 2.8.
            attackerRating *= 0.7f;
        }
        if (defenderInRiver) {
            defenderRating *= 0.7f;
        }

        boolean attackerVictorious = false;
        boolean defenderVictorious = false;

        float random = engine.nextRandom();
        // With ratings 3 and 1 the throw is 4 * random, and the attacker wins whenever random is
        // below 0.75.
        float attackerThrow = (attackerRating + defenderRating) * random;

        // Example: ratings 3 and 1 give round(100 * 3 / 4) = 75.
        int attackerPercent = Math.round(100f * (attackerRating / (attackerRating + defenderRating)));
        // attackerVictorious is also set regardless of the throw once attackerPercent reaches
        // engine.defaultPercent.
        if (attackerThrow < attackerRating || attackerPercent >= engine.defaultPercent) {
            attackerVictorious = true;
        } else {
            // Under attacker monster rules a high throw hands the defender the win: with ratings 2
            // and 4 the throw is 6 * random, values from 5 upward set defenderVictorious, and
            // values from 2 to below 5 leave both flags false.
            if (attackerMonsterRules && attackerThrow >= 0.75f * defenderRating + attackerRating) {
                defenderVictorious = true;
            }
        }

        engine.statusText = "attacker rating:  " + attackerRating
                + "  defender rating: " + defenderRating + "  random: "
                + random + "  throw: " + attackerThrow;
        DebugLog.log("HexGameEngine", engine.statusText);

        // terrainFactor is recorded from the table for the defender's terrain even when city
        // defense replaced terrainModifier with 1.5.
        BattleResult br = new BattleResult(attacker,
                attackerTerrain, attackerRating, defender, defenderTerrain,
                TerrainTable.defenseModifiers[defenderTerrain], defenderRating,
                attackerVictorious, defenderVictorious);

        if (!debugMode) {
            // When attackerVictorious is true, the attacker is credited and the defender loses 1
            // health. Under attacker monster rules, defender.startAttack() is called instead.
            if (attackerVictorious) {
                attacker.addVictory();

                /* 1st: defense retaliation 1 */
                if (!attackerMonsterRules) {
                    int loss = 1;
                    defender.setHealth(defender.getHealth() - loss);

                    // A defender that is no longer isAlive2() is taken off both the map and its
                    // faction, and the attacker is credited with an engagement.
                    if (!defender.isAlive2()) {
                        attacker.addEngagement();
                        field.removeUnit(defender);
                        Faction defenderFaction = defender.getOwner();
                        defenderFaction.removeUnit(defender);
                    }
                } else {
                    defender.startAttack();
                }

            } else {
                /* 2nd: attack retaliation 1 */
                if (!defenderMonsterRules && (!attackerMonsterRules || defenderVictorious)) {
                    // The attacker loses 1 health unless defender monster rules are on, or
                    // attacker monster rules are on without defenderVictorious; a monster attacker
                    // that merely fails its throw takes no damage.
                    attacker.setHealth(attacker.getHealth() - 1);
                    if (!attacker.isAlive2()) {
                        field.removeUnit(attacker);
                        Faction attackerFaction = attacker.getOwner();
                        attackerFaction.removeUnit(attacker);
                    }
                }
            }
        }
        return br;
    }

    /**
     * Uses the same neighbour count as getFlankingModifier, with smaller bonuses and no rank
     * factor, and is applied by resolveCombat to city defenses; 4 enemies give 1.5, while 0, 1 or
     * more than 6 give 1.
     */
    public static float getCrowdModifier(Unit defender) {
        GameMap field = GameMap.getInstance();
        Faction faction = defender.getOwner();
        Collection<HexNode> hexNodes = TileRange.tilesInRange(new HexNode(
                defender.getX(), defender.getY()));
        int enemyCount = 0;
        for (HexNode hex : hexNodes) {
            Unit unit = (Unit) field.getUnitAt(hex.getColumn(), hex.getRow());
            if (unit != null) {
                if (faction.isEnemy(unit.getOwner())) {
                    enemyCount++;
                }
            }
        }

        switch (enemyCount) {
            case 1:
                return 1f;
            case 2:
                return 1f + 0.05f;
            case 3:
                return 1f + 0.25f;
            case 4:
                return 1f + 0.5f;
            case 5:
                return 1f + 1f;
            case 6:
                return 1f + 2f;
            default:
                return 1f;
        }
    }

    /**
     * Under PANZERS this throws as well; its other branch runs resolveCombat with monster rules on
     * both sides.
     */
    public static BattleResult attackWithPanzers(Unit attacker, Unit defender) {
        switch (RULESET) {
            case STRENGTH_AND_OPTIONAL_FORTIFICATION:
                return resolveCombat(attacker, defender, false, true, true);
            case PANZERS:
                throw new IllegalArgumentException("BattleResolver: Skirmish not supported for this ruleset (" + RULESET + ")");
            default:
                throw new IllegalArgumentException("BattleResolver: No such ruleset (" + RULESET + ")");
        }
    }

    /**
     * Resolves an exchange in which both sides can lose several health points. debugMode only
     * computes and reports. defenderLowerBound means no counterfire and no loss for the attacker,
     * which is how counterfire shots and attackPassive run.
     */
    private static BattleResult resolvePanzerCombat(Unit attacker, Unit defender, boolean debugMode,
                                                    boolean attackerLowerBound, boolean defenderLowerBound) {
        GameEngine2 engine = GameEngine2.getInstance();
        GameMap field = GameMap.getInstance();

        BattleResult counterfireBR = null;

        // Counterfire is resolved before anything else, so the attacker's health used below
        // already reflects it; the nested call passes defenderLowerBound true, so the
        // counterfiring unit takes no loss and cannot trigger further counterfire.
        if (!debugMode && !defenderLowerBound) {
            /* another enemy unit may first fire back at the attacker */
            Unit cfUnit = selectCounterfire(attacker, defender);
            if (cfUnit != null) {
                counterfireBR = resolvePanzerCombat(cfUnit, attacker, false, false, true);
                cfUnit.addStatusFlag(4); /* marks the unit as having counterfired */
            }
        }

        int attackerTerrain = field.getTerrain(attacker.getX(), attacker.getY());
        int defenderTerrain = field.getTerrain(defender.getX(), defender.getY());

        TerrainType attackerSpecial = TerrainType.NONE;
        boolean attackerInRiver = field.isRiver(attacker.getX(), attacker.getY());
        // River takes precedence over swamp, so a river hex on swamp terrain gets only the 0.7
        // factor.
        if (attackerInRiver) {
            attackerSpecial = TerrainType.RIVER;
        } else if (attackerTerrain == 31 /*SWAMP*/) {
            attackerSpecial = TerrainType.SWAMP;
        }

        TerrainType defenderSpecial = TerrainType.NONE;
        boolean defenderInRiver = field.isRiver(defender.getX(), defender.getY());
        if (defenderInRiver) {
            defenderSpecial = TerrainType.RIVER;
        } else if (defenderTerrain == 31 /*SWAMP*/) {
            defenderSpecial = TerrainType.SWAMP;
        }

        // cityDefense here means a trench on the defender's hex, and it counts only together with
        // isFortress().
        boolean cityDefense = field.isTrench(defender.getX(), defender.getY());

        float attackerRating;
        // The attacker's base rating depends on the defender's state: getRange() against an
        // entrenched defender, getCurrentMovement() against a selected one, and
        // getEffectiveAttack() otherwise.
        if (defender.isEntrenched()) {
            attackerRating = attacker.getRange();

        } else if (defender.isSelected()) {
            attackerRating = attacker.getCurrentMovement();
        } else {
            attackerRating = attacker.getEffectiveAttack();
        }

        float defenderRating;
        float cityModifier = defender.getEffectiveDefense();
        float terrainModifier = TerrainTable.defenseModifiers[defenderTerrain];

        // On terrain code 32 only fortress defenders keep the table bonus; any other defender gets
        // 1.
        if (defenderTerrain == 32 && !defender.isFortress()) {
            terrainModifier = 1f;
        }

        attackerRating = attackerRating * getEncirclementModifier(defender);

        defenderRating = cityModifier * terrainModifier;

        if (attackerSpecial == TerrainType.RIVER) {
            attackerRating *= 0.7f;
        } else if (attackerSpecial == TerrainType.SWAMP) {
            attackerRating *= 0.85f;
        }
        if (defenderSpecial == TerrainType.RIVER) {
            defenderRating *= 0.7f;
        } else if (defenderSpecial == TerrainType.SWAMP) {
            defenderRating *= 0.85f;
        }

        if (cityDefense && defender.isFortress()) {
            defenderRating = defenderRating * FORTRESS_MODIFIER;
        }
        // Each side's loss ratio is twice the opposing rating over its own, so ratings 6 against 3
        // give the attacker 1 and the defender 4. A zero rating makes the float division yield
        // Infinity or NaN, and Math.round then gives Integer.MAX_VALUE or 0, which the clamps
        // below bound to 0..health.
        float attackerLossRatio = 2f * (defenderRating / attackerRating);
        float defenderLossRatio = 2f * (attackerRating / defenderRating);

        // A fixed defender takes half the loss ratio, e.g. 4 becomes 2.
        if (defender.isFixed()) {
            defenderLossRatio = defenderLossRatio / 2;
        }

        // Losses scale with the opponent's current health: the attacker's loss uses the defender's
        // health, and the defender's loss uses the attacker's.
        float attackStrengthAdjuster = defender.getHealth();
        float defendStrengthAdjuster = attacker.getHealth();

        // When both units are damaged, each computes maxHealth / health / 2, and the smaller value
        // multiplies both adjusters if it is above 1, which happens only when both are below half
        // health. Example: defender 3/10 gives 1.67 and attacker 4/10 gives 1.25, so both
        // adjusters are multiplied by 1.25.
        if (defender.getHealth() < defender.getMaxHealth()
                && attacker.getHealth() < attacker.getMaxHealth()) {
            float adjuster1 = ((float) defender.getMaxHealth())
                    / defender.getHealth() / 2f;
            float adjuster2 = ((float) attacker.getMaxHealth())
                    / attacker.getHealth() / 2f;
            float adjuster;
            if (adjuster1 > adjuster2) {
                adjuster = adjuster2;
            } else {
                adjuster = adjuster1;
            }

            if (adjuster > 1f) {
                defendStrengthAdjuster = defendStrengthAdjuster * adjuster;
                attackStrengthAdjuster = attackStrengthAdjuster * adjuster;
            }
        }

        // Example with full health 10 on both sides and ratios 1 and 4: attackerLoss = round(10 *
        // 1 / 10) = 1 and defenderLoss = round(10 * 4 / 10) = 4.
        int attackerLoss = Math.round(attackStrengthAdjuster * attackerLossRatio / 10f);

        int defenderLoss = Math.round(defendStrengthAdjuster * defenderLossRatio / 10f);

        // Losses are clamped to 0..current health, so the setHealth calls below cannot push health
        // under zero in this exchange.
        if (attackerLoss < 0) {
            attackerLoss = 0;
        }
        if (attackerLoss > attacker.getHealth()) {
            attackerLoss = attacker.getHealth();
        }
        if (defenderLoss < 0) {
            defenderLoss = 0;
        }
        if (defenderLoss > defender.getHealth()) {
            defenderLoss = defender.getHealth();
        }

        engine.statusText = "attacker rating:  " + attackerRating
                + "  defender rating: " + defenderRating
                + " attacker HP loss: " + attackerLoss
                + " defender HP loss:" + defenderLoss;
        DebugLog.log("Panzers", engine.statusText);

        // Uses pre-exchange health. It is true when the attacker lives and the defender loses its
        // whole health, or at least as much as the attacker.
        boolean attackerVictorious = attacker.isAlive2() && (defenderLoss == defender.getHealth() || attackerLoss <= defenderLoss);

        // Results from this method always carry false for defenderVictorious.
        BattleResult br = new BattleResult(attacker, attackerTerrain, attackerRating, defender,
                defenderTerrain, TerrainTable.defenseModifiers[defenderTerrain],
                defenderRating, attackerVictorious, false);

        if (!debugMode) {
            if (counterfireBR != null) {
                br.setCounterfire(counterfireBR);
            }
            // An attacker already killed by counterfire ends the exchange here: no losses are
            // applied and no victory is counted, though the result still carries the counterfire.
            if (!attacker.isAlive2()) {
                return br;
            }

            // The attacker takes its loss only without defenderLowerBound, so counterfire shots
            // and attackPassive leave it unharmed.
            if (!defenderLowerBound) {
                attacker.setHealth(attacker.getHealth() - attackerLoss);
            }
            defender.setHealth(defender.getHealth() - defenderLoss);

            // addVictory runs for every attacker that reaches this point, whatever
            // attackerVictorious says.
            attacker.addVictory();

            if (!defender.isAlive2()) {
                attacker.addEngagement();
                field.removeUnit(defender);
                Faction defenderFaction = defender.getOwner();
                defenderFaction.removeUnit(defender);
            }

            // If the attacker dies from its own loss, the defender is credited with a victory and
            // an engagement, and the attacker is removed from the map and its faction.
            if (!attacker.isAlive2()) {
                defender.addVictory();
                defender.addEngagement();
                field.removeUnit(attacker);
                Faction attackerFaction = attacker.getOwner();
                attackerFaction.removeUnit(attacker);
            }
        }
        return br;
    }

    /**
     * Uses the same enemy-neighbour count as getFlankingModifier and is applied to the attacker in
     * every panzer exchange; 5 enemies give 1 + 1 * 0.8 = 1.8, while 0, 1 or above 6 give 1.
     */
    public static float getEncirclementModifier(Unit defender) {
        GameMap field = GameMap.getInstance();
        Faction faction = defender.getOwner();
        Collection<HexNode> hexNodes = TileRange.tilesInRange(new HexNode(
                defender.getX(), defender.getY()));
        int enemyCount = 0;
        for (HexNode hex : hexNodes) {
            Unit unit = (Unit) field.getUnitAt(hex.getColumn(), hex.getRow());
            if (unit != null) {
                if (faction.isEnemy(unit.getOwner())) {
                    enemyCount++;
                }
            }
        }

        float baseValue = ENCIRCLEMENT_BASEVALUE;
        switch (enemyCount) {
            case 1:
                return 1f;
            case 2:
                return 1f + baseValue * 0.15f;
            case 3:
                return 1f + baseValue * 0.3f;
            case 4:
                return 1f + baseValue * 0.5f;
            case 5:
                return 1f + baseValue * 0.8f;
            case 6:
                return 1f + baseValue * 1.2f;
            default:
                return 1f;
        }
    }

    /**
     * Standard attack: under PANZERS both sides can lose health, and counterfire may come before
     * the exchange.
     */
    public static BattleResult attackPlain(Unit attacker, Unit defender) {
        switch (RULESET) {
            case STRENGTH_AND_OPTIONAL_FORTIFICATION:
                return resolveCombat(attacker, defender, false, false, false);
            case PANZERS:
                return resolvePanzerCombat(attacker, defender, false, false, false);
            default:
                throw new IllegalArgumentException("BattleResolver: No such ruleset (" + RULESET + ")");
        }
    }

    /**
     * Passive attack: defenderLowerBound is set, so under PANZERS there is no counterfire and the
     * attacker takes no loss.
     */
    public static BattleResult attackPassive(Unit attacker, Unit defender) {
        switch (RULESET) {
            case STRENGTH_AND_OPTIONAL_FORTIFICATION:
                return resolveCombat(attacker, defender, false, false, true);
            case PANZERS:
                return resolvePanzerCombat(attacker, defender, false, false, true);
            default:
                throw new IllegalArgumentException("BattleResolver: No such ruleset (" + RULESET + ")");
        }
    }

    /**
     * Dry run: debugMode is set, so ratings and statusText are produced without counterfire,
     * health changes or removals.
     */
    public static BattleResult attackOneSided(Unit attacker, Unit defender) {
        switch (RULESET) {
            case STRENGTH_AND_OPTIONAL_FORTIFICATION:
                return resolveCombat(attacker, defender, true, false, false);
            case PANZERS:
                return resolvePanzerCombat(attacker, defender, true, false, false);
            default:
                throw new IllegalArgumentException("BattleResolver: No such ruleset (" + RULESET + ")");
        }
    }

    /**
     * Picks at random one unit that may fire back, from the units getUnitsNear returns for the
     * attacker's owner within 8 of the attacker; returns null when none remain after filtering.
     */
    private static Unit selectCounterfire(Unit attacker, Unit defender) {
        GameEngine2 engine = GameEngine2.getInstance();
        Collection<Unit> units = (Collection<Unit>)
                engine.getUnitsNear(attacker.getOwner(), attacker.getX(), attacker.getY(), 8);
        DebugLog.log("BattleResolver", "Finding counterfire units (original battle: attacker=" + attacker + ", defender=" + defender + ")");
        // Removal goes through the iterator so filtering does not break the loop, and it changes
        // the collection that getUnitsNear returned.
        for (Iterator<Unit> it = units.iterator(); it.hasNext(); ) {
            Unit unit = it.next();
            DebugLog.log("BattleResolver", "Consider for counterfire: " + unit);
            int range = TileRange.distance(attacker.getX(), attacker.getY(), unit.getX(), unit.getY());
            // A candidate is dropped if canSwimUnit() is false, if it stands on the defender's
            // hex, if its distance to the attacker is below getAttack() or above getDefense(), or
            // if it already carries status flag 4; with getAttack() 2 and getDefense() 5,
            // distances 2 to 5 are kept.
            if (!unit.canSwimUnit() || (unit.getX() == defender.getX() && unit.getY() == defender.getY())) {
                it.remove();
            } else {
                DebugLog.log("BattleResolver", "is artillery, and is not original defender");
                if (range < unit.getAttack() || range > unit.getDefense()) {
                    if (range < unit.getAttack()) {
                        DebugLog.log("BattleResolver", "distance too small (is " + range + ", min allowed " + unit.getAttack() + "), removing.");
                    }
                    if (range > unit.getDefense()) {
                        DebugLog.log("BattleResolver", "distance too large (is " + range + ", max allowed " + unit.getDefense() + "), removing.");
                    }
                    it.remove();
                } else {
                    if (unit.hasStatusFlag(4)) {
                        DebugLog.log("BattleResolver", "already counterfired, removed.");
                        it.remove();
                    } else {
                        DebugLog.log("BattleResolver", "acceptable counterfire choice!");
                    }
                }
            }
        }

        if (units.isEmpty()) {
            DebugLog.log("BattleResolver", "Nothing selected for counterfire.");
            return null;
        }

        Object[] objects = units.toArray();
        // The index stays inside the array only while nextRandom() returns values below 1; with 3
        // candidates, 0.5 picks index 1.
        int index = (int) (engine.nextRandom()*objects.length);
        Unit selected = (Unit) objects[index];
        DebugLog.log("BattleResolver", "SELECTED for counterfire: " + selected);
        return selected;
    }
}
