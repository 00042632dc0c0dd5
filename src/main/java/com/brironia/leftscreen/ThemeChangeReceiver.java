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
     * The owner is fixed for the receiver's whole life.
     */
    ThemeChangeReceiver(SearchShortcutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the theme action is handled; any other action delivered here is ignored.
        if (intent.getAction().equals("action_theme_changed")) {
            owner.applyTheme();
        }
    }
}
