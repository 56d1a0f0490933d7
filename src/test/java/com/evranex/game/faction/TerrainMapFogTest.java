package com.evranex.game.faction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Swordsman;
import com.evranex.terrain.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TerrainMapFogTest {
	private GameMap map;
	private Faction faction;
	private Unit unit;

	@Before
	public void setUp() {
		map = GameMap.getInstance();
		map.setSize(16, 16);
		faction = new Faction(0);
		unit = new Swordsman(); // vision range 4
		unit.setOwner(faction);
		unit.setPosition(2, 2);
		map.addUnit(unit);
		faction.addUnit(unit);
	}

	@Test
	public void sightFollowsUnitsAndLeavesFogBehind() {
		TerrainMap fog = faction.getTerrainMap();
		fog.refreshFog();
		assertTrue(fog.isVisibleAt(6, 2));   // 4 hexes east
		assertTrue(fog.isVisibleAt(2, 6));   // 4 hexes south
		assertFalse(fog.isDiscovered(7, 2)); // 5 hexes away
		assertTrue(fog.isOwnedAt(3, 2));
		assertFalse(fog.isOwnedAt(4, 2));

		map.moveUnit(unit, 12, 12);
		fog.refreshFog();
		assertTrue(fog.isFogged(2, 2));      // seen before, no longer in sight
		assertTrue(fog.isVisibleAt(12, 12));
		assertFalse(fog.isOwnedAt(2, 2));
	}

	@Test
	public void townsSeeTheirNeighboursAndFogCanBeSwitchedOff() {
		TargetInfo town = new TargetInfo(faction, "Krakow", "Polish");
		town.setStrengthAndDefense(14, 1);
		faction.addTarget(town);
		TerrainMap fog = faction.getTerrainMap();
		fog.refreshFog();
		assertTrue(fog.isVisibleAt(14, 2));
		assertFalse(fog.isDiscovered(14, 4));

		fog.setFogEnabled(false);
		assertTrue(fog.isVisibleAt(14, 10));
		fog.setFogEnabled(true);
		assertTrue(fog.isFogged(14, 10));
	}
}
