/*
 * Order that spawns a unit named by unitName for the target faction near a given hex. A timed
 * order is skipped when the draw is at or above timeLimit. Otherwise the unit is built and
 * pickFreeTile is asked for a free tile near column and row, with 4 and the faction passed along.
 * On success the unit is added to both the faction and the shared map.
 */
package com.evranex.game.scenario.orders;

import com.evranex.pathfinding.path.HexNode;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;

public class TimedRecruitOrder extends Order {
	private float timeLimit;
	private boolean timed;
	private String unitName;
	private int column;
	private int row;

	public TimedRecruitOrder(int id, float timeLimit, Faction target, String unitName, int column, int row) {
		super(id, target);
		this.timeLimit = timeLimit;
		this.timed = true;
		this.unitName = unitName;
		this.column = column;
		this.row = row;
	}

	public TimedRecruitOrder(int id, Faction target, String unitName, int column, int row) {
		super(id, target);
		this.timed = false;
		this.unitName = unitName;
		this.column = column;
		this.row = row;
	}

	@Override
	public void execute() {
		if (timed && GameEngine2.getInstance().nextRandom() >= timeLimit)
			return;

		GameEngine2 engine = GameEngine2.getInstance();
		GameMap map = GameMap.create();
		Unit unit = Unit.createFromName(unitName, target);
		// If createFromName returns null, or pickFreeTile returns false, the order ends with
		// nothing spawned and no error.
		if (unit != null) {
			HexNode targetPosition = new HexNode(column, row);
			// The unit is placed at targetPosition as pickFreeTile leaves it, not at column and row
			// directly.
			if (engine.pickFreeTile(column, row, 4, targetPosition, target)) {
				// we have path, spawn unit at closest
				unit.setPosition(targetPosition.getColumn(), targetPosition.getRow());
				target.addUnit(unit);
				map.addUnit(unit);
			}
		}
	}
}
