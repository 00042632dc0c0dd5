package com.android.store.activity.theme;

import com.android.store.data.LocalData;
import com.zenlanor.elegant.JsonUtils;

/**
 * Applies the downloaded theme off the main thread, as the shop's detail screen does (the home's
 * icons take it), then tells the handler (6) with the tapped view's id.
 */
final class ApplyThemeTask extends Thread {
    private final ThemeBaseDetailActivity activity;
    private final int code;

    ApplyThemeTask(ThemeBaseDetailActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // This blocks until the theme is applied, which is why it runs here and not on the main
        // thread.
        JsonUtils.applyTheme(activity, LocalData.toModel(activity.themeInfo));
        // arg1 carries the tapped view's id back to the handler.
        activity.handler.obtainMessage(6, code, 0).sendToTarget();
    }
}
