/*
 * Draws a hex-tile strategy map and its HUD with OpenGL ES 1.0 calls, choosing what to show each
 * frame from the phase the interactive engine reports. onSurfaceCreated fetches the engine
 * singletons, loads textures and the font, and derives zoom, tile-size limits and HUD scales from
 * screen density. onSurfaceChanged sets a pixel orthographic projection in landscape. onDrawFrame
 * holds the engine lock while it consumes queued tap and anchor positions and then draws the map
 * in four passes, a phase screen, or both. After the lock, zoom requests from onEnter and rebuild
 * scale the tile size, and idle frames sleep.
 */
package com.evranex.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.evranex.android.texture.TextureLoader;
import com.evranex.android.texture.TileTextureLoader;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.graphics.font.GlFont;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.action.Action;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.targeting.range.GameEvent;
import com.evranex.game.faction.Faction;
import com.evranex.game.faction.TerrainMap;
import com.evranex.terrain.Unit;
import com.evranex.help.AttackPreviewScreen;
import com.evranex.help.BattleReportScreen;
import com.evranex.help.DemoEndScreen;
import com.evranex.help.DisplayInfoPage;
import com.evranex.help.MainMenuScreen;
import com.evranex.help.ReinforcementMenu;
import com.evranex.help.SelectionListScreen;
import com.evranex.help.SettingsScreen;
import com.evranex.help.WarOpsHelpScreen;
import com.ww2strategy.wg1939_free.R;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drawing methods assume onSurfaceCreated has already run, because it assigns interactive, game,
 * gameMap and font and loads the textures that textureIds indexes.
 */
class HexMapRenderer extends BaseRenderer {
	/**
	 * These are the values of pendingZoomRequest: onEnter sets ZOOM_IN_CHANGE, rebuild sets
	 * ZOOM_OUT_CHANGE, and isReady reports and clears them.
	 */
	private static final int NO_CHANGE = 0;
	private static final int ZOOM_IN_CHANGE = 1;
	private static final int ZOOM_OUT_CHANGE = 2;
	/**
	 * Read after the lock in onDrawFrame. The tile size changes only when both this frame and the
	 * previous one carried a request, so the first frame of a request only arms it.
	 */
	private int pendingZoomRequest = NO_CHANGE;
	/**
	 * Holds the request value of the previous frame and is updated at the end of every
	 * onDrawFrame.
	 */
	private int lastZoomRequest = NO_CHANGE;
	/**
	 * End time of the previous frame. The gap to the next frame, clamped to 1..1000 ms, sets how
	 * many zoom steps are applied at once.
	 */
	private long lastFrameTimeMillis = System.currentTimeMillis();
	private final Context context;
	private final View view;
	/** Phase drawn this frame; -1 until the first frame. */
	private int currentState = -1;
	/** The message and listener DemoEndScreen was last attached with; another pair queued in phase 3 replaces them. */
	private String shownMessage;
	private Action shownListener;
	/** Tile sizes from which tiles are textured and labels drawn; set per density, this for high and above. */
	private float textureThreshold = 29.166666f;
	private float labelThreshold = 29.166666f;
	/**
	 * Index of the highlighter frame drawn, advanced at most once every 83 ms and wrapped at
	 * animationFrames, so it cycles 0 to 5.
	 */
	private int frameIndex = 0;
	/**
	 * Time the highlighter frame last advanced.
	 */
	private long lastBlinkMillis = 0;
	/** Highlighter frames, textures 288 to 293. */
	private final int animationFrames = 6;
	/**
	 * Start of the current FPS window in debug mode. It is reset whenever more than 1000 ms have
	 * passed and fps is recomputed.
	 */
	private long fpsWindowStart = 0;
	/**
	 * Set in onSurfaceCreated to the shorter side in pixels divided by densityDpi, times 2.54. It
	 * scales button and text sizes.
	 */
	private float screenSizeInches;
	/**
	 * Fraction of the screen width the phase-1 status band covers: 1 when panX is 0, otherwise 1 -
	 * panX, so the band ends where the side panel begins.
	 */
	private float statusPanelWidth;
	/**
	 * Wrapped "is moving" line for the top bar. It is rebuilt only when the phase or the current
	 * player changes, not on every frame.
	 */
	private String[] statusText;

	/**
	 * Draws one four-vertex border strip in the faction colour with the texture already bound. The
	 * 0xRRGGBB colour is spread into 16.16 fixed point: red is shifted right by 8, green stays in
	 * place, and blue is shifted left by 8, so each byte becomes value*256. For example, 0xFF0000
	 * gives red 0xFF00 (about 0.996), and alpha 0x10000 is 1.0.
	 */
	private void drawZoneEdge(GL10 gl, Faction faction, IntBuffer buffer) {
		int color = faction.getColor();
		gl.glColor4x((color & 0xff0000) >> 8, color & 0xff00, (color & 0xff) << 8, 0x10000);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, buffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws the tile's terrain at the current origin and returns the terrain index used, which
	 * renderMap tests against 3 and 53. Visibility code 1 moves to the texture block 50 higher and
	 * halves the flat colours. The pending event's value for the tile tints it: 1
	 * half-transparent, 2 reddish, 3 greenish. Below textureThreshold the tile is a flat colour
	 * chosen from the index.
	 */
	private int drawTerrainTile(float scale, int x, int y, GL10 gl, int terrain){
		int textureIndex = gameMap.getTerrain(x, y);
		float multi = 1.0f;
		// Only code 1 changes the index. renderMap passes code 2 unchanged, so those tiles use the
		// base index and full-strength flat colours.
		if (terrain == 1){
			textureIndex += 50;
			multi = 0.5f;
		}
		GameEvent activeEvent = interactive.getPendingEvent();
		int eventType = 0;
		if (activeEvent != null){
			eventType = activeEvent.getValue(x, y);
		}
		// Opaque white is the default, and the event branches below replace it.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);		
		if (eventType == 1){
			// 0x08000 is 0.5 in 16.16 fixed point, so event 1 draws the tile at half alpha with
			// standard alpha blending.
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x08000);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);			
		} else if (eventType == 2){
			// 0x06000 is 0.375, so event 2 scales green and blue down for a red cast. Blending is
			// enabled with whatever blend function is current.
			gl.glColor4x(0x10000, 0x06000, 0x06000, 0x10000);
			gl.glEnable(GL10.GL_BLEND);
		} else if (eventType == 3){
			gl.glColor4x(0x06000, 0x10000, 0x06000, 0x10000);
			gl.glEnable(GL10.GL_BLEND);
		} else {
			// With no event, blending is off and the tile overwrites what lies beneath it.
			gl.glDisable(GL10.GL_BLEND);
		}
		// scale is tileSize, the on-screen size of a tile, so textures are used only when tiles
		// are at least textureThreshold large.
		if (scale >= textureThreshold) {
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			// For event 2, a solid reddish hex is laid down first with texturing and blending off.
			// The terrain texture is then blended over it with ONE_MINUS_DST_ALPHA and DST_COLOR,
			// so the result combines with that red base.
			if (eventType == 2){
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glDisable(GL10.GL_BLEND);
				gl.glColor4x(0x10000, 0x06000, 0x06000, 0x0c000);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_ONE_MINUS_DST_ALPHA, GL10.GL_DST_COLOR);
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);				
			}			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
			// textureIds is indexed by terrain index, so an index plus 50 must still fall inside
			// the loaded textures.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[textureIndex]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			// An index not listed here keeps the colour set above, which is white or the event
			// tint.
			switch (textureIndex){
			case  0: case 50: gl.glColor4f(0.20f * multi, 0.33f * multi, 0.51f * multi, 1.0f); break;
			case  5: case 20: case 21: case 22: case 23: case 55: case 70: case 71: case 72: case 73: 
				gl.glColor4f(0.29f * multi, 0.56f * multi, 0.14f * multi, 1.0f); break;
			case  1: case 7: case 8: case 9: case 10: case 51: case 57: case 58: case 59: case 60:
				gl.glColor4f(0.38f * multi, 0.65f * multi, 0.21f * multi, 1.0f); break;
			case  2: case  52: gl.glColor4f(0.75f * multi, 0.75f * multi, 0.75f * multi, 1.0f); break;
			case  3: case  53:  gl.glColor4f(0.22f * multi, 0.46f * multi, 0.76f * multi, 1.0f); break; 
			case  4: case 54: gl.glColor4f(0.9f * multi, 0.74f * multi, 0.59f * multi, 1.0f); break; 
			case  6: case 56: gl.glColor4f(0.79f * multi, 0.67f * multi, 0.21f * multi, 1.0f); break;
			case 30: case 31: case 80: case 81: gl.glColor4f(0.38f * multi, 0.65f * multi, 0.65f * multi, 1.0f); break;
			case 32: case 33: case 82: case 83: gl.glColor4f(0.70f * multi, 0.70f * multi, 0.70f * multi, 1.0f); break;
			}
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);			
		}
		// Blending is reset only when an event exists; with no event it was already disabled
		// above.
		if (activeEvent != null){
			gl.glDisable(GL10.GL_BLEND);				
		}			
		return textureIndex;
	}
	
	/**
	 * Only stores its arguments. Engine singletons, textures and the font are set up later in
	 * onSurfaceCreated.
	 */
	HexMapRenderer(Context context, DisplayMetrics displayMetrics, View view) {
		this.context = context;
		this.displayMetrics = displayMetrics;
		this.view = view;
	}

	/**
	 * Draws the unit on this tile, if there is one, at the current origin. It draws an optional
	 * faction-coloured hex (texture 197) when player colours are shown, the unit texture, a move
	 * counter for currentFaction's units, a strength counter, a flag and veteran marks. Every
	 * translation into the tile is undone before it returns, so renderMap's relative stepping
	 * stays aligned.
	 */
	private void drawUnitMarker(GL10 gl, int x, int y, float currentScale) {
		Unit unit = (Unit) gameMap.getUnitAt(x, y);
		if (unit != null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			if (interactive.displayPlayerColors && unit != null) {
				Faction faction = unit.getOwner();
				if (faction != null) {
					gl.glBlendFunc(GL10.GL_SRC_COLOR, GL10.GL_ONE_MINUS_SRC_ALPHA);
					int color = faction.getColor();
					gl.glColor4x((color & 0xff0000) >> 8, color & 0xff00, (color & 0xff) << 8, 0xffff);
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[197]);
					gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
					gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
				}
			}
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Units of the moving faction that have no moves left are drawn at half brightness.
			boolean fixed = (unit != null && unit.getOwner() != null && unit.getOwner().equals(currentFaction) && unit.getRemainingMoves() < 1);
			if (fixed){
				gl.glColor4x(0x08000, 0x08000, 0x08000, 0x10000);				
			} else {
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);					
			}
			// getExperience is used directly as the index into textureIds.
			int textureId = unit.getExperience();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[textureId]);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
			Faction faction = unit.getOwner();
			if (faction != null && faction.equals(currentFaction)) {
				gl.glDisable(GL10.GL_TEXTURE_2D);
				int moves = unit.getRemainingMoves();
				// Counts are clamped to 20 because unitHealth and unitStrength are filled for
				// entries 0 to 20 in onSurfaceCreated and are read with the same index as
				// numberLabels and numberSuffixes.
				if (moves > 20) {
					moves = 20;
				}
				// The cached text width, times the spacing ratio, converts to tile units. x1 =
				// 0.75 - width right-aligns the counter so it ends at 0.75 of the tile. For
				// example, width 30 and ratio 0.01 give 0.3, so x1 = 0.45.
				float displayedText = (unitHealth[moves] / 100.0f)
						* font.getSpacingRatio();
				float x1 = 0.75f - displayedText;
				gl.glTranslatef(x1, 0.17900002f, 0.0f);
				gl.glEnable(GL10.GL_BLEND);
				// The dark translucent backing box is scaled inside push and pop, so its scale
				// never reaches the text drawn after it.
				gl.glPushMatrix();
				gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
				gl.glScalef(displayedText, 0.01f * font.getLineSpacing()
						* font.getSpacingRatio(), 1.0f);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
				gl.glEnable(GL10.GL_TEXTURE_2D);
				// Green when moves are full, yellow when some remain, grey at zero.
				if (moves == unit.getMaxMoves()){
					gl.glColor4f(0.3f, 1.0f, 0.3f, 1.0f);					
				} else if (moves > 0){
					gl.glColor4f(1.0f, 1.0f, 0.3f, 1.0f);								
				} else {
					gl.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);									
				}
				font.drawScaled(gl, numberLabels[moves], 0.01f * font.getSpacingRatio(), false);
				// Undoes the x1 translation so the strength counter starts from the tile origin.
				gl.glTranslatef(-x1, -0.17900002f, 0.0f);
			}			
			gl.glDisable(GL10.GL_TEXTURE_2D);
			int strength = unit.getHealth();
			if (strength > 20){
				strength = 20;
			}
			// The strength counter is left-aligned at x 0.25, at the same height as the move
			// counter, with the same kind of backing box.
			float displayedText = (unitStrength[strength] / 100.0f) * font.getSpacingRatio();
			gl.glTranslatef(0.25f, 0.17900002f, 0.0f);
			gl.glEnable(GL10.GL_BLEND);
			gl.glPushMatrix();
			gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
			gl.glScalef(displayedText, 0.01f * font.getLineSpacing() * font.getSpacingRatio(), 1.0f);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glPopMatrix();														
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// Green at full health, yellow while at least half remains (strength*2 >= max, so 5 of
			// 10 is yellow and 4 of 10 is red), red below that.
			if (strength == unit.getMaxHealth()){
				gl.glColor4f(0.3f, 1.0f, 0.3f, 1.0f);					
			} else if (strength * 2 >= unit.getMaxHealth()){
				gl.glColor4f(1.0f, 1.0f, 0.3f, 1.0f);								
			} else {
				gl.glColor4f(1.0f, 0.3f, 0.3f, 1.0f);													
			}
			font.drawScaled(gl, numberSuffixes[strength], 0.01f * font.getSpacingRatio(), false);		
			gl.glTranslatef(-0.25f, -0.17900002f, 0.0f);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);				
			// faction is the owner read above. A nonzero flag style is used as a texture index and
			// drawn at the tile's top right at 0.22 scale.
			int flagTextureId = faction.getFlagStyle();
			if (flagTextureId != 0){
				gl.glPushMatrix();
				gl.glTranslatef(0.53f, 0.78f, 0.0f);
				gl.glScalef(0.22f, 0.22f, 1.0f);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[flagTextureId]);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, quadTexCoords);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
			}
			// Veteran units get one mark from texture 84 with stripTexCoords; elite units get a
			// second copy 0.06 lower. Push and pop keep these offsets local.
			if (unit.isVeteran()){
				gl.glEnable(GL10.GL_BLEND);
				gl.glPushMatrix();
				gl.glTranslatef(0.23f, -0.04f, 0.0f);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, stripTexCoords);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[84]);
				gl.glTranslatef(0.0f, 0.96400005f, 0.0f);
				gl.glScalef(0.8f, 0.8f, 1.0f);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, smallQuadVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				if (unit.isElite()){
					gl.glTranslatef(0.0f, -0.06f, 0.0f);
					gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);										
				}
				gl.glPopMatrix();				
			}
			gl.glDisable(GL10.GL_BLEND);
		}
	}

	/**
	 * Draws map-edge border pieces from gameMap's edge mask, one bit per hex side: 1 top, 2
	 * top-right, 4 bottom-right, 8 bottom, 16 bottom-left, 32 top-left. For example, mask 9 draws
	 * top and bottom. nearCamera chooses texture 45 over 46, and texture coordinates are set once
	 * for all the pieces.
	 */
	private void drawEdgeBorders(GL10 gl, int x, int y, int mapWidth, int mapHeight, boolean nearCamera) {
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, nearCamera ? textureIds[45] : textureIds[46]);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, borderTexCoords);
		int mask = gameMap.getEdgeMask(x, y);
		if (mask != 0){
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			if ((mask & 1) != 0){
				drawQuad(gl, edgeTopVertices);
			}
			if ((mask & 2) != 0){
				drawQuad(gl, edgeTopRightVertices);
			}
			if ((mask & 4) != 0){
				drawQuad(gl, edgeBottomRightVertices);
			}
			if ((mask & 8) != 0){
				drawQuad(gl, edgeBottomVertices);
			}
			if ((mask & 16) != 0){
				drawQuad(gl, edgeBottomLeftVertices);
			}
			if ((mask & 32) != 0){
				drawQuad(gl, edgeTopLeftVertices);
			}
			gl.glDisable(GL10.GL_BLEND);
		}		
	}
	/**
	 * Draws the faction zone border on every side whose neighbouring tile belongs to another faction.
	 * @param gl
	 * @param x Column of the current tile.
	 * @param y Row of the current tile.
	 * @param mapWidth
	 * @param mapHeight
	 */
	private void drawZoneBorders(GL10 gl, int x, int y, int mapWidth, int mapHeight) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[196]);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, borderTexCoords);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A tile without a faction gets no border, but blending is still switched off at the end.
		Faction zone = gameMap.getFactionAt(x, y);
		if (zone != null){
			int neighborX, neighborY;
			// Left neighbours exist only when x > 0. The row from HexGrid.parityLimit is taken as
			// the upper diagonal neighbour and skipped when negative. That row plus one is the
			// lower neighbour, skipped when it reaches mapHeight.
			if (x > 0){
				neighborX = x - 1;
				if ((neighborY = HexGrid.parityLimit(x, y)) >= 0 && !zone.equals(gameMap.getFactionAt(neighborX, neighborY))){
					drawZoneEdge(gl, zone, edgeTopLeftVertices);
				}
				neighborY++;
				if (neighborY < mapHeight && !zone.equals(gameMap.getFactionAt(neighborX, neighborY))){
					drawZoneEdge(gl, zone, edgeBottomLeftVertices);
				}
			}
			// The right side mirrors the left for column x + 1, drawing top-right and bottom-right
			// edges.
			if (x < mapWidth - 1){
				neighborX = x + 1;
				if ((neighborY = HexGrid.parityLimit(x, y)) >= 0 && !zone.equals(gameMap.getFactionAt(neighborX, neighborY))){
					drawZoneEdge(gl, zone, edgeTopRightVertices);
				}
				neighborY++;
				if (neighborY < mapHeight && !zone.equals(gameMap.getFactionAt(neighborX, neighborY))){
					drawZoneEdge(gl, zone, edgeBottomRightVertices);
				}
			}
			// Neighbours straight up and down share the column, so only y changes. A border is
			// drawn whenever the neighbour's faction differs, including when it has none.
			if (y > 0){
				neighborY = y - 1;
				if (neighborY >= 0 && !zone.equals(gameMap.getFactionAt(x, neighborY))){
					drawZoneEdge(gl, zone, edgeTopVertices);
				}
			}
			if (y < mapHeight - 1){
				neighborY = y + 1;
				if (neighborY < mapHeight && !zone.equals(gameMap.getFactionAt(x, neighborY))){
					drawZoneEdge(gl, zone, edgeBottomVertices);
				}
			}
		}
		gl.glDisable(GL10.GL_BLEND);
	}

/**
 * Draw the side panel.
 * @param gl
 */
private void drawPanelFrame(GL10 gl){
	// Draws six stacked panel textures (201 to 206) down the left edge in screen pixels. Each quad
	// is tileHeightScale*zoom*128/80 screen heights tall, and the 0.625 step equals 80/128, so
	// pieces start tileHeightScale*zoom*height apart and the lower 3/8 of each sits under the
	// next. The first piece's top touches the top of the screen.
	gl.glPushMatrix();
	gl.glMatrixMode(GL10.GL_MODELVIEW);
	// Loading identity drops the map transform, so positions are in projection pixels. The push
	// and pop around it return the caller's matrix unchanged.
	gl.glLoadIdentity();
	gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	// z -5.99 is slightly nearer than the map's -6, the same depth the top bar and frame HUD use.
	gl.glTranslatef(0.0f, 0.0f, -5.99f);
	gl.glEnable(GL10.GL_TEXTURE_2D);
	gl.glEnable(GL10.GL_BLEND);
	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	gl.glTranslatef(0.0f, (1.0f - tileHeightScale * zoom * 128.0f / 80.0f) * getHeight(), 0.0f);
	gl.glScalef(getWidth() * tileScale * zoom, getHeight() * tileHeightScale * zoom * 128.0f / 80.0f, 1.0f);
	gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, quadTexCoords);
	for (int i = 0; i < 6; i++){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i + 201]);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glTranslatef(0.0f, -0.625f, 0.0f);
	}
	gl.glPopMatrix();
}

/**
 * Draw the unit panel.
 * @param gl
 */
private void drawUnitPanel(GL10 gl, Unit unit){
	// Uses the same layout as drawPanelFrame but anchored at the right edge, x = (1 -
	// tileScale*zoom)*width, with up to three pieces from textures 207 to 209.
	gl.glPushMatrix();		
	gl.glMatrixMode(GL10.GL_MODELVIEW);	
	gl.glLoadIdentity();
	gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	gl.glTranslatef(0.0f, 0.0f, -5.99f);
	gl.glEnable(GL10.GL_TEXTURE_2D);
	gl.glEnable(GL10.GL_BLEND);
	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	gl.glTranslatef((1.0f - tileScale * zoom) * getWidth(), (1.0f - tileHeightScale * zoom * 128.0f / 80.0f) * getHeight(), 0.0f);			
	gl.glScalef(getWidth() * tileScale * zoom, getHeight() * tileHeightScale * zoom * 128.0f / 80.0f, 1.0f);
	gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, quadTexCoords);
	for (int i = 0; i < 3; i++){
		// the last panel is only shown for damaged units
		if (i == 2){
			if (unit.getHealth() == unit.getMaxHealth()){
				break;
			}
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[207 + i]);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glTranslatef(0.0f, -0.625f, 0.0f);
	}
	gl.glPopMatrix();
}
/**
 * Draw a quad from the given vertices with the currently bound texture.
 */
private void drawQuad(GL10 gl, IntBuffer vertices) {
	// The caller binds the texture and sets texture coordinates and blending, as drawEdgeBorders
	// does before each call.
	gl.glVertexPointer(3, GL10.GL_FIXED, 0, vertices);
	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
}
	/**
	 * Render the map with game and pan scale applied.
	 * @param gl
	 * @param renderPanels Whether to draw the side panel.
	 * @param unitToRender Unit whose panel is drawn, or null.
	 */
	private void renderMap (GL10 gl, boolean renderPanels, Unit unitToRender) {
		// While the map is inactive or a pause is requested, nothing is drawn, not even the clear.
		if (gameMap.isActive() && !interactive.pauseRequested) {
			// The fling is applied first so that the visible range below is computed from the
			// updated tileX and tileY.
			applyFling();
			int minX, maxX, maxY, minY;
			// minY comes from getLastVisibleRow and maxY from getFirstVisibleRow. Rows are walked
			// downward from maxY to minY.
			minX = getFirstVisibleColumn();
			maxX = getLastVisibleColumn();
			minY = getLastVisibleRow();
			maxY = getFirstVisibleRow();
			float currentScale = tileSize;
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glPushMatrix();
			// Scaling by tileSize makes one unit one tile. Columns are 0.751 apart and rows 0.826,
			// and odd columns sit 0.413 (half a row) lower.
			gl.glScalef(currentScale, currentScale, 1.0f);	
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// tileX and tileY are the pan offset in tile units; z -6 is the map depth.
			gl.glTranslatef(tileX, tileY - 0.17400002f, -6.0f);
			gl.glPushMatrix();
			int height = gameMap.getHeight();
			int width = gameMap.getWidth();
			// Moves to the unclamped first column and row maxY. Each pass then steps from here by
			// relative translations, which is why the unclamped values stay as the starting point.
			gl.glTranslatef(minX * 0.751f, (minX % 2 == 0 ? 0.0f : -0.413f)
					+ (height - maxY - 1) * 0.826f, 0.0f);
			TerrainMap terrain;
			// In multiplayer, a human player on turn sees their own visibility map. While an AI
			// moves, and in single player, player 0's map is used.
			if (interactive.isMultiplayer()){
				Faction player = interactive.getCurrentPlayer();
				if (player.getAi() == null){
					terrain = player.getVisibilityMap();		
				} else{
					terrain = interactive.players[0].getVisibilityMap();
				}
			} else {
				terrain = interactive.players[0].getVisibilityMap();
			}
			// the unclamped minX and maxY stay as the starting translation of each pass
			int startX;
			if (minX < 0) {
				startX = 0;
			} else {
				startX = minX;
			}
			if (maxX >= width) {
				maxX = width - 1;
			}
			if (minY < 0) {
				minY = 0;
			}
			int startY;
			if (maxY >= height) {
				startY = height - 1;
			} else {
				startY = maxY;
			}
			// Each pass keeps the origin at the last tile it drew and translates by the difference
			// to the next, so skipped tiles cost nothing. For example, from (2,5) to (3,4), dx 1
			// is odd and x 3 is odd, giving -0.413, so the move is (0.751, -0.413 + 0.826).
			float cellTopHOffset;
			int terrainIntCode;
			int previousX = minX;
			int previousY = maxY;
			// pass one: terrain
			gl.glPushMatrix();
			for (int x = startX; x <= maxX; x++) {
				for (int y = startY; y >= minY; y--) {
					terrainIntCode = terrain.getTerrain(x, y);
					// Code 0 tiles are skipped in this pass. Code 2 becomes the closeup flag for
					// every detail layer, choosing the normal over the grey textures.
					if (terrainIntCode != 0){
						cellTopHOffset = 0.0f;
						if ((x - previousX) % 2 != 0) {
							cellTopHOffset = (x % 2 == 0 ? 0.413f : -0.413f);
						}
						gl.glTranslatef((x - previousX) * 0.751f,
								cellTopHOffset + (previousY - y) * 0.826f,
								0.0f);
						int textureIndex = drawTerrainTile(currentScale, x, y, gl, terrainIntCode);
						// Terrain indices 3 and 53 get no terrain overlay. Every other layer is
						// drawn for all nonzero codes.
						if (textureIndex != 3 && textureIndex != 53){
							drawTerrainOverlay(gl, x, y, terrainIntCode == 2);
						}
						drawEdgeBorders(gl, x, y, width, height, terrainIntCode == 2);
						drawFeatureIcon(gl, x, y, terrainIntCode == 2);
						drawResourceIcon(gl, x, y, terrainIntCode == 2);
						drawBuildingIcon(gl, x, y, terrainIntCode == 2);
						previousY = y;
						previousX = x;
					}
				}
			}
			gl.glPopMatrix();
			// pass two: zone borders and cities
			gl.glPushMatrix();
			// This pass translates to every tile in range, including code 0 ones, so the previous
			// position always advances.
			previousX = minX;
			previousY = maxY;
			for (int x = startX; x <= maxX; x++) {
				for (int y = startY; y >= minY; y--) {
					terrainIntCode = terrain.getTerrain(x, y);
					cellTopHOffset = 0.0f;
					if ((x - previousX) % 2 != 0) {
						cellTopHOffset = (x % 2 == 0 ? 0.413f : -0.413f);
					}
					gl.glTranslatef(
							(x - previousX) * 0.751f,
							cellTopHOffset + (previousY - y) * 0.826f,
							0.0f);
					// Zone borders are drawn only on code 2 tiles and city markers on any nonzero
					// code, both only when tileSize is at least 0.9.
					if (terrainIntCode == 2 && currentScale >= 0.9f){
						drawZoneBorders(gl, x, y, width, height);
					}
					if (terrainIntCode != 0 && currentScale >= 0.9f){
						drawCityMarker(gl, x, y, terrainIntCode == 2);
					}
					previousY = y;
					previousX = x;
				}
			}
			gl.glPopMatrix();
			// pass three: labels
			if (currentScale >= labelThreshold){
				gl.glPushMatrix();
				previousX = minX;
				previousY = maxY;
				for (int x = startX; x <= maxX; x++) {
					for (int y = startY; y >= minY; y--) {
						// Only tiles holding an object are visited. Visibility is passed on as the
						// verbose flag.
						if (gameMap.getObjectAt(x, y) != null){
							cellTopHOffset = 0.0f;
							if ((x - previousX) % 2 != 0) {
								cellTopHOffset = (x % 2 == 0 ? 0.413f : -0.413f);
							}
							gl.glTranslatef((x - previousX) * 0.751f,
									cellTopHOffset + (previousY - y) * 0.826f,
									0.0f);
							drawTileLabel(gl, x, y, terrain.isVisibleAt(x, y));
							previousY = y;
							previousX = x;
						}
					}
				}				
				gl.glPopMatrix();
			}
			// pass four: units
			gl.glPushMatrix();
			previousX = minX;
			previousY = maxY;
			for (int x = startX; x <= maxX; x++) {
				for (int y = startY; y >= minY; y--) {
					boolean visible = false;
					// Visibility is looked up only for tiles holding a unit or an object. Hidden
					// tiles are neither translated to nor drawn.
					if (gameMap.getUnitAt(x, y) != null || gameMap.getObjectAt(x, y) != null){
						visible = terrain.isVisibleAt(x, y);
					}
					if (visible){
						cellTopHOffset = 0.0f;
						if ((x - previousX) % 2 != 0) {
							cellTopHOffset = (x % 2 == 0 ? 0.413f : -0.413f);
						}
						gl.glTranslatef(
								(x - previousX) * 0.751f,
								cellTopHOffset + (previousY - y) * 0.826f,
								0.0f);
						// At tileSize 0.9 and above the full unit marker is drawn; below that, a
						// triangle in the owner's colour.
						if (currentScale >= 0.9f){
							drawUnitMarker(gl, x, y, currentScale);
							previousY = y;
							previousX = x;														
						} else {
							drawSelectionMarker(gl, x, y);
							previousY = y;
							previousX = x;																					
						}
					}
				}
			}					
			gl.glPopMatrix();
			// Pops the per-pass starting translation. The remaining matrix still holds the scale
			// and pan, so the centre marker and highlighter below use board coordinates.
			gl.glPopMatrix();
			// centerX and centerY are in board units under that scale and pan; z 0.01 puts the
			// marker just above the tiles.
			if (interactive.centerValid){
				gl.glPushMatrix();
				gl.glTranslatef(interactive.centerX, interactive.centerY, 0.01f);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[200]);
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
				gl.glEnable(GL10.GL_BLEND);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, barTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();								
			}
			long currentTime = System.currentTimeMillis();
			// Advances the highlighter frame at most once per 83 ms. It is drawn with
			// textureIds[288 + frameIndex].
			if (lastBlinkMillis < currentTime - 83){
				frameIndex++;
				if (frameIndex >= animationFrames){
					frameIndex = 0;
				}
				lastBlinkMillis = currentTime;
			}
			// draw the focus highlighter
			gl.glTranslatef(boardPosition.x, boardPosition.y, 0.01f);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[frameIndex + 288]);
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			gl.glEnable(GL10.GL_BLEND);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
			// Pops the scale and pan. The FPS text and panels below are drawn in pixel space at z
			// -5.99.
			gl.glPopMatrix();		
			gl.glTranslatef(0.0f, 0.0f, -5.99f);			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			// In debug mode, fps is frames times 1000 divided by elapsed ms, computed once more
			// than a second has passed. For example, 45 frames in 1500 ms give 30.
			if (debugMode) {
				frameCount++;
				long totalMillis = System.currentTimeMillis() - fpsWindowStart;
				if (totalMillis > 1000){
					fps = frameCount * 1000.0f / totalMillis;
					fpsWindowStart = System.currentTimeMillis();
					frameCount = 0;
				}
				updateFpsText();
				font.drawBuffer(gl, fpsText, 0, 0);
			}
			// renderPanels is hexGridEnabled in phase 1 and false in every other phase.
			if (renderPanels){
				drawPanelFrame(gl);
			}
			if (unitToRender != null){
				drawUnitPanel(gl, unitToRender);
			}
			gl.glDisable(GL10.GL_BLEND);
		}
	}
	/**
	 * Draw the header.
	 * @param gl
	 */
	private void drawTopBar(GL10 gl){
		// Draws the header in pixel space. It has a dark band 0.15 of the height high at (1 -
		// lineScale)*height, a bottom band three font lines tall behind the status lines, a
		// progress bar, and the text. The bar starts at 80% of the width and is
		// getCurrentCityValue times 20% of the width wide, so a value of 0.5 covers 10%.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.0f, 0.0f, -5.99f);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// draw the background of header
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, (1.0f - TextElement.lineScale) * getHeight(),
				0.0f);		
		gl.glScalef(getWidth(), getHeight() * 0.15f, 1.0f);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glScalef(getWidth(), font.getLineSpacing() * 3, 1.0f);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		// draw the progress bar 
		gl.glPushMatrix();
		// The bar takes the current player's colour through the same byte-to-fixed-point spread as
		// drawZoneEdge.
		int color = interactive.getCurrentPlayer().getColor();
		gl.glColor4x((color & 0xff0000) >> 8, color & 0xff00, (color & 0xff) << 8, 0xffff);
		float value = interactive.getCurrentCityValue();
		gl.glTranslatef(0.8f * getWidth(), (1.0f - TextElement.lineScale) * getHeight(), 0.0f);
		gl.glScalef(value * (getWidth() * 0.2f), TextElement.lineScale * getHeight(), 1.0f);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_TEXTURE_2D);		
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		Faction faction = interactive.getCurrentPlayer();
		// reserveSupply remembers the faction the text was built for. A phase change also clears
		// the engine's status lines.
		if (currentState != lastState || faction != reserveSupply){
			reserveSupply = faction;
			statusText = font.wrapTextScaled(interactive.formatString(R.string.is_moving, new Object[]{faction.getName()}), 1.0f);
			if (currentState != lastState){
				interactive.clearStatus();
			}
		}
		// Draws the wrapped text vertically centred in the header band, then the engine's status
		// lines in the bottom band.
		font.drawLines(gl, statusText, 0.0f, (getHeight() * TextElement.lineScale - font.getLineSpacing()) / 2.0f, getHeight());			
		font.drawLines(gl, interactive.getStatusLines(), 0.0f, getHeight() - font.getLineSpacing() * 3, font.getLineSpacing() * 3);
		gl.glDisable(GL10.GL_BLEND);
	}
	/**
	 * Used instead of drawUnitMarker when tiles are smaller than 0.9. It draws an untextured
	 * three-vertex triangle in the owner's colour, or in the current colour when there is no
	 * owner.
	 */
	private void drawSelectionMarker(GL10 gl, int x, int y){
		Unit unit = (Unit) gameMap.getUnitAt(x, y);
		if (unit != null){
			gl.glDisable(GL10.GL_TEXTURE_2D);
			Faction faction = unit.getOwner();
			if (faction != null){
				int color = faction.getColor();
				gl.glColor4x((color & 0xff0000) >> 8, color & 0xff00, (color & 0xff) << 8, 0xffff);				
			}
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, triangleVertices);	
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);					
		}
	}
	/**
	 * Objects are treated as TargetInfo. Rank above 0 selects texture 87 when near or 90 when far,
	 * otherwise 89 or 92. The owner's nonzero flag style is drawn at the top right, as on units.
	 */
	private void drawCityMarker(GL10 gl, int x, int y, boolean nearView){
		Movable mapObject = gameMap.getObjectAt(x, y);
		if (mapObject != null){
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			TargetInfo marker = (TargetInfo) mapObject;
			if (marker.getRank() > 0){
				if (nearView){
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[87]);					
				} else {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[90]);															
				}
			} else {
				if (nearView){
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[89]);					
				} else {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[92]);					
				}
			}
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
			int flagTextureId = marker.getOwner().getFlagStyle();
			if (flagTextureId != 0){
				gl.glPushMatrix();
				gl.glTranslatef(0.53f, 0.78f, 0.0f);
				gl.glScalef(0.22f, 0.22f, 1.0f);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[flagTextureId]);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, quadTexCoords);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
			}
			gl.glDisable(GL10.GL_BLEND);
		}		
	}

	/**
	 * Draw a text label below a map object, unless its description starts with '#'.
	 * @param gl
	 * @param x
	 * @param y
	 * @param showVerbose
	 */
	private void drawTileLabel(GL10 gl, int x, int y, boolean showVerbose){
		// The '#' test reads the first character of getName, while the text drawn comes from
		// getDescription.
		Movable mapObject = gameMap.getObjectAt(x, y);
		if (mapObject != null && mapObject instanceof TargetInfo){
			TargetInfo marker = (TargetInfo) mapObject;
			String name = marker.getName();
			if (name.charAt(0) != '#'){
				gl.glPushMatrix();
				gl.glEnable(GL10.GL_BLEND);
				gl.glDisable(GL10.GL_TEXTURE_2D);
				String text = marker.getDescription();
				// The width is in screen pixels; dividing by scale below converts it to tile
				// units.
				float width = font.measureWidth(text);
				// Centres the label under the tile: half the text width, converted by scale,
				// left of the tile middle, and 0.15 below its origin.
				gl.glTranslatef(0.5f - width / 2.0f / scale, -0.15f, 0.0f);
				gl.glPushMatrix();
				gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
				// The backing box is the text width and one line high, both divided by scale, so
				// it matches the text at any zoom.
				gl.glScalef(width / scale, 1.0f / scale * font.getLineSpacing(), 1.0f);			
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				// The text is drawn at 1/scale so it keeps its pixel size while the map zooms.
				font.drawScaled(gl, text, 1.0f / scale, true);
				gl.glPopMatrix();
				gl.glDisable(GL10.GL_BLEND);
			}
		}		
	}

	/**
	 * Returns a new loader each time; onSurfaceCreated uses it once to load all textures.
	 */
	private TextureLoader createHudLayer() {
		return new TileTextureLoader();
	}

	/**
	 * Draws infoPanel under a dark half-alpha tint, then the title and optional subtitle in white.
	 * Callers build the labels through onUnitSelected or setTitle and enable blending first.
	 */
	private void drawOverlays(GL10 gl) {
		gl.glColor4f(0.15f, 0.15f, 0.15f, 0.5f);
		infoPanel.draw(gl, this);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		titleLabel.draw(gl, this);
		if (subtitleLabel != null){
			subtitleLabel.draw(gl, this);
		}
	}

	private void drawFeatureIcon(GL10 gl, int x, int y, boolean closeup) {
		// The mask indexes roadTextures or grayRoadTextures. Those hold GL texture names bound
		// directly, without textureIds, and -1 means nothing to draw.
		int mask = gameMap.getFeatureMask(x, y);
		if (mask != 0){
			int textureId;
			if (closeup){
				textureId = roadTextures[mask];
			} else {
				textureId = grayRoadTextures[mask];
			}
			if (textureId != -1){
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);			
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);						
			}
		}
	}

	private void drawTerrainOverlay(GL10 gl, int x, int y, boolean closeup) {
		// The overlay mask works like the feature mask: closeup chooses riverTextureIds over
		// grayRiverTextureIds, and -1 entries are skipped.
		int mask = gameMap.getOverlayMask(x, y);
		if (mask != 0){
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			int textureId;
			if (!closeup){
				textureId = grayRiverTextureIds[mask];
			} else {
				textureId = riverTextureIds[mask];
			}
			if (textureId != -1){
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);			
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);				
			}
		}		
	}

	private void drawBuildingIcon(GL10 gl, int x, int y, boolean closeup) {
		// The trench mask indexes trenchTextures or grayTrenchTextures, with -1 meaning no
		// texture.
		int mask = gameMap.getTrenchMask(x, y);
		if (mask != 0){
			int textureId;
			if (closeup){
				textureId = trenchTextures[mask];
			} else {
				textureId = grayTrenchTextures[mask];
			}
			if (textureId != -1){
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);			
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);						
			}			
		}
	}

	private void drawResourceIcon(GL10 gl, int x, int y, boolean closeup) {
		// The shore mask indexes railTextures or grayRailTextures, with -1 meaning no texture.
		int mask = gameMap.getShoreMask(x, y);
		if (mask != 0){
			int textureId;
			if (closeup){
				textureId = railTextures[mask];
			} else {
				textureId = grayRailTextures[mask];
			}
			if (textureId != -1){
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);			
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);						
			}
		}
	}

	/**
	 * Create the font to render the HUD elements with.
	 */
	private GlFont createHudFont(GL10 gl, int width, int height){
		// Receives the longer screen side as width and the shorter as height, the order
		// onSurfaceCreated passes them in.
		return new GlFont(gl, context, displayMetrics, width, height, 
				"ModernAntiqua-Regular.ttf", true, true, true, true);
	}

	private void sleepBriefly() {
		// An interrupt is ignored and the frame carries on as if the sleep had finished.
		try {
			Thread.sleep(shortSleepMillis);
		} catch (InterruptedException ex) {
		}
	}

	private void sleepLonger() {
		// Used after phase 1 frames and also ignores interrupts.
		try {
			Thread.sleep(longSleepMillis);
		} catch (InterruptedException ex) {
		}
	}

	@Override
	public void onUnitSelected(Unit unit) {
		// Resetting lastInfoX and lastInfoY forces the zone or fog title to be rebuilt when
		// hovering returns to a tile without a unit.
		lastInfoX = -1;
		lastInfoY = -1;
		this.selectedUnit = unit;
		// An asterisk after the defence value marks an entrenched unit.
		String defense = "" + unit.getEffectiveDefense();
		if (unit.isEntrenched()) {
			defense = defense + "*";
		}
		// When attack equals current movement, the alternative line shows attack, defence and max
		// moves. Otherwise all four values are formatted.
		if (unit.getEffectiveAttack() == unit.getCurrentMovement()) {
			setTitles(interactive.formatString(R.string.unit_statusline1, new Object[]{unit.getDisplayName()}),
					interactive.formatString(R.string.unit_statusline2_alt,
					new Object[]{Integer.valueOf(unit.getEffectiveAttack()), defense, Integer.valueOf(unit.getMaxMoves())}));
		} else {
			setTitles(interactive.formatString(R.string.unit_statusline1, new Object[]{unit.getDisplayName()}),
					interactive.formatString(R.string.unit_statusline2,
					new Object[]{Integer.valueOf(unit.getEffectiveAttack()), Integer.valueOf(unit.getCurrentMovement()), defense, Integer.valueOf(unit.getMaxMoves())}));
		}
	}

	@Override
	public void showMessage(String message) {
		// The toast needs the activity held by the engine's controller, which is cast to
		// AndroidController.
		Toast.makeText(((AndroidController) GameEngine.getInstance().getController()).getActivity(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean isReady() {
		// Reports whether a zoom request was pending and clears it, so a second call returns false
		// until onEnter or rebuild is called again.
		boolean result = pendingZoomRequest != NO_CHANGE;
		pendingZoomRequest = NO_CHANGE;
		return result;
	}
	
	@Override
	public void onEnter(){
		pendingZoomRequest = ZOOM_IN_CHANGE;
	}
	
	@Override
	public void rebuild(){
		pendingZoomRequest = ZOOM_OUT_CHANGE;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The frame body runs under interactive.lock with pauseAcknowledged true, and a normal end
		// resets the flag to false.
		try {
		synchronized (interactive.lock) {
			interactive.pauseAcknowledged = true;
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			int x = interactive.getLastX();
			int y = interactive.getLastY();
			// A queued tap (non-negative position) is consumed once. Resetting it to -1 stops the
			// next frame from selecting again, and the tile is then selected and centred.
			if (x >= 0 && y >= 0){
				interactive.setLastPosition(-1, -1);
				selectTile(x, y);
				setCenterHex(x, y);
			}
			int x1 = interactive.getAnchorX();
			int y1 = interactive.getAnchorY();
			// A queued anchor only centres the view, without selecting, and is also reset to -1.
			if (x1 >= 0 && y1 >= 0){
				interactive.setAnchor(-1, -1);
				setCenterHex(x1, y1);
			}
			// On a redraw request the selected tile is cleared and lastState is not advanced. A
			// phase change seen on the previous frame is therefore detected again and its screen
			// re-attached.
			if (interactive.needsRedraw){
				clearSelectedTile();
				interactive.needsRedraw = false;
			} else {
				lastState = currentState;
			}
			currentState = interactive.getPhase();
			// Each phase with a screen creates and attaches it on the frame where the phase changes
			// (phase 3 also when another message is queued), then draws it every frame.
			if (currentState == 0){
				if (currentState != lastState){
					activeScreen = MainMenuScreen.getInstance();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 1){
				// Phase 1 is the interactive map: no screen, the side panel when hexGridEnabled,
				// and the selected unit's panel.
				currentFaction = interactive.getCurrentPlayer();
				activeScreen = null;
				Unit unit = game.getSelected();
				if (unit != null){
					gl.glPushMatrix();
				}
				renderMap(gl, hexGridEnabled, unit);
				if (unit != null){
					gl.glPopMatrix();														
				}
				// Info overlays appear only for a human player while not paused. A nonzero message
				// level adds a three-line status band, shifted right by panX when positive so it
				// clears the side panel.
				if (!interactive.pauseRequested && currentFaction.getAi() == null){
					if (interactive.getMessageLevel() != 0){
						gl.glPushMatrix();					
						gl.glDisable(GL10.GL_TEXTURE_2D);
						gl.glEnable(GL10.GL_BLEND);
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
						if (panX > 0){
							gl.glTranslatef(panX * getWidth(), 0.0f, 0.0f);
						}
						gl.glScalef(getWidth() * statusPanelWidth, font.getLineSpacing() * 3, 1.0f);
						gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);			
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
						gl.glPopMatrix();
						gl.glEnable(GL10.GL_TEXTURE_2D);
						font.drawLines(gl, interactive.getStatusLines(), getWidth() * panX,
							getHeight() - font.getLineSpacing() * 3, font.getLineSpacing() * 3);
					}	
					if (unit != null){
						gl.glPopMatrix();																			
						gl.glEnable(GL10.GL_BLEND);
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						// onUnitSelected runs only when the unit differs from the one the titles
						// were built for, so they are not reformatted on every frame.
						if (titleLabel == null || unit != selectedUnit){
							onUnitSelected(unit);
						}
						drawOverlays(gl);
					} else {
						// The hovered tile is tracked in lastTouchX and lastTouchY; positions
						// outside the map show nothing.
						int tileX = lastTouchX;
						int tileY = lastTouchY;
						if (gameMap.isInBounds(tileX, tileY)){
							TerrainMap visibilityMap = currentFaction.getVisibilityMap();
							boolean show = false;
							// On a visible tile, a unit shows its stats, otherwise an owning
							// faction shows war, allied or neutral. A visible tile with neither
							// leaves show false.
							if (visibilityMap.isVisibleAt(tileX, tileY)){
								GameMap map = GameMap.getInstance();
								Unit object = (Unit) map.getUnitAt(tileX, tileY);
								if (object != null){
									if (titleLabel == null || object != selectedUnit){
										onUnitSelected(object);
									}
									gl.glEnable(GL10.GL_BLEND);
									gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
									drawOverlays(gl);					
									show = true;
								} else {
									Faction zone = map.getFactionAt(tileX, tileY);
									if (zone != null){
										// Zone labels are cached per hovered tile, which lastInfoX
										// and lastInfoY identify.
										if (titleLabel == null || lastInfoX != tileX || lastInfoY != tileY){
											lastInfoX = tileX;
											lastInfoY = tileY;
											selectedUnit = null;
											if (zone.isEnemy(currentFaction)){
												setTitle(interactive.formatString(R.string.zone_in_war, new Object[]{zone.getName()}));
											} else if (zone.isAlly(currentFaction)){
												setTitle(interactive.formatString(R.string.zone_allied, new Object[]{zone.getName()}));												
											} else {
												setTitle(interactive.formatString(R.string.zone_neutral, new Object[]{zone.getName()}));												
											}
										}
										gl.glEnable(GL10.GL_BLEND);
										gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
										drawOverlays(gl);					
										show = true;
									}
								}
							} else {
								// A tile that is not visible gets a fog-of-war or undiscovered
								// title, depending on isFogged, and the title is rebuilt only when
								// the hovered tile changes.
								if (titleLabel == null || lastInfoX != tileX || lastInfoY != tileY){
									lastInfoX = tileX;
									lastInfoY = tileY;
									setTitle("$999" + (visibilityMap.isFogged(tileX, tileY) ? 
											interactive.getStatusText(R.string.status_fog_of_war) : 
											interactive.getStatusText(R.string.status_undiscovered)));
								}
								gl.glEnable(GL10.GL_BLEND);
								gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
								drawOverlays(gl);					
								show = true;
							}
							// Dropping the labels makes the next titled tile rebuild them, because
							// titleLabel is then null.
							if (!show){
								infoPanel = null;
								titleLabel = null;
								subtitleLabel = null;
							}
						}
					}
				}
				sleepLonger();
			} else if (currentState == 2){
				// Phases 2, 6, 7, 8, 9, 11 and 12 draw the map without panels under their screen,
				// which is attached on the frame the phase changes.
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = AttackPreviewScreen.getInstance();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 3){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				// The message and listener are compared by reference, so a new object with equal
				// text still re-creates the screen.
				if (currentState != lastState || shownMessage != interactive.getPendingAction()
						|| shownListener != interactive.getPendingListener()){
					shownMessage = interactive.getPendingAction();
					shownListener = interactive.getPendingListener();
					activeScreen = DemoEndScreen.obtain(shownMessage, interactive.getActionIndex(), shownListener);
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 4){
				currentFaction = interactive.getCurrentPlayer();
				// In multiplayer, phase 4 only clears the screen before the top bar; otherwise the
				// map is drawn under it. The frame then sleeps for screenDelayMillis.
				if (interactive.isMultiplayer()){
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				} else {
					gl.glPushMatrix();
					renderMap(gl, false, null);
					gl.glPopMatrix();							
				}						
				drawTopBar(gl);
				try {
					Thread.sleep(screenDelayMillis);
				} catch (InterruptedException ex) {
				}

			} else if (currentState == 5){
				// Phase 5 draws the map alone, with no screen, no sleep and no extra push or pop.
				currentFaction = interactive.getCurrentPlayer();
				renderMap(gl, false, null);
			} else if (currentState == 6){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = ReinforcementMenu.getInstance(interactive.getSelectedTarget());
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 7){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = WarOpsHelpScreen.getInstance();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 8){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = SelectionListScreen.obtain(interactive.getHighlights());
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 9){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = game.getListener();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 10){
				// Phases 10 and 13 draw their screen without the map beneath it.
				if (currentState != lastState){
					activeScreen = SettingsScreen.getInstance();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 11){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = DisplayInfoPage.getInstance();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();
			} else if (currentState == 12){
				gl.glPushMatrix();
				renderMap(gl, false, null);
				gl.glPopMatrix();							
				if (currentState != lastState){
					activeScreen = BattleReportScreen.getInstance();
					activeScreen.onAttach(this);
				}
				activeScreen.draw(gl);
				sleepBriefly();			
			} else if (currentState == 13){
				if (currentState != lastState){
					// Phase 13 reuses the main menu screen and opens page 5 on it, rather than
					// calling onAttach.
					activeScreen = MainMenuScreen.getInstance();
					((MainMenuScreen) activeScreen).enterPage(this, 5);
				}
				activeScreen.draw(gl);
				sleepBriefly();			
			}
			interactive.pauseAcknowledged = false;
		}
		} catch (Exception ex){
			// Exceptions from the locked section are logged and swallowed, so the render thread
			// keeps running. The zoom and idle handling below still run.
			DebugLog.log("HexGameEngine", "I just silently ate up an exception in GL rendering thread (if you see unexpected NullPointerExceptions " +
					"here and are running Android 3.0.1, it is probably SurfaceFlinger corrupting heap while taking " +
					"screenshots!): " + ex.toString());
		}
		// check if tile size is changing
		if (pendingZoomRequest != NO_CHANGE && lastZoomRequest != NO_CHANGE){
			// Applies only when the previous frame also carried a request. The gap is clamped to
			// 1..1000 ms so a stall cannot jump the zoom.
			long change = System.currentTimeMillis() - lastFrameTimeMillis;
			if (change <= 0){
				change = 1;
			} else if (change > 1000){
				change = 1000;
			}
			// cap at 1 second, one zoom step per 24 ms
			int intervals = (int) (change / 24);
			float multiplier = 1;
			// The loop runs intervals + 1 times, so the factor is 1.016^(change/24 + 1). For
			// example, 50 ms gives intervals 2 and 1.016^3 ≈ 1.049, and the 1000 ms cap gives 42
			// intervals and about 1.98.
			for (int i = 0; i <= intervals; i++){
				multiplier *= 1.016f;
			}
			if (pendingZoomRequest == ZOOM_IN_CHANGE){
				// Zooming in multiplies the tile size and zooming out divides it; setTileSize also
				// receives the map height.
				setTileSize(getTileSize() * multiplier, gameMap.getHeight());
			} else if (pendingZoomRequest == ZOOM_OUT_CHANGE){
				setTileSize(getTileSize() / multiplier, gameMap.getHeight());
			}
		}
		// Recording the request here is what makes the first frame of any request only arm the
		// zoom.
		lastZoomRequest = pendingZoomRequest;
		lastFrameTimeMillis = System.currentTimeMillis();
		// After 1.5 s with no zoom request and no touch event, a frame sleeps 83 ms when the
		// engine is not running or the current player is an AI.
		if (pendingZoomRequest == NO_CHANGE && HexSurfaceView.lastEventTime < System.currentTimeMillis() - 1500){
			boolean sleep = !interactive.isRunning();
			if (!sleep){
				Faction faction = interactive.getCurrentPlayer();
				if (faction != null){
					sleep = faction.getAi() != null;
				}
			}
			if (sleep){
				try {
					Thread.sleep(83);
				} catch (InterruptedException ex) {
				}				
			}
		}
	}
	
	@SuppressLint("FloatMath")
	private int getFirstVisibleColumn(){
		// One column of margin on the left. Example: tileX -3.0 gives floor(3.99) - 1 = 2.
		return (int) Math.floor(-tileX / 0.751f) - 1;
	}
	/**
	 * Adds the columns that fit across the screen plus two. For example, width 800 and tileSize
	 * 100 give 800 / 75.1 = 10, so the result is minX + 12.
	 */
	private int getLastVisibleColumn(){
		int minX = getFirstVisibleColumn();
		float mapSize = getTileSize() * 0.751f;
		return minX + (int) (getWidth() / mapSize) + 2;
	}
	@SuppressLint("FloatMath")
	private int getFirstVisibleRow(){
		// Rows scrolled past are floor(-tileY / 0.826), clamped at 0, and the result counts from
		// the map height. For example, height 30 and tileY -5 give floor(6.05) = 6, so 24. With no
		// scroll it returns height, which renderMap clamps to height - 1.
		int maxY = (int) Math.floor(-tileY / 0.826f);
		if (maxY < 0){
			maxY = 0;
		}
		int height = gameMap.getHeight();
		return height - maxY;
	}
	/**
	 * Subtracts the rows that fit plus a margin of 3, and may go negative, which renderMap clamps
	 * to 0. For example, 24 with height 480 and tileSize 100 gives 24 - 5 - 3 = 16.
	 */
	private int getLastVisibleRow(){
		int maxY = getFirstVisibleRow();
		float mapSize = getTileSize() * 0.826f;
		return maxY - (int) (getHeight() / mapSize) - 3;
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Swaps the sizes into landscape so width is always the longer side.
		if (width < height){
			int swap = width;
			width = height;
			height = swap;
		}
		setWidth(width);
		setHeight(height);
		// Any aspect ratio other than 1.6666666 rescales tileScale from 0.15; for example, a ratio
		// of 2.0 gives sca 1.2 and tileScale 0.125. At exactly that ratio, tileScale keeps its
		// value.
		float sca = getAspectRatio() / 1.6666666f;
		if (sca < 1.0f || sca > 1.0f){
			tileScale = 0.15f / sca;
		}
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The projection is in pixels with the origin at bottom left. HUD code positions items in
		// pixels, while renderMap scales by tileSize.
		gl.glOrthof(0, getWidth() - 1, 0, getHeight() - 1, minZoom, maxZoom);
		font.setWidthAndOrigin(getWidth(), getHeight());
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The engine singletons are fetched here, before any frame is drawn.
		interactive = GameEngine2.getInstance();
		game = GameEngine.getInstance();
		gameMap = GameMap.getInstance();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_STENCIL_TEST);
		// Depth testing stays off, so draw order alone decides coverage: terrain, borders and
		// cities, labels, units, then the HUD.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glDepthMask(false);
		gl.glDisable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		startMillis = System.currentTimeMillis();
		fpsWindowStart = startMillis;
		frameCount = 0;
		// horizontalDpi ends up as the shorter and verticalDpi as the longer screen side
		float horizontalDpi = displayMetrics.widthPixels;
		float verticalDpi = displayMetrics.heightPixels;			
		if (!(verticalDpi > horizontalDpi)){
			float swap = horizontalDpi;
			horizontalDpi = verticalDpi;
			verticalDpi = swap;
		}
		// All textures and texture coordinates are loaded before the font and before any frame
		// uses textureIds.
		TextureLoader hudLayer = createHudLayer();
		hudLayer.loadTextures(gl, context);
		hudLayer.loadExtraTextures(gl, context);		
		TextureLoader.initTexCoords();
		Panel.setTileScale(6.0f, 6.0f);
		// The font is given the longer side as width and the shorter as height.
		font = createHudFont(gl, (int) verticalDpi, (int) horizontalDpi);
		// Caches the pixel width of each count label 0 to 20 for the backing boxes in
		// drawUnitMarker.
		for (int i = 0; i <= 20; i++){
			unitHealth[i] = font.measureWidth(numberLabels[i]);
		}
		for (int i = 0; i <= 20; i++){
			unitStrength[i] = font.measureWidth(numberSuffixes[i]);
		}
		// Density sets zoom so a shorter side above the threshold shrinks the HUD; for example,
		// 480 pixels at low density gives zoom 0.5. It also sets the fling threshold, start tile
		// size and limits. High and above keep the field default thresholds.
		switch (displayMetrics.densityDpi) {
	        case DisplayMetrics.DENSITY_LOW:
	            if (horizontalDpi <= 240) zoom = 1.0f;
	            else zoom = 1.0f / horizontalDpi * 240;
	            HexSurfaceView.flingThreshold = 180;
	    		textureThreshold = 17.5f;
	    		labelThreshold = 17.5f;
	    		tileSize = 60;	    		
	            setTileSizeLimits(10, 125);
	            break;
	        case DisplayMetrics.DENSITY_MEDIUM:
	            if (horizontalDpi <= 320) zoom = 1.0f;
	            else zoom = 1.0f / horizontalDpi * 320;
	            HexSurfaceView.flingThreshold = 240;
	    		textureThreshold = 23.333334f;
	    		labelThreshold = 23.333334f;
	    		tileSize = 80;	    		
	            setTileSizeLimits(15, 187.5f);
	            break;
	        case DisplayMetrics.DENSITY_HIGH:
	            if (horizontalDpi <= 480) zoom = 1.0f;
	            else zoom = 1.0f / horizontalDpi * 480;
	            HexSurfaceView.flingThreshold = 360;
	    		tileSize = 100;	  
	            setTileSizeLimits(20, 250);
	            break;
	        default:
	            if (horizontalDpi <= 720) zoom = 1.0f;
	            else zoom = 1.0f / horizontalDpi * 720;
	            HexSurfaceView.flingThreshold = 540;
	    		tileSize = 120;
	            setTileSizeLimits(30, 350);	            
	            break;
		}
		// A zoom below 0.8 is pulled halfway back toward 0.8; for example, 0.5 becomes 0.65.
		if (zoom < 0.8f){
			zoom = 0.8f - (0.8f - zoom) / 2;
		}
		// When zoom is below 1 minus three font lines over the shorter side, the status band spans
		// the full width with no pan. Otherwise it starts after a side panel tileScale*zoom wide.
		if (zoom < (1.0f - font.getLineSpacing() * 3 / horizontalDpi)){
			panX = 0;
			statusPanelWidth = 1.0f;
		}else{
			panX = tileScale * zoom;
			statusPanelWidth = 1.0f - panX;
		}
		screenSizeInches = horizontalDpi / displayMetrics.densityDpi * 2.54f; 
		// The button height is 1.5 divided by the screen size, capped at 0.15; for example, a size
		// of 15 gives 0.1.
		Button2.DEFAULT_HEIGHT = 1.0f / (screenSizeInches / 1.5f);
		if (Button2.DEFAULT_HEIGHT > 0.15f){
			Button2.DEFAULT_HEIGHT = 0.15f;
		}
		// The default text scale follows the same 1.5 / size rule with the same 0.15 cap.
		TextElement.DEFAULT_SCALE = 1.0f / (screenSizeInches / 1.5f);
		if (TextElement.DEFAULT_SCALE > 0.15f){
			TextElement.DEFAULT_SCALE = 0.15f;
		}
		// The line scale is further divided by 0.53333336 and capped at 0.08, giving the header
		// band height used in drawTopBar.
		TextElement.lineScale = 1.0f / (screenSizeInches / 1.5f) / 0.53333336f;
		if (TextElement.lineScale > 0.08f){
			TextElement.lineScale = 0.08f;
		}
		// Overlays take the final zoom as their default scale.
		Overlay.defaultScale = zoom;
	}
}
