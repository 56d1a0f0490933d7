/*
 * Shows a three-tab settings overlay over the map view and keeps the chosen options in public
 * fields, which act as the settings store. A single shared instance comes from getInstance.
 * onAttach always opens tab 2. showTab clears the overlay and builds that tab's labels and
 * buttons, then highlights the button that matches each field's current value. onButtonClick
 * switches tabs, or updates a field and moves the highlight within that option's button group; the
 * close button clears the overlay and hands control back to MapScreen and the host controller.
 * draw paints the menu background first and then blends the overlay elements over it.
 */
package com.evranex.help;

import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.b.GameHost;
import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.TextLabel;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.view.MapScreen;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen with game settings (like AI move 
 * speed etc) that can be changed by user.
 */
public class SettingsScreen extends Overlay implements ButtonListener {
	/**
	 * Created on the first getInstance call and then kept, so the public option fields hold the
	 * user's choices between openings of the screen.
	 */
	private static SettingsScreen instance = null;
    
    /**
     * Each showTab build reassigns these widget fields. A field set by one tab keeps pointing at
     * that old widget after another tab is built, and onButtonClick tells widgets apart only by
     * object identity.
     */
    private Button2 closeButton = null;
    private Button2 prevTabButton = null;
    private Button2 nextTabButton = null;
    private Button2 aiSlowButton = null;
    private Button2 aiMediumButton = null;
    private Button2 aiFastButton = null;
    private Button2 aiNoneButton = null;
    private Button2 confirmBattlesYes = null;
    private Button2 confirmBattlesNo = null;
    private Button2 confirmTurnEndYes = null;
    private Button2 confirmTurnEndNo = null;
    private Button2 screenDimmingYes = null;
    private Button2 screenDimmingNo = null;
    private Button2 firstSpareButton = null;
    private Button2 secondSpareButton = null;
    private Button2 thirdSpareButton = null;
    private Button2 fourthSpareButton = null;
    private Button2 fifthSpareButton = null;
    private Button2 sixthSpareButton = null;
    private Button2 seventhSpareButton = null;
    private Button2 eighthSpareButton = null;
    private Button2 ninthSpareButton = null;
    private Button2 centerOnSelectYes = null;
    private Button2 centerOnSelectNo = null;
    private Button2 centerAfterMoveYes = null;
    private Button2 centerAfterMoveNo = null;
    private Button2 strictSupplyYes = null;
    private Button2 strictSupplyNo = null;

    /**
     * Tabs are numbered 1 (touch), 2 (general) and 3 (AI opponent). The value 2 is also what
     * onAttach resets to.
     */
    private int currentTab = 2;
    /**
     * Upper bound for the wraparound in onButtonClick: next from tab 3 goes to 1, and previous
     * from tab 1 goes to 3.
     */
    private int tabCount = 3;
    
    // Actual AI speed that is used by Game
    // - 1 = Slow
    // - 2 = Medium
    // - 3 = Fast
    // - 4 = None (no AI move)
    public int aiSpeed = 2;

    // Other game options
    public boolean confirmBattles = GameEngine2.defaultConfirmBattles;
    /**
     * These option fields start from GameEngine2 defaults. showTab reads them to pick the
     * highlighted button, and only onButtonClick writes them.
     */
    public boolean confirmTurnEnd = GameEngine2.defaultConfirmEndTurn;
    public boolean allowScreenDimming = GameEngine2.defaultAllowScreenDimming;
    public boolean displayPlayerColors = GameEngine2.defaultDisplayPlayerColors;
    public int winAlwaysLimit = 75;
    public boolean centerOnSelect = GameEngine2.defaultCenterOnSelect;
    public boolean centerAfterMove = GameEngine2.defaultCenterAfterMove;
    public boolean strictSupplyRoutes = GameEngine2.defaultStrictSupplyRoutes;

    
    public SettingsScreen() {
        super( defaultScaleX, defaultScaleX );
    }
    
    /**
     * Initializes the screen with all panels and buttons.
     */
    private void showTab( int tabNumber ) {
        
    	// showTab makes the overlay the game view's active one itself. The tab buttons call
    	// hide() first, so a tab switch is always a clear followed by a fresh build.
    	( (MapScreen)viewport ).activeScreen = this;
        
        // Recorded before the build so that the prev and next handlers work out the neighbouring
        // tab from the one now on screen.
        this.currentTab = tabNumber;
        // Removing the previous build's elements first stops the widgets of two tabs from stacking
        // on the overlay.
        this.clear();
        
        // Shift every element up by a quarter of the unused screen height
        float yIndexTransform = -( 1 - Overlay.defaultScale ) / 4;
        
       // Background panel behind the buttons
       addElement(new Panel(0.015f, 0.005f, 0.97f, 0.99f), 0, yIndexTransform );
        
       // GameEngine2 supplies every localized label below. Each element is added with the same
       // vertical offset yIndexTransform; with Overlay.defaultScale at 0.8, for example, that
       // offset is -(1 - 0.8) / 4 = -0.05.
       GameEngine2 ge = GameEngine2.getInstance();
       // A tabNumber other than 1 to 3 matches no case, so only the background panel and the close
       // button get built.
       switch ( tabNumber ) {
        
       // The touch tab has only a next button, placed in the right-hand header slot: x = 0.83 -
       // 0.11 = 0.72, and with its width of 0.25 it ends at 0.97.
       case 1:

           // Header
           nextTabButton = new Button2(0.83f - 0.11f, 0.83f, 0.25f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.navi_to_general_right ) );
           nextTabButton.setListener(this);
           addElement(nextTabButton, 0, yIndexTransform);       
           addElement(new TextLabel( 0.25f, 0.83f, 0.5f, TextElement.DEFAULT_SCALE, 
        		   "$999" + ge.getString( R.string.tab_title_touch_settings ) ), 0, yIndexTransform);

           // Options for touch settings       
           addElement(new TextElement( 0.06f, 0.67f, 0.6f, TextElement.DEFAULT_SCALE,
                   ge.getString( R.string.setting_center_on_unit_select ),
                   ge.getString( R.string.setting_center_on_unit_select_short ) ),
                   0, yIndexTransform);
          
           // The Yes and No columns sit at x 0.68 and 0.83, each 0.14 wide. That leaves a 0.01 gap
           // (0.68 + 0.14 = 0.82) and ends the row at 0.97, inside the panel's right edge at 0.015
           // + 0.97 = 0.985.
           centerOnSelectYes = new Button2( 0.68f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.setting_option_yes ) );
           centerOnSelectYes.setListener( this );
           addElement( centerOnSelectYes, 0, yIndexTransform );
           centerOnSelectNo = new Button2( 0.83f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.setting_option_no ) );
           centerOnSelectNo.setListener( this );
           addElement( centerOnSelectNo, 0, yIndexTransform );
           
           addElement(new TextElement(0.06f, 0.51f, 0.6f, TextElement.DEFAULT_SCALE,
        		   ge.getString( R.string.setting_center_after_unit_move ),
        		   ge.getString( R.string.setting_center_after_unit_move_short ) ), 0, yIndexTransform);
           // Option rows step down by 0.16 in y: 0.67, then 0.51, and on the general tab also
           // 0.35.
           centerAfterMoveYes = new Button2( 0.68f, 0.51f, 0.14f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.setting_option_yes ) );
           centerAfterMoveYes.setListener( this );
           addElement(centerAfterMoveYes, 0, yIndexTransform );
           centerAfterMoveNo = new Button2( 0.83f, 0.51f, 0.14f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.setting_option_no ) );
           centerAfterMoveNo.setListener( this );
           addElement( centerAfterMoveNo, 0, yIndexTransform );
           
           // Update the buttons        
           if ( centerOnSelect ) {
               // New buttons are marked from the fields, so a value chosen in an earlier opening
               // of the screen shows up here. Exactly one button of each pair is selected.
               centerOnSelectYes.setSelected( true );
           } else {
               centerOnSelectNo.setSelected( true );
           }
           if ( centerAfterMove ) {
               centerAfterMoveYes.setSelected( true );
           } else {
               centerAfterMoveNo.setSelected( true );
           }

           break;
          
      // The general tab is the only one with both a previous button (to tab 1) and a next button
      // (to tab 3).
      case 2:
            
            // Header
            addElement(new TextLabel( 0.25f, 0.83f, 0.5f, TextElement.DEFAULT_SCALE,
            		"$999" + ge.getString( R.string.tab_title_general_settings ) ), 0, yIndexTransform);
            
            // Options for general settings       
            addElement( new TextElement(0.06f, 0.67f, 0.25f, TextElement.DEFAULT_SCALE,
            		ge.getString( R.string.setting_confirm_battles ) ), 0, yIndexTransform);
            confirmBattlesYes = new Button2( 0.68f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_yes ) );
            confirmBattlesYes.setListener( this );
            addElement( confirmBattlesYes, 0, yIndexTransform );
            confirmBattlesNo = new Button2( 0.83f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_no ) );
            confirmBattlesNo.setListener( this );
            addElement( confirmBattlesNo, 0, yIndexTransform );
            
            addElement( new TextElement( 0.06f, 0.51f, 0.25f, TextElement.DEFAULT_SCALE,
            		ge.getString( R.string.setting_confirm_turn_end )), 0, yIndexTransform);
            confirmTurnEndYes = new Button2( 0.68f, 0.51f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_yes ) );
            confirmTurnEndYes.setListener( this );
            addElement( confirmTurnEndYes, 0, yIndexTransform );
            confirmTurnEndNo = new Button2( 0.83f, 0.51f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_no ) );
            confirmTurnEndNo.setListener( this );
            addElement(confirmTurnEndNo, 0, yIndexTransform);
            
            addElement( new TextElement( 0.06f, 0.35f, 0.25f, TextElement.DEFAULT_SCALE,
            		ge.getString( R.string.setting_allow_screen_dimming ) ), 0, yIndexTransform);
            screenDimmingYes = new Button2( 0.68f, 0.35f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_yes ) );
            screenDimmingYes.setListener( this );
            addElement( screenDimmingYes, 0, yIndexTransform );
            screenDimmingNo = new Button2( 0.83f, 0.35f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_no ) );
            screenDimmingNo.setListener( this );
            addElement( screenDimmingNo, 0, yIndexTransform );
            
            // Update the buttons
            if ( confirmBattles ) {
                confirmBattlesYes.setSelected( true );
            } else {
                confirmBattlesNo.setSelected( true );
            }
            if ( confirmTurnEnd ) {
                confirmTurnEndYes.setSelected( true );
            } else {
                confirmTurnEndNo.setSelected( true );
            }
            if ( allowScreenDimming ) {
                screenDimmingYes.setSelected( true );
            } else {
                screenDimmingNo.setSelected( true );
            }
            
           // The left header slot at x 0.06 lines up with the left edge of the option labels below
           // it.
           prevTabButton = new Button2( 0.06f, 0.83f, 0.25f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.navi_to_touch_left ) );
           prevTabButton.setListener(this);
           addElement(prevTabButton, 0, yIndexTransform);
           nextTabButton = new Button2( 0.83f - 0.11f, 0.83f, 0.25f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.navi_to_ai_right ) );
           nextTabButton.setListener(this);
           addElement(nextTabButton, 0, yIndexTransform);       
            
            break;

        // The AI tab has only a previous button, so the right header slot stays empty.
        case 3:
           
            // Header
            addElement(new TextLabel( 0.25f, 0.83f, 0.5f, TextElement.DEFAULT_SCALE,
            		"$999" + ge.getString( R.string.tab_title_ai_opponent ) ), 0, yIndexTransform);
            
            // Options for AI settings         
            addElement(new TextElement(0.06f, 0.67f, 0.25f, TextElement.DEFAULT_SCALE,
               ge.getString( R.string.setting_show_ai_moves ),
               ge.getString( R.string.setting_show_ai_moves_short ) ), 0, yIndexTransform);
            // The four speed buttons are 0.14 wide at a 0.15 stride (0.34, 0.49, 0.64, 0.79),
            // leaving 0.01 gaps, so the row ends at 0.93.
            aiSlowButton = new Button2( 0.34f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_ai_slow ) );
            aiSlowButton.setListener( this );
            addElement( aiSlowButton, 0, yIndexTransform );
            aiMediumButton = new Button2( 0.49f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
                    ge.getString( R.string.setting_option_ai_medium ),
                    ge.getString( R.string.setting_option_ai_medium_short ) );
            aiMediumButton.setListener( this );
            addElement( aiMediumButton, 0, yIndexTransform );
            aiFastButton = new Button2( 0.64f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
                    ge.getString( R.string.setting_option_ai_fast ) );
            aiFastButton.setListener( this );
            addElement( aiFastButton, 0, yIndexTransform );
            aiNoneButton = new Button2( 0.79f, 0.67f, 0.14f, Button2.DEFAULT_HEIGHT,
                    ge.getString( R.string.setting_option_ai_none ) );
            aiNoneButton.setListener( this );
            addElement( aiNoneButton, 0, yIndexTransform );
            
            // Update the buttons
            switch ( aiSpeed ) {
            // An aiSpeed outside 1 to 4 matches no case and leaves all four speed buttons
            // unselected.
            case 1:
                aiSlowButton.setSelected( true );
                break;
            case 2:
                aiMediumButton.setSelected( true );
                break;
            case 3:
                aiFastButton.setSelected( true );
                break;
            case 4:
                aiNoneButton.setSelected( true );
                break;
            
            }
            
            addElement( new TextElement( 0.06f, 0.51f, 0.25f, TextElement.DEFAULT_SCALE,
                    ge.getString( R.string.setting_strict_supply_routes ) ), 0, yIndexTransform);
            // This Yes/No pair uses x 0.64 and 0.79 instead of 0.68 and 0.83, which lines it up
            // with the Fast and None columns above.
            strictSupplyYes = new Button2( 0.64f, 0.51f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_yes ) );
            strictSupplyYes.setListener( this );
            addElement( strictSupplyYes, 0, yIndexTransform );
            strictSupplyNo = new Button2( 0.79f, 0.51f, 0.14f, Button2.DEFAULT_HEIGHT,
            		ge.getString( R.string.setting_option_no ) );
            strictSupplyNo.setListener( this );
            addElement(strictSupplyNo, 0, yIndexTransform);
            
            // Update the buttons
            if ( strictSupplyRoutes ) {
                strictSupplyYes.setSelected( true );
            } else {
                strictSupplyNo.setSelected( true );
            }
            
           prevTabButton = new Button2( 0.06f, 0.83f, 0.25f, Button2.DEFAULT_HEIGHT,
        		   ge.getString( R.string.navi_to_general_left ) );
           prevTabButton.setListener(this);
           addElement(prevTabButton, 0, yIndexTransform);
            
            break;

       }
       
       // Close button       
       closeButton = new Button2( 0.35f, 0.02f, 0.3f, Button2.DEFAULT_HEIGHT,
    		   ge.getString( R.string.button_close ) );
       // The close button is built for every tab. It starts at x 0.35 and is 0.3 wide, so its
       // centre is at 0.35 + 0.15 = 0.5.
       closeButton.setListener(this);
       addElement(closeButton, 0, yIndexTransform);
      
    }
    
    /**
     * Returns the single shared screen, creating it on the first call. Later calls return the same
     * object with its option values intact.
     */
    public static SettingsScreen getInstance(){
        
        if (instance == null) {
            instance = new SettingsScreen();
        }
        return instance;
    }
    
    /**
     * Removing the overlay's elements is all that hiding does. Saving settings is left to
     * the close handler.
     */
    private void hide() {
    	
        clear();
    }

	@Override
	public void onAttach( Viewport viewport ) {
        // The superclass handles the attach before the tab is built, because showTab uses viewport
        // and casts it to MapScreen.
        super.onAttach( viewport );
        // The host loads the saved settings into the fields before the tab shows them.
        GameEngine.getInstance().getController().removeView( this );
        
        // Resetting to 2 means the screen always reopens on the general tab, whichever tab was
        // showing when it was closed.
        currentTab = 2;
        showTab( currentTab );
	}
    
    /**
     * Compares the clicked widget by reference against the close button first, then the navigation
     * buttons, then the option groups. A widget that matches none of them does nothing.
     */
    @Override
    public void onButtonClick( Button2 button ){
        
        GameEngine2 ge = GameEngine2.getInstance(); 
        
        // The close steps mirror onAttach. The elements are cleared and MapScreen is notified.
        // Then the view that onAttach removed is added back to the host, before the host's cache
        // is cleared, its dialog is shown and GameEngine2's phase is set to 0.
        if ( button == closeButton ) {
            
            hide();
            ( (MapScreen)viewport ).onOverlayClosed();
            
            GameHost host = GameEngine.getInstance().getController();
            host.addView( this );
            // The engine reads the saved settings back, and the AI speed is applied.
            host.clearCache();
            host.showDialog();
            ge.setPhase( 0 );
       
        } else if ( button == prevTabButton ) {
            
            // From tab 3 this goes to 2 and from tab 2 to 1; the else branch wraps tab 1 around to
            // tabCount.
            hide();
            if ( currentTab > 1 ) {
                showTab( currentTab - 1 );
            } else {
                showTab( tabCount );
            }
            
        } else if ( button == nextTabButton ) {
            
            // From tab 1 this goes to 2 and from tab 2 to 3; past tabCount it wraps to 1.
            hide();
            if ( currentTab < tabCount ) {
                showTab( currentTab + 1 );
            } else {
                showTab( 1 );
            }
            
        } else if ( button == aiSlowButton 
                || button == aiMediumButton 
                || button == aiFastButton 
                || button == aiNoneButton ) {
            
            // Press the selected button
            aiSlowButton.setPressed( false );
            // The pressed and selected states are cleared on all four buttons before one is
            // selected again. This keeps exactly one speed highlighted and leaves no button in the
            // pressed state.
            aiMediumButton.setPressed( false );
            aiFastButton.setPressed( false );
            aiNoneButton.setPressed( false );
            aiSlowButton.setSelected( false );
            aiMediumButton.setSelected( false );
            aiFastButton.setSelected( false );
            aiNoneButton.setSelected( false );
            // Speed codes are Slow 1, Medium 2, Fast 3 and None 4, the same mapping showTab uses
            // to choose which button to highlight.
            if ( button == aiSlowButton ) {
                aiSpeed = 1;
                aiSlowButton.setSelected( true );
            } else if ( button == aiMediumButton ) {
                aiSpeed = 2;
                aiMediumButton.setSelected( true );
            } else if ( button == aiFastButton ) {
                aiSpeed = 3;
                aiFastButton.setSelected( true );
            } else if ( button == aiNoneButton ) {
                aiSpeed = 4;
                aiNoneButton.setSelected( true );
            }
            
        } else if ( button == confirmBattlesNo 
                || button == confirmBattlesYes ) {
            
            // Each Yes/No group below follows the same pattern: clear both buttons, then set the
            // field and select only the clicked button, so exactly one button of the pair stays
            // highlighted.
            confirmBattlesYes.setPressed( false );
            confirmBattlesNo.setPressed( false );
            confirmBattlesYes.setSelected( false );
            confirmBattlesNo.setSelected( false );
            if ( button == confirmBattlesYes ) {
                confirmBattles = true;
                confirmBattlesYes.setSelected( true );
            } else if ( button == confirmBattlesNo ) {
                confirmBattles = false;
                confirmBattlesNo.setSelected( true );
            }
            
        } else if ( button == centerOnSelectYes 
                || button == centerOnSelectNo ) {
            
            centerOnSelectYes.setPressed( false );
            centerOnSelectNo.setPressed( false );
            centerOnSelectYes.setSelected( false );
            centerOnSelectNo.setSelected( false );
            if ( button == centerOnSelectYes ) {
                centerOnSelect = true;
                centerOnSelectYes.setSelected( true );
            } else if ( button == centerOnSelectNo ) {
                centerOnSelect = false;
                centerOnSelectNo.setSelected( true );
            }
            
        } else if ( button == centerAfterMoveYes 
                || button == centerAfterMoveNo ) {
            
            centerAfterMoveYes.setPressed( false );
            centerAfterMoveNo.setPressed( false );
            centerAfterMoveYes.setSelected( false );
            centerAfterMoveNo.setSelected( false );
            if ( button == centerAfterMoveYes ) {
                centerAfterMove = true;
                centerAfterMoveYes.setSelected( true );
            } else if ( button == centerAfterMoveNo ) {
                centerAfterMove = false;
                centerAfterMoveNo.setSelected( true );
            }
            
        } else if ( button == strictSupplyYes
                || button == strictSupplyNo ) {
            
            strictSupplyYes.setPressed( false );
            strictSupplyNo.setPressed( false );
            strictSupplyYes.setSelected( false );
            strictSupplyNo.setSelected( false );
            if ( button == strictSupplyYes ) {
                strictSupplyRoutes = true;
                strictSupplyYes.setSelected( true );
            } else if ( button == strictSupplyNo ) {
                strictSupplyRoutes = false;
                strictSupplyNo.setSelected( true );
            }
            
        } else if ( button == confirmTurnEndNo 
                || button == confirmTurnEndYes ) {
            
            confirmTurnEndYes.setPressed( false );
            confirmTurnEndNo.setPressed( false );
            confirmTurnEndYes.setSelected( false );
            confirmTurnEndNo.setSelected( false );
            if ( button == confirmTurnEndYes ) {
                confirmTurnEnd = true;
                confirmTurnEndYes.setSelected( true );
            } else if ( button == confirmTurnEndNo ) {
                confirmTurnEnd = false;
                confirmTurnEndNo.setSelected( true );
            }
                        
        } else if ( button == screenDimmingNo 
                || button == screenDimmingYes ) {
            
            screenDimmingYes.setPressed( false );
            screenDimmingNo.setPressed( false );
            screenDimmingYes.setSelected( false );
            screenDimmingNo.setSelected( false );
            // Besides updating the field, each choice here also calls the host controller:
            // resumeGame for Yes and saveGame for No.
            if ( button == screenDimmingYes ) {
                allowScreenDimming = true;
                screenDimmingYes.setSelected( true );
                
                GameEngine.getInstance().getController().resumeGame();
                
            } else if ( button == screenDimmingNo ) {
                allowScreenDimming = false;
                screenDimmingNo.setSelected( true );
                
                GameEngine.getInstance().getController().saveGame();
                
            }
                        
        }
        
    }
    
    /**
     * Repaints the whole frame in two passes: an opaque background first, then the overlay
     * elements alpha-blended on top.
     */
    @Override
    public void draw( GL10 gl10 ) {
        
        // Starts from an identity modelview matrix, opaque white colour and blending turned off,
        // so the background is drawn opaque onto the cleared colour buffer.
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity(); 
        gl10.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
        gl10.glDisable( GL10.GL_BLEND );
    
        // Clear the screen
        gl10.glClear( GL10.GL_COLOR_BUFFER_BIT );
        
        // The push/pop pair confines any matrix changes made while drawing the background, so the
        // translation below starts again from identity.
        gl10.glPushMatrix();
        
        // Show background image
		MainMenuScreen.drawBackground( gl10, this.viewport );
        
        gl10.glPopMatrix();

        // Blend the buttons
        gl10.glTranslatef( 0, 0, -6.0f );
        // Uses standard alpha blending: the source colour is weighted by its alpha and the
        // existing buffer by one minus that alpha, so semi-transparent widgets let the background
        // show through.
        gl10.glEnable( GL10.GL_BLEND );
        gl10.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
    
        // The overlay superclass draws the elements added by showTab under this translation and
        // blend state.
        super.draw( gl10 );
        
    }
    
}
