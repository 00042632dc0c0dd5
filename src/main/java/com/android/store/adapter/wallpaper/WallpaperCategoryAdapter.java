/*
 * Lists wallpaper categories through the same row binder as themes, with an empty author and
 * status 0, and opens the category's wallpapers on tap. The category object is stored on the row
 * view's tag when the row is bound and read back on click.
 */
package com.android.store.adapter.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.store.R;
import com.android.store.activity.DetailsActivity;
import com.android.store.model.WallpaperCategoryInfo;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.theme.adapter.ThemeListAdapter;

/**
 * The wallpaper categories, one a row with its image. A tap opens the category's wallpapers:
 * DetailsActivity with fragment type 32.
 */
public final class WallpaperCategoryAdapter extends BaseListAdapter<WallpaperCategoryInfo> implements View.OnClickListener {
    private final Activity activity;

    public WallpaperCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.elegant_theme_item, null);
            // The listener is set once at inflation; every recycled row shares this adapter as its
            // handler.
            convertView.setOnClickListener(this);
        }
        WallpaperCategoryInfo category = items.get(position);
        convertView.setTag(category);
        ThemeListAdapter.bindRow(activity, convertView, category.mCategoryName, "", 0, category.mCategoryUrl, category);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        WallpaperCategoryInfo category = (WallpaperCategoryInfo) v.getTag();
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("fragment_type", 32);
        // The extra named CategoryChildName carries the category's type, and its name is sent
        // separately as the title.
        intent.putExtra("CategoryChildName", category.mCategoryType);
        intent.putExtra("title", category.mCategoryName);
        // Started with plain startActivity: unlike the theme lists, this screen returns no result.
        activity.startActivity(intent);
    }
}
