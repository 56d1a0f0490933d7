/*
 * Shows a full-screen overlay for one town or village of the current player in one of two modes.
 * Mode 1 shows the place's population title and, for a ranked town, its stored score as gold, its
 * per-turn value and a build button. Mode 2 picks a unit list by matching the town's title string,
 * lays out up to eight slots and creates the chosen unit through GameEngine. One shared instance
 * is reused: getInstance resets town and mode, onAttach builds all widgets, and previous, next,
 * build and cancel rebuild them. Whether a unit is affordable is measured against the town's own
 * score.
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
import com.evranex.b.StandardRulesGame;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.evranex.game.faction.Faction;
import com.evranex.view.MapScreen;
import com.evranex.ui.widget.ImageButton;
import com.evranex.ui.widget.ImageButtonListener;
import com.ww2strategy.wg1939_free.R;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class VillageMenu extends Overlay
implements ButtonListener, ImageButtonListener {

	/**
	 * Shared instance returned by getInstance. Its fields survive between openings, including
	 * unitIds.
	 */
	private static VillageMenu instance = null;
	
	private Button2 closeButton;
	private Button2 prevButton;
	private Button2 nextButton;
	private Button2 cancelButton;
	private Button2 buildButton;
	private TextElement statusLabel;
	private int mode;
	
	/**
	 * Status line position in mode 2. With the 0.03 gap, column c starts at 0.04 + c*0.18, so
	 * column 3 starts at 0.58.
	 */
	private float labelX = 0.05f;
	private float labelY = 0.05f;
	private float unitSpacing = 0.03f;

	/**
	 * Slot frames and slot images share indexes. Only the first unitCount entries belong to the
	 * current layout.
	 */
	private Button2[] unitButtons = new Button2[8];
	private int unitCount = 0;
	private ImageButton[] unitPanels = new ImageButton[8];
	/**
	 * Holds the chosen unit's id, or -1 before a pick. The build button needs this set before it
	 * creates anything in mode 2.
	 */
	private int selectedUnit = -1;

	private TargetInfo town;
	
	private VillageMenu(TargetInfo town) {
		super(defaultScaleX, defaultScaleX);
		this.town = town;
		this.setMode(1);
	}
	
	/**
	 * Creates the instance once. Later calls retarget it and return it to mode 1, and the widgets
	 * follow on the next onAttach.
	 */
	public static VillageMenu getInstance(TargetInfo town) {
		if (VillageMenu.instance == null) {
			VillageMenu.instance = new VillageMenu(town);
		}
		else {
			VillageMenu.instance.setTown(town);
			VillageMenu.instance.setMode(1);
		}
		return VillageMenu.instance;
	}
	
	/**
	 * Starts empty and keeps its last list across rebuilds. rebuildControls replaces it only when
	 * the title matches an assigning branch.
	 */
	private int[] unitIds = new int[0];
	
	/**
	 * A unit is affordable when the town's score reaches its price. For example, a score of 120
	 * buys a unit priced 120 but not one priced 121.
	 */
	private boolean canAffordUnit(Faction currentPlayer, TargetInfo selectedTown, int unitType) {
		
		return selectedTown.getScore() >= Unit.getPrice(unitType);
	}
	
	/**
	 * Clears all widgets and rebuilds the header plus the widgets for the current mode. It must
	 * run again after any change of town or mode.
	 */
	private void rebuildControls() {
		this.clear();
		this.addWidget(new Panel(0.01f, 0.015f, 0.98f, 0.97f));
		GameEngine2 engine = GameEngine2.getInstance();
		
		// Unranked places are titled with the generic village text instead of their own name.
		String townName = town.getRank() > 0 ? town.getName() : engine.getStatusText(R.string.village);
		
		this.addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$999" + townName));
		
		this.prevButton = new Button2(0.04f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_previous), engine.getStatusText(R.string.button_previous_short));
		this.prevButton.setListener(this);
		this.addWidget(this.prevButton);
		
		this.nextButton = new Button2(0.76f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_next), engine.getStatusText(R.string.button_next_short));
		this.nextButton.setListener(this);
		this.addWidget(this.nextButton);
		
		// Previous and next are hidden when the player holds fewer than two towns.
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
			// Ranked towns use the town population label and unranked ones the village label. Both
			// show getTitle as the value.
			int titleId = this.town.getRank() > 0 ? R.string.town_population : R.string.village_population;
			this.addWidget(new TextLabel(0.15f, 0.62f, 0.7f, TextElement.DEFAULT_SCALE, "$666" + engine.getStatusText(titleId) + ": $999" + town.getTitle()));
			
			// Only ranked towns show gold and a build button. Other places get only a notice, so
			// mode 2 cannot be reached from their screen.
			if (this.town.getRank() > 0) {
				int gold = this.town.getScore();
				this.addWidget(new TextLabel(0.15f, 0.5f, 0.7f, TextElement.DEFAULT_SCALE, "$595" + PrestigeText.format(gold) + "$666 " + engine.getStatusText(R.string.gold_available)));
			
				int attackValue = this.town.getAttackValue();
				this.addWidget(new TextLabel(0.15f, 0.42f, 0.7f, TextElement.DEFAULT_SCALE, "$595+" + PrestigeText.format(attackValue) + "$666 " + engine.getStatusText(R.string.gold_per_turn)));
				
				this.buildButton = new Button2(0.34f, 0.05f, 0.32f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_build_unit));
				this.buildButton.setListener(this);
				this.addWidget(this.buildButton);
			} else {
				this.addWidget(new TextLabel(0.15f, 0.5f, 0.7f, TextElement.DEFAULT_SCALE, "$666" + engine.getStatusText(R.string.no_gold_income)));

			}
			break;
		case (2):
			// The list is chosen by exact, case-sensitive title match. A title that matches no
			// assigning branch leaves unitIds unchanged; on a fresh instance that is the empty
			// array, which lays out no slots.
			if (town.getTitle().equals("Roman")) {
				unitIds = StandardRulesGame.FIRST_UNIT_TYPES;				
			} else if (town.getTitle().equals("Roman and Etruscan")) {
				unitIds = StandardRulesGame.SECOND_UNIT_TYPES;
			} else if (town.getTitle().equals("Roman and other Italic")) {
				unitIds = StandardRulesGame.THIRD_UNIT_TYPES;
			} else if (town.getTitle().equals("Etruscan")) {
				unitIds = StandardRulesGame.FOURTH_UNIT_TYPES;
			} else if (town.getTitle().equals("Celtic")) {
				// no unit list is assigned for Celtic towns
			} else if (town.getTitle().equals("Celtic")) {
			} else if (town.getTitle().equals("Roman and Celtic")) {
				unitIds = StandardRulesGame.FIFTH_UNIT_TYPES;			
			} else if (town.getTitle().equals("Italic")) {
				unitIds = StandardRulesGame.SIXTH_UNIT_TYPES;			
			} else if (town.getTitle().equals("Greek")) {
				unitIds = StandardRulesGame.SEVENTH_UNIT_TYPES;
			} else if (town.getTitle().equals("Carthaginian")) {
				unitIds = StandardRulesGame.EIGHTH_UNIT_TYPES;
			} else if (town.getTitle().equals("Iberian")) {
				unitIds = StandardRulesGame.NINTH_UNIT_TYPES;
			}	
			unitCount = unitIds.length;
			
			float firstRowY = 0.5f - 0.02f;
			// Slot height is 0.15 scaled by the aspect ratio; a ratio of 1.2 gives 0.18.
			float unitHeight1 = 0.15f*viewport.getAspectRatio();
			
			
			// The top row holds slots 0 to 3, and a list shorter than four leaves the remaining
			// places empty.
			for (int index = 0; index < 4; index++) {
				if (index < unitCount) {
					float unitX1 = 0.04f + (float)index*0.15f + this.unitSpacing*index;
					this.unitButtons[index] = new Button2(unitX1, firstRowY + 0.02f, 0.15f, unitHeight1, "");				
					this.addWidget(this.unitButtons[index]);
					// The slot icon comes from MapScreen.iconIdFor for the unit id.
					int iconId = MapScreen.iconIdFor(unitIds[index]);
					this.unitPanels[index] = new ImageButton(unitX1, firstRowY, 0.15f, unitHeight1, iconId);
					this.unitPanels[index].setListener(this);
					this.addWidget(this.unitPanels[index]);
					// When the town's score is below the price, the frame is hidden and a disabled
					// image is added at the same place.
					if (!canAffordUnit(town.getOwner(), town, unitIds[index])) {
						ImageButton imageButton2 = new ImageButton(unitX1, firstRowY, 0.15f, unitHeight1, 198);
						imageButton2.setEnabled(false);
						this.unitButtons[index].setVisible(false);
						this.addWidget(imageButton2);
					}
				}
			}
			
			// The second row holds slots 4 to 7. With a height of 0.18 it sits at 0.48 - (0.05 +
			// 0.18) = 0.25.
			for (int index = 4; index < 8; index++) {
				if (index < unitCount) {
					float unitX2 = 0.04f + (float)(index - 4)*0.15f + this.unitSpacing*(index-4);
					float secondRowY = firstRowY - (0.05f + unitHeight1);
					this.unitButtons[index] = new Button2(unitX2, secondRowY + 0.02f, 0.15f, unitHeight1, "");				
					this.addWidget(this.unitButtons[index]);
					int iconId = MapScreen.iconIdFor(unitIds[index]);
					this.unitPanels[index] = new ImageButton(unitX2, secondRowY, 0.15f, unitHeight1, iconId);
					this.unitPanels[index].setListener(this);
					this.addWidget(this.unitPanels[index]);
					if (!canAffordUnit(town.getOwner(), town, unitIds[index])) {
						ImageButton imageButton2 = new ImageButton(unitX2, firstRowY - (0.05f + unitHeight1), 0.15f, unitHeight1, 198);
						imageButton2.setEnabled(false);
						this.unitButtons[index].setVisible(false);
						this.addWidget(imageButton2);
					}
				}
			}					
			
			// Hidden until onActivated finds the picked unit affordable.
			this.buildButton = new Button2(0.76f, 0.55f, 0.20f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_build));
			this.buildButton.setListener(this);
			this.buildButton.setVisible(false);
			this.addWidget(this.buildButton);
			
			this.cancelButton = new Button2(0.76f, 0.30f, 0.20f, Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_cancel));
			this.cancelButton.setListener(this);
			this.addWidget(this.cancelButton);
			
			// A 0.25-wide label that onActivated overwrites with the picked unit's name and cost.
			this.statusLabel = new TextLabel(this.labelX, this.labelY, 0.25f, TextElement.DEFAULT_SCALE, engine.getStatusText(R.string.select_unit));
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
		// rebuildControls uses viewport for the tile selection and the aspect ratio, so it runs
		// after the base class attach.
		super.onAttach(surface);
		this.rebuildControls();
	}
	
	@Override
	public void onButtonClick(Button2 button) {
		GameEngine2 engine = GameEngine2.getInstance();
		if (button == this.closeButton) {
			engine.setPhase(1);
			
		} else if (button == this.prevButton) {
			// Steps back through the owner's towns, wrapping from index 0 to the last. A town that
			// is not in the list leaves everything unchanged.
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
			// Steps forward and wraps from the last town to index 0.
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
			// Mode 1 switches to the unit grid with no pick. Mode 2 creates the picked unit at
			// this town once one is chosen.
			if (this.mode == 1) {
				this.selectedUnit = -1;
				this.mode = 2;
				this.rebuildControls();
			} else if (this.mode == 2 && this.selectedUnit > -1) {
				GameEngine engine0 = GameEngine.getInstance();
					 
				Unit newUnit = engine0.createUnit(this.town, this.selectedUnit);				
				// On null the menu stays in mode 2. Otherwise the new unit's tile is selected and
				// the phase is set to 1.
				if (newUnit != null) {
					engine0.selectTile(newUnit.getX(), newUnit.getY());
					engine.setPhase(1);				
				}
			}
		} else if (button == this.cancelButton) {
			// Returns from the unit grid to the town screen; in mode 1 the click is ignored.
			if (this.mode == 2) {
				this.mode = 1;
				this.rebuildControls();
			}
		} else {
			// Remaining buttons are matched to slot frames, and a match is handled as activating
			// that slot's image.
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
				// The line joins the base name with the key of a unit made by createUnitOfType
				// with a null second argument, then the formatted price.
				this.statusLabel.setText("$999" + Unit.getBaseName(this.unitIds[index]) + " " + Unit.getUnitKey(StandardRulesGame.createUnitOfType(this.unitIds[index], null)) + "$666 (" + engine.getStatusText(R.string.cost) + ": " + PrestigeText.format(Unit.getPrice(this.unitIds[index])) + "$666)");
				this.buildButton.setVisible(canAffordUnit(town.getOwner(), town, this.unitIds[index]));
			}
		}
	}
	
	@Override
	public void draw(GL10 surface) {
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
