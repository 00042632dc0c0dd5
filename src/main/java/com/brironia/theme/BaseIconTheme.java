package com.brironia.theme;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.launcher3.LauncherApplication;

/**
 * What every icon theme falls back to: no icons, no wallpaper, no mask and all flags off.
 * density is the screen's density in dpi, which picks the theme's image folders.
 */
public abstract class BaseIconTheme implements IconTheme
{
    protected final LauncherApplication application;
    protected final int density;

    public BaseIconTheme(final LauncherApplication application, final int density) {
        this.application = application;
        this.density = density;
    }

    /**
     * Null: this theme has no icon for any component.
     */
    @Override
    public Bitmap getIconForComponent(final String packageName, final String className) {
        return null;
    }

    @Override
    public ThemeResource getResource() {
        return null;
    }

    @Override
    public void setResource(final ThemeResource resource) {
    }

    /**
     * False reports that no wallpaper was loaded.
     */
    @Override
    public boolean loadWallpaper(final Context context) {
        return false;
    }

    @Override
    public Bitmap getWallpaper(final Context context) {
        return null;
    }

    @Override
    public boolean isMaskAll() {
        return false;
    }

    @Override
    public boolean isSmartPallet() {
        return false;
    }

    @Override
    public boolean isLauncherTheme() {
        return false;
    }

    @Override
    public boolean isCustomizable() {
        return false;
    }

    @Override
    public Bitmap getPreviewIcon() {
        return null;
    }

    /** The mask that icons are cut to: the customize material -2. */
    @Override
    public Bitmap getCustomizeMask() {
        // Routed through getCustomizeMat, so a subclass overriding only that method also supplies
        // the mask.
        return getCustomizeMat(-2);
    }

    /** A customize material: -2 the icon mask, any other value the plate under the icons. */
    public Bitmap getCustomizeMat(final int kind) {
        // Here every kind gives null, so there is neither a mask nor a plate.
        return null;
    }

    @Override
    public Bitmap getDefaultCover() {
        return null;
    }

    @Override
    public boolean hasCalendarIcon() {
        return false;
    }

    @Override
    public Bitmap getIconByKey(final String key) {
        return null;
    }
}
