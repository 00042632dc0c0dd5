/*
 * Runs the stored Runnable when the permission library reports a grant; a null Runnable makes the
 * callback do nothing.
 */
package com.brironia;

import com.yanzhenjie.permission.Action;

final class PermissionGrantedListener implements Action {
    final Runnable runnable;

    PermissionGrantedListener(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAction(Object list) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
