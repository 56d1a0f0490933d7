package com.evranex.help;

import com.evranex.core.GameController;
import com.evranex.b.GameEngine;
import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.framework.graphics.widget.ButtonListener;
import com.evranex.framework.graphics.widget.HeaderLabel;
import com.evranex.framework.graphics.widget.MenuButton;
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
	private static SettingsScreen instance = null;
    
    private MenuButton closeButton = null;
    private MenuButton prevTabButton = null;
    private MenuButton nextTabButton = null;
    private MenuButton aiSlowButton = null;
    private MenuButton aiMediumButton = null;
    private MenuButton aiFastButton = null;
    private MenuButton aiNoneButton = null;
    private MenuButton confirmBattlesYes = null;
    private MenuButton confirmBattlesNo = null;
    private MenuButton confirmTurnEndYes = null;
    private MenuButton confirmTurnEndNo = null;
    private MenuButton screenDimmingYes = null;
    private MenuButton screenDimmingNo = null;
    private MenuButton firstSpareButton = null;
    private MenuButton secondSpareButton = null;
    private MenuButton thirdSpareButton = null;
    private MenuButton fourthSpareButton = null;
    private MenuButton fifthSpareButton = null;
    private MenuButton sixthSpareButton = null;
    private MenuButton seventhSpareButton = null;
    private MenuButton eighthSpareButton = null;
    private MenuButton ninthSpareButton = null;
    private MenuButton centerOnSelectYes = null;
    private MenuButton centerOnSelectNo = null;
    private MenuButton centerAfterMoveYes = null;
    private MenuButton centerAfterMoveNo = null;
    private MenuButton strictSupplyYes = null;
    private MenuButton strictSupplyNo = null;

    private int currentTab = 2;
    /**
     * Previous and next wrap around using this count. A new tab needs a new case in showTab and a
     * higher count here.
     */
    private int tabCount = 3;
    
    // Actual AI speed that is used by Game
    // - 1 = Slow
    // - 2 = Medium
    // - 3 = Fast
    // - 4 = None (no AI move)
    public int aiSpeed = 2;

    // Other game options
    public boolean confirmBattles = GameController.defaultConfirmBattles;
    public boolean confirmTurnEnd = GameController.defaultConfirmTurnEnd;
    public boolean allowScreenDimming = GameController.defaultAllowScreenDimming;
    public boolean additionalOption = GameController.defaultAdditionalOption;
    public int optionLevel = 75;
    public boolean centerOnSelect = GameController.defaultCenterOnSelect;
    public boolean centerAfterMove = GameController.defaultCenterAfterMove;
    public boolean strictSupplyRoutes = GameController.defaultStrictSupplyRoutes;

    
    /**
     * The overlay covers the full size in both directions.
     */
    public SettingsScreen() {
        super( FULL_SIZE, FULL_SIZE );
    }
    
    /**
     * Initializes the screen with all panels and buttons.
     */
    private void showTab( int tabNumber ) {
        
    	// showTab adds the overlay to the game view itself. Because of this, the tab buttons call
    	// hide() first, so a tab switch is always a remove followed by a fresh add.
    	GameEngine.getInstance().getGameView().addOverlay( this );    	
        
        // Tab numbers run from 1 to tabCount: 1 is touch settings, 2 is general settings and 3 is
        // the AI opponent. Any other number builds only the background panel and the close button.
        this.currentTab = tabNumber;
        // Clearing drops every element of the previous tab. The button fields still point to the
        // old objects until this tab recreates them, and button presses are matched by object
        // identity.
        this.clear();
        
        // Shift every element up by a quarter of the unused screen height
        float yIndexTransform = -( 1 - Overlay.screenRatio ) / 4;
        
       // Background panel behind the buttons
       addElement(new Panel(0.015f, 0.005f, 0.97f, 0.99f), 0, yIndexTransform );
        
       GameController ge = GameController.getInstance();
       switch ( tabNumber ) {
        
       case 1:

           // Header
           nextTabButton = new MenuButton(0.83f - 0.11f, 0.83f, 0.25f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.navi_to_general_right ) );
           nextTabButton.setListener(this);
           addElement(nextTabButton, 0, yIndexTransform);       
           addElement(new HeaderLabel( 0.25f, 0.83f, 0.5f, TextElement.DEFAULT_SCALE, 
        		   "$999" + ge.getString( R.string.tab_title_touch_settings ) ), 0, yIndexTransform);

           // Options for touch settings       
           addElement(new TextElement( 0.06f, 0.67f, 0.6f, TextElement.DEFAULT_SCALE,
                   ge.getString( R.string.setting_center_on_unit_select ),
                   ge.getString( R.string.setting_center_on_unit_select_short ) ),
                   0, yIndexTransform);
          
           centerOnSelectYes = new MenuButton( 0.68f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.setting_option_yes ) );
           centerOnSelectYes.setListener( this );
           addElement( centerOnSelectYes, 0, yIndexTransform );
           centerOnSelectNo = new MenuButton( 0.83f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.setting_option_no ) );
           centerOnSelectNo.setListener( this );
           addElement( centerOnSelectNo, 0, yIndexTransform );
           
           addElement(new TextElement(0.06f, 0.51f, 0.6f, TextElement.DEFAULT_SCALE,
        		   ge.getString( R.string.setting_center_after_unit_move ),
        		   ge.getString( R.string.setting_center_after_unit_move_short ) ), 0, yIndexTransform);
           centerAfterMoveYes = new MenuButton( 0.68f, 0.51f, 0.14f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.setting_option_yes ) );
           centerAfterMoveYes.setListener( this );
           addElement(centerAfterMoveYes, 0, yIndexTransform );
           centerAfterMoveNo = new MenuButton( 0.83f, 0.51f, 0.14f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.setting_option_no ) );
           centerAfterMoveNo.setListener( this );
           addElement( centerAfterMoveNo, 0, yIndexTransform );
           
           // Update the buttons        
           if ( centerOnSelect ) {
               // The buttons were just created, so only one of each pair is marked selected and
               // nothing needs clearing first.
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
          
      case 2:
            
            // Header
            addElement(new HeaderLabel( 0.25f, 0.83f, 0.5f, TextElement.DEFAULT_SCALE,
            		"$999" + ge.getString( R.string.tab_title_general_settings ) ), 0, yIndexTransform);
            
            // Options for general settings       
            addElement( new TextElement(0.06f, 0.67f, 0.25f, TextElement.DEFAULT_SCALE,
            		ge.getString( R.string.setting_confirm_battles ) ), 0, yIndexTransform);
            // Option rows sit at y 0.67, 0.51 and 0.35, a step of 0.16. The Yes button starts at x
            // 0.68 and No at 0.83, each 0.14 wide, so No ends at 0.97.
            confirmBattlesYes = new MenuButton( 0.68f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_yes ) );
            confirmBattlesYes.setListener( this );
            addElement( confirmBattlesYes, 0, yIndexTransform );
            confirmBattlesNo = new MenuButton( 0.83f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_no ) );
            confirmBattlesNo.setListener( this );
            addElement( confirmBattlesNo, 0, yIndexTransform );
            
            addElement( new TextElement( 0.06f, 0.51f, 0.25f, TextElement.DEFAULT_SCALE,
            		ge.getString( R.string.setting_confirm_turn_end )), 0, yIndexTransform);
            confirmTurnEndYes = new MenuButton( 0.68f, 0.51f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_yes ) );
            confirmTurnEndYes.setListener( this );
            addElement( confirmTurnEndYes, 0, yIndexTransform );
            confirmTurnEndNo = new MenuButton( 0.83f, 0.51f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_no ) );
            confirmTurnEndNo.setListener( this );
            addElement(confirmTurnEndNo, 0, yIndexTransform);
            
            addElement( new TextElement( 0.06f, 0.35f, 0.25f, TextElement.DEFAULT_SCALE,
            		ge.getString( R.string.setting_allow_screen_dimming ) ), 0, yIndexTransform);
            screenDimmingYes = new MenuButton( 0.68f, 0.35f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_yes ) );
            screenDimmingYes.setListener( this );
            addElement( screenDimmingYes, 0, yIndexTransform );
            screenDimmingNo = new MenuButton( 0.83f, 0.35f, 0.14f, MenuButton.DEFAULT_SCALE,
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
            
           prevTabButton = new MenuButton( 0.06f, 0.83f, 0.25f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.navi_to_touch_left ) );
           prevTabButton.setListener(this);
           addElement(prevTabButton, 0, yIndexTransform);
           // The x position 0.83 - 0.11 = 0.72 with width 0.25 puts the right edge at 0.97. That
           // is just inside the background panel, which ends at 0.015 + 0.97 = 0.985.
           nextTabButton = new MenuButton( 0.83f - 0.11f, 0.83f, 0.25f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.navi_to_ai_right ) );
           nextTabButton.setListener(this);
           addElement(nextTabButton, 0, yIndexTransform);       
            
            break;

        case 3:
           
            // Header
            addElement(new HeaderLabel( 0.25f, 0.83f, 0.5f, TextElement.DEFAULT_SCALE,
            		"$999" + ge.getString( R.string.tab_title_ai_opponent ) ), 0, yIndexTransform);
            
            // Options for AI settings         
            addElement(new TextElement(0.06f, 0.67f, 0.25f, TextElement.DEFAULT_SCALE,
               ge.getString( R.string.setting_show_ai_moves ),
               ge.getString( R.string.setting_show_ai_moves_short ) ), 0, yIndexTransform);
            // Four AI speed buttons don't fit in the Yes/No columns. They start further left, at x
            // 0.34, 0.49, 0.64 and 0.79, each 0.14 wide, so the last one ends at 0.93.
            aiSlowButton = new MenuButton( 0.34f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_ai_slow ) );
            aiSlowButton.setListener( this );
            addElement( aiSlowButton, 0, yIndexTransform );
            aiMediumButton = new MenuButton( 0.49f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
                    ge.getString( R.string.setting_option_ai_medium ),
                    ge.getString( R.string.setting_option_ai_medium_short ) );
            aiMediumButton.setListener( this );
            addElement( aiMediumButton, 0, yIndexTransform );
            aiFastButton = new MenuButton( 0.64f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
                    ge.getString( R.string.setting_option_ai_fast ) );
            aiFastButton.setListener( this );
            addElement( aiFastButton, 0, yIndexTransform );
            aiNoneButton = new MenuButton( 0.79f, 0.67f, 0.14f, MenuButton.DEFAULT_SCALE,
                    ge.getString( R.string.setting_option_ai_none ) );
            aiNoneButton.setListener( this );
            addElement( aiNoneButton, 0, yIndexTransform );
            
            // Update the buttons
            switch ( aiSpeed ) {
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
            // The Yes/No pair lines up with the last two AI speed columns, 0.64 and 0.79, instead
            // of the usual 0.68 and 0.83.
            strictSupplyYes = new MenuButton( 0.64f, 0.51f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_yes ) );
            strictSupplyYes.setListener( this );
            addElement( strictSupplyYes, 0, yIndexTransform );
            strictSupplyNo = new MenuButton( 0.79f, 0.51f, 0.14f, MenuButton.DEFAULT_SCALE,
            		ge.getString( R.string.setting_option_no ) );
            strictSupplyNo.setListener( this );
            addElement(strictSupplyNo, 0, yIndexTransform);
            
            // Update the buttons
            if ( strictSupplyRoutes ) {
                strictSupplyYes.setSelected( true );
            } else {
                strictSupplyNo.setSelected( true );
            }
            
           prevTabButton = new MenuButton( 0.06f, 0.83f, 0.25f, MenuButton.DEFAULT_SCALE,
        		   ge.getString( R.string.navi_to_general_left ) );
           prevTabButton.setListener(this);
           addElement(prevTabButton, 0, yIndexTransform);
            
            break;

       }
       
       // Close button       
       closeButton = new MenuButton( 0.35f, 0.02f, 0.3f, MenuButton.DEFAULT_SCALE,
    		   ge.getString( R.string.button_close ) );
       closeButton.setListener(this);
       addElement(closeButton, 0, yIndexTransform);
      
    }
    
    /**
     * The instance is created on the first call and reused afterwards. The constructor is public,
     * so calling new gives a separate screen that this method does not return.
     */
    public static SettingsScreen getInstance(){
        
        if (instance == null) {
            instance = new SettingsScreen();
        }
        return instance;
    }
    
    /**
     * Removing the overlay from the game view is all that hiding does. Saving settings is left to
     * the close handler.
     */
    private void hide() {
    	
        GameEngine.getInstance().getGameView().removeOverlay( this );
    }

	@Override
	public void onShow( Viewport viewport ) {
        // The base class handles the viewport before the tab is built.
        super.onShow( viewport );
        
        // The screen always opens on the general tab, whatever tab was open when it was last
        // closed.
        currentTab = 2;
        showTab( currentTab );
	}
    
    @Override
    public void onButtonPressed( MenuButton button ){
        
        GameController ge = GameController.getInstance(); 
        
        // Close, previous and next are checked first. Each of them hides the overlay before
        // anything else happens.
        if ( button == closeButton ) {
            
            // Closing assumes this overlay was shown over a MapScreen, because the cast below
            // throws ClassCastException for any other screen type.
            hide();
            ( (MapScreen)screen ).onOverlayClosed();
            
            // Settings are saved only here. Switching tabs or picking an option changes the public
            // fields right away, but nothing is persisted unless the user leaves through the close
            // button.
            ge.saveSettings();
            ge.setMode( 0 );
       
        } else if ( button == prevTabButton ) {
            
            hide();
            // Going back from tab 1 wraps to the last tab, tabCount.
            if ( currentTab > 1 ) {
                showTab( currentTab - 1 );
            } else {
                showTab( tabCount );
            }
            
        } else if ( button == nextTabButton ) {
            
            hide();
            // Going forward from the last tab wraps to tab 1.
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
            aiMediumButton.setPressed( false );
            aiFastButton.setPressed( false );
            aiNoneButton.setPressed( false );
            aiSlowButton.setSelected( false );
            aiMediumButton.setSelected( false );
            aiFastButton.setSelected( false );
            aiNoneButton.setSelected( false );
            // Every button in the group is cleared of both its pressed and selected state before
            // one is marked. This keeps exactly one AI speed highlighted after the press.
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
            if ( button == screenDimmingYes ) {
                allowScreenDimming = true;
                screenDimmingYes.setSelected( true );
                
                // Screen dimming is the only option applied to the game view at once. The other
                // options are just stored in their fields.
                GameEngine.getInstance().getGameView().enableScreenDimming();
                
            } else if ( button == screenDimmingNo ) {
                allowScreenDimming = false;
                screenDimmingNo.setSelected( true );
                
                GameEngine.getInstance().getGameView().disableScreenDimming();
                
            }
                        
        }
        
    }
    
    @Override
    public void draw( GL10 gl10 ) {
        
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        // The matrix is reset every frame, so the z translation below does not pile up across
        // frames.
        gl10.glLoadIdentity(); 
        gl10.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
        // Blending stays off while the background is drawn, so the background is opaque.
        gl10.glDisable( GL10.GL_BLEND );
    
        // Clear the screen
        gl10.glClear( GL10.GL_COLOR_BUFFER_BIT );
        
        // The push/pop pair keeps any matrix changes made while drawing the background from
        // affecting the buttons.
        gl10.glPushMatrix();
        
        // Show background image
		MainMenuScreen.drawBackground( gl10, this.screen );
        
        gl10.glPopMatrix();

        // Blend the buttons
        gl10.glTranslatef( 0, 0, -6.0f );
        // Alpha blending is switched on only after the background, so the panel and buttons drawn
        // by super.draw blend over it.
        gl10.glEnable( GL10.GL_BLEND );
        gl10.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
    
        // The base class draws the overlay's elements with the translation and blending set above.
        super.draw( gl10 );
        
    }
    
}
