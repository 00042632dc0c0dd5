package com.brironia.menu;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that refreshes the rotation tile on every reported change, whatever its
 * selfChange value. Callbacks run on the Handler given to the constructor. The resolver field is
 * taken from the panel's context.
 */
final class SettingsObserver extends ContentObserver {
    ContentResolver resolver;
    final ControlCenterPanel menu;

    public SettingsObserver(ControlCenterPanel controlCenterPanel, Handler handler) {
        super(handler);
        menu = controlCenterPanel;
        resolver = menu.context.getContentResolver();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        menu.updateRotationTile();
    }
}
