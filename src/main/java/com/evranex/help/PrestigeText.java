/*
 * Builds prestige text by wrapping the number in the fixed markers and appending the engine's
 * prestige symbol string.
 */
package com.evranex.help;

import com.evranex.b.GameEngine2;
import com.ww2strategy.wg1939_free.R;

/**
 * Helper class for formatting prestige
 */
class PrestigeText {

	static String format(int prestige) {
		
		String prestigeText = "$595"+prestige+"$970";
		
		 GameEngine2 engine = GameEngine2.getInstance();
		 prestigeText += engine.getStatusText(R.string.prestige_symbol);
		
		 return prestigeText;
	}
}
