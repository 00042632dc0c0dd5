/*
 * Shows string-resource toasts while suppressing repeats of the same text within an interval set
 * by the toast duration; the state lives in two static fields shared by all callers.
 */
package com.brironia;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class ToastUtils {
    /**
     * Time of the last toast shown, whatever its text; it is only compared against when the same
     * text repeats.
     */
    private static long lastShownTime = 0L;
    /**
     * Soft reference, so once the string is collected the next call treats its text as new.
     */
    private static SoftReference<String> lastMessage = null;

    // The same text is shown again only after the previous toast's duration has passed
    public static final void showToast(final Context context, final int resId, final int duration) {
        final Context applicationContext = context.getApplicationContext();
        // Any exception, such as a missing resource, is swallowed and nothing is shown.
        try {
            final String string = applicationContext.getResources().getString(resId);
            if (!TextUtils.isEmpty(string)) {
                final Context appContext = applicationContext.getApplicationContext();
                long interval;
                // 1 is Toast.LENGTH_LONG, which waits 3500 ms; any other value waits 2000 ms.
                if (duration == 1) {
                    interval = 3500L;
                }
                else {
                    interval = 2000L;
                }
                boolean sameMessage = false;
                if (ToastUtils.lastMessage != null && ToastUtils.lastMessage.get() != null) {
                    // The text comparison ignores case.
                    sameMessage = ToastUtils.lastMessage.get().equalsIgnoreCase(string);
                }
                if (!sameMessage) {
                    if (ToastUtils.lastMessage != null) {
                        ToastUtils.lastMessage.clear();
                    }
                    ToastUtils.lastMessage = new SoftReference<>(string);
                }
                if (sameMessage) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // E.g. a long toast shown at 0 ms is not repeated at 3000 ms, but is at 3600
                    // ms.
                    if (currentTimeMillis - ToastUtils.lastShownTime > interval) {
                        Toast.makeText(appContext, string, duration).show();
                        ToastUtils.lastShownTime = currentTimeMillis;
                    }
                }
                else {
                    Toast.makeText(appContext, string, duration).show();
                    ToastUtils.lastShownTime = System.currentTimeMillis();
                }
            }
        }
        catch (Exception ex) {}
    }
}
