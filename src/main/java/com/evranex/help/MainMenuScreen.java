/*
 * Shows the game's start menus as one overlay whose content depends on a page number: buildPage
 * clears the overlay and rebuilds the widgets for currentPage, and each navigation step sets
 * currentPage and calls buildPage again. Taps arrive through clickAt, which either switches pages
 * itself or hands them to the widgets, and the widgets report back through onButtonClick and
 * onActivated. The selections made along the way (campaign, mission, difficulty, multiplayer) stay
 * in fields and are passed together to loadMapAsync when the game starts. Each frame, draw blinks
 * the splash label, paints an aspect-corrected background quad and then draws the widgets over it
 * with alpha blending.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextBlock;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.engine.graphics.widget.TextLabel;
import com.evranex.android.AndroidController;
import com.evranex.android.BaseRenderer;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.store.StoreLinker;
import com.evranex.ui.widget.ImageButton;
import com.evranex.ui.widget.ImageButtonListener;
import com.evranex.ui.widget.ScrollPanel;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class represents the main menu screens of the game.
 */
public class MainMenuScreen extends Overlay implements ButtonListener, ImageButtonListener {

	/** For scaling */
	private static float designWidth = 1024f;
	/**
	 * With designWidth this gives the background ratio of 1024/600, about 1.707, which
	 * drawBackground compares against the viewport's aspect ratio to decide where the black bands
	 * go.
	 */
	private static float designHeight = 600f;
	
	/** Page displayed when entering the screen */
	private static int defaultPage = 1;
	
	/** Pointer to singleton instance of the main menu screen */
	private static MainMenuScreen instance = null;
	
	/** Buttons */
	private Button2 settingsButton, aboutButton, fileMenuButton, blogButton, facebookButton, twitterButton, closeButton, backButton, startGameButton;
	/**
	 * These hold the widgets built by the latest buildPage, and onButtonClick tells buttons apart
	 * by comparing references against them, so each is reassigned whenever its page is rebuilt.
	 */
	private Button2 newGameButton, continueGameButton, newMultiplayerButton, continueMultiplayerButton;
	/**
	 * Icons drawn over the share buttons; a click on either the icon or its button ends in
	 * onActivated with the icon.
	 */
	private ImageButton facebookIcon, twitterIcon;
	
	/** Marketplace-specific linker */
	private StoreLinker updater;
	
	/** Panel to show the credits text on */
	private ScrollPanel creditsText;
	
	/** The page currently displayed */
	private int currentPage;
	
	/** Campaign and mission that we have selected */
	private int campaignIndex = 1, missionIndex = 1;
	
	/** Difficulty that we have selected */
	private int difficulty = 2;

	/** Multiplayer game, yes or no */
	private boolean multiplayer = false;
	
	/** For activating a blinking label */
	private TextElement blinkingLabel = null;
	/**
	 * Time in milliseconds of the last visibility toggle; because it starts at 0, the first draw
	 * call toggles at once.
	 */
	private long lastBlinkTime = 0;
	
	/**
	 * Constructor
	 */
	private MainMenuScreen() {
		super(defaultScaleX, defaultScaleX);
	}
	
	/** Set selected difficulty, and update the difficulty buttons */
	private void setDifficulty (int difficulty) {
		// Difficulty is 1-based (1 easy, 2 normal, 3 hard, following the order of the labels built
		// on page 7), so button i is selected when difficulty - 1 equals i; for example,
		// difficulty 3 selects only difficultyButtons[2]. The array is filled by page 7, and only
		// page-7 clicks reach this method.
		this.difficulty = difficulty;
		for (int i = 0; i < 3; ++i) {
			if (this.difficulty - 1 == i) {
				difficultyButtons[i].setSelected(true);
			} else {
				difficultyButtons[i].setSelected(false);
			}
			// Clearing the pressed state on all three leaves only the selection mark showing after
			// the tap that led here.
			difficultyButtons[i].setPressed(false);
		}
	}
	
	/** Text to display on the license screen */
	private final String licenseText = "\r\r$666With the following exceptions:\r\r"
		+ "The font is copyright (c) 2011, fontsmith (fontsmith@mail.example), with Reserved Font Names "
		+ "Modern Antiqua and ModernAntiqua. The Font Software is licensed under the SIL Open "
		+ "Font License, Version 1.1.The full license text is available together with a FAQ at: "
		+ "http://scripts.sil.org/OFL\r\r"
		+ "One of the pseudo-random number generators used in this application is "
		+ "(c) 2006-2010 M. Roe, and used in conformance with Apache License version 2.0. "
		+ "Full license text available at: \r"
		+ "www.apache.org/licenses/LICENSE-2.0\r\r"
		+ "Image of a TKS tankette: "
		+ "Source: http://www.wp.mil.pl Original name: P1010141_2.JPG (c) Polish Ministry of "
		+ "National Defence. May be used freely provided that the source is given.\r\r"
		+ "Rest of the graphics are either based on images in public domain, or self-made.";
	
	/**
	 * Draw the background of the menu screen
	 * @param gl
	 * @param viewport
	 */
	static void drawBackground(GL10 gl, Viewport viewport) {
		// Calculate scaling: screen ratio vs. background ratio
		float reductionFactorHeight = viewport.getAspectRatio() / (designWidth / designHeight);
		
		// Aspect ratio scaling
		float reductionFactorWidth;
		
		// Initialize translation to draw the background
		gl.glScalef(viewport.getWidth(), viewport.getHeight(), 1);
		// reductionFactorHeight compares the viewport's aspect ratio with the design ratio. Below
		// 1 (an aspect ratio of 1.333 gives 1.333 / 1.707 ≈ 0.78) the image keeps full width,
		// shrinks to 0.78 of the height and moves up by (1 - 0.78) / 2 ≈ 0.11. Above 1 (1.778
		// gives ≈ 1.041) the width shrinks to 1 / 1.041 ≈ 0.96 and the image moves right by 0.02.
		// These offsets are in viewport-sized units because of the glScalef just before.
		if (reductionFactorHeight < 1) {
			// Draw the background rescaled so that it fits the space (show black bands top and bottom)
			gl.glTranslatef(0, (1 - reductionFactorHeight) / 2, -6f + .01f);
			reductionFactorWidth = 1;
		} else if (reductionFactorHeight > 1) {
			// Draw the background rescaled so that it fits the space (show black bands left and right)
			// Calculate the width reduction factor (background ratio vs. screen ratio)
			reductionFactorWidth = 1 / reductionFactorHeight;
			
			// Make space for black bands on the sides
			gl.glTranslatef((1 - reductionFactorWidth) / 2, 0, -6f + .01f);
			// The factor that was above 1 is reset so that only the width shrinks.
			reductionFactorHeight = 1;
		} else {
			// Equal ratios need no bands. Every branch uses the same depth of -5.99, slightly
			// nearer than the -6 translation that draw applies before the widgets.
			gl.glTranslatef(0, 0, -6f + .01f);
			reductionFactorWidth = 1;
		}
		
		// Apply the reduction
		gl.glScalef(reductionFactorWidth, reductionFactorHeight, 1);
		
		// Package to draw with
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, BaseRenderer.quadVertices);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, BaseRenderer.textureIds[199]);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, BaseRenderer.quadTexCoords);
		
		// Draw
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * @return a reference to the singleton instance of the main menu screen
	 */
	public static MainMenuScreen getInstance() {
		// The instance is created on first call and reused afterwards, so the page and the
		// selections persist between visits to the menu.
		if (instance == null) {
			instance = new MainMenuScreen();
		}
		return instance;
	}
	
	/** Campaign buttons */
	private final Button2[] campaignStartButtons = new Button2[2];
	
	/** Mission buttons */
	private final Button2[] missionButtons = new Button2[8];
	
	/** Difficulty buttons */
	private final Button2[] difficultyButtons = new Button2[3];
	
	/**
	 * Build the appropriate page
	 */
	private void buildPage() {
		// The store linker is chosen again on every rebuild from the Android activity and the
		// free-version flag; page 2's store button takes its title and label from it and opens it
		// on click.
		updater = StoreLinker.select(((AndroidController) GameEngine.getInstance().getController()).getActivity(), GameEngine2.getInstance().isFreeVersion());
		
		// Removing all existing elements first keeps the previous page's widgets from staying on
		// screen or receiving taps.
		clear();
		
		GameEngine2 game = GameEngine2.getInstance();
		// Every page except the splash is shifted by this offset; for example, an
		// Overlay.defaultScale of 0.8 gives -(1 - 0.8) / 4 = -0.05.
		float pageTopOffset = - (1 - Overlay.defaultScale) / 4f;
		// Pages: 1 splash, 2 main menu, 3 mission list, 4 about, 5 loading, 6 campaign choice, 7
		// mission preview; any other number leaves the overlay empty.
		switch (currentPage) {
		case 1:
			// Splash page - tap to start
			blinkingLabel = new TextLabel(.1f, .05f, .8f, .1f, "$970" + game.getString(R.string.tap_to_start));
			// Starts hidden. draw toggles it every 700 ms.
			blinkingLabel.setVisible(false);
			addElement(blinkingLabel, false);
			break;
		// Building the menu also sets defaultPage to 2, so a later onAttach reopens the menu
		// instead of the splash until clickAt resets it.
		case 2:
			// Normal menu
			defaultPage = 2;
			
			// Frame
			addElement(new Panel(.02f, .025f, .96f, .95f), 0, pageTopOffset);
			
			// Game setup
			newGameButton = new Button2(.05f, .77f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_new_game));
			newGameButton.setListener(this);
			addElement(newGameButton, 0, pageTopOffset);
			
			continueGameButton = new Button2(.51f, .77f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_continue_game));
			continueGameButton.setListener(this);
			// The continue buttons are disabled when there is no save, and onButtonClick checks
			// for the save again before loading.
			if (!game.hasSavedGame()) {
				continueGameButton.setEnabled(false);
			}
			addElement(continueGameButton, 0, pageTopOffset);
			
			newMultiplayerButton = new Button2(.05f, .59999996f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_new_multiplayer), game.getString(R.string.menu_new_multiplayer_short));
			newMultiplayerButton.setListener(this);
			addElement(newMultiplayerButton, 0, pageTopOffset);
			
			continueMultiplayerButton = new Button2(.51f, .59999996f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_continue_multiplayer), game.getString(R.string.menu_continue_multiplayer_short));
			continueMultiplayerButton.setListener(this);
			if (!game.hasMultiplayerSavedGame()) {
				continueMultiplayerButton.setEnabled(false);
			}
			addElement(continueMultiplayerButton, 0, pageTopOffset);
			
			// Other buttons
			settingsButton = new Button2(.05f, .42999998f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_settings));
			settingsButton.setListener(this);
			addElement(settingsButton, 0, pageTopOffset);
			
			aboutButton = new Button2(.51f, .42999998f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_about));
			aboutButton.setListener(this);
			addElement(aboutButton, 0, pageTopOffset);
			
			// The constant selector always takes the default branch, so the store button is always
			// built.
			switch (1) {
			case 4:
				fileMenuButton = null;
				break;
			default:
				fileMenuButton = new Button2(.05f, .26f, .44f, Button2.DEFAULT_HEIGHT, updater.getTitle(), updater.getButtonLabel());
				fileMenuButton.setListener(this);
				// The store button is shown selected only in the free version.
				fileMenuButton.setSelected(game.isFreeVersion());
				addElement(fileMenuButton, 0, pageTopOffset);
				break;
			}
			
			blogButton = new Button2(.51f, .26f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_read_our_blog));
			blogButton.setListener(this);
			addElement(blogButton, 0, pageTopOffset);
			
			facebookButton = new Button2(.05f, .089999974f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_share_on_facebook));
			facebookButton.setListener(this);
			addElement(facebookButton, 0, pageTopOffset);
			
			// The icon sits inside the left end of its button, inset by 15% of the button height
			// and 70% of it tall; its width is divided by the viewport's aspect ratio to make up
			// for the different horizontal unit.
			facebookIcon = new ImageButton(.05f + Button2.DEFAULT_HEIGHT * .15f, .089999974f + Button2.DEFAULT_HEIGHT * .15f, Button2.DEFAULT_HEIGHT * .7f / viewport.getAspectRatio(), Button2.DEFAULT_HEIGHT * .7f, 300);
			facebookIcon.setListener(this);
			addElement(facebookIcon, 0, pageTopOffset);
			
			twitterButton = new Button2(.51f, .089999974f, .44f, Button2.DEFAULT_HEIGHT, game.getString(R.string.menu_share_on_twitter));
			twitterButton.setListener(this);
			addElement(twitterButton, 0, pageTopOffset);
			
			twitterIcon = new ImageButton(.51f + Button2.DEFAULT_HEIGHT * .15f, .089999974f + Button2.DEFAULT_HEIGHT * .15f, Button2.DEFAULT_HEIGHT * .7f / viewport.getAspectRatio(), Button2.DEFAULT_HEIGHT * .7f, 301);
			twitterIcon.setListener(this);
			addElement(twitterIcon, 0, pageTopOffset);
			
			break;
		case 3:
			// Select mission
			addElement(new Panel(.02f, .025f, .96f, .95f), 0, pageTopOffset);
				// Missions after this index are locked
				int maxMission = GameEngine2.getInstance().getScoreFor(campaignIndex);
				int missionCount = game.getController().getScenarioCount(campaignIndex);
				// In the free version seven slots are shown even when fewer scenarios exist, so
				// the slots past the real count carry the full-game-only text.
				if (GameEngine2.getInstance().isFreeVersion()) {
					missionCount = 7;
				}
				// The eight slots form two columns of four; the left column uses y = .77 - .17i,
				// giving .77, .60, .43 and .26 for slots 0 to 3, the same rows as the main menu
				// buttons.
				for (int i = 0; i < 4; ++i) {
					if (i < missionCount) {
						missionButtons[i] = new Button2(.05f, .77f - .17f * i, .44f, Button2.DEFAULT_HEIGHT, (i + 1) + ". " + game.getController().getScenarioName(campaignIndex, i + 1));
						missionButtons[i].setListener(this);
						addElement(missionButtons[i], 0, pageTopOffset);
						
						// Slot i holds mission i + 1 and is locked when i exceeds this campaign's
						// score or lies beyond the real scenario count. For example, a score of 2
						// leaves missions 1 to 3 open and shows ??? from mission 4 onwards.
						if (i > maxMission || i >= game.getController().getScenarioCount(campaignIndex)) {
							String lockedText = "???", secondaryText = "???";
							// Beyond the real scenario count the lock comes from the free version
							// rather than progress, so the text says so instead of ???.
							if (i >= game.getController().getScenarioCount(campaignIndex)) {
								lockedText = game.getString(R.string.full_game_only_emphasized);
								secondaryText = game.getString(R.string.full_game_only);
							}
							missionButtons[i].setEnabled(false);
							missionButtons[i].setText((i + 1) + ". " + lockedText);
							missionButtons[i].setAltText((i + 1) + ". " + secondaryText);
						}
					}
				}
				for (int i = 4; i < 8; ++i) {
					if (i < missionCount) {
						// 1.45 - .17i puts slots 4 to 7 on the same rows as slots 0 to 3: slot 4
						// lands at .77 and slot 7 at .26.
						float yPos = .64f + .81f - .17f * i;
						missionButtons[i] = new Button2(.51f, yPos, .44f, Button2.DEFAULT_HEIGHT,  (i + 1) + ". " + game.getController().getScenarioName(campaignIndex, i + 1));
						missionButtons[i].setListener(this);
						addElement(missionButtons[i], 0, pageTopOffset);
						
						// Same locking rule as the left column.
						if (i > maxMission || i >= game.getController().getScenarioCount(campaignIndex)) {
							String lockedText = "???", secondaryText = "???";
							if (i >= game.getController().getScenarioCount(campaignIndex)) {
								lockedText = game.getString(R.string.full_game_only_emphasized);
								secondaryText = game.getString(R.string.full_game_only);
							}
							missionButtons[i].setEnabled(false);
							missionButtons[i].setText((i + 1) + ". " + lockedText);
							missionButtons[i].setAltText((i + 1) + ". " + secondaryText);
						}
					}
				}
			
			// Back from this page leads to the main menu, and back from page 7 returns here (see
			// onButtonClick).
			backButton = new Button2(.67f, .070f, .28f, Button2.DEFAULT_HEIGHT, game.getString(R.string.button_back));
			backButton.setListener(this);
			addElement(backButton, 0, pageTopOffset);
			break;
		case 4:
			// About page
			addElement(new Panel(.01f, .015f, .98f, .97f), 0, pageTopOffset);
			// The cast requires the viewport to be a BaseRenderer; its display metrics are
			// appended to the credits for troubleshooting.
			String debugInfo = "\r\rDebug/troubleshooting information:\r\r" + 
					"DisplayMetrics:\r" + ((BaseRenderer) viewport).displayMetrics.toString() + "\r";
			creditsText = new ScrollPanel(.05f, .28f, .9f, .65f, "$999Wargames of 1939\r$999(c) 2013-2015 J. Doe"
					+ licenseText + debugInfo, viewport, "$666");
			addElement(creditsText, 0, pageTopOffset);
			
			closeButton = new Button2(.35f, .050f, .3f, Button2.DEFAULT_HEIGHT, game.getString(R.string.button_close));
			closeButton.setListener(this);
			addElement(closeButton, 0, pageTopOffset);
			break;
		case 5:
			// Loading screen
			addElement(new Panel(0.25f, 0.5f - (TextElement.DEFAULT_SCALE + 0.04f) / 2f, .5f, TextElement.DEFAULT_SCALE + 0.04f), 0, pageTopOffset);
			addElement(new TextLabel(.25f, 0.5f - (TextElement.DEFAULT_SCALE + 0.04f) / 2f, .5f, TextElement.DEFAULT_SCALE + 0.04f, game.getString(R.string.loading_scenario)), 0, pageTopOffset);
			break;
		case 6:
			// Single player / multiplayer submenu
			addElement(new Panel(.02f, .025f, .96f, .95f), 0, pageTopOffset);
			
			// Two campaigns, matching the length of campaignStartButtons and the loop over it in
			// onButtonClick.
			final int campaignCount = 2;
			
			String[] campaignNames = new String[campaignCount];
			String[] campaignDescriptions = new String[campaignCount];

			// The constant selector always takes case 10, so the campaign texts come from the WG
			// strings.
			switch (10) {
			case 1:
				campaignNames[0] = game.getString(R.string.PR_campaign_1);
				campaignNames[1] = game.getString(R.string.PR_campaign_2);
				
				campaignDescriptions[0] = game.getString(R.string.PR_campaign_1_description);
				campaignDescriptions[1] = game.getString(R.string.PR_campaign_2_description);
				break;
			case 10:
				campaignNames[0] = game.getString(R.string.WG_campaign_1);
				campaignNames[1] = game.getString(R.string.WG_campaign_2);
				
				campaignDescriptions[0] = game.getString(R.string.WG_campaign_1_description);
				campaignDescriptions[1] = game.getString(R.string.WG_campaign_2_description);
				break;
			case 11:
				campaignNames[0] = game.getString(R.string.normandy_campaign_1);
				campaignNames[1] = game.getString(R.string.normandy_campaign_2);
				
				campaignDescriptions[0] = game.getString(R.string.normandy_campaign_1_description);
				campaignDescriptions[1] = game.getString(R.string.normandy_campaign_2_description);
				break;
			default:
			}
			
			// Each campaign block sits .43 below the previous one: the title, description and
			// start button are at .81, .51 and .8 for the first campaign and at .38, .08 and .37
			// for the second.
			for (int i = 0; i < campaignCount; ++i) {
				addElement(new TextElement(.06f, .81f - i * .43f, .6f, TextElement.DEFAULT_SCALE, "$970" + (i + 1) + ". " + campaignNames[i]), 0, pageTopOffset);
				addElement(new TextBlock(.06f, .51f - i * .43f, .6f, .3f, "$666" + campaignDescriptions[i], viewport), 0, pageTopOffset);
				
				// On page 6, onButtonClick maps start button i to campaign i + 1.
				campaignStartButtons[i] = new Button2(.7f, .8f - i * .43f, .25f, Button2.DEFAULT_HEIGHT, game.getString(R.string.button_start));
				campaignStartButtons[i].setListener(this);
				addElement(campaignStartButtons[i], 0, pageTopOffset);
			}
			backButton = new Button2(.7f, .070f, .25f, Button2.DEFAULT_HEIGHT, game.getString(R.string.button_back));
			backButton.setListener(this);
			addElement(backButton, 0, pageTopOffset);
			break;
		case 7:
			// Mission preview
			addElement(new Panel(.02f, .025f, .96f, .95f), 0, pageTopOffset);
			ScenarioBuilder builder = game.getController();
			String missionName = builder.getScenarioName(campaignIndex, missionIndex);
			// The short description is read from a scenario created just for this preview.
			String missionDescription = builder.createScenario(campaignIndex, missionIndex).getShortDescription();
			addElement(new TextElement(.06f, .81f, .6f, TextElement.DEFAULT_SCALE, "$970" + missionIndex + ". " + missionName), 0, pageTopOffset);
			addElement(new TextBlock(.06f, .51f, .88f, .3f, "$666" + missionDescription, viewport), 0, pageTopOffset);
			
			String[] difficultyTexts = {
					game.getString(R.string.difficulty_easy),
					game.getString(R.string.difficulty_normal),
					game.getString(R.string.difficulty_hard)
			};
			for (int i = 0; i < 3; ++i) {
				// The buttons start at x .05, .36 and .67; each is .28 wide, with .03 gaps between
				// them.
				difficultyButtons[i] = new Button2(.05f + i * .31f, .26f, .28f, Button2.DEFAULT_HEIGHT, difficultyTexts[i]);
				difficultyButtons[i].setListener(this);
				addElement(difficultyButtons[i], 0, pageTopOffset);
				// The button matching the current difficulty is marked, so the choice survives
				// leaving and reopening the preview.
				if (difficulty == (i + 1)) {
					difficultyButtons[i].setSelected(true);
				}
			}
			
			backButton = new Button2(.67f, .070f, .28f, Button2.DEFAULT_HEIGHT, game.getString(R.string.button_back));
			backButton.setListener(this);
			addElement(backButton, 0, pageTopOffset);
			
			// Start loads the previewed mission with the campaign, mission, multiplayer flag and
			// difficulty held in the fields.
			startGameButton = new Button2(.05f, .070f, .59f, Button2.DEFAULT_HEIGHT, game.getString(R.string.button_start_game));
			startGameButton.setListener(this);
			addElement(startGameButton, 0, pageTopOffset);
			
			break;
		default:
		}
	}
	
	/**
	 * Actions performed on entering the screen
	 * @param viewport
	 */
	@Override
	public void onAttach(Viewport viewport) {
		// The page comes from the static defaultPage, which starts at 1 (splash), becomes 2 once
		// the menu is built, and returns to 1 when a tap on the menu misses every element.
		super.onAttach(viewport);
		currentPage = defaultPage;
		buildPage();
	}
	
	/**
	 * Enter into the selected page
	 * @param viewport
	 */
	public void enterPage (Viewport viewport, int pageIndex) {
		// Unlike onAttach, this ignores defaultPage and opens the given page.
		super.onAttach(viewport);
		currentPage = pageIndex;
		buildPage();
	}

	@Override
	public void onButtonClick(Button2 button) {
		GameEngine2 game = GameEngine2.getInstance();
		// Single-player setup runs menu → campaign choice (6) → mission list (3) → preview (7) →
		// start.
		if (button == newGameButton) {
			multiplayer = false;
			currentPage = 6;
			buildPage();
		} else if (button == continueGameButton) {
			// The save is checked again because the button state was fixed when the page was
			// built.
			if (game.hasSavedGame()) {
				// Continue existing SP game
				game.loadGameAsync((BaseRenderer) viewport, false);
			}
		} else if (button == newMultiplayerButton) {
			// Multiplayer skips the campaign choice and always uses campaign 1.
			campaignIndex = 1;
			currentPage = 3;
			multiplayer = true;
			buildPage();
		} else if (button == continueMultiplayerButton) {
			if (game.hasMultiplayerSavedGame()) {
				// Continue existing MP game
				game.loadGameAsync((BaseRenderer) viewport, true);
			}
		} else if (button == settingsButton) {
			// Open the settings
			game.setPhase(10);
		} else if (button == aboutButton) {
			currentPage = 4;
			buildPage();
		} else if (button == closeButton) {
			currentPage = 2;
			buildPage();
		} else if (button == backButton ) {
			// Back exists on pages 3, 6 and 7; the preview returns to the mission list, and the
			// others return to the main menu.
			if (currentPage == 7) {
				currentPage = 3;
			} else {
				currentPage = 2;
			}
			buildPage();
		} else if (button == fileMenuButton) {
			// These actions do not rebuild the page, so the pressed look is cleared here.
			button.setPressed(false);
			updater.openStore();
		} else if (button == blogButton) {
			button.setPressed(false);
			GameEngine.getInstance().openWebsite();
		} else if (button == facebookButton) {
			button.setPressed(false);
			// Both share buttons forward to onActivated with their icon, so a button and its icon
			// behave the same.
			onActivated(facebookIcon);
		} else if (button == twitterButton) {
			button.setPressed(false);
			onActivated(twitterIcon);
		} else if (button == startGameButton) {
			// Start game
			game.loadMapAsync(campaignIndex, missionIndex, multiplayer, difficulty);
		} else {
			// Remaining buttons are looked up by page: difficulty on page 7, campaign start on
			// page 6, and otherwise the mission slots, where slot i selects mission i + 1.
			if (currentPage == 7) {
				for (int i = 0; i < 3; ++i) {
					if (button == difficultyButtons[i]) {
						setDifficulty(i + 1);
						return;
					}
				}
			} else if (currentPage == 6) {
				for (int i = 0; i < 2; ++i) {
					if (button == campaignStartButtons[i]) {
						campaignIndex = i + 1;
						currentPage = 3;
						buildPage();
						return;
					}
				}
			} else {
				// Slots that were never built are null, and comparing the clicked button with null
				// is simply false.
				for (int i = 0; i < 8; ++i) {
					if (button == missionButtons[i]) {
						missionIndex = i + 1;
						currentPage = 7;
						buildPage();
						return;
					}
				}
			}
		}
	}

	@Override
	public void onActivated(ImageButton button) {
		if (button == facebookIcon || button == twitterIcon) {
			GameEngine engine = GameEngine.getInstance();
			// The constant selector always runs case 1, so both icons open the store link.
			switch (1) {
			case 1:
				engine.openStoreLink();
				break;
			case 2:
				engine.openAmazonLink();
				break;
			case 3:
				engine.openSlideMeLink();
				break;
            case 4:
                engine.openStoreLink();
                break;
			default:
			}
		}
	}

	@Override
	public void draw(GL10 gl) {
		// Blink the requested label
		if (blinkingLabel != null) {
			long time = System.currentTimeMillis();
			// The label flips every 700 ms, a full on-off cycle of 1.4 s; since the check runs
			// once per frame, each flip happens on the first frame after the interval.
			if (time > lastBlinkTime + 700L) {
				if (blinkingLabel.isVisible()) {
					blinkingLabel.setVisible(false);
				} else {
					blinkingLabel.setVisible(true);
				}
				lastBlinkTime = time;
			}
		}
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Resetting the modelview matrix each frame keeps transforms from earlier frames from
		// accumulating.
		gl.glLoadIdentity();
		
		// Clear whatever was there before, with blending off
		gl.glColor4f(1, 1, 1, 1);
		// Blending stays off for the clear and the opaque background and is turned on later for
		// the widgets.
		gl.glDisable(GL10.GL_BLEND);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Draw background
		gl.glPushMatrix();
		// The surrounding push and pop keep the background's scaling and translation out of the
		// matrix used for the widgets.
		drawBackground(gl, viewport);
		gl.glPopMatrix();
		
		// Prepare to draw overlays with blending....
		gl.glTranslatef(0, 0, -6f);
		// Source-alpha blending lets transparent parts of the widgets show the background through.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Draw
		super.draw(gl);
	}

	@Override
	public boolean clickAt(float x, float y) {
		// The return value tells the caller whether the menu handled the tap.
		boolean processingUI = true;
		switch (currentPage) {
		// On the splash any tap opens the menu, without hit-testing.
		case 1:
			currentPage = 2;
			buildPage();
			break;
		case 2:
			// A tap on the menu that hits no element returns to the splash and resets defaultPage,
			// so a later onAttach also starts there; this page always reports the tap as handled.
			if (! super.clickAt(x, y)) {
				clear(); // reset all to known state
				currentPage = 1;
				buildPage();
				defaultPage = 1;
			}
			break;
		case 3:
			processingUI = super.clickAt(x, y);
			break;
		case 4:
			processingUI = super.clickAt(x, y);
			break;
		case 6:
			processingUI = super.clickAt(x, y);
			break;
		case 7:
			processingUI = super.clickAt(x, y);
			break;
		default:
			// Page 5 (loading) and unknown pages report the tap as unhandled.
			processingUI = false;
		}
		
		return processingUI;
	}
}
