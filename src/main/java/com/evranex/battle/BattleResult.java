package com.evranex.battle;

import com.evranex.terrain.Unit;

/**
 * Record of one exchange computed by BattleResolver: the ratings used, each side's terrain and the
 * outcome flags.
 */
public class BattleResult {
    private Unit attacker;

    private int attackerTerrain;

    private float attackerRating;

    private Unit defender;

    private int defenderTerrain;

    private float terrainFactor;

    private float defenderRating;

    private boolean attackerFailed;

    /**
     * The PANZERS rules always pass false. Only the dice rules with attacker monster rules set it.
     */
    private boolean defenderFailed;

    /**
     * The exchange resolved before this one, or null when none occurred.
     */
    private BattleResult counterfire;

    public BattleResult getCounterfire() {
        return counterfire;
    }

    public void setAttackerRating(float attackerRating) {
        this.attackerRating = attackerRating;
    }

    public void setAttackerTerrain(int attackerTerrain) {
        this.attackerTerrain = attackerTerrain;
    }

    public void setCounterfire(BattleResult counterfire) {
        this.counterfire = counterfire;
    }

    public void setAttacker(Unit attacker) {
        this.attacker = attacker;
    }

    public void setAttackerFailed(boolean attackerFailed) {
        this.attackerFailed = attackerFailed;
    }

    public float getAttackerRating() {
        return attackerRating;
    }

    public void setTerrainFactor(float terrainFactor) {
        this.terrainFactor = terrainFactor;
    }

    public void setDefenderTerrain(int defenderTerrain) {
        this.defenderTerrain = defenderTerrain;
    }

    public void setDefender(Unit defender) {
        this.defender = defender;
    }

    public void setDefenderFailed(boolean defenderFailed) {
        this.defenderFailed = defenderFailed;
    }

    public float getDefenderRating() {
        return defenderRating;
    }

    public void setDefenderRating(float defenderRating) {
        this.defenderRating = defenderRating;
    }

    public boolean isAttackerFailed() {
        return attackerFailed;
    }

    public boolean isDefenderFailed() {
        return defenderFailed;
    }

    /**
     * Package-private, so only BattleResolver's package creates results. terrainFactor is the
     * table modifier of the defender's terrain and may differ from the modifier behind
     * defenderRating.
     */
    BattleResult(
            Unit attacker,
            int attackerTerrain,
            float attackerRating,
            Unit defender,
            int defenderTerrain,
            float terrainFactor,
            float defenderRating,
            boolean attackerFailed,
            boolean defenderFailed
    ) {

        setAttacker(attacker);
        setAttackerTerrain(attackerTerrain);
        setAttackerRating(attackerRating);

        setDefender(defender);
        setDefenderTerrain(defenderTerrain);
        setTerrainFactor(terrainFactor);
        setDefenderRating(defenderRating);

        setAttackerFailed(attackerFailed);
        setDefenderFailed(defenderFailed);

        // Always starts empty. resolvePanzerCombat attaches a counterfire result afterwards.
        setCounterfire((BattleResult) null);

    }

}
