/*
 * Makes the button visible as the show animation starts and detaches the finished animation from
 * the button when it ends.
 */
package com.brironia.search;

import android.view.View;
import android.view.animation.Animation;

final class UninstallShowAnimationListener implements Animation.AnimationListener {
final UninstallToggle toggle;
    UninstallShowAnimationListener(final UninstallToggle uninstallToggle) {
        toggle = uninstallToggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        toggle.button.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.button.clearAnimation();
    }
}
