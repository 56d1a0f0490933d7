/*
 * Holds scenario data supplied at runtime through setters rather than literals. Before storing the
 * terrain rows, setTerrainMap may rewrite them, swapping the digits 1 and 2 in cells when the
 * format version is not 1.
 */
package com.evranex.scenario2;

import com.evranex.b.GameEngine2;

public abstract class EncodedScenario extends ScenarioBase {
	private String[] aliases = null;
	private String[] townOwners = null;
	private String[] terrainMap = null;

	/**
	 * Rows are rewritten in place in the caller's array and then kept, so the caller also sees the
	 * swapped text. After an odd row's first two characters are dropped, each row's length must be
	 * a multiple of 4, or substring throws.
	 */
	protected void setTerrainMap(String[] rows, int version) {
		this.formatVersion = version;
		
		// For formats other than 1, swap the side digits 1/2 and some direction letters in every 4-char cell
		if (version != 1) {
			for (int y = 0; y < rows.length; y++) {
				String line = rows[y];
				StringBuilder sb = new StringBuilder();
				if (y % 2 == 1) {
					sb.append("  ");
					line = line.substring(2);
				}
				
				for (int x = 0; x < line.length(); x += 4) {
					String chunk = line.substring(x, x + 4);
					char c0 = chunk.charAt(0);
					char c1 = chunk.charAt(1);
					char c2 = chunk.charAt(2);
					char c3 = chunk.charAt(3);
					
					if (c1 == '#' || c1 == '$') {
						if (c2 == '1') {
							c2 = '2';
						} else if (c2 == '2') {
							c2 = '1';
						}
					} else {
						if (c3 >= '0' && c3 <= '9') {
							if (c3 == '1') {
								c3 = '2';
							} else if (c3 == '2') {
								c3 = '1';
							}
						} else if (c2 >= '0' && c2 <= '9') {
							if (c2 == '1') {
								c2 = '2';
							} else if (c2 == '2') {
								c2 = '1';
							}
							if (c3 == 'y') {
								c3 = 'h';
							} else if (c3 == 'h') {
								c3 = 'y';
							} else if (c3 == 'H') {
								c3 = 'N';
							} else if (c3 == 'N') {
								c3 = 'H';
							}
							if (c3 == 'b') {
								c3 = 'a';
							} else if (c3 == 'a') {
								c3 = 'b';
							}
						}
					}
					sb.append(c0);
					sb.append(c1);
					sb.append(c2);
					sb.append(c3);
				}
				rows[y] = sb.toString();
			}
		}
		
		terrainMap = rows;
	}
	
	@Override
	public boolean isUnitAllowed(int armId) {
		// In multiplayer no unit is allowed; otherwise only armId 1 is.
		return GameEngine2.getInstance().isMultiplayer() ? false : armId == 1;
	}


	public void setTownOwners(String[] owners) {
		townOwners = owners;
	}
	
	public void setAliases(String[] aliases_) {
		aliases = aliases_;
	}

	@Override
	public String[] getTownOwners() {
		return townOwners;
	}

	@Override
	public String[] getTerrainMap() {
		return terrainMap;
	}

	@Override
	public String[] getAliases() {
		return aliases;
	}
}
