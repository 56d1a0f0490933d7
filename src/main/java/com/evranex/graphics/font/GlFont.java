/*
 * Renders bitmap text in OpenGL ES from a font asset. The constructor chooses a size preset from
 * screen density and viewport width. It then builds the Paints, one shared glyph quad, and a 16x16
 * atlas texture of codes 32 to 255. Each character also gets an advance measured from its drawn
 * pixels and a texture-coordinate buffer. The draw methods bind that texture, draw each character
 * as a triangle strip and step right by its advance, treating '$' plus three digits as a color
 * change. measureWidth and wrapText use the same advances, so measured and drawn widths agree.
 */
package com.evranex.graphics.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evranex.graphics.TextureLoader;
import com.evranex.graphics.Viewport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class GlFont {
	private int width;
	private int shadowOffset;
	private int originY;
	private int maxAdvance;
	private int lineHeight;
	private int glyphWidth;
	private int glyphHeight;
	private int baseline;
	private int spacing;
	private float textSize;
	private final boolean antiAlias;
	private final boolean subpixel;
	private final boolean shadow;
	private final boolean initialized;
	private final int[] advances;
	private final int textureId;
	private final String fontPath;
	private final IntBuffer quadVertices;
	private final IntBuffer[] glyphBuffers;
	private Typeface typeface;
	private Paint fillPaint;
	private Paint shadowPaint;
	
	/**
	 * configure must run before loadPaints, the shared quad and buildGlyphTexture, since they read
	 * the textSize, maxAdvance, lineHeight and glyph cell size it sets.
	 */
	public GlFont(GL10 gl, Context context, DisplayMetrics metrics, int viewportWidth, int viewportHeight, String font, boolean bold, boolean shadow, boolean aa, boolean subpixel) {
		initialized = true;
		glyphBuffers = new IntBuffer[256];
		advances = new int[256];
		fontPath = font;
		antiAlias = aa;
		this.subpixel = subpixel;
		this.shadow = shadow;
		setWidthAndOrigin(viewportWidth, viewportHeight);
		
		/*
		 * Font size configuration
		 */
		switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				if (viewportWidth < 400) {
					configure(1, gl);
				} else if (viewportWidth <= 800) {
					configure(1, gl);
				} else {
					configure(1, gl);
				}
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				if (viewportWidth < 400) {
					configure(1, gl);
				} else if (viewportWidth <= 800) {
					configure(2, gl);
				} else {
					configure(3, gl);
				}
				break;
			case DisplayMetrics.DENSITY_HIGH:
				if (viewportWidth < 400) {
					configure(2, gl);
				} else if (viewportWidth < 600) {
					configure(3, gl);
				} else {
					configure(3, gl);
				}
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				if (viewportWidth < 400) {
					configure(2, gl);
				} else if (viewportWidth < 600) {
					configure(3, gl);
				} else {
					configure(4, gl);
				}
				break;
			// Densities without an exact constant fall into bands split at the midpoints between
			// the standard values: below 140 dpi, below 200 dpi, or above. Example: 213 dpi with a
			// 500-pixel viewport lands in the last band and picks size 3.
			default:
				if (metrics.densityDpi < (DisplayMetrics.DENSITY_LOW + DisplayMetrics.DENSITY_MEDIUM) / 2) {
					if (viewportWidth < 400) {
						configure(1, gl);
					} else {
						configure(2, gl);
					}
				} else if (metrics.densityDpi < (DisplayMetrics.DENSITY_MEDIUM + DisplayMetrics.DENSITY_HIGH) / 2) {
					if (viewportWidth < 400) {
						configure(1, gl);
					} else if (viewportWidth <= 800) {
						configure(2, gl);
					} else {
						configure(3, gl);
					}
				} else {
					if (viewportWidth < 400) {
						configure(2, gl);
					} else if (viewportWidth < 600) {
						configure(3, gl);
					} else {
						configure(4, gl);
					}
				}
				
				break;
		}
		
		loadPaints(context);

		// One quad is shared by every glyph, in GL_FIXED 16.16 units where 1 << 16 is 1.0. Its
		// corners run (0,0), (maxAdvance,0), (0,lineHeight), (maxAdvance,lineHeight) in
		// triangle-strip order, each with z 1. Only texture coordinates differ per character.
		int[] vertices = {
				0, 0, 1 << 16, maxAdvance << 16, 0, 1 << 16, 0, lineHeight << 16, 1 << 16, maxAdvance << 16, lineHeight << 16, 1 << 16
		};

		// GL pointer calls need a direct buffer in native byte order; the position is rewound so
		// GL reads from the first vertex.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		quadVertices = byteBuffer.asIntBuffer();
		quadVertices.put(vertices);
		quadVertices.position(0);
		
		textureId = buildGlyphTexture(gl, bold);
	}
	
	private int buildGlyphTexture(GL10 gl, boolean bold) {
		// The atlas is a 16x16 grid of cells indexed by character code: code = row * 16 + column.
		Bitmap bitmap = Bitmap.createBitmap(glyphWidth * 16, glyphHeight * 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0);
		Canvas canvas = new Canvas(bitmap);
		
		// Covers characters 32 through 255 (rows 2 through 15)
		for (int j = 0; j < 14; j++) {
			for (int i = 0; i < 16; i++) {
				// Loop row j fills grid row j + 2, so codes 0 to 31 stay blank. Example: 'A' (65)
				// has j 2 and i 1; with 32-pixel cells and baseline 4 it is drawn at x 33 with
				// baseline y 32 * 5 - 4 = 156, inside pixel rows 128 to 159.
				char c = (char)(((j + 2) * 16) + i);
				
				int offset = 0;

				// Shift the '+' glyph to the right
				if (c == '+')
				{
					offset = 5;
				}

				// Hacks for heart and > symbols
				if (c == '{')
				{
					// Text must use '{' to show the heart; the advance scan below measures the
					// substituted shape, not a brace.
					c='\u2665';
				}
				if(c=='}')
				{
					c='>';
				}


				// Shadow
				canvas.drawText("" + c, (glyphWidth * i) + offset + 1, (glyphHeight * (1 + j + 2)) - baseline + 1, shadowPaint);
				if (bold) {
					canvas.drawText("" + c, (glyphWidth * i) + 1 + offset + 1, (glyphHeight * (1 + j + 2)) - baseline + 1, shadowPaint);
				}
				
				// Fill
				canvas.drawText("" + c, (glyphWidth * i) + offset + 1, (glyphHeight * (1 + j + 2)) - baseline, fillPaint);
				if (bold) {
					canvas.drawText("" + c, offset + (glyphWidth * i) + 1 + 1, (glyphHeight * (1 + j + 2)) - baseline, fillPaint);
				}
			}
		}
		
		for (int j = 0; j < 16; j++) {
			// Texture coordinates are 16.16 fixed point, with 4096 equal to one sixteenth of the
			// atlas, one cell. t trims the cell top so only the bottom lineHeight pixels show,
			// matching the quad height. Example: 32-pixel cells, lineHeight 20 and row 4 give t =
			// 4096 * 4.375 = 17920 and b = 20480.
			int t = (int)(4096.0f * ((float)j + ((float)(glyphHeight - lineHeight) / (float)glyphHeight)));
			int b = 4096 * (j + 1);
			
			for (int i = 0; i < 16; i++) {
				advances[j * 16 + i] = maxAdvance;
				
				// Shrink the advance to the rightmost non-empty pixel column
				inner:
				for (int k = maxAdvance - 1; k > 0; k--) {
					for (int l = 0; l < glyphHeight; l++) {
						if ((bitmap.getPixel((glyphWidth * i) + k, (glyphHeight * j) + l) & 0xFFFFFF) != 0) {
							break inner;
						}
					}
					
					advances[j * 16 + i] = k;
				}
				
				// spacing is -1 for sizes 1 to 3, tightening every glyph by one pixel.
				advances[j * 16 + i] += spacing;
				
				int l = i * 4096;
				// The right edge spans maxAdvance of glyphWidth pixels, so when the two are equal
				// it is the cell edge; l,b pairs with quad corner (0,0) and r,t with
				// (maxAdvance,lineHeight).
				int r = (int)(4096.0f * ((float)i + ((float)maxAdvance / (float)glyphWidth)));

				int[] vertices = {l, b, r, b, l, t, r, t};
				ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
				byteBuffer.order(ByteOrder.nativeOrder());
				glyphBuffers[j * 16 + i] = byteBuffer.asIntBuffer();
				glyphBuffers[j * 16 + i].put(vertices);
				glyphBuffers[j * 16 + i].position(0);
			}
		}
		
		// The space advance comes from the text size, because the pixel scan finds no ink in a
		// space; size 3 (textSize 21) gives 7.
		advances[32] = (int)(textSize / 2.7f);
		
		// Mipmapped upload; filtering is linear only while Viewport.enabled is true.
		return TextureLoader.createTexture(gl, bitmap, true, false);
	}
	
	/**
	 * Writes global Viewport fields, so creating a font changes scale values that other code
	 * reads.
	 */
	private static void setFontScale(float scaleMain) {
		Viewport.scale = scaleMain;
		Viewport.scaleLarge = scaleMain * 0.8f;
	}
	
	/**
	 * Reads textSize, so configure must already have run; the two paints differ only in color.
	 */
	private void loadPaints(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
		fillPaint = new Paint();
		fillPaint.setTypeface(typeface);
		fillPaint.setTextSize(textSize);
		fillPaint.setSubpixelText(subpixel);
		fillPaint.setAntiAlias(antiAlias);
		fillPaint.setColor(0xFFFFFFFF);
		
		shadowPaint = new Paint();
		shadowPaint.setTypeface(typeface);
		shadowPaint.setTextSize(textSize);
		shadowPaint.setSubpixelText(subpixel);
		shadowPaint.setAntiAlias(antiAlias);
		shadowPaint.setColor(0xFF000000);
	}
	
	public int getLineSpacing() {
		// Example: the medium font with shadow gives 20 + 2 - 3 = 19 pixels per line.
		return lineHeight + 2 - (shadow ? shadowOffset : 0);
	}
	
	/**
	 * '$' starts a four-character color code that adds no width; every other character must be
	 * below 256 to index advances. Example: "$900Hi" measures only H and i.
	 */
	public int measureWidth(String text) {
		int result = 0;
		
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			
			if (c == '$') {
				i += 3;
			} else {
				result += advances[c];
			}
		}
		
		return result;
	}	
	
	/**
	 * Each '$' code maps three digits to red, green and blue by (digit - '0') * 0.1111, so '9' is
	 * about 1.0 and '5' about 0.56. The color stays set after return, because glPopMatrix restores
	 * only the matrix. The returned width is in unscaled units.
	 */
	public int drawScaled(GL10 gl, String text, float scale, boolean white) {
		int width = 0;
		char c;
		
		gl.glPushMatrix();
		if (white) {
			gl.glColor4f(1, 1, 1, 1);
		}
		gl.glScalef(scale, scale, 1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			
			if (c == '$') {
				float f1 = (text.charAt(i + 1) - 48) * 0.1111f;
				float f2 = (text.charAt(i + 2) - 48) * 0.1111f;
				float f3 = (text.charAt(i + 3) - 48) * 0.1111f;
				gl.glColor4f(f1, f2, f3, 1);
				i += 3;
				continue;
			}
			
			// Draws the shared quad with this character's cell coordinates, then moves right by
			// its advance so the next glyph follows.
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, glyphBuffers[c]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
			int advance = advances[c];
			gl.glTranslatef(advance, 0, 0);
			width += advance;
		}
		gl.glPopMatrix();
		
		return width;
	}
	
	/**
	 * Same loop as drawScaled, but with no scaling and no color reset, so text starts in whatever
	 * color is current.
	 */
	public int drawAt(GL10 gl, String text, int x, int y) {
		int width = 0;
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			
			if (c == '$') {
				float f1 = (text.charAt(i + 1) - 48) * 0.1111f;
				float f2 = (text.charAt(i + 2) - 48) * 0.1111f;
				float f3 = (text.charAt(i + 3) - 48) * 0.1111f;
				gl.glColor4f(f1, f2, f3, 1);
				i += 3;
				continue;
			}
			
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, glyphBuffers[c]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
			int advance = advances[c];
			gl.glTranslatef(advance, 0, 0);
			width += advance;
		}
		gl.glPopMatrix();
		
		return width;
	}

	/**
	 * Resets the color to white on each call before any '$' codes apply.
	 */
	public int drawBuffer(GL10 gl, StringBuffer text, int x, int y) {
		int width = 0;
		gl.glPushMatrix();
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glTranslatef(x, y, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			
			if (c == '$') {
				float f1 = (text.charAt(i + 1) - 48) * 0.1111f;
				float f2 = (text.charAt(i + 2) - 48) * 0.1111f;
				float f3 = (text.charAt(i + 3) - 48) * 0.1111f;
				gl.glColor4f(f1, f2, f3, 1);
				i += 3;
				continue;
			}
			
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, glyphBuffers[c]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
			int advance = advances[c];
			gl.glTranslatef(advance, 0, 0);
			width += advance;
		}
		gl.glPopMatrix();

		return width;
	}
	
	public void setWidthAndOrigin(int w, int h) {
		width = w;
		originY = h;
	}

	public void configure(int size, GL10 gl) {
		// Every size uses 32-pixel cells except the large-texture variant of size 4, whose
		// 64-pixel cells make a 1024x1024 atlas, the threshold supportsLargeTextures checks.
		glyphWidth = 32;
		glyphHeight = 32;
		switch (size) {
			case 1: // Small
				shadowOffset = 2;
				maxAdvance = 32;
				lineHeight = 15;
				textSize = 13;
				baseline = 3;
				spacing = -1;
				setFontScale(50);
				Log.d("GLFont", "Using SMALL font");
				break;
			case 2: // Medium
				shadowOffset = 3;
				maxAdvance = 32;
				lineHeight = 20;
				textSize = 17;
				baseline = 4;
				spacing = -1;
				setFontScale(75);
				Log.d("GLFont", "Using MEDIUM font");
				break;
			case 3: // Large
				shadowOffset = 2;
				maxAdvance = 32;
				lineHeight = 24;
				textSize = 21;
				baseline = 4;
				spacing = -1;
				setFontScale(100);
				Log.d("GLFont", "Using LARGE font");
				break;
			case 4: // Extra-large
				if (supportsLargeTextures(gl)) {
					maxAdvance = 48;
					lineHeight = 48;
					textSize = 33;
					shadowOffset = 8;
					baseline = 7;
					spacing = 0;
					glyphWidth = 64;
					glyphHeight = 64;

					setFontScale(150);
				} else {
					maxAdvance = 32;
					lineHeight = 32;
					textSize = 25;
					shadowOffset = 4;
					baseline = 6;
					spacing = 0;

					setFontScale(125);
				}

				Log.d("GLFont", "Using EXTRA LARGE font");
				break;
		}
	}

	/*
	 * Drawing
	 */
	public void drawLines(GL10 gl, String[] text, float x, float y, int lineLimit) {
		drawLinesClipped(gl, text, x, y, 0, lineLimit);
	}
	
	/**
	 * y is measured from the top, and originY - y flips it onto GL's upward axis. Each line moves
	 * down by the line spacing before it is drawn, and drawing stops once the total would exceed
	 * pixelLimit. Example: spacing 19 and limit 60 draw three lines (57) and stop at the fourth
	 * (76).
	 */
	public void drawLinesClipped(GL10 gl, String[] text, float x, float y, int firstLine, int pixelLimit) {
		int clipHeight = 0;
		gl.glPushMatrix();
		gl.glTranslatef(x, originY - y, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, quadVertices);
		int spacing = getLineSpacing();

		gl.glColor4f(1, 1, 1, 1);

		if (shadow) {
			// With shadow on, text is raised by half the shadow offset, using integer division.
			gl.glTranslatef(0, shadowOffset / 2, 0);
		}
		
		for (int i = firstLine; i < text.length; i++) {
			clipHeight += spacing;
			if (clipHeight > pixelLimit) {
				break;
			}
			gl.glTranslatef(0, -spacing, 0);
			drawGlyphs(gl, text[i]);
		}
		
		gl.glPopMatrix();
	}

	private int drawGlyphs(GL10 gl, String line) {
		char c;
		
		int lineLength = 0;
		
		// Push and pop return each line to the left margin after its advances.
		gl.glPushMatrix();
		for (int j = 0; j < line.length(); j++) {
			c = line.charAt(j);

			if (c == '$') {
				float f1 = (line.charAt(j + 1) - 48) * 0.1111f;
				float f2 = (line.charAt(j + 2) - 48) * 0.1111f;
				float f3 = (line.charAt(j + 3) - 48) * 0.1111f;

				gl.glColor4f(f1, f2, f3, 1);
				j += 3;
				continue;
			}
			
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, glyphBuffers[c]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
			int advance = advances[c];
			gl.glTranslatef(advance, 0, 0);
			lineLength += advance;
		}
		gl.glPopMatrix();
		
		return lineLength;
	}

	public boolean supportsLargeTextures(GL10 gl) {
		int[] size = new int[1];
		gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, size, 0);

		return size[0] >= 1024;
	}
	
	/**
	 * Wraps to the viewport width given to setWidthAndOrigin, multiplied by scale.
	 */
	public String[] wrapTextScaled(String text, float scale) {
		return wrapText(text, (int)((float)width * scale));
	}
	
	public String[] wrapText(String text, int width) {
		Vector lineVector = new Vector();
		// The appended space makes the final word pass through the end-of-word branch.
		text += ' ';
		
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		
		int wordWidth = 0;
		int lineWidth = 0;
		
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			
			// Color code
			if (c == '$') {
				// Color codes travel with their word but add no width.
				word.append(c);
				word.append(text.charAt(i + 1));
				word.append(text.charAt(i + 2));
				word.append(text.charAt(i + 3));
				i += 3;
			} else if (c == ' ') { // End of a word
				// A word joins the line only if the space before it, the line so far and the word
				// all fit. Example: width 100, space 5, 40-pixel words "aa bb cc": aa gives
				// lineWidth 45 and bb 90, but cc would need 135, so "aa bb" is pushed and cc opens
				// the next line.
				if (advances[c] + lineWidth + wordWidth > width) { // Line too long, go to next line
					lineVector.add(line.toString());
					line.delete(0, line.length());
					line.append(word);
					word.delete(0, word.length());
					
					lineWidth = wordWidth;
					wordWidth = 0;
				} else { // Line fits, keep going
					
					if (line.length() > 0) {
						line.append(' ');
					}
					
					line.append(word);
					
					lineWidth += advances[c] + wordWidth;
					word.delete(0, word.length());
					wordWidth = 0;
				}
			} else if (c == '\r' || c == '\n') { // Carriage return or newline
				// Make sure there's room for it
				if (lineWidth + advances[(int)' '] + wordWidth > width) {
					lineVector.add(line.toString());
					lineVector.add(word.toString());
				
					line.delete(0, line.length());
					word.delete(0, word.length());
					wordWidth = 0;
					lineWidth = 0;
					
					continue;
				}
				
				line.append(' ');
				line.append(word);
				
				lineVector.add(line.toString());
				
				line.delete(0, line.length());
				word.delete(0, word.length());
				wordWidth = 0;
				lineWidth = 0;
			} else {
				word.append(c);
				wordWidth += advances[c];
			}
		}
		
		// Add the last remaining line
		if (line.length() > 0) {
			lineVector.add(line.toString());
		}
		
		String[] result = new String[lineVector.size()];
		
		for (int i = 0; i < lineVector.size(); i++) {
			result[i] = (String)lineVector.get(i);
		}
		
		return result;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public float getSpacingRatio() {
		// Ratio to a 17-point reference: medium gives 1.0, small 17/13 ≈ 1.31.
		return 17.0f / textSize;
	}
}
