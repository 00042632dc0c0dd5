/*
 * Feeds My-themes' grid from the activity's themeList, isDefaultApplied and isEditMode, reading
 * them again on each call, so the owner only has to call notifyDataSetChanged after changing them.
 * Position 0 is the launcher's own theme, which is not in the list, so every other position p maps
 * to themeList index p - 1. Delete badges send their clicks through onClick to the activity's
 * delete dialog.
 */
package com.zenlanor.elegant.theme;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.widget.ThemeLocalItem;

/**
 * My-themes' grid: the launcher's own theme first, then the downloaded themes. The theme in use
 * shows the apply badge; in edit mode the downloaded ones show a delete badge.
 */
final class ThemeAdapter extends BaseAdapter implements View.OnClickListener {
    private final MyThemes activity;

    ThemeAdapter(MyThemes activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One more than the list size, for the fixed default entry; an empty list still gives one
        // cell.
        return activity.themeList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : activity.themeList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell only when it is a ThemeLocalItem. Each branch below sets the
        // text, the image and the corner badge again, so nothing from the cell's earlier theme
        // stays visible.
        ThemeLocalItem item = convertView instanceof ThemeLocalItem ? (ThemeLocalItem) convertView
                : new ThemeLocalItem(activity);
        item.hideProgress();
        if (position == 0) {
            item.descriptionText.setText(R.string.default_theme);
            item.themeImage.setImageResource(DrawableIds.drawableId16);
            if (activity.isDefaultApplied) {
                item.showApply();
            } else {
                item.hideCorner();
            }
            return item;
        }
        ThemeInfoModel info = activity.themeList.get(position - 1);
        item.descriptionText.setText(info.title);
        // Until the activity has a thumbnail for this theme, the default picture is shown instead.
        Bitmap thumbnail = activity.getThumbnail(info);
        if (thumbnail != null) {
            item.themeImage.setImageBitmap(thumbnail);
        } else {
            item.themeImage.setImageResource(DrawableIds.drawableId16);
        }
        // Edit mode takes priority over the in-use badge: a theme with status 5 shows the delete
        // badge while editing.
        if (activity.isEditMode) {
            item.showDelete(position, this);
        } else if (info.status == 5) {
            item.showApply();
        } else {
            item.hideCorner();
        }
        return item;
    }

    @Override
    public void onClick(View v) {
        // Casts the badge's tag to an Integer and passes it on as the position whose deletion the
        // dialog asks about.
        activity.showDeleteDialog((Integer) v.getTag());
    }
}
