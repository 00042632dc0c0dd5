/*
 * Shows one theme or wallpaper list, chosen by the "fragment_type" extra. The parent's onCreate
 * chain asks getContentUri for a URI to observe. It then calls initViews and initContentView to
 * set the title bar and attach the fragment. Only the theme list (16) is observed, and a change
 * reloads the local themes into it.
 */
package com.android.store.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.store.R;
import com.android.store.fragment.BaseFragment;
import com.android.store.fragment.theme.ThemeFragment;
import com.android.store.fragment.wallpaper.WallpaperFragment;
import com.android.store.data.LocalData;
import com.zenlanor.elegant.ThemeDataManager;

public class DetailsActivity extends ThemeActivity{

    private BaseFragment<?> fragment;

    private int fragmentType;

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because that chain calls getContentUri and initContentView,
        // and both read fragmentType and extras.
        extras = getIntent().getExtras();
        if (extras == null) {
            // super.onCreate still runs here; fragmentType stays 0, so initContentView adds no
            // fragment.
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        fragmentType = extras.getInt("fragment_type");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public final Uri getContentUri() {
        // Any other type yields null, so ObserverActivity registers no observer.
        return fragmentType == 16 ? ThemeDataManager.getInstance().getUri(
                this, false, 291) : null;
    }

    @Override
    public final void onContentUriChanged() {
        if (fragment != null && fragment instanceof ThemeFragment) {
            ((ThemeFragment)fragment).setThemes(LocalData.getLocalThemes(this, true));
        }
    }

    @Override
    public final void initViews() {
        // Runs first because it assigns titleView.
        super.initViews();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        View topBgView = findViewById(R.id.detail_top_bg);
        topBgView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void initContentView() {
        // 16 shows a theme list, 32 a wallpaper list
        switch (fragmentType) {
            case 16:
                fragment = new ThemeFragment();
                // Puts the flag into the activity's own extras bundle, which then becomes the
                // fragment's arguments.
                extras.putBoolean("loading", true);
                fragment.setArguments(extras);
                break;
            case 32:
                fragment = WallpaperFragment.newInstance(3);
                Bundle args =  fragment.getArguments();
                // If newInstance set no arguments, the category name is not passed on.
                if(null!=args) {
                	args.putString("CategoryChildName", extras.getString("CategoryChildName"));
                }
                break;
        }
        if(null!= fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.theme_tab_content, fragment);
            ft.commit();
        }
    }
}
