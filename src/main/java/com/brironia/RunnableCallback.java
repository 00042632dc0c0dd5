/*
 * Permission action that ignores its argument and runs the wrapped Runnable, doing nothing when
 * none was given.
 */
package com.brironia;

import com.yanzhenjie.permission.Action;

final class RunnableCallback implements Action {
    final Runnable action;

    RunnableCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onAction(Object grant) {
        if (this.action != null) {
            this.action.run();
        }
    }
}
