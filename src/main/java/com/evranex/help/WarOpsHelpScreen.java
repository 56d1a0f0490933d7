/*
 * A paged help overlay, built once as a shared instance whose pages load before it is published.
 * The first pages come from the help_pages_warops resource array, followed by one generated page
 * per TerrainType from ScenarioBuilder.sharedState with its combat stats. `currentPage` is
 * 1-based. `onAttach` shows it, and `showPage` clears and rebuilds every widget through
 * `buildPage`. Prev and next wrap around the ends. `findPageIndex` and `setCurrentPage` let a
 * caller choose the opening page before attaching.
 */
package com.evranex.help;

import com.evranex.android.DebugLog;
import com.evranex.android.ResourceArray;
import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.engine.graphics.widget.TextLabel;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.scenario.ScenarioBuilder;
import com.evranex.terrain.TerrainType;
import com.evranex.terrain.Unit;
import com.evranex.ui.widget.ImageButton;
import com.evranex.ui.widget.ScrollPanel;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

public class WarOpsHelpScreen extends Overlay implements ButtonListener
{
  private static WarOpsHelpScreen instance = null;
  private HelpPage[] pages;
  private Button2   closeButton;
  private Button2   nextButton;
  private Button2   prevButton;
  private int pageCount;
  /**
   * 1-based: page n is pages[n-1].
   */
  private int currentPage = 1;
  
  public WarOpsHelpScreen()
  {
    super(defaultScaleX, defaultScaleX);
  }
  private void buildPage(String title, String text, int buttonImageId, int imageId, String footerText)
  {
    // Reads viewport, and buildPage is only reached through showPage from onAttach or button
    // clicks. For aspect 1.5, size is 0.3 and pos = 0.35 - 0.04 = 0.31.
    float size = 0.2f*viewport.getAspectRatio();
    float pos = (1.0f - size)/2.0f - 0.04f;
    final float panelW = .98f;
    final float panelH = .97f;
    addWidget(new Panel(0.01f,0.015f,panelW,panelH));
    addWidget(new TextLabel(0.25f,.8f,0.5f,TextElement.DEFAULT_SCALE,"$999" + title));
    
    // An imageId of -1 gives full-width text from x 0.04 with width 0.92. Otherwise both image
    // buttons share the rectangle at x 0.05, and the text starts at x 0.3 with width 0.66.
    if(imageId == -1)
    {
      addWidget(new ScrollPanel(0.04f, 0.25f, panelW - 0.06f, 0.5f, text, viewport, "$666"));
    }
    else
    {
      addWidget(new ImageButton(0.05f,pos,0.2f,size,buttonImageId));
      addWidget(new ImageButton(0.05f,pos,0.2f,size,imageId));
      addWidget(new ScrollPanel(.3f, 0.25f, panelW - 0.32f, 0.5f, text, viewport, "$666"));
    }
    
    // All three buttons are recreated for each page, so the fields always hold the current page's
    // buttons that onButtonClick compares by identity.
    prevButton = (Button2)new Button2(0.04f,0.8f,0.2f,Button2.DEFAULT_HEIGHT,"Previous", "Prev");
    prevButton.setListener(this);
    addWidget(prevButton);
    
    nextButton = (Button2)new Button2(0.76f,0.8f,0.2f,Button2.DEFAULT_HEIGHT,"Next");
    nextButton.setListener(this);
    addWidget(nextButton);
    
    closeButton = (Button2)new Button2(0.35f,0.05f,0.3f,Button2.DEFAULT_HEIGHT,"Close");
    closeButton.setListener(this);
    addWidget(closeButton);
  }

  public static WarOpsHelpScreen getInstance()
  {
    if(instance == null)
    {
      WarOpsHelpScreen newinstance = new WarOpsHelpScreen();
      // Pages load before the instance is stored, so if loadPages throws, instance stays null and
      // the next call tries again.
      newinstance.loadPages();
      instance = newinstance;
    }
    return instance;
  }
  private void showPage(int index)
  {

    try
    {
      currentPage = index;
      clearWidgets();
      // Any exception here, such as an index outside 1..pageCount, is logged and not rethrown.
      HelpPage page = pages[index - 1];
      // The first image id is fixed at 1, and the page's unit id becomes the second image id.
      buildPage(page.getTitle(), page.getText(),1, page.getUnitId(), page.getFooter());
    }
    catch (Exception e)
    {
      DebugLog.log("HelpViewWarOps", e.toString());
    }
  }
  
 private void loadPages()
 {
   GameEngine engine = GameEngine.getInstance();
   ResourceArray pagearray = engine.getController().getView(R.array.help_pages_warops);
   int warOpsPages = pagearray.length();
   // The tiles are copied to an array so that their pages can be indexed after the resource pages.
   TerrainType units[] = (TerrainType[]) ScenarioBuilder.sharedState.getAllTiles().toArray(new TerrainType[0]);
   int unitCount = units.length;
   pageCount = warOpsPages + unitCount;
   this.pages = new HelpPage[pageCount];
   for(int ii=0;ii<warOpsPages;ii++)
   {
     ResourceArray array = ResourceArray.obtain(pagearray.resourceIdAt(ii, 0));
     String title = array.stringAt(0);
     String text = array.stringAt(1);
     // A missing entry gives -1, which buildPage treats as the no-image case.
     int paramID = array.intAt(2,-1);
     String footer = array.stringAt(3);
     pages[ii] = new HelpPage(this, title, text, paramID, footer);
   }
   GameEngine2 engine2 = GameEngine2.getInstance();
   for(int ii=0;ii<unitCount;ii++)
   {
     TerrainType unit = units[ii];
     Unit tile = unit.toTile();
     // Formats attack, current movement, defense and max moves, then adds a blank line before the
     // tag text.
     String stats = engine2.formatString(R.string.unit_help_stats,new Object[] {tile.getEffectiveAttack(),tile.getCurrentMovement(),tile.getEffectiveDefense(),tile.getMaxMoves()}) + "\n\n";
     // getLevel becomes the page's unit id, which findPageIndex matches and buildPage uses as the
     // image id.
     pages[warOpsPages + ii] = new HelpPage(this,unit.getName(),stats + unit.getTag(),unit.getLevel(),"");
   }
 }
 
 /**
  * Returns the 1-based number of the first matching page, or the first page when none matches.
  */
 public int findPageIndex(Unit unit)
 {
   int pos = 1;
   for(int ii=0;ii<pageCount;ii++)
   {
     // Compares against getExperience and scans the resource pages too. With 5 resource pages, a
     // match at ii = 6 returns 7.
     if(pages[ii].getUnitId() == unit.getExperience())
     {
       pos = ii + 1;
       break;
     }
   }
   return pos;
 }
 
 public void setCurrentPage(int page)
 {
   currentPage = page;
 }
 @Override
 public void onAttach(Viewport v)
 {
   super.onAttach(v);
   showPage(currentPage);
 }
 @Override
 public void onButtonClick(Button2 button)
 {
   GameEngine2 engine = GameEngine2.getInstance();
   if(button == closeButton)
   {
     engine.setPhase(1);
   }
   else if (button == prevButton)
   {
     // Both directions wrap around. With 12 pages, Prev on page 1 shows page 12 and Next on page
     // 12 shows page 1.
     if(currentPage > 1)
       showPage(currentPage - 1);
     else
       showPage(pageCount);
   }
   else if(button == nextButton)
   {
     if(currentPage < pageCount)
       showPage(currentPage + 1);
     else
       showPage(1);
   }
 }
 @Override
 public void draw(GL10 gl)
 {
   // Resets the modelview matrix, moves to z -5.99 and enables alpha blending before the base
   // overlay draws.
   gl.glMatrixMode(GL10.GL_MODELVIEW);
  gl.glLoadIdentity();
  gl.glTranslatef(0, 0, -6.0f + 0.01f);
  
  gl.glEnable(GL10.GL_BLEND);
  gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
  super.draw(gl);
 }
}
