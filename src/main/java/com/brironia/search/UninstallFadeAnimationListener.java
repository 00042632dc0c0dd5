package com.brironia.search;

import android.view.animation.Animation;

/**
 * At the end of the fade, clears the animation from the toggle's text.
 */
final class UninstallFadeAnimationListener implements Animation.AnimationListener {
    final UninstallToggle toggle;

    UninstallFadeAnimationListener(final UninstallToggle uninstallToggle) {
        toggle = uninstallToggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Detaches the finished fade, so the text holds no animation afterwards.
        toggle.textView.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
