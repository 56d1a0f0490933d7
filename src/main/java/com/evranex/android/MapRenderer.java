/*
 * Draws the hex strategy map and its overlay screens with OpenGL ES 1.x calls, mostly in fixed
 * point, on the GL thread. onSurfaceCreated fetches the game singletons, sets the GL state, loads
 * textures and the font, and picks zoom, tile size, fling and level-of-detail values from the
 * screen density; onSurfaceChanged forces a landscape viewport with an orthographic pixel
 * projection. Each onDrawFrame holds interactive.lock, consumes any pending touch and anchor
 * positions, then switches on the game phase: most phases draw the map with drawMap and render a
 * screen object that is attached only when the phase changes. drawMap walks the visible tile
 * window in four layered passes, placing each tile by a translation relative to the last tile
 * drawn. After the lock is released, a held zoom direction scales the tile size by the elapsed
 * time, and idle frames are slowed by sleeping.
 */
package com.evranex.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.evranex.android.texture.BasicTextureLoader;
import com.evranex.android.texture.VariantTextureLoader;
import com.evranex.android.texture.TextureLoader;
import com.evranex.engine.graphics.overlay.Overlay;
import com.evranex.graphics.font.GlFont;
import com.evranex.engine.graphics.widget.Button2;
import com.evranex.engine.graphics.widget.Panel;
import com.evranex.engine.graphics.widget.TextElement;
import com.evranex.pathfinding.unit.Movable;
import com.evranex.b.GameEngine;
import com.evranex.b.GameEngine2;
import com.evranex.game.faction.Faction;
import com.evranex.game.faction.TerrainMap;
import com.evranex.targeting.GameMap;
import com.evranex.targeting.TargetInfo;
import com.evranex.pathfinding.grid.HexGrid;
import com.evranex.targeting.range.GameEvent;
import com.evranex.terrain.Unit;
import com.evranex.help.AttackPreviewScreen;
import com.evranex.help.BattleReportScreen;
import com.evranex.help.DemoEndScreen;
import com.evranex.help.DisplayInfoPage;
import com.evranex.help.MainMenuScreen;
import com.evranex.help.SelectionListScreen;
import com.evranex.help.SettingsScreen;
import com.evranex.help.TutorialPage;
import com.evranex.help.VillageMenu;
import com.ww2strategy.wg1939_free.R;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Uses textures, vertex and texture-coordinate buffers, tileSize, tileX/tileY, the font and the
 * game singletons from BaseRenderer, plus the per-frame state below; every draw method expects the
 * vertex and texture-coordinate client arrays that onSurfaceCreated enables.
 */
class MapRenderer extends BaseRenderer {

	private final Context context;
	private final View view;
	/** Phase drawn this frame; -1 until the first frame. */
	private int state = -1;
	/** Tile sizes from which tiles are textured and labels drawn; set per density, this for high and above. */
	private float lodThresholdTiles = 29.166666f;
	private float lodThresholdLabels = 29.166666f;
	/**
	 * Current highlighter frame, from 0 to animFrameCount - 1; drawMap advances it at most once
	 * per 83 ms, so the six frames cycle in about half a second.
	 */
	private int animFrame = 0;
	private long lastAnimMillis = 0;
	/** Highlighter frames, textures 288 to 293. */
	private final int animFrameCount = 6;
	/**
	 * Start of the current FPS sample window; it is reset in onSurfaceCreated and again each time
	 * a sample longer than one second is taken.
	 */
	private long lastFpsMillis = 0;
	/**
	 * Shorter screen side in pixels divided by densityDpi, times 2.54; the default button height
	 * and text scales are derived from it.
	 */
	private float screenInches;
	/**
	 * Share of the screen width used by the phase 1 message panel: 1 when panX is zero, otherwise
	 * 1 - panX.
	 */
	private float infoPanelWidth;
	/**
	 * Wrapped turn message cached by drawStatusBar and rebuilt only when the phase changes or the
	 * current faction differs from reserveSupply.
	 */
	private String[] turnMessageLines;
	/**
	 * 0 means no zoom, 1 grows tiles and 2 shrinks them; onEnter and rebuild set it, and isReady
	 * clears it.
	 */
	private int zoomDirection = 0;
	/**
	 * zoomDirection as it stood at the end of the previous frame; continuous zoom needs both
	 * values nonzero, so it starts one frame after a direction is set.
	 */
	private int lastZoomDirection = 0;
	private long lastFrameTime = System.currentTimeMillis();

	MapRenderer(final Context context, final DisplayMetrics metrics, final View view) {
		this.context = context;
		this.displayMetrics = metrics;
		this.view = view;
	}

	/**
	 * Draws one hex at the current matrix origin and returns its texture index. The index is the
	 * terrain value, plus 50 when type is 1, so the caller can skip features on indices 3 and 53.
	 * A pending event value of 1 draws the tile at half alpha, 2 gives a red tint and 3 a green
	 * tint.
	 */
	private int drawTerrainTile(final float localTileSize, final int x, final int y,
			final GL10 gl,
			final int type) {
		int cnt = gameMap.getTerrain(x, y);
		float scale = 1f;
		// Type 1 shifts to the second texture range and halves the flat colors; for example,
		// terrain 4 becomes index 54 and its flat red 0.9 becomes 0.45.
		if (type == 1) {
			cnt += 50;
			scale = 0.5f;
		}

		final GameEvent event = interactive.getPendingEvent();
		int flag = 0;
		if (event != null) {
			flag = event.getValue(x, y);
		}

		// In GL fixed point 0x10000 is 1.0, 0x8000 is 0.5, 0x6000 is 0.375 and 0xc000 is 0.75.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		if (flag == 1) {
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x8000);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else if (flag == 2) {
			gl.glColor4x(0x10000, 0x6000, 0x6000, 0x10000);
			gl.glEnable(GL10.GL_BLEND);
		} else if (flag == 3) {
			gl.glColor4x(0x6000, 0x10000, 0x6000, 0x10000);
			gl.glEnable(GL10.GL_BLEND);
		} else {
			gl.glDisable(GL10.GL_BLEND);
		}

		// Tiles at least lodThresholdTiles in size are textured; smaller ones get a flat color
		// keyed on the same index.
		if (localTileSize >= lodThresholdTiles) {
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			// For a red-marked tile, an untextured opaque red hex is drawn first, then the texture
			// is blended over it with destination-based factors so the tint shows through.
			if (flag == 2) {
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glDisable(GL10.GL_BLEND);
				gl.glColor4x(0x10000, 0x6000, 0x6000, 0xc000);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);

				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_ONE_MINUS_DST_ALPHA, GL10.GL_DST_COLOR);

				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			}
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);

			// textureIds is indexed directly by the terrain index, so indices 0 to about 83 must
			// have loaded textures.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[cnt]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);

			// Plain colored tile when zoomed out too far for textures
			switch (cnt) {
				case 0:
				case 50:
					gl.glColor4f(0.2f * scale, 0.33f * scale, 0.51f * scale, 1f);
					break;
				case 1:
				case 58:
				case 51:
				case 9:
				case 59:
				case 8:
				case 60:
				case 57:
				case 7:
				case 10:
					gl.glColor4f(0.38f * scale, 0.65f * scale, 0.21f * scale, 1f);
					break;
				case 5:
				case 22:
				case 23:
				case 21:
				case 20:
				case 55:
				case 71:
				case 72:
				case 70:
				case 73:
					gl.glColor4f(0.29f * scale, 0.56f * scale, 0.14f * scale, 1f);
					break;
				case 6:
				case 56:
					gl.glColor4f(0.79f * scale, 0.67f * scale, 0.21f * scale, 1f);
					break;
				case 4:
				case 54:
					gl.glColor4f(0.9f * scale, 0.74f * scale, 0.59f * scale, 1f);
					break;
				case 3:
				case 53:
					gl.glColor4f(0.22f * scale, 0.46f * scale, 0.76f * scale, 1f);
					break;
				case 2:
				case 52:
					gl.glColor4f(0.75f * scale, 0.75f * scale, 0.75f * scale, 1f);
					break;
				case 30:
				case 81:
				case 80:
				case 31:
					gl.glColor4f(0.38f * scale, 0.65f * scale, 0.65f * scale, 1f);
					break;
				case 32:
				case 33:
				case 83:
				case 82:
					gl.glColor4f(0.7f * scale, 0.7f * scale, 0.7f * scale, 1f);
					break;
				// Indices not listed keep the color already set: white, or the tint chosen above.
				default:
					break;
			}

			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
		}

		// Blending is switched off here only when an event exists; with no event it was already
		// disabled above.
		if (event != null) {
			gl.glDisable(GL10.GL_BLEND);
		}
		return cnt;
	}

	private GlFont createFont(final GL10 gl, final int width, final int height) {
		return new GlFont(gl, context, displayMetrics, width, height, "Chantelli_Antiqua.ttf", true, false, true, true);
	}

	/**
	 * Draws six stacked legend quads using textures 201 to 206 in the top-left corner; each step
	 * of -0.625 in scaled units moves down by one quad height of 128/80 scaled by zoom, as set by
	 * the glScalef below.
	 */
	private void drawLegend(final GL10 gl) {
		gl.glPushMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glTranslatef(0, 0, -5.99f);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Lowers the origin by one scaled legend row from the top edge, so the first quad sits
		// flush with the top of the screen.
		gl.glTranslatef(0, (1f - tileHeightScale * zoom * 128f / 80f) * getHeight(), 0);
		gl.glScalef(getWidth() * tileScale * zoom, getHeight() * tileHeightScale * zoom * 128f / 80f, 1f);

		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, quadTexCoords);

		for (int i = 0; i < 6; ++i) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i + 201]);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);

			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glTranslatef(0, -0.625f, 0);
		}
		gl.glPopMatrix();
	}

	/**
	 * Draws the unit on a tile, if any: an optional owner-colored hex, the unit icon chosen from
	 * its rank, a marker when it has attacked, a strength label for the current faction's units,
	 * move pips and veteran or elite badges. localTileSize is not read here.
	 */
	private void drawCityMarker(
			final GL10 gl,
			final int x,
			final int y,
			final float localTileSize) {
		final Unit unit = (Unit)gameMap.getUnitAt(x, y);
		if (unit == null) {
			return;
		}

		final int cnt = unit.getRank();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);

		if (interactive.displayPlayerColors && unit != null) {
			final Faction flag = unit.getOwner();
			if (flag != null) {
				gl.glBlendFunc(GL10.GL_SRC_COLOR, GL10.GL_ONE_MINUS_SRC_ALPHA);
				final int color = flag.getColor();
				// Converts 0xRRGGBB to 16.16 fixed point: each byte lands in bits 8 to 15, so red
				// 0xFF becomes 0xFF00, about 0.996.
				gl.glColor4x((color & 0x00ff0000) >> 8, color & 0x0000ff00, (color & 0x000000ff) << 8, 0xffff);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[197]);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
			}
		}

		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		// iconIdFor maps the unit's rank to a slot in textureIds.
		final int textureIndex = iconIdFor(cnt);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[textureIndex]);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);

		if (unit != null) {
			if (unit.hasAttacked()) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[198]);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, quadTexCoords);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			}

			// Strength label is shown for own units only
			if (unit.getOwner() != null && unit.getOwner().equals(currentFaction)) {
				// Clamped to 20 because unitHealth and numberLabels are filled only for 0 to 20 in
				// onSurfaceCreated.
				int pips = unit.getHealth();
				if (pips > 20) {
					pips = 20;
				}
				gl.glDisable(GL10.GL_TEXTURE_2D);
				// Label width is the cached pixel width divided by scale, and x1 centres it on x
				// 0.12 within the tile; for example, a width of 0.1 gives x1 = 0.07.
				final float w1 = unitHealth[pips] / scale;
				final float x1 = 0.120000005f - w1 / 2f;
				gl.glTranslatef(x1, 0.21400002f, 0);
				gl.glEnable(GL10.GL_BLEND);
				gl.glPushMatrix();
				gl.glColor4f(0.15f, 0.15f, 0.15f, 0.80f);
				gl.glScalef(w1, 1f / scale * font.getLineHeight(), 1f);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
				gl.glEnable(GL10.GL_TEXTURE_2D);
				// Green at full health, yellow when damaged but above zero, gray at zero.
				if (pips == unit.getMaxHealth()) {
					gl.glColor4f(0.3f, 1f, 0.3f, 1f);
				} else if (pips > 0) {
					gl.glColor4f(1f, 1f, 0.3f, 1f);
				} else {
					gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
				}
				font.drawScaled(gl, numberLabels[pips], 1f / scale, false);
				// Undoes the label translation by hand rather than by a matrix pop, so the pips
				// below start from the tile origin again.
				gl.glTranslatef(-x1, -0.21400002f, 0);
			}

			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, stripTexCoords);

			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glPushMatrix();
			gl.glTranslatef(0.02f, 0.574f, 0);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, smallQuadVertices);
			// Despite its name this holds remaining moves: the first that many pips use texture 86
			// and the rest use 85. For example, 3 maximum moves with 1 remaining draws one 86 pip
			// and two 85 pips, each 0.09 higher than the last.
			final int health = unit.getRemainingMoves();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[86]);
			for (int i = 0; i < unit.getMaxMoves(); ++i) {
				if (i == health) {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[85]);
				}
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glTranslatef(0, 0.09f, 0);
			}
			gl.glPopMatrix();

			if (unit.isVeteran()) {
				gl.glEnable(GL10.GL_BLEND);
				gl.glPushMatrix();
				// The badge height follows the pip column length, shifting by 0.09 for each
				// maximum move above 3.
				gl.glTranslatef(0.02f, -0.06f + ((unit.getMaxMoves() - 3) * 0.09f), 0);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, stripTexCoords);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[84]);
				gl.glTranslatef(0, 0.90400004f, 0);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, smallQuadVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				// Elite units get a second badge 0.06 above the first.
				if (unit.isElite()) {
					gl.glTranslatef(0, 0.06f, 0);
					gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				}
				gl.glPopMatrix();
			}
			gl.glDisable(GL10.GL_BLEND);
		}
	}

	/**
	 * Outlines a tile in its faction's color on each of the six sides where the neighbour has a
	 * different faction or none at all, because equals on a null neighbour is false. Tiles without
	 * a faction draw nothing.
	 */
	private void drawNationBorders(final GL10 gl, final int x, final int y, final int width, final int height) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[196]);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, borderTexCoords);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		final Faction faction = gameMap.getFactionAt(x, y);
		if (faction != null) {
			// Draw an edge wherever the neighbouring tile belongs to another faction
			if (x > 0) {
				final int column = x - 1;
				// In each side column, the row returned by HexGrid.parityLimit and the row after
				// it are the two neighbours checked, matching the top and bottom side edges; each
				// is bounds-checked before use.
				int row = HexGrid.parityLimit(x, y);
				if (row >= 0 && !faction.equals(gameMap.getFactionAt(column, row))) {
					drawColoredEdge(gl, faction, edgeTopLeftVertices);
				}
				if (++row < height && !faction.equals(gameMap.getFactionAt(column, row))) {
					drawColoredEdge(gl, faction, edgeBottomLeftVertices);
				}
			}

			if (x < width - 1) {
				final int column = x + 1;
				int row = HexGrid.parityLimit(x, y);
				if (row >= 0 && !faction.equals(gameMap.getFactionAt(column, row))) {
					drawColoredEdge(gl, faction, edgeTopRightVertices);
				}
				if (++row < height && !faction.equals(gameMap.getFactionAt(column, row))) {
					drawColoredEdge(gl, faction, edgeBottomRightVertices);
				}
			}

			if (y > 0) {
				final int row = y - 1;
				if (row >= 0 && !faction.equals(gameMap.getFactionAt(x, row))) {
					drawColoredEdge(gl, faction, edgeTopVertices);
				}
			}

			if (y < height - 1) {
				final int row = y + 1;
				if (row < height && !faction.equals(gameMap.getFactionAt(x, row))) {
					drawColoredEdge(gl, faction, edgeBottomVertices);
				}
			}
		}
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Draws the hex sides named by the six-bit edge mask from gameMap, using texture 45 for
	 * revealed tiles and 46 otherwise. Bits 1, 2, 4, 8, 16 and 32 are the top, top-right,
	 * bottom-right, bottom, bottom-left and top-left sides; for example, a mask of 5 draws the top
	 * and bottom-right edges.
	 */
	private void drawBorderEdges(
			final GL10 gl,
			final int x,
			final int y,
			final int width,
			final int height,
			final boolean revealed) {
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, (revealed? textureIds[45]: textureIds[46]));
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, borderTexCoords);
		final int n = gameMap.getEdgeMask(x, y);
		if (n != 0) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			if ((n & 1) != 0) {
				drawEdge(gl, edgeTopVertices);
			}
			if ((n & 2) != 0) {
				drawEdge(gl, edgeTopRightVertices);
			}
			if ((n & 4) != 0) {
				drawEdge(gl, edgeBottomRightVertices);
			}
			if ((n & 8) != 0) {
				drawEdge(gl, edgeBottomVertices);
			}
			if ((n & 16) != 0) {
				drawEdge(gl, edgeBottomLeftVertices);
			}
			if ((n & 32) != 0) {
				drawEdge(gl, edgeTopLeftVertices);
			}
			gl.glDisable(GL10.GL_BLEND);
		}
	}

	/**
	 * Looks up the overlay mask in roadTextures or grayRoadTextures and binds that value directly
	 * as a GL texture name, not as an index into textureIds; an entry of -1 draws nothing.
	 */
	private void drawOverlayTexture(final GL10 gl, final int x, final int y, final boolean revealed) {
		final int i = gameMap.getOverlayMask(x, y);
		if (i != 0) {
			int j;
			if (revealed) {
				j = roadTextures[i];
			} else {
				j = grayRoadTextures[i];
			}

			if (j == -1) {
				return;
			}

			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, j);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
		}
	}

	private void drawColoredEdge(final GL10 gl, final Faction flag, final IntBuffer buffer) {
		final int color = flag.getColor();
		// Same byte-to-fixed-point color conversion as elsewhere, with full alpha 0x10000.
		gl.glColor4x((color & 0x00ff0000) >> 8, color & 0x0000ff00, (color & 0x000000ff) << 8, 0x10000);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, buffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void drawEdge(final GL10 gl, final IntBuffer buffer) {
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, buffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws the whole map layer for one frame, unless the map is inactive or a pause is requested.
	 * Four passes run over the same clamped window: terrain with features, edges and overlays;
	 * nation borders and settlement icons; labels; units. Then come the center marker, the
	 * animated highlighter, and the FPS text and legend in screen space. selected is not read.
	 */
	private void drawMap(
			final GL10 gl,
			final boolean localDrawLegend,
			final Unit selected) {
		if (!gameMap.isActive()) {
			return;
		}
		if (interactive.pauseRequested) {
			return;
		}

		// Applies any pending fling before the visible window is computed, so the window matches
		// this frame's scroll position.
		applyFling();

		final int x1 = getFirstVisibleColumn();
		int x2 = getLastVisibleColumn();
		int y2 = getLastVisibleRow();
		final int y1 = getFirstVisibleRow();

		final float localTileSize = tileSize;

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glPushMatrix();
		// Model units become tiles: after this scale one unit is one tile of localTileSize pixels,
		// and tileX/tileY are in tile units.
		gl.glScalef(localTileSize, localTileSize, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glTranslatef(tileX, tileY - 0.17400002f, -6f);

		// Pass base matrix: column x1 with its odd-column half-row offset, measured from the top
		// row y1. Each pass starts here and moves relative to lastX/lastY, which begin at the
		// unclamped x1 and y1 so the first step still lines up.
		gl.glPushMatrix();

		final int mapHeight = gameMap.getHeight();
		final int mapWidth = gameMap.getWidth();

		gl.glTranslatef(x1 * 0.751f, (x1 % 2 == 0 ? 0f : -0.413f) + (mapHeight - y1 - 1) * 0.826f, 0f);

		// In multiplayer with a human current player that player's visibility map is used;
		// otherwise the map of players[0] is used.
		TerrainMap tmp = null;
		if (interactive.isMultiplayer()) {
			final Faction local = interactive.getCurrentPlayer();
			if (local.getAi() == null) {
				tmp = local.getVisibilityMap();
			} else {
				tmp = interactive.players[0].getVisibilityMap();
			}
		} else {
			tmp = interactive.players[0].getVisibilityMap();
		}

		// The window is clamped to the map, but the base translation above still uses the
		// unclamped x1 and y1.
		final int startX = x1 < 0 ? 0 : x1;
		if (x2 >= mapWidth) {
			x2 = mapWidth - 1;
		}
		if (y2 < 0) {
			y2 = 0;
		}
		final int startY = y1 >= mapHeight ? mapHeight - 1 : y1;

		// Terrain
		gl.glPushMatrix();
		int lastX = x1;
		int lastY = y1;
		for (int x = startX; x <= x2; ++x) {
			// Rows run downward from startY because row indices grow toward the top of the screen.
			for (int y = startY; y >= y2; --y) {
				final int type = tmp.getTerrain(x, y);
				// Terrain type 0 is skipped and not drawn; type 2 is treated as revealed for
				// features, edges and overlays.
				if (type != 0) {
					float cntadd = 0f;
					// Columns are 0.751 tiles apart, rows 0.826, and odd columns sit half a row
					// (0.413) lower, so an odd column step adds or removes that half row. For
					// example, from (4, 7) to (5, 9): 0.751 across and -0.413 + (7 - 9) * 0.826 =
					// -2.065 vertically.
					if (((x - lastX) % 2) != 0) {
						if ((x % 2) == 0) {
							cntadd = 0.413f;
						} else {
							cntadd = -0.413f;
						}
					}
					gl.glTranslatef((x - lastX) * 0.751f, cntadd + (lastY - y) * 0.826f, 0f);

					final int cnt = drawTerrainTile(localTileSize, x, y, gl, type);
					// Feature masks are not drawn on tiles whose texture index is 3 or 53.
					if (cnt != 3 && cnt != 53) {
						drawTerrainFeature(gl, x, y, type == 2);
					}

					drawBorderEdges(gl, x, y, mapWidth, mapHeight, type == 2);
					drawOverlayTexture(gl, x, y, type == 2);
					lastY = y;
					lastX = x;
				}
			}
		}
		gl.glPopMatrix();

		// Nation borders and settlements
		gl.glPushMatrix();
		lastX = x1;
		lastY = y1;
		for (int x = startX; x <= x2; ++x) {
			for (int y = startY; y >= y2; --y) {
				// This pass moves to every tile, including type 0 ones, but draws borders only on
				// type 2 tiles and icons only on non-zero tiles, and only when a tile is at least
				// 0.9 pixels.
				final int type = tmp.getTerrain(x, y);

				float cntadd = 0f;
				if (((x - lastX) % 2) != 0) {
					if ((x % 2) == 0) {
						cntadd = 0.413f;
					} else {
						cntadd = -0.413f;
					}
				}
				gl.glTranslatef((x - lastX) * 0.751f, cntadd + (lastY - y) * 0.826f, 0f);

				if (type == 2 && localTileSize >= 0.9f) {
					drawNationBorders(gl, x, y, mapWidth, mapHeight);
				}

				if (type != 0 && localTileSize >= 0.9f) {
					drawSettlementIcon(gl, x, y, type == 2);
				}
				lastY = y;
				lastX = x;
			}
		}
		gl.glPopMatrix();

		// Labels
		if (localTileSize >= lodThresholdLabels) {
			gl.glPushMatrix();
			lastX = x1;
			lastY = y1;
			for (int x = startX; x <= x2; ++x) {
				for (int y = startY; y >= y2; --y) {
					if (gameMap.getObjectAt(x, y) != null) {
						float cntadd = 0f;
						if (((x - lastX) % 2) != 0) {
							if ((x % 2) == 0) {
								cntadd = 0.413f;
							} else {
								cntadd = -0.413f;
							}
						}
						gl.glTranslatef((x - lastX) * 0.751f, cntadd + (lastY - y) * 0.826f, 0f);

						drawLabel(gl, x, y, tmp.isVisibleAt(x, y));
						lastY = y;
						lastX = x;
					}
				}
			}
			gl.glPopMatrix();
		}

		// Units
		gl.glPushMatrix();
		lastX = x1;
		lastY = y1;
		for (int x = startX; x <= x2; ++x) {
			for (int y = startY; y >= y2; --y) {
				boolean revealed = false;
				// Only tiles holding a unit or an object, and visible in the chosen map, are drawn
				// or stepped to in this pass.
				if (gameMap.getUnitAt(x, y) != null || gameMap.getObjectAt(x, y) != null) {
					revealed = tmp.isVisibleAt(x, y);
				}
				if (!revealed) {
					continue;
				}

				float cntadd = 0f;
				if (((x - lastX) % 2) != 0) {
					if ((x % 2) == 0) {
						cntadd = 0.413f;
					} else {
						cntadd = -0.413f;
					}
				}
				gl.glTranslatef((x - lastX) * 0.751f, cntadd + (lastY - y) * 0.826f, 0f);

				// Below 0.9 pixels per tile, a small triangle in the owner's color replaces the
				// full unit.
				if (localTileSize >= 0.9f) {
					drawCityMarker(gl, x, y, localTileSize);
				} else {
					drawSelectionMarker(gl, x, y);
				}
				lastY = y;
				lastX = x;
			}
		}
		gl.glPopMatrix();

		// Drops the pass base matrix; the center marker and highlighter are placed relative to the
		// tile-scaled matrix.
		gl.glPopMatrix();

		if (interactive.centerValid) {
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

		final long now = System.currentTimeMillis();
		// Advances the highlighter frame once 83 ms have passed since the last step, wrapping
		// after animFrameCount frames.
		if (lastAnimMillis < now - 83L) {
			animFrame++;
			if (animFrame >= animFrameCount) {
				animFrame = 0;
			}
			lastAnimMillis = now;
		}
		gl.glTranslatef(boardPosition.x, boardPosition.y, 0.01f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[animFrame + 288]);
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		gl.glEnable(GL10.GL_BLEND);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
		// Pops the tile scale, leaving model coordinates in pixels for the screen-space text and
		// legend below.
		gl.glPopMatrix();

		gl.glTranslatef(0f, 0f, -5.99f);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);

		if (debugMode) {
			frameCount += 1L;
			// FPS is the frame count over a window longer than one second; for example, 62 frames
			// in 1030 ms gives about 60.2.
			final long elapsed = System.currentTimeMillis() - lastFpsMillis;
			if (elapsed > 1000L) {
				fps = frameCount * 1000.0f / elapsed;
				lastFpsMillis = System.currentTimeMillis();
				frameCount = 0L;
			}
			updateFpsText();
			font.drawBuffer(gl, fpsText, 0, 0);
		}

		if (localDrawLegend) {
			drawLegend(gl);
		}

		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Draws the phase 4 banner: a dark strip, a progress bar in the current player's color along
	 * the right fifth of the width, and the wrapped turn message.
	 */
	private void drawStatusBar(final GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0f, 0f, -5.99f);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
		gl.glPushMatrix();
		gl.glTranslatef(0f, (1f - TextElement.lineScale) * getHeight(), 0f);
		gl.glScalef(getWidth(), getHeight() * 0.15f, 1f);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();

		// Progress bar in the current player's color
		gl.glPushMatrix();
		final int color = interactive.getCurrentPlayer().getColor();
		gl.glColor4x((color & 0x00ff0000) >> 8, color & 0x0000ff00, (color & 0x000000ff) << 8, 0xffff);
		final float progress = interactive.getCurrentCityValue();
		gl.glTranslatef(getWidth() * 0.8f, (1f - TextElement.lineScale) * getHeight(), 0f);
		// Bar length is progress times 20% of the width; for example, 0.5 on an 800-pixel screen
		// gives 80 pixels.
		gl.glScalef(progress * (getWidth() * 0.2f), TextElement.lineScale * getHeight(), 1f);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(1f, 1f, 1f, 1f);
		final Faction faction = interactive.getCurrentPlayer();
		// reserveSupply serves as the cache key for the faction whose message is wrapped in
		// turnMessageLines.
		if (state != lastState || faction != reserveSupply) {
			reserveSupply = faction;
			turnMessageLines = font.wrapTextScaled(interactive.formatString(R.string.are_moving, new Object[]{faction.getName()}), 1f);
		}
		font.drawLines(gl, turnMessageLines, 0f,
				(getHeight() * TextElement.lineScale - font.getLineSpacing()) / 2f, getHeight());
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Low-zoom unit marker: an untextured triangle in the owner's color, or in whatever color is
	 * current when the unit has no owner.
	 */
	private void drawSelectionMarker(final GL10 gl, final int x, final int y) {
		final Unit unit = (Unit)gameMap.getUnitAt(x, y);
		if (unit != null) {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			final Faction owner = unit.getOwner();
			if (owner != null) {
				final int color = owner.getColor();
				gl.glColor4x((color & 0x00ff0000) >> 8, color & 0x0000ff00, (color & 0x000000ff) << 8, 0xffff);
			}
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, triangleVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
		}
	}

	/**
	 * Looks up the feature mask in riverTextureIds or grayRiverTextureIds and binds the result
	 * directly as a texture name; a mask of 0 or an entry of -1 draws nothing.
	 */
	private void drawTerrainFeature(final GL10 gl, final int x, final int y, final boolean revealed) {
		final int feature = gameMap.getFeatureMask(x, y);
		if (feature != 0) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			int texture;
			if (revealed) {
				texture = riverTextureIds[feature];
			} else {
				texture = grayRiverTextureIds[feature];
			}
			if (texture != -1) {
				gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
				gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
			}
		}
	}

	private void drawSelectionPanels(final GL10 gl) {
		infoPanel.draw(gl, this);
		titleLabel.draw(gl, this);
	}

	/**
	 * Draws the object's icon on a tile: texture 87 if it is revealed with a rank above zero, 90
	 * if unrevealed with a rank, and 89 or 92 for the rankless case.
	 */
	private void drawSettlementIcon(final GL10 gl, final int x, final int y, final boolean revealed) {
		final Movable object = gameMap.getObjectAt(x, y);
		if (object != null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			if (((TargetInfo)object).getRank() > 0) {
				if (revealed) {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[87]);
				} else {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[90]);
				}
			} else if (revealed) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[89]);
			} else {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[92]);
			}
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, hexTexCoords);
			gl.glVertexPointer(3, GL10.GL_FIXED, 0, hexVertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 6);
			gl.glDisable(GL10.GL_BLEND);
		}
	}

	/**
	 * Draws an object's name on a dark box centred at x 0.5 and 0.15 below the tile origin;
	 * revealed objects with a rank above zero show their description instead. The text width is
	 * measured in pixels and divided by scale to give tile units.
	 */
	private void drawLabel(final GL10 gl, final int x, final int y, final boolean revealed) {
		final Movable object = gameMap.getObjectAt(x, y);
		if (object != null && object instanceof TargetInfo) {
			final TargetInfo city = (TargetInfo)object;
			// Names starting with '#' are not labelled
			if (city.getName().charAt(0) != '#') {
				gl.glPushMatrix();
				gl.glEnable(GL10.GL_BLEND);
				gl.glDisable(GL10.GL_TEXTURE_2D);
				String text;
				if (revealed && city.getRank() > 0) {
					text = city.getDescription();
				} else {
					text = city.getName();
				}
				final float textWidth = font.measureWidth(text);
				gl.glTranslatef(0.5f - textWidth / 2f / scale, -0.15f, 0f);
				gl.glPushMatrix();
				gl.glColor4f(0.15f, 0.15f, 0.15f, 0.8f);
				gl.glScalef(textWidth / scale, 1f / scale * font.getLineHeight(), 1f);
				gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				font.drawScaled(gl, text, 1f / scale, true);
				gl.glPopMatrix();
				gl.glDisable(GL10.GL_BLEND);
			}
		}
	}

	private TextureLoader createTextureLoader() {
		TextureLoader textureLoader;
		switch (10) {
			case 1:
				textureLoader = new BasicTextureLoader();
				break;
			case 2:
				textureLoader = new VariantTextureLoader();
				break;
			default:
				throw new IllegalArgumentException("No texture loader");
		}
		return textureLoader;
	}

	/**
	 * Sleeps shortSleepMillis after screen phases; an interrupt just ends the sleep early.
	 */
	private void sleepFrameDelay() {
		try {
			Thread.sleep(shortSleepMillis);
		} catch (final InterruptedException ex) {
			// Ignore
		}
	}

	/**
	 * Sleeps longSleepMillis after the phase 1 map frame; an interrupt just ends the sleep early.
	 */
	private void sleepIdle() {
		try {
			Thread.sleep(longSleepMillis);
		} catch (final InterruptedException ex) {
			// Ignore
		}
	}

	@SuppressLint("FloatMath")
	private int getFirstVisibleColumn() {
		// Leftmost column under the screen, one column of margin included; for example, tileX =
		// -7.51 gives floor(10) - 1 = 9.
		return (int)Math.floor((-tileX) / (0.751f)) - 1;
	}

	private int getLastVisibleColumn() {
		final int firstCol = getFirstVisibleColumn();
		final float dx = getTileSize() * 0.751f;
		// Adds the columns that fit in the width at getTileSize() * 0.751 pixels each, plus two
		// more for partial tiles at the edges.
		return firstCol + ((int)(getWidth() / dx)) + 2;
	}

	@SuppressLint("FloatMath")
	private int getFirstVisibleRow() {
		// Rows scrolled off the top, clamped at zero; the result is measured down from the map
		// height because row indices grow upward.
		int localFirstRow = (int)Math.floor((-tileY) / (0.826f));
		if (localFirstRow < 0) {
			localFirstRow = 0;
		}
		return gameMap.getHeight() - localFirstRow;
	}

	private int getLastVisibleRow() {
		final int firstRow = getFirstVisibleRow();
		final float dy = getTileSize() * 0.826f;
		// Lowest row drawn: the rows that fit in the height at getTileSize() * 0.826 pixels each,
		// plus three more as margin; drawMap clamps it to 0.
		return firstRow - ((int)(getHeight() / dy)) - 3;
	}

	@Override
	public void onUnitSelected(final Unit selected) {
		lastInfoX = -1;
		lastInfoY = -1;
		selectedUnit = selected;
		setTitle(
				"$999" + selected.getDisplayName() + "$666 ($595" + selected.getAttack() + "$666" +
						"/$595" + selected.getDefense() + "$666/$595" + selected.getMaxHealth() + "$666)");
	}

	@Override
	public void showMessage(final String message) {
		Toast.makeText(
				((AndroidController)GameEngine.getInstance().getController()).getActivity(),
				message,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean isReady() {
		final boolean r = zoomDirection != 0;
		zoomDirection = 0;
		return r;
	}

	@Override
	public void onEnter() {
		zoomDirection = 1;
	}

	@Override
	public void rebuild() {
		zoomDirection = 2;
	}

	@Override
	public void onDrawFrame(final GL10 gl) {
		try {
			synchronized (interactive.lock) {
				// Set for the length of the frame while holding interactive.lock, and cleared at its end.
				interactive.pauseAcknowledged = true;

				gl.glColor4f(1f, 1f, 1f, 1f);

				final int touchedX = interactive.getLastX();
				final int touchedY = interactive.getLastY();
				if (touchedX >= 0 && touchedY >= 0) {
					// The stored touch is cleared before it is handled, so each touch selects and
					// centres its hex once.
					interactive.setLastPosition(-1, -1);
					selectTile(touchedX, touchedY);
					setCenterHex(touchedX, touchedY);
				}

				final int anchoredX = interactive.getAnchorX();
				final int anchoredY = interactive.getAnchorY();
				if (anchoredX >= 0 && anchoredY >= 0) {
					interactive.setAnchor(-1, -1);
					setCenterHex(anchoredX, anchoredY);
				}

				// On a redraw request lastState is not refreshed, so the state != lastState checks
				// below compare with the older value.
				if (interactive.needsRedraw) {
					clearSelectedTile();

					interactive.needsRedraw = false;
				} else {
					lastState = state;
				}

				state = interactive.getPhase();

				// Each screen phase draws the map beneath it, except 0, 10 and 13, and attaches
				// its screen only on the first frame of the phase, so the screen keeps its state
				// across frames.
				switch (state) {
					case 0:
						if (state != lastState) {
							activeScreen = MainMenuScreen.getInstance();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 1: {
						currentFaction = interactive.getCurrentPlayer();

						activeScreen = null;

						final Unit selected = game.getSelected();

						// The matrix is pushed around drawMap only when a unit is selected.
						if (selected != null) {
							gl.glPushMatrix();
						}

						drawMap(
								gl,
								hexGridEnabled,
								selected);

						if (selected != null) {
							gl.glPopMatrix();
						}

						// The HUD is drawn only for a human current faction while no pause is
						// pending.
						if (!interactive.pauseRequested && currentFaction.getAi() == null) {
							if (interactive.getMessageLevel() != 0) {
								gl.glPushMatrix();

								gl.glDisable(GL10.GL_TEXTURE_2D);
								gl.glEnable(GL10.GL_BLEND);
								gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

								gl.glColor4f(0.15f, 0.15f, 0.15f, 0.80f);
								if (panX > 0f) {
									gl.glTranslatef(panX * getWidth(), 0f, 0f);
								}
								// The message panel is three font lines tall and infoPanelWidth of
								// the screen wide, moved right by panX of the width when panX is
								// positive.
								gl.glScalef(getWidth() * infoPanelWidth, font.getLineSpacing() * 3, 1f);

								gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
								gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
								gl.glPopMatrix();
								gl.glEnable(GL10.GL_TEXTURE_2D);

								font.drawLines(
										gl,
										interactive.getStatusLines(),
										getWidth() * panX,
										getHeight() - font.getLineSpacing() * 3,
										font.getLineSpacing() * 3);
							}

							if (selected != null) {
								gl.glPopMatrix();

								gl.glEnable(GL10.GL_BLEND);
								gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

								// The title is rebuilt only when none exists or the selection has
								// changed since the last frame.
								if (titleLabel == null || selected != selectedUnit) {
									onUnitSelected(selected);
								}

								drawSelectionPanels(gl);
							} else {
								// With nothing selected, the last touched tile is described: a
								// visible unit, a visible tile's faction relation, or fog of war
								// or undiscovered for a tile that is not visible.
								final int exactX = lastTouchX;
								final int exactY = lastTouchY;

								if (gameMap.isInBounds(exactX, exactY)) {
									final TerrainMap visibilityMap = currentFaction.getVisibilityMap();

									boolean status;
									if (visibilityMap.isVisibleAt(exactX, exactY)) {
										final GameMap map = GameMap.getInstance();
										final Unit unit = (Unit)map.getUnitAt(exactX, exactY);
										if (unit != null) {
											if (titleLabel == null || unit != selectedUnit) {
												// Units not owned by the current faction get their
												// owner's name as a prefix.
												final String owner = !unit.getOwner().equals(currentFaction)
														? unit.getOwner().getName() + " "
														: "";
												lastInfoX = -1;
												lastInfoY = -1;
												selectedUnit = unit;
												setTitle("$999" + owner + unit.getDisplayName() + "$666 ($595" + unit.getAttack() +
														"$666/$595" + unit.getDefense() + "$666/$595" + unit.getMaxHealth() + "$666)");
											}

											gl.glEnable(GL10.GL_BLEND);
											gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

											drawSelectionPanels(gl);
											status = true;
										} else {
											final Faction faction = map.getFactionAt(exactX, exactY);
											if (faction == null) {
												status = false;
											} else {
												// Tile titles are cached by coordinate through
												// lastInfoX/lastInfoY, so relation text is formatted
												// only when the tile changes.
												if (titleLabel == null || lastInfoX != exactX ||
														lastInfoY != exactY) {
													lastInfoX = exactX;
													lastInfoY = exactY;
													selectedUnit = null;

													if (faction.isEnemy(currentFaction)) {
														setTitle(
																interactive.formatString(
																	R.string.status_in_war,
																	new Object[]{faction.getName()}));
													} else if (faction.isAlly(currentFaction)) {
														setTitle(
																interactive.formatString(
																	R.string.status_allied,
																	new Object[]{faction.getName()}));
													} else {
														setTitle(
																interactive.formatString(
																	R.string.status_neutral,
																	new Object[]{faction.getName()}));
													}
												}

												gl.glEnable(GL10.GL_BLEND);
												gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

												drawSelectionPanels(gl);
												status = true;
											}
										}
									} else {
										if (titleLabel == null || lastInfoX != exactX ||
												lastInfoY != exactY) {
											lastInfoX = exactX;
											lastInfoY = exactY;

											String text;
											if (visibilityMap.isDiscovered(exactX, exactY)) {
												text = interactive.getStatusText(R.string.status_fog_of_war);
											} else {
												text = interactive.getStatusText(R.string.status_undiscovered);
											}
											setTitle("$999" + text);
										}

										gl.glEnable(GL10.GL_BLEND);
										gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

										drawSelectionPanels(gl);
										status = true;
									}
									// A visible tile with no unit and no faction clears all three
									// panels, so nothing stays from the previous tile.
									if (!status) {
										infoPanel = null;
										titleLabel = null;
										subtitleLabel = null;
									}
								}
							}
						}
						sleepIdle();
						break;
					}

					case 2:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = AttackPreviewScreen.getInstance();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 3:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = DemoEndScreen.obtain(
									interactive.getPendingAction(),
									interactive.getActionIndex(),
									interactive.getPendingListener());
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 4:
						currentFaction = interactive.getCurrentPlayer();

						if (interactive.isMultiplayer()) {
							// In multiplayer this phase shows the banner on a cleared screen
							// instead of over the map.
							gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
						} else {
							gl.glPushMatrix();
							drawMap(
									gl,
									false,
									null);
							gl.glPopMatrix();
						}

						drawStatusBar(gl);

						try {
							Thread.sleep(screenDelayMillis);
						} catch (final InterruptedException ex) {
							// Ignore
						}
						break;

					case 5:
						currentFaction = interactive.getCurrentPlayer();

						// Phase 5 draws only the map, without the push/pop around it and without
						// any sleep.
						drawMap(
								gl,
								false,
								null);
						break;

					case 6:
						gl.glPushMatrix();
						drawMap(gl, false, null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = VillageMenu.getInstance(interactive.getSelectedTarget());
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 7:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = DisplayInfoPage.getInstance();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 8:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = SelectionListScreen.obtain(interactive.getHighlights());
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 9:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = game.getListener();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 10:
						if (state != lastState) {
							activeScreen = SettingsScreen.getInstance();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 11:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = BattleReportScreen.getInstance();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 12:
						gl.glPushMatrix();
						drawMap(
								gl,
								false,
								null);
						gl.glPopMatrix();
						if (state != lastState) {
							activeScreen = TutorialPage.getInstance();
							activeScreen.attach(this);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					case 13:
						if (state != lastState) {
							activeScreen = MainMenuScreen.getInstance();
							((MainMenuScreen)activeScreen).enterPage(this, 5);
						}
						activeScreen.render(gl);
						sleepFrameDelay();
						break;

					default:
						break;
				}

				interactive.pauseAcknowledged = false;
			}
		} catch (final Exception ex) {
			DebugLog
					.log("HexGameEngine",
							"I just silently ate up an exception in GL rendering thread " +
									"(if you see unexpected NullPointerExceptions here and are running " +
									"Android 3.0.1, it is probably SurfaceFlinger corrupting heap while "
									+
									"taking screenshots!): " + ex.toString());
		}

		// Continuous zoom while a zoom direction is held
		if (zoomDirection != 0 && lastZoomDirection != 0) {
			// Zoom factor is 1.016 raised to (elapsed ms, capped at 1000, divided by 24) + 1. For
			// example, 48 ms gives 1.016^3 ≈ 1.049, and a one-second gap gives 1.016^42 ≈ 1.95.
			long cnt = System.currentTimeMillis() - lastFrameTime;
			if (cnt <= 0L) {
				cnt = 1L;
			}
			final int mindframes = (int)((cnt > 1000L ? 1000L : cnt) / 24L);
			float dist = 1f;
			for (int i = 0; i <= mindframes; ++i) {
				dist *= 1.016f;
			}
			if (zoomDirection == 1) {
				setTileSize(getTileSize() * dist, gameMap.getHeight());
			} else
				if (zoomDirection == 2) {
					setTileSize(getTileSize() / dist, gameMap.getHeight());
				}
		}
		lastZoomDirection = zoomDirection;
		lastFrameTime = System.currentTimeMillis();

		// After 1.5 s with no zoom and no touch event, frames sleep 83 ms while the game is not
		// running or the current player has an AI.
		if (zoomDirection == 0 && HexSurfaceView.lastEventTime < System.currentTimeMillis() - 1500L) {
			// Throttle while the game is not running or a remote player is moving
			boolean needSleep = !interactive.isRunning();

			if (!needSleep) {
				final Faction player = interactive.getCurrentPlayer();
				if (player != null && player.getAi() != null) {
					needSleep = true;
				}
			}
			if (needSleep) {
				try {
					Thread.sleep(83L);
				} catch (final InterruptedException ex) {
					// Ignore
				}
			}
		}
	}

	@Override
	public void onSurfaceChanged(final GL10 gl, int width, int height) {
		// Width and height are swapped when needed, so the layout is always landscape.
		if (width < height) {
			final int tmp = width;
			width = height;
			height = tmp;
		}
		setWidth(width);
		setHeight(height);
		// tileScale becomes 0.15 divided by the ratio of getAspectRatio() to 1.6666666; at exactly
		// that ratio it keeps its previous value.
		final float aspect = getAspectRatio() / 1.6666666f;
		if (aspect < 1) {
			tileScale = 0.15f / aspect;
		} else if (aspect > 1) {
			tileScale = 0.15f / aspect;
		}

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// Orthographic projection in pixels with the origin at the bottom-left, and depth limits
		// of minZoom and maxZoom.
		gl.glOrthof(0.0f, getWidth() - 1, 0.0f, getHeight() - 1, minZoom, maxZoom);

		font.setWidthAndOrigin(getWidth(), getHeight());
	}

	@Override
	public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
		// The singletons are fetched here, so no frame can be drawn before the surface exists.
		interactive = GameEngine2.getInstance();
		game = GameEngine.getInstance();
		gameMap = GameMap.getInstance();


		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_STENCIL_TEST);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glDepthMask(false);
		gl.glDisable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		startMillis = System.currentTimeMillis();
		lastFpsMillis = startMillis;
		frameCount = 0L;

		// The larger display dimension ends up in screenWidth and the smaller in screenHeight,
		// whatever the device orientation.
		float screenHeight = displayMetrics.widthPixels;
		float screenWidth = displayMetrics.heightPixels;
		if (!(screenWidth > screenHeight)) {
			final float tmp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = tmp;
		}
		final TextureLoader textureLoader = createTextureLoader();
		textureLoader.loadTextures(gl, context);
		textureLoader.loadExtraTextures(gl, context);
		TextureLoader.initTexCoords();
		Panel.setTileScale(12f, 12f);
		font = createFont(gl, (int)screenWidth, (int)screenHeight);

		// Cache label widths for the unit strength numbers
		for (int i = 0; i <= 20; ++i) {
			unitHealth[i] = font.measureWidth(numberLabels[i]);
		}
		for (int i = 0; i <= 20; ++i) {
			unitStrength[i] = font.measureWidth(numberSuffixes[i]);
		}

		// Each density sets its own base zoom against a reference height of 240, 320, 480 or 720
		// pixels, plus fling threshold, start tile size and size limits. Only low and medium
		// override the level-of-detail thresholds; higher densities keep 29.17. For example,
		// medium with a 480-pixel side gives zoom 320/480 ≈ 0.667.
		switch (displayMetrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				if (screenHeight <= 240f) {
					zoom = 1f;
				} else {
					zoom = 1f / screenHeight * 240f;
				}
				HexSurfaceView.flingThreshold = 180f;
				lodThresholdTiles = 17.5f;
				lodThresholdLabels = 17.5f;
				tileSize = 60f;
				setTileSizeLimits(10f, 125f);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				if (screenHeight <= 320f) {
					zoom = 1f;
				} else {
					zoom = 1f / screenHeight * 320f;
				}
				HexSurfaceView.flingThreshold = 240f;
				lodThresholdTiles = 23.333334f;
				lodThresholdLabels = 23.333334f;
				tileSize = 80f;
				setTileSizeLimits(15f, 187.5f);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				if (screenHeight <= 480f) {
					zoom = 1f;
				} else {
					zoom = 1f / screenHeight * 480f;
				}
				HexSurfaceView.flingThreshold = 360f;
				tileSize = 100f;
				setTileSizeLimits(20f, 250f);
				break;
			default:
				if (screenHeight <= 720f) {
					zoom = 1f;
				} else {
					zoom = 1f / screenHeight * 720f;
				}
				HexSurfaceView.flingThreshold = 540f;
				tileSize = 120f;
				setTileSizeLimits(30f, 350f);
				break;
		}
		// Soften strong downscaling
		if (zoom < 0.8f) {
			// Halves the shortfall below 0.8; for example, 0.667 becomes 0.8 - 0.133/2 ≈ 0.733.
			zoom = (0.8f) - ((0.8f) - zoom) / 2f;
		}
		// If zoom is below one minus three font lines as a fraction of the height, the message
		// panel spans the full width; otherwise it starts after the tileScale * zoom margin.
		if (zoom < 1f - (font.getLineSpacing() * 3) / screenHeight) {
			panX = 0f;
			infoPanelWidth = 1f;
		} else {
			panX = tileScale * zoom;
			infoPanelWidth = 1f - panX;
		}

		screenInches = screenHeight / displayMetrics.densityDpi * 2.54f;

		// All three UI scales shrink as the screen grows and are capped. For example, 480 pixels
		// at 240 dpi gives screenInches 5.08, and 1.5 / 5.08 ≈ 0.295, which is capped to 0.15 for
		// buttons and text and to 0.08 for lineScale after dividing by 0.5333.
		Button2.DEFAULT_HEIGHT = 1.0f / (screenInches / 1.5f);
		if (Button2.DEFAULT_HEIGHT > 0.15f) {
			Button2.DEFAULT_HEIGHT = 0.15f;
		}

		TextElement.DEFAULT_SCALE = 1.0f / (screenInches / 1.5f);
		if (TextElement.DEFAULT_SCALE > 0.15f) {
			TextElement.DEFAULT_SCALE = 0.15f;
		}

		TextElement.lineScale = 1.0f / (screenInches / 1.5f) / 0.53333336f;
		if (TextElement.lineScale > 0.08f) {
			TextElement.lineScale = 0.08f;
		}

		// Overlays are drawn at the same zoom as the map.
		Overlay.defaultScale = zoom;
	}
}
