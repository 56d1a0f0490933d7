/*
 * Holds the state of one side: a fixed index, display names, flag data, a gold balance, lists of
 * units and targets, relation sets and a TerrainMap bound to this faction. Most members are plain
 * getters and setters with no checks. The unit and target Vectors are handed out directly, so
 * TerrainMap and other callers read and change the same lists. Relations are one-way: adding B as
 * an enemy of A does not put A in B's set.
 */
package com.evranex.game.faction;

import com.evranex.ai.PlayerAI;
import com.evranex.game.scenario.victory.VictoryConditions;
import com.evranex.queue.MessageQueue;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * One side of the game: its units, towns, gold, diplomacy and view of the map. Its news is the
 * message queue it extends.
 */
public class Faction extends MessageQueue {
	/**
	 * Final, so a faction keeps its index for the whole of its life.
	 */
	private final int index;
	private String name;
	private String adjective;
	private int color;
	private int flagStyle;
	private int flagResId;
	private int gold;
	private int income;
	private int startingKills;
	private int victoryPoints;
	private int aiLevel;
	private PlayerAI ai;
	private final Vector<Unit> units = new Vector<Unit>();
	private final Vector<TargetInfo> targets = new Vector<TargetInfo>();
	private final Set<Faction> allies = new HashSet<Faction>();
	private final Set<Faction> enemies = new HashSet<Faction>();
	/**
	 * Built with this while the faction is still being constructed. The TerrainMap constructor
	 * only stores the reference and reads nothing from it.
	 */
	private final TerrainMap terrainMap = new TerrainMap(this);
	private final VictoryConditions victoryConditions = new VictoryConditions();

	/**
	 * @param index the faction's place in the players array
	 */
	public Faction(int index) {
		super(0);
		this.index = index;
	}

	public int getIndex() { return index; }

	public void setNames(String name, String adjective) {
		this.name = name;
		this.adjective = adjective;
	}

	public String getName() { return name; }
	/**
	 * Returns the same value as getName; there is no separate nation field.
	 */
	public String getNation() { return name; }
	public String getAdjective() { return adjective; }
	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public void setFlagStyle(int flagStyle) { this.flagStyle = flagStyle; }
	public int getFlagStyle() { return flagStyle; }
	public void setFlagResId(int flagResId) { this.flagResId = flagResId; }
	/**
	 * Returns the id stored by setFlagResId.
	 */
	public int getFlagTexture() { return flagResId; }

	/** Total health of the faction's units. */
	public int getStrength() {
		// Adds up health over the units Vector. No units gives 0, and two units with health 10 and
		// 7 give 17.
		int strength = 0;
		for (Unit unit : units)
			strength += unit.getHealth();
		return strength;
	}

	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	/**
	 * Subtracts with no lower bound, so a caller that needs gold to stay at zero or above must
	 * compare the amount with getGold first.
	 */
	public void spend(int amount) { gold -= amount; }
	public void addGold(int amount) { gold += amount; }
	public void setIncome(int income) { this.income = income; }
	public int getIncome() { return income; }
	public int getStartingKills() { return startingKills; }

	public Vector<Unit> getUnits() { return units; }
	public void addUnit(Unit unit) { units.add(unit); }
	/**
	 * Vector.remove drops only the first equal element and does nothing if the unit is not in the
	 * list.
	 */
	public void removeUnit(Unit unit) { units.remove(unit); }

	public Vector<TargetInfo> getTargets() { return targets; }
	public void addTarget(TargetInfo target) { targets.add(target); }
	/**
	 * Removes any TargetInfo from the list that addTarget fills.
	 */
	public void removeCity(TargetInfo target) { targets.remove(target); }

	/**
	 * The neighbour methods act on the allies set, so addNeighbor makes isAlly true. Sets ignore
	 * duplicates, so adding the same faction twice changes nothing.
	 */
	public void addNeighbor(Faction faction) { allies.add(faction); }
	public void removeNeighbor(Faction faction) { allies.remove(faction); }
	public boolean isAlly(Faction faction) { return allies.contains(faction); }
	/**
	 * The enemies set is kept apart from allies, and nothing here stops a faction from being in
	 * both.
	 */
	public void addEnemy(Faction faction) { enemies.add(faction); }
	public void removeEnemy(Faction faction) { enemies.remove(faction); }
	public boolean isEnemy(Faction faction) { return enemies.contains(faction); }

	/** The computer player, or null for a human. */
	public PlayerAI getAi() { return ai; }
	public void setAi(PlayerAI ai) { this.ai = ai; }
	public int getAiLevel() { return aiLevel; }
	public void setAiLevel(int aiLevel) { this.aiLevel = aiLevel; }

	public TerrainMap getTerrainMap() { return terrainMap; }
	/**
	 * Returns the same object as getTerrainMap, so visibility and terrain state are one map.
	 */
	public TerrainMap getVisibilityMap() { return terrainMap; }
	public VictoryConditions getVictoryConditions() { return victoryConditions; }
	public int getVictoryPoints() { return victoryPoints; }
	public void setVictoryPoints(int victoryPoints) { this.victoryPoints = victoryPoints; }
}
