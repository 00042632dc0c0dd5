/*
 * Animation listener that sets the given view to GONE only when the animation finishes; start and
 * repeat do nothing.
 */
package com.brironia.privacy;

import android.view.View;
import android.view.animation.Animation;

/** Hides the pane (GONE) when its hide animation ends. */
final class HideAfterAnimationListener implements Animation.AnimationListener {
    final View view;

    HideAfterAnimationListener(PrivacyPasswordActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done at the end rather than at the start, so the pane stays on screen while the
        // animation plays.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
