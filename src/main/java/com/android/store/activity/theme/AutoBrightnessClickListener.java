package com.android.store.activity.theme;

/** The theme download again, after a failed one. */
final class AutoBrightnessClickListener extends AirModeReceiver {
    AutoBrightnessClickListener(ThemeBaseDetailActivity activity) {
        super(activity);
    }
}
