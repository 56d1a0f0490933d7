package com.evranex.battle;

import static org.junit.Assert.assertEquals;

import com.evranex.android.StartProgram;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.terrain.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleResolverTest {
	@Test
	public void terrainAndRiversChangeTheBattleOdds() throws Exception {
		StartProgram.launch();
		final GameEngine2 game = StartProgram.startMission(1, 1, false);
		final GameMap map = GameMap.getInstance();
		final Unit attacker = game.players[0].getUnits().get(0);
		final Unit defender = game.players[1].getUnits().get(0);
		final int x = defender.getX(), y = defender.getY();
		map.setRiver(x, y, false);
		map.setRiver(attacker.getX(), attacker.getY(), false);

		map.setTerrain(x, y, 1); // plains
		final BattleResult open = BattleResolver.attackOneSided(attacker, defender);
		map.setTerrain(x, y, 5); // forest defends half as well again
		assertEquals(open.getDefenderRating() * 1.5f, BattleResolver.attackOneSided(attacker, defender).getDefenderRating(), 1e-4);

		map.setTerrain(x, y, 1);
		map.setRiver(x, y, true); // a defender in a river fights at 70 %
		assertEquals(open.getDefenderRating() * 0.7f, BattleResolver.attackOneSided(attacker, defender).getDefenderRating(), 1e-4);
		map.setRiver(x, y, false);
		map.setRiver(attacker.getX(), attacker.getY(), true); // so does an attacker
		final BattleResult wet = BattleResolver.attackOneSided(attacker, defender);
		assertEquals(open.getAttackerRating() * 0.7f, wet.getAttackerRating(), 1e-4);
		assertEquals(open.getDefenderRating(), wet.getDefenderRating(), 1e-4);
	}
}
