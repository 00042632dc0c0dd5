package com.android.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.animation.view.ViewPropertyHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stacks each incoming page behind the current one: during a swipe the next page scales up from
 * 70% and fades in while the current page stays in front at full size.
 */
public class WallpaperPreviewViewPager extends ViewPager implements OnPageChangeListener {

    /**
     * Keyed by adapter position; pages are registered through setPage and dropped through
     * removePageView, so a position with no entry is skipped during scrolling.
     */
    private HashMap<Integer, WallpaperPreviewImageView> pages = new LinkedHashMap<Integer, WallpaperPreviewImageView>();

    public WallpaperPreviewViewPager(Context context) {
        super(context);
        setOnPageChangeListener(this);
    }

    public WallpaperPreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(this);
    }

    public final WallpaperPreviewImageView getPage(int position) {
        return pages.get(position);
    }

    public final void setPage(int position, WallpaperPreviewImageView view) {
        pages.put(position, view);
    }

    public final void removePageView(int position) {
        pages.remove(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The last page has no successor to animate, so no transform is applied there.
        if (position < getAdapter().getCount() - 1) {
            final View frontPage = pages.get(position);
            final ImageView nextPage = pages.get(position + 1);

            // Grows from 0.7 at offset 0 to 1.0 at offset 1; halfway through a swipe (offset 0.5)
            // the next page is drawn at 0.85.
            final float scale = 0.7f + positionOffset * 0.3f;

            if (nextPage != null) {
                // Shifts the next page left by one page width minus the scrolled pixels,
                // cancelling the pager's own offset so it stays in place under the front page.
                ViewPropertyHelper.setTranslationX(nextPage, - getWidth() + positionOffsetPixels);

                ViewPropertyHelper.setScaleX(nextPage, scale);
                ViewPropertyHelper.setScaleY(nextPage, scale);

                ViewPropertyHelper.setAlpha(nextPage, positionOffset);
            }

            if (frontPage != null) {
                // Raised so the front page draws over the next page it overlaps.
                frontPage.bringToFront();
                ViewPropertyHelper.setTranslationX(frontPage, 0);

                ViewPropertyHelper.setScaleX(frontPage, 1);
                ViewPropertyHelper.setScaleY(frontPage, 1);

                // Stays at or above 0.5; the front page is not faded out during the swipe.
                ViewPropertyHelper.setAlpha(frontPage, 1.5f - positionOffset);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        
    }
}
