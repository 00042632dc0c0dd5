package com.zenlanor.elegant.util;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.animation.view.ViewAnimator;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
    private float minScale = 0.936f;
    private float minAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position)
    {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1){
            ViewAnimator.setAlpha(view, 0);

        } else if (position <= 1){
            // Pages within one width of the centre shrink with distance but never below minScale,
            // so at position 0.5 the factor stays 0.936.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0){
                ViewAnimator.setTranslationX(view, horzMargin - vertMargin / 2);
            } else {
                ViewAnimator.setTranslationX(view, -horzMargin + vertMargin / 2);
            }
            ViewAnimator.setScaleX(view, scaleFactor);
            ViewAnimator.setScaleY(view, scaleFactor);
            // Alpha maps scaleFactor from [minScale, 1] onto [minAlpha, 1]; a factor of 0.968
            // gives 0.5 + 0.5 * 0.5 = 0.75.
            ViewAnimator.setAlpha(view, minAlpha +
                    (((scaleFactor - minScale) / (1 - minScale)) * (1 - minAlpha)));

        } else { // (1,+Infinity]
            ViewAnimator.setAlpha(view, 0);
        }
    }
}
