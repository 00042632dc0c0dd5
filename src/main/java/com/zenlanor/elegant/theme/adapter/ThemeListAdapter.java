/*
 * Renders ThemeInfoModel rows through bindRow, a static helper that other screens can call with
 * plain values. Each row's model goes in the row's tag, so the shared click handler can pass it to
 * the detail screen as the "theme_info" extra. The thumbnail view's own tag holds a ThemeTag with
 * the theme id, which tells which theme a recycled row now shows.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.ThemeTag;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;

/**
 * One theme a row: thumbnail, title, author and download state. A tap opens the theme's detail
 * (request 291, so the store hears when a theme was applied).
 */
public class ThemeListAdapter extends BaseListAdapter<ThemeInfoModel> implements View.OnClickListener {
    protected final Activity activity;

    public ThemeListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.elegant_theme_item, null);
            // Set once, on inflate; recycled rows keep the listener and get a new model tag on
            // each bind.
            convertView.setOnClickListener(this);
        }
        ThemeInfoModel info = items.get(position);
        convertView.setTag(info);
        bindRow(activity, convertView, info.title, info.author, info.state, info.thumbnail, new ThemeTag(info.themeId));
        return convertView;
    }

    /** Fills a theme row; thumbnailTag names the item whose image the thumbnail shows. */
    public static void bindRow(Activity activity, View row, String title, String author, int stateCode,
            String thumbnailUrl, Object thumbnailTag) {
        ((TextView) row.findViewById(R.id.theme_title)).setText(title);
        ((TextView) row.findViewById(R.id.theme_author)).setText(author);
        TextView state = (TextView) row.findViewById(R.id.theme_state);
        // State codes map to labels: 5 means in use, 3 downloading and 2 downloaded; any other
        // code blanks the text, so a recycled row loses its old label.
        if (stateCode == 5) {
            state.setText(R.string.theme_in_use);
        } else if (stateCode == 3) {
            state.setText(R.string.theme_downloading);
        } else if (stateCode == 2) {
            state.setText(R.string.theme_downloaded);
        } else {
            state.setText("");
        }
        RecyclingImageView thumbnail = (RecyclingImageView) row.findViewById(R.id.theme_thumbnail);
        // The tag is set before the load request, so the image view is already marked with the
        // item it now belongs to.
        thumbnail.setTag(thumbnailTag);
        ImageRequest request = new ImageRequest(thumbnail, thumbnailUrl, 0, 0, DrawableIds.drawableId16);
        ThemeDataManager.getInstance().loadImage(request,
                JsonUtils.getResourceFile(activity, ".ThemeResources", thumbnailUrl), 16);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemePreviewDetailActivity.class);
        intent.putExtra("theme_info", (ThemeInfoModel) v.getTag());
        activity.startActivityForResult(intent, 291);
    }
}
