/*
 * Lists categories by title and stores each row's category in the row's tag, so the one shared
 * click listener knows which category was tapped. The click packs the category's type and title,
 * together with the fixed fragment and request types, into extras and starts ThemeDetailsActivity
 * with request code 291.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;

/**
 * The theme categories, one a row. A tap opens the category's theme list: the detail host with
 * fragment type 16 and request type 4 (newest themes of one type).
 */
public final class ThemeCategoryAdapter extends BaseListAdapter<CategoryItemModel> implements View.OnClickListener {
    private final Activity activity;

    public ThemeCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.elegant_list_row, null);
            // The listener is attached once, when the row is inflated; recycled rows keep it, and
            // only their tag changes below.
            convertView.setOnClickListener(this);
        }
        CategoryItemModel category = items.get(position);
        convertView.setTag(category);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(category.title);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        CategoryItemModel category = (CategoryItemModel) v.getTag();
        Bundle bundle = new Bundle();
        // The key strings must match, letter for letter, the ones the opened screen reads.
        bundle.putInt("frgment_type", 16);
        bundle.putInt("requestType", 4);
        // The "id" extra carries the category's type, not a separate numeric id.
        bundle.putString("id", category.type);
        bundle.putString("title", category.title);
        Intent intent = new Intent(activity, ThemeDetailsActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 291);
    }
}
