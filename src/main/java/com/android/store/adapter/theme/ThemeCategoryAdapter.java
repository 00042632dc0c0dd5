/*
 * Lists theme categories by name and, on tap, opens the shared DetailsActivity set up to list that
 * category's themes. The category object is stored on the row view's tag when the row is bound and
 * read back on click.
 */
package com.android.store.adapter.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.DetailsActivity;
import com.android.store.model.CategoryInfo;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;

/**
 * The theme categories, one a row. A tap opens the category's themes: DetailsActivity with
 * fragment type 16 and request type 4 (newest themes of one type).
 */
public final class ThemeCategoryAdapter extends BaseListAdapter<CategoryInfo> implements View.OnClickListener {
    private final Activity activity;

    public ThemeCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps its listener; only the tag and the title change on each bind.
            convertView = View.inflate(activity, R.layout.elegant_list_row, null);
            convertView.setOnClickListener(this);
        }
        CategoryInfo category = items.get(position);
        convertView.setTag(category);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(category.mName);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        CategoryInfo category = (CategoryInfo) v.getTag();
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("fragment_type", 16);
        intent.putExtra("requestType", 4);
        // The category's mType is sent as "id". UrlBuilder.getThemeUrl takes this as the category
        // when the type is 4.
        intent.putExtra("id", category.mType);
        intent.putExtra("title", category.mName);
        // Unlike the wallpaper categories, this screen is started for a result, under 291.
        activity.startActivityForResult(intent, 291);
    }
}
