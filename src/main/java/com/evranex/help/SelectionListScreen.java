/*
 * A single shared overlay that lists Unit and TargetInfo objects as buttons above a close button.
 * `obtain` creates the instance once and later only swaps the collection, which `onAttach` reads
 * to size and fill the panel. Clicking a unit selects it if it is alive and sets the phase to 1.
 * Clicking a target opens its screen without changing the phase, and close only sets the phase.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.TargetInfo;
import com.evranex.terrain.Unit;
import com.ww2strategy.wg1939_free.R;

import java.util.Collection;

public final class SelectionListScreen extends Overlay implements ButtonListener
{
  private static SelectionListScreen instance = null;
  private Button2 closeButton;
  private Collection items;
  private SelectionListScreen(Collection items)
  {
    super(defaultScaleX,defaultScaleX);
    this.items = items;
  }
  public static SelectionListScreen obtain(Collection items)
  {
    if(instance == null)
      instance = new SelectionListScreen(items);
    else
      instance.setItems(items);
    return instance;
  }
  @Override
  public void onAttach(Viewport v)
  {
    super.onAttach(v);
    GameEngine2 engine = GameEngine2.getInstance();
    clearWidgets();
    // Panel height grows with the item count. With two items it is D + 2(D+0.05) + 0.15 = 3D +
    // 0.25, where D is the default button height.
    float h = Button2.DEFAULT_HEIGHT + items.size()*(Button2.DEFAULT_HEIGHT + 0.05f) + 0.15f;
    float w = 0.5f;
    // The panel is vertically centred, so y starts at its top edge, (1-h)/2 + h.
    float x = (1.0f - w)/2.0f,y = (1.0f - h)/2.0f + h;
    y -= Button2.DEFAULT_HEIGHT + 0.05f;
    float xp = x + 0.05f,wp = w - 0.10f;
    
    addWidget(new Panel(x,(1.0f - h)/2.0f,w,h));
    // Each item goes one row (D+0.05) lower. The tag keeps the object so onButtonClick can recover
    // it.
    for(Object o : items)
    {
      Button2 item = null;
      if(o instanceof Unit)
      {
        Unit u = (Unit)o;
        item = new Button2(xp,y,wp,Button2.DEFAULT_HEIGHT,u.getDisplayName());
        item.setTag(u);
        item.setListener(this);
      }
      else if(o instanceof TargetInfo)
      {
        TargetInfo info = (TargetInfo)o;
        String name = info.getName();
        item = new Button2(xp,y,wp,Button2.DEFAULT_HEIGHT,name);
        item.setTag(info);
        item.setListener(this);
      }
      addWidget(item);
      y -= Button2.DEFAULT_HEIGHT + 0.05f;
    }
    // After n items, y is the top edge minus (n+1)(D+0.05), and close sits 0.05 below that.
    closeButton = (Button2)new Button2(0.4f,y - 0.05f,0.2f,Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_close));
    closeButton.setListener(this);
    addWidget(closeButton);
    
  }
  @Override
  public void onButtonClick(Button2 button)
  {
    GameEngine2 engine2 = GameEngine2.getInstance();
    if(button == closeButton)
      engine2.setPhase(1);
    else
    {
      // Any button other than close is an item button, identified by its tag.
      Object payload = button.getTag();
      if(payload != null)
      {
        GameEngine engine = GameEngine.getInstance();
        if(payload instanceof Unit)
        {
          Unit u = (Unit)payload;
          // A dead unit is not selected, but the phase is still set to 1.
          if(u.isAlive2())
            engine.selectUnit(u,false);
          engine2.setPhase(1);
        }
        else if(payload instanceof TargetInfo)
        {
          // A target opens its screen and does not call setPhase.
          engine.showScreen((TargetInfo)payload);
        }
      }
    }
  }
  public void setItems(Collection items)
  {
    this.items = items;
  }
}
