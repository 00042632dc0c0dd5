/*
 * Builds three relative directory paths under a shared clauncher.cyou.inc folder at class load,
 * joined with the platform separator and each ending in a separator so file names can be appended.
 */
package com.brironia;

import java.io.File;

public final class ThemePaths {

    public static final String THEME_RESOURCES_DIR;

    public static final String ICON_BG_LOGO_DIR;

    public static final String PIC_RESOURCES_DIR;

    static {
        String separator = File.separator;
        THEME_RESOURCES_DIR = "clauncher.cyou.inc" + separator + "CYOUThemeResources" + separator;
        ICON_BG_LOGO_DIR = "clauncher.cyou.inc" + separator + "CYOUIconBgLogo" + separator;
        PIC_RESOURCES_DIR = "clauncher.cyou.inc" + separator + "CYOUPicResources" + separator;
    }
}
