/*
 * Stand-in for Launcher3's util.Themes (outside code, not served).
 */
package com.android.launcher3.util;

import android.content.Context;
import android.content.res.TypedArray;

public class Themes {
    /** The colour that the context's theme gives the attribute (0 when it has none). */
    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }
}
