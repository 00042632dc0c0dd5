/*
 * Shows one fragment, chosen by the frgment_type extra, in the content area: a top list (16), a
 * subject list (48), a subject detail (64) or a wallpaper list (32). onCreate reads the extras
 * before calling super.onCreate, so fragmentType is already set if the base class calls the
 * overridden hooks during creation.
 */
package com.zenlanor.elegant.theme;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeSubjectDetailFragment;
import com.zenlanor.elegant.theme.fragment.ThemeSubjectListFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

import java.util.ArrayList;

public class ThemeDetailsActivity extends BaseActivity {

    private int fragmentType;
    private Bundle args;
    private ThemeBaseFragment<?> fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // init data
        args = getIntent().getExtras();
        // Without extras the activity finishes, but onCreate goes on with an empty bundle;
        // fragmentType then reads as 0, and no fragment is added.
        if (args == null) {
            finish();
            args = new Bundle();
        }

        fragmentType = args.getInt("frgment_type");

        super.onCreate(savedInstanceState);
    }

    @Override
    public final Uri getShareUri() {
        // Only the top list (16) and the subject detail (64) return a share link; every other type
        // returns null.
        if (fragmentType == 64 || fragmentType == 16) {
            return ThemeDataManager.getInstance().getUri(this, false, 291);
        }

        return null;
    }

    @Override
    public final void onLocalThemesChanged() {
        // Only the top-list type merges local install state.
        if (fragment != null && fragment instanceof ThemeTopTabFragment) {
            ArrayList<ThemeInfoModel> downloadThemes = ThemeDataManager.getInstance().getLocalThemes(this, true);
            ((ThemeTopTabFragment) fragment).mergeLocalState(downloadThemes);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        View shareImage = findViewById(R.id.right_action1);
        shareImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initContent() {
        switch (fragmentType) {
            case 16:
                fragment = new ThemeTopTabFragment();
                // The caller's extras bundle, plus loading=true, becomes the fragment's arguments,
                // so every caller extra reaches it.
                args.putBoolean("loading", true);
                fragment.setArguments(args);
                break;
            case 48:
                // The subject list gets no arguments.
                fragment = new ThemeSubjectListFragment();
                break;
            case 64:
                fragment = new ThemeSubjectDetailFragment();
                args.putInt("requestType", 7);
                fragment.setArguments(args);
                break;
            case 32:
                // The wallpaper fragment builds its own arguments; only CategoryChildName is
                // copied across, and only if that bundle exists.
                fragment = WallpaperPicksTabFragment.newInstance(3);
                Bundle bundle = fragment.getArguments();
                if (bundle != null) {
                    bundle.putString("CategoryChildName", args.getString("CategoryChildName"));
                }
                break;
            default:
                fragment = null;
                break;
        }

        // An unknown type leaves the content area empty.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, fragment);
            transaction.commit();
        }
    }
}
