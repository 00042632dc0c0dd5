package com.brironia.menu;

import android.content.Context;
import android.util.AttributeSet;

/** The control center's Mobile circle (see CircleIconView). */
public class CustomMobileCircle extends CircleIconView {
    /**
     * Layout constructor; all drawing and behaviour come from CircleIconView.
     */
    public CustomMobileCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
