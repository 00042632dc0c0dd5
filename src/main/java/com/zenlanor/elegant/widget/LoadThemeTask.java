package com.zenlanor.elegant.widget;

/** Applies the downloaded theme off the main thread (applyTheme), then reports 6 to the handler. */
final class LoadThemeTask extends Thread {
    private final BaseDetailsActivity activity;
    private final int viewId;

    LoadThemeTask(BaseDetailsActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        // applyTheme runs on this thread, and message 6 is sent only after it returns.
        activity.applyTheme();
        // The tapped view's id travels in arg1 of message 6.
        activity.handler.obtainMessage(6, viewId, 0).sendToTarget();
    }
}
