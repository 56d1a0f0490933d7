package com.evranex.android;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.view.MapScreen;
import com.evranex.view.combat.CombatHandler;
import com.evranex.view.combat.TapHandler;

/**
 * Turns screen taps into board coordinates and hexes, and dispatches them by game phase.
 */
public abstract class BaseRenderer extends MapScreen implements GLSurfaceView.Renderer {

	protected PointF boardPosition = new PointF();
	public DisplayMetrics displayMetrics;
	private final PointF tapPosition = new PointF();
	private final Point tapHex = new Point();
	/** The same arrays as textureIds and the road tables, by the names some texture loaders and image buttons use. */
	public static final int[] textures = textureIds;
	public static final int[] roadTextureIds = roadTextures;
	public static final int[] grayRoadTextureIds = grayRoadTextures;
	/** Phase drawn the frame before; -1 until the first frame, so it attaches its screen. */
	protected int lastState = -1;
	protected long frameCount = 0;
	protected long startMillis = 0;
	/** Sleeps per frame: over a screen, over the map, and while the AI moves. */
	protected long shortSleepMillis = 10;
	protected long longSleepMillis = 20;
	protected long screenDelayMillis = 20;

	/**
	 * Both timestamps get the current time. A touch-down passes (0, 0) here, which stops any
	 * running fling.
	 */
	void recordDragStart(float velocityX, float velocityY) {
		flingVelocityX = velocityX;
		flingVelocityY = velocityY;
		lastFrameMillis = System.currentTimeMillis();
		flingEndMillis = System.currentTimeMillis();
	}

	protected void setCenterHex(int hexx, int hexy) {
		// Columns are 0.751 units apart and rows 0.826, with y flipped. For example, height 20 and
		// hex (3, 5) give x 2.253 and y = 15*0.826 - 0.413 - 0.826 = 11.151.
		boardPosition.x = hexx * 0.751f;
		lastTouchX = hexx;
		lastTouchY = hexy;
		// odd columns are shifted down by half a hex
		if ((hexx % 2) == 0) {
			boardPosition.y = (gameMap.getHeight() - hexy) * 0.826f - 0.826f;
		} else {
			boardPosition.y = (gameMap.getHeight() - hexy) * 0.826f - 0.413f - 0.826f;
		}
	}

	/**
	 * This is the simple tap interpreter, it is responsible for deciding what
	 * to do based on the events that occur in a given game state
	 * 
	 * @param x the pixel x position of where to tap
	 * @param y the pixel y position of where to tap
	 */

	void onTap(final float x, final float y) {
		if (interactive == null) {
			DebugLog.log("HexGameEngine",
					"tap event detected before model was initialized, ignoring.");
			return;
		}
		final int phase = interactive.getPhase();
		switch (phase) {
		case 1:
		case 5:
		case 14:
			// In phase 1 a tap taken by TapHandler, and in phase 14 one taken by CombatHandler,
			// skips hex selection.
			if (!(phase == 1 && TapHandler.handleAction(this, x, y)) &&
					!(phase == 14 && CombatHandler.handleAction(this, x, y))) {
				final float tileSize = this.tileSize;
				final float screenHeight = getHeight();
				// Pixels become board units: divide by tile size, then subtract the offset. y is
				// flipped first because screen y grows downward.
				final float mappedX = x / tileSize - tileX;
				final float mappedY = (screenHeight - y) / tileSize - tileY;
				tapPosition.set(mappedX, mappedY);
				final Point queriedHex = HexGrid.pixelToHex(tapPosition, tapHex,
						gameMap.getWidth(), gameMap.getHeight());
				// The board is recentred on the tapped hex before the hex is handled.
				setCenterHex(queriedHex.x, queriedHex.y);
				if (phase == 1) {
					TapHandler.handleTileTap(this, mappedX, mappedY, tileSize,
							queriedHex.x, queriedHex.y);
				} else {
					selectTile(queriedHex.x, queriedHex.y);
				}
			}
			break;
		// Taps are ignored in phases 4 and 13.
		case 4:
		case 13:
			break;
		case 11:
			// A tap in phase 11 only switches to phase 1.
			interactive.setPhase(1);
			break;
		default:
			// pass the tap on to the active overlay, with the y axis flipped
			final Overlay visibleOverlay = activeScreen;
			if (visibleOverlay != null) {
				visibleOverlay.clickAt(x, getHeight() - y);
			}
		}
	}

	/**
	 * Handles a touch-down while units are moved or attack
	 * 
	 * @param x pixel x where the finger touched
	 * @param y pixel y where the finger touched
	 */
	void onTapUp(final float x, final float y) {
		if (interactive != null && (interactive.getPhase() == 1
				|| interactive.getPhase() == 4)) {
			switch (TapHandler.rowAtStart(this, x, y)) {
				case 1:
					onEnter();
					break;
				case 2:
					rebuild();
					break;
			}
		}
	}

	/**
	 * Passes a touch to the active overlay, with the y axis flipped
	 * 
	 * @param x pixel x position
	 * @param y pixel y position
	 * @return the result of {@link #isReady()}
	 */
	boolean handleTouchDown(final float x, final float y) {
		final Overlay visibleOverlay = activeScreen;
		if (visibleOverlay != null) {
			visibleOverlay.onTouchDown(x, getHeight() - y);
		}
		return isReady();
	}

}
