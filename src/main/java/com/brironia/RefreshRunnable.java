/*
 * One refresh tick: sets the clock drawable to the current time and redraws its views, then
 * redraws calendar views only when updateDate returns true. It then reposts itself one second
 * later, so it repeats until ViewRefresher.stop removes it.
 */
package com.brironia;

import android.view.View;

import java.util.Calendar;

final class RefreshRunnable implements Runnable {

    @Override
    public final void run() {
        Calendar instance = Calendar.getInstance();
        ViewRefresher.primaryDrawable.setTime(instance);
        for (View view : ViewRefresher.primaryViews) {
            view.invalidate();
        }
        if (ViewRefresher.secondaryDrawable.updateDate(instance)) {
            for (View view : ViewRefresher.secondaryViews) {
                view.invalidate();
            }
        }
        ViewRefresher.handler.postDelayed(ViewRefresher.refreshTask, 1000);
    }
}
