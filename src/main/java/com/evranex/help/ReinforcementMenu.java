/*
 * Shows a full-screen overlay for one town of the current player in one of two modes held in the
 * mode field. Mode 1 lists the owner's gold and per-turn income and offers a request button. Mode
 * 2 lays out up to eight unit slots, shows the picked unit's price and stats, and creates that
 * unit through GameEngine. One shared instance is reused: getInstance resets the town and mode,
 * onAttach builds every widget, and each previous, next, request or cancel click builds them
 * again. A click on a unit image goes through onActivated, which stores the unit id that the
 * request button later passes to createUnit.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.TextLabel;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.b.UnitPlacer;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.evranex.game.faction.Faction;
import com.evranex.view.MapScreen;
import com.evranex.ui.widget.ImageButton;
import com.evranex.ui.widget.ImageButtonListener;
import com.ww2strategy.wg1939_free.R;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class ReinforcementMenu extends Overlay
implements ButtonListener, ImageButtonListener {

	/**
	 * Shared instance handed out by getInstance. It keeps its fields between openings, so each
	 * opening must set the town and mode again.
	 */
	private static ReinforcementMenu instance = null;
	
	/**
	 * Unit ids offered in mode 2: the first list when the current player's name equals "Germany",
	 * the second otherwise. Seven ids fill four top slots and three bottom slots; eight fill both
	 * rows.
	 */
	private static final int[] germanyUnitIds = new int[] { 130, 131, 133, 134, 135, 137, 138 };
	private static final int[] defaultUnitIds = new int[] { 160, 161, 162, 163, 164, 165, 166, 167 };
	
	private Button2 closeButton;	
	private Button2 prevButton;
	private Button2 nextButton;
	private Button2 cancelButton;
	private Button2 buildButton;
	private TextElement statusLabel;
	private TextElement buyStatusLabel;
	/**
	 * 1 builds the income screen and 2 the unit grid; for any other value rebuildControls adds
	 * only the shared header widgets.
	 */
	private int mode;
	private int[] unitIds;
	
	/**
	 * Position of the status line in mode 2. The stats line added by onActivated reuses labelX at
	 * height 0.01.
	 */
	private float labelX = 0.04f;
	private float labelY = 0.07f;
	/**
	 * Horizontal gap added once per column, so column c starts at 0.04 + c*0.15 + c*0.02; column 2
	 * starts at 0.04 + 0.30 + 0.04 = 0.38.
	 */
	private float unitSpacing = 0.02f;

	/**
	 * Parallel arrays indexed by slot: unitButtons frame each slot and show which one is selected,
	 * and unitPanels hold the clickable images. Only the first unitCount entries are set by the
	 * latest rebuild.
	 */
	private Button2[] unitButtons = new Button2[8];
	private int unitCount = 0;
	private ImageButton[] unitPanels = new ImageButton[8];
	/**
	 * Holds the chosen unit id, not its slot index, or -1 while none is chosen. The request button
	 * does nothing in mode 2 while this is -1.
	 */
	private int selectedUnit = -1;
	
	private TargetInfo town;
	
	/**
	 * Only reached from getInstance. Widgets are built later in onAttach, not here.
	 */
	private ReinforcementMenu(TargetInfo town) {
		super(defaultScaleX, defaultScaleX);
		this.town = town;
		this.setMode(1);
	}
	
	/**
	 * Creates the instance on first use. Later calls point it at the given town and put it back
	 * into mode 1, so a unit grid left from an earlier opening is not shown; the widgets follow on
	 * the next onAttach.
	 */
	public static ReinforcementMenu getInstance(TargetInfo town) {
		if (ReinforcementMenu.instance == null) {
			ReinforcementMenu.instance = new ReinforcementMenu(town);
		}
		else {
			ReinforcementMenu.instance.setTown(town);
			ReinforcementMenu.instance.setMode(1);
		}
		return ReinforcementMenu.instance;
	}
	
	/**
	 * True only when the owner's gold covers the unit price and the town's rank is above zero. For
	 * example, 300 gold against a price of 250 passes at rank 1, but rank 0 fails at any gold.
	 */
	private boolean canAffordUnit(Faction currentPlayer, TargetInfo selectedTown, int unitType) {
		
		return currentPlayer.getGold() >= Unit.getPrice(unitType) && selectedTown.getRank() > 0;
	}
	
	/**
	 * Removes every widget and builds the set for the current mode from scratch, so any change of
	 * town or mode is shown by calling this again.
	 */
	private void rebuildControls() {
		this.clear();
		this.addWidget(new Panel(0.01f, 0.015f, 0.98f, 0.97f));
		GameEngine2 engine = GameEngine2.getInstance();
		
		String townName = town.getName();
		
		this.addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$999" + townName));
		
		this.prevButton = new Button2(0.04f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_previous), engine.getStatusText(R.string.button_previous_short));
		this.prevButton.setListener(this);
		this.addWidget(this.prevButton);
		
		this.nextButton = new Button2(0.76f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_next), engine.getStatusText(R.string.button_next_short));
		this.nextButton.setListener(this);
		this.addWidget(this.nextButton);
		
		// With fewer than two towns there is nothing to cycle through, so previous and next are
		// hidden.
		if (engine.getCurrentPlayer().getTargets().size() < 2) {
			this.prevButton.setVisible(false);
			this.nextButton.setVisible(false);
		}
		
		this.closeButton = new Button2(0.76f, 0.05f, 0.2f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_close));
		this.closeButton.setListener(this);
		this.addWidget(this.closeButton);
		
		((MapScreen)this.viewport).selectTile(this.town.getX(), town.getY());
		
		switch (this.mode) {
		case (1):
			// A town with rank 0 gets only a notice and no request button, which matches the rank
			// test in canAffordUnit.
			if (this.town.getRank() > 0) {
				int gold = town.getOwner().getGold();
				this.addWidget(new TextLabel(0.15f, 0.5f, 0.7f, TextElement.DEFAULT_SCALE, "$595" + PrestigeText.format(gold) + "$666 " + engine.getStatusText(R.string.prestige_available)));
			
				// The total is the sum of getAttackValue over every town the owner holds, while
				// the single-town line uses this town's value alone.
				int totalGoldIncome = 0;
				Vector<TargetInfo> towns = town.getOwner().getTargets();
				for (TargetInfo oneTown : towns) {
					totalGoldIncome += oneTown.getAttackValue();
				}
				
				String totalGoldIncomeStr = "$595+" + PrestigeText.format(totalGoldIncome);
				String goldPerTownStr = "$595+" + PrestigeText.format(town.getAttackValue());
				
				this.addWidget(new TextLabel(0.15f, 0.42f, 0.7f, TextElement.DEFAULT_SCALE, engine.formatString(R.string.prestige_per_turn, new Object[] { goldPerTownStr })));
				this.addWidget(new TextLabel(0.15f, 0.34f, 0.7f, TextElement.DEFAULT_SCALE, engine.formatString(R.string.prestige_per_turn_total, new Object[] { totalGoldIncomeStr })));

				this.buildButton = new Button2(0.34f - 0.30f, 0.05f, 0.3f + 0.32f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_request_reinforcements));
				this.buildButton.setListener(this);
				this.addWidget(this.buildButton);
			} else {
				this.addWidget(new TextLabel(0.15f, 0.5f, 0.7f, TextElement.DEFAULT_SCALE, "$666" + engine.getStatusText(R.string.no_prestige)));
			}
			break;
		case (2):
			
			if (engine.getCurrentPlayer().getName().equals("Germany")) {
				this.unitIds = germanyUnitIds;
			} else {
				this.unitIds = defaultUnitIds;
			}
			
			unitCount = unitIds.length;
			
			float firstRowY = 0.5f - 0.02f;
			// Slot height scales the 0.15 width by the viewport aspect ratio; a ratio of 1.5 gives
			// 0.225.
			float unitHeight1 = 0.15f*viewport.getAspectRatio();
			
			
			// Slots 0 to 3 fill the top row. A list shorter than four leaves the remaining places
			// empty.
			for (int index = 0; index < 4; index++) {
				if (index < unitCount) {
					float unitX1 = 0.04f + (float)index*0.15f + this.unitSpacing*index;
					this.unitButtons[index] = new Button2(unitX1, firstRowY + 0.02f, 0.15f, unitHeight1, "");				
					this.addWidget(this.unitButtons[index]);
					int iconId = com.evranex.terrain.Unit.getUpkeep(unitIds[index]);
					this.unitPanels[index] = new ImageButton(unitX1, firstRowY, 0.15f, unitHeight1, iconId);
					this.unitPanels[index].setListener(this);
					this.addWidget(this.unitPanels[index]);
					// An unaffordable slot also gets a disabled image at the same position, and
					// its frame is hidden. If that unit is still picked, onActivated keeps the
					// request button hidden.
					if (!canAffordUnit(town.getOwner(), town, unitIds[index])) {
						ImageButton imageButton2 = new ImageButton(unitX1, firstRowY, 0.15f, unitHeight1, 198);
						imageButton2.setEnabled(false);
						this.unitButtons[index].setVisible(false);
						this.addWidget(imageButton2);
					}
				}
			}
			
			// Slots 4 to 7 form the second row at column index - 4, placed one slot height plus
			// 0.05 below the first row. With a height of 0.225 the row sits at 0.48 - 0.275 =
			// 0.205.
			for (int index = 4; index < 8; index++) {
				if (index < unitCount) {
					float unitX2 = 0.04f + (float)(index - 4)*0.15f + this.unitSpacing*(index-4);
					float secondRowY = firstRowY - (0.05f + unitHeight1);
					this.unitButtons[index] = new Button2(unitX2, secondRowY + 0.02f, 0.15f, unitHeight1, "");				
					this.addWidget(this.unitButtons[index]);
					int iconId = com.evranex.terrain.Unit.getUpkeep(unitIds[index]);
					this.unitPanels[index] = new ImageButton(unitX2, secondRowY, 0.15f, unitHeight1, iconId);
					this.unitPanels[index].setListener(this);
					this.addWidget(this.unitPanels[index]);
					if (!canAffordUnit(town.getOwner(), town, unitIds[index])) {
						// This y equals secondRowY.
						ImageButton imageButton2 = new ImageButton(unitX2, firstRowY - (0.05f + unitHeight1), 0.15f, unitHeight1, 198);
						imageButton2.setEnabled(false);
						this.unitButtons[index].setVisible(false);
						this.addWidget(imageButton2);
					}
				}
			}					
			
			// Stays hidden until onActivated finds the picked unit affordable.
			this.buildButton = new Button2(0.76f, 0.55f, 0.20f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_request));
			this.buildButton.setListener(this);
			this.buildButton.setVisible(false);
			this.addWidget(this.buildButton);
			
			this.cancelButton = new Button2(0.76f, 0.30f, 0.20f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_cancel));
			this.cancelButton.setListener(this);
			this.addWidget(this.cancelButton);
			
			String str = engine.getStatusText(R.string.select_unit);
			this.statusLabel = new TextElement(this.labelX, this.labelY, 0.9f, TextElement.DEFAULT_SCALE, str, str, false, true);
			this.addWidget(this.statusLabel);
			
			break;
		default:
		}
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	@Override
	public void onAttach(Viewport surface) {
		// rebuildControls reads viewport, both to select the map tile and to get the aspect ratio,
		// so it runs after the base class has handled the attach.
		super.onAttach(surface);
		this.rebuildControls();
	}
	
	@Override
	public void onButtonClick(Button2 button) {
		GameEngine2 engine = GameEngine2.getInstance();
		if (button == this.closeButton) {
			engine.setPhase(1);
		} else if (button == this.prevButton) {
			// Moves to the previous town in the owner's list, wrapping from the first to the last.
			// If the current town is not in the list, nothing changes and no rebuild happens.
			Vector targets = engine.getCurrentPlayer().getTargets();
			for (int index = 0; index < targets.size(); index++) {
				TargetInfo target = (TargetInfo) targets.get(index);
				if (target.equals(this.town)) {
					if (index > 0) {
						this.town = (TargetInfo) targets.get(index-1);
					} else {
						this.town = (TargetInfo) targets.get(targets.size()-1);
					}
					this.rebuildControls();
					break;
				}
			}
		} else if (button == this.nextButton) {
			// Works like previous but forward: with three towns, index 2 wraps to index 0.
			Vector targets = engine.getCurrentPlayer().getTargets();
			for (int index = 0; index < targets.size(); index++) {
				TargetInfo target = (TargetInfo) targets.get(index);
				if (target.equals(this.town)) {
					if (index < targets.size() - 1) {
						this.town = (TargetInfo) targets.get(index+1);
					} else {
						this.town = (TargetInfo) targets.get(0);
					}
					this.rebuildControls();
					break;
				}
			}
		} else if (button == this.buildButton) {
			// In mode 1 the button opens the unit grid with no unit chosen. In mode 2 it asks the
			// engine to create the chosen unit at this town.
			if (this.mode == 1) {
				this.selectedUnit = -1;
				this.mode = 2;
				this.rebuildControls();
			} else if (this.mode == 2 && this.selectedUnit > -1) {
				GameEngine engine0 = GameEngine.getInstance();
				
				Unit newUnit = engine0.createUnit(this.town, this.selectedUnit);				
				// A null result leaves the menu as it is. On success the map selects the new
				// unit's tile and the phase is set to 1.
				if (newUnit != null) {
					engine0.selectTile(newUnit.getX(), newUnit.getY());
					engine.setPhase(1);				
				}
			}
		} else if (button == this.cancelButton) {
			// Cancel only acts in mode 2 and returns to the income screen. It leaves selectedUnit
			// as it is, but entering mode 2 again resets it.
			if (this.mode == 2) {
				this.mode = 1;
				this.rebuildControls();
			}
		} else {
			// Any other button is compared with the slot frames. A match disables that frame and
			// selects the slot as if its image had been activated.
			for (int index = 0; index < this.unitCount; index++) {
				if (button == this.unitButtons[index]) {
					this.unitButtons[index].setEnabled(false);
					this.onActivated(this.unitPanels[index]);
				}
			}
		}
	}
	
	@Override
	public void onActivated(com.evranex.ui.widget.ImageButton button) {
		GameEngine2 engine = GameEngine2.getInstance();
		for (int index = 0; index < this.unitCount; index++) {
			if (this.unitPanels[index] == button) {
				for (int index1 = 0; index1 < this.unitCount; index1++) {
					this.unitButtons[index1].setSelected(false);
				}
				this.unitButtons[index].setSelected(true);
				
				this.selectedUnit = this.unitIds[index];
				Unit sampleUnit = UnitPlacer.spawnUnitNeutral(this.unitIds[index]);
				this.statusLabel.setText(engine.formatString(R.string.unit_buy_statusline1, new Object[] { com.evranex.terrain.Unit.getLocalizedName(this.unitIds[index]), PrestigeText.format(Unit.getPrice(this.unitIds[index])) }));
				
				// The stats line is a separate widget, so the previous one is removed before the
				// new one is added, leaving one stats line at a time.
				if (this.buyStatusLabel != null) {
					this.remove(this.buyStatusLabel);
				}
				
				String baseStats = null;
				// When effective attack equals current movement, the shorter format takes three
				// values (attack, defense, max moves). Otherwise all four are shown, for example
				// attack 4, movement 2, defense 3, moves 5.
				if (sampleUnit.getEffectiveAttack() == sampleUnit.getCurrentMovement()) {
					baseStats = engine.formatString(R.string.unit_buy_statusline2_alt, new Object[] { sampleUnit.getEffectiveAttack(), sampleUnit.getEffectiveDefense(), sampleUnit.getMaxMoves() });
				} else {
					baseStats = engine.formatString(R.string.unit_buy_statusline2, new Object[] { sampleUnit.getEffectiveAttack(), sampleUnit.getCurrentMovement(), sampleUnit.getEffectiveDefense(), sampleUnit.getMaxMoves() });
				}
				this.buyStatusLabel = new TextElement(this.labelX, 0.01f, 0.9f, TextElement.DEFAULT_SCALE, baseStats, baseStats, false, true);
				this.addWidget(this.buyStatusLabel);
				
				// The request button appears only if this unit passes canAffordUnit, so picking an
				// unaffordable slot hides it again.
				this.buildButton.setVisible(canAffordUnit(town.getOwner(), town, this.unitIds[index]));
			}
		}
	}
	
	@Override
	public void draw(GL10 surface) {
		// Resets the model-view matrix and moves to depth -5.99 before the widgets draw. Alpha
		// blending is turned on so partly transparent widget pixels mix with what is already
		// drawn.
		surface.glMatrixMode(GL10.GL_MODELVIEW);
		surface.glLoadIdentity();
		surface.glTranslatef(0.0f, 0.0f, -6.0f + 0.01f);
		surface.glEnable(GL10.GL_BLEND);
		surface.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.draw(surface);
	}
	
	public void setTown(TargetInfo town) {
		this.town = town;
	}
	
}
