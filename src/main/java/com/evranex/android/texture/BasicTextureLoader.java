/*
 * Fills the renderer's shared static texture table with one fixed art set of terrain, unit,
 * overlay, title-screen and menu images. The single override hands each drawable to the inherited
 * loadTexture and stores the result at a hard-coded index of BaseRenderer.textureIds, so code that
 * reads the table by index sees these images. Nothing is returned; the only effect is the writes
 * to that shared array.
 */
package com.evranex.android.texture;

import android.content.Context;

import com.evranex.android.BaseRenderer;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overrides only loadExtraTextures, so any other loading behaviour comes from TextureLoader
 * unchanged.
 */
public class BasicTextureLoader extends TextureLoader {
    /**
     * Each store overwrites its slot, so for indices shared with another loader the values from
     * whichever call ran last remain. The array must be at least 229 long, since 228 is the
     * highest index written; otherwise the first out-of-range store throws
     * ArrayIndexOutOfBoundsException and the slots after it stay unset.
     */
    @Override
    public void loadExtraTextures(GL10 gl, Context context) {
        // terrain variants
        BaseRenderer.textureIds[5] = loadTexture(gl, context, R.drawable.hex_forest_128x128);
        // Gray terrain sits 50 slots above its colored counterpart: forest 5 maps to 55, and
        // plains follow the same rule, 1 to 51 and 7 through 10 to 57 through 60.
        BaseRenderer.textureIds[55] = loadTexture(gl, context, R.drawable.gray_hex_forest_128x128);

        // The five plains images are not contiguous: slot 1 and then 7 to 10, with 5 between them
        // taken by forest.
        BaseRenderer.textureIds[1] = loadTexture(gl, context, R.drawable.hex_plains_128x128);
        BaseRenderer.textureIds[7] = loadTexture(gl, context, R.drawable.hex_plains_variant2_128x128);
        BaseRenderer.textureIds[8] = loadTexture(gl, context, R.drawable.hex_plains_variant3_128x128);
        BaseRenderer.textureIds[9] = loadTexture(gl, context, R.drawable.hex_plains_variant4_128x128);
        BaseRenderer.textureIds[10] = loadTexture(gl, context, R.drawable.hex_plains_variant5_128x128);

        BaseRenderer.textureIds[51] = loadTexture(gl, context, R.drawable.gray_hex_plains_128x128);
        BaseRenderer.textureIds[57] = loadTexture(gl, context, R.drawable.gray_hex_plains_variant2_128x128);
        BaseRenderer.textureIds[58] = loadTexture(gl, context, R.drawable.gray_hex_plains_variant3_128x128);
        BaseRenderer.textureIds[59] = loadTexture(gl, context, R.drawable.gray_hex_plains_variant4_128x128);
        BaseRenderer.textureIds[60] = loadTexture(gl, context, R.drawable.gray_hex_plains_variant5_128x128);

        // units
        BaseRenderer.textureIds[101] = loadTexture(gl, context, R.drawable.unit_auxilia_256x256);
        // Units fill the contiguous range 101 to 115, fifteen slots, in the order listed.
        BaseRenderer.textureIds[102] = loadTexture(gl, context, R.drawable.unit_legion_256x256);
        BaseRenderer.textureIds[103] = loadTexture(gl, context, R.drawable.unit_chariot_256x256);

        BaseRenderer.textureIds[104] = loadTexture(gl, context, R.drawable.unit_spearman_256x256);
        BaseRenderer.textureIds[105] = loadTexture(gl, context, R.drawable.unit_bowman_256x256);
        BaseRenderer.textureIds[106] = loadTexture(gl, context, R.drawable.unit_praetorian_256x256);
        BaseRenderer.textureIds[107] = loadTexture(gl, context, R.drawable.unit_equestris_256x256);
        BaseRenderer.textureIds[108] = loadTexture(gl, context, R.drawable.unit_hoplite_256x256);
        BaseRenderer.textureIds[109] = loadTexture(gl, context, R.drawable.unit_war_chariot_256x256);
        BaseRenderer.textureIds[110] = loadTexture(gl, context, R.drawable.unit_horseman_256x256);
        BaseRenderer.textureIds[111] = loadTexture(gl, context, R.drawable.unit_praetorian_cavalry_256x256);
        BaseRenderer.textureIds[112] = loadTexture(gl, context, R.drawable.unit_swordsman_256x256);
        BaseRenderer.textureIds[113] = loadTexture(gl, context, R.drawable.unit_war_elephant_256x256);
        BaseRenderer.textureIds[114] = loadTexture(gl, context, R.drawable.unit_longbowman_256x256);
        BaseRenderer.textureIds[115] = loadTexture(gl, context, R.drawable.unit_ballista_256x256);

        // overlay textures
        BaseRenderer.textureIds[87] = loadTexture(gl, context, R.drawable.overlay_town_256x256);
        // Overlays pair colored and gray images three slots apart: town 87 with 90, village 89
        // with 92 and road 88 with 91, which fills 87 to 92 completely.
        BaseRenderer.textureIds[90] = loadTexture(gl, context, R.drawable.gray_overlay_town_256x256);
        BaseRenderer.textureIds[89] = loadTexture(gl, context, R.drawable.overlay_village_256x256);
        BaseRenderer.textureIds[92] = loadTexture(gl, context, R.drawable.gray_overlay_village_256x256);
        BaseRenderer.textureIds[88] = loadTexture(gl, context, R.drawable.road_texture);
        BaseRenderer.textureIds[91] = loadTexture(gl, context, R.drawable.gray_road_texture);

        // combat effects
        BaseRenderer.textureIds[200] = loadTexture(gl, context, R.drawable.swords_256x256);

        // menus
        BaseRenderer.textureIds[199] = loadTexture(gl, context, R.drawable.pr1_titlescreen_1024x1024);

        // The six marble buttons take 201 to 206, right after the combat image at 200, with the
        // title screen just below at 199.
        BaseRenderer.textureIds[201] = loadTexture(gl, context, R.drawable.button_marble_info_128x128); // info button
        BaseRenderer.textureIds[202] = loadTexture(gl, context, R.drawable.button_marble_zoom_in_128x128); // zoom in button
        BaseRenderer.textureIds[203] = loadTexture(gl, context, R.drawable.button_marble_zoom_out_128x128); // zoom out button
        BaseRenderer.textureIds[204] = loadTexture(gl, context, R.drawable.button_marble_next_unit_128x128); // next unit button
        BaseRenderer.textureIds[205] = loadTexture(gl, context, R.drawable.button_marble_settings_128x128); // settings button
        BaseRenderer.textureIds[206] = loadTexture(gl, context, R.drawable.button_marble_end_turn_128x128); // end turn button

        // Slots 207 to 223 are not written by this method; the menu backgrounds and buttons resume
        // at 224.
        BaseRenderer.textureIds[224] = loadTexture(gl, context, R.drawable.area_512x512); // small menu area
        BaseRenderer.textureIds[225] = loadTexture(gl, context, R.drawable.area_512x128); // small horizontal menu area
        BaseRenderer.textureIds[226] = loadTexture(gl, context, R.drawable.button_256x64); // long button
        BaseRenderer.textureIds[227] = loadTexture(gl, context, R.drawable.button_128x64); // half button
        BaseRenderer.textureIds[228] = loadTexture(gl, context, R.drawable.button_64x64); // small button
    }
}
