/*
 * When the animation it listens to ends, it hides the button and detaches its animation. It then
 * loads R.anim.u onto the text view, forces full opacity, attaches fadeListener and starts it.
 * This is the reverse of the hide listener's chain, running from button-out to text-in.
 */
package com.brironia.search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ioslauncher.newest.R;

final class UninstallToggleAnimationListener implements Animation.AnimationListener {
    final UninstallToggle toggle;

    UninstallToggleAnimationListener(final UninstallToggle uninstallToggle) {
        toggle = uninstallToggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.button.setVisibility(View.GONE);
        toggle.button.clearAnimation();
        toggle.animation = AnimationUtils.loadAnimation(toggle.context, R.anim.u);
        toggle.textView.setAnimation(toggle.animation);
        // Alpha is reset to fully opaque before the animation runs, so any alpha set earlier does
        // not keep the text faded.
        toggle.textView.setAlpha(1.0f);
        toggle.animation.setAnimationListener(toggle.fadeListener);
        toggle.animation.start();
    }
}
