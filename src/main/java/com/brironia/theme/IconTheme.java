package com.brironia.theme;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Supplies themed icons, wallpaper and theme flags for the launcher.
 */
public interface IconTheme
{
    Bitmap getIconForComponent(String s, String s2);

    ThemeResource getResource();

    void setResource(ThemeResource p0);

    boolean loadWallpaper(Context p0);

    Bitmap getWallpaper(Context p0);

    boolean isMaskAll();

    boolean isSmartPallet();

    boolean isLauncherTheme();

    boolean isCustomizable();

    Bitmap getPreviewIcon();

    Bitmap getCustomizeMask();

    Bitmap getDefaultCover();

    boolean hasCalendarIcon();
    
    Bitmap getIconByKey(String s);
}
