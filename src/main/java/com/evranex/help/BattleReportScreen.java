/*
 * Overlay that shows the scenario briefing from the event log in a scrolling panel, with a close
 * button beneath it. Closing sets the game phase to 1. One shared instance is kept, and each
 * attach rebuilds its widgets from the current briefing.
 */
package com.evranex.help;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.ButtonListener;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.b.GameEngine2;
import com.evranex.ui.widget.ScrollPanel;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

public class BattleReportScreen
extends Overlay
implements ButtonListener {
    private static BattleReportScreen instance = null;
    private Button2 closeButton;
    private ScrollPanel reportView;
    /**
     * showPage has content only for 1; any other value leaves just the panel and the close button.
     */
    private int page = 1;

    public BattleReportScreen() {
        super(defaultScaleX, defaultScaleX);
    }

    private void showPage(int index) {
        this.page = index;
        // Clearing first stops repeated attaches from stacking duplicate widgets.
        this.clear();
        Panel panel = new Panel(0.01f, 0.015f, 0.98f, 0.97f);
        this.addChild(panel);
        switch (this.page) {
            case 1: {
                String briefing = GameEngine2.getInstance().getEventLog().getBriefing();
                this.reportView = new ScrollPanel(0.05f, 0.28f, 0.9f, 0.65f, briefing, this.viewport, "$666");
                this.addChild(this.reportView);
                break;
            }
        }
        GameEngine2 game = GameEngine2.getInstance();
        // The button label is looked up by resource id through getStatusText.
        this.closeButton = new Button2(0.35f, 0.05f, 0.3f, Button2.DEFAULT_HEIGHT, game.getStatusText(R.string.button_close));
        this.closeButton.setListener(this);
        this.addChild(this.closeButton);
    }

    public static BattleReportScreen getInstance() {
        if (instance == null) {
            instance = new BattleReportScreen();
        }
        return instance;
    }

    @Override
    public void onAttach(Viewport viewport) {
        super.onAttach(viewport);
        // Rebuilding on every attach picks up a briefing that changed since the last showing.
        this.showPage(this.page);
    }

    @Override
    public void onButtonClick(Button2 button) {
        GameEngine2 game = GameEngine2.getInstance();
        if (button == this.closeButton) {
            game.setPhase(1);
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
