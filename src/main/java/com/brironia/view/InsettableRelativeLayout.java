/*
 * RelativeLayout that accepts the Insettable callback but ignores the insets, so its children keep
 * their laid-out padding and margins when window insets arrive. The four constructors only forward
 * to the matching RelativeLayout constructors.
 */
package com.brironia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.launcher3.Insettable;

public class InsettableRelativeLayout extends RelativeLayout implements Insettable {
    public InsettableRelativeLayout(final Context context) {
        super(context);
    }

    public InsettableRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public InsettableRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API level 21.
     */
    public InsettableRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr,
                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void setInsets(final Rect insets) {
        // Insets are ignored.
    }
}
