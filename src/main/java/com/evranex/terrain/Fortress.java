package com.evranex.terrain;

/**
 * Base of the mounted unit types, the ones that can overrun a defender.
 */
public abstract class Fortress extends Unit {
}
