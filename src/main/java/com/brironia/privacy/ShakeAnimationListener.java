package com.brironia.privacy;

import android.view.animation.Animation;

/** When the dots have shaken after a wrong entry, the entry is cleared for the next try. */
final class ShakeAnimationListener implements Animation.AnimationListener {
    final PrivacyPasswordActivity activity;

    ShakeAnimationListener(PrivacyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared only after the shake, so the wrong entry stays shown while the dots shake.
        activity.clearDigits();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
