/*
 * Adapts the three-column wallpaper grid for the screen of downloaded wallpapers. It uses its own
 * row layout, replaces the whole list or drops single items, and sends image taps, long presses
 * and delete-corner taps to that screen.
 */
package com.android.store.adapter.wallpaper;

import android.view.View;

import com.android.store.R;
import com.android.store.activity.wallpaper.WallpaperLocalActivity;
import com.android.store.model.WallpaperInfo;
import com.android.volley.custom.RecyclingImageView;

import java.util.List;

/**
 * The downloaded wallpapers, three to a row. Taps and long presses go to the screen; in edit mode
 * each wallpaper shows its delete corner, tagged with the wallpaper's index.
 */
public final class LocalWallpaperAdapter extends WallpaperAdapter {
    /**
     * Indexed by column, in the same left-to-right order as WallpaperAdapter's COLUMNS.
     */
    private static final int[] CORNERS = {R.id.left_corner, R.id.center_corner, R.id.right_corner};

    private boolean editMode;

    public LocalWallpaperAdapter(WallpaperLocalActivity activity) {
        // The parent keeps type 4 and no category only for its own tap handler, which never runs
        // here because bind replaces the image listener.
        super(activity, 4, null);
    }

    public void setData(List<WallpaperInfo> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Takes effect on the next bind; nothing is refreshed here, so the caller has to update
        // the list itself.
        this.editMode = editMode;
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    protected int getRowLayout() {
        return R.layout.store_wallpaper_local_row;
    }

    @Override
    protected void bind(View row, RecyclingImageView image, int column, int index) {
        super.bind(row, image, column, index);
        WallpaperLocalActivity screen = (WallpaperLocalActivity) activity;
        image.setOnClickListener(screen);
        image.setOnLongClickListener(screen);
        View corner = row.findViewById(CORNERS[column]);
        corner.setTag(index);
        corner.setOnClickListener(screen);
        corner.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
