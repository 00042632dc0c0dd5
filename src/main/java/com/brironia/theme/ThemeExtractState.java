package com.brironia.theme;

/**
 * Outcome of one theme extraction (ThemePaths.applyThemeSource).
 */
public final class ThemeExtractState
{
    /** True when the stream was a theme and was unzipped completely. */
    public boolean success;
    /** Where a live-wallpaper theme keeps its particle configuration. */
    public String configPath;
}
