/*
 * Holds two int constants: one literal, one copied from R.style.
 */
package com.zenlanor.elegant;

import com.ioslauncher.newest.R;

public final class ColorIds {
   public static final int colorId1 = 2131623999;
   public static final int dialogTheme = R.style.dialogTheme;
}
