/*
 * Abstract Ticker that caches the GameEngine2 and GameMap singletons and offers target-search
 * helpers. findBestTarget scores enemy units around a given unit. sumNearbyInArea and
 * sumNearbyInMap total attack plus defence within a distance, either in the faction from getArea
 * or across the factions from getCurrentNeighbors. findNearestUnit and findNearestTile return the
 * closest enemy unit or the closest ranked tile. getArea casts the inherited target field, so the
 * helpers that call it need that field to hold a Faction.
 */
package com.evranex.ai.goals;

import com.evranex.battle.BattleResolver;
import com.evranex.battle.BattleResult;
import com.evranex.game.faction.Faction;
import com.evranex.b.GameEngine2;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.task.Ticker;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;

import java.util.Collection;
import java.util.Iterator;

public abstract class TargetFinder extends Ticker {

	GameEngine2 map;
	GameMap board;
	
	public TargetFinder() {
		map = GameEngine2.getInstance();
		board = GameMap.getInstance();
	}
	
	public static Unit findBestTarget(Unit u) {
		Faction mine = u.getOwner();
		// This local map is the GameMap singleton, not the GameEngine2 field of the same name.
		GameMap map = GameMap.getInstance();
		Unit current = null;
		// Sentinel: only the first accepted score below 9999 can replace it, and lower scores
		// replace it after that.
		float distance = 9999.0f;
		
		Collection c = TileRange.tilesInRange(new HexNode(u.getX(), u.getY()));
		Iterator i = c.iterator();
		while(i.hasNext()) {
			HexNode h = (HexNode)i.next();
			
			Unit something = (Unit)map.getUnitAt(h.getColumn(), h.getRow());
			if(something != null) {
				
				Faction theirs = something.getOwner();
				if(! theirs.equals(mine) && theirs.isEnemy(mine)) {
					BattleResult predict = BattleResolver.attackOneSided(u, something);
					
					// Example: defender rating 6, combat score 3, defence 2 and health 5 of 10
					// give 2 × 2 × 0.5 = 2.
					float myChance = (predict.getDefenderRating()/something.getCombatScore()) * something.getEffectiveDefense() * something.getHealth() / something.getMaxHealth();
					
					Movable entrench = map.getObjectAt(something.getX(), something.getY());
					if(entrench != null) {
						// A TargetInfo under the unit halves the score, a damaged unit halves it
						// again, and health 1 halves it a third time, dividing by at most 8.
						if(entrench instanceof TargetInfo) {
							myChance /= 2;
							
							if(something.getHealth() < something.getMaxHealth()) {
								myChance /= 2;
								
								if(something.getHealth() == 1) {
									myChance /= 2;
								}
							}
						}
					}
					
					boolean hit = GameEngine2.acceptsOdds(predict.getAttackerRating(), myChance);
					
					if(hit) {
						// Keeps the accepted enemy with the lowest score; null is returned if none
						// is accepted.
						if(myChance < distance) {
							current = something;
							distance = myChance;
						}
					}
				}
			}
		}
		
		return current;
	}
	
	int sumNearbyInArea(int x1, int y1, int dist) {
		
		Iterator i = getArea().getUnits().iterator();
		int sum = 0;
		
		while(i.hasNext()) {
			Unit u = (Unit)i.next();
			
			if(TileRange.distance(x1, y1, u.getX(), u.getY()) <= dist) {
				sum += u.getEffectiveAttack() + u.getEffectiveDefense();
			}
		}
		
		return sum;
	}
	
	Unit findNearestUnit(int x2, int y2) {
		
		Unit target = null;
		int range = 999;
		
		Iterator j = map.getCurrentNeighbors().iterator();
		while(j.hasNext()) {
			Faction f = (Faction)j.next();
			
			Iterator i = f.getUnits().iterator();
			while(i.hasNext()) {
				Unit u = (Unit)i.next();
				
				int dist = TileRange.distance(x2, y2, u.getX(), u.getY());
				// Equal distances are settled by a coin flip on nextRandom, so ties can go to
				// either unit.
				if(dist < range || (dist == range && map.nextRandom()*2 < 1)) {
					target = u;
					range = dist;
				}
			}
		}
		
		return target;
	}
	
	int sumNearbyInMap(int x1, int y1, int dist) {
		
		Iterator j = map.getCurrentNeighbors().iterator();
		int sum = 0;
		
		while(j.hasNext()) {
			Faction f = (Faction)j.next();
			
			Iterator i = f.getUnits().iterator();
			while(i.hasNext()) {
				Unit u = (Unit)i.next();
				
				if(TileRange.distance(x1, y1, u.getX(), u.getY()) <= dist) {
					sum += u.getEffectiveAttack() + u.getEffectiveDefense();
				}
			}
		}
		
		return sum;
	}
	
	TargetInfo findNearestTile(int x2, int y2) {
		
		TargetInfo target = null;
		int range = 9999;

		Iterator i = getArea().getTargets().iterator();
		while(i.hasNext()) {
			TargetInfo u = (TargetInfo)i.next();
			
			int dist = TileRange.distance(x2, y2, u.getX(), u.getY());
			// Only tiles with a rank above 0 count; on equal distance the first tile found is
			// kept.
			if(dist < range && u.getRank() > 0) {
				target = u;
				range = dist;
			}
		}

		return target;

	}
	
	public Faction getArea() {
		return (Faction)target;
	}
}
