package com.android.store.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the screen's content URI and tells the screen when its rows change.
 */
public final class ContentChangeObserver extends ContentObserver {
    final ObserverActivity activity;

    ContentChangeObserver(ObserverActivity activity, Handler handler) {
        // The handler chooses the thread that onChange runs on.
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Every change is passed on; the screen reloads for any selfChange value.
        activity.onContentUriChanged();
    }
}
