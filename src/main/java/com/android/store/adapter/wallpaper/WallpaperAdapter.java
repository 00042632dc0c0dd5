/*
 * Lays out wallpapers as rows of three, so each adapter position maps to three consecutive items,
 * and sizes every image from the screen width. Binding shows a saved file if there is one,
 * otherwise the remote small image. A tap opens the detail screen with the tapped wallpaper, the
 * whole list, the request type and the category. updateItems copies download state from the local
 * list onto the items shown.
 */
package com.android.store.adapter.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.android.store.R;
import com.android.store.activity.wallpaper.WallpaperDetailActivity;
import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.util.DisplayUtils;

import java.io.File;
import java.util.List;

/**
 * Wallpapers three to a row (an adapter position is a row), each image 9:16; type and
 * categoryType are the list's request type and category. A tap opens the wallpaper screen on the
 * tapped one, with the whole list to page through.
 */
public class WallpaperAdapter extends BaseListAdapter<WallpaperInfo> implements View.OnClickListener {
    /**
     * Image view ids for the three columns, left to right.
     */
    static final int[] COLUMNS = {R.id.stringIdA4, R.id.stringIdS0, R.id.stringIdB5};

    protected final Activity activity;
    final int type;
    final String categoryType;
    private final int itemHeight;

    public WallpaperAdapter(Activity activity, int type, String categoryType) {
        this.activity = activity;
        this.type = type;
        this.categoryType = categoryType;
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.menuId7);
        // Subtracts four margins from the screen width, splits the rest over three columns, and
        // sets height to width / 0.5625 for a 9:16 image. For example, a 1080 px screen with 27 px
        // margins leaves 972 px, which is 324 px per column and 324 / 0.5625 = 576 px high.
        itemHeight = (int) ((DisplayUtils.getScreenWidth(activity) - margin * 4) / 3 / 0.5625f);
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items give (7 + 2) / 3 = 3 rows, and the last row holds one item.
        return (items.size() + 2) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, getRowLayout(), null);
        }
        for (int column = 0; column < 3; column++) {
            RecyclingImageView image = (RecyclingImageView) convertView.findViewById(COLUMNS[column]);
            image.getLayoutParams().height = itemHeight;
            int index = position * 3 + column;
            // A short last row keeps its empty slots' width.
            image.setVisibility(index < items.size() ? View.VISIBLE : View.INVISIBLE);
            if (index < items.size()) {
                bind(convertView, image, column, index);
            }
        }
        return convertView;
    }

    protected int getRowLayout() {
        return R.layout.wallpaper_row;
    }

    /** Shows the wallpaper at index in image: its downloaded file, else its small image. */
    protected void bind(View row, RecyclingImageView image, int column, int index) {
        WallpaperInfo info = items.get(index);
        image.setTag(info);
        image.setOnClickListener(this);
        // A saved wallpaper is requested by its path together with its saved file. Otherwise it is
        // requested by its small-image URL, with a file under .WallpaperResources derived from
        // that URL.
        String url = info.mSavePath != null ? info.path : LocalData.getImageUrl(info);
        File file = info.mSavePath != null ? new File(info.mSavePath)
                : JsonUtils.getResourceFile(activity, ".WallpaperResources", url);
        ThemeDataManager.getInstance().loadImage(new ImageRequest(image, url, 0, 0, DrawableIds.drawableId16), file, 16);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        intent.putExtra("single", (Parcelable) v.getTag());
        // The detail screen gets the whole list so it can page beyond the tapped wallpaper.
        intent.putParcelableArrayListExtra("all", items);
        intent.putExtra("type", type);
        intent.putExtra("categoryType", categoryType);
        activity.startActivityForResult(intent, 330);
    }

    /** Local wallpapers changed: the shown ones take their download state (none: 0). */
    @Override
    public void updateItems(List<WallpaperInfo> localWallpapers) {
        if (localWallpapers == null) {
            return;
        }
        for (WallpaperInfo info : items) {
            int index = localWallpapers.indexOf(info);
            // indexOf matches using WallpaperInfo's equals. An item that is no longer local goes
            // back to status 0.
            info.mStatus = index == -1 ? 0 : localWallpapers.get(index).mStatus;
        }
        notifyDataSetChanged();
    }
}
