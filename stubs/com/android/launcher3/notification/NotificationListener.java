/*
 * Stand-in for Launcher3's notification.NotificationListener (outside code, not served): the
 * notification listener service; it counts the clearable notifications of each package and
 * tells the listener set by the launcher on the main thread.
 */
package com.android.launcher3.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class NotificationListener extends NotificationListenerService {

    public interface NotificationsChangedListener {
        void onNotificationCountChanged(String packageName, int count);
    }

    private static NotificationsChangedListener sListener;
    private static NotificationListener sInstance;

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are grouped by package name alone, so one app's notifications under different users add
     * to a single count; Launcher3 groups them by package and user.
     */
    private final HashMap<String, HashSet<String>> mKeys = new HashMap<>();

    /** Sets (or, with null, removes) the listener; it is told the current counts at once. */
    public static void setNotificationsChangedListener(NotificationsChangedListener listener) {
        sListener = listener;
        if (listener != null && sInstance != null) {
            sInstance.notifyAll(sInstance.mKeys.keySet());
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sInstance = this;
        try {
            StatusBarNotification[] active = getActiveNotifications();
            for (int i = 0; active != null && i < active.length; i++) {
                add(active[i]);
            }
        } catch (RuntimeException e) {
            // not bound to the system (yet)
        }
        notifyAll(mKeys.keySet());
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (add(sbn)) {
            notifyAll(java.util.Collections.singleton(sbn.getPackageName()));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        HashSet<String> keys = mKeys.get(sbn.getPackageName());
        if (keys != null && keys.remove(sbn.getKey())) {
            notifyAll(java.util.Collections.singleton(sbn.getPackageName()));
        }
    }

    private boolean add(StatusBarNotification sbn) {
        if (!sbn.isClearable()) {
            return false;
        }
        HashSet<String> keys = mKeys.get(sbn.getPackageName());
        if (keys == null) {
            keys = new HashSet<>();
            mKeys.put(sbn.getPackageName(), keys);
        }
        return keys.add(sbn.getKey());
    }

    private void notifyAll(java.util.Set<String> packages) {
        final Map<String, Integer> counts = new HashMap<>();
        for (String pkg : packages) {
            counts.put(pkg, mKeys.get(pkg).size());
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationsChangedListener listener = sListener;
                if (listener != null) {
                    for (Map.Entry<String, Integer> e : counts.entrySet()) {
                        listener.onNotificationCountChanged(e.getKey(), e.getValue());
                    }
                }
            }
        });
    }
}
