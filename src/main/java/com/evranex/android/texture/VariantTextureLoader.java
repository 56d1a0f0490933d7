/*
 * Fills the renderer's shared static texture tables with a second art set: extra forest images,
 * new plains images, differently named buttons and title screen, plus road, coast and border
 * images that BasicTextureLoader does not load. Each line hands a drawable to the inherited
 * loadTexture and stores the result at a fixed index, in BaseRenderer.textureIds or, for roads, in
 * the paired roadTextureIds and grayRoadTextureIds tables. Slots shared with BasicTextureLoader
 * are overwritten by whichever loader runs last, while the road, coast, border and extra forest
 * slots are written only here and keep their values if the other loader runs afterwards.
 */
package com.evranex.android.texture;

import android.content.Context;

import com.evranex.android.BaseRenderer;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overrides only loadExtraTextures; everything else is inherited from TextureLoader.
 */
public class VariantTextureLoader extends TextureLoader {
    /**
     * The highest indices written are 228 in textureIds and 42 in each road table, so those arrays
     * need lengths of at least 229 and 43; a shorter array throws ArrayIndexOutOfBoundsException
     * at the first out-of-range store and leaves later slots unset.
     */
    @Override
    public void loadExtraTextures(GL10 gl, Context context) {
        // terrain variants
        BaseRenderer.textureIds[5] = loadTexture(gl, context, R.drawable.hex_forest_variant1_128x128);
        // Forest gets three images at 5, 20 and 21, where the basic set fills only 5.
        BaseRenderer.textureIds[20] = loadTexture(gl, context, R.drawable.hex_forest_variant2_128x128);
        BaseRenderer.textureIds[21] = loadTexture(gl, context, R.drawable.hex_forest_variant3_128x128);

        // Gray forest keeps the +50 offset: 5, 20 and 21 become 55, 70 and 71.
        BaseRenderer.textureIds[55] = loadTexture(gl, context, R.drawable.gray_hex_forest_variant1_128x128);
        BaseRenderer.textureIds[70] = loadTexture(gl, context, R.drawable.gray_hex_forest_variant2_128x128);
        BaseRenderer.textureIds[71] = loadTexture(gl, context, R.drawable.gray_hex_forest_variant3_128x128);

        // Plains reuse the basic set's slots, 1 and 7 to 10, with gray copies at 51 and 57 to 60,
        // so switching loaders changes the images but not the indices.
        BaseRenderer.textureIds[1] = loadTexture(gl, context, R.drawable.hex_plains_new_variant1_128x128);
        BaseRenderer.textureIds[7] = loadTexture(gl, context, R.drawable.hex_plains_new_variant2_128x128);
        BaseRenderer.textureIds[8] = loadTexture(gl, context, R.drawable.hex_plains_new_variant3_128x128);
        BaseRenderer.textureIds[9] = loadTexture(gl, context, R.drawable.hex_plains_new_variant4_128x128);
        BaseRenderer.textureIds[10] = loadTexture(gl, context, R.drawable.hex_plains_new_variant5_128x128);

        BaseRenderer.textureIds[51] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant1_128x128);
        BaseRenderer.textureIds[57] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant2_128x128);
        BaseRenderer.textureIds[58] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant3_128x128);
        BaseRenderer.textureIds[59] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant4_128x128);
        BaseRenderer.textureIds[60] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant5_128x128);

        // units
        BaseRenderer.textureIds[101] = loadTexture(gl, context, R.drawable.unit_auxilia_256x256);
        // Units and overlays load the same drawables into the same slots as BasicTextureLoader.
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
        BaseRenderer.textureIds[90] = loadTexture(gl, context, R.drawable.gray_overlay_town_256x256);
        BaseRenderer.textureIds[89] = loadTexture(gl, context, R.drawable.overlay_village_256x256);
        BaseRenderer.textureIds[92] = loadTexture(gl, context, R.drawable.gray_overlay_village_256x256);
        BaseRenderer.textureIds[88] = loadTexture(gl, context, R.drawable.road_texture);
        BaseRenderer.textureIds[91] = loadTexture(gl, context, R.drawable.gray_road_texture);

        // combat effects
        BaseRenderer.textureIds[200] = loadTexture(gl, context, R.drawable.swords_256x256);

        // menus
        BaseRenderer.textureIds[199] = loadTexture(gl, context, R.drawable.pr2_titlescreen_1024x600);

        // Buttons keep slots 201 to 206 but use differently named drawables, as does the title
        // screen at 199.
        BaseRenderer.textureIds[201] = loadTexture(gl, context, R.drawable.britannia_button_marble_info_128x128); // info button
        BaseRenderer.textureIds[202] = loadTexture(gl, context, R.drawable.britannia_button_marble_zoom_in_128x128); // zoom in button
        BaseRenderer.textureIds[203] = loadTexture(gl, context, R.drawable.britannia_button_marble_zoom_out_128x128); // zoom out button
        BaseRenderer.textureIds[204] = loadTexture(gl, context, R.drawable.britannia_button_marble_next_unit_128x128); // next unit button
        BaseRenderer.textureIds[205] = loadTexture(gl, context, R.drawable.britannia_button_marble_settings_128x128); // settings button
        BaseRenderer.textureIds[206] = loadTexture(gl, context, R.drawable.britannia_button_marble_end_turn_128x128); // end turn button

        // These five menu slots load the same drawables as the basic set.
        BaseRenderer.textureIds[224] = loadTexture(gl, context, R.drawable.area_512x512);
        BaseRenderer.textureIds[225] = loadTexture(gl, context, R.drawable.area_512x128);
        BaseRenderer.textureIds[226] = loadTexture(gl, context, R.drawable.button_256x64);
        BaseRenderer.textureIds[227] = loadTexture(gl, context, R.drawable.button_128x64);
        BaseRenderer.textureIds[228] = loadTexture(gl, context, R.drawable.button_64x64);

        // road textures, indexed by a bit mask of the connected hex sides
        BaseRenderer.roadTextureIds[1] = loadTexture(gl, context, R.drawable.hex_road_n);
        // Gray road entries use the same mask index as their colored partners, so one mask selects
        // the matching image in either table.
        BaseRenderer.grayRoadTextureIds[1] = loadTexture(gl, context, R.drawable.gray_hex_road_n);

        // Single-side masks are powers of two going clockwise: n 1, ne 2, se 4, s 8, sw 16, nw 32.
        BaseRenderer.roadTextureIds[2] = loadTexture(gl, context, R.drawable.hex_road_ne);
        BaseRenderer.grayRoadTextureIds[2] = loadTexture(gl, context, R.drawable.gray_hex_road_ne);

        BaseRenderer.roadTextureIds[4] = loadTexture(gl, context, R.drawable.hex_road_se);
        BaseRenderer.grayRoadTextureIds[4] = loadTexture(gl, context, R.drawable.gray_hex_road_se);

        BaseRenderer.roadTextureIds[8] = loadTexture(gl, context, R.drawable.hex_road_s);
        BaseRenderer.grayRoadTextureIds[8] = loadTexture(gl, context, R.drawable.gray_hex_road_s);

        BaseRenderer.roadTextureIds[16] = loadTexture(gl, context, R.drawable.hex_road_sw);
        BaseRenderer.grayRoadTextureIds[16] = loadTexture(gl, context, R.drawable.gray_hex_road_sw);

        BaseRenderer.roadTextureIds[32] = loadTexture(gl, context, R.drawable.hex_road_nw);
        BaseRenderer.grayRoadTextureIds[32] = loadTexture(gl, context, R.drawable.gray_hex_road_nw);

        // Multi-side masks are sums of those bits: n plus se is 1 + 4 = 5, and n plus s below is 1
        // + 8 = 9.
        BaseRenderer.roadTextureIds[5] = loadTexture(gl, context, R.drawable.hex_road_n_se);
        BaseRenderer.grayRoadTextureIds[5] = loadTexture(gl, context, R.drawable.gray_hex_road_n_se);

        BaseRenderer.roadTextureIds[9] = loadTexture(gl, context, R.drawable.hex_road_n_s);
        BaseRenderer.grayRoadTextureIds[9] = loadTexture(gl, context, R.drawable.gray_hex_road_n_s);

        BaseRenderer.roadTextureIds[10] = loadTexture(gl, context, R.drawable.hex_road_ne_s);
        BaseRenderer.grayRoadTextureIds[10] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_s);

        BaseRenderer.roadTextureIds[17] = loadTexture(gl, context, R.drawable.hex_road_n_sw);
        BaseRenderer.grayRoadTextureIds[17] = loadTexture(gl, context, R.drawable.gray_hex_road_n_sw);

        // ne and sw are opposite sides, so mask 2 + 16 = 18 is a road straight across the hex.
        BaseRenderer.roadTextureIds[18] = loadTexture(gl, context, R.drawable.hex_road_ne_sw);
        BaseRenderer.grayRoadTextureIds[18] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_sw);

        BaseRenderer.roadTextureIds[20] = loadTexture(gl, context, R.drawable.hex_road_se_sw);
        BaseRenderer.grayRoadTextureIds[20] = loadTexture(gl, context, R.drawable.gray_hex_road_se_sw);

        // Three-side masks add three bits: n, se and sw give 1 + 4 + 16 = 21.
        BaseRenderer.roadTextureIds[21] = loadTexture(gl, context, R.drawable.hex_road_n_se_sw);
        BaseRenderer.grayRoadTextureIds[21] = loadTexture(gl, context, R.drawable.gray_hex_road_n_se_sw);

        BaseRenderer.roadTextureIds[34] = loadTexture(gl, context, R.drawable.hex_road_ne_nw);
        BaseRenderer.grayRoadTextureIds[34] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_nw);

        BaseRenderer.roadTextureIds[36] = loadTexture(gl, context, R.drawable.hex_road_se_nw);
        BaseRenderer.grayRoadTextureIds[36] = loadTexture(gl, context, R.drawable.gray_hex_road_se_nw);

        BaseRenderer.roadTextureIds[40] = loadTexture(gl, context, R.drawable.hex_road_s_nw);
        BaseRenderer.grayRoadTextureIds[40] = loadTexture(gl, context, R.drawable.gray_hex_road_s_nw);

        // With ne, s and nw as 2 + 8 + 32 = 42, the filled masks are exactly those with no two
        // adjacent sides set: six singles, all nine non-adjacent pairs and the two alternating
        // triples, 17 in all. Masks such as 3 (n plus ne) and 0 are not written by this method.
        BaseRenderer.roadTextureIds[42] = loadTexture(gl, context, R.drawable.hex_road_ne_s_nw);
        BaseRenderer.grayRoadTextureIds[42] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_s_nw);

        // coast and border textures
        BaseRenderer.textureIds[45] = loadTexture(gl, context, R.drawable.coast1);
        // Coast pairs its colored and gray images one slot apart, 45 and 46.
        BaseRenderer.textureIds[46] = loadTexture(gl, context, R.drawable.gray_coast1);

        // The border image at 196 has no gray counterpart loaded here.
        BaseRenderer.textureIds[196] = loadTexture(gl, context, R.drawable.bordertexture2_64x64);
    }
}
