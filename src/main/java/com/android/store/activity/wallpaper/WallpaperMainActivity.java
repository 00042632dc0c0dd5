/*
 * Wallpaper home screen built on ThemeMainActivity, with three tabs: two WallpaperFragment lists
 * and a category fragment. When the observed content URI changes, it rescans the local wallpapers
 * and pushes the result into each WallpaperFragment. The local button opens
 * WallpaperLocalActivity, and every other click falls through to the parent.
 */
package com.android.store.activity.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.activity.theme.ThemeMainActivity;
import com.android.store.fragment.BaseFragment;
import com.android.store.fragment.wallpaper.WallpaperCategoryFragment;
import com.android.store.fragment.wallpaper.WallpaperFragment;
import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.zenlanor.elegant.ThemeDataManager;

import java.util.ArrayList;

public class WallpaperMainActivity extends ThemeMainActivity {
    @Override
    public final Uri getContentUri() {
        return ThemeDataManager.getInstance().getUri(this, true, 564);
    }

    @Override
    public final void onContentUriChanged() {
        // fragments stays null until initFragments runs, so a change reported earlier is skipped.
        if (fragments == null) {
            return;
        }
        // One scan serves every WallpaperFragment; each receives the same list instance.
        ArrayList<WallpaperInfo> wallpapers = LocalData.scanWallpapers(this);
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof WallpaperFragment) {
                ((WallpaperFragment)fragment).setData(wallpapers);
            }
        }
    }
    
    @Override
    public final void initViews() {
        super.initViews();
        titleView.setText(R.string.wallpaper);
        ImageView search = (ImageView) this.findViewById(R.id.iv_search);
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        search.setVisibility(View.INVISIBLE); // hide this
    }

    @Override
    protected final void initFragments() {
        // Initialize the titles and fragments
        titleRes = new int[] { R.string.view_tab_main_tab_1, R.string.view_tab_main_tab_2, R.string.view_tab_main_tab_3 };
        // The order matches titleRes: the two wallpaper lists first, then categories.
        fragments = new BaseFragment[] {
            WallpaperFragment.newInstance(1),
            WallpaperFragment.newInstance(2),
            new WallpaperCategoryFragment()
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_local_themes) {
            // Any view other than the local button is passed on to ThemeMainActivity.onClick.
            startActivity(new Intent(this, WallpaperLocalActivity.class));
        } else {
            super.onClick(v);
        }
    }
}
