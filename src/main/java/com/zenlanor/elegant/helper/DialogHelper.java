/*
 * Keeps at most one LoadingDialog in a static field. showLoading first hides any dialog already
 * open, then shows a new one over the registered activity. It shows nothing when no activity is
 * registered or that activity is finishing.
 */
package com.zenlanor.elegant.helper;

import android.app.Activity;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.widget.LoadingDialog;

/** One loading dialog at a time, over the shop screen in front (ThemeDataManager.registerActivity). */
public final class DialogHelper {
    private static LoadingDialog dialog;

    public static void showLoading() {
        hideLoading();
        Activity activity = ThemeDataManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            dialog = new LoadingDialog(activity);
            dialog.setMessage(activity.getString(R.string.loading));
            dialog.show();
        }
    }

    public static void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is no longer showing, so a dialog closed some other way
            // is not kept.
            dialog = null;
        }
    }
}
