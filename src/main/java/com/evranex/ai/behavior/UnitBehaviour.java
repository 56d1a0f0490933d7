package com.evranex.ai.behavior;

import com.evranex.pathfinding.unit.Movable;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.path.Path;
import com.evranex.pathfinding.task.Ticker;
import com.evranex.b.GameEngine2;
import com.evranex.b.GameEngine;
import com.evranex.battle.BattleResolver;
import com.evranex.pathing.WeightedRule;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TerrainTable;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public abstract class UnitBehaviour {
	private boolean acted;
	private boolean threatened;
	private boolean ranged;

	protected GameEngine2 game;
	protected GameMap map;

	public UnitBehaviour() {
		setActed(false);
		setThreatened(false);
		setRanged(false);
		game = GameEngine2.getInstance();
		map = GameMap.getInstance();
	}

	/**
	 * Penalty by count of threatening units around the hex. Up to two threats cost nothing, each
	 * further one costs 2 more, and the table covers 0 to 6.
	 */
	private static final int[] DAMAGE_PENALTY = new int[] {0,0,0,2,4,6,8};
	/**
	 * Higher means a better hex to hold: ten times the terrain defense factor, scaled for river,
	 * encirclement and a fortress on a road, minus the threat penalty. E.g. factor 1.5 with no
	 * modifiers and 4 threats gives 15 - 4 = 11.
	 */
	private int estimateDamage(HexNode n,Unit u) {

		final GameMap m = GameMap.getInstance();
		final int tile = m.getTerrain(n.getColumn(),n.getRow());
		final boolean isRiver = m.isRiver(n.getColumn(),n.getRow());
		final boolean isRoad = m.isRoad(n.getColumn(),n.getRow());

		float tileEffect = TerrainTable.defenseModifiers[tile];
		float damageFactor = (isRiver) ? 0.7f:1.0f;
		float surroundFactor = 1.0f/BattleResolver.getEncirclementModifier(u);
		float rr_bonus = (isRoad && u.isFortress()) ? 1.7f:1.0f;
		// For terrain index 32 only fortresses keep the table factor.
		if (tile==32 && (!u.isFortress())) tileEffect = 1.0f;
		final Movable mo = m.getObjectAt(n.getColumn(),n.getRow());
		if (mo!=null && mo instanceof TargetInfo) {
			// objects on the hex do not change the estimate
		}

		int result = (int)(10*tileEffect*damageFactor*surroundFactor*rr_bonus);

		// count threatening units around the hex
		int enemies = 0;
		for (HexNode t : (Collection<HexNode>)TileRange.tilesInRange(n)) {
			final Unit eu = (Unit)m.getUnit(t.getColumn(),t.getRow());
			if (eu!=null && game.isEnemyOfCurrent(eu)) enemies++;
		}

		return result-DAMAGE_PENALTY[enemies];

	}

	/**
	 * Returns the hex with the highest estimate, starting from src. A candidate must beat the
	 * current best strictly, so ties keep src or the earlier hex.
	 */
	HexNode pickBestHex(HexNode src,final Collection hexes,Unit unit) {
		final Iterator hiter = hexes.iterator();
		HexNode best = src;
		int retreatHexDamage = estimateDamage(best,unit);
		while (hiter.hasNext()) {
			final HexNode next = (HexNode)hiter.next();
			final int thisValue = estimateDamage(next,unit);
			if (thisValue>retreatHexDamage) {
				best = next;
				retreatHexDamage = thisValue;
			}
		}
		return best;
	}

	public void setActed(boolean b) {
		acted = b;
	}
	public boolean isActed() {
		return acted;
	}

	boolean moveAlongPath(Unit unit,int x,int y,WeightedRule rule) {
		return moveAlongPath(unit,x,y,rule,-1,true);
	}

	/*
	 * Move along the path towards x,y. As we move, check if there will be resistance,
	 * if so, then stop just before the resistance.
	 *
	 * @param unit the moving unit
	 * @param x the x coordinate of the target hex
	 * @param y the y coordinate of the target hex
	 * @param rule the movement rule to follow
	 * @param maxrange stop once within this distance of the target, -1 for no limit
	 * @param discoverTargets whether the path may continue onto a hex with an enemy
	 * @return true if the unit moved at least one hex, otherwise false
	 */
	boolean moveAlongPath(Unit unit,int x,int y,WeightedRule rule,int maxrange,boolean discoverTargets) {
		if (!unit.canRecover()) return false;
		Path path = rule.findPath(game,unit.getX(),unit.getY(),x,y,unit.getOwner(),unit);
		// Reset after each search so the shared rule instance starts the next search without
		// diagonal moves.
		rule.setDiagonal(false);
		if (path==null) {
			// no path possible
			return false;
		}
		Faction curplayer = game.getCurrentPlayer();
		GameEngine engine = GameEngine.getInstance();
		Vector steps = path.getSteps();
		int steps_count = steps.size();
		int last_index = steps_count -1;
		int distance = 0;
		// Step 0 is the unit's own hex. The scan ends before a hex held by a non-allied unit, or,
		// when targets may be discovered, on the first enemy hex. distance sums the cost up to
		// that end.
		for (int index=1;index<steps_count;index++) {
			HexNode n = (HexNode)steps.get(index);

			Unit uin = (Unit)map.getUnit(n.getColumn(),n.getRow());
			if (uin!=null) {
				final Faction f = uin.getOwner();
				if (!(f.equals(curplayer) || f.isAlly(curplayer))) {
					// not a friendly or an ally
					last_index = index-1;
					break;
				}
			}

			final boolean isenemy = game.isThreatened(n.getColumn(),n.getRow(),unit.getOwner());
			if (isenemy && !discoverTargets) {
				// there's a target where we are headed
				last_index = index-1;
				break;
			}
			distance += game.terrainCost(n.getColumn(),n.getRow(),unit);
			if (isenemy) {
				last_index = index;
				break;
			}
		}
		// Nothing to walk, e.g. the first step is already blocked.
		if (distance<=0) return false;
		boolean moved = false;
		// Walks back from the end, dropping steps until the cost fits the remaining moves. E.g.
		// costs 2,2,1 with 3 moves left shrink the end to step 1. Occupied hexes and hexes with
		// allied objects cannot be the end either.
		for (int i=last_index;i>0;i--) { // the first step is tried even with full moves
			final HexNode n = (HexNode)steps.get(i);
			if (distance > unit.getRemainingMoves() && !(i==1 && unit.getRemainingMoves()==unit.getMaxMoves())) {
				distance-=game.terrainCost(n.getColumn(),n.getRow(),unit);
				continue;
			}
			Unit other = (Unit)map.getUnit(n.getColumn(),n.getRow());
			Movable mo = map.getObjectAt(n.getColumn(),n.getRow());
			boolean alliedObject = (mo!=null) && (mo instanceof TargetInfo) &&
				((TargetInfo)mo).getOwner().isAlly(curplayer);
			if (other==null && !alliedObject) {
				// the hex is free, so stop here
				if (!game.isMultiplayer()) {
					if (game.players[0].getTerrainMap().isVisibleAt(unit.getX(),unit.getY())) {
						Ticker.sleepFor(MapScreen.idleTimeoutMillis);
					}
				}
				boolean bu = false;
				// Every step costs moves, but the unit is placed only on empty hexes, so friendly
				// units on the way are passed through.
				for (int u=1;u<=i;u++) {
					HexNode un = (HexNode)steps.get(u);
					unit.setRemainingMoves(unit.getRemainingMoves()-game.terrainCost(un.getColumn(),un.getRow(),unit));
					other = (Unit)map.getUnit(un.getColumn(),un.getRow());
					if (other==null) {
						moved = true;
						map.moveUnit(unit,un.getColumn(),un.getRow());
						if (!game.isMultiplayer()) {
							if (game.players[0].getTerrainMap().isVisibleAt(un.getColumn(),un.getRow())) {
								engine.setFocus((un.getColumn()),(un.getRow()));
								Ticker.sleepFor(MapScreen.fadeMillis);
								bu = true;
							}
						}
						mo = map.getObjectAt(un.getColumn(),un.getRow());
						boolean nothostile = ((mo==null) || !(mo instanceof TargetInfo))|| ((TargetInfo)mo).getOwner().isAlly(curplayer);
						// Entering a hex with a non-allied object triggers the engine's move
						// handling there.
						if (!nothostile) {
							engine.tryMove(unit,false,false);
						}
					}
					// Stops early once within maxrange of the target or out of moves.
					if ((maxrange!=-1)&&TileRange.distance(unit.getX(),unit.getY(),x,y)<=maxrange) {
						break;
					} else if (unit.getRemainingMoves()<1) {
						break;
					}
				}
				// bu tells whether any step was shown to player 0.
				if (moved) {
					engine.tryMove(unit,bu,false);
					return true;
				} else {
					return false;
				}
			}
			distance-=game.terrainCost(n.getColumn(),n.getRow(),unit);
		}

		return false;
	}

	public abstract boolean act(Faction faction,Unit u);
	public void setThreatened(boolean b) {
		threatened = b;
	}

	public boolean isRanged() {
		return ranged;
	}

	public abstract boolean isDone(Faction faction,Unit u);

	public void setRanged(boolean b) {
		ranged = b;
	}

	public String toString() {
		return super.getClass().toString();
	}
}
