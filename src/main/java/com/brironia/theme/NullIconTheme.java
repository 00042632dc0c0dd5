/*
 * Icon theme with no source. getResource always returns null whatever was passed to setResource,
 * which does nothing, and both mask-all and smart-pallet report false.
 */
package com.brironia.theme;

import com.android.launcher3.LauncherApplication;

public final class NullIconTheme extends BaseIconTheme
{
    public NullIconTheme(final LauncherApplication launcherApplication, final int density) {
        super(launcherApplication, density);
    }
    
    @Override
    public final ThemeResource getResource() {
        return null;
    }
    
    @Override
    public final void setResource(final ThemeResource themeResource) {
    }
    
    @Override
    public final boolean isMaskAll() {
        return false;
    }
    
    @Override
    public final boolean isSmartPallet() {
        return false;
    }
}
