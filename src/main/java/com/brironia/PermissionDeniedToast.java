/*
 * Permission action that ignores the denied list it is given and shows a long toast of a fixed
 * string resource through ToastUtils.
 */
package com.brironia;

import android.content.Context;

import com.ioslauncher.newest.R;
import com.yanzhenjie.permission.Action;

final class PermissionDeniedToast implements Action {
    final Context context;

    PermissionDeniedToast(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction(Object deniedList) {
        ToastUtils.showToast(this.context, R.string.gm, 1);
    }
}
