/*
 * Runnable that shows a long toast with the text given by ViewIds.viewId16, using the service as
 * its context.
 */
package com.zenlanor.elegant.data;

import android.widget.Toast;

import com.zenlanor.elegant.ViewIds;

final class ToastRunnable implements Runnable {
    final ElegantDataService service;

    ToastRunnable(ElegantDataService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Toast.makeText(service, ViewIds.viewId16, 1).show();
    }
}
