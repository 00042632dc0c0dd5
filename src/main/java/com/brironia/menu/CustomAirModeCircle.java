package com.brironia.menu;

import android.content.Context;
import android.util.AttributeSet;

/** The control center's AirMode circle (see CircleIconView). */
public class CustomAirModeCircle extends CircleIconView {
    public CustomAirModeCircle(Context context, AttributeSet attrs) {
        // Only the two-argument constructor that XML inflation uses.
        super(context, attrs);
    }
}
