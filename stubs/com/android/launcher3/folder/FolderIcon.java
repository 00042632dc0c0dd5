/*
 * Stand-in for Launcher3's folder.FolderIcon (outside code, not served): the icon of a folder
 * on the home screen, which redraws its preview when the folder's items change.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FolderIcon extends FrameLayout {

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onItemsChanged(boolean animate) {
        invalidate();
        requestLayout();
    }
}
