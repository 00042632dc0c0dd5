/*
 * Shows a short toast for GradeActivity. It is posted 500 ms after a low rating, and a back press
 * removes it if it is still pending.
 */
package com.brironia.activity;

import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.ToastUtils;

final class ShowToastRunnable implements Runnable {

	final GradeActivity activity;

	ShowToastRunnable(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ToastUtils.showToast(activity, R.string.q4, Toast.LENGTH_SHORT);
	}
}
