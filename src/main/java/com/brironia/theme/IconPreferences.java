package com.brironia.theme;

/**
 * How icons are drawn, and the current icon theme. With no theme applied the defaults hold:
 * icons are cut to the shape mask, without a gradient plate, and the live clock and calendar
 * icons are on.
 */
public final class IconPreferences {
    private static IconPreferences instance;
    private static IconTheme theme;

    private boolean shapeMaskEnabled = true;
    private boolean gradientBackground = false;
    private boolean forceGradientBackground = false;
    private boolean enabled = true;

    public static synchronized void init() {
        if (instance == null) {
            instance = new IconPreferences();
        }
    }

    public static IconPreferences current() {
        init();
        return instance;
    }

    public static IconPreferences getInstance() {
        return current();
    }

    /** Reads the applied theme; none is applied yet, so getTheme stays null. */
    public static void load() {
        init();
    }

    public static IconTheme getTheme() {
        return theme;
    }

    public boolean isShapeMaskEnabled() {
        return shapeMaskEnabled;
    }

    public boolean isGradientBackground() {
        return gradientBackground;
    }

    public boolean isForceGradientBackground() {
        return forceGradientBackground;
    }

    /** The live clock and calendar icons. */
    public boolean isEnabled() {
        return enabled;
    }
}
