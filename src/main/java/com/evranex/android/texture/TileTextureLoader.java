/*
 * Loads the hex-terrain, unit, structure, button, menu, flag, road, trench and rail images through
 * the inherited loadTexture and stores each returned value in a fixed slot of static arrays on
 * BaseRenderer. The single entry point is loadExtraTextures, which passes its GL10 handle and
 * Context straight through to every loadTexture call. Anything that reads these arrays finds an
 * image in a slot only after this method has run, so the slot numbers written here and the numbers
 * used by readers must stay in step. Road, trench and rail arrays are keyed by a six-bit
 * hex-direction mask, while the general textures array uses plain slot numbers.
 */
package com.evranex.android.texture;

import android.content.Context;

import com.evranex.android.BaseRenderer;
import com.ww2strategy.wg1939_free.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps no state of its own: every result goes into BaseRenderer's static arrays, so the values
 * stay reachable after this loader object is gone and are shared by every reader of those arrays.
 */
public class TileTextureLoader extends TextureLoader
{
	/**
	 * No two assignments here target the same index of the same array, so reordering the
	 * statements doesn't change which image ends up in which slot. Calling the method again
	 * re-runs every loadTexture and overwrites the earlier values in the same slots. If an array
	 * is too short, the out-of-range assignment throws ArrayIndexOutOfBoundsException partway
	 * through, leaving the slots before it filled and the later ones not.
	 */
	@Override
	public void loadExtraTextures(GL10 gl, Context context)
	{
        // Hex tiles
        BaseRenderer.textures[5] = loadTexture(gl, context, R.drawable.hex_forest_variant1_128x128);
        // Forest variants are not contiguous: variant 1 sits in slot 5 while variants 2 and 3 take
        // 20 and 21. Code that picks a variant therefore has to map to these exact indices rather
        // than adding an offset to 5.
        BaseRenderer.textures[20] = loadTexture(gl, context, R.drawable.hex_forest_variant2_128x128);
        BaseRenderer.textures[21] = loadTexture(gl, context, R.drawable.hex_forest_variant3_128x128);
        // Each gray terrain image sits 50 slots above its colored twin: 5→55, 20→70 and 21→71. The
        // same holds for plains (1→51, 7→57 up to 10→60), swamp (31→81, 30→80) and urban (32→82,
        // 33→83). Moving one slot of a pair without the other breaks that +50 relation.
        BaseRenderer.textures[55] = loadTexture(gl, context, R.drawable.gray_hex_forest_variant1_128x128);
        BaseRenderer.textures[70] = loadTexture(gl, context, R.drawable.gray_hex_forest_variant2_128x128);
        BaseRenderer.textures[71] = loadTexture(gl, context, R.drawable.gray_hex_forest_variant3_128x128);

        // Plains variant 1 is at slot 1, and variants 2 to 5 run contiguously from 7 to 10. Slots
        // 2, 3, 4 and 6 of textures are not written by this method, and slot 5 holds the first
        // forest variant.
        BaseRenderer.textures[1] = loadTexture(gl, context, R.drawable.hex_plains_new_variant1_128x128);
        BaseRenderer.textures[7] = loadTexture(gl, context, R.drawable.hex_plains_new_variant2_128x128);
        BaseRenderer.textures[8] = loadTexture(gl, context, R.drawable.hex_plains_new_variant3_128x128);
        BaseRenderer.textures[9] = loadTexture(gl, context, R.drawable.hex_plains_new_variant4_128x128);
        BaseRenderer.textures[10] = loadTexture(gl, context, R.drawable.hex_plains_new_variant5_128x128);
        BaseRenderer.textures[51] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant1_128x128);
        BaseRenderer.textures[57] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant2_128x128);
        BaseRenderer.textures[58] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant3_128x128);
        BaseRenderer.textures[59] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant4_128x128);
        BaseRenderer.textures[60] = loadTexture(gl, context, R.drawable.gray_hex_plains_new_variant5_128x128);

        // Swamp numbering runs backwards: variant 1 goes to slot 31 and variant 2 to slot 30. The
        // gray copies keep the same reversed order at 81 and 80.
        BaseRenderer.textures[31] = loadTexture(gl, context, R.drawable.hex_swamp_variant1_128x128);
        BaseRenderer.textures[30] = loadTexture(gl, context, R.drawable.hex_swamp_variant2_128x128);
        BaseRenderer.textures[81] = loadTexture(gl, context, R.drawable.gray_hex_swamp_variant1_128x128);
        BaseRenderer.textures[80] = loadTexture(gl, context, R.drawable.gray_hex_swamp_variant2_128x128);
        BaseRenderer.textures[32] = loadTexture(gl, context, R.drawable.hex_urban_128x128);
        BaseRenderer.textures[82] = loadTexture(gl, context, R.drawable.gray_hex_urban_128x128);
        BaseRenderer.textures[33] = loadTexture(gl, context, R.drawable.hex_urban_dense_128x128);
        BaseRenderer.textures[83] = loadTexture(gl, context, R.drawable.gray_hex_urban_dense_128x128);

        // Units
        BaseRenderer.textures[130] = loadTexture(gl, context, R.drawable.ww2_unit_light_infantry_germany_256x256);
        // German unit images fill 130, 131, 133, 134, 135, 137 and 138. Slots 132 and 136 receive
        // nothing in this method.
        BaseRenderer.textures[131] = loadTexture(gl, context, R.drawable.ww2_unit_heavy_infantry_germany_256x256);
        BaseRenderer.textures[133] = loadTexture(gl, context, R.drawable.ww2_unit_armoured_car_germany_256x256);
        BaseRenderer.textures[134] = loadTexture(gl, context, R.drawable.ww2_unit_artillery_germany_256x256);
        BaseRenderer.textures[135] = loadTexture(gl, context, R.drawable.ww2_unit_antitank_germany_256x256);
        BaseRenderer.textures[137] = loadTexture(gl, context, R.drawable.ww2_unit_light_tank_germany_256x256);
        BaseRenderer.textures[138] = loadTexture(gl, context, R.drawable.ww2_unit_medium_tank_germany_256x256);
        // Polish units start at 160, thirty slots above the first German entry at 130. They fill
        // 160 to 167 plus 171 and 172, leaving 168 to 170 unassigned here.
        BaseRenderer.textures[160] = loadTexture(gl, context, R.drawable.ww2_unit_light_infantry_poland_256x256);
        BaseRenderer.textures[161] = loadTexture(gl, context, R.drawable.ww2_unit_heavy_infantry_poland_256x256);
        BaseRenderer.textures[162] = loadTexture(gl, context, R.drawable.ww2_unit_cavalry_poland_256x256);
        BaseRenderer.textures[163] = loadTexture(gl, context, R.drawable.ww2_unit_armoured_car_poland_256x256);
        BaseRenderer.textures[164] = loadTexture(gl, context, R.drawable.ww2_unit_artillery_poland_256x256);
        BaseRenderer.textures[165] = loadTexture(gl, context, R.drawable.ww2_unit_antitank_poland_256x256);
        BaseRenderer.textures[166] = loadTexture(gl, context, R.drawable.ww2_unit_tankette_poland_256x256);
        BaseRenderer.textures[167] = loadTexture(gl, context, R.drawable.ww2_unit_light_tank_poland_256x256);
        BaseRenderer.textures[171] = loadTexture(gl, context, R.drawable.ww2_unit_armoured_train_poland_256x256);
        BaseRenderer.textures[172] = loadTexture(gl, context, R.drawable.ww2_unit_bunker_poland_256x256);

        // Structures
        BaseRenderer.textures[87] = loadTexture(gl, context, R.drawable.ww2_supply_point_128x128);
        // The supply-point resource is loaded a second time into slot 90, three above 87, and the
        // victory-point resource likewise goes into both 89 and 92. This +3 step matches the
        // road-surface pair 88→91 just below, where the higher slot holds the gray image. In these
        // two pairs, though, both slots receive the same resource.
        BaseRenderer.textures[90] = loadTexture(gl, context, R.drawable.ww2_supply_point_128x128);
        BaseRenderer.textures[89] = loadTexture(gl, context, R.drawable.ww2_victory_point_128x128);
        BaseRenderer.textures[92] = loadTexture(gl, context, R.drawable.ww2_victory_point_128x128);

        // Road surface
        BaseRenderer.textures[88] = loadTexture(gl, context, R.drawable.road_texture);
        BaseRenderer.textures[91] = loadTexture(gl, context, R.drawable.gray_road_texture);

        // MISC
        BaseRenderer.textures[200] = loadTexture(gl, context, R.drawable.ww2_battle_256x256);
        // The title screen is written to 199 after the battle image is written to 200. The two
        // slots are independent, so the order only affects the sequence of loadTexture calls.
        BaseRenderer.textures[199] = loadTexture(gl, context, R.drawable.ww2_poland_title_screen);

        // BUTTONS
        BaseRenderer.textures[201] = loadTexture(gl, context, R.drawable.ww2_button_info_128x128);
        // Buttons occupy the unbroken run 201 to 209, right after the battle image at 200. Slots
        // 210 to 223 are not written here, so the info-menu block starting at 224 does not collide
        // with a longer button list.
        BaseRenderer.textures[202] = loadTexture(gl, context, R.drawable.ww2_button_zoom_in_128x128);
        BaseRenderer.textures[203] = loadTexture(gl, context, R.drawable.ww2_button_zoom_out_128x128);
        BaseRenderer.textures[204] = loadTexture(gl, context, R.drawable.ww2_button_next_unit_128x128);
        BaseRenderer.textures[205] = loadTexture(gl, context, R.drawable.ww2_button_settings_128x128);
        BaseRenderer.textures[206] = loadTexture(gl, context, R.drawable.ww2_button_end_turn_128x128);
        BaseRenderer.textures[207] = loadTexture(gl, context, R.drawable.ww2_button_unit_info_128x128);
        BaseRenderer.textures[208] = loadTexture(gl, context, R.drawable.ww2_button_name_unit_128x128);
        BaseRenderer.textures[209] = loadTexture(gl, context, R.drawable.ww2_button_heal_128x128);

        // INFO MENU
        BaseRenderer.textures[224] = loadTexture(gl, context, R.drawable.ww2_area_4x4_dark);
        // The info-menu panels and generic buttons take the contiguous run 224 to 228.
        BaseRenderer.textures[225] = loadTexture(gl, context, R.drawable.ww2_area_4x1_dark);
        BaseRenderer.textures[226] = loadTexture(gl, context, R.drawable.button_256x64);
        BaseRenderer.textures[227] = loadTexture(gl, context, R.drawable.button_128x64);
        BaseRenderer.textures[228] = loadTexture(gl, context, R.drawable.button_64x64);

        // FLAGS
        BaseRenderer.textures[256] = loadTexture(gl, context, R.drawable.ww2_flag_germany);
        // The flags at 256 and 257 are the highest slots written into textures. The textures array
        // therefore needs at least 258 entries for this method to finish.
        BaseRenderer.textures[257] = loadTexture(gl, context, R.drawable.ww2_flag_poland);


        // ROADS (indexed by direction bit mask)
        BaseRenderer.roadTextures[1] = loadTexture(gl, context, R.drawable.hex_road_n);
        // Road arrays are indexed by a bit mask of the hex sides a road piece touches, read off
        // the single-direction entries: n=1, ne=2, se=4, s=8, sw=16 and nw=32. Each colored entry
        // in roadTextures has a gray partner at the same mask in grayRoadTextures.
        BaseRenderer.grayRoadTextures[1] = loadTexture(gl, context, R.drawable.gray_hex_road_n);
        BaseRenderer.roadTextures[2] = loadTexture(gl, context, R.drawable.hex_road_ne);
        BaseRenderer.grayRoadTextures[2] = loadTexture(gl, context, R.drawable.gray_hex_road_ne);
        BaseRenderer.roadTextures[4] = loadTexture(gl, context, R.drawable.hex_road_se);
        BaseRenderer.grayRoadTextures[4] = loadTexture(gl, context, R.drawable.gray_hex_road_se);
        BaseRenderer.roadTextures[8] = loadTexture(gl, context, R.drawable.hex_road_s);
        BaseRenderer.grayRoadTextures[8] = loadTexture(gl, context, R.drawable.gray_hex_road_s);
        BaseRenderer.roadTextures[16] = loadTexture(gl, context, R.drawable.hex_road_sw);
        BaseRenderer.grayRoadTextures[16] = loadTexture(gl, context, R.drawable.gray_hex_road_sw);
        BaseRenderer.roadTextures[32] = loadTexture(gl, context, R.drawable.hex_road_nw);
        BaseRenderer.grayRoadTextures[32] = loadTexture(gl, context, R.drawable.gray_hex_road_nw);

        // Combined masks are sums of the single bits; for example 5 = n(1) + se(4), and 21 = n(1)
        // + se(4) + sw(16). Of the 63 non-zero masks, this method writes 17: the six single bits
        // plus 11 combinations. A mask such as 3 (n + ne) or 63 (all six sides) gets no road
        // texture here.
        BaseRenderer.roadTextures[5] = loadTexture(gl, context, R.drawable.hex_road_n_se);
        BaseRenderer.grayRoadTextures[5] = loadTexture(gl, context, R.drawable.gray_hex_road_n_se);
        BaseRenderer.roadTextures[9] = loadTexture(gl, context, R.drawable.hex_road_n_s);
        BaseRenderer.grayRoadTextures[9] = loadTexture(gl, context, R.drawable.gray_hex_road_n_s);
        BaseRenderer.roadTextures[10] = loadTexture(gl, context, R.drawable.hex_road_ne_s);
        BaseRenderer.grayRoadTextures[10] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_s);
        BaseRenderer.roadTextures[17] = loadTexture(gl, context, R.drawable.hex_road_n_sw);
        BaseRenderer.grayRoadTextures[17] = loadTexture(gl, context, R.drawable.gray_hex_road_n_sw);
        BaseRenderer.roadTextures[18] = loadTexture(gl, context, R.drawable.hex_road_ne_sw);
        BaseRenderer.grayRoadTextures[18] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_sw);
        BaseRenderer.roadTextures[20] = loadTexture(gl, context, R.drawable.hex_road_se_sw);
        BaseRenderer.grayRoadTextures[20] = loadTexture(gl, context, R.drawable.gray_hex_road_se_sw);
        BaseRenderer.roadTextures[21] = loadTexture(gl, context, R.drawable.hex_road_n_se_sw);
        BaseRenderer.grayRoadTextures[21] = loadTexture(gl, context, R.drawable.gray_hex_road_n_se_sw);

        // Apart from 32 on its own, nw appears in this method only in 34 = ne(2) + nw(32), 36 =
        // se(4) + nw(32), 40 = s(8) + nw(32) and 42 = ne(2) + s(8) + nw(32).
        BaseRenderer.roadTextures[34] = loadTexture(gl, context, R.drawable.hex_road_ne_nw);
        BaseRenderer.grayRoadTextures[34] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_nw);
        BaseRenderer.roadTextures[36] = loadTexture(gl, context, R.drawable.hex_road_se_nw);
        BaseRenderer.grayRoadTextures[36] = loadTexture(gl, context, R.drawable.gray_hex_road_se_nw);
        BaseRenderer.roadTextures[40] = loadTexture(gl, context, R.drawable.hex_road_s_nw);
        BaseRenderer.grayRoadTextures[40] = loadTexture(gl, context, R.drawable.gray_hex_road_s_nw);
        BaseRenderer.roadTextures[42] = loadTexture(gl, context, R.drawable.hex_road_ne_s_nw);
        BaseRenderer.grayRoadTextures[42] = loadTexture(gl, context, R.drawable.gray_hex_road_ne_s_nw);

        // COAST
        BaseRenderer.textures[45] = loadTexture(gl, context, R.drawable.coast1);
        // The gray coast sits one slot above the colored coast (45→46), not 50 above as the gray
        // hex terrain does.
        BaseRenderer.textures[46] = loadTexture(gl, context, R.drawable.gray_coast1);

        // BORDERS
        BaseRenderer.textures[196] = loadTexture(gl, context, R.drawable.bordertexture2_64x64);

        // TRENCHES
        BaseRenderer.trenchTextures[1] = loadTexture(gl, context, R.drawable.hex_trench_n);
        // Trench arrays use the same direction bits and the same 17 masks as the road arrays. Each
        // colored trench entry again has a gray partner at the same index in grayTrenchTextures.
        BaseRenderer.grayTrenchTextures[1] = loadTexture(gl, context, R.drawable.gray_hex_trench_n);
        BaseRenderer.trenchTextures[2] = loadTexture(gl, context, R.drawable.hex_trench_ne);
        BaseRenderer.grayTrenchTextures[2] = loadTexture(gl, context, R.drawable.gray_hex_trench_ne);
        BaseRenderer.trenchTextures[4] = loadTexture(gl, context, R.drawable.hex_trench_se);
        BaseRenderer.grayTrenchTextures[4] = loadTexture(gl, context, R.drawable.gray_hex_trench_se);
        BaseRenderer.trenchTextures[8] = loadTexture(gl, context, R.drawable.hex_trench_s);
        BaseRenderer.grayTrenchTextures[8] = loadTexture(gl, context, R.drawable.gray_hex_trench_s);
        BaseRenderer.trenchTextures[16] = loadTexture(gl, context, R.drawable.hex_trench_sw);
        BaseRenderer.grayTrenchTextures[16] = loadTexture(gl, context, R.drawable.gray_hex_trench_sw);
        BaseRenderer.trenchTextures[32] = loadTexture(gl, context, R.drawable.hex_trench_nw);
        BaseRenderer.grayTrenchTextures[32] = loadTexture(gl, context, R.drawable.gray_hex_trench_nw);

        // As with roads, the combinations pair a side with a side further round. For example, 9 =
        // n(1) + s(8) joins opposite sides, and 10 = ne(2) + s(8) joins two sides that are not
        // opposite.
        BaseRenderer.trenchTextures[5] = loadTexture(gl, context, R.drawable.hex_trench_n_se);
        BaseRenderer.grayTrenchTextures[5] = loadTexture(gl, context, R.drawable.gray_hex_trench_n_se);
        BaseRenderer.trenchTextures[9] = loadTexture(gl, context, R.drawable.hex_trench_n_s);
        BaseRenderer.grayTrenchTextures[9] = loadTexture(gl, context, R.drawable.gray_hex_trench_n_s);
        BaseRenderer.trenchTextures[10] = loadTexture(gl, context, R.drawable.hex_trench_ne_s);
        BaseRenderer.grayTrenchTextures[10] = loadTexture(gl, context, R.drawable.gray_hex_trench_ne_s);
        BaseRenderer.trenchTextures[17] = loadTexture(gl, context, R.drawable.hex_trench_n_sw);
        BaseRenderer.grayTrenchTextures[17] = loadTexture(gl, context, R.drawable.gray_hex_trench_n_sw);
        BaseRenderer.trenchTextures[18] = loadTexture(gl, context, R.drawable.hex_trench_ne_sw);
        BaseRenderer.grayTrenchTextures[18] = loadTexture(gl, context, R.drawable.gray_hex_trench_ne_sw);
        BaseRenderer.trenchTextures[20] = loadTexture(gl, context, R.drawable.hex_trench_se_sw);
        BaseRenderer.grayTrenchTextures[20] = loadTexture(gl, context, R.drawable.gray_hex_trench_se_sw);
        BaseRenderer.trenchTextures[21] = loadTexture(gl, context, R.drawable.hex_trench_n_se_sw);
        BaseRenderer.grayTrenchTextures[21] = loadTexture(gl, context, R.drawable.gray_hex_trench_n_se_sw);

        // The nw-based trench pieces use the same four masks as the road block (34, 36, 40 and
        // 42), so one computed mask can index either family.
        BaseRenderer.trenchTextures[34] = loadTexture(gl, context, R.drawable.hex_trench_ne_nw);
        BaseRenderer.grayTrenchTextures[34] = loadTexture(gl, context, R.drawable.gray_hex_trench_ne_nw);
        BaseRenderer.trenchTextures[36] = loadTexture(gl, context, R.drawable.hex_trench_se_nw);
        BaseRenderer.grayTrenchTextures[36] = loadTexture(gl, context, R.drawable.gray_hex_trench_se_nw);
        BaseRenderer.trenchTextures[40] = loadTexture(gl, context, R.drawable.hex_trench_s_nw);
        BaseRenderer.grayTrenchTextures[40] = loadTexture(gl, context, R.drawable.gray_hex_trench_s_nw);
        BaseRenderer.trenchTextures[42] = loadTexture(gl, context, R.drawable.hex_trench_ne_s_nw);
        BaseRenderer.grayTrenchTextures[42] = loadTexture(gl, context, R.drawable.gray_hex_trench_ne_s_nw);

        // RAILS
        BaseRenderer.railTextures[1] = loadTexture(gl, context, R.drawable.hex_rails_n);
        // Rail arrays repeat the road and trench scheme: the six single-direction masks plus the
        // same 11 combinations, with colored and gray entries at matching indices. Roads, trenches
        // and rails can therefore all be looked up with one computed mask.
        BaseRenderer.grayRailTextures[1] = loadTexture(gl, context, R.drawable.gray_hex_rails_n);
        BaseRenderer.railTextures[2] = loadTexture(gl, context, R.drawable.hex_rails_ne);
        BaseRenderer.grayRailTextures[2] = loadTexture(gl, context, R.drawable.gray_hex_rails_ne);
        BaseRenderer.railTextures[4] = loadTexture(gl, context, R.drawable.hex_rails_se);
        BaseRenderer.grayRailTextures[4] = loadTexture(gl, context, R.drawable.gray_hex_rails_se);
        BaseRenderer.railTextures[8] = loadTexture(gl, context, R.drawable.hex_rails_s);
        BaseRenderer.grayRailTextures[8] = loadTexture(gl, context, R.drawable.gray_hex_rails_s);
        BaseRenderer.railTextures[16] = loadTexture(gl, context, R.drawable.hex_rails_sw);
        BaseRenderer.grayRailTextures[16] = loadTexture(gl, context, R.drawable.gray_hex_rails_sw);
        BaseRenderer.railTextures[32] = loadTexture(gl, context, R.drawable.hex_rails_nw);
        BaseRenderer.grayRailTextures[32] = loadTexture(gl, context, R.drawable.gray_hex_rails_nw);

        BaseRenderer.railTextures[5] = loadTexture(gl, context, R.drawable.hex_rails_n_se);
        BaseRenderer.grayRailTextures[5] = loadTexture(gl, context, R.drawable.gray_hex_rails_n_se);
        BaseRenderer.railTextures[9] = loadTexture(gl, context, R.drawable.hex_rails_n_s);
        BaseRenderer.grayRailTextures[9] = loadTexture(gl, context, R.drawable.gray_hex_rails_n_s);
        BaseRenderer.railTextures[10] = loadTexture(gl, context, R.drawable.hex_rails_ne_s);
        BaseRenderer.grayRailTextures[10] = loadTexture(gl, context, R.drawable.gray_hex_rails_ne_s);
        BaseRenderer.railTextures[17] = loadTexture(gl, context, R.drawable.hex_rails_n_sw);
        BaseRenderer.grayRailTextures[17] = loadTexture(gl, context, R.drawable.gray_hex_rails_n_sw);
        BaseRenderer.railTextures[18] = loadTexture(gl, context, R.drawable.hex_rails_ne_sw);
        BaseRenderer.grayRailTextures[18] = loadTexture(gl, context, R.drawable.gray_hex_rails_ne_sw);
        BaseRenderer.railTextures[20] = loadTexture(gl, context, R.drawable.hex_rails_se_sw);
        BaseRenderer.grayRailTextures[20] = loadTexture(gl, context, R.drawable.gray_hex_rails_se_sw);
        BaseRenderer.railTextures[21] = loadTexture(gl, context, R.drawable.hex_rails_n_se_sw);
        BaseRenderer.grayRailTextures[21] = loadTexture(gl, context, R.drawable.gray_hex_rails_n_se_sw);

        // The highest rail mask is 42 = ne(2) + s(8) + nw(32), as it is for roads and trenches.
        // Each of the six direction arrays (colored and gray road, trench and rail) must therefore
        // hold at least 43 entries.
        BaseRenderer.railTextures[34] = loadTexture(gl, context, R.drawable.hex_rails_ne_nw);
        BaseRenderer.grayRailTextures[34] = loadTexture(gl, context, R.drawable.gray_hex_rails_ne_nw);
        BaseRenderer.railTextures[36] = loadTexture(gl, context, R.drawable.hex_rails_se_nw);
        BaseRenderer.grayRailTextures[36] = loadTexture(gl, context, R.drawable.gray_hex_rails_se_nw);
        BaseRenderer.railTextures[40] = loadTexture(gl, context, R.drawable.hex_rails_s_nw);
        BaseRenderer.grayRailTextures[40] = loadTexture(gl, context, R.drawable.gray_hex_rails_s_nw);
        BaseRenderer.railTextures[42] = loadTexture(gl, context, R.drawable.hex_rails_ne_s_nw);
        BaseRenderer.grayRailTextures[42] = loadTexture(gl, context, R.drawable.gray_hex_rails_ne_s_nw);
	}

}
