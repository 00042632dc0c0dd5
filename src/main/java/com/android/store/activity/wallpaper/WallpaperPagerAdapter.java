/*
 * Gives the wallpaper detail screen's pager one pooled image page per wallpaper. Each page is
 * registered with the screen's pager by position as it is built and cleared from it when it is
 * destroyed. The first page built at currentIndex becomes the screen's currentView.
 */
package com.android.store.activity.wallpaper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zenlanor.elegant.widget.ReusableImageView;

/** The wallpaper pages: one pooled image view a wallpaper, loaded as it is built. */
final class WallpaperPagerAdapter extends PagerAdapter {
    final WallpaperDetailActivity activity;

    WallpaperPagerAdapter(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.wallpapers == null ? 0 : activity.wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        ((View) view).setTag(null);
        container.removeView((View) view);
        activity.viewPager.clearItem(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ReusableImageView imageView = ReusableImageView.obtain(activity.getApplicationContext());
        container.addView(imageView);
        activity.viewPager.addItem(position, imageView);
        // Only the first page built at currentIndex is kept. While currentView is set, rebuilding
        // that position leaves it unchanged.
        if (position == activity.currentIndex && activity.currentView == null) {
            activity.currentView = imageView;
        }
        // The image is requested only after the view is attached and registered with the pager.
        activity.loadPreviewImage(imageView, position);
        return imageView;
    }
}
