/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evranex.b;

class UnusedPlaceholder {
}
