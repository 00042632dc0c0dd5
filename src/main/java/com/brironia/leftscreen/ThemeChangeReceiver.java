package com.brironia.leftscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ThemeChangeReceiver: listens for theme change broadcasts.
 */
final class ThemeChangeReceiver extends BroadcastReceiver {

    final SearchShortcutView owner;

    /**
     * Only built through the two-argument constructor below; the owner is fixed for the receiver's
     * whole life.
     */
    private ThemeChangeReceiver(SearchShortcutView owner) {
        this.owner = owner;
    }

    ThemeChangeReceiver(SearchShortcutView owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the theme action is handled; any other action delivered here is ignored.
        if (intent.getAction().equals("action_theme_changed")) {
            owner.applyTheme();
        }
    }
}
