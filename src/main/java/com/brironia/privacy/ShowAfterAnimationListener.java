/*
 * Animation listener that sets the given view to VISIBLE only when the animation finishes; start
 * and repeat do nothing.
 */
package com.brironia.privacy;

import android.view.View;
import android.view.animation.Animation;

/** Shows the pane (VISIBLE) when its show animation ends. */
final class ShowAfterAnimationListener implements Animation.AnimationListener {
    final View view;

    ShowAfterAnimationListener(PrivacyPasswordActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Until this runs, the view keeps whatever visibility it had while the animation played.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
