/*
 * Stand-in for Launcher3's folder.Folder (outside code, not served): an open folder lies on the
 * launcher's root view until it is closed.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.launcher3.Launcher;

public class Folder extends LinearLayout {

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The folder open on the launcher's root view, or null. */
    public static Folder getOpen(Launcher launcher) {
        ViewGroup root = launcher.findViewById(android.R.id.content);
        for (int i = root == null ? -1 : root.getChildCount() - 1; i >= 0; i--) {
            if (root.getChildAt(i) instanceof Folder) {
                return (Folder) root.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The animate flag is ignored here and the folder is removed at once, whereas Launcher3
     * animates the close when it is true.
     */
    public void close(boolean animate) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
