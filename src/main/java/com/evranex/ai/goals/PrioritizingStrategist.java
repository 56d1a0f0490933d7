/*
 * Runs the computer player's turn for one area. It scores three kinds of goals (enemy targets to
 * capture, units to act on, and the area's own targets to hold), sorts them by value from highest
 * to lowest, and hands each goal to the nearest suitable units as a behaviour. processCells first
 * drops units that are asleep or out of moves, keeps ranged behaviours that are still running, and
 * tries to heal badly hurt units before assigning goals. filterCells then runs each unit's
 * behaviour and returns the units that still have moves left. reset recruits units to the area's
 * targets from the same goal scores.
 */
package com.evranex.ai.goals;

import com.evranex.ai.PlayerAI;
import com.evranex.ai.behavior.AttackVictim;
import com.evranex.ai.behavior.CautiousMovement;
import com.evranex.ai.behavior.GuardLocation;
import com.evranex.ai.behavior.MoveToLocation;
import com.evranex.ai.behavior.RangedAttackLocation;
import com.evranex.ai.behavior.RangedAttackUnit;
import com.evranex.ai.behavior.RetreatFromFrontline;
import com.evranex.ai.behavior.TrainAI;
import com.evranex.ai.behavior.UnitBehaviour;
import com.evranex.ai.event.CountedTileEvent;
import com.evranex.ai.event.TileEvent;
import com.evranex.ai.event.UnitEvent;
import com.evranex.android.DebugLog;
import com.evranex.b.AndroidGameEngine;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.battle.BattleResolver;
import com.evranex.battle.BattleResult;
import com.evranex.pathfinding.path.HexNode;
import com.evranex.pathfinding.task.Ticker;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.pathfinding.value.ValueHolder;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.TileRange;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PrioritizingStrategist extends TargetFinder
{
	/**
	 * Sorts ValueHolders by descending value, so the highest-scored goals come first in every
	 * ranking this class builds.
	 */
	private PriorityComparator priorityComparator = new PriorityComparator();
	
	/**
	 * Scores each candidate by defense*3 - attack - maxMoves*2 - distance*2 and keeps the highest,
	 * which favours sturdy, slow, nearby units as guards.
	 */
	private Movable pickBestUnit(Collection units, int x, int y)
	{
		Unit best = null;
		int bestScore = -999;
		for(Iterator i = units.iterator(); i.hasNext();)
		{
			Unit u = (Unit)i.next();
			int distance = TileRange.distance(x, y, u.getX(), u.getY());
			// Example: defense 4, attack 3, 2 moves and 3 tiles away gives 12 - 3 - 4 - 6 = -1.
			int score = u.getEffectiveDefense()*3 - u.getEffectiveAttack() - u.getMaxMoves()*2 - distance*2;
			// The comparison is strict, so on a tie the earlier unit wins; candidates from
			// collectMovableUnits arrive nearest first.
			if(score>bestScore)
			{
				best = u;
				bestScore = score;
			}
		}
		return best;
	}
	
	/**
	 * 
	 * @param unmoved      List of Movables to choose units from
	 * @param x            x-position of reference point
	 * @param y            y-position of reference point
	 * @param desiredCount How many units we want
	 * @return Up to desiredCount units that can still move, nearest first
	 */
	private Collection collectMovableUnits(List unmoved, int x, int y, int desiredCount)
	{
		Collection movables = new Vector();
		// Sorts the caller's list in place, so the caller's unit order changes with each call.
		Collections.sort(unmoved, new DistanceComparator(x,y));
		int count = 0;
		for(Iterator i = unmoved.iterator(); i.hasNext();)
		{
			Movable m = (Movable)i.next();
			Unit u = (Unit)m;
			if(u.getRemainingMoves()>0)
			{
				movables.add(m);
				count++;
				// The count is checked only after an add, so a desiredCount of zero or less still
				// returns one unit if any can move.
				if(count>=desiredCount)
				{
					break;
				}
			}
		}
		return movables;
	}

	/**
	 * Returns the hex distance to the closest unit of any faction in map.getCurrentNeighbors(), or
	 * 999 when those factions have no units.
	 */
	private int nearestEnemyDistance(int x, int y)
	{
		int min = 999;
		for(Iterator i = map.getCurrentNeighbors().iterator(); i.hasNext();)
		{
			Faction faction = (Faction)i.next();
			Collection foes = faction.getUnits();
			for(Iterator j = foes.iterator(); j.hasNext();)
			{
				Unit other = (Unit)j.next();
				int dist = TileRange.distance(x, y, other.getX(), other.getY());
				if((dist<min)||(dist==min&&map.getDifficulty()*2f<1f))
				{
					min = dist;
				}
			}
		}
		return min;
	}
	
	/**
	 * Scores every unit in the area as a UnitEvent by its nearest area target's rank, closeness,
	 * whether the target tile is empty, damage, attack over defense, and closeness to the nearest
	 * unit.
	 */
	private Collection buildUnitGoals()
	{
		Collection unitEvents = new Vector();
		Collection units = map.getUnitsIn(getArea());
		for(Iterator i = units.iterator(); i.hasNext();)
		{
			Unit cur = (Unit)i.next();
			TargetInfo curTarget = map.findNearestTargetIn(cur.getX(), cur.getY(), getArea().getTargets());
			final int priority;
			int x = cur.getX();
			int y = cur.getY();
			// With no target found, x and y stay at the unit's own tile and the priority defaults
			// to 1, so the closeness term becomes the full 15.
			if(curTarget!=null)
			{
				priority = curTarget.getRank();
				x = curTarget.getX();
				y = curTarget.getY();
			}
			else
			{
				priority = 1;
			}
			// Closeness is 15 minus the distance, clamped at zero, so targets 15 or more tiles
			// away add nothing.
			int distance = 15-TileRange.distance(cur.getX(), cur.getY(), x, y);
			if(distance<0)
			{
				distance = 0;
			}
			Object owner = board.getObjectAt(x, y);
			int ownerBonus = owner==null?5:0;
			int damagedBonus = (cur.getHealth()<cur.getMaxHealth())?3:0;
			int edge = (cur.getEffectiveAttack()-cur.getEffectiveDefense())*2;
			//Bonus for having something to shoot
			Unit nearby = map.getNearestUnit(cur.getX(), cur.getY());
			int nearbyBonus = 0;
			if(nearby!=null)
			{
				nearbyBonus = 5-TileRange.distance(cur.getX(), cur.getY(), nearby.getX(), nearby.getY());
				if(nearbyBonus<0)
				{
					nearbyBonus = 0;
				}
				nearbyBonus *= 2;
			}
			// Example: rank 2 at distance 4, empty tile, damaged unit, attack 6 against defense 4,
			// nearest unit 2 tiles away gives 4 + 11 + 5 + 3 + 4 + 6 = 33.
			int priorityValue = priority*2 + distance + ownerBonus + damagedBonus + edge + nearbyBonus;
			unitEvents.add(new UnitEvent(priorityValue, cur));
		}
		return unitEvents;
	}
	
	/**
	 * Gives a unit a ranged attack on the best targetable unit within its range.
	 * 
	 * @param attacker
	 *            The unit that will do the shooting
	 * @return true if a target was found and the behaviour was set
	 */
	private boolean assignPursuit(Unit attacker)
	{
		// The search radius comes from the attacker's getDefense() value, and only enemies of the
		// current player are collected.
		Collection tiles = TileRange.tilesInRange(new HexNode(attacker
				.getX(), attacker.getY()), attacker.getDefense());
		Collection targets = new Vector();
		for (Iterator iter = tiles.iterator(); iter.hasNext();)
		{
			HexNode tile = (HexNode) iter.next();
			Unit target = (Unit) board.getUnitAt(tile.getColumn(), tile
					.getRow());
			if (target != null && map.isEnemyOfCurrent(target))
			{
				targets.add(target);
			}
		}

		// With no enemy in range the current behaviour is left unchanged; it is cleared only when
		// enemies exist but none is picked as the best target.
		if (!targets.isEmpty())
		{
			Unit target = GameEngine2.findBestTarget(getArea(), board, attacker,
					targets);
			if (target != null)
			{
				attacker.setBehaviour(new RangedAttackUnit(target));
				return true;
			}
			else
			{
				attacker.setBehaviour(null);
			}
		}
		return false;
	}
	
	/**
	 * Scores each target that map.getTargetsIn returns for this area as a TileEvent, favouring
	 * targets that lie close to one of the area's own targets and targets whose tile is empty.
	 */
	private Collection buildCaptureGoals()
	{
		Collection unitEvents = new Vector();
		Collection targets = map.getTargetsIn(getArea());
		for(Iterator i = targets.iterator(); i.hasNext();)
		{
			TargetInfo ti = (TargetInfo)i.next();
			TargetInfo closeEnemyTarget = map.findNearestTargetIn(ti.getX(), ti.getY(), getArea().getTargets());
			int distance = 0;
			if(closeEnemyTarget!=null)
			{
				// Each tile of distance costs 3 points. Example: 5 tiles gives 25 - 15 = 10; 9 or
				// more tiles would go negative and is clamped to 0.
				distance = 25-TileRange.distance(ti.getX(), ti.getY(), closeEnemyTarget.getX(), closeEnemyTarget.getY())*3;
				if(distance<0)
				{
					distance=0;
				}
			}
			Object owner = board.getObjectAt(ti.getX(), ti.getY());
			int ownerBonus = owner==null?10:0;
			// Example: closeness 10, rank 3 and an empty tile give 10 + 6 + 10 = 26.
			int priorityValue = distance+ti.getRank()*2+ownerBonus;
			unitEvents.add(new TileEvent(priorityValue, ti));
		}
		return unitEvents;		
	}
	
	/**
	 * Scores each of the area's own targets by nearby enemy threat, rank and the units within 7
	 * tiles, and adds three CountedTileEvents per target.
	 */
	private Collection buildAreaGoals()
	{
		Collection unitEvents = new Vector();
		Collection targets = getArea().getTargets();
		for(Iterator i = targets.iterator(); i.hasNext();)
		{
			TargetInfo ti = (TargetInfo)i.next();
			//Count important targets around here
			int importantTargets = map.getUnitsInRange(ti.getX(), ti.getY(), 7).size()*2;
			Unit enemy = findNearestUnit(ti.getX(), ti.getY());
			final int threatTotal;
			final int enemyDistance;
			if(enemy!=null)
			{
				enemyDistance = TileRange.distance(ti.getX(), ti.getY(), enemy.getX(), enemy.getY());
				if (enemyDistance < 7)
				{
					// Threat grows with the square of closeness. Example: an enemy 4 tiles away
					// gives (7-4)^2 = 9, and one 7 or more tiles away gives 0.
					int powerUnit = (7 - enemyDistance) * (7 - enemyDistance);
					threatTotal = powerUnit;
				}
				else
				{
					threatTotal = 0;
				}
			}
			else
			{
				threatTotal = 0;
				// 999 stands for "no enemy found" in the event's count.
				enemyDistance = 999;
			}
			int priorityValue = threatTotal + ti.getRank()*4 + importantTargets;
			// The full, half and quarter values give one target up to three guard slots, each
			// ranked lower than the one before. Example: 23, 11 and 5.
			unitEvents.add(new CountedTileEvent(priorityValue, ti, enemyDistance));
			unitEvents.add(new CountedTileEvent(priorityValue/2, ti, enemyDistance));
			unitEvents.add(new CountedTileEvent(priorityValue/4, ti, enemyDistance));
		}
		return unitEvents;
	}
	/**
	 * Claims or releases area targets in order of goal priority.
	 */
	private void executeGoals()
	{
		// Capture goals go in before area goals, and Collections.sort is stable, so on equal
		// values capture goals stay ahead.
		List tileRankings = new Vector();
		Collection areaGoals = buildAreaGoals();
		Collection captureGoals = buildCaptureGoals();
		tileRankings.addAll(captureGoals);
		tileRankings.addAll(areaGoals);
		Collections.sort(tileRankings, priorityComparator);
		
		int topValue = 0;
		int topTiles = 0;
		for (Iterator i = tileRankings.iterator(); i.hasNext();)
		{
			ValueHolder event = (ValueHolder)i.next();
			if(event instanceof CountedTileEvent)
			{
				topTiles += event.getValue();
				CountedTileEvent ce = (CountedTileEvent)event;
				TargetInfo goal = ce.getTile();
				//If the tile is empty and close enough it's better to grab it ourselves
				final boolean claimDirectly;
				// A direct claim is tried only when the event's count is 5 or less and nothing
				// stands on the tile.
				if(ce.getCount()<=5&&board.getObjectAt(goal.getX(), goal.getY())==null)
				{
					claimDirectly = true;
				}
				else
				{
					claimDirectly = false;
				}
				boolean claimed = map.recruitUnit(goal, claimDirectly);
				// When a direct claim fails, the nearest other target is tried instead, once only.
				if(claimDirectly&&!claimed)
				{
					//That tile is already claimed. Find the closest unclaimed tile.
					TargetInfo nearest = map.findNearestTargetOther(goal.getX(), goal.getY(), goal);
					if(nearest!=null)
					{
						//Claim the nearest unused tile
						map.recruitUnit(nearest, claimDirectly);
					}
				}
			}
			else if(event instanceof TileEvent)
			{
				topValue += event.getValue();
				TargetInfo goal = ((TileEvent)event).getTile();
				//Grab the nearest tile
				TargetInfo ti = findNearestTile(goal.getX(), goal.getY());
				//Unlock it
				if(ti!=null)
				{
					// Recruitment goes to the area tile nearest the enemy target, not to the enemy
					// target itself.
					map.recruitBestUnit(ti);
				}
			}
		}
		
		//Unlock all ranked tiles of the area
		for(Iterator i = getArea().getTargets().iterator(); i.hasNext();)
		{
			TargetInfo ti = (TargetInfo)i.next();
			// After the ranked pass, every area target with a positive rank gets recruitBestUnit
			// again, whether or not a goal above reached it.
			if(ti.getRank()>0)
			{
				map.recruitBestUnit(ti);
			}
		}
	}
	
	@Override
	public void reset()
	{
		// Resetting simply reruns the target recruitment from fresh goal scores.
		executeGoals();
	}
	
	@Override
	public void processCells(Collection unmoved)
	{
		DebugLog.log("PrioritizingStrategist", "assignGoals: "+unmoved.size()+" units without goals");
		// Units are removed from the caller's own collection through the iterator when they end up
		// with no moves.
		for(Iterator i = unmoved.iterator(); i.hasNext();)
		{
			Unit cur = (Unit)i.next();
			// Status flag 1 (logged as PASSIVE) is cleared only when every enemy is more than 8
			// tiles away, including the case of no enemies at all (999); otherwise the unit's
			// moves are zeroed.
			if(cur.hasStatusFlag(1))
			{
				DebugLog.log("PrioritizingStrategist", "Unit has trait PASSIVE");
				int closest = nearestEnemyDistance(cur.getX(), cur.getY());
				if (closest > 8)
				{
					DebugLog.log("PrioritizingStrategist", "PASSIVE unit activated");
					cur.removeStatusFlag(1);
				}
				else
				{
					DebugLog.log("PrioritizingStrategist", "PASSIVE unit continues sleeping");
					cur.setRemainingMoves(0);
				}
			} else if (cur.hasStatusFlag(2))
			{
				DebugLog.log("PrioritizingStrategist", "Unit has trait PASSIVE_ADVANCED");
				int closest = nearestEnemyDistance(cur.getX(), cur.getY());
				int unitBonus = map.getUnitsNear(getArea(),cur.getX(),cur.getY(), 10).size();
				// Friendly units within 10 tiles shorten the distance counted. Example: enemy 7
				// tiles away with 3 units near gives 4, below 5, so the unit sleeps.
				if (closest-unitBonus < 5)
				{
					DebugLog.log("PrioritizingStrategist", "PASSIVE_ADVANCED unit sleeping this turn");
					cur.setRemainingMoves(0);
				}
			}
			// Also catches units that the flag checks above have just put to sleep.
			if(cur.getRemainingMoves()<1)
			{
				DebugLog.log("PrioritizingStrategist", "No movement points, removing unit from unmoved list. unit="+cur.toString());
				i.remove();
			}
		}
		// Goals are built after pruning, but buildUnitGoals scores every unit in the area, not
		// only those left to move.
		List tileRankings = new Vector();
		Collection captureGoals = buildCaptureGoals();
		Collection unitGoals = buildUnitGoals();
		Collection areaGoals = buildAreaGoals();
		tileRankings.addAll(captureGoals);
		tileRankings.addAll(unitGoals);
		tileRankings.addAll(areaGoals);
		Collections.sort(tileRankings, priorityComparator);
		List healable = new Vector();
		// A separate copy is used so assigned units can be removed without touching the caller's
		// collection again.
		List unmovedUnits = new Vector(unmoved);
		
		/*
		 * First we loop through the units and let them either pursue their
		 * previous tasks or heal.
		 */
		for(Iterator i = unmovedUnits.iterator(); i.hasNext();)
		{
			Unit testUnit = (Unit)i.next();
			boolean keep = false;
			UnitBehaviour currentBehaviour = testUnit.getBehaviour();
			// A ranged behaviour that is not finished is kept, and the unit is taken out of goal
			// assignment.
			if(currentBehaviour!=null&&currentBehaviour.isRanged()&&!currentBehaviour.isDone(getArea(), testUnit))
			{
				DebugLog.log("PrioritizingStrategist", "Sticky behaviour detected: Keeping old behaviour.");
				i.remove();
				keep = true;
			}
			/** The unit is a train (or similar) unit, and it should
			 * be set to the train AI.
			 */
			if (!keep && testUnit.isNaval())
			{
				// Units reporting isNaval always get TrainAI and skip healing and goals.
				DebugLog.log("PrioritizingStrategist", "Train/bunker unit detected: Setting TrainAI.");
				testUnit.setBehaviour(new TrainAI());
				i.remove();
				keep = true;
			}
			if(!keep)
			{
				// Below 35% health a unit is always queued for healing; from 35% up to 60% it
				// depends on the friend counts below.
				float health = ((float)testUnit.getHealth())/(float)testUnit.getMaxHealth();
				if(health<0.6f)
				{
					if(health<0.35f)
					{
						//We have to get this unit healed fast
						DebugLog.log("PrioritizingStrategist", "Unit was hurt and decision made to heal it.");
						healable.add(testUnit);
					}
					else
					{
						//Count our units nearby
						int friends = sumNearbyInArea(testUnit.getX(), testUnit.getY(), 2);
						int friendsTotal = sumNearbyInMap(testUnit.getX(), testUnit.getY(), 2);
						
						//This unit is seriously hurt. We must consider healing it.
						if(friends*2/3<friendsTotal)
						{
							DebugLog.log("PrioritizingStrategist", "Unit was hurt and decision made to heal it.");
							healable.add(testUnit);
						}
					}
				}
				
			}
		}
		//Sort the healables so the unhealthiest will be at the start
		Collections.sort(healable, new HealthComparator());
		GameEngine en = GameEngine.getInstance();
		for(Iterator i = healable.iterator(); i.hasNext();)
		{
			Unit reinforced = (Unit)i.next();
			// The engine must be an AndroidGameEngine or the cast throws; a result of 2 is logged
			// as a successful heal.
			int state = ((AndroidGameEngine)en).attemptUnitHealing(reinforced);
			if(state == 2)
			{
				DebugLog.log("PrioritizingStrategist", "Unit was healed. unit="+reinforced);
				// A healed unit spends its whole turn and is removed from goal assignment.
				reinforced.setRemainingMoves(0);
				unmovedUnits.remove(reinforced);
				// Only in single player and only when player 0 can see the tile does the camera
				// move and the game pause for holdMillis.
				if(!map.isMultiplayer() && map.players[0].getTerrainMap().isVisibleAt(reinforced.getX(), reinforced.getY()))
				{
					//Show the reinforcement to the local player
					en.selectTile(reinforced.getX(), reinforced.getY());
					en.setFocus(reinforced.getX(), reinforced.getY());
					map.appendStatus(map.formatString(R.string.notice_reinforce, new Object[]{getArea().getName(), reinforced.getDisplayName()}));
					Ticker.sleepFor(MapScreen.holdMillis);
				}
			}
		}
		DebugLog.log("PrioritizingStrategist", "Units left to actually assign to fulfill goals: "+unmovedUnits.size());
		// Goals are served from highest value down until no unit is left to assign.
		for(Iterator i = tileRankings.iterator(); i.hasNext();)
		{
			if(unmovedUnits.isEmpty()) break;
			ValueHolder vh = (ValueHolder)i.next();
			if(vh instanceof CountedTileEvent)
			{
				CountedTileEvent ce = (CountedTileEvent)vh;
				TargetInfo target = ce.getTile();
				// Among the 5 nearest units that can move, pickBestUnit chooses one guard per
				// CountedTileEvent.
				Collection movables = collectMovableUnits(unmovedUnits, target.getX(), target.getY(), 5);
				if(!movables.isEmpty())
				{
					Unit choice = (Unit)pickBestUnit(movables, target.getX(), target.getY());
					choice.setBehaviour(new GuardLocation(target.getX(), target.getY()));
					unmovedUnits.remove(choice);
				}
			} else if(vh instanceof TileEvent)
			{
				TileEvent te = (TileEvent)vh;
				TargetInfo target = te.getTile();
				// The number of units sent grows with rank but is capped at 6. Example: rank 3
				// sends up to 5, rank 5 up to 6.
				int unitlimit = Math.min(target.getRank()+2, 6);
				Collection movables = collectMovableUnits(unmovedUnits, target.getX(), target.getY(), unitlimit);
				for(Iterator j = movables.iterator(); j.hasNext();)
				{
					Unit u = (Unit)j.next();
					// Units with defense above 1 get ranged behaviours that keep them back from
					// the front line; the rest move to the tile, cautiously when idle.
					if(u.getDefense()>1)
					{
						u.setBehaviour(new RetreatFromFrontline(new RangedAttackLocation(target.getX(), target.getY())));
					}
					else
					{
						if(u.isIdle())
						{
							u.setBehaviour(new CautiousMovement(new MoveToLocation(target.getX(), target.getY())));
						}
						else
						{
							u.setBehaviour(new MoveToLocation(target.getX(), target.getY()));
						}
					}
					unmovedUnits.remove(u);
				}
			} else if(vh instanceof UnitEvent)
			{
				UnitEvent ue = (UnitEvent)vh;
				Unit target = ue.getUnit();
				Collection movables = collectMovableUnits(unmovedUnits,
						target.getX(), target.getY(), 5);
				// At most one unit is assigned per UnitEvent: the loop breaks after the first
				// assignment.
				for (Iterator j = movables.iterator(); j.hasNext();)
				{
					Unit u = (Unit) j.next();
					if (u.getDefense() > 1)
					{
						// Retreat from frontline is for ranged units that sit
						// back waiting to attack
						u.setBehaviour(new RetreatFromFrontline(
								new RangedAttackUnit(target)));
						unmovedUnits.remove(u);
						break;
					}
					else
					{
						//Test the battle just to make sure we won't get slaughtered =)
						BattleResult br = BattleResolver.attackOneSided(u, target);
						float targetDefense = br.getDefenderRating();
						// A melee unit is sent only if the one-sided battle simulation rates it at
						// least as strong as the target; otherwise the next nearest is tried.
						if (br.getAttackerRating() >= targetDefense)
						{
							if (u.isIdle())
							{
								u.setBehaviour(new CautiousMovement(new AttackVictim(
										target)));
							}
							else
							{
								u.setBehaviour(new AttackVictim(target));
							}
							unmovedUnits.remove(u);
							break;
						}
					}
				}
			}
		}
		DebugLog.log("PrioritizingStrategist", "assignGoals complete. remaining unassigned="+unmovedUnits.size());
	}

	/**
	 * Searches within a radius of the unit's getDefense() value for enemy units that are not
	 * adjacent and returns the best of them, or null when there are none.
	 */
	public Unit findBestMoveTarget(Unit unit)
	{
		Collection tiles = TileRange.tilesInRange(new HexNode(unit.getX(), unit
				.getY()), unit.getDefense());
		Collection targets = new Vector();
		for (Iterator iter = tiles.iterator(); iter.hasNext();)
		{
			HexNode tile = (HexNode) iter.next();
			Unit target = (Unit) board.getUnitAt(tile.getColumn(), tile
					.getRow());
			if (target != null && map.isEnemyOfCurrent(target))
			{
				//Only targets that are not adjacent
				if(TileRange.distance(unit.getX(), unit.getY(), target.getX(), target.getY())>1)
				{
					targets.add(target);
				}
			}
		}

		if (!targets.isEmpty())
		{
			return GameEngine2.findBestTarget(getArea(), board, unit, targets);
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public Collection filterCells(Collection l)
	{
		// Units without a behaviour are skipped and are not returned; units that are alive and
		// still have moves are returned in a new collection.
		DebugLog.log("PrioritizingStrategist", "moveUnits: "+l.size()+" units to move");
		Collection second = new Vector();
		
		//Number of units processed so far (including the current one)
		final int total = l.size();
		int remain = 0;
		for(Iterator i = l.iterator(); i.hasNext();)
		{
			Unit unit = (Unit)i.next();
			remain++;
			UnitBehaviour currentBehaviour = unit.getBehaviour();
			if(currentBehaviour!=null)
			{
				// Once a behaviour has acted, defense-1 units look for a fresh melee target and
				// others look for a ranged one through assignPursuit.
				if(currentBehaviour.isActed())
				{
					if (unit.getDefense() == 1)
					{
						Unit target = findBestTarget(unit);
						if (target != null)
						{
							currentBehaviour = new AttackVictim(target);
							unit.setBehaviour(currentBehaviour);
						}
					}
					else
					{
						assignPursuit(unit);
						currentBehaviour = unit.getBehaviour();
					}
				}
				GameEngine en = GameEngine.getInstance();
				if(!map.isMultiplayer() && map.players[0].getTerrainMap().isVisibleAt(unit.getX(), unit.getY()))
				{
					en.selectTile(unit.getX(), unit.getY());
					en.setFocus(unit.getX(), unit.getY());
				}
				//Limit the number of behaviour steps per unit
				int bombLimit = 0;
				// act is called at most 6 times per unit, and the behaviour is reread each time
				// because act may replace it; a true result ends the loop early.
				if(unit.isAlive2() && currentBehaviour!=null)
				{
					do
					{
						if(bombLimit>5) break;
						if(currentBehaviour.act(getArea(), unit)) break;
						bombLimit++;
						currentBehaviour = unit.getBehaviour();
					} while(currentBehaviour!=null);
				}
				if(!map.isMultiplayer() && map.players[0].getTerrainMap().isVisibleAt(unit.getX(), unit.getY()))
				{
					en.setFocus(unit.getX(), unit.getY());
				}
				if (unit.getBehaviour() != null)
				{
					currentBehaviour = unit.getBehaviour();
					// A finished behaviour is cleared; a finished GuardLocation also zeroes moves
					// so the unit stays on its post.
					if(currentBehaviour.isDone(this.getArea(), unit))
					{
						//Stand guard instead 
						if(currentBehaviour instanceof GuardLocation)
						{
							unit.setRemainingMoves(0);
						}
						unit.setBehaviour(null);
					}
				}
				if(unit.isAlive2() && unit.getRemainingMoves()>0)
				{
					second.add(unit);
				}
				else
				{
					//Update progress bar
					Faction cur = map.getCurrentPlayer();
					if(cur!=null)
					{
						PlayerAI ai = cur.getAi();
						if(ai!=null)
						{
							// Example: 10 units, the 4th being processed and 1 already kept for a
							// second pass reports 10 - 4 + 1 = 7.
							ai.updateProgress(total-remain+second.size());
						}
					}
					if(!map.isMultiplayer() && map.players[0].getTerrainMap().isVisibleAt(unit.getX(),
							unit.getY()))
					{
						Ticker.sleepFor(MapScreen.holdMillis);
					}
				}
			}
		}
		return second;
	}
}
