/*
 * Abstract map view built on Viewport. It keeps the static display settings shared by every map
 * screen, plus the per-screen state for zoom, panning, fling scrolling, the title panel and the
 * FPS readout. Its camera helpers pass gameMap's width or height to the Viewport methods that
 * position, centre and clamp the view, so gameMap must be set before they run. Subclasses supply
 * entry, messaging, readiness, unit-selection and rebuild behaviour through the abstract methods.
 * The battle overlay and tap handling call back into it through clearSelectedUnit, selectTile,
 * showMessage and onUnitSelected.
 */
package com.evranex.view;

import com.evranex.graphics.Viewport;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.engine.graphics.widget.TextLabel;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.targeting.GameMap;
import com.evranex.game.faction.Faction;
import com.evranex.terrain.Unit;

public abstract class MapScreen extends Viewport {
    /**
     * These static settings are shared by all instances, so a change made from one screen affects
     * every other.
     */
    public static int idleTimeoutMillis = 1500;
    public static int fadeMillis = 500;
    public static int holdMillis = 2500;
    public static float zoomOffset = 0.0f;
    public static boolean autoSelectEnabled = true;
    public static boolean debugMode = false;
    public static int cellSize = 33;
    public static int gridMarginX = 5;
    public static int gridMarginY = 5;
    /**
     * With hexGridEnabled off, TileIndexer reports no row for any tap, so neither edge button
     * strip responds.
     */
    public static boolean hexGridEnabled = true;

    protected long lastTouchMillis;
    protected long lastMoveMillis;
    protected long lastReleaseMillis;
    protected GameEngine2 interactive = null;
    protected GameMap gameMap = null;
    protected GameEngine game = null;
    public Faction currentFaction = null;
    protected Panel infoPanel = null;
    protected TextElement titleLabel = null;
    protected TextElement subtitleLabel = null;
    /**
     * Indexed directly by a value; the only valid indices are 0 to 20.
     */
    protected String[] numberLabels = new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
    protected String[] numberSuffixes = new String[] {"0{", "1{", "2{", "3{", "4{", "5{", "6{", "7{", "8{", "9{", "10{", "11{", "12{", "13{", "14{", "15{", "16{", "17{", "18{", "19{", "20{"};
    /**
     * Both arrays have 21 slots, one for each entry of the label arrays above.
     */
    protected float[] unitHealth = new float[21];
    protected float[] unitStrength = new float[21];
    protected String[] unitNames = new String[0];
    protected Faction reserveSupply = null;
    /**
     * -1 is the value clearSelectedTile restores to lastInfoX; lastInfoY is left unchanged.
     */
    protected int lastInfoX = -1;
    protected int lastInfoY = -1;
    protected Unit selectedUnit = null;
    public Overlay activeScreen = null;
    public float tileScale = 0.15f;
    public float tileHeightScale = 0.166f;
    public float zoom = 1.0f;
    protected float panX = 0.0f;
    protected float minZoom = 1.0f;
    protected float maxZoom = 10.0f;
    protected float zoomSpeed = 20.0f;
    protected final float hoverScale = 0.9f;
    protected final float pressScale = 0.9f;
    protected final float selectedScale = 0.9f;
    protected float mapOffsetX = 35.0f;
    protected float mapOffsetY = 35.0f;
    /**
     * TapHandler.handleTileTap compares a tap's sub-cell value against this; values below 0.9 only
     * centre the view.
     */
    public final float idleScale = 0.9f;
    protected int lastTouchX = -1;
    protected int lastTouchY = -1;
    protected int dragStartX = -1;
    protected int dragStartY = -1;
    protected long lastInputMillis = 0;
    protected int tapCount = 0;
    protected int maxUnitsPerTile = 6;
    protected float fps = 0.0f;
    /**
     * Characters 4 and 5 are the two digit slots that updateFpsText overwrites in place.
     */
    protected StringBuffer fpsText = new StringBuffer("FPS:nn");
    private float maxFlingSpeed = 100.0f;
    protected float flingVelocityX = 0.0f;
    protected float flingVelocityY = 0.0f;
    protected long lastFrameMillis = 0;
    /**
     * applyFling uses this as the moment the fling began: motion continues only until
     * flingDurationMillis after it, and setting it to 0 ends the fling.
     */
    protected long flingEndMillis = 0;
    private int flingDurationMillis = 500;
    private float flingDecay = 0.5f;

    public abstract void onEnter();

    public abstract void showMessage(String message);

    public abstract boolean isReady();

    public abstract void onUnitSelected(Unit unit);

    public abstract void rebuild();

    public static int iconIdFor(int experience) {
        // the style selector is fixed, so this always yields 0
        switch (2) {
            case 1: {
                switch (experience) {
                    case 0: {
                        return 101;
                    }
                    case 1: {
                        return 102;
                    }
                    case 2: {
                        return 103;
                    }
                    case 3: {
                        return 104;
                    }
                    case 4: {
                        return 105;
                    }
                    case 5: {
                        return 106;
                    }
                    case 6: {
                        return 107;
                    }
                    case 7: {
                        return 108;
                    }
                    case 8: {
                        return 109;
                    }
                    case 9: {
                        return 110;
                    }
                    case 10: {
                        return 111;
                    }
                    case 11: {
                        return 112;
                    }
                    case 12: {
                        return 113;
                    }
                    case 13: {
                        return 114;
                    }
                    case 14: {
                        return 115;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * gameMap starts null and must be set before this or any other method that reads its rows or
     * columns.
     */
    public void update(float dt) {
        super.setTileSize(dt, this.gameMap.getHeight());
    }

    protected void setTitles(String title, String subtitle) {
        // Titles start one tile row below the top, or two when the engine has a unit selected. For
        // example, tileScale 0.15 at zoom 1 with a selection gives y = 0.7.
        float y = 1.0f - this.tileScale * this.zoom * ((float)(GameEngine.getInstance().getSelected() == null ? 1 : 2));
        // Line height is converted to a fraction of the view's height, the unit that all the
        // positions here use.
        float h = (float)this.font.getLineHeight() / this.getHeight();
        // With a subtitle, the backing panel is two lines tall and the subtitle sits one line
        // below the title.
        float ph = subtitle == null ? h : h * 2.0f;
        float right = 1.0f - h;
        this.titleLabel = new TextLabel(this.tileScale * this.zoom, right, y, h, title);
        this.titleLabel.setCentered(true);
        if (subtitle != null) {
            this.subtitleLabel = new TextLabel(this.tileScale * this.zoom, right - h, y, h, subtitle);
            this.subtitleLabel.setCentered(true);
        } else {
            this.subtitleLabel = null;
        }
        this.infoPanel = new Panel(this.tileScale * this.zoom, 1.0f - ph, y, ph);
    }

    public void setTitle(String title) {
        float y = 1.0f - this.tileScale * this.zoom;
        float h = (float)this.font.getLineHeight() / this.getHeight();
        this.titleLabel = new TextLabel(this.tileScale * this.zoom, 1.0f - h, y, h, title);
        this.titleLabel.setCentered(true);
        this.infoPanel = new Panel(this.tileScale * this.zoom, 1.0f - h, y, h);
        this.subtitleLabel = null;
    }

    public void selectTile(int x, int y) {
        super.centerOnCell(x, y, this.gameMap.getHeight());
    }

    public void scrollTo(float x, float y) {
        super.setPosition(x, y, this.gameMap.getHeight());
    }

    public void endPhase() {
        GameEngine.getInstance().resetSession();
    }

    public void clearSelectedTile() {
        this.lastInfoX = -1;
    }

    /**
     * Called when an overlay shown over the map has closed; the status label is rebuilt.
     */
    public void onOverlayClosed() {
        this.clearSelectedTile();
    }

    public void redraw() {
        super.clampToBounds(this.gameMap.getWidth(), this.gameMap.getHeight());
    }

    public void updateFpsText() {
        // fps 57.8 gives tens 5 and ones 7, and adding 48 turns each into its digit character, so
        // the text reads FPS:57.
        int tens = (int)this.fps / 10;
        int ones = (int)this.fps % 10;
        this.fpsText.setCharAt(4, (char)(tens + 48));
        this.fpsText.setCharAt(5, (char)(ones + 48));
    }

    protected void applyFling() {
        // The previous frame time is saved before being overwritten, because the step below
        // integrates over the interval between the two frames.
        long prevMillis = this.lastFrameMillis;
        this.lastFrameMillis = System.currentTimeMillis();
        // Returns without moving once flingDurationMillis have passed since flingEndMillis, or
        // when the clock has not advanced since the last frame.
        if (this.lastFrameMillis >= this.flingEndMillis + (long)this.flingDurationMillis || this.lastFrameMillis <= prevMillis) {
            return;
        }
        float totalTime = this.flingDurationMillis;
        // t1 and t2 are the fractions of the fling left at the previous and current frame, falling
        // linearly from 1 to 0; averaging the scaled velocity at both ends gives the mean over
        // this frame. For example, duration 500, start 1000 and frames at 1100 and 1150 give t1
        // 0.8, t2 0.7 and dt 0.1; with velocity 40 and decay 0.5, vx is 15 and distX is 1.5.
        float t1 = 1.0f - (float)(prevMillis - this.flingEndMillis) / totalTime;
        float t2 = 1.0f - (float)(this.lastFrameMillis - this.flingEndMillis) / totalTime;
        float dt = (float)(this.lastFrameMillis - prevMillis) / totalTime;
        float vx = (t1 * this.flingVelocityX * this.flingDecay + t2 * this.flingVelocityX * this.flingDecay) / 2.0f;
        float vy = (t1 * this.flingVelocityY * this.flingDecay + t2 * this.flingVelocityY * this.flingDecay) / 2.0f;
        float distX = vx * dt;
        float distY = dt * vy;
        // Each frame's step is capped at maxFlingSpeed in either direction on each axis.
        if (Math.abs(distX) > this.maxFlingSpeed) {
            distX = distX < 0.0f ? -this.maxFlingSpeed : this.maxFlingSpeed;
        }
        if (Math.abs(distY) > this.maxFlingSpeed) {
            distY = distY < 0.0f ? -this.maxFlingSpeed : this.maxFlingSpeed;
        }
        this.setPosition(distX + this.position.x, distY + this.position.y, this.gameMap.getHeight());
        // When clampToBounds returns true, flingEndMillis becomes 0, so the first check of the
        // next call returns at once and the fling stops.
        if (this.clampToBounds(this.gameMap.getWidth(), this.gameMap.getHeight())) {
            this.flingEndMillis = 0;
        }
    }

    public void clearSelectedUnit() {
        // Only the selection kept here is cleared; callers that also want the engine's selection
        // cleared call clearSelected on GameEngine themselves.
        this.selectedUnit = null;
    }
}
