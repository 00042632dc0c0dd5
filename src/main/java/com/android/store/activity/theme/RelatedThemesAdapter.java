/*
 * Opens a detail screen for the related theme that was tapped. Each view's tag holds the server's
 * theme model, and LocalData converts it to the store's own info, which is then passed as the
 * "theme_info" extra.
 */
package com.android.store.activity.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.android.store.data.LocalData;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.adapter.ThemePreviewRecommendAdapter;

/** The detail screen's related themes, three a page; a tap opens that theme's detail screen. */
final class RelatedThemesAdapter extends ThemePreviewRecommendAdapter {
    private final ThemeDetailActivity activity;

    RelatedThemesAdapter(Activity context, ThemeDetailActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemeDetailActivity.class);
        intent.putExtra("theme_info", (Parcelable) LocalData.toInfo((ThemeInfoModel) v.getTag()));
        // Code 291 is the same request the theme lists use, so the caller is told about this
        // screen the same way.
        activity.startActivityForResult(intent, 291);
    }
}
