/*
 * Shows a theme's preview image URLs, copied into items at construction, as gallery pages. Each
 * newly made page view is kept in views so that recycle can clear all their images at once. The
 * image is loaded into the view by the data manager, with a resource file under ".ThemeResources"
 * that JsonUtils derives from the URL.
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.DisplayUtils;

import java.util.ArrayList;

/**
 * The preview images of a theme for a gallery: small pages on the detail screen, or screen-sized
 * ones for the full-screen gallery.
 */
public final class PreviewImageAdapter extends BaseListAdapter<String> {
    private final Context context;
    private final boolean fullScreen;
    private final ArrayList<RecyclingImageView> views = new ArrayList<RecyclingImageView>();

    public PreviewImageAdapter(Context context, ThemeInfoModel theme, boolean fullScreen) {
        this.context = context;
        this.fullScreen = fullScreen;
        if (theme.previews != null) {
            items.addAll(theme.previews);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclingImageView view = (RecyclingImageView) convertView;
        if (view == null) {
            view = new RecyclingImageView(context);
            // On the detail screen a page is half the screen wide and 16:9 tall: on a
            // 1080-pixel-wide screen the width is 540 and the height is 540 * 16 / 9 = 960.
            int width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : DisplayUtils.getScreenWidth(context) / 2;
            int height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : width * 16 / 9;
            view.setLayoutParams(new Gallery.LayoutParams(width, height));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only newly made views are added here; a recycled convertView was added when it was
            // first created.
            views.add(view);
        }
        String url = items.get(position);
        view.setTag(url);
        ThemeDataManager.getInstance().loadImage(new ImageRequest(view, url, 0, 0, DrawableIds.drawableId16),
                JsonUtils.getResourceFile(context, ".ThemeResources", url), 48);
        return view;
    }

    /** Drops the images of every page made so far. */
    public void recycle() {
        for (RecyclingImageView view : views) {
            view.setImageDrawable(null);
        }
        // Emptying the list means later getView calls start a new record of pages.
        views.clear();
    }
}
