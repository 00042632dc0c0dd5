package com.android.store.activity.wallpaper;

/** Whether the wallpaper screen shows its controls. */
final class UiState {
    static final int VISIBLE = 0;
    static final int HIDDEN = 1;
}
