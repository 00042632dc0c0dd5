package com.brironia.menu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Round toggle of the control center's first row: a filled circle whose colour shows the state
 * (setCircleColor), with the toggle's label on it.
 */
public class CircleIconView extends TextView {
    private final GradientDrawable circle = new GradientDrawable();

    public CircleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One drawable per view, made at construction; setCircleColor recolours it in place
        // without a new background.
        circle.setShape(GradientDrawable.OVAL);
        setBackground(circle);
    }

    public void setCircleColor(int color) {
        circle.setColor(color);
    }
}
