/*
 * Defines one battle scenario as fixed data: two sides, a hand-drawn terrain map, town ownership,
 * victory rules and two briefing texts, all held in instance fields. The inherited scenario
 * contract is met by overridden getters that hand those fields back unchanged. Only two methods
 * compute anything: the briefing and the unit filter ask the shared game engine instance whether
 * the match is multiplayer on every call, so their results follow the mode at the moment of the
 * call rather than at construction. No getter changes state, so they can be called in any order.
 */
package com.evranex.campaign.scenario2;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;

/**
 * Every getter returns data fixed in the field initialisers, so a new map or rule set means
 * editing these arrays and keeping the faction strings spelled the same wherever they repeat.
 */
public class TrebiaBattle extends ScenarioBase {
  /**
   * Tagline handed out unchanged by getShortDescription.
   */
  private String title2 = "Two armies. One battle. Only one winner.";

  /**
   * Single-player briefing, written from one side's view; lines are separated by carriage returns
   * and a doubled carriage return leaves an empty line, while the dollar-prefixed codes are kept
   * exactly as written because the text is passed on as is.
   */
  private String briefing5 = "$999Northern Italy, on the banks of river Trebia, December 218 B.C.\r" +
          "\r" +
          "$666After the latest battle, our success has turned almost all Gaulish tribes of the Gallia Cisalpina against Rome. " +
          "Even some minor Roman towns have surrendered to us without a fight. With our supplies replenished and more infantry recruited from the ranks of the Gauls, " +
          "we are prepared to advance further towards the gates of Rome. " +
          "However, while we have been resting, an another Roman army has arrived, led by their other consul, Tiberius Sempronius Longus. " +
          "They tried to cross the river with a small force, but we drove them back easily. Now they seem to be preparing for a larger attack ...\r" +
          "\r" +
          "Your objective: Destroy the enemy army.";


  /**
   * Multiplayer briefing; unlike the single-player text it states an objective for each side, and
   * it uses the same carriage-return layout and embedded codes.
   */
  private String carthaginianBriefing = "$999Northern Italy, on the banks of river Trebia, December 218 B.C.\r" +
          "\r" +
          "$666After the latest battle, the Carthaginian success has turned almost all Gaulish tribes of the Gallia Cisalpina against Rome. " +
          "Even some minor Roman have surrendered without a fight. With supplies replenished and more infantry recruited from the ranks of the Gauls, " +
          "the Carthaginians are prepared to advance further towards the gates of Rome. " +
          "However, while they have been resting, an another Roman army has arrived, led by their other consul, Tiberius Sempronius Longus. " +
          "They tried to cross the river with a small force, but Carthaginians drove them back easily.\r" +
          "\r" +
          "$999Carthaginian$666 objective: Destroy the enemy army.\r" +
          "$999Roman$666 objective: Defeat the invaders.";

  /**
   * The two faction names in the order getFactions returns them; the victory and diplomacy arrays
   * repeat these exact plural strings, while the town owner entries use singular forms, so a
   * rename has to be carried into each array in its own form.
   */
  private String[] sides = {"Carthaginians", "Romans"};

  /**
   * Flat list read in groups of three: faction, message, condition key. Six entries give two
   * groups, indices 0 to 2 for the first side and 3 to 5 for the second, and both groups use the
   * same condition key.
   */
  private String[] victoryConditions2 = {"Carthaginians", "Yet another victory for Carthage!", "noEnemyUnitsOrTownsLeft",
          "Romans", "Carthaginian army has been crushed by the Romans.", "noEnemyUnitsOrTownsLeft"};

  /**
   * Returned by getDiplomacy: three entries with a "!" between the two faction names, kept exactly
   * in this order.
   */
  private String[] winnerNames = {"Carthaginians", "!", "Romans"};

  /**
   * Zero-length array rather than null, handed out by getHints, so that call yields no entries.
   */
  private String[] reinforcements = new String[0];

  /**
   * Zero-length array rather than null, handed out by getObjectives.
   */
  private String[] reserves = new String[0];

  /**
   * Flat pairs of town name and owner: four towns make eight entries, with even indices holding
   * names and odd indices owners; for example index 4 names a camp and index 5 gives its owner as
   * the singular Carthaginian form.
   */
  private String[] locations = {"Placentia", "Roman", "Large Roman camp", "Roman",
          "Carthaginian camp", "Carthaginian", "Small Roman camp", "Roman"};

  /**
   * One string per map row, top to bottom. Each cell is four characters wide and every second row
   * starts with two extra spaces, so its cells sit between those of the neighbouring rows; the
   * characters inside a cell are map codes for whatever consumes getTerrainMap, so edits must keep
   * every cell four characters wide and each row's cell count unchanged.
   */
  private String[] mapRows = {
          ".   .w  .   .   %   .   .   .   .   .   %   .   .   %   .   .   .   .   .   %   .   .   %   ",
          "  .   .   .   %   %   %   .   .   .   .r  .   .   %   %   %   .   .   .   %   .   .   %   .   ",
          ".   .w  .   .   %   %   .   .   .   .   .   .   %   %   .   .   .   %   .   .   .   .   %   ",
          "  .   .w  .   %   .   %   %   .   .   .r  %   %   %   .   %   .   .   .   .   .   .   %   %   ",
          "%   .   .w  .   .   .   .   %   %   .   .r  %   %   .   .   %   %   %   .   .   .   .   %   ",
          "  .   .   .   %   .   .   %   .   %   .   %   %   %   %   %   %   .   %   .   .   %   .   %   ",
          "%   .   .w  .   .   .   :   .   %   %   .r  .r  .   .   .   %   .   .   .   %   %   .   %   ",
          "  .   .   .w  %   .   .   .   .   .   .   .r  .r  .   .   %   %   .   .   %   %   %   %   %   ",
          "%   .   .   .w  %   %   .   :   :   .   .   %   .r  .   .   %   %   .   .   %   %   %   %   ",
          "  .   .   .   %   %   .   %   :   :   .   %   %   .   %   .   .   .   .   .   %   %   %   %   ",
          ".   .   .   .w  %   .   .   .   :   .   .   .   .r  %   .   .   %   %   .   %   .   %   %   ",
          "  .   .   %   .   %   .   .   %   .   .   .   .   .r  %   .   .   .   %   .   .   .   %   %   ",
          ".   .   .   .w  .   .   .   .   .   .   .   .   .   .r  .   .   %   .   .   .   .   .   .   ",
          "  .   %   .   .w  .   .   .   .   %   .   .   .   .   .r  .   %   .   .   .   .   .   .   %   ",
          ".   .   %   .   .w  %   .   .   .   .   .   .   .   .   .r  .   .   %   .   %   .   .   .   ",
          "  .   .   .   .   .   .   .   .   .   .   .   .   .   .   .r  .   .   .   .   .   .   .   %   ",
          ".   .   .   .   .w  .   .   .   .   .   .   .   .   .   .   .   .   %   .   %   .   .   .   ",
          "  .   .   .   .   .   .   .   .   .   .   .w  .   .   .   .r  .   .   .   .   .   .   .   %   ",
          ".w  .   .   %   .w  .   .   .   .   .   .w  .w  .   .   .w  .r  .   .   .   .   .   .   %   ",
          "  .   .   %   .   .   %   .   .   .   .   .   .   .   .w  .w  .r  .   .   .   .   .   %   %   ",
          ".w  .w  .   .   .w  .   .   .   .   .   .w  .w  .   .w  .   .   .r  .   .   .   .   .   %   ",
          "  .w  .w  .   .w  .   .   .   .   .   .   .   .w  .   .   .w  .   .   .   .   .   .   .   .   ",
          ".   .   .w  .   .   .   .   .   .   .   .w  .   .   .w  .   .   .r  %   .   .w  .   .   .   ",
          "  .   .   .w  .w  .   .   .   %   .   .   .   .w  .   .   .w  .   .   .   .w  .w  %   .   .   ",
          ".   %   .   .w  .w  .   .   .   .   .w  .w  .   .w  .w  .w  %   .r  .   .   .   .   %   .   ",
          "  %   .   .   .   .w  .   .   .   .w  .w  .   .   .w  .   .   .   .   .   .w  .w  .   .   .w  ",
          "%   %   .   .   .   .w  .w  .w  .w  .   .   .   .   .   .w  .   .r  .   .   .   .   .   .w  ",
          "  %   %   .   .   .   .w  .w  .w  .   .w  .   .   .   .   .   %   .r  .   .w  .w  .   .   .   ",
          ".   %   .   .   .   .   .   .   .   .   .   .O1 .   %   .w  .   .   .   .   .   .w  .   .w  ",
          "  .   %   .   %   .   .   .   .   %   .w  .N1 .   .   .   .w  .w  .r  .   .w  %   .w  .   .   ",
          ".   .   .   .   .   .   %   %   .   %   .w  .   .   .   .   .w  .w  .   .   %   .   .w  .w  ",
          "  .   .   .   .   .   %   %   %   .   .   .O1v.   .   .   .   .   .r  .   .w  .   .   .   %   ",
          ".   .   .   .   .   %   %   %   .   .   .w  .   .   .   .   .w  .w  .   .w  .   %   .w  .w  ",
          "  :   .   .   .   %   %   .   .   .N1 .   .   %   .   .   .w  .   .wr .   .   %   .   .   .   ",
          ".   :   .   :   .   %   %   %   .B1 .   .w  .   .   .   .w  .   .A2v.w  .w  .   .   .w  .w  ",
          "  ^   .   :   .   %   %   %   .   .   .   .   .   .   .w  .   .L2 .#24.w  .r  .r  .w  .w  %   ",
          ":   ^   .   :   .   .   %   %   .   .   .w  .   .   .   %   .   .L2 .r  .r  .r  .r  .   .   ",
          "  :   :   .   :   .   .   %   .   .   .   .S1 .   .   .w  %   .L2H.P2 .r  .E2h%   .wr .r  %   ",
          ":   :   :   .   .   :   %   %   .   .   .w  .   .   .w  .   .   .   .R2 .E2 .   .w  .r  .r  ",
          "  :   .   .   .   :   .   %   .   .   .   .M1e.   .   .   %   .   .   .   .   .   .   .   .r  ",
          ".   .   %   :   .   :   %   .   .   %   .w  .   .   .w  %   .   .   .   .   .   .w  .   .   ",
          "  .   .   .   .   .   %   .   .   .   .   .M1 %   .w  .   .   .   .A2 .   .   .   .   .   .   ",
          ".   .   %   .   :   .   .   .   .   .   .w  .   .   .   .   .   .L2 .A2 .   .   .w  .   .   ",
          "  :   %   :   .   :   .   %   .   .   .w  .S1 .   .w  .   .   .L2v.L2h.   .   .w  .   .   %   ",
          ".   .   :   :   .   %   .   .   %   .w  .   %   .   .   .   %   .#20%   .   .   .   .   .   ",
          "  :   %   .   .   .   %   %   .   .M1 .   .   .   .w  .   .   %   .A2 .A2h.   .w  .   .   %   ",
          ".   .   .   .   %   .   .   .   .H1 .   .   .   .   .   .   %   .P2H.P2 %   .w  .   .   %   ",
          "  .   %   :   %   .   .#10%   .   .H1 .   .   .   .w  .   .   %   .L2 .   .   .   .   %   .   ",
          ".   %   %   .   %   .   .   .   .)1 .M1v.   .   .   .   .   %   .   .L2e.   .w  .   %   %   ",
          "  .   %   :   :   :   :   %   .   .)1 .M1 .   .   .w  .   %   %   .   %   .   .   .   %   .   ",
          ".   %   :   .   :   .   .   .   .   .   .   .   .   .   .   %   .   .E2 .   .w  .   .   .   ",
          "  .   .   .   :   .   :   .   %   %   .   .   .   .w  .   .   .   .   .   .w  .   .   .   .   ",
          ".   :   :   .   .   .   :   .O1 .O1 .   .   .   %   .   .   .   .   .   .   .   .   .   .   ",
          "  .   :   .   :   :   :   .S1 %   .N1 .   .   .   .w  .   .   %   .   .   .w  .   .   .   .   ",
          ":   :   .   :   :   .   :   .   %   :   .   .   .   .   .   .   %   .   .   %   %   .   .   ",
          "  :   .   :   .   :   :   .   .   .   .   .   %   .w  .   .   %   %   .   .w  .   %   %   %   ",
          ":   .   :   :   .   .   .   :   .   .B1 .   .   .   .   .   .   %   .   .w  .   %   .   .   ",
          "  :   .   .   :   .   .   .   .   :   .   .   .   .w  .   .   %   .   .w  .   %   %   .   .   ",
          ":   .   :   :   .   .   .   :   .   .   .   .   .   .   .   .   %   .   %   .   .   .   .   ",
          "  :   .   .   ^   .   .   :   .   .   :   .   .   .w  .   .   %   .   .w  %   %   %   .   .   ",
          ":   .   :   :   .   .   .   .   :   .   .   :   .   .   .   .   .   .w  .   %   .   .   .   ",
          "  :   .   :   :   .   :   :   .   :   .   :   .   .w  %   .   .   .   .   .   %   .   .   .   ",
          ".   .   :   :   .   :   .   .   :   .   .   .   .   .   %   .   .   .w  .   .w  .   .   .   ",
          "  ^   :   :   %   :   .   .   :   :   .   .   .   .w  %   .   .   .w  %   .   .   .   .   .   ",
          ".   :   :   .   .   ^   .   .   :   .   .   .   :   .   .   .   .   .   .   .w  .   %   .   ",
          "  ^   .   .   %   :   .   %   :   .   :   .   .   .w  .   .   .R2 .w  .   %   .   .   %   .   ",
          ".   .   %   %   :   :   :   %   .   .   .   .   .w  :   .   .A2 .w  .   %   .w  .   %   .   ",
          "  .w  .   .   :   ^   .   .   .   .   .   .   :   .   .   :L2v.A2 .R2H%   %   %   .   .   .   ",
          ":   :   .   :   ^   .   :   .   :   .   :   .   .w  :   :   .#20.w  %   %   .w  .   .   .   ",
          "  .w  :   .   :   ^   .   .   :   .   .   :   :   :   .   :L2 .w  .A2h%   .   .   .w  .   .   ",
          ".w  :   :   :   :   :   %   :   ^   :   :   ^   .w  :   :L2v.w  .   %   .   .w  .   .   .   ",
          "  .   :   :   :   :   .   :   ^   .   .   ^   .w  .   :   .   .   %   .   .w  .   .w  .   .   ",
          ".w  :   :   :   .   :   .   :   .   :   :   ^   %   .   :   .w  .   .   .w  .   .   .   .   ",
          "  .w  :   .   :   .   .   :   .   ^   :   ^   .w  %   :   .w  .   :   .   .   :   .w  :   .   ",
          ".   :   :   :   .   .   :   .   ^   .   ^   .w  %   :   :   .   :   :   .w  .   .w  .   .   ",
          "  .w  :   :   :   .   .   :   ^   ^   .   .   %   .   :   .w  :   :   .w  .   :   :   :   .   ",
          ".   .w  .   .   .   :   :   .   ^   :   :   .w  %   ^   .w  :   :   .w  .   :   .w  :   .   ",
          "  :   .w  .   .   :   :   .   ^   .   :   .w  :   ^   .   .   :   :   :   .   .w  :   :   .   ",
          "^   ^   .w  :   :   :   ^   ^   .   :   .w  .   ^   .   .w  .   .   .w  .   :   .   :   :   ",
          "  :   :   .w  .   .   :   ^   :   :   .   .   :   ^   .w  :   :   .w  ^   :   .w  ^   :   :   ",
          ":   :   :   .   %   ^   ^   ^   :   ^   .w  :   ^   .   :   .   :   :   :   .w  :   :   :   ",
          "  :   :   .w  .   .   ^   :   .   :   .w  :   .   ^   .w  :   :   .w  .   :   .   ^   ^   .   ",
          ".   ^   .   .   .   ^   :   .   :   :   :   .   .   .w  ^   :   .w  .   ^   .w  ^   :   .   ",
          "  :   :   .w  .   :   :   :   :   .   .w  :   :   ^   .   :   :   .   :   :w  ^   .   .   :   ",
          ".   :   :   .   .   :   .   .   :   .   .   :   .   .w  :   :   .w  :   .   .   :   :   .   ",
          "  :   ^   .w  %   :   :   :   :   :   .w  .   .   :   .w  .   :   %   :   .w  :   .   .   :   "};


  /**
   * Field initialisers run before this body, so all scenario data is already in place when the
   * flag below is set.
   */
  public TrebiaBattle() {
    // Sets the inherited enabled flag to false for every instance of this scenario.
    this.enabled = false;
  }

  @Override
  public boolean isUnitAllowed(int unit) {
    // Unit id 0 is refused in every mode, id 1 only in multiplayer, and every other id is
    // accepted. Trace: multiplayer with unit 1 gives true && (false || false), so false; single
    // player with unit 1 gives true && (true || ...), so true.
    return unit != 0 && (!GameEngine2.getInstance().isMultiplayer() || unit != 1);
  }

  @Override
  public String[] getFactions() {
    // Returns the two-entry sides array, first side at index 0.
    return sides;
  }

  @Override
  public String[] getDiplomacy() {
    // Hands back the three-entry winnerNames array as is.
    return winnerNames;
  }

  @Override
  public String[] getTownOwners() {
    // Returns the flat name and owner pairs, so callers step through it two entries at a time.
    return locations;
  }

  @Override
  public String getFlagText(int index) {
    // Yields null for any index, in range or not, so callers must handle a missing flag text.
    return null;
  }

  @Override
  public String[] getTerrainMap() {
    // Returns the same row array on every call; nothing is rebuilt per call.
    return mapRows;
  }

  @Override
  public String getShortDescription() {
    // Always the single tagline, whatever the game mode.
    return title2;
  }

  @Override
  public String getBriefing() {
    // The mode is read on each call, so a briefing fetched before a switch to or from multiplayer
    // keeps the text of the earlier mode.
    return GameEngine2.getInstance().isMultiplayer() ? carthaginianBriefing : briefing5;
  }

  @Override
  public String[] getObjectives() {
    // Always the empty reserves array, so callers receive zero objectives.
    return reserves;
  }

  @Override
  public String[] getHints() {
    // Always the empty reinforcements array, so callers receive zero hints.
    return reinforcements;
  }

  @Override
  public String[] getVictoryConditions() {
    // Returns the flat triples described at the field, two groups of faction, message and
    // condition key.
    return victoryConditions2;
  }


}
