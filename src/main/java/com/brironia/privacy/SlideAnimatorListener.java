package com.brironia.privacy;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** When the dots row has slid out, the entry is cleared for the next four digits. */
final class SlideAnimatorListener extends AnimatorListenerAdapter {
    final PrivacyPasswordActivity activity;

    SlideAnimatorListener(PrivacyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared only once the slide ends, so the filled dots stay shown while sliding.
        activity.clearDigits();
    }
}
