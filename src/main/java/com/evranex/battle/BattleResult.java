/*
 * Carries the outcome of one exchange for callers of BattleResolver: both units, their terrain
 * codes, the final ratings, the defender's table terrain factor and the two victory flags. The
 * constructor is package-private, so results are built inside com.evranex.battle, and counterfire
 * starts as null. resolvePanzerCombat attaches the result of a preceding counterfire exchange
 * through setCounterfire; because that nested exchange never counterfires itself, the chain is at
 * most one link deep.
 */
package com.evranex.battle;

import com.evranex.terrain.Unit;

public class BattleResult {
    private Unit attacker;

    private int attackerTerrain;

    private float attackerRating;

    private Unit defender;

    private int defenderTerrain;

    /**
     * The raw TerrainTable value for the defender's terrain, even when the resolver used a
     * different terrain modifier.
     */
    private float terrainFactor;

    private float defenderRating;

    private boolean attackerVictorious;

    /**
     * Only resolveCombat under attacker monster rules sets this true; both flags false means
     * neither side won outright.
     */
    private boolean defenderVictorious;

    /**
     * Result of the counterfire shot that came before this exchange, or null when there was none.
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

    public void setAttackerVictorious(boolean attackerVictorious) {
        this.attackerVictorious = attackerVictorious;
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

    public void setDefenderVictorious(boolean defenderVictorious) {
        this.defenderVictorious = defenderVictorious;
    }

    public float getDefenderRating() {
        return defenderRating;
    }

    public void setDefenderRating(float defenderRating) {
        this.defenderRating = defenderRating;
    }

    public boolean isAttackerVictorious() {
        return attackerVictorious;
    }

    public boolean isDefenderVictorious() {
        return defenderVictorious;
    }

    BattleResult(
            Unit attacker,
            int attackerTerrain,
            float attackerRating,
            Unit defender,
            int defenderTerrain,
            float terrainFactor,
            float defenderRating,
            boolean attackerVictorious,
            boolean defenderVictorious
    ) {

        setAttacker(attacker);
        setAttackerTerrain(attackerTerrain);
        setAttackerRating(attackerRating);

        setDefender(defender);
        setDefenderTerrain(defenderTerrain);
        setTerrainFactor(terrainFactor);
        setDefenderRating(defenderRating);

        setAttackerVictorious(attackerVictorious);
        setDefenderVictorious(defenderVictorious);

        setCounterfire(null);

    }

}
