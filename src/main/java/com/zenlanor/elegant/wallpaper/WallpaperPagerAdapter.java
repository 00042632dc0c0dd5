/*
 * Pages over the browse activity's wallPaperList, with each page a ReusableImageView. A page is
 * registered in previewPager under its position when built and cleared from it when destroyed. The
 * count is 0 while the list is null.
 */
package com.zenlanor.elegant.wallpaper;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.widget.ReusableImageView;

final class WallpaperPagerAdapter extends PagerAdapter {
    WallpaperPagerAdapter(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return null != activity.wallPaperList ? activity.wallPaperList.size() : 0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Each page object is the view itself, so identity is enough.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        ((View) view).setTag(null);
        container.removeView((View) view);
        activity.previewPager.clearItem(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ReusableImageView imageView = ReusableImageView.obtain(activity
                .getApplicationContext());
        container.addView(imageView);
        activity.previewPager.addItem(position, imageView);
        // The page at currentPosition calls refreshPreviews only while currentPreview is still
        // null. loadPreview then runs for every page that gets built.
        if (position == activity.currentPosition
                && activity.currentPreview == null) {
            activity.refreshPreviews(position);
        }
        activity.loadPreview(imageView, position);
        return imageView;
    }

    final WallPaperBrowseActivity activity;
}
