/*
 * A single shared overlay that shows a message, with an optional image on the left, plus a close
 * button and sometimes a buy button. `obtain` creates the instance on first use and afterwards
 * overwrites its message, image index and listener, so those values only show up when `onAttach`
 * next rebuilds the widgets. `onAttach` lays out the widgets from the current fields, choosing a
 * one-button or two-button row from the listener's type. `onButtonClick` sets the engine phase to
 * 1 and then runs or undoes the listener.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.b.GameEngine2;
import com.evranex.game.action.Action;
import com.evranex.game.action.ShowMessageAction;
import com.evranex.ui.widget.ImageButton;
import com.evranex.ui.widget.ScrollPanel;
import com.ww2strategy.wg1939_free.R;

public final class DemoEndScreen extends Overlay implements ButtonListener
{
  /**
   * Created lazily by obtain and never reset here, so every caller shares one object.
   */
  private static DemoEndScreen instance = null;
  private String message;
  private int imageIndex;
  private Button2 closeButton;
  private Button2 buyButton;
  private Action listener;
  private DemoEndScreen(String message, int imageIndex, Action listener)
  {
    super(defaultScaleX,defaultScaleX);
    setMessage(message);
    this.imageIndex = imageIndex;
    this.listener = listener;
  }
  public static DemoEndScreen obtain(String message, int imageIndex, Action listener)
  {
    // Later calls mutate the existing object, so any earlier holder of the reference also sees the
    // new message and listener.
    if(instance == null)
      instance = new DemoEndScreen(message, imageIndex, listener);
    else
    {
      instance.setMessage(message);
      instance.setImageIndex(imageIndex);
      instance.setListener(listener);
    }
    return instance;
  }
  public void setImageIndex(int index)
  {
    this.imageIndex = index;
  }
  @Override
  public void onAttach(Viewport v)
  {
    super.onAttach(v);
    // onAttach rebuilds all widgets from scratch, so widgets from a previous attach are removed
    // first.
    clearWidgets();
    final float w = 0.98f,h = 0.97f;
    addWidget(new Panel(0.01f,0.015f,w,h));
    // An index of -1 means no image, and the text spans x 0.05 with width 0.90. Otherwise the text
    // moves to x 0.4 with width 0.55 to leave room for the image.
    if(imageIndex == -1)
      addWidget(new ScrollPanel(0.05f,0.25f,w - 0.08f,0.65f,message, v, "$666"));
    else
    {
      addWidget(new ScrollPanel(0.4f,0.25f,w - 0.43f,0.65f,message, v, "$666"));
      // The image height follows the aspect ratio. For aspect 1.5, size is 0.45 and y =
      // (1-0.45)/2+0.1 = 0.375.
      float size = 0.3f*v.getAspectRatio();
      addWidget(new ImageButton(0.1f,(1.0f - size)/2.0f + 0.1f,0.3f,size,imageIndex));
    }
    GameEngine2 engine = GameEngine2.getInstance();
    // A ShowMessageAction listener gets buy (x 0.18) and close (x 0.52) buttons, with buy
    // preselected. Any other listener gets a single close button centred at x 0.4..0.6.
    if(listener != null && listener instanceof ShowMessageAction)
    {
      buyButton = (Button2)new Button2(0.18f,0.08f,0.3f,Button2.DEFAULT_HEIGHT, engine.getStatusText(R.string.button_buy_from_demo_end));
      buyButton.setListener(this);
      buyButton.setSelected(true);
      addWidget(buyButton);
      closeButton = (Button2)new Button2(0.52f,0.08f,0.3f,Button2.DEFAULT_HEIGHT,engine.getStatusText(R.string.button_close));
      closeButton.setListener(this);
      addWidget(closeButton);
    }
    else
    {
      closeButton = (Button2)new Button2(0.4f,0.08f,0.2f,Button2.DEFAULT_HEIGHT,engine.getStatusText(R.string.button_close));
      closeButton.setListener(this);
      addWidget(closeButton);
    }

  }
  @Override
  public void onButtonClick(Button2 button)
  {
    GameEngine2 engine = GameEngine2.getInstance();
    // Buttons are matched by identity against the fields set in the latest onAttach.
    if(button == closeButton)
    {
      engine.setPhase(1);
      if(listener != null)
      {
        // On close, a priority-1 listener is executed and any other priority is undone.
        if(listener.getPriority() == 1)
          listener.execute();
        else
          listener.undo();
      }
    }
    else if(button == buyButton)
    {
      // Buy always executes the listener, whatever its priority.
      engine.setPhase(1);
      if(listener != null)
        listener.execute();
    }
  }
  public void setListener(Action listener)
  {
    this.listener = listener;
  }
  public void setMessage(String message)
  {
    // The argument, not the stored field, is prefixed, so repeated calls never stack prefixes.
    this.message = "$666" + message;
  }
}
