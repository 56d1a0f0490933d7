/*
 * Shows a battle overlay over the map in two stages that share one widget tree. The first is an
 * optional preview of the attacker's and defender's figures with Attack and Cancel buttons, and
 * the second is a report of the damage each side took once the battle is resolved. onAttach reads
 * the engine's selected unit and last target into attacker and defender, then picks the stage from
 * confirmBattles. Pressing Attack resolves the battle through GameEngine and rebuilds the same
 * overlay as the report. Cancel, and the report's Okay button, which reuses cancelButton, set the
 * phase to 1 and clear the selection on both the engine and the map screen.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextBlock;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.battle.BattleResolver;
import com.evranex.battle.BattleResult;
import com.evranex.battle.TerrainType;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TerrainTable;
import com.evranex.targeting.TileRange;
import com.evranex.scenario2.ScenarioBase;
import com.evranex.terrain.Fortress;
import com.evranex.terrain.Unit;
import com.evranex.view.MapScreen;
import com.evranex.ui.widget.ImageButton;

import javax.microedition.khronos.opengles.GL10;

public class AttackPreviewScreen
extends Overlay
implements ButtonListener {
    /**
     * Single shared overlay created on the first getInstance call; its attacker, defender and
     * buttons persist between showings and are refreshed in onAttach.
     */
    private static AttackPreviewScreen instance = null;
    private Button2 okButton;
    private Button2 attackButton;
    private Button2 cancelButton;
    private Unit attacker;
    private Unit defender;
    private final float reportY = 0.61f;
    private final float footerY = 0.26f;

    public AttackPreviewScreen() {
        super(defaultScaleX, defaultScaleX);
    }

    public static AttackPreviewScreen getInstance() {
        if (instance == null) {
            instance = new AttackPreviewScreen();
        }
        return instance;
    }

    /**
     * Resolves the battle and replaces every widget with the outcome. With skirmish true it uses
     * resolveMove; otherwise units more than one tile apart go through moveUnit and adjacent ones
     * through moveUnitSilently. Each side's damage is the drop in its getHealth across that call.
     */
    private void buildResultReport(boolean skirmish) {
        String attackerText;
        String defenderText;
        // Health must be read here, before the resolve call below; if it were read afterwards,
        // both losses would come out as zero.
        int beforeAtk = this.attacker.getHealth();
        int beforeDfd = this.defender.getHealth();
        // Only the non-skirmish branch assigns rangedAttack, inside the ternary below, so a
        // skirmish leaves it false.
        boolean rangedAttack = false;
        BattleResult result = skirmish ? GameEngine.getInstance().resolveMove(this.attacker, this.defender, true) : ((rangedAttack = TileRange.distance(this.attacker.getX(), this.attacker.getY(), this.defender.getX(), this.defender.getY()) > 1) ? GameEngine.getInstance().moveUnit(this.attacker, this.defender, true) : GameEngine.getInstance().moveUnitSilently(this.attacker, this.defender, true));
        // Clearing after resolution removes the preview's Attack and Cancel buttons from the tree,
        // so only the new Okay button can respond afterwards.
        this.clear();
        this.addChild(new Panel(0.01f, 0.015f, 0.98f, 0.97f));
        // the close button shares the cancel handler
        this.cancelButton = new Button2(0.35f, 0.07f, 0.3f, Button2.DEFAULT_HEIGHT, "Okay");
        this.cancelButton.setListener(this);
        this.addChild(this.cancelButton);
        GameMap map = GameMap.getInstance();
        int atkIcon = this.attacker.getExperience();
        int dfdIcon = this.defender.getExperience();
        float imageHeight = 0.2f * this.viewport.getAspectRatio();
        // A unit killed in the battle gets no picture. Each living unit gets its tile's terrain
        // image, with its experience icon added after it in the same rectangle; the attacker's
        // sits at the top and the defender's lower down.
        if (this.attacker.isAlive()) {
            this.addChild(new ImageButton(0.07f, 0.94f - imageHeight, 0.2f, imageHeight, map.getTerrainAt(this.attacker.getX(), this.attacker.getY())));
            this.addChild(new ImageButton(0.07f, 0.94f - imageHeight, 0.2f, imageHeight, atkIcon));
        }
        if (this.defender.isAlive()) {
            this.addChild(new ImageButton(0.07f, 0.59f - imageHeight, 0.2f, imageHeight, map.getTerrainAt(this.defender.getX(), this.defender.getY())));
            this.addChild(new ImageButton(0.07f, 0.59f - imageHeight, 0.2f, imageHeight, dfdIcon));
        }
        // the report style is fixed, so only the damage report is shown
        switch (2) {
            case 1: {
                if (result.isAttackerVictorious()) {
                    attackerText = skirmish ? "$999" + this.attacker.getDisplayName() + "$666 skirmished enemy successfully." : "$999" + this.attacker.getDisplayName() + "$666 is victorious!";
                    defenderText = this.defender.isAlive() ? "" : this.attacker instanceof Fortress && this.attacker.getRemainingMoves() > 0 ? "$999" + this.defender.getDisplayName() + "$666 was overrun!" : "";
                    break;
                }
                if (skirmish) {
                    if (result.isDefenderVictorious()) {
                        defenderText = this.attacker.isAlive() ? "$999" + this.defender.getDisplayName() + "$666 hit the skirmisher!" : "$999" + this.defender.getDisplayName() + "$666 killed the skirmisher!";
                        attackerText = "";
                        break;
                    }
                    defenderText = "$999" + this.defender.getDisplayName() + "$666 repelled the skirmisher.";
                    attackerText = "";
                    break;
                }
                if (rangedAttack) {
                    defenderText = "$999" + this.defender.getDisplayName() + "$666 avoided the attack.";
                    attackerText = "";
                    break;
                }
                defenderText = "$999" + this.defender.getDisplayName() + "$666 is victorious!";
                attackerText = "";
                break;
            }
            case 2: {
                String counterfireText = "";
                // When the result carries counterfire, a notice line is put in front of the
                // attacker's text.
                if (result.getCounterfire() != null) {
                    counterfireText = counterfireText + "$955Artillery counterfire!\n$666";
                }
                int afterAtk = this.attacker.getHealth();
                int afterDfd = this.defender.getHealth();
                // Loss is health before minus health after. For example, health 10 dropping to 7
                // gives 3 and the text "takes 3 points of damage."; a loss below 1 reports no
                // damage.
                int atkLost = beforeAtk - afterAtk;
                int dfdLost = beforeDfd - afterDfd;
                attackerText = counterfireText + "Attacking " + this.attacker.getDisplayName();
                defenderText = "Defending " + this.defender.getDisplayName();
                if (atkLost < 1) {
                    attackerText = attackerText + " takes no damage at all.";
                } else {
                    attackerText = attackerText + " takes " + atkLost + " points of damage";
                    attackerText = this.attacker.isAlive() ? attackerText + "." : attackerText + " and dies!";
                }
                if (dfdLost < 1) {
                    defenderText = defenderText + " takes no damage at all.";
                    // This break skips the alive check below, so an undamaged defender's line
                    // never says it died.
                    break;
                }
                // The overrun wording is chosen only when the attacker still has moves left and
                // canFlyUnit is true; it then repeats the defender's name on a new line before the
                // damage figure.
                defenderText = this.attacker.getRemainingMoves() <= 0 || !this.attacker.canFlyUnit() ? (defenderText = defenderText + " takes " + dfdLost + " points of damage") : (defenderText = defenderText + " was overrun!\n$999" + this.defender.getDisplayName() + "$666" + " takes " + dfdLost + " points of damage");
                defenderText = this.defender.isAlive() ? defenderText + "." : defenderText + " and dies!";
                break;
            }
            default: {
                attackerText = "";
                defenderText = "";
            }
        }
        TextBlock attackerTextBlock = new TextBlock(0.3f, 0.51f, 0.65f, 0.4f, attackerText, this.viewport);
        TextBlock defenderTextBlock = new TextBlock(0.3f, 0.26f, 0.65f, 0.3f, defenderText, this.viewport);
        this.addChild(attackerTextBlock);
        this.addChild(defenderTextBlock);
        // Every report marks the battle as fought in the event log; tutEnemyKilled is set only
        // when the defender did not survive.
        ScenarioBase story = GameEngine2.getInstance().getEventLog();
        story.setProperty("tutBattleFought", true);
        if (!this.defender.isAlive()) {
            story.setProperty("tutEnemyKilled", true);
        }
    }

    @Override
    public void onAttach(Viewport view) {
        super.onAttach(view);
        GameEngine engine = GameEngine.getInstance();
        this.attacker = engine.getSelected();
        this.defender = engine.getLastTarget();
        if (!GameEngine2.getInstance().confirmBattles) {
            this.buildResultReport(false);
        } else {
            this.buildAttackPreview();
        }
    }

    /**
     * Builds the confirmation view without resolving anything, so no unit or map state changes
     * until Attack is pressed. The river, swamp and trench percentages are literal text here,
     * while the encirclement and terrain percentages are computed from BattleResolver and
     * TerrainTable.
     */
    private void buildAttackPreview() {
        this.clear();
        GameMap map = GameMap.getInstance();
        int atkTileId = map.getTerrainAt(this.attacker.getX(), this.attacker.getY());
        int dfdTileId = map.getTerrainAt(this.defender.getX(), this.defender.getY());
        TerrainType atkTerrainType = TerrainType.NONE;
        // River is tested first, so a river tile is never labelled swamp even when its id is 31.
        if (map.isRiver(this.attacker.getX(), this.attacker.getY())) {
            atkTerrainType = TerrainType.RIVER;
        } else if (atkTileId == 31) {
            atkTerrainType = TerrainType.SWAMP;
        }
        TerrainType dfdTerrainType = TerrainType.NONE;
        if (map.isRiver(this.defender.getX(), this.defender.getY())) {
            dfdTerrainType = TerrainType.RIVER;
        } else if (dfdTileId == 31) {
            dfdTerrainType = TerrainType.SWAMP;
        }
        boolean entrenched = false;
        // Trenches count only for a defender that is a fortress; any other defender shows no
        // trench bonus.
        if (this.defender.isFortress()) {
            entrenched = map.isTrench(this.defender.getX(), this.defender.getY());
        }
        float terrainMultiplier = TerrainTable.defenseModifiers[dfdTileId];
        // Tile 32 keeps its table bonus only for fortress defenders; any other defender gets a
        // neutral 1.0, which suppresses the terrain line below.
        if (dfdTileId == 32 && !this.defender.isFortress()) {
            terrainMultiplier = 1.0f;
        }
        int atkIcon = this.attacker.getExperience();
        int dfdIcon = this.defender.getExperience();
        float encircleMultiplier = BattleResolver.getEncirclementModifier(this.defender);
        int encirclePercent = 0;
        // A multiplier of 1.25 shows as +25%; 1.0 or less shows nothing.
        if (encircleMultiplier > 1.0f) {
            encirclePercent = Math.round((encircleMultiplier - 1.0f) * 100.0f);
        }
        this.addChild(new Panel(0.01f, 0.015f, 0.98f, 0.97f));
        float imageHeight = 0.2f * this.viewport.getAspectRatio();
        this.addChild(new ImageButton(0.07f, 0.94f - imageHeight, 0.2f, imageHeight, map.getTerrainAt(this.attacker.getX(), this.attacker.getY())));
        this.addChild(new ImageButton(0.07f, 0.94f - imageHeight, 0.2f, imageHeight, atkIcon));
        int attackerAttack;
        String attackType = "soft";
        // The checks run in order, so a defender for which isSelected is true is labelled hard
        // even if isEntrenched is also true. The figure shown is read from a different attacker
        // getter for each label.
        if (this.defender.isSelected()) {
            attackType = "hard";
            attackerAttack = this.attacker.getCurrentMovement();
        } else if (this.defender.isEntrenched()) {
            attackType = "air";
            attackerAttack = this.attacker.getRange();
        } else {
            attackerAttack = this.attacker.getEffectiveAttack();
        }
        String attackerText = "$999" + this.attacker.getDisplayName() + "\r" + "$666" + "Attack: " + "$595" + attackerAttack + "$666" + " (against " + attackType + " target)";
        if (atkTerrainType == TerrainType.RIVER) {
            attackerText = attackerText + "$955-30%$666: attack from river\r";
        } else if (atkTerrainType == TerrainType.SWAMP) {
            attackerText = attackerText + "$955-15%$666: attack from swamp\r";
        }
        if (encirclePercent > 0) {
            attackerText = attackerText + "\r$595+" + encirclePercent + "% $666: enemy outflanked\r";
        } else {
            attackerText = attackerText + "\r";
        }
        this.addChild(new ImageButton(0.07f, 0.59f - imageHeight, 0.2f, imageHeight, map.getTerrainAt(this.defender.getX(), this.defender.getY())));
        this.addChild(new ImageButton(0.07f, 0.59f - imageHeight, 0.2f, imageHeight, dfdIcon));
        String defenderText = "$999" + this.defender.getDisplayName() + "\r" + "$666" + "Defense: " + "$595" + this.defender.getEffectiveDefense();
        if (dfdTerrainType == TerrainType.RIVER) {
            defenderText = defenderText + "\r$955-30%$666" + " river defense" + "\r";
        } else if (dfdTerrainType == TerrainType.SWAMP) {
            defenderText = defenderText + "\r$955-15%$666" + " swamp defense" + "\r";
        }
        if (entrenched) {
            defenderText = defenderText + "\r$595+" + 70 + "%$666" + " trench defense" + "\r";
        }
        // For example, a table value of 1.5 shows as +50%; values at or below 1.0 only end the
        // paragraph.
        if (terrainMultiplier > 1.0f) {
            defenderText = defenderText + "\r$595+" + Math.round((terrainMultiplier - 1.0f) * 100.0f) + "%$666: terrain defense" + "\r";
        } else {
            defenderText = defenderText + "\r";
        }
        this.attackButton = new Button2(0.15f, 0.07f, 0.3f, Button2.DEFAULT_HEIGHT, "Attack");
        this.cancelButton = new Button2(0.55f, 0.07f, 0.3f, Button2.DEFAULT_HEIGHT, "Cancel");
        this.okButton = null;
        this.attackButton.setListener(this);
        this.addChild(this.attackButton);
        this.cancelButton.setListener(this);
        this.addChild(this.cancelButton);
        TextBlock attackerTextBlock = new TextBlock(0.3f, 0.51f, 0.65f, 0.4f, attackerText, this.viewport);
        TextBlock defenderTextBlock = new TextBlock(0.3f, 0.26f, 0.65f, 0.3f, defenderText, this.viewport);
        this.addChild(attackerTextBlock);
        this.addChild(defenderTextBlock);
    }

    @Override
    public void onButtonClick(Button2 button) {
        if (button == this.attackButton) {
            this.buildResultReport(false);
            ((MapScreen)this.viewport).clearSelectedUnit();
        } else if (button == this.cancelButton) {
            GameEngine2.getInstance().setPhase(1);
            GameEngine.getInstance().clearSelected();
            ((MapScreen)this.viewport).clearSelectedUnit();
        } else if (button == this.okButton) {
            this.buildResultReport(true);
        }
    }

    @Override
    public void draw(GL10 graphics) {
        graphics.glMatrixMode(5888);
        graphics.glLoadIdentity();
        graphics.glTranslatef(0.0f, 0.0f, -6.0f + 0.01f);
        graphics.glEnable(3042);
        graphics.glBlendFunc(770, 771);
        super.draw(graphics);
    }
}
