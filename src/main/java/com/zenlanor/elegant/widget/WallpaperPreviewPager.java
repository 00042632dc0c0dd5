/*
 * A ViewPager that animates wallpaper previews while the user swipes. Previews are registered by
 * position through addItem and removed through clearItem, and the pager listens to its own scroll
 * events. During a swipe, onPageScrolled keeps the current page on top at full size and lets the
 * next page grow and fade in beneath it.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WallpaperPreviewPager extends ViewPager implements OnPageChangeListener {

    /**
     * Keyed by adapter position; pages are registered through addItem and dropped through
     * clearItem, so a position with no entry is skipped during scrolling.
     */
    private HashMap<Integer, ReusableImageView> pages = new LinkedHashMap<Integer, ReusableImageView>();

    public WallpaperPreviewPager(Context context) {
        super(context);
        // setOnPageChangeListener holds a single listener, so setting another one elsewhere would
        // replace this pager and stop the animation.
        setOnPageChangeListener(this);
    }

    public WallpaperPreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(this);
    }

    /**
     * Returns null for a position never added or already cleared.
     */
    public final ReusableImageView getPreviewAt(int position) {
        return pages.get(position);
    }

    public final void addItem(int position, ReusableImageView view) {
        pages.put(position, view);
    }

    public final void clearItem(int position) {
        pages.remove(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The last page has no following page, so no transform runs there; getAdapter() must be
        // set before scrolling.
        if (position < getAdapter().getCount() - 1) {
            final View frontPage = pages.get(position);
            final ImageView nextPage = pages.get(position + 1);

            // The next page's scale grows from 0.7 at offset 0 to 1.0 as the offset reaches 1; at
            // offset 0.5 it is 0.85.
            final float scale = 0.7f + positionOffset * 0.3f;

            if (nextPage != null) {
                // The pager would move the next page left by positionOffsetPixels; this
                // translation cancels that, so the next page stays under the front page instead of
                // sliding in.
                ViewHelper.setTranslationX(nextPage, - getWidth() + positionOffsetPixels);

                ViewHelper.setScaleX(nextPage, scale);
                ViewHelper.setScaleY(nextPage, scale);

                // The next page fades in with the offset: alpha 0 at the start, 0.5 halfway.
                ViewHelper.setAlpha(nextPage, positionOffset);
            }

            if (frontPage != null) {
                // Raised above the next page so the incoming preview stays underneath it.
                frontPage.bringToFront();
                ViewHelper.setTranslationX(frontPage, 0);

                ViewHelper.setScaleX(frontPage, 1);
                ViewHelper.setScaleY(frontPage, 1);

                // Alpha runs from 1.5 at offset 0 to 1.0 at 0.5 and toward 0.5 as the offset nears
                // 1.
                ViewHelper.setAlpha(frontPage, 1.5f - positionOffset);
            }
        }
    }

    /**
     * All of the animation runs in onPageScrolled, so scroll-state changes need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selecting a page needs no extra work, since the transforms follow the scroll offset.
     */
    @Override
    public void onPageSelected(int position) {
        
    }
}
