/*
 * Records how one wallpaper's download ended and changes the detail screen's button only if that
 * wallpaper is still on screen, since the user may page away while it downloads. The listener
 * holds its own WallpaperInfo, so it updates the right record whatever is shown.
 */
package com.android.store.activity.wallpaper;

import android.text.TextUtils;

import com.android.store.R;
import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ContentValuesFactory;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadCallback;

import java.io.File;

/**
 * The download of one wallpaper: done, its row is marked downloaded (status 2); failed, its row
 * goes. The button follows when the wallpaper is the one on screen.
 */
final class WallpaperDownloadListener extends DownloadCallback {
    final WallpaperDetailActivity activity;
    final WallpaperInfo info;

    WallpaperDownloadListener(WallpaperDetailActivity activity, WallpaperInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onFileDownloaded(Object obj, String key) {
        info.mStatus = 2;
        // The downloaded File arrives as obj. Its path becomes mSavePath, which WallpaperAdapter
        // then prefers over the network image.
        info.mSavePath = ((File) obj).getAbsolutePath();
        activity.getContentResolver().update(ThemeDataManager.getInstance().getUri(activity, true, 564),
                ContentValuesFactory.fromWallpaper(LocalData.toUnit(info), false),
                "only_id = ?", new String[] {info.id});
        if (isShown()) {
            activity.downloadButton.setApply();
        }
    }

    @Override
    public void onDownloadFailed(int errorCode, String key) {
        onDownloadError(errorCode, key);
    }

    @Override
    public void onDownloadError(int errorCode, String key) {
        // Status 0 marks the wallpaper not downloaded again, the same as the theme download's
        // failure path.
        info.mStatus = 0;
        ThemeDao.deleteWallpaper(activity, LocalData.toUnit(info));
        if (isShown()) {
            ThemeDataManager.getInstance().showToast(activity, R.string.theme_no_network);
            activity.downloadButton.setTryAgain();
        }
    }

    /**
     * Compares by path, because currentIndex reflects the page shown now. An empty list means
     * nothing is shown, and that check also stops get from failing on it.
     */
    private boolean isShown() {
        return !activity.wallpapers.isEmpty()
                && TextUtils.equals(activity.wallpapers.get(activity.currentIndex).path, info.path);
    }
}
