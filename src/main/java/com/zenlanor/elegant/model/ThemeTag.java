package com.zenlanor.elegant.model;

/** Tag of a theme thumbnail view: tells which theme the view shows now. */
public class ThemeTag {
    private final String themeId;

    public ThemeTag(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }
}
