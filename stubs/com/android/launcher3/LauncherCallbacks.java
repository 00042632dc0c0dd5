/*
 * Stand-in for Launcher3's LauncherCallbacks (outside code, not served): the hooks a Launcher
 * subclass installs with setLauncherCallbacks; Launcher calls them in this order.
 */
package com.android.launcher3;

import android.content.Intent;

public interface LauncherCallbacks {
    /** Before the layout is set. */
    void preOnCreate();

    /** After the layout and the device profile exist, before the items are bound. */
    void onCreate();

    void onPostCreate();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    /** Whether the workspace shows a custom page left of the first page. */
    boolean hasCustomContentToLeft();

    /** Builds that page; it calls Workspace.addToCustomContentPage. */
    void populateCustomContentContainer();
}
