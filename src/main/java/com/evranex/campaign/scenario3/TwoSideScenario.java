/*
 * Supplies faction names for the Germany-versus-Poland scenarios. getFactions picks the order from
 * formatVersion, with 1 giving Germany first and 2 giving Poland first, and throws
 * IllegalStateException for any other value. getDiplomacy returns one fixed three-entry array.
 */
package com.evranex.campaign.scenario3;

import com.evranex.scenario2.EncodedScenario;

public class TwoSideScenario extends EncodedScenario {

	/**
	 * Variant 1 of possible sides
	 */
	private String[] sidesVariant1 = new String[] { "Germany", "Poland" };

	/**
	 * Variant 2 of possible sides
	 */
	private String[] sidesVariant2 = new String[] { "Poland", "Germany" };

	private String[] displaySides = new String[] { "Germany", "!", "Poland" };

	/**
	 * The sides names of warring forces
	 */
	@Override
	public String[] getFactions() {
		// The field array itself is returned rather than a copy, so a caller that writes into the
		// result changes what later calls return.
		switch (formatVersion) {
		case 1:
			return sidesVariant1;
		case 2:
			return sidesVariant2;
		default:
			throw new IllegalStateException("No variant "+formatVersion);
		}
	}

	@Override
	public String[] getDiplomacy() { return displaySides; }
}
