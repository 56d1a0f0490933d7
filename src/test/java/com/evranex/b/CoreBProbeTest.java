package com.evranex.b;

import com.evranex.android.GameActivity;
import com.evranex.game.faction.Faction;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.targeting.range.GameEvent;
import com.evranex.terrain.Unit;
import com.evranex.pathing.OwnedOrEmptyRule;
import com.evranex.pathfinding.path.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreBProbeTest {
	static void grid(GameEvent ev, GameMap map) {
		for (int y = 0; y < 16; y++) { StringBuilder b = new StringBuilder();
			for (int x = 0; x < 20; x++) { Unit u = (Unit) map.getUnitAt(x, y); b.append(ev.getValue(x, y)).append(u == null ? (map.getObjectAt(x,y)!=null?"T ":". ") : (u.getOwner().getName().startsWith("G") ? "g " : "p ")); }
			System.out.println(String.format("%2d ", y) + b); }
	}
	@Test
	public void probe() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		GameEngine2 game = GameEngine2.getInstance();
		game.loadMapAsync(1, 1, false, 2);
		for (int i = 0; i < 400 && game.getPhase() != 12; i++) Thread.sleep(50);
		GameMap map = GameMap.getInstance();
		GameEngine engine = GameEngine.getInstance();
		Faction g = game.players[0];
		System.out.println("fogEnabled? vis(20,20)=" + g.getTerrainMap().isVisibleAt(20,20) + " vis(11,7)=" + g.getTerrainMap().isVisibleAt(11,7) + " vis(10,5)=" + g.getTerrainMap().isVisibleAt(10,5));
		for (Unit u : g.getUnits()) {
			Path p = OwnedOrEmptyRule.getInstance().findPath(game, u.getX(), u.getY(), 12, 7, g, u);
			System.out.println("to VP1 " + u.getDisplayName() + "@" + u.getX() + "," + u.getY() + " path=" + (p == null ? null : p.getLength() + " cost " + p.totalCost(game, 1, u)) + " canMove=" + game.canMoveTo(u, 12, 7, p) + " vision=" + u.getVisionRange() + " canSwim=" + u.canSwimUnit());
		}
		engine.handleTileClick(10, 9);
		System.out.println("selected " + engine.getSelected());
		grid(game.getPendingEvent(), map);
		Unit tank = engine.getSelected();
		Path p = OwnedOrEmptyRule.getInstance().findPath(game, 10, 9, 11, 8, g, tank);
		System.out.println("path to 11,8 " + (p == null ? null : p.getLength() + " cost " + p.totalCost(game, 1, tank)));
		boolean r = engine.handleTileClick(11, 8);
		System.out.println("moved ret=" + r + " tank@" + tank.getX() + "," + tank.getY() + " mv=" + tank.getRemainingMoves() + " canRecover=" + tank.canRecover() + " sel=" + engine.getSelected());
		engine.handleTileClick(11, 8);
		System.out.println("selected " + engine.getSelected());
		grid(game.getPendingEvent(), map);
		engine.handleTileClick(11, 7);
		System.out.println("phase " + game.getPhase() + " last " + engine.getLastTarget());
		Unit target = engine.getLastTarget();
		com.evranex.battle.BattleResult br = engine.moveUnitSilently(tank, target, false);
		System.out.println("after attack tank hp=" + tank.getHealth() + " target hp=" + target.getHealth() + " won=" + br.isAttackerFailed() + " cf=" + br.getCounterfire() + " msgs=" + game.players[1].hasMessages() + " mv=" + tank.getRemainingMoves());
		System.out.println("gold " + g.getGold() + " phase " + game.getPhase());
	}
}
