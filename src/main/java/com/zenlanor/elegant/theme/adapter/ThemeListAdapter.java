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
            convertView.setOnClickListener(this);
        }
        ThemeInfoModel info = items.get(position);
        convertView.setTag(info);
        ((TextView) convertView.findViewById(R.id.theme_title)).setText(info.title);
        ((TextView) convertView.findViewById(R.id.theme_author)).setText(info.author);
        TextView state = (TextView) convertView.findViewById(R.id.theme_state);
        if (info.state == 5) {
            state.setText(R.string.theme_in_use);
        } else if (info.state == 3) {
            state.setText(R.string.theme_downloading);
        } else if (info.state == 2) {
            state.setText(R.string.theme_downloaded);
        } else {
            state.setText("");
        }
        RecyclingImageView thumbnail = (RecyclingImageView) convertView.findViewById(R.id.theme_thumbnail);
        thumbnail.setTag(new ThemeTag(info.themeId));
        ImageRequest request = new ImageRequest(thumbnail, info.thumbnail, 0, 0, DrawableIds.drawableId16);
        ThemeDataManager.getInstance().loadImage(request,
                JsonUtils.getResourceFile(activity, ".ThemeResources", info.thumbnail), 16);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemePreviewDetailActivity.class);
        intent.putExtra("theme_info", (ThemeInfoModel) v.getTag());
        activity.startActivityForResult(intent, 291);
    }
}
