package com.brironia.search;

public final class ToggleMode {
  /**
   * Modes are compared against the menu's getMode value.
   */
  public static final int MODE_EDIT = 1;
  public static final int MODE_NORMAL = 2;
  private static final int[] MODES = {MODE_EDIT, MODE_NORMAL};

  protected ToggleMode() {
  }
}
