/*
 * Stand-in for Launcher3's ItemInfo (outside code, not served): an item on the home screen.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

public class ItemInfo {
    public static final int NO_ID = -1;
    /** Containers: the workspace pages and the hotseat; a folder's container is its own id. */
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;

    public long id = NO_ID;
    public long container = NO_ID;
    /** Workspace page (0 = the first page after the custom one). */
    public int screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public CharSequence title;
    public Intent intent;

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }
}
