/*
 * Loads bitmap drawables into OpenGL textures and builds the fixed-point vertex and
 * texture-coordinate buffers the renderer draws with, storing everything in static fields of
 * BaseRenderer. loadTextures needs a live GL10 and a Context; it decodes each drawable through
 * loadTexture and writes the returned texture id into a fixed slot of a BaseRenderer id table,
 * with the river tables indexed by a direction bitmask and unfilled slots left at -1.
 * initTexCoords needs no GL object: it packs int arrays of 16.16 values into direct, native-order
 * IntBuffers, and calls helpers that build the base band and three 3x3 grids of cell coordinates.
 * Each call replaces the static fields it assigns, so the last call wins.
 */
package com.evranex.android.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.evranex.android.BaseRenderer;
import com.ww2strategy.wg1939_free.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * Extends the shared graphics TextureLoader, from which createTexture is inherited; being
 * abstract, it leaves loadExtraTextures to subclasses.
 */
public abstract class TextureLoader extends com.evranex.graphics.TextureLoader {

    /**
     * loads the textures to be rendered and stores their ids in the renderer's texture tables.
     */
    public void loadTextures(GL10 gl, Context context) {
        // logos
        BaseRenderer.textureIds[300] = loadTexture(gl, context, R.drawable.facebook_logo_128x128);
        // Each call decodes one drawable and creates a texture, and the returned id overwrites
        // whatever the slot held before.
        BaseRenderer.textureIds[301] = loadTexture(gl, context, R.drawable.twitter_logo_128x128);
        // tile land types
        BaseRenderer.textureIds[0] = loadTexture(gl, context, R.drawable.hex_ocean_128x128);
        // Land slots 1 and 5 are not assigned in this method.
        BaseRenderer.textureIds[2] = loadTexture(gl, context, R.drawable.hex_mountains_128x128);
        BaseRenderer.textureIds[3] = loadTexture(gl, context, R.drawable.hex_shallow_128x128);
        BaseRenderer.textureIds[4] = loadTexture(gl, context, R.drawable.hex_desert_128x128);
        BaseRenderer.textureIds[6] = loadTexture(gl, context, R.drawable.hex_hills_128x128);
        // grayscale tile land types
        BaseRenderer.textureIds[50] = loadTexture(gl, context, R.drawable.gray_hex_ocean_128x128);
        // Each grayscale slot sits 50 above its colored counterpart (0 to 50, 2 to 52, 6 to 56),
        // so the gray id for land index k is at k + 50.
        BaseRenderer.textureIds[52] = loadTexture(gl, context, R.drawable.gray_hex_mountains_128x128);
        BaseRenderer.textureIds[53] = loadTexture(gl, context, R.drawable.gray_hex_shallow_128x128);
        BaseRenderer.textureIds[54] = loadTexture(gl, context, R.drawable.gray_hex_desert_128x128);
        BaseRenderer.textureIds[56] = loadTexture(gl, context, R.drawable.gray_hex_hills_128x128);
        // unit color and disabled marker
        BaseRenderer.textureIds[197] = loadTexture(gl, context, R.drawable.hex_unit_color_256x256);
        BaseRenderer.textureIds[198] = loadTexture(gl, context, R.drawable.disabled_marker_256x256);
        // markers
        BaseRenderer.textureIds[288] = loadTexture(gl, context, R.drawable.marker1);
        BaseRenderer.textureIds[289] = loadTexture(gl, context, R.drawable.marker2);
        BaseRenderer.textureIds[290] = loadTexture(gl, context, R.drawable.marker3);
        BaseRenderer.textureIds[291] = loadTexture(gl, context, R.drawable.marker4);
        BaseRenderer.textureIds[292] = loadTexture(gl, context, R.drawable.marker5);
        BaseRenderer.textureIds[293] = loadTexture(gl, context, R.drawable.marker6);
        // hex stripe pattern
        BaseRenderer.textureIds[84] = loadTexture(gl, context, R.drawable.stripe_128x128);
        BaseRenderer.textureIds[85] = loadTexture(gl, context, R.drawable.redbar);
        BaseRenderer.textureIds[86] = loadTexture(gl, context, R.drawable.greenbar);
        // mark all direction indexed texture slots as not loaded
        for (int i = 0; i < 64; i++) {
            // Each table gets 64 entries because six direction bits give masks 0 to 63; the reset
            // means a mask with no matching drawable reads -1 rather than an id left from an
            // earlier call.
            BaseRenderer.riverTextureIds[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            BaseRenderer.grayRiverTextureIds[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            // The road, trench and rail tables are only reset in this method; nothing later in it
            // assigns a texture to them.
            BaseRenderer.roadTextures[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            BaseRenderer.grayRoadTextures[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            BaseRenderer.trenchTextures[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            BaseRenderer.grayTrenchTextures[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            BaseRenderer.railTextures[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            BaseRenderer.grayRailTextures[i] = -1;
        }
        // river textures indexed by direction bitmask (n=1, ne=2, se=4, s=8, sw=16, nw=32)
        BaseRenderer.riverTextureIds[1] = loadTexture(gl, context, R.drawable.hex_river_n_128x128);
        // A combined mask is the sum of its direction bits: n + se = 1 + 4 = 5, and n + se + sw =
        // 1 + 4 + 16 = 21, so a hex with rivers leaving north, south-east and south-west looks up
        // slot 21. Masks without a drawable here, such as 3 (n + ne), stay -1.
        BaseRenderer.riverTextureIds[5] = loadTexture(gl, context, R.drawable.hex_river_n_se_128x128);
        BaseRenderer.riverTextureIds[9] = loadTexture(gl, context, R.drawable.hex_river_n_s_128x128);
        BaseRenderer.riverTextureIds[21] = loadTexture(gl, context, R.drawable.hex_river_n_se_sw_128x128);
        BaseRenderer.riverTextureIds[17] = loadTexture(gl, context, R.drawable.hex_river_n_sw_128x128);
        BaseRenderer.riverTextureIds[2] = loadTexture(gl, context, R.drawable.hex_river_ne_128x128);
        BaseRenderer.riverTextureIds[10] = loadTexture(gl, context, R.drawable.hex_river_ne_s_128x128);
        BaseRenderer.riverTextureIds[42] = loadTexture(gl, context, R.drawable.hex_river_ne_s_nw_128x128);
        BaseRenderer.riverTextureIds[18] = loadTexture(gl, context, R.drawable.hex_river_ne_sw_128x128);
        BaseRenderer.riverTextureIds[34] = loadTexture(gl, context, R.drawable.hex_river_ne_nw_128x128);
        BaseRenderer.riverTextureIds[4] = loadTexture(gl, context, R.drawable.hex_river_se_128x128);
        BaseRenderer.riverTextureIds[20] = loadTexture(gl, context, R.drawable.hex_river_se_sw_128x128);
        BaseRenderer.riverTextureIds[36] = loadTexture(gl, context, R.drawable.hex_river_se_nw_128x128);
        BaseRenderer.riverTextureIds[8] = loadTexture(gl, context, R.drawable.hex_river_s_128x128);
        BaseRenderer.riverTextureIds[40] = loadTexture(gl, context, R.drawable.hex_river_s_nw_128x128);
        BaseRenderer.riverTextureIds[16] = loadTexture(gl, context, R.drawable.hex_river_sw_128x128);
        BaseRenderer.riverTextureIds[32] = loadTexture(gl, context, R.drawable.hex_river_nw_128x128);
        // grey river types, same indexing
        BaseRenderer.grayRiverTextureIds[1] = loadTexture(gl, context, R.drawable.gray_hex_river_n_128x128);
        // Indices match the colored river table one for one, so the same mask selects the matching
        // texture in either table.
        BaseRenderer.grayRiverTextureIds[5] = loadTexture(gl, context, R.drawable.gray_hex_river_n_se_128x128);
        BaseRenderer.grayRiverTextureIds[9] = loadTexture(gl, context, R.drawable.gray_hex_river_n_s_128x128);
        BaseRenderer.grayRiverTextureIds[21] = loadTexture(gl, context, R.drawable.gray_hex_river_n_se_sw_128x128);
        BaseRenderer.grayRiverTextureIds[17] = loadTexture(gl, context, R.drawable.gray_hex_river_n_sw_128x128);
        BaseRenderer.grayRiverTextureIds[2] = loadTexture(gl, context, R.drawable.gray_hex_river_ne_128x128);
        BaseRenderer.grayRiverTextureIds[10] = loadTexture(gl, context, R.drawable.gray_hex_river_ne_s_128x128);
        BaseRenderer.grayRiverTextureIds[42] = loadTexture(gl, context, R.drawable.gray_hex_river_ne_s_nw_128x128);
        BaseRenderer.grayRiverTextureIds[18] = loadTexture(gl, context, R.drawable.gray_hex_river_ne_sw_128x128);
        BaseRenderer.grayRiverTextureIds[34] = loadTexture(gl, context, R.drawable.gray_hex_river_ne_nw_128x128);
        BaseRenderer.grayRiverTextureIds[4] = loadTexture(gl, context, R.drawable.gray_hex_river_se_128x128);
        BaseRenderer.grayRiverTextureIds[20] = loadTexture(gl, context, R.drawable.gray_hex_river_se_sw_128x128);
        BaseRenderer.grayRiverTextureIds[36] = loadTexture(gl, context, R.drawable.gray_hex_river_se_nw_128x128);
        BaseRenderer.grayRiverTextureIds[8] = loadTexture(gl, context, R.drawable.gray_hex_river_s_128x128);
        BaseRenderer.grayRiverTextureIds[40] = loadTexture(gl, context, R.drawable.gray_hex_river_s_nw_128x128);
        BaseRenderer.grayRiverTextureIds[16] = loadTexture(gl, context, R.drawable.gray_hex_river_sw_128x128);
        BaseRenderer.grayRiverTextureIds[32] = loadTexture(gl, context, R.drawable.gray_hex_river_nw_128x128);
    }

    /**
     * Decodes a drawable resource into an ARGB_8888 bitmap at its stored pixel size and passes it
     * to createTexture, returning the id that call produces. The stream is opened per call and
     * closed in the finally block whether or not decoding throws; an exception from decoding still
     * reaches the caller.
     */
    static int loadTexture(GL10 gl, Context context, int resourceId) {
        final BitmapFactory.Options f = new BitmapFactory.Options();
        // Without this, BitmapFactory scales the image by the screen density, so a 128x128
        // drawable could arrive at a different size.
        f.inScaled = false;   // No pre-scaling
        // inPreferredConfig asks the decoder for 8 bits per channel plus alpha.
        f.inPreferredConfig = Bitmap.Config.ARGB_8888;

        final InputStream is = context.getResources()
            .openRawResource(resourceId);
        Bitmap bitmap;
        // Decoding sits inside try so the finally block closes the stream even when decodeStream
        // throws.
        try {
            bitmap = BitmapFactory.decodeStream(is, null, f);
        } finally {
            try {
                is.close();
            } catch(IOException e) {
                // A failure to close is only logged at debug level and does not stop the texture
                // from being created.
                Log.d("TextureLoader", "I/O error while loading texture " + resourceId);
            }
        }
        // The decoded bitmap goes on as is; the two flags are forwarded unchanged to
        // createTexture.
        return createTexture(gl, bitmap, true, false);
    }
    
    /**
     * Subclasses implement this; loadTextures does not call it, so a caller that needs those
     * textures invokes it on its own.
     */
    public abstract void loadExtraTextures(GL10 gl, Context context);

    /**
     * fills the renderer's vertex and texture coordinate buffers (16.16 fixed point).
     */
    public static void initTexCoords() {
        // unit quad vertices
        int[] texCoords = {
                0<<16, 0<<16, 1<<16, 1<<16,
                0<<16, 1<<16, 0<<16, 1<<16,
                1<<16, 1<<16, 1<<16, 1<<16};
        // convert coordinates to buffer
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(texCoords.length * 4);
        // Size is the int count times 4 bytes. Native order is needed because OpenGL reads the raw
        // bytes in the CPU's order; the default big-endian order would scramble every value on a
        // little-endian device.
        byteBuf.order(ByteOrder.nativeOrder());
        // The 12 ints form four (x, y, z) vertices: (0,0,1), (1,0,1), (0,1,1), (1,1,1) in 16.16,
        // so the quad covers the unit square at z = 1 with the y = 0 pair first.
        BaseRenderer.quadVertices = byteBuf.asIntBuffer();
        BaseRenderer.quadVertices.put(texCoords);
        // put leaves the position after the last int; rewinding to 0 lets a reader start at the
        // first vertex, otherwise it would start at the end with nothing left. Every buffer below
        // repeats this step for the same reason.
        BaseRenderer.quadVertices.position(0);
        // triangle vertices
        int[] sprite_coords = {
                32768, 60555, 65536,
                49152, 27787, 65536,
                16384, 27787, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(sprite_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Apex at x = 32768 (0.5) with two base points at x = 16384 (0.25) and 49152 (0.75)
        // sharing y = 27787, so the triangle is symmetric about the vertical centre line.
        BaseRenderer.triangleVertices = byteBuf.asIntBuffer();
        BaseRenderer.triangleVertices.put(sprite_coords);
        BaseRenderer.triangleVertices.position(0);

        // hex edge strip vertices, lower left edge
        int[] river_coords = {
                8192, 38469, 65536,
                20501, 17847, 65536,
                0, 38469, 65536,
                16405, 11403, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Each edge strip has four vertices, two inner points then two outer ones. Here the outer
        // pair (0, 38469) and (16405, 11403) are the left and lower-left corners of hexVertices,
        // and the inner pair moves them inward by 8192 and 4096 in x, the lower one also 6444 up
        // in y.
        BaseRenderer.edgeBottomLeftVertices = byteBuf.asIntBuffer();
        BaseRenderer.edgeBottomLeftVertices.put(river_coords);
        BaseRenderer.edgeBottomLeftVertices.position(0);

        // lower right edge
        int[] river_coords_sw = {
                57472, 38469, 65536,
                45163, 17847, 65536,
                65664, 38469, 65536,
                49259, 11403, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords_sw.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Mirror of the lower left strip: each x becomes 65664 − x (65664 − 8192 = 57472, 65664 −
        // 20501 = 45163, 65664 − 16405 = 49259) with the same y values.
        BaseRenderer.edgeBottomRightVertices = byteBuf.asIntBuffer();
        BaseRenderer.edgeBottomRightVertices.put(river_coords_sw);
        BaseRenderer.edgeBottomRightVertices.position(0);

        // bottom edge
        int[] river_coords_w = {
                20501, 17847, 65536,
                45163, 17847, 65536,
                16405, 11403, 65536,
                49259, 11403, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords_w.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // The outer pair is the two lower corners of hexVertices at y = 11403; the inner pair sits
        // 6444 higher at y = 17847 and reuses the inner x values of the two lower side strips, so
        // neighbouring strips meet at shared points.
        BaseRenderer.edgeBottomVertices = byteBuf.asIntBuffer();
        BaseRenderer.edgeBottomVertices.put(river_coords_w);
        BaseRenderer.edgeBottomVertices.position(0);

        // top edge
        int[] top_edge_coords = {
                20501, 59092, 65536,
                45163, 59092, 65536,
                16405, 65536, 65536,
                49259, 65536, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(top_edge_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Same x values as the bottom edge, but the outer pair is the top corners at y = 65536 and
        // the inner pair sits 6444 lower at 59092.
        BaseRenderer.edgeTopVertices = byteBuf.asIntBuffer();
        BaseRenderer.edgeTopVertices.put(top_edge_coords);
        BaseRenderer.edgeTopVertices.position(0);

        // upper left edge
        int[] river_coords_nw = {
                20501, 59092, 65536,
                8192, 38469, 65536,
                16405, 65536, 65536,
                0, 38469, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords_nw.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // The inner points (20501, 59092) and (8192, 38469) are also inner points of the top and
        // lower-left strips, so the strips join without gaps.
        BaseRenderer.edgeTopLeftVertices = byteBuf.asIntBuffer();
        BaseRenderer.edgeTopLeftVertices.put(river_coords_nw);
        BaseRenderer.edgeTopLeftVertices.position(0);

        // upper right edge
        int[] river_coords_ne = {
                45163, 59092, 65536,
                57472, 38469, 65536,
                49259, 65536, 65536,
                65664, 38469, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords_ne.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Mirror of the upper left strip under x to 65664 − x, with y unchanged.
        BaseRenderer.edgeTopRightVertices = byteBuf.asIntBuffer();
        BaseRenderer.edgeTopRightVertices.put(river_coords_ne);
        BaseRenderer.edgeTopRightVertices.position(0);

        // thin horizontal bar vertices
        int[] river_coords_upright = {
                -6553, -6553, 65536,
                58880, -6553, 65536,
                -6553, 6553, 65536,
                58880, 6553, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords_upright.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Spans y from −6553 to 6553 around zero and x from −6553 to 58880, so it is centred on
        // the x axis rather than placed inside the unit square; its height of 13106 is about a
        // fifth of one unit.
        BaseRenderer.thinBarVertices = byteBuf.asIntBuffer();
        BaseRenderer.thinBarVertices.put(river_coords_upright);
        BaseRenderer.thinBarVertices.position(0);

        // thick horizontal bar vertices
        int[] river_coords_slanted = {
                -13107, -21845, 65536,
                58880, -21845, 65536,
                -13107, 21845, 65536,
                58880, 21845, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(river_coords_slanted.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Shares the thin bar's right end at 58880 but starts at −13107 and reaches ±21845 in y,
        // about a third of a unit each way.
        BaseRenderer.thickBarVertices = byteBuf.asIntBuffer();
        BaseRenderer.thickBarVertices.put(river_coords_slanted);
        BaseRenderer.thickBarVertices.position(0);

        // the outline texture coordinates
        int[] outline_coords = {
                0<<16, 0<<16,
                1<<16, 0<<16,
                0<<16, (int)(0.2*(1<<16)),
                1<<16, (int)(0.2*(1<<16)) };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(outline_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // (int)(0.2 * 65536) truncates 13107.2 to 13107, so the strip samples v from 0 to 13107,
        // the first fifth of the texture, across the full width with the v = 0 pair first.
        BaseRenderer.stripTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.stripTexCoords.put(outline_coords);
        BaseRenderer.stripTexCoords.position(0);
        int[] sparse_border_coords = {
                0, 38400,
                65536, 38400,
                0, 0,
                65536, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(sparse_border_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // The first two vertices get v = 38400 and the last two v = 0, so only the band v in [0,
        // 38400] of the texture is sampled.
        BaseRenderer.borderTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.borderTexCoords.put(sparse_border_coords);
        BaseRenderer.borderTexCoords.position(0);
        int[] full_border_coords = {
                0<<16, 1<<16,
                1<<16, 1<<16,
                0<<16, 0<<16,
                1<<16, 0<<16 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(full_border_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Covers the whole texture with v = 1 on the first two vertices and v = 0 on the last two,
        // the reverse of the pair order in stripTexCoords.
        BaseRenderer.quadTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.quadTexCoords.put(full_border_coords);
        BaseRenderer.quadTexCoords.position(0);

        // These helpers read nothing set above and only assign their own static buffers, so their
        // place in this sequence does not change the values they produce.
        initBaseCoords();
        initShoreCoords();
        initCoastCoords();
        initCliffCoords();

        // upper half of the texture
        int[] grid_coords = {
                0<<16, (int)(0.5*(1<<16)),
                1<<16, (int)(0.5*(1<<16)),
                0<<16, 0<<16,
                1<<16, 0<<16 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(grid_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // 0.5 * 65536 is exactly 32768, giving v from 0 to 32768 with the larger v on the first
        // pair.
        BaseRenderer.halfTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.halfTexCoords.put(grid_coords);
        BaseRenderer.halfTexCoords.position(0);
        // upper quarter of the texture
        int[] grid_coords2 = {
                0<<16, (int)(0.25*(1<<16)),
                1<<16, (int)(0.25*(1<<16)),
                0<<16, 0<<16,
                1<<16, 0<<16 };
        byteBuf = ByteBuffer.allocateDirect(grid_coords2.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // 0.25 * 65536 is 16384; baseTexCoords from initBaseCoords holds these same eight values
        // written as literals.
        BaseRenderer.quarterTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.quarterTexCoords.put(grid_coords2);
        BaseRenderer.quarterTexCoords.position(0);
        
        // hexagon texture coordinates
        int[] outline_coords_w = {
                16405, 0,
                49259, 0,
                0, 27067,
                65664, 27067,
                16405, 54133,
                49259, 54133 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(outline_coords_w.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Texture coordinates follow hexVertices: u equals the vertex x and v = 65536 − y, so y =
        // 38469 gives v = 27067 and y = 11403 gives v = 54133. The texture is thus laid on the hex
        // flipped vertically, with the top corners at v = 0.
        BaseRenderer.hexTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.hexTexCoords.put(outline_coords_w);
        BaseRenderer.hexTexCoords.position(0);
        // hexagon vertices
        int[] outline_coords_s = {
                16405, 65536, 65536,
                49259, 65536, 65536,
                0, 38469, 65536,
                65664, 38469, 65536,
                16405, 11403, 65536,
                49259, 11403, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(outline_coords_s.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Six (x, y, z) vertices in rows of two, left then right: top corners at y = 65536, side
        // corners at y = 38469, bottom corners at y = 11403. Entry i pairs with entry i of
        // hexTexCoords, so both buffers must keep the same order.
        BaseRenderer.hexVertices = byteBuf.asIntBuffer();
        BaseRenderer.hexVertices.put(outline_coords_s);
        BaseRenderer.hexVertices.position(0);

        // small quad vertices
        int[] grid_coords_w1 = {
                0, 0, 65536,
                13107, 0, 65536,
                0, 4681, 65536,
                13107, 4681, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(grid_coords_w1.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // A 13107 by 4681 quad with one corner at the origin; 13107 is 0.2 of a unit.
        BaseRenderer.smallQuadVertices = byteBuf.asIntBuffer();
        BaseRenderer.smallQuadVertices.put(grid_coords_w1);
        BaseRenderer.smallQuadVertices.position(0);
        // bar texture coordinates
        int[] grid_coords_w2 = {
                0, 65536,
                65280, 65536,
                0, 0,
                65280, 0 };
        byteBuf = ByteBuffer.allocateDirect(grid_coords_w2.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // u stops at 65280, which is 256 short of 65536, and v runs from 1 on the first pair to 0
        // on the second.
        BaseRenderer.barTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.barTexCoords.put(grid_coords_w2);
        BaseRenderer.barTexCoords.position(0);

        // lower quad vertices
        int[] border_coords0 = {
                0, 0, 65536,
                65536, 0, 65536,
                0, 40960, 65536,
                65536, 40960, 65536 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(border_coords0.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        // Full width but only 40960 high, 0.625 of a unit, starting at y = 0.
        BaseRenderer.lowerQuadVertices = byteBuf.asIntBuffer();
        BaseRenderer.lowerQuadVertices.put(border_coords0);
        BaseRenderer.lowerQuadVertices.position(0);

    }

    /**
     * Builds baseTexCoords, the band v in [0, 16384], the top quarter of the texture, across the
     * whole width with the v = 16384 pair first.
     */
    private static void initBaseCoords() {
        // upper quarter of the texture
        int[] grid_coords = {
                0, 16384,
                65536, 16384,
                0, 0,
                65536, 0 };
        // convert coordinates to buffer
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(grid_coords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.baseTexCoords = byteBuf.asIntBuffer();
        BaseRenderer.baseTexCoords.put(grid_coords);
        BaseRenderer.baseTexCoords.position(0);        
    }
    
    /**
     * Builds nine texture rectangles that split the texture into a 3x3 grid, with columns and rows
     * cut at 10922 and 54614, one sixth and five sixths of 65536, so corner cells are narrow and
     * the centre is wide. Each buffer holds four (u, v) pairs, left then right, with the larger v
     * first.
     */
    private static void initShoreCoords() {
        // the shore texture coordinates, a 3x3 grid of cells
        int[] shore_coords0 = {
                0<<16, (int)((1.0/6.0)*(1<<16)),
                (int)((1.0/6.0)*(1<<16)), (int)((1.0/6.0)*(1<<16)),
                0<<16, 0<<16,
                (int)(1.0/6.0*(1<<16)), 0<<16 };
        // convert coordinates to buffer
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(shore_coords0.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreTopLeft = byteBuf.asIntBuffer();
        BaseRenderer.shoreTopLeft.put(shore_coords0);
        BaseRenderer.shoreTopLeft.position(0);
        // The literal 10922 equals (int)(65536 / 6.0) used in the top-left cell, so neighbouring
        // cells share edges exactly.
        int[] shore_coords1 = {
                10922, 10922,
                54614, 10922,
                10922, 0,
                54614, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords1.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreTop = byteBuf.asIntBuffer();
        BaseRenderer.shoreTop.put(shore_coords1);
        BaseRenderer.shoreTop.position(0);
        // The right column runs from 54614 to 65536; 54614 + 10922 = 65536, so the three columns
        // tile the full width.
        int[] shore_coords2 = {
                54614, 10922,
                65536, 10922,
                54614, 0,
                65536, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords2.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreTopRight = byteBuf.asIntBuffer();
        BaseRenderer.shoreTopRight.put(shore_coords2);
        BaseRenderer.shoreTopRight.position(0);
        // Middle row: v from 10922 to 54614, the wide band between the two cuts.
        int[] shore_coords3 = {
                0, 54614,
                10922, 54614,
                0, 10922,
                10922, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords3.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreLeft = byteBuf.asIntBuffer();
        BaseRenderer.shoreLeft.put(shore_coords3);
        BaseRenderer.shoreLeft.position(0);
        int[] shore_coords4 = {
                10922, 54614,
                54614, 54614,
                10922, 10922,
                54614, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords4.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreCenter = byteBuf.asIntBuffer();
        BaseRenderer.shoreCenter.put(shore_coords4);
        BaseRenderer.shoreCenter.position(0);
        int[] shore_coords5 = {
                54614, 54614,
                65536, 54614,
                54614, 10922,
                65536, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords5.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreRight = byteBuf.asIntBuffer();
        BaseRenderer.shoreRight.put(shore_coords5);
        BaseRenderer.shoreRight.position(0);
        // Bottom row: v from 54614 to 65536, the same 10922 height as the top row.
        int[] shore_coords6 = {
                0, 65536,
                10922, 65536,
                0, 54614,
                10922, 54614 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords6.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreBottomLeft = byteBuf.asIntBuffer();
        BaseRenderer.shoreBottomLeft.put(shore_coords6);
        BaseRenderer.shoreBottomLeft.position(0);
        int[] shore_coords7 = {
                10922, 65536,
                54614, 65536,
                10922, 54614,
                54614, 54614 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords7.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreBottom = byteBuf.asIntBuffer();
        BaseRenderer.shoreBottom.put(shore_coords7);
        BaseRenderer.shoreBottom.position(0);
        int[] shore_coords8 = {
                54614, 65536,
                65536, 65536,
                54614, 54614,
                65536, 54614 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(shore_coords8.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.shoreBottomRight = byteBuf.asIntBuffer();
        BaseRenderer.shoreBottomRight.put(shore_coords8);
        BaseRenderer.shoreBottomRight.position(0);
    }
    
    /**
     * Builds nine cells with the same column cuts as the shore grid, but every row stays inside v
     * in [0, 16384]: the top row spans 0 to 10922, the middle row 5462 to 10922 and the bottom row
     * 5462 to 16384.
     */
    private static void initCoastCoords() {
        // the coast texture coordinates, a 3x3 grid of cells
        int[] coast_coords0 = {
                0<<16, (int)((1.0/6.0)*(1<<16)),
                (int)((1.0/6.0)*(1<<16)), (int)((1.0/6.0)*(1<<16)),
                0<<16, 0<<16,
                (int)(1.0/6.0*(1<<16)), 0<<16 };
        // convert coordinates to buffer
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(coast_coords0.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastTopLeft = byteBuf.asIntBuffer();
        BaseRenderer.coastTopLeft.put(coast_coords0);
        BaseRenderer.coastTopLeft.position(0);
        int[] coast_coords1 = {
                10922, 10922,
                54614, 10922,
                10922, 0,
                54614, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords1.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastTop = byteBuf.asIntBuffer();
        BaseRenderer.coastTop.put(coast_coords1);
        BaseRenderer.coastTop.position(0);
        int[] coast_coords2 = {
                54614, 10922,
                65536, 10922,
                54614, 0,
                65536, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords2.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastTopRight = byteBuf.asIntBuffer();
        BaseRenderer.coastTopRight.put(coast_coords2);
        BaseRenderer.coastTopRight.position(0);
        int[] coast_coords3 = {
                0, 5462,
                10922, 5462,
                0, 10922,
                10922, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords3.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastLeft = byteBuf.asIntBuffer();
        BaseRenderer.coastLeft.put(coast_coords3);
        BaseRenderer.coastLeft.position(0);
        int[] coast_coords4 = {
                10922, 5462,
                54614, 5462,
                10922, 10922,
                54614, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords4.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastCenter = byteBuf.asIntBuffer();
        BaseRenderer.coastCenter.put(coast_coords4);
        BaseRenderer.coastCenter.position(0);
        int[] coast_coords5 = {
                54614, 5462,
                65536, 5462,
                54614, 10922,
                65536, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords5.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastRight = byteBuf.asIntBuffer();
        BaseRenderer.coastRight.put(coast_coords5);
        BaseRenderer.coastRight.position(0);
        // The bottom row reaches v = 16384, a quarter of the texture height, and lists that larger
        // v first.
        int[] coast_coords6 = {
                0, 16384,
                10922, 16384,
                0, 5462,
                10922, 5462 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords6.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastBottomLeft = byteBuf.asIntBuffer();
        BaseRenderer.coastBottomLeft.put(coast_coords6);
        BaseRenderer.coastBottomLeft.position(0);
        int[] coast_coords7 = {
                10922, 16384,
                54614, 16384,
                10922, 5462,
                54614, 5462 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords7.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastBottom = byteBuf.asIntBuffer();
        BaseRenderer.coastBottom.put(coast_coords7);
        BaseRenderer.coastBottom.position(0);
        int[] coast_coords8 = {
                54614, 16384,
                65536, 16384,
                54614, 5462,
                65536, 5462 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(coast_coords8.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.coastBottomRight = byteBuf.asIntBuffer();
        BaseRenderer.coastBottomRight.put(coast_coords8);
        BaseRenderer.coastBottomRight.position(0);
    }
    
    /**
     * Builds nine cells with the same column cuts again, but every row stays inside v in [0,
     * 32768], the top half: the top row spans 0 to 10922, the middle 10922 to 21846 and the bottom
     * 21846 to 32768.
     */
    private static void initCliffCoords() {
        // the cliff texture coordinates, a 3x3 grid of cells
        int[] cliff_coords0 = {
                0<<16, (int)((1.0/6.0)*(1<<16)),
                (int)((1.0/6.0)*(1<<16)), (int)((1.0/6.0)*(1<<16)),
                0<<16, 0<<16,
                (int)(1.0/6.0*(1<<16)), 0<<16 };
        // convert coordinates to buffer
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(cliff_coords0.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffTopLeft = byteBuf.asIntBuffer();
        BaseRenderer.cliffTopLeft.put(cliff_coords0);
        BaseRenderer.cliffTopLeft.position(0);
        int[] cliff_coords1 = {
                10922, 10922,
                54614, 10922,
                10922, 0,
                54614, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords1.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffTop = byteBuf.asIntBuffer();
        BaseRenderer.cliffTop.put(cliff_coords1);
        BaseRenderer.cliffTop.position(0);
        int[] cliff_coords2 = {
                54614, 10922,
                65536, 10922,
                54614, 0,
                65536, 0 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords2.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffTopRight = byteBuf.asIntBuffer();
        BaseRenderer.cliffTopRight.put(cliff_coords2);
        BaseRenderer.cliffTopRight.position(0);
        // 21846 is one third of 65536 rounded up from 21845.33, and the bottom row's 32768 is
        // exactly one half.
        int[] cliff_coords3 = {
                0, 21846,
                10922, 21846,
                0, 10922,
                10922, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords3.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffLeft = byteBuf.asIntBuffer();
        BaseRenderer.cliffLeft.put(cliff_coords3);
        BaseRenderer.cliffLeft.position(0);
        int[] cliff_coords4 = {
                10922, 21846,
                54614, 21846,
                10922, 10922,
                54614, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords4.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffCenter = byteBuf.asIntBuffer();
        BaseRenderer.cliffCenter.put(cliff_coords4);
        BaseRenderer.cliffCenter.position(0);
        int[] cliff_coords5 = {
                54614, 21846,
                65536, 21846,
                54614, 10922,
                65536, 10922 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords5.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffRight = byteBuf.asIntBuffer();
        BaseRenderer.cliffRight.put(cliff_coords5);
        BaseRenderer.cliffRight.position(0);
        // The bottom-left cell spans v from 21846 to 32768, a height of 10922, matching the top
        // row.
        int[] cliff_coords6 = {
                0, 32768,
                10922, 32768,
                0, 21846,
                10922, 21846 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords6.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffBottomLeft = byteBuf.asIntBuffer();
        BaseRenderer.cliffBottomLeft.put(cliff_coords6);
        BaseRenderer.cliffBottomLeft.position(0);
        int[] cliff_coords7 = {
                10922, 32768,
                54614, 32768,
                10922, 21846,
                54614, 21846 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords7.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffBottom = byteBuf.asIntBuffer();
        BaseRenderer.cliffBottom.put(cliff_coords7);
        BaseRenderer.cliffBottom.position(0);
        int[] cliff_coords8 = {
                54614, 32768,
                65536, 32768,
                54614, 21846,
                65536, 21846 };
        // convert coordinates to buffer
        byteBuf = ByteBuffer.allocateDirect(cliff_coords8.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        BaseRenderer.cliffBottomRight = byteBuf.asIntBuffer();
        BaseRenderer.cliffBottomRight.put(cliff_coords8);
        BaseRenderer.cliffBottomRight.position(0);
    }
}
