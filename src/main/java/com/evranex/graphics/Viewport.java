/*
 * Tracks a scrolling, zoomable camera over a tile grid whose odd columns are offset by half a row.
 * It also holds static vertex, texture-coordinate and texture-id tables and font scales that other
 * drawing code shares. setPosition is the one place that stores the pixel offset and rederives the
 * tile offsets and the visible left, right, top and bottom bounds. The centering helpers,
 * setTileSize and clampToBounds all route through it, so each needs the same maxRow. Width and
 * height should be set before positioning, because the bounds divide by them.
 */
package com.evranex.graphics;

import android.graphics.PointF;

import com.evranex.graphics.font.GlFont;

import java.nio.IntBuffer;

public class Viewport {
	public static IntBuffer quadVertices;
	public static IntBuffer triangleVertices;
	public static IntBuffer edgeBottomLeftVertices;
	public static IntBuffer edgeBottomRightVertices;
	public static IntBuffer edgeBottomVertices;
	public static IntBuffer edgeTopVertices;
	public static IntBuffer edgeTopLeftVertices;
	public static IntBuffer edgeTopRightVertices;
	public static IntBuffer thinBarVertices;
	public static IntBuffer thickBarVertices;
	public static IntBuffer stripTexCoords;
	public static IntBuffer borderTexCoords;
	public static IntBuffer quadTexCoords;
	public static IntBuffer halfTexCoords;
	public static IntBuffer quarterTexCoords;
	public static IntBuffer hexTexCoords;
	public static IntBuffer hexVertices;
	public static IntBuffer smallQuadVertices;
	public static IntBuffer barTexCoords;
	public static IntBuffer lowerQuadVertices;
	public static IntBuffer baseTexCoords;
	public static IntBuffer shoreTopLeft;
	public static IntBuffer shoreTop;
	public static IntBuffer shoreTopRight;
	public static IntBuffer shoreLeft;
	public static IntBuffer shoreCenter;
	public static IntBuffer shoreRight;
	public static IntBuffer shoreBottomLeft;
	public static IntBuffer shoreBottom;
	public static IntBuffer shoreBottomRight;
	public static IntBuffer coastTopLeft;
	public static IntBuffer coastTop;
	public static IntBuffer coastTopRight;
	public static IntBuffer coastLeft;
	public static IntBuffer coastCenter;
	public static IntBuffer coastRight;
	public static IntBuffer coastBottomLeft;
	public static IntBuffer coastBottom;
	public static IntBuffer coastBottomRight;
	public static IntBuffer cliffTopLeft;
	public static IntBuffer cliffTop;
	public static IntBuffer cliffTopRight;
	public static IntBuffer cliffLeft;
	public static IntBuffer cliffCenter;
	public static IntBuffer cliffRight;
	public static IntBuffer cliffBottomLeft;
	public static IntBuffer cliffBottom;
	public static IntBuffer cliffBottomRight;
	/**
	 * scale and scaleLarge are overwritten by GlFont.setFontScale whenever a font size is
	 * configured.
	 */
	public static float scale = 100;
	public static float scaleLarge = scale * 0.8f;
	public static float scaleSmall = scale * 0.6f;
	
	protected PointF position;
	protected float tileSize;
	private int width, height;
	private float minTileSize, maxTileSize;
	private float centerX, centerY;
	private float top, bottom, left, right;
	protected float tileX;
	protected float tileY;
	public GlFont font;
	/**
	 * Read by TextureLoader.createTexture: linear filtering is used only while this is true and
	 * the caller asks for downsampling; otherwise nearest filtering applies.
	 */
	public static boolean enabled = true;
	public final float originOffset = -6;
	
	public static int[] textureIds = new int[512];
	public static int[] riverTextureIds = new int[64];
	public static int[] grayRiverTextureIds = new int[64];
	public static int[] roadTextures = new int[64];
	public static int[] grayRoadTextures = new int[64];
	public static int[] trenchTextures = new int[64];
	public static int[] grayTrenchTextures = new int[64];
	public static int[] railTextures = new int[64];
	public static int[] grayRailTextures = new int[64];
	
	
	
	/**
	 * Defaults assume a 480x320 view at 72 pixels per tile; setTileSize accepts only sizes
	 * strictly between 10 and 250 until setTileSizeLimits changes them.
	 */
	public Viewport() {
		width = 480;
		height = 320;
		position = new PointF();
		tileSize = 72;
		minTileSize = 10;
		maxTileSize = 250;
		tileX = 0;
		tileY = 0;
	}
	
	private void centerOnTile(float x, float y, int maxRow) {
		setPosition(-x * tileSize + (getWidth() - (0.751f * tileSize)) / 2, (y - 0.826f) * tileSize - (getHeight() - (0.826f * tileSize)) / 2, maxRow);
	}
	
	private void centerOnColumn(float x, int maxRow) {
		setPosition(-x * tileSize + (getWidth() - (0.751f * tileSize)) / 2, position.y, maxRow);
	}
	
	private void centerOnPoint(float x, float y, int maxRow) {
		setPosition(-x * tileSize + getWidth() / 2, y * tileSize - getHeight() / 2, maxRow);
	}
	
	private void centerOnRow(float y, int maxRow) {
		setPosition(position.x, (y - 0.826f) * tileSize - (getHeight() - (0.826f * tileSize)) / 2, maxRow);
	}
	
	/**
	 * Stores the pixel offset and rederives the rest from it. Example: tileSize 72, width 480 and
	 * newX -720 give tileX -10, left 10/0.751 ≈ 13.32 and right ≈ 13.32 + 480/54.07 ≈ 22.19, so
	 * centerX ≈ 17.75.
	 */
	public void setPosition(float newX, float newY, int maxRow) {
		position.x = newX;
		position.y = newY;
		
		tileX = position.x / tileSize;
		tileY = -position.y / tileSize;
		
		// Row bounds count from maxRow, so a larger tileY moves the view toward higher rows; the
		// visible row span is the pixel height divided by tileSize * 0.826.
		bottom = (float)maxRow + tileY / 0.826f;
		top = bottom - (float)getHeight() / (tileSize * 0.826f);
		
		left = -tileX / 0.751f;
		right = (float)left + getWidth() / (tileSize * 0.751f);
		
		centerX = (left + right) / 2;
		centerY = (top + bottom) / 2;
	}
	
	public void setTileSize(float newSize, int maxRow) {
		// Zooms around the screen center: the world point under the center is measured at the old
		// size and recentered at the new one. Example: x -720, width 480, size 72 to 144 gives
		// point 13.33 and new x -1680, which maps back to 13.33. Sizes equal to a limit are
		// ignored.
		if (newSize > minTileSize && newSize < maxTileSize) {
			float oldSize = tileSize;
			
			float tileX = -(position.x - getWidth() / 2) / oldSize;
			float tileY = (position.y + getHeight() / 2) / oldSize;
			
			tileSize = newSize;
			
			centerOnPoint(tileX, tileY, maxRow);
		}
	}
	
	public void setWidth(int w) {
		width = w;
	}
	
	public void centerOnCell(int cellX, int cellY, int maxRow) {
		// Odd columns are centered half a row off from even ones; the row coordinate is flipped
		// against maxRow, the same reference setPosition uses for bottom.
		float newX = cellX * 0.751f;
		
		if (cellX % 2 != 0) {
			centerOnTile(newX, (maxRow - (cellY + 0.5f)) * 0.826f, maxRow);
		} else {
			centerOnTile(newX, (maxRow - cellY) * 0.826f, maxRow);
		}
	}
	
	public void setHeight(int h) {
		height = h;
	}
	
	/**
	 * Each check reads centers already updated by any earlier correction, since every centerOn
	 * call goes through setPosition. Returns true if any correction happened.
	 */
	protected boolean clampToBounds(int maxCol, int maxRow) {
		boolean posChanged = false;
		
		if (centerX < 0) {
			centerOnColumn(-0.5f, maxRow);
			posChanged = true;
		}
		if (centerY < 0) {
			centerOnRow(((float)maxRow + 0.5f) * 0.826f, maxRow);
			posChanged = true;
		}
		if (centerX > maxCol) {
			centerOnColumn((maxCol - 0.5f) * 0.751f, maxRow);
			posChanged = true;
		}
		if (centerY > maxRow - 1) {
			centerOnRow(1, maxRow);
			posChanged = true;
		}
		
		return posChanged;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	protected void setTileSizeLimits(float min, float max) {
		minTileSize = min;
		maxTileSize = max;
	}
	
	public float getAspectRatio() {
		return (float)width / (float)height;
	}
	
	/**
	 * Returns the live PointF; writing to it directly bypasses setPosition and leaves tileX and
	 * the bounds stale.
	 */
	public PointF getPosition() {
		return position;
	}
	
	public float getX() {
		return position.x;
	}
	
	public float getY() {
		return position.y;
	}
	
	public float getTileSize() {
		return tileSize;
	}

	public GlFont getFont() {
		return font;
	}
}
