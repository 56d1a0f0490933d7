/*
 * Immutable holder: the constructor stores title, text, unitId and footer as given, and each
 * getter returns its field unchanged.
 */
package com.evranex.help;

/**
 * One page of the paged help: title, text, the image texture slot (-1 for a text-only page, the
 * unit level for a unit page) and a footer.
 */
class HelpPage
{
  private final String title;
  private final String text;
  private final int unitId;
  private final String footer;

  HelpPage(WarOpsHelpScreen owner, String title, String text, int unitId, String footer)
  {
    this.title = title;
    this.text = text;
    this.unitId = unitId;
    this.footer = footer;
  }

  String getTitle()
  {
    return title;
  }

  String getText()
  {
    return text;
  }

  int getUnitId()
  {
    return unitId;
  }

  String getFooter()
  {
    return footer;
  }
}
