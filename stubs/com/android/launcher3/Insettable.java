/*
 * Stand-in for Launcher3's Insettable (outside code, not served): views that pad themselves
 * around the system bars.
 */
package com.android.launcher3;

import android.graphics.Rect;

public interface Insettable {
    void setInsets(Rect insets);
}
