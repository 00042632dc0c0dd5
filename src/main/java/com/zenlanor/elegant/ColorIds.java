package com.zenlanor.elegant;

/**
 * The only color resource id, a literal that must match packaged resources.
 */
public final class ColorIds {
   public static final int colorId1 = 2131623999;
}
