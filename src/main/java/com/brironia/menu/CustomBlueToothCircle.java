package com.brironia.menu;

import android.content.Context;
import android.util.AttributeSet;

/** The control center's BlueTooth circle (see CircleIconView). */
public class CustomBlueToothCircle extends CircleIconView {
    public CustomBlueToothCircle(Context context, AttributeSet attrs) {
        // Only the two-argument constructor that XML inflation uses.
        super(context, attrs);
    }
}
