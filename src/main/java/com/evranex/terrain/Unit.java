/*
 * Models a game unit's combat stats, movement, health, experience tiers and action state, plus
 * static rules for terrain cost, pricing and naming. Two counters set the tier: three victories
 * make a unit veteran and three engagements make it elite, and every method that checks both tests
 * elite first. The tier scales attack, defense and movement allowance with the same pattern and
 * picks which display name is shown. An attack cycle runs startAttack, then finishAttack or
 * refreshMoves, with endAction clearing the permission to act.
 */
package com.evranex.terrain;

import com.evranex.pathfinding.unit.Movable;
import com.evranex.b.GameEngine2;
import com.evranex.b.StandardRulesGame;
import com.evranex.game.faction.Faction;
import com.evranex.ai.behavior.UnitBehaviour;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.targeting.GameMap;

/**
 * A game unit with health, attack/defense values, moves and experience.
 */
public class Unit extends Movable {
    private static int startingRank = 4;
    /**
     * The three name tables are parallel: 15 entries in one index order, so a given index yields
     * the base, veteran and elite form of the same name.
     */
    private static final String[] baseNames = {
            "Auxilia",
            "Legion",
            "Chariot",
            "Spearman",
            "Bowman",
            "Praetorian",
            "Equite",
            "Hoplite",
            "War Chariot",
            "Horseman",
            "Praetorian Cavalry",
            "Swordsman",
            "War Elephant",
            "Longbowman",
            "Ballista"
    };

    private static final String[] veteranNames = {
            "Veteran Auxilia",
            "Veteran Legion",
            "Veteran Chariot",
            "Veteran Spearman",
            "Veteran Bowman",
            "Veteran Praetorian",
            "Veteran Equite",
            "Veteran Hoplite",
            "Veteran War Chariot",
            "Veteran Horseman",
            "Veteran Praetorian Cavalry",
            "Veteran Swordsman",
            "Veteran War Elephant",
            "Veteran Longbowman",
            "Veteran Ballista"
    };
    private static final String[] eliteNames = {
            "Elite Auxilia",
            "Elite Legion",
            "Elite Chariot",
            "Elite Spearman",
            "Elite Bowman",
            "Elite Praetorian",
            "Elite Equite",
            "Elite Hoplite",
            "Elite War Chariot",
            "Elite Horseman",
            "Elite Praetorian Cavalry",
            "Elite Swordsman",
            "Elite War Elephant",
            "Elite Longbowman",
            "Elite Ballista"
    };
    /**
     * When set, getDisplayName appends it in double quotes to the tier's name.
     */
    private String customName;

    private String baseDisplayName;
    private String veteranDisplayName;
    private String eliteDisplayName;

    private int rank;
    private int experience;

    private int kills;

    /**
     * Raw values before any tier bonus; getEffectiveAttack and getEffectiveDefense return the
     * scaled ones.
     */
    private int baseAttack;
    private int baseDefense;

    /**
     * Kept apart from the base values; AttackRange reads defense to choose how far to look for
     * targets.
     */
    private int attack;
    private int defense;

    private int health;
    private int maxHealth;

    /**
     * refreshMoves refills remainingMoves from maxMoves, and the remainingMoves setter clamps
     * negatives to 0.
     */
    private int maxMoves;
    private int remainingMoves;

    /**
     * Three victories make the unit veteran; three engagements make it elite.
     */
    private int victories;
    private int engagements;

    private boolean attacked = false;
    private boolean selected = false;

    private boolean entrenched = false;

    private int visionRange = 2;

    /**
     * Bit set; addStatusFlag, removeStatusFlag and hasStatusFlag treat each argument as a mask.
     */
    private int statusFlags;

    private boolean canFly = false;
    private boolean canSwim = false;

    private boolean naval = false;
    private boolean fixed = false;
    private boolean fortress = false;

    /**
     * Base for getCurrentMovement; left at 0 it scales to 0 for a base unit, 1 for a veteran and 2
     * for an elite one.
     */
    private int movementAllowance = 0;

    private int range = 0;

    /**
     * Display strings built lazily per tier from the tier name and customName; null means not yet
     * built.
     */
    private String baseDisplayCache = null;
    private String veteranDisplayCache = null;
    private String eliteDisplayCache = null;

    private UnitBehaviour movableType = null;

    private Faction owner = null;
    /**
     * startAttack sets attacking and canAct, finishAttack clears attacking and keeps canAct,
     * endAction clears canAct, and refreshMoves resolves a pending attack.
     */
    private boolean attacking = false;
    private boolean canAct = false;

    /**
     * Matches name exactly and case-sensitively against baseNames and passes the index on, so
     * "Chariot" gives 2; an unmatched name passes -1, whose handling is up to createUnitOfType.
     */
    public static Unit createFromName(String name, Faction parent) {
        int level = -1;

        for (int t = 0; t < Unit.baseNames.length; t++) {
            if (name.equals(Unit.baseNames[t])) {
                //valid choice.
                level = t;
                break;
            }
        }

        return StandardRulesGame.createUnitOfType(level, parent);
    }

    /**
     * Valid ranks are 0 to 14; anything else throws ArrayIndexOutOfBoundsException.
     */
    public static String getBaseName(int rank) {
        return Unit.baseNames[rank];
    }

    /**
     * Builds the key from effective attack, effective defense and max moves, in that order, so a
     * veteran or elite bonus changes the key.
     */
    public static String getUnitKey(Unit unit) {
        return buildKey(unit.getEffectiveAttack(),
                unit.getEffectiveDefense(),
                unit.getMaxMoves());
    }

    public static String getLocalizedName(int rank) {
        return ScenarioBuilder.sharedState.getName(rank);
    }

    /**
     * Joins the three numbers with slashes inside parentheses, each number wrapped in the same
     * marker tokens.
     */
    public static String buildKey(int rank, int attack, int defense) {
        return "$666(" +
                "$595" + rank + "$666" +
                "/" +
                "$595" + attack + "$666" +
                "/" +
                "$595" + defense + "$666)";
    }

    /**
     * Road is checked first (cost 1), then mountain (8), then the terrain code: 1, 4 and 32 cost
     * 2, 31 costs 3, 5 and 6 cost 4, 2 costs 10, and any other code 9999. Both arguments go
     * straight to GameMap's queries.
     */
    public static int getMovementCost(int terrain, int owner) {

        int cost = 2;
        GameMap map = GameMap.getInstance();

        if (map.isRoad(terrain, owner)) {
            cost = 1;
        } else if (map.isMountain(terrain, owner)) {
            cost = 8;
        } else {
            switch (map.getTerrain(terrain, owner)) {
                case 1:
                case 4:
                case 32:
                    cost = 2;
                    break;
                case 5:
                    cost = 4;
                    break;
                case 31:
                    cost = 3;
                    break;
                case 6:
                    cost = 4;
                    break;
                case 2:
                    cost = 10;
                    break;
                default:
                    cost = 9999;
                    break;
            }
        }
        return cost;
    }

    /**
     * The switch is on the literal 2, so only the category from ScenarioBuilder.sharedState is
     * returned; rank is passed on unchecked.
     */
    public static int getPrice(int rank) {
        int result = -1;
        switch (2) {
            case (1):
                result = StandardRulesGame.UNIT_TYPE_VALUES[rank];
                break;
            case (2):
                result = ScenarioBuilder.sharedState.getCategory(rank);
                break;
            default:
                throw new IllegalArgumentException("no price list for units with this ruleset (ruleset=2)");
        }

        return result;
    }

    public static int getUpkeep(int rank) {
        return ScenarioBuilder.sharedState.getLevel(rank);
    }

    /**
     * Ends an attack but leaves the unit able to act, unlike endAction.
     */
    public void finishAttack() {
        this.attacking = false;
        this.canAct = true;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public boolean canActNow() {
        return this.canAct;
    }

    public void endAction() {
        this.canAct = false;
    }

    /**
     * These are the same codes getMovementCost's terrain switch prices below 9999.
     */
    public static boolean isLandTerrain(int terrain) {
        return (terrain == 1) ||
                (terrain == 4) ||
                (terrain == 5) ||
                (terrain == 6) ||
                (terrain == 2) ||
                (terrain == 31) ||
                (terrain == 32);
    }

    public int getAttack() {
        return this.attack;
    }

    public int getDefense() {
        return this.defense;
    }

    /**
     * Elite adds half, at least allowance + 2, so 2 becomes 4 and 10 becomes 15; veteran adds a
     * quarter, at least allowance + 1, so 4 becomes 5 and 8 becomes 10. Integer division rounds
     * down before the floor is applied.
     */
    public int getCurrentMovement() {
        int r = this.movementAllowance;
        if (this.isElite()) {
            r = 3 * r / 2;
            if (r <= this.movementAllowance + 1) {
                r = this.movementAllowance + 2;
            }
        } else if (this.isVeteran()) {
            r = 5 * r / 4;
            if (r <= this.movementAllowance) {
                r = this.movementAllowance + 1;
            }
        }

        return r;
    }


    public boolean isSelected() {
        return this.selected;
    }

    public boolean isIdle() {
        return (!this.selected && !this.entrenched);
    }

    public int getRange() {
        return this.range;
    }

    public boolean isEntrenched() {
        return this.entrenched;
    }


    public int getVisionRange() {
        return visionRange;
    }

    public boolean canFlyUnit() {
        return this.canFly;
    }

    public boolean canSwimUnit() {
        return this.canSwim;
    }

    public void clearStatusFlags() {
        this.statusFlags = 0;
    }

    public int getStatusFlags() {
        return this.statusFlags;
    }

    /**
     * combines attack, movement, defense and moves into a single rating.
     *
     * @return the power rating of this unit.
     */
    public int getPowerRating() {
        // Integer arithmetic: a base Horseman with movement allowance 0 rates (8 + 0) / 2 + 4 + 4
        // = 12.
        return (getEffectiveAttack() +
                getCurrentMovement()) / 2
                + getEffectiveDefense() +
                getMaxMoves();
    }

    public float getCombatScore() {
        // The sum is divided as an int before widening to float, so attack 8, movement 0 and range
        // 0 give 2.0, not 2.67.
        return (getEffectiveAttack() +
                getCurrentMovement() +
                getRange()) / 3;
    }

    public String getCustomName() {
        return customName;
    }

    public int getExperience() {
        return experience;
    }

    public boolean isNaval() {
        return naval;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isFortress() {
        return fortress;
    }

    public int getKills() {
        return kills;
    }

    public void setMovableType(UnitBehaviour movableType) {
        this.movableType = movableType;
    }

    public void setBehaviour(UnitBehaviour movableType) {
        setMovableType(movableType);
    }

    public void setOwner(Faction owner) {
        this.owner = owner;
    }

    public void setBaseDisplayName(String name) {
        this.baseDisplayName = name;
    }

    public void setAttacked(boolean attacked) {
        this.attacked = attacked;
    }

    /**
     * determine if the unit may enter the x/y location.  Naval units
     * need water there; other units need one of the passable terrain types.
     *
     * @param terrain terrain type.
     * @param x       x location.
     * @param y       y location.
     * @return true if the location is suitable for entry.
     */
    public boolean canEnter(int terrain, int x, int y) {
        // Naval units may enter only river tiles, judged by position rather than terrain code;
        // other units need code 1, 4, 5, 6, 31 or 32, so code 2 is refused here and BaseUnitType
        // adds it back.
        boolean ret = true;

        if (this.isNaval()) {
            ret = GameMap.getInstance().isRiver(x, y);
        } else if ((terrain != 1) &&
                (terrain != 4) &&
                (terrain != 5) && (terrain != 6) &&
                (terrain != 5) && (terrain != 6) &&
                (terrain != 31) &&
                (terrain != 32)) {
            ret = false;
        }

        return ret;
    }

    public void setVeteranDisplayName(String name) {
        this.veteranDisplayName = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Naval units pay 1 per tile whatever the terrain; others pay getMovementCost.
     */
    public int getTerrainCost(int terrain, int tribe) {
        return isNaval() ? 1 : getMovementCost(terrain, tribe);
    }


    /**
     * The switch is on the literal 2, so names come from the three per-instance display name
     * fields rather than the static tables. With customName set, the tier's string, such as a base
     * name followed by the custom name in double quotes, is built on first use and reused from
     * then on.
     */
    public String getDisplayName() {
        String res = null;

        switch (2) {
            case (1):
                if (this.isElite()) {
                    res = Unit.eliteNames[this.rank];
                } else if (this.isVeteran()) {
                    res = Unit.veteranNames[this.rank];
                } else {
                    res = Unit.baseNames[this.rank];
                }
                break;
            case (2):
                if (this.isElite()) {
                    res = this.eliteDisplayName;
                    if (this.customName != null) {
                        if (this.eliteDisplayCache == null) {
                            this.eliteDisplayCache = res +
                                    " \"" + this.customName + "\"";
                        }
                        res = this.eliteDisplayCache;
                    }

                } else if (this.isVeteran()) {
                    res = this.veteranDisplayName;
                    if (this.customName != null) {
                        if (this.veteranDisplayCache == null) {
                            this.veteranDisplayCache = res +
                                    " \"" + this.customName + "\"";
                        }
                        res = this.veteranDisplayCache;
                    }

                } else {
                    res = this.baseDisplayName;
                    if (this.customName != null) {
                        if (this.baseDisplayCache == null) {
                            this.baseDisplayCache = res + " \"" +
                                    this.customName + "\"";
                        }
                        res = this.baseDisplayCache;
                    }

                }
                break;
            default:
                throw new IllegalArgumentException("no movabletype definitions " +
                        "for this ruleset (2)");
        }

        return res;
    }

    public void setEliteDisplayName(String name) {
        this.eliteDisplayName = name;
    }

    public void setEntrenched(boolean entrenched) {
        this.entrenched = entrenched;
    }


    public void setBaseAttack(int baseAttack) {
        this.baseAttack = baseAttack;
    }

    public int getEffectiveAttack() {
        return getAdjustedAttack();
    }

    public void setBaseDefense(int baseDefense) {
        this.baseDefense = baseDefense;
    }

    //this is for custom names.


    public void setCustomName(String customName) {
        this.customName = customName;

        // cached display names include the custom name
        this.baseDisplayCache = null;
        this.eliteDisplayCache = null;
        this.veteranDisplayCache = null;
    }

    public void setCanFly(boolean flier) {
        this.canFly = flier;
    }


    /**
     * Elite adds half, at least base + 2; veteran adds a quarter, at least base + 1. A base attack
     * of 14 becomes 21 elite or 17 veteran; 2 becomes 4 or 3.
     */
    public int getAdjustedAttack() {
        int res = this.baseAttack;
        if (this.isElite()) {
            res = 3 * res / 2;
            if (res <= this.baseAttack + 1) {
                res = this.baseAttack + 2;
            }
        } else if (this.isVeteran()) {
            res = 5 * res / 4;
            if (res <= this.baseAttack) {
                res = this.baseAttack + 1;
            }
        }

        return res;
    }

    public void setCanSwim(boolean canSwim) {
        this.canSwim = canSwim;
    }


    /**
     * Negative values are stored as 0, which makes isAlive false; no cap at maxHealth is applied
     * here.
     */
    public void setHealth(int health) {
        if (health >= 0) {
            this.health = health;
        } else {
            this.health = 0;
        }
    }

    public int getEffectiveDefense() {
        return getAdjustedDefense();
    }

    public void setNaval(boolean naval) {
        this.naval = naval;
    }

    public void setMaxMoves(int moves) {
        this.maxMoves = moves;
    }

    /**
     * fixed units get no veteran or elite bonus.
     *
     * @return the effective defense of this unit
     */
    public int getAdjustedDefense() {
        // Scaling mirrors getAdjustedAttack: base defense 6 becomes 9 elite or 7 veteran.
        int res = this.baseDefense;

        if (this.fixed) {
            res = this.baseDefense;
        } else if (this.isElite()) {
            res = 3 * this.baseDefense / 2;
            if (res <= this.baseDefense + 1) {
                res = this.baseDefense + 2;
            }
        } else if (this.isVeteran()) {
            res = 5 * this.baseDefense / 4;
            if (res <= this.baseDefense) {
                res = this.baseDefense + 1;
            }
        }
        return res;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * sets this unit's rank.
     */

    protected void setRank(int rank) {
        this.rank = rank;
    }

    public int getHealth() {
        return this.health;
    }

    public void setFortress(boolean fortress) {
        this.fortress = fortress;
    }

    public void setMaxHealth(int health) {
        this.maxHealth = health;

    }

    public int getMaxMoves() {
        return this.maxMoves;

    }

    public void setRemainingMoves(int moves) {
        if (moves < 0) {
            this.remainingMoves = 0;
        } else {
            this.remainingMoves = moves;
        }
    }

    public int getRank() {
        return this.rank;

    }

    public void setVictories(int victories) {
        this.victories = victories;
    }

    public Faction getOwner() {
        return this.owner;
    }

    public void setEngagements(int engagements) {
        this.engagements = engagements;
    }

    public int getMaxHealth() {
        return this.maxHealth;

    }

    public UnitBehaviour getMovableType() {
        return this.movableType;
    }

    public UnitBehaviour getBehaviour() {
        return getMovableType();
    }

    /**
     * restores the moves for a new turn.  A unit that is attacking gets
     * no moves and is left able to act.
     */
    public void refreshMoves() {
        if (this.attacking) {
            this.remainingMoves = 0;
            this.attacking = false;
            this.canAct = true;

        } else {
            this.remainingMoves = this.maxMoves;
            // canAct is set true only by startAttack, finishAttack and the branch above, so a
            // refreshed idle unit cannot act until one of those runs.
            this.canAct = false;
        }

    }

    protected void setAttack(int attack) {
        this.attack = attack;
    }


    public int getRemainingMoves() {
        return this.remainingMoves;
    }

    protected void setDefense(int defense) {
        this.defense = defense;
    }


    /**
     * Adds one point per call and never raises health past maxHealth.
     */
    public void heal() {
        if (this.health < this.maxHealth) {
            this.health++;
        }
    }


    public void setMovementAllowance(int movementAllowance) {
        this.movementAllowance = movementAllowance;
    }


    public int getVictories() {
        return victories;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void addEngagement() {
        this.engagements++;
    }

    public void setVisionRange(int visionRange) {
        this.visionRange = visionRange;
    }

    public void addVictory() {
        this.victories++;
    }

    public void addStatusFlag(int flag) {
        this.statusFlags |= flag;
    }

    public int getEngagements() {
        return engagements;
    }

    public void removeStatusFlag(int flag) {
        this.statusFlags &= ~flag;

    }

    /**
     * victories and engagements are separate counters, so a unit can be elite without being
     * veteran, and it then gets the elite bonus.
     */
    public boolean isVeteran() {
        return this.victories >= 3;
    }

    /**
     * True if any bit of the mask is set, not all of them.
     */
    public boolean hasStatusFlag(int flag) {
        return ((this.statusFlags & flag) != 0);
    }

    public boolean isElite() {
        return this.engagements >= 3;
    }

    public void setStatusFlags(int statusFlags) {
        this.statusFlags = statusFlags;
    }

    public boolean hasAttacked() {
        return this.attacked;
    }


    public boolean isAlive2() {
        return this.health > 0;
    }

    public boolean isAlive() {
        return isAlive2();
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * @return true if the unit has at least one remaining move, more than one
     *         maximum move, and either its location is not in an enemy zone of
     *         control or it still has all of its moves.
     */

    public boolean canRecover() {
        // Needs at least one remaining move and more than one max move. The result turns false
        // when an enemy unit is adjacent and some moves are spent.
        boolean res = false;

        if (this.remainingMoves >= 1 && this.maxMoves > 1) {
            res = true;

            GameEngine2 eng = GameEngine2.getInstance();


            // With 4 max moves, a threatened unit that still holds all 4 recovers, while one
            // holding 3 does not.
            if (eng.isThreatened(this.getX(), this.getY(), this.owner) && (this.remainingMoves < this.maxMoves)) {
                res = false;
            }
        }

        return res;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    /**
     * marks the unit as attacking and able to act.
     */

    public void startAttack() {
        // With attacking set, the next refreshMoves strips this unit's moves.
        this.attacking = true;
        this.canAct = true;
    }

    @Override
    public String toString() {
        // Debug text built from getDisplayName, so it follows the same naming rules.
        return "Movable type=" +
                this.getDisplayName() +
                " x=" + getX() +
                " y=" + getY() +
                " Health=" + getHealth() +
                " remainingMoves" + getRemainingMoves() + " isAlive()=" + isAlive2();
    }
}
