/*
 * Supplies the fixed data for a Sicily scenario to ScenarioBase through overridden getters:
 * faction names, diplomacy triples, town owners, a hex terrain map, objectives and victory
 * conditions. The briefing, victory table and unit rule each ask the GameEngine2 singleton whether
 * the game is multiplayer, so their answers follow that mode at the moment of the call.
 * getFlagText reacts to flag 0 by changing faction relations in the engine, moving the Greeks onto
 * the Roman side against the Carthaginians. The getters return the instance's own arrays, not
 * copies.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.scenario2.ScenarioBase;

/**
 * Holds all scenario data as instance fields built at construction, so each SicilyScenario object
 * has its own arrays.
 */
public class SicilyScenario extends ScenarioBase {
	/**
	 * Short one-sentence summary returned by getShortDescription.
	 */
	private String introText = "The powerful Carthaginians do not welcome Romans to island of "+
		"Sicily with open arms.";

	/**
	 * Single-player briefing, written to the Roman side in the first person; each "\r" ends a line
	 * and a doubled "\r" leaves a blank line between paragraphs. getBriefing returns it whenever
	 * the engine is not in multiplayer mode.
	 */
	private String romanBriefing =
		"$999Island of Sicily, 264 B.C.\r"+
		"\r"+
		"$666The $999Mamertines$666 of $999Messene$666 have requested us to defend them against the "+
		"powerful Greek city-state of $999Syracuse$666. Our landing in Sicily succeeded well, "+
		"and we have secured the area around the town. Unfortunately, our landing has angered "+
		"the $999Carthaginians$666 who have towns around the western part of the island. Looks "+
		"like we are in for a war with them soon. \r"+
		"\r"+
		"Our generals recommend dealing with the Syracusans in the south first, to avoid a full "+
		"scale war on two fronts.\r"+
		"\r"+
		"Your objectives: Defeat the Carthaginians and the city-state of Syracuse. Defend the town "+
		"of Messene from enemy invasion.";

	/**
	 * Multiplayer briefing, written in the third person, that states objectives for both the
	 * Romans and the Carthaginians rather than addressing one side; unlike the Roman briefing it
	 * ends with a trailing "\r".
	 */
	private String alternateBriefing =
		"$999Island of Sicily, 264 B.C.\r"+
		"\r"+
		"$666The $999Mamertines$666 of $999Messene$666 have requested $999Romans$666 to defend "+
		"them against the powerful Greek city-state of $999Syracuse$666. "+
		"Roman landing in Sicily succeeded well, and they have secured the area around the town. "+
		"However, their landing has angered the $999Carthaginians$666 who have towns around the "+
		"western part of the island. Looks like they are in for a war soon. \r"+
		"\r"+
		"$999Roman objective: $666Defeat the Carthaginians and the city-state of Syracuse, "+
		"as well as any resisting armies.\r"+
		"$999Carthaginian objective: $666Defeat the Roman invaders and retake any "+
		"Roman-occupied towns. Conquer Messene.\r";	

	/**
	 * Four faction names; getFlagText looks up "Greeks", "Romans", "Carthaginians" and
	 * "Mamertines" by these same spellings, and the diplomacy, objectives and victory arrays use
	 * them too, so a rename must be made in all of those places.
	 */
	private String[] factions = {
		"Romans", "Carthaginians", "Greeks", "Mamertines"};

	/**
	 * Flat array read in groups of three: faction, relation symbol, faction. The six groups cover
	 * each of the C(4,2) = 6 pairs of the four factions exactly once; only the symbols "!" and "="
	 * appear, with "=" used for Romans–Mamertines and Carthaginians–Greeks.
	 */
	private String[] diplomacy = {
		"Romans", "!", "Carthaginians",
		"Romans", "!", "Greeks",
		"Romans", "=", "Mamertines",
		"Carthaginians", "!", "Mamertines", 
		"Carthaginians", "=", "Greeks",
		"Mamertines", "!", "Greeks"};

	/**
	 * Empty array returned by getHints, so this scenario supplies no hint strings.
	 */
	private String[] extraFactions = { };

	/**
	 * A single group of three: faction, objective kind, target; the target "Syracuse" matches a
	 * town name in townOwners.
	 */
	private String[] objectives3 = {"Romans", "conquerTown", "Syracuse"};


	/**
	 * Single-player victory table in groups of three: faction, message, condition key, one group
	 * per faction in the same order as factions. Romans and Carthaginians win under
	 * "noEnemyTownsLeft", Greeks and Mamertines under "ownAllTowns".
	 */
	private String[] victoryConditions = {
		"Romans", "Carthaginian army has been defeated, and their towns in Sicily taken over.", "noEnemyTownsLeft",
		"Carthaginians", "Having suffered a humiliating defeat on the battlefield, your war is over.", "noEnemyTownsLeft",
		"Greeks", "Greeks rule over the island.", "ownAllTowns",
		"Mamertines", "Mamertines rule over the island.", "ownAllTowns"
		};

	/**
	 * Multiplayer victory table with the same layout; it differs only in the Roman and
	 * Carthaginian condition key, "noEnemyUnitsOrTownsLeft", and in the Carthaginian message.
	 */
	private String[] alternateVictoryConditions = {
		"Romans", "Carthaginian army has been defeated, and their towns in Sicily taken over.", "noEnemyUnitsOrTownsLeft",
		"Carthaginians", "Having suffered a humiliating defeat on the battlefield against the carthaginians, the Romans leave Sicily.", "noEnemyUnitsOrTownsLeft",
		"Greeks", "Greeks rule over the island.", "ownAllTowns",
		"Mamertines", "Mamertines rule over the island.", "ownAllTowns"
		};


	/**
	 * Pairs of town name and owner label, eleven towns in all: nine Carthaginian, Messene as
	 * "Italic" and Syracuse as "Greek". Owner labels are written in these adjective forms, not as
	 * entries of factions.
	 */
	private String[] townOwners = {
		"Messene", "Italic", 
		"Panormos", "Carthaginian", 
		"Drapana", "Carthaginian", 
		"Halaisa", "Carthaginian", 
		"Thermae", "Carthaginian", 
		"Lilybaeum", "Carthaginian", 
		"Catania", "Carthaginian", 
		"Enna", "Carthaginian", 
		"Agrigentum", "Carthaginian", 
		"Syracuse", "Greek", 
		"Gela", "Carthaginian"};

	// Hex map rows, four characters per cell; odd rows are shifted by half a cell.
	private String[] mapLayout = {
       "_   _   ~   ~   _   _   ~   ~   ~   ~   ~   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
       "  _   ~   ~   ~   _   ~   ~   ~   ~   ~   ~   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
       "_   ~   ~   ~   ~   _   ~   ~   ~   ~   ~   ~   ~   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ",
       "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ",
       "_   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ",
       "  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .#43.   ",
       "~   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .S4 ~   ",
       "  ~   ~   ~   ~   ~   ~   .   .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   .   :   .r  .   ",
       "~   ~   ~   ~   ~   ~   ~   .r  .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   ~   .E1y:   %r  ~   ",
       "  ~   ~   ~   :   ~   ~   .r  .r  .   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .E1 .E1y:   .r  ~   .r  ",
       "~   ~   ~   .   ~   ~   ~   .   .r  .r  ~   ~   ~   ~   ~   ~   ~   ~   ~   ~   :   %   .   .E1 :   .rR1.   ~   ",
       "  ~   ~   ~   :   ~   ~   .r  :   .#24.rH2~   ~   ~   ~   ~   ~   ~   ~   ~   .   :   .C1N.   .R1 :rP1.   ~   .r  ",
       "~   ~   .#22:   .   ~   .r  :   :   .O2s.   ~   ~   ~   ~   ~   ~   ~   ~   .   %   .   .C1 .R1y:A1 .P1 ~   ~   ",
       "  ~   .r  %rO2:   ~   .r  %   :   :   .rO2~   ~   ~   .   ~   ~   ~   .#22.   .   .   .   :   :   .rP1.   ~   %r  ",
       "~   ~   %M2s.rH2.r  .r  %   %   ^   :   .r  .   ~   .#23:r  .   .   .r  %rH2:   %   :   :r  :L1v:A1 .A1 ~   ~   ",
       "  ~   %r  %   :rM2.r  .   .   :   :   .   %   .   .S2H:rM2.r  .r  .r  .O2 .r  .r  .   .r  .rL1.L1e.rA1~   ~   .   ",
       "~   ~   .   %   :   .   .   %   %   .   .r  .O2e.   .O2s:   %r  %r  .   .   %r  :r  .r  %   %rA1.rL1~   ~   ~   ",
       "  ~   %r  %   %   .   %   .   %   %   .   .r  .   %   :r  :   .   %   %   .   :w  :r  :   %   %rL1.   ~   ~   ~   ",
       "~   .   %   %   :   :   %   %   %   .   .   .   .   .rM2:   :   .   .   .   .   .   .   :   :   %   ~   ~   ~   ",
       "  ~   .r  %   %   :   %   .   %   %   .   .r  .O2v.   :   :w  .   %   .   %   :w  .r  .   :   .r  ~   ~   ~   ~   ",
       "~   ~   %   .   %H2h%   %   .   %   .   .   .rO2:   .rH2.   .   %   .   :   :   .w  :   :   :L1y.   ~   ~   ~   ",
       "  ~   .r  %   %   %M2h:   .   .   %   %   .   .rO2.rH2.   .w  .   .   %   .   :   .r  :   ^   :rL1~   ~   ~   ~   ",
       "~   .   .r  .   %   %   .   .   .   .   .   .   .r  .   .w  .   :   %   .   %   :w  :   ^   ^   ~   ~   ~   ~   ",
       "  ~   %   .   .   .   .   :   %   %   .   %   .   %   .   .   :   .   %   .   .L1y.r  :   ^   :rE1~   ~   ~   ~   ",
       "~   .   .r  .   %   .   .   .   .   %   .   .   %r  %   .w  :   :   .   .   :A1y.w  :r  ^   :L1v~   ~   ~   ~   ",
       "  ~   %   .   .   %   .   .   .   .   .   .   .   %   .   .   .   :   :   :   :   .w  :   :R1N%rA1~   ~   ~   _   ",
       "~   ~   .rS2%   .   .   .   .   .   :   .   :   .r  %   .w  .   ^   .   .   ^   :   .r  :P1N.L1N~   ~   ~   _   ",
       "  ~   .   .M2h.r  .r  .   .   :   :   :   .w  .   .   %   .w  :   :   %   :   :   .w  .   :   .r  ~   ~   _   _   ",
       "~   ~   .rM2.rH2.r  %r  %   :   .M2H:   .w  .w  .r  .   %   .   :   :   .   :   .   .r  %   .   ~   ~   ~   _   ",
       "  ~   ~   .#23.   %   %   .   :   .   .   .   .   %   .   .w  .   .   :   .   :   .w  .r  %   .r  ~   ~   _   _   ",
       "~   ~   ~   .   .   %r  .   :   .   :   :   .w  :r  :   .   .w  .   .   :   %   .   .w  .   .r  ~   ~   _   _   ",
       "  ~   ~   .   .   ~   .r  .   .   .   :   :   .r  :r  :   %   .   .   :   :   %   %   .r  .   ~   ~   ~   _   _   ",
       "~   ~   ~   ~   ~   ~   .r  .   .   .   .   :w  .   %r  %   .w  .   .   .   %   %   .w  %r  .r  ~   ~   _   _   ",
       "  ~   ~   ~   ~   ~   .   .r  .   %   :   .   .r  .   %r  %   .   %   :   .   :   %   .   %r  ~   ~   ~   _   _   ",
       "~   ~   ~   ~   ~   ~   .   .r  .   .   .   .w  %   .   %r  .w  .   .   %   .   %   .w  .   ~   ~   ~   _   _   ",
       "  ~   ~   ~   ~   ~   ~   .   .r  %   .   .   %r  .   %   .   %   %   :   :   .   .   .   .rM2~   ~   ~   _   _   ",
       "~   ~   ~   ~   ~   ~   ~   .   .   .w  .w  .w  %   %   .r  .w  %   .   %   %   %   .w  .H2 ~   ~   ~   _   _   ",
       "  ~   ~   ~   ~   ~   ~   ~   .r  .w  .w  .w  %r  %   .r  .wr .   %   :   %   %   .   .w  .#24~   ~   ~   _   _   ",
       "~   ~   ~   ~   ~   ~   ~   ~   .wr .   .   .   %   %r  .w  .r  .O2H.   .   %   %   %   .w  ~w  ~   ~   _   _   ",
       "  ~   ~   ~   ~   ~   ~   ~   ~w  .r  .   .   %r  %r  %   .   .#22.   .   .   %   .   %   .wr ~   ~   ~   _   _   ",
       "~   ~   ~   ~   ~   ~   ~   ~   .   .r  .   %r  %r  .   .w  .   :H2s.r  .   .   .r  .r  .O2h~   ~   ~   _   _   ",
       "  _   ~   ~   ~   ~   ~   ~   ~   .   .r  .r  %   .   %   .w  .r  .r  .r  %   .r  .r  .r  .rO2~   ~   ~   _   _   ",
       "_   _   ~   ~   ~   ~   ~   ~   ~   .   .#24%   %   .   .   .r  .r  :   .r  .r  .   .   .r  ~   ~   ~   _   _   ",
       "  _   _   ~   ~   ~   ~   ~   ~   ~   .   .   %   .   .   .w  %   .   %   .r  .   %   .   .   ~   ~   ~   _   _   ",
       "_   _   _   _   ~   ~   ~   ~   ~   ~   .rS2.   %   .   .w  :r  .   %   .   .   .   .   .r  .   ~   ~   ~   _   ",
       "  _   _   _   ~   ~   ~   ~   ~   ~   ~   .r  .   .   .w  .r  .   .   .   .   .   .   .   .r  .   ~   ~   _   _   ",
       "_   _   _   _   ~   ~   ~   ~   ~   ~   ~   .r  %   .   .   .   .   %   .   .   :   .   .   .r  ~   ~   ~   _   ",
       "  _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .r  .r  .w  .r  %   %   .   %   .   .   :   %   .   ~   ~   _   _   ",
       "_   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .r  .wr .   .   .   %   %   .   :   .   %   .r  ~   ~   ~   _   ",
       "  _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .   .r  .r  %   %   %   %   .   .   :   .   .   ~   ~   _   _   ",
       "_   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .w  .r  .r  .   .   .   :   :   :   .   .rM3~   ~   ~   _   ",
       "  _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .w  .   .rH2.   .   %   %   ^   .   .S3 .#35~   ~   _   _   ",
       "_   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .#24.   .   %   :   :   .H3m%B3 .O3 ~   ~   _   ",
       "  _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   .r  .   .   %   :   :   %   .rH3~   ~   _   _   ",
       "_   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   ~   .r  .   .   .   .   .   .r  .   ~   ~   _   ",
       "  _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .   %r  .r  .r  .   :   .   .   .   ~   _   _   ",
       "_   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .   .r  %r  .r  :   :   .r  .   ~   ~   _   ",
       "  _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .   .   .   :   ^   %r  %   ~   ~   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .   .   .   .r  %   :   .   ~   ~   ~   _   ",
       "  _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .   .   :   .r  .   .r  ~   ~   ~   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   .   .   %   %   :   .   ~   ~   ~   _   ",
       "  _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .   .   :   .r  %   .r  ~   ~   ~   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .   .   %   .r  .r  ~   ~   ~   _   _   ",
       "  _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .   .   .   .r  .   ~   ~   ~   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   .   .   .   .   .   ~   ~   ~   _   _   ",
       "  _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .   %   .   .   ~   ~   _   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   %   .   .   ~   ~   ~   _   _   ",
       "  _   _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   .   .   .   ~   ~   _   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .   .   ~   ~   _   _   ",
       "  _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   .   ~   ~   _   _   _   ",
       "_   _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   ~   ~   _   _   _   ",
       "  _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   _   ~   ~   ~   ~   ~   ~   _   _   _   _   "
       };



	/**
	 * Takes no arguments; every instance starts with the same data and with the inherited enabled
	 * flag set to false.
	 */
	public SicilyScenario() {

		enabled = false;
	}


	/**
	 * Unit 0 is refused in every mode, and unit 1 is refused only when the engine reports
	 * multiplayer. For example, unit 1 gives false in multiplayer and true otherwise, and unit 2
	 * gives true in both modes.
	 */
	@Override
	public boolean isUnitAllowed(int unit) {
		if(unit == 0 || (GameEngine2.getInstance().isMultiplayer() && unit == 1))
			return false;
		return true;
	}

	/**
	 * Returns the field itself, so a caller that writes into the array changes what later calls of
	 * this getter see; getDiplomacy and getTownOwners behave the same way.
	 */
	@Override
	public String[] getFactions() {
		return factions;
	}
	@Override
	public String[] getDiplomacy() {
		return diplomacy;
	}
	@Override
	public String[] getTownOwners() {
		return townOwners;
	}

	/**
	 * Only flag 0 has an effect here; every other flag value falls through to the null return. The
	 * returned string is the message for that flag, and the call also changes engine state, so it
	 * is not a pure lookup.
	 */
	@Override
	public String getFlagText(int flag) {
		if(flag == 0) {
			// The four factions are fetched by the exact names listed in factions.
			GameEngine2 engine = GameEngine2.getInstance();
			Faction greeks = engine.getFaction("Greeks");
			Faction romans = engine.getFaction("Romans");
			Faction carthaginians = engine.getFaction("Carthaginians");
			Faction mamertines = engine.getFaction("Mamertines");
			// The side switch runs only while the Greeks are not yet enemies of the Carthaginians.
			// Otherwise flag 0 changes nothing and returns null.
			if(!greeks.isEnemy(carthaginians)) {
				// Four engine calls, in order: set Carthaginians and Greeks as enemies, link
				// Greeks to Romans, make Greeks and Mamertines neutral, then enable AI control.
				// setEnemies changes the same pair that the guard above tests.
				engine.setEnemies(carthaginians, greeks);
				engine.linkFactions(romans, greeks);
				engine.makeNeutral(greeks, mamertines);
				engine.setAiControl(true);
				// Text reported when the switch happens, in the first-person Roman voice used by
				// the single-player briefing.
				return "$666The $999Greek$666 citizens of $999Syracuse $666 surrender and swear allegiance "+
					"to us. They will fight against the $999Carthaginians$666 on our side.";
			}
		}
		// Reached for any flag other than 0 and for flag 0 when the Greeks are already enemies of
		// the Carthaginians.
		return null;
	}


	/**
	 * Returns mapLayout unchanged; each string is one hex row, as the comment on that field
	 * describes.
	 */
	@Override
	public String[] 		getTerrainMap() { return mapLayout;}
	@Override
	public String 		getShortDescription() { return introText;}
	/**
	 * Chooses the briefing by mode on each call: the third-person, two-sided alternateBriefing in
	 * multiplayer and romanBriefing otherwise.
	 */
	@Override
	public String 		getBriefing() {
			if(GameEngine2.getInstance().isMultiplayer())
				return alternateBriefing;
			return romanBriefing;
	}
	/**
	 * Returns objectives3, the single Roman goal of conquering Syracuse, in both modes.
	 */
	@Override
	public String[] 		getObjectives() { return objectives3; }
	/**
	 * Returns extraFactions, which is empty, so the hint list has no entries.
	 */
	@Override
	public String[] 		getHints() { return extraFactions; }

	/**
	 * Chooses the victory table by mode on each call, the same test getBriefing uses, so briefing
	 * and conditions always come from the same mode when the mode does not change between the
	 * calls.
	 */
	@Override
	public String[] 		getVictoryConditions() { 
			if(GameEngine2.getInstance().isMultiplayer())
				return alternateVictoryConditions;
			return victoryConditions;
	}

}
