package com.brironia.activity;

import android.view.animation.Animation;

/**
 * Listens to the last star's pulse (handler message 2); when it ends, the hint shows (message 3).
 */
final class RatingAnimationListener implements Animation.AnimationListener {

	final GradeActivity activity;

	RatingAnimationListener(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The hint is shown through the handler, so it runs on the handler's thread after this
		// callback returns.
		activity.uiHandler.sendEmptyMessage(3);
	}
}
