package com.evranex.graphics;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader {
	/**
	 * Uploads the bitmap as level 0, then halves it for each further mip level until both sides
	 * reach 1; forceBase uploads only level 0. Example: 512x256 gives levels 0 to 9, ending at
	 * 1x1. Linear filtering needs both Viewport.enabled and downsample.
	 */
	public static int createTexture(GL10 gl, Bitmap bitmap, boolean downsample, boolean forceBase) {
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		int numMipmaps = 0;
		
		int textureId = 0;
		int[] temp = new int[1];
		gl.glGenTextures(1, temp, 0);
		textureId = temp[0];
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		while (height >= 1 || width >= 1) {
			if (Viewport.enabled && downsample) {
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, forceBase ? GL10.GL_LINEAR : GL10.GL_LINEAR_MIPMAP_LINEAR);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			} else {
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, forceBase ? GL10.GL_NEAREST : GL10.GL_NEAREST_MIPMAP_NEAREST);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			}
			
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, numMipmaps, bitmap, 0);
			
			if ((height == 1 && width == 1) || forceBase) {
				break;
			}
			
			numMipmaps++;
			height = Math.max(1, height / 2);
			width = Math.max(1, width / 2);
			
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		
		return textureId;
	}
}
