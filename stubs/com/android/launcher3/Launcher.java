/*
 * Placeholder for Launcher3's Launcher (outside code, not served) so that ActivityCollector, which
 * the wallpaper shop uses, compiles on the theme-store branch. The home screen's stand-in (issue 3)
 * replaces this file: at merge, keep that version.
 */
package com.android.launcher3;

public class Launcher extends BaseActivity {
}
