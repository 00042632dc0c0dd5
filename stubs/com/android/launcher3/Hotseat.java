/*
 * Stand-in for Launcher3's Hotseat (outside code, not served): the row of icons at the bottom.
 * showHotseatText and setBackgroundTransparent are the product's own settings.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Hotseat extends CellLayout implements Insettable {
    private boolean mShowText = true;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundTransparent(true);
    }

    /** Shows or hides the labels under the hotseat's icons. */
    public void showHotseatText(boolean show) {
        mShowText = show;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setTextVisibility(show);
            }
        }
    }

    /** A transparent hotseat shows the wallpaper; otherwise it lies on a frosted panel. */
    public void setBackgroundTransparent(boolean transparent) {
        if (transparent) {
            setBackgroundDrawable(null);
        } else {
            setBackgroundColor(0x4DFFFFFF);
        }
    }

    void addInCell(BubbleTextView icon, int cellX) {
        icon.setTextVisibility(mShowText);
        addViewToCell(icon, cellX, 0);
    }

    @Override
    public void setInsets(Rect insets) {
        DeviceProfile grid = Launcher.getLauncher(getContext()).getDeviceProfile();
        getLayoutParams().height = grid.hotseatHeightPx + insets.bottom;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.bottom);
    }
}
