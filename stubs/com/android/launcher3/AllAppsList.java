/*
 * Stand-in for Launcher3's AllAppsList (outside code, not served): the launcher activities of
 * the installed apps.
 */
package com.android.launcher3;

import java.util.ArrayList;

public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
