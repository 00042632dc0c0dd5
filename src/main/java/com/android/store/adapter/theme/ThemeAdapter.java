/*
 * Shows the store's theme list rows and opens a theme's detail screen on tap. Each row view
 * carries its ThemeInfo as its tag, which is how the shared click handler knows which theme was
 * tapped.
 */
package com.android.store.adapter.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.android.store.R;
import com.android.store.activity.theme.ThemeDetailActivity;
import com.android.store.model.ThemeInfo;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.theme.adapter.ThemeListAdapter;

/**
 * One theme a row: thumbnail, title, author and download state. A tap opens the theme's detail
 * screen (request 291, so the list hears when a theme was applied).
 */
public class ThemeAdapter extends BaseListAdapter<ThemeInfo> implements View.OnClickListener {
    protected final Activity activity;

    public ThemeAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused. The listener is set only at inflation because it
        // is this adapter for every row.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.elegant_theme_item, null);
            convertView.setOnClickListener(this);
        }
        ThemeInfo info = items.get(position);
        // The tag is reset on every bind, so a recycled row opens the theme it shows now.
        convertView.setTag(info);
        ThemeListAdapter.bindRow(activity, convertView, info.mTitle, info.mAuthor, info.mStatus,
                info.mThemeThumbnailUrl, info);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemeDetailActivity.class);
        intent.putExtra("theme_info", (Parcelable) v.getTag());
        activity.startActivityForResult(intent, 291);
    }
}
