/*
 * Click listener that finishes the given activity; LauncherPrivacy uses it for its back button.
 */
package com.brironia.activity;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final Activity activity;

	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
