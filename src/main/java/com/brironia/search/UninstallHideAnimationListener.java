/*
 * When the hide animation ends, it hides the text, detaches both views' animations, then loads
 * R.anim.u for the button. That animation gets the toggle's showListener, the button becomes
 * visible, and the animation starts, chaining text-out into button-in.
 */
package com.brironia.search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ioslauncher.newest.R;

final class UninstallHideAnimationListener implements Animation.AnimationListener {
    final UninstallToggle toggle;

    UninstallHideAnimationListener(final UninstallToggle uninstallToggle) {
        toggle = uninstallToggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.textView.setVisibility(View.GONE);
        toggle.textView.clearAnimation();
        toggle.button.clearAnimation();
        // A freshly loaded animation replaces toggle.animation, so the shared field always points
        // at the one now running.
        toggle.animation = AnimationUtils.loadAnimation(toggle.context, R.anim.u);
        toggle.animation.setAnimationListener(toggle.showListener);
        toggle.button.setVisibility(View.VISIBLE);
        toggle.button.setAnimation(toggle.animation);
        toggle.animation.start();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
