package com.brironia;

import com.yanzhenjie.permission.u2bb_2;

final class PermissionGrantedListener implements u2bb_2 {
    final Runnable runnable;

    /**
     * A null runnable is allowed; the grant then does nothing.
     */
    PermissionGrantedListener(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void ʻ(Object list) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
