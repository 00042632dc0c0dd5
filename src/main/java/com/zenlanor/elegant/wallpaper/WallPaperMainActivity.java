/*
 * Wallpaper home screen built on ThemeActivity, with three tabs: two picks tabs created with 1 and
 * 2, and a category tab. The local entry opens WallPaperNativeActivity and clears the download
 * bubble. The bubble badge counts the entries in the "downLoadBubble_wallpaper" preferences and is
 * refreshed on every resume. The receiver registered in registerBubbleReceiver is unregistered in
 * onDestroy.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.wallpaper.fragment.WallPaperCategoryTabFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

import java.util.ArrayList;
import java.util.Map;

public class WallPaperMainActivity extends ThemeActivity {
    private BubbleReceiver downloadReceiver;


    @Override
    public final Uri getShareUri() {
        // Uses the same content URI (flag true, code 564) that the browse screen writes download
        // records to.
        return ThemeDataManager.getInstance().getUri(this, true, 564);
    }

    @Override
    public final void refreshTopTab() {
        // Stored wallpapers are queried once and appended to each picks tab; the category tab is
        // left unchanged.
        if (this.fragments != null) {
            boolean needUpdate;
            ArrayList<WallPaperUnit> list = ThemeDao.queryWallpapers(this);
            for(ThemeBaseFragment f : this.fragments) {
                needUpdate = f instanceof WallpaperPicksTabFragment;
                if (needUpdate) {
                    ((WallpaperPicksTabFragment)f).appendItems(list);
                }
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setText(R.string.wallpaper_title);
        findViewById(R.id.local_entry).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initFragments() {
        tabTitleIds = new int[]{R.string.wallpaper_tab_popular, R.string.wallpaper_tab_latest,  R.string.wallpaper_tab_category};
        fragments = new ThemeBaseFragment[]{WallpaperPicksTabFragment.newInstance(1)
                , WallpaperPicksTabFragment.newInstance(2), new WallPaperCategoryTabFragment()};
    }

    @Override
    public final void registerBubbleReceiver() {
        this.downloadReceiver = new BubbleReceiver(this);
        // Registered through the receiver's own activity reference with its own filter; onDestroy
        // unregisters it only when it was created.
        downloadReceiver.activity.registerReceiver(downloadReceiver, downloadReceiver.filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectFirstTab();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.local_entry || v.getId() == R.id.local_entry_label) {
            Intent intent = new Intent(this, WallPaperNativeActivity.class);
            startActivity(intent);
            // Opening the local list counts as seeing the new downloads, so the bubble data is
            // cleared and the badge hidden.
            AppPrefs.clearWallpaperBubbles(this);
            bubbleText.setVisibility(View.GONE);
        } else {
            super.onClick(v);
        }
    }

    /**
     * The badge shows the number of stored entries: 5 entries give "5", 120 give "...", and none
     * hides the badge.
     */
    public final void selectFirstTab() {
        SharedPreferences pref = getSharedPreferences("downLoadBubble_wallpaper", MODE_PRIVATE);
        Map<String, ?> map = pref.getAll();
        boolean isEmpty = map == null || map.size() == 0;
        if (isEmpty) {
            bubbleText.setVisibility(View.GONE);
        } else {
            bubbleText.setVisibility(View.VISIBLE);
            if (map.size() <= 99) {
                bubbleText.setText(String.valueOf(map.size()));
            } else {
                bubbleText.setText("...");
            }
        }
    }
}
