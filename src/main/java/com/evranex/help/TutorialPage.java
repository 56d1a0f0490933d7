/*
 * Presents a 24-page tutorial in an overlay: pages 1 to 9 show a heading and scrolling help text,
 * pages 10 to 18 describe infantry units and pages 19 to 24 describe mounted units. showPage
 * clears the widgets and rebuilds them for one page number, choosing content with a switch and
 * then always adding Previous, Next and Close buttons. onAttach re-renders the stored page, so the
 * shared instance from getInstance keeps its place between openings. Unit pages read three
 * parallel arrays per category by position and ask Unit and StandardRulesGame for each unit's name
 * and stats text.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.engine.graphics.widget.TextLabel;
import com.evranex.b.GameEngine2;
import com.evranex.b.StandardRulesGame;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;
import com.evranex.ui.widget.ImageButton;
import com.evranex.ui.widget.ScrollPanel;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay-based tutorial equivalent for viewing help pages.
 */
public class TutorialPage extends Overlay implements ButtonListener {
	
	/**
	 * Read as mountedUnitDescriptions[i-19] for pages 19 to 24. Position k must describe the same
	 * unit as mountedIconIds[k] and mountedUnitIndices[k], so all three arrays must stay six long
	 * and in the same order.
	 */
	private static final String mountedUnitDescriptions[] = {
		
		"$666Horseman is an extremely fast and moderately powerful attack unit, " +
		"lacking seriously in defense.",
	
		"$666Extremely fast and moderately powerful attack unit, with better defense " +
		"than an ordinary horseman.",
		
		"$666A supreme horseman unit, the Praetorian Cavalry has no match on the " +
		"battlefield.",
		
		"$666Fast attack unit, lacking seriously in defense.",
		
		"$666A stronger chariot unit than the ordinary chariot, but slightly slower.",
		
		"$666These fierce monsters cause terrible destruction in their opponents. " +
		"Their only weakness is that they are vulnerable to being outflanked; units " +
		"attacking War Elephants get double outflanking bonuses against them."
	};
	
	/**
	 * Read with index i-10 for pages 10 to 18. Each position lines up with infantryIconIds and
	 * infantryUnitIndices, so all three arrays must keep nine entries in one order.
	 */
	private static final String infantryUnitDescriptions[] = {
		
		"$666A quickly moving but weakly equipped unit of warriors.",
		"$666An improved bowman unit, able to shoot arrows farther (up to 2 hex distance).",
		"$666Defensive unit that is well suited to guard towns.",
		"$666Well disciplined army unit, with lighter equipment than $999Legion$666.",
		"$666A moderately powerful offensive unit, the base of many armies.",
		"$666A well balanced infantry unit that defends excellently. Among the slowest of units.",
		"$666The ruler of the ancient battlefield. Marches slowly.",
		"$666Praetorian Guards are the best of legionnaires.",
		"$666The artillery of the ancient wars, kills effectively and has a long reach. "+
		"However, it cannot be moved very quickly."
	};
	
	/**
	 * Icon indices passed directly to ImageButton on each mounted page, aligned by position with
	 * the descriptions.
	 */
	private static final int mountedIconIds[] = {
		110, 107, 111, 103, 109, 113
	};
	
	/**
	 * Icon indices for the infantry pages, aligned by position with the descriptions.
	 */
	private static final int infantryIconIds[] = {
		105, 114, 104, 101, 112, 108, 102, 106, 115
	};
	
	/**
	 * Unit type numbers handed to Unit.getBaseName and StandardRulesGame.createUnitOfType; for
	 * example, page 19 reads position 0 and uses type 9.
	 */
	private static final int mountedUnitIndices[] = {
		9, 6, 10, 2, 8, 12
	};
	
	/**
	 * Infantry unit type numbers; page 10 reads position 0 and uses type 4.
	 */
	private static final int infantryUnitIndices[] = {
		4, 13, 3, 0, 11, 7, 1, 5, 14
	};
	
	private static String republicIntro =
			"You, the player, play as the Roman Republic against its " +
			"varying opponents spanning several centuries. Starting with " +
			"small wars with neighbouring towns, you bit by bit conquer whole " +
			"Italian peninsula under one rule.\r" +
			"\rThe game is divided into several scenarios. A scenario must be " +
			"completed successfully before the next scenario becomes available " +
			"for playing. For each scenario, a certain victory condition is " +
			"given. When that condition has been met, the scenario is completed. " +
			"However, in some scenarios there are also given situations when you " +
			"can lose the game instantly (for example, if Rome falls to enemy control).\r" +
			"\rThe victory conditions are checked for completion in the " +
			"beginning of each turn. If you conquered a town that is your " +
			"victory condition, but enemy still succeeds in re-taking it " +
			"immediately on the next enemy turn, you haven't won yet. You need " +
			"to be able to hold those targets for at least that one turn!";
	
	/**
	 * Body text of page 1.
	 */
	private static String britanniaIntro =
			"You, the player, take the role of Romans, who have just landed their " +
			"legions on the southeastern coast of Britannia. The island is full of native " +
			"tribes who are up in arms due to the Roman arrival ...\r" +
			"\rThe game is divided into several scenarios. A scenario must be " +
			"completed successfully before the next scenario becomes available " +
			"for playing. For each scenario, a certain victory condition is " +
			"given. When that condition has been met, the scenario is completed. " +
			"In some scenarios there are also given situations when you " +
			"can lose the game instantly.\r" +
			"\rThe victory conditions are checked for completion in the " +
			"beginning of each turn. If you conquered a town that is your " +
			"victory condition, but enemy still succeeds in re-taking it " +
			"immediately on the next enemy turn, you haven't won yet. You need " +
			"to be able to hold those targets for at least that one turn!";
	
	/**
	 * Body text of page 2.
	 */
	private static String interfaceHelp =
			"$999Moving around the map$666\r" +
			"\r" +
			"The game map is panned by touching the map and moving finger to any " +
			"direction to scroll. Map can be also panned quickly by doing a flick " +
			"gesture (touch on map, and \"throw\" it in the desired direction)." +
			"By tapping on any hex the screen is centered around that hex.\r" +
			"\r" +
			"$999Zooming in and out$666\r" +
			"\r" +
			"The game map can be zoomed in for closer look, as well zoomed out for " +
			"an overview by two ways: either by using a two fingers gesture to pinch " +
			"or expand the map, or by tapping on the zoom in / zoom out icons on the " +
			"left side of the screen.";
	
	/**
	 * Body text of page 3. The stats example is built once, when the class initialises, from
	 * Unit.buildKey(8, 4, 4), so it follows whatever format that method produces.
	 */
	private static String movingUnitsHelp =
			"$999Moving units$666\r" +
			"\r" +
			"Each unit has an attack strength, defense strength and movement " +
			"points. Those are expressed as e.g. "+Unit.buildKey(8, 4, 4)+", " +
			"where the numbers are attack, defense and movement respectively.\r" +
			"\r" +
			"Different terrain types require a different amount of movement points " +
			"to move to. A unit may only move if there is enough movement points " +
			"left to do that. An exception to this is, if the unit has full movement " +
			"points, and is attempting to move to a neighbouring hex -- this is " +
			"always allowed regardless of the amount of movement points.\r" +
			"\r" +
			"Units are moved by tapping the unit to move, and the tapping the " +
			"destination hex. The game indicates allowed targets by highlighting them " +
			"and dimming out any other hexes. Tapping the unit again de-selects it " +
			"and cancels the move. The remaining movement points of a unit are " +
			"indicated by a coloured number on the left corner of the unit image.\r" +
			"\r" +
			"A unit that moves to a hex with one or more enemies in the adjacent " +
			"hexes, is not allowed to move further on same turn, unless the adjacent " +
			"enemies are killed. However, on the beginning of the next turn the unit " +
			"is again able to move without restrictions.\r" +
			"\r" +
			"On the left side of the screen there is an arrow-icon, tapping it will " +
			"cycle to the next unit that still has movement points left.\r" +
			"\r" +
			"$999Terrain movement costs$666\r" +
			"\r" +
			"The different terrain types have the following movement point costs:\r" +
			"\r" +
			"Plains: $5952 $666points\r" +
			"Forest: $5954 $666points\r" +
			"Hills: $5954 $666points\r" +
			"Mountain: $59510 $666points\r" +
			"River: $5958 $666points\r" +
			"Road: $5951 $666point\r" +
			"Town: $5951 $666point\r" +
			"Desert: $5952 $666points";
	
	/**
	 * Body text of page 4.
	 */
	private static String attackingHelp =
			"$999Attacking enemies$666\r" +
			"\r" +
			"Attacking enemies is done by tapping a unit that is " +
			"next to an enemy unit, and then tapping on the enemy unit you " +
			"want to attack. All units can make an ordinary attack against and " +
			"enemy. Units with 4 or more remaining movement points can also try " +
			"to skirmish the enemy: If skirmishing is successful, the enemy unit " +
			"is unable to move or attack on the next turn. This is especially " +
			"useful against units which have high attack value (dangerous when they " +
			"attack) but low defense value (easily skirmished).";
	
	/**
	 * Body text of page 5.
	 */
	private static String oddsHelp = 
			"$999Odds of winning$666\r" +
			"\r" +
			"The actual battle results are determined by pitting " +
			"the attack value of the attacker against the defense value of the defender, " +
			"modified with any possible bonuses (see below). The game never cheats in " +
			"these rolls, regardless of the difficulty level of a scenario (BUT NOTE: On some " +
			"devices with faulty random number generators the battle rolls might sometimes be " +
			"favoring one side or another; this is usually noticed as a sequence of multiple " +
			"fights going incredibly against odds; if this happens and you'd like to see this " +
			"problem fixed, please mail us your device model and Android version number, thanks!!)." +
			"\r" +
			"\r" +
			"$999Example: $666Attacker with attack value of 4 against a defender with defense " +
			"value of 2 has about 67% chance of winning the battle.\r" +
			"\r" +
			"$999Attack bonuses: Outflanking$666\r" +
			"\r" +
			"If you have outflanked an enemy (meaning that you have units surrounding an " +
			"enemy unit on two or more sides), you get outflanking bonuses when attacking. " +
			"The more you have your enemy surrounded, the better the outflanking bonuses " +
			"are. Defender never gets outflanking bonuses, regardless of how many own units " +
			"are in vicinity.\r" +
			"\r" +
			"$999Example: $666Attacker with three additional units outflanking the enemy has " +
			"a $595+100% $666attack bonus. If the attacker has the base attack value of 4 like " +
			"in previous example, it is thus increased to 8. Against a defender with defense " +
			"value of 2 this unit has now about 80% chance of winning the battle instead of 67%, " +
			"thanks to the outflankers.\r" +
			"\r" +
			"There are two special cases:\r" +
			"- Attacks against units that defend towns have the outflanking bonus $999halved$666\r" +
			"- Attacks against war elephants have the outflanking bonus $999doubled$666\r" +
			"\r" +
			"Outflanking bonuses are:\r" +
			"Surrounded on 2 sides: $595+10% $666bonus\r" +
			"Surrounded on 3 sides: $595+50% $666bonus\r" +
			"Surrounded on 4 sides: $595+100% $666bonus\r" +
			"Surrounded on 5 sides: $595+200% $666bonus\r" +
			"Surrounded on 6 sides: $595+400% $666bonus\r" +
			"\r" +
			"$999Overrunning$666\r" +
			"\r" +
			"If a mounted unit (various horse units, chariots, as well as war " +
			"elephants) kills an enemy unit and had 3 or more movement points left " +
			"before making the first attack, it will get a second chance to move " +
			"and attack.";
	
	/**
	 * Body text of page 6.
	 */
	private static String defendingHelp =
			"$999Defense bonuses: Terrain defense$666\r" +
			"\r" +
			"Different terrain types provide different defense bonuses; higher ground " +
			"is generally better. A unit that is crossing a river, gets a negative defense " +
			"modifier, so caution must be taken while crossing. The terrain defense " +
			"bonuses and penalties are:\r\r" +
			"Forest $595+50% $666 defense bonus\r" +
			"Hills $595+100% $666 defense bonus\r" +
			"Mountain $595+150% $666 defense bonus\r" +
			"River $955-30% $666 defense penalty\r" +
			"\r" +
			"$999Defense bonuses: Town defense$666\r" +
			"\r" +
			"Infantry units defending a town get a $595+50%$666 town defense bonus. " +
			"Mounted units do not get this bonus.";
	
	/**
	 * Body text of page 7.
	 */
	private static String woundedHelp =
			"$999Healing wounded units$666\r" +
			"\r" +
			"A unit that starts its turn at a town, and didn't fight on " +
			"previous turn, is healed for one health point. Being under attack " +
			"also counts as fighting, so if an enemy unit attacks your wounded " +
			"unit that is resting in a town, your unit will not be healed, " +
			"even if you don't attack yourself.";
	
	/**
	 * Body text of page 8.
	 */
	private static String turnHelp =
			"$999Completing a turn$666\r" +
			"\r" +
			"When you have made all your moves for the turn, tap the checkmark-icon " +
			"at the left side of the screen.";
	
	/**
	 * Body text of page 9.
	 */
	private static String settingsHelp =
			"$999Settings and saving$666\r" +
			"\r" +
			"For accessing game main menu and settings, tap the fifth icon " +
			"from the top left. Game is automatically saved whenever you " +
			"access main menu, end your turn or switch away from the application " +
			"by pressing back-button, so there is no need to save the game manually.";
	
	/**
	 * Created by getInstance on first use and then reused, which is how the current page survives
	 * between openings.
	 */
	private static TutorialPage instance = null;
	
	private Button2 previousButton;
	private Button2 nextButton;
	private Button2 closeButton;
	
	/**
	 * Current page, counted from 1; it is kept between showings.
	 */
	private int pageIndex = 1;
	/**
	 * Must equal the highest page handled in showPage. A larger value would add pages with only
	 * the panel and buttons; a smaller one would make the last pages unreachable through the
	 * wrapping navigation.
	 */
	private int pageCount = 24;
	
	/**
	 * Constructs a new tutorial page overlay.
	 */
	public TutorialPage() {
		
		super(defaultScaleX, defaultScaleX);
	}
	
	/**
	 * Displays a specified page of the tutorial.
	 */
	private void showPage(int i) {
		
		// Stored first, so button handling steps from this page even when the number matches no
		// case in the switch.
		this.pageIndex = i;
		
		// Each call starts from an empty overlay; without clearing, every navigation would stack
		// another page's widgets on top of the old ones.
		clearWidgets();
		
		addWidget(new Panel(0.01f, 0.015f, 0.98f, 0.97f));
		
		// Icon sizes follow the viewport aspect ratio. With ratio 1.6, iw = 0.32 and ix = (1 -
		// 0.32) / 2 - 0.04 = 0.30, which centres the icon and then shifts it by 0.04.
		float iw = 0.2f*viewport.getAspectRatio(); // icon height
		float ix = (1.0f-iw)/2.0f-0.04f; // icon Y
		
		// Page numbers outside 1 to 24 match no case, leaving only the panel and buttons.
		switch(i) {
		
			case 1: {
				
				// Text pages share one layout: a title label near the top and a ScrollPanel across
				// most of the width holding the long help string.
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9991. Introduction"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, britanniaIntro, viewport, "$666"));
				break;
			}
			
			case 2: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9992. User Interface"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, interfaceHelp, viewport, "$666"));
				break;
			}
			
			case 3: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9993. Moving units"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, movingUnitsHelp, viewport, "$666"));
				break;
			}
			
			case 4: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9994. Attacking (1/2)"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, attackingHelp, viewport, "$666"));
				break;
			}
			
			case 5: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9995. Attacking (2/2)"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, oddsHelp, viewport, "$666"));
				break;
			}
			
			case 6: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9996. Defending"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, defendingHelp, viewport, "$666"));
				break;
			}
			
			case 7: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9997. Wounded units"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, woundedHelp, viewport, "$666"));
				break;
			}
			
			case 8: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9998. Turn completion"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, turnHelp, viewport, "$666"));
				break;
			}
			
			case 9: {
				
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$9999. Settings/Saving"));
				addWidget(new ScrollPanel(0.04f, 0.25f, 0.92f, 0.5f, settingsHelp, viewport, "$666"));
				break;
			}
			
			case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: {
				
				// Icon 1 is added at the same rectangle as the unit's own icon, before it.
				addWidget(new ImageButton(0.05f, ix, 0.2f, iw, 1));
				// The page number minus 10 gives the array position: page 13 reads position 3,
				// unit type 0 and icon 101, and is titled "Infantry units 4/9".
				int unitType = infantryUnitIndices[i-10];
				// The header joins the unit's base name with the key of a unit newly created for
				// this type, with null as the second argument, followed by two carriage returns
				// before the description. A new unit is created every time the page is shown.
				String text = Unit.getBaseName(unitType) + " " + Unit.getUnitKey(StandardRulesGame.createUnitOfType(unitType, null)) + "\r\r";
				addWidget(new ImageButton(0.05f, ix, 0.2f, iw, infantryIconIds[i-10]));
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$999Infantry units "+(i-10+1)+"/9"));
				// The ScrollPanel starts at x 0.3, so it sits to the right of the icon column.
				addWidget(new ScrollPanel(0.3f, 0.25f, 0.65f, 0.5f, text+infantryUnitDescriptions[i-10], viewport, "$666"));
				break;
			}
			
			case 19: case 20: case 21: case 22: case 23: case 24: {
				
				addWidget(new ImageButton(0.05f, ix, 0.2f, iw, 1));
				// The page number minus 19 gives the position: page 21 reads position 2, unit type
				// 10 and icon 111, and is titled "Mounted units 3/6".
				int unitType = mountedUnitIndices[i-19];
				String text = Unit.getBaseName(unitType) + " " + Unit.getUnitKey(StandardRulesGame.createUnitOfType(unitType, null)) + "\r\r";
				addWidget(new ImageButton(0.05f, ix, 0.2f, iw, mountedIconIds[i-19]));
				addWidget(new TextLabel(0.25f, 0.8f, 0.5f, TextElement.DEFAULT_SCALE, "$999Mounted units "+(i-19+1)+"/6"));
				addWidget(new ScrollPanel(0.3f, 0.25f, 0.65f, 0.5f, text+mountedUnitDescriptions[i-19], viewport, "$666"));
				break;
			}
		}
		
		// Buttons are rebuilt with the page, and the fields are reassigned so that onButtonClick
		// compares against the current objects.
		previousButton = new Button2(0.04f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, "Previous", "Prev");
		previousButton.setListener(this);
		addWidget(previousButton);
		
		nextButton = new Button2(0.76f, 0.8f, 0.2f, Button2.DEFAULT_HEIGHT, "Next");
		nextButton.setListener(this);
		addWidget(nextButton);
		
		// button for closing the dialog
		closeButton = new Button2(0.35f, 0.05f, 0.3f, Button2.DEFAULT_HEIGHT, "Close");
		closeButton.setListener(this);
		addWidget(closeButton);
	}
	
	/**
	 * Returns the singleton instance of this dialog.
	 */
	public static TutorialPage getInstance() {
		
		if(instance == null) {
			instance = new TutorialPage();
		}
		
		return instance;
	}
	
	/**
	 * On attaching to a viewport, show the current page.
	 */
	@Override
	public void onAttach(Viewport viewport) {
	
		// The stored page is rebuilt at every attach, so sizes derived from the aspect ratio
		// follow the current viewport.
		super.onAttach(viewport);
		
		showPage(this.pageIndex);
	}

	@Override
	public void onButtonClick(Button2 button) {
		
		GameEngine2 engine = GameEngine2.getInstance();
		
		// Close only sets engine phase 1 and leaves pageIndex unchanged, so reopening the shared
		// instance resumes at the same page.
		if(button == closeButton) {
			
			engine.setPhase(1);
			
		} else if(button == previousButton) {
		
			// Navigation wraps: Previous on page 1 jumps to 24, and Next on page 24 returns to 1.
			if(this.pageIndex > 1) {
				showPage(this.pageIndex-1);
			} else {
				showPage(this.pageCount);
			}
			
		} else if(button == nextButton) {
			
			if(this.pageIndex < this.pageCount) {
				showPage(this.pageIndex+1);
			} else {
				showPage(1);
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
	
		// Resets the modelview matrix, places drawing at z = -6 + 0.01 = -5.99 and enables
		// source-alpha blending before the superclass draws the widgets.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.0f, 0.0f, -6.0f+0.01f);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		super.draw(gl);
	}
}
