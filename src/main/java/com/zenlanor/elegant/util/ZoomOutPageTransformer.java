/*
 * A ViewPager page transformer, applied through nineoldandroids ViewHelper. Pages within one
 * page-width of the centre shrink towards minScale and fade towards minAlpha; pages further away
 * are hidden.
 */
package com.zenlanor.elegant.util;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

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
            ViewHelper.setAlpha(view, 0);

        } else if (position <= 1){
            // Example: at position 0.03 the scale is max(0.936, 0.97) = 0.97, and the alpha is 0.5
            // + (0.034 / 0.064) × 0.5 ≈ 0.77. From |position| 0.064 to 1 the scale stays at 0.936
            // and the alpha stays at 0.5.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0){
                // The horizontal shift pulls the shrunken page towards the centre, corrected by
                // half the vertical margin.
                ViewHelper.setTranslationX(view, horzMargin - vertMargin / 2);
            } else {
                ViewHelper.setTranslationX(view, -horzMargin + vertMargin / 2);
            }
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);
            ViewHelper.setAlpha(view, minAlpha +
                    (((scaleFactor - minScale) / (1 - minScale)) * (1 - minAlpha)));

        } else { // (1,+Infinity]
            ViewHelper.setAlpha(view, 0);
        }
    }
}
