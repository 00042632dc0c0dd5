/*
 * Deferred step for LockerActivity's fragment: it gets the lock screen manager with the fragment's
 * application context and asks it to dismiss.
 */
package com.brironia.settings;

import com.zenlanor.lockscreen.aidl.LockScreenManager;

final class DisableFeatureRunnable implements Runnable {
    final LockerActivity.MainFragment fragment;

    DisableFeatureRunnable(LockerActivity.MainFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        LockScreenManager.getInstance(fragment.getActivity().getApplicationContext()).dismiss();
    }
}
