package com.brironia.menu;

import android.content.Context;
import android.util.AttributeSet;

/** The control center's Wifi circle (see CircleIconView). */
public class CustomWifiCircle extends CircleIconView {
    /**
     * Layout constructor; all drawing and behaviour come from CircleIconView.
     */
    public CustomWifiCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
