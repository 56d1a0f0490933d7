/*
 * Turns touch events into map actions for the game's GL renderer. onTouchEvent drops events from a
 * gesture that began in a different engine phase, then routes each event by phase to handleTap or
 * handleDrag, which call into the renderer. handleDrag tracks a one-finger drag with a 23-pixel
 * start slop and estimates a release velocity for flings. When a second finger lands more than 10
 * pixels from the first, it switches to pinch zoom. After each routed event it starts the engine's
 * event log script, if there is one, and sleeps 16 ms.
 */
package com.evranex.android;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.evranex.b.GameEngine2;
import com.evranex.scenario2.ScenarioBase;

class HexSurfaceView extends GLSurfaceView implements View.OnTouchListener {

	/**
	 * Values of touchMode: one finger scrolls the map, two fingers zoom it.
	 */
	private static final int TOUCH_DRAG = 1;
	private static final int TOUCH_ZOOM = 2;

	/**
	 * Minimum release speed, in pixels per second on at least one axis, for a drag to hand a fling
	 * to the renderer.
	 */
	static float flingThreshold = 250;
	/**
	 * Seconds covered by the latest move segment, clamped to 0.001..1 so the velocity divisions
	 * never divide by zero.
	 */
	private float dragSeconds = 0;
	private float flingVelocityX = 0;
	private float flingVelocityY = 0;
 
	private float pinchStartDistance;

	private float pinchStartScale;
	private final PointF downPoint = new PointF();
	private final PointF lastPoint = new PointF();

	private final PointF currentPoint = new PointF();
	private boolean dragging = false;
	private long lastMoveTime;

	private long dragStartTime;
	private int touchMode;
	/**
	 * Engine phase at the gesture's ACTION_DOWN; -1 until the first touch.
	 */
	private int downState = -1;

	/**
	 * Time of the latest touch event, updated at the start of every onTouchEvent call.
	 */
	protected static long lastEventTime = System.currentTimeMillis();
	private final BaseRenderer renderer;

	HexSurfaceView(Context context, DisplayMetrics displayMetrics) {

		super(context);

		switch (2) {
		case 1:
			renderer = new MapRenderer(context, displayMetrics, this);
			break;
		case 2:
			renderer = new HexMapRenderer(context, displayMetrics, this);
			break;
		default:
			throw new IllegalArgumentException(
			"No renderer for this ruleset");
		}

		setRenderer(renderer);

		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		setOnTouchListener(this);

		setFocusable(true);
	}

	/**
	 * Returns true when the phase differs from the one saved at ACTION_DOWN. A move or lift after
	 * the phase changed from 1 to 2 is therefore dropped. Other actions, such as
	 * ACTION_POINTER_UP, return false.
	 */
	private boolean stateChanged(MotionEvent event) {
		boolean result = false;
		final int eventMask = event.getAction() & MotionEvent.ACTION_MASK;
		final GameEngine2 gameState = GameEngine2.getInstance();
		switch (eventMask) {
		case MotionEvent.ACTION_DOWN:
			downState = gameState.getPhase();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (downState != gameState.getPhase()) {
				result = true;
			}
			break;
		}
		return result;
	}

	/**
	 * Finger-down is the tap itself; the lift goes to handleTouchDown, which forwards it to the
	 * active overlay.
	 */
	private void handleTap(MotionEvent event) {
		final int eventType = event.getAction() & MotionEvent.ACTION_MASK;
		switch (eventType) {
		case MotionEvent.ACTION_DOWN:
			renderer.onTap(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			renderer.handleTouchDown(event.getX(), event.getY());
			break;
		}
	}

	private void handleDrag(MotionEvent event) {

		// Read once per event; every scroll target below is computed from this position.
		final PointF renderPosition = renderer.getPosition();
		final int eventType = event.getAction() & MotionEvent.ACTION_MASK;
		switch (eventType) {
		case MotionEvent.ACTION_DOWN:
			flingVelocityX = 0;
			flingVelocityY = 0;
			// Clears both the local velocity and the renderer's fling velocity at each new touch.
			renderer.recordDragStart(0f, 0f);
			downPoint.set(event.getX(), event.getY());
			touchMode = TOUCH_DRAG;
			dragging = false;
			// The renderer's onTapUp runs at finger-down; it only acts in phases 1 and 4.
			renderer.onTapUp(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				if (event.getPointerCount() >= 2) {
					pinchStartDistance = pointerDistance(event);
					// A second finger within 10 px of the first keeps drag mode; otherwise the
					// current tile size becomes the base scale for the pinch.
					if (pinchStartDistance > 10f) {
						touchMode = TOUCH_ZOOM;
						pinchStartScale = renderer.getTileSize();
					}
				}
			} catch (IllegalArgumentException e) {
				DebugLog
						.log("TouchEvent",
								"Got ACTION_POINTER_DOWN touch event but there was not enough touch points available in the event data, silently ignoring");
			}
			break;
		case MotionEvent.ACTION_UP:
			// A lift without dragging counts as a tap. The overlay sees it first, and onTap only
			// runs when handleTouchDown returns false.
			if (!dragging) {
				if (touchMode == TOUCH_DRAG) {
					if (!renderer.handleTouchDown(event.getX(), event.getY())) {
						renderer.onTap(event.getX(), event.getY());
					}
				} else {
					renderer.isReady();
				}
				break;
			}
			// The latest move segment is extended up to the release, so a pause before lifting
			// lowers the release speed.
			final float holdSeconds = (System.currentTimeMillis() - lastMoveTime) / 1000.0f;
			// Velocity is total pixels over total seconds. A stored 500 px/s over 0.1 s, plus 10
			// px more and a 0.1 s hold, gives (500*0.1+10)/(0.1+0.1) = 300 px/s.
			flingVelocityX = (flingVelocityX * dragSeconds + event.getX() - lastPoint.x)
					/ (dragSeconds + holdSeconds);
			flingVelocityY = (flingVelocityY * dragSeconds + event.getY() - lastPoint.y)
					/ (dragSeconds + holdSeconds);
			// Speeds of 300 and 100 px/s pass the threshold, but 200 and 240 do not, so no fling
			// is recorded.
			if (touchMode == TOUCH_DRAG
					&& !(Math.abs(flingVelocityX) < flingThreshold && Math
							.abs(flingVelocityY) < flingThreshold)) {
				renderer.recordDragStart(flingVelocityX, flingVelocityY);
			}
			renderer.isReady();
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_DRAG) {
				currentPoint.set(event.getX(), event.getY());
				if (!dragging) {
					// Dragging starts only past 23 px on an axis. The first scroll is measured
					// from downPoint, so the slop distance still moves the map.
					if (Math.abs(currentPoint.x - downPoint.x) > 23f
							|| Math.abs(currentPoint.y - downPoint.y) > 23f) {
						renderer.scrollTo(renderPosition.x - downPoint.x
								+ currentPoint.x, renderPosition.y
								- downPoint.y + currentPoint.y);
						renderer.redraw();
						lastPoint.set(event.getX(), event.getY());
						dragStartTime = System.currentTimeMillis();
						dragging = true;
					}
				} else {
					lastMoveTime = System.currentTimeMillis();
					// After the slop, each move scrolls by the distance travelled since the
					// previous move.
					renderer.scrollTo(renderPosition.x - lastPoint.x
							+ currentPoint.x, renderPosition.y - lastPoint.y
							+ currentPoint.y);
					renderer.redraw();
					dragSeconds = (lastMoveTime - dragStartTime) / 1000.0f;
					if (dragSeconds < 0.001f) {
						dragSeconds = 0.001f;
					}
					if (dragSeconds > 1.0f) {
						dragSeconds = 1.0f;
					}
					// Velocity of this segment alone: 15 px in 0.05 s gives 300 px/s.
					flingVelocityX = (currentPoint.x - lastPoint.x)
							/ dragSeconds;
					flingVelocityY = (currentPoint.y - lastPoint.y)
							/ dragSeconds;
					// The next segment starts at this move, so dragSeconds measures only the gap
					// between moves.
					dragStartTime = lastMoveTime;
					lastPoint.set(event.getX(), event.getY());
				}
			} else if (touchMode == TOUCH_ZOOM) {
				try {
					if (event.getPointerCount() >= 2) {
						final float distance = pointerDistance(event);
						if (distance > 10f) {
							// Zoom scales the starting tile size by the finger spread: going from
							// 100 to 150 px multiplies it by 1.5.
							final float scale = distance / pinchStartDistance;
							renderer.update(scale * pinchStartScale);
						}
					}
				} catch (IllegalArgumentException e) {
					DebugLog
							.log("TouchEvent",
									"Got ACTION_MOVE touch event while supposedly having at least 2 touch points on screen, but there was not enough touch points available in the event data, silently ignoring");
				}
			}
			break;
		}
	}

	/**
	 * Straight-line pixel distance between pointers 0 and 1; callers check for two pointers first.
	 */
	private float pointerDistance(final MotionEvent event) {
		float distance;
		final float x1x2 = event.getX(0) - event.getX(1);
		final float y1y2 = event.getY(0) - event.getY(1);
		distance = (float) Math.sqrt(x1x2 * x1x2 + y1y2 * y1y2);
		return distance;
	}

	public BaseRenderer getRenderer() {
		return renderer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so Android delivers it to onTouchEvent.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		lastEventTime = System.currentTimeMillis();
		// Both branches return true, so the view claims every touch, including the events it
		// drops.
		if (!stateChanged(event)) {
			final GameEngine2 gameState = GameEngine2.getInstance();
			switch (gameState.getPhase()) {
			case 0:
				handleTap(event);
				break;
			case 1:
				handleDrag(event);
				break;
			case 2:
			case 3:
				handleTap(event);
				break;
			case 4:
				// no view drag in multiplayer games
				if (!gameState.isMultiplayer()) {
					handleDrag(event);
				}
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				handleTap(event);
				break;
			case 14:
				handleDrag(event);
				break;
			default:
				break;
			}
			// The event log script, if present, is started after every routed event.
			final ScenarioBase script = gameState
					.getEventLog();
			if (script != null) {
				script.onStart();
			}
			try {
				// A 16 ms pause after each handled event throttles touch processing; an
				// interruption just ends the pause early.
				Thread.sleep(16L);
			} catch (InterruptedException e) {}
			result = true;
		} else {
			result = true;
		}
		return result;
	}

}
