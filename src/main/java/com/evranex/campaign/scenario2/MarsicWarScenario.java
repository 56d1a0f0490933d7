/*
 * Supplies a three-faction scenario to the ScenarioBase machinery: faction names, diplomacy, town
 * owners, objectives and a terrain map are held in fixed string arrays and returned by the
 * overridden getters. The constructor sets briefing texts and picks victory conditions by whether
 * GameEngine2 reports a multiplayer game when the scenario is built. getDiplomacy and
 * isUnitAllowed instead ask the engine on every call. getFlagText is the one method with side
 * effects: for flag index 0 or 1 it can turn the Marrucini against the Romans, link them with the
 * Paeligni and return a message.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.scenario2.ScenarioBase;
import com.ww2strategy.wg1939_free.R;

public class MarsicWarScenario extends ScenarioBase {
	private String[] factions = new String[] { "Romans", "Paeligni",
			"Marrucini" };

	/**
	 * Read as triples of faction, symbol, faction; single player has just one triple, between
	 * Romans and Paeligni.
	 */
	private String[] singlePlayerGoals = new String[] { "Romans", "!",
			"Paeligni" };

	/**
	 * Three triples of faction, symbol, faction, so in multiplayer every pair of the three
	 * factions gets an entry.
	 */
	private String[] multiplayerGoals = new String[] { "Romans", "!",
			"Paeligni", "Romans", "!", "Marrucini", "Paeligni", "=", "Marrucini" };

	/**
	 * Two triples of faction, objective key and town name; their order, Corfinium then Sulmo,
	 * matches the town named by getFlagText for index 0 and 1.
	 */
	private String[] events = new String[] {   "Romans",
            "conquerTown",
            "Corfinium",
            "Romans",
            "conquerTown",
            "Sulmo"};

	/**
	 * Pairs of town name and owner name, six towns in all, each starting with owner "Italic".
	 */
	private String[] towns = new String[] { "Aternum", "Italic",
			"Theate Marrucinorum", "Italic", "Ceio", "Italic",
			"Civitas Danzica", "Italic", "Corfinium", "Italic", "Sulmo",
			"Italic" };


	/**
	 * Returned unchanged by getTerrainMap; every second row starts with two extra spaces.
	 */
	private String[] mapLayout = new String[] {   ":   .   .   .   %   .   %   %   .   ~   ~   ~   ~   ~   ",
			"  :   .   .   .   .   .   .   %   %   ~   ~   ~   ~   ~   ",
			"%   .   .   :   :   .   .   .   %   .   ~   ~   ~   ~   ",
			"  .   :   :   %   :   .   .   %   .   ~   ~   ~   ~   ~   ",
			"%   .   :   :   :   :   .   .   %   .   ~w  ~   ~   ~   ",
			"  :   .   :   :   :   :   %   .   %   .w  ~   ~   ~   ~   ",
			".   :   :   :   .   :   %   %   %   %   .#33~   ~   ~   ",
			"  .   :   :   :   :   :   .   .   %   .w  ~   ~   ~   ~   ",
			".   :   %   :   :   :   .   .   .   .w  .rS3~   ~   ~   ",
			"  :S3 .M3h%   %   :   :   .   .   .   .rO3.   ~   ~   ~   ",
			".B3 .H3 %W3 .   .   :   %   .   .   .w  .   .   ~   ~   ",
			"  .W3h.C3 :   %   .   :   .   %   .w  %rM3.   .   ~   ~   ",
			".   .   :   .   :   :   .   .   .H3v.#35%   .   .   ~   ",
			"  .   :   :   :   :   .   .   .   .w  %H3h.   .   ~   ~   ",
			".   .   .   :   .   :   %   .   .w  .r  %   .   .   ~   ",
			"  :   %   .   :   :   %   %   .w  .r  %   %   .   .   ~   ",
			":   :   .   :   :   :   .   .w  .r  .   .   .   %   ~   ",
			"  :   .   %   .   :   %   .   .r  .r  .   .W3 %   %   ~   ",
			":   :   .   .   :   :   .   .w  :   .r  .   .   .   .   ",
			"  .   .   .   .   :   .   .w  :r  :   .   .   .   %   ~w  ",
			":   :   .   .   %   .   .w  .#33.   .r  .O3v.   .   .   ",
			"  :   :   .   %   .   .   %rH3:H3h:   .#33.M3h.   .   .w  ",
			":   :   :   %   .   .   .w  .   :   :M3 .H3 .   .   .w  ",
			"  :   :   :   .   %   .w  .r  .   :   :   %   %   .   .   ",
			".   :B1y.   .   %   .w  :r  .   :   .   .   %   .   .w  ",
			"  :   :   :   .   .w  .#24.   .   :   :   .   .   .w  .   ",
			".   :   .   .   .   .H2 :H2v:   :   :   .   .   .w  .   ",
			"  .   .   :   .   .w  .rS2:   ^   :   :   .   .w  .   .   ",
			".   %   :   :   .   .w  %r  ^   :   :   :   .   .   .   ",
			"  .   .C1 %   :   .   .   %   ^   :   :   .   .w  .   .   ",
			"%   %A1 .C1 .   .   .   .r  ^   :   :   .   .   :   %   ",
			"  %A1v.L1 .A1 :   :   .   .#23:   ^   .   .   .w  .   .   ",
			"%   .P1 .L1 %   :   :   %H2 %S2 :   :   ^B2e.   :   .   ",
			"  .   ~   %   .w  :   .   %   :   :   .   :   .w  .   %   ",
			"%   ~   ~   .w  .w  .   :   .   :   .   ^   .   .   .   ",
			"  %   ~   ~w  %   .L1 :   .   .   :   :   :   .w  :   %   ",
			"%   ~   ~   .   .w  .L1e:   :   :   .   :   .L1y.   .   ",
			"  %   ~w  ~   %   %   :E1 :   .   :   .A1y:   .w  :   .   ",
			".   .   .   .   .w  .A1 :   :   :P1 .A1 :E1 .L1 :   :   ",
			"  .   .w  .   .   %   .L1y.   .P1y.R1 .L1v.E1v.w  :   :   ",
			".   .   .w  .   .w  .L1y.   .   :   :A1 .A1 .w  :   :   ",
			"  .   %   %   .   .w  .   .   %   :   :   .w  .   %   .   "};

    public MarsicWarScenario() {
		enabled = false;
		briefingId = R.string.PR_cam01_sc06_briefing;
		multiplayerBriefingId = R.string.PR_cam01_sc06_briefing_multiplayer;
		shortDescriptionId = R.string.PR_cam01_sc06_short_description;
		// Victory entries below are triples of faction name, localized status text and condition
		// key.
		GameEngine2 game = GameEngine2.getInstance();

		if (game.isMultiplayer()) {
			// In multiplayer the Romans and Paeligni must own all towns, while the Marrucini must
			// leave no enemy units or towns.
			setVictoryConditions(new String[] {
					"Romans",
					game.getStatusText(R.string.PR_cam01_sc06_win_romans_multiplayer),
					"ownAllTowns", "Paeligni",
					game
                            .getStatusText(R.string.PR_cam01_sc06_win_paeligni_multiplayer),
					"ownAllTowns", "Marrucini",
					game
                            .getStatusText(R.string.PR_cam01_sc06_win_marrucini_multiplayer),
					"noEnemyUnitsOrTownsLeft" });

		} else {
			// Single player swaps the last two conditions: the Paeligni need no enemy units or
			// towns left and the Marrucini must own all towns.
			setVictoryConditions(new String[] {
					"Romans",
					game.getStatusText(R.string.PR_cam01_sc06_win_romans),
					"ownAllTowns", "Paeligni",
					game.getStatusText(R.string.PR_cam01_sc06_win_paeligni),
                    "noEnemyUnitsOrTownsLeft", "Marrucini",
					game.getStatusText(R.string.PR_cam01_sc06_win_marrucini),
                    "ownAllTowns" });
		}
	}

	// Unit type 0 is never allowed; unit type 2 only outside multiplayer
	@Override
	public boolean isUnitAllowed(int unitType) {
		// Example: type 2 in multiplayer gives true && (false || false), so false; outside
		// multiplayer the same type gives true && (true || ...), so true.
		return unitType != 0
				&& (!GameEngine2.getInstance().isMultiplayer() || unitType != 2);
	}

	@Override
	public String[] getFactions() {
		return factions;
	}

	@Override
	public String[] getDiplomacy() {
		return GameEngine2.getInstance().isMultiplayer() ? multiplayerGoals
                : singlePlayerGoals;
	}

	@Override
	public String[] getTownOwners() {
		return towns;
	}

	@Override
	public String getFlagText(int index) {
		// Stays null for any index other than 0 or 1, and also when the Romans already count the
		// Marrucini as allies, so no message is produced then.
		String message = null;
		switch (index) {
		case 0:
		case 1:
			GameEngine2 gameEngine = GameEngine2.getInstance();
			Faction rp = gameEngine.getFactionByName("Romans");
			Faction mp = gameEngine.getFactionByName("Marrucini");
			Faction pp = gameEngine.getFactionByName("Paeligni");
			// The war is declared only while the Romans and Marrucini are not allies.
			if (!rp.isAlly(mp)) {
				// The Marrucini enter the war against the Romans on the side of the Paeligni
				gameEngine.setEnemies(rp, mp);
				gameEngine.linkFactions(pp, mp);
				// Index 0 puts Corfinium into the text and index 1 puts Sulmo.
				message = "$666Seems that our conquest of $999"
						+ (index == 0 ? "Corfinium" : "Sulmo") + " "
						+ "$666" + "has caught " + "$999" + "Marrucinian"
						+ "$666"
						+ " attention after all. Fearing for the safety "
						+ "of their own towns, "
						+ "they have declared a war on us!";
			}
			break;
		}

		return message;
	}

	@Override
	public String[] getTerrainMap() {
		return mapLayout;
	}

	@Override
	public String[] getObjectives() {
		return events;
	}
}
