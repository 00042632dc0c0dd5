/*
 * Plain container of public fields grouping an icon theme, a theme resource, an icon cache and an
 * extraction state; each field starts null.
 */
package com.brironia.theme;

import com.android.launcher3.IconCache;

public final class ThemeHolder
{
    public IconTheme iconTheme;
    public ThemeResource themeResource;
    public IconCache iconCache;
    public ThemeExtractState extractState;
}
