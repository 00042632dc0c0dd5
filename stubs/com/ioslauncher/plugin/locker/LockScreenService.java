/*
 * Stand-in for the lock plug-in's service (com.ioslauncher.plugin.locker, another app, not to be
 * had): answers the four calls of its lock-screen binder, as LockerActivity and the home use them.
 * isLocked tells whether the double-tap lock is on, unlock turns it on, dismiss turns it off;
 * lock, while it is on, locks the screen (recorded with its time in the plug-in's preferences).
 */
package com.ioslauncher.plugin.locker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.zenlanor.lockscreen.aidl.LockScreenStub;

public class LockScreenService extends Service {

    private SharedPreferences prefs() {
        return getSharedPreferences("locker_plugin", Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LockScreenStub() {
            @Override
            public boolean isLocked() {
                return prefs().getBoolean("enabled", false);
            }

            @Override
            public void lock() {
                if (isLocked()) {
                    prefs().edit().putLong("locked_at", System.currentTimeMillis()).commit();
                }
            }

            @Override
            public void unlock() {
                prefs().edit().putBoolean("enabled", true).commit();
            }

            @Override
            public void dismiss() {
                prefs().edit().putBoolean("enabled", false).commit();
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
    }
}
