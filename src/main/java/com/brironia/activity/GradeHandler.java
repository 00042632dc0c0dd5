/*
 * Runs GradeActivity UI work by message code. Code 1 sets one star from arg1, code 2 pulses all
 * five stars, and code 3 shows hintView and pulses it. The weak reference only gates handling, so
 * a message is dropped once that referent is collected. The work itself goes through the activity
 * field.
 */
package com.brironia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.lang.ref.WeakReference;

final class GradeHandler extends Handler {

	final GradeActivity activity;
	private final WeakReference<GradeActivity> activityRef;

	public GradeHandler(GradeActivity activity, GradeActivity realActivity) {
		this.activity = activity;
		activityRef = new WeakReference<GradeActivity>(realActivity);
	}

	@Override
	public final void handleMessage(Message msg) {
		GradeActivity current = activityRef.get();
		if (current != null) {
			switch (msg.what) {
				case 1:
					activity.setRating(msg.arg1);
					break;
				case 2:
					for (int i = 0; i < 5; i++) {
						// Scales from 1 to 1.2 about each star's centre, reversing direction, at
						// 1000 ms per pass. A repeat count of 2 means three passes, about 3 s.
						ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f,
								activity.starViews[i].getWidth() / 2, activity.starViews[i].getHeight() / 2);
						scaleAnimation.setDuration(1000);
						scaleAnimation.setRepeatMode(Animation.REVERSE);
						scaleAnimation.setRepeatCount(2);
						scaleAnimation.start();
						activity.starViews[i].startAnimation(scaleAnimation);
					}
					// Only the fifth star's animation gets the listener. All five share the same
					// timing, so its end marks the end of the whole set.
					activity.starViews[4].getAnimation().setAnimationListener(new RatingAnimationListener(activity));
					break;
				case 3:
					activity.hintView.setVisibility(View.VISIBLE);
					// The pivot 0,0 is the view's top-left corner. Eight repeats give nine 200 ms
					// passes (1.8 s), and the odd final pass ends at full size.
					ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, 0, 0);
					scaleAnimation.setDuration(200);
					scaleAnimation.setRepeatMode(Animation.REVERSE);
					scaleAnimation.setRepeatCount(8);
					scaleAnimation.start();
					activity.hintView.startAnimation(scaleAnimation);
					break;
			}
		}
	}
}
