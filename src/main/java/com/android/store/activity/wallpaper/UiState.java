package com.android.store.activity.wallpaper;

/** Whether the wallpaper screen shows its controls. */
public final class UiState {
    /**
     * The controls are shown while the state is 0 and hidden while it is 1.
     */
    public static final int VISIBLE = 0;
    public static final int HIDDEN = 1;
}
