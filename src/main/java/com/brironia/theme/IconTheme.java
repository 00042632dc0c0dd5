/*
 * Contract for an icon theme. It covers icon bitmaps per component and per key, wallpaper access
 * and applying it, customize mask and cover images, the mask-all and smart-pallet flags, and an
 * attached ThemeResource.
 */
package com.brironia.theme;

import android.content.Context;
import android.graphics.Bitmap;

public interface IconTheme
{
    Bitmap getIconForComponent(String packageName, String className);

    ThemeResource getResource();

    void setResource(ThemeResource resource);

    boolean loadWallpaper(Context context);

    Bitmap getWallpaper(Context context);

    boolean isMaskAll();

    boolean isSmartPallet();

    boolean isLauncherTheme();

    boolean isCustomizable();

    Bitmap getPreviewIcon();

    Bitmap getCustomizeMask();

    Bitmap getDefaultCover();

    boolean hasCalendarIcon();
    
    Bitmap getIconByKey(String key);
}
