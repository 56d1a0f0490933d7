/*
 * Package-private empty class with no fields or methods.
 */
package com.evranex.help;

class HelpMarker
{
  
}
