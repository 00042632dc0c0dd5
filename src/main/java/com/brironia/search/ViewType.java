/*
 * Integer constants 1 to 5 for search row kinds; values() returns a copy, which SearchAdapter
 * indexes with an item's type minus one.
 */
package com.brironia.search;

public final class ViewType {
  public static final int TYPE_ENGINE = 1;
  public static final int TYPE_APP = 2;
  public static final int TYPE_SPACER = 3;
  public static final int TYPE_CLEAR = 4;
  public static final int TYPE_FOOTER = 5;
  private static final int[] VALUES = {TYPE_ENGINE, TYPE_APP, TYPE_SPACER, TYPE_CLEAR, TYPE_FOOTER};

  public static int[] values() {
    return VALUES.clone();
  }

  protected ViewType() {
  }
}
