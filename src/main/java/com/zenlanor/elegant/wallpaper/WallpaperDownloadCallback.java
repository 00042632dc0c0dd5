/*
 * Receives the outcome of one wallpaper download started from the browse screen. On success, it
 * sets the unit's status to 2, zeroes the bubble count stored under the download key, broadcasts
 * the action BubbleReceiver listens for, and writes the unit's database row. If the wallpaper on
 * screen is the one downloaded, it also updates the bottom bar. A failure shows a network message
 * and refreshes the bar. An error deletes the unit's row.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ContentValuesFactory;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.brironia.Md5Hasher;

final class WallpaperDownloadCallback extends DownloadCallback {
	final WallPaperBrowseActivity activity;
	final WallPaperUnit unit;

	WallpaperDownloadCallback(WallPaperBrowseActivity activity,
			WallPaperUnit unit) {
		this.activity = activity;
		this.unit = unit;
	}

	@Override
	public final void onFileDownloaded(Object file, String key) {
		super.onFileDownloaded(file, key);
		unit.status = 2;
		Context context = activity.getApplicationContext();
		// The prefs file is opened in mode 0, which is private. commit writes synchronously, so
		// the zeroed count is stored before the broadcast below goes out.
		SharedPreferences settings = context.getSharedPreferences(
				"downLoadBubble_wallpaper", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, 0);
		editor.commit();
		Intent intent = new Intent();
		intent.setAction("downNumBubble_wallpaper");
		// BubbleReceiver handles this action by switching the main screen to its first tab.
		context.sendBroadcast(intent);

		if (activity != null && unit != null) {
			ContentValues values = ContentValuesFactory.fromWallpaper(unit,
					false);
			if (values != null) {
				Uri uri = ThemeDataManager.getInstance().getUri(activity,
						true, 564);
				// The database row is matched by wallpaperId. If fromWallpaper returns null,
				// nothing is written.
				activity.getContentResolver().update(uri, values, "wallpaperId=?",
						new String[] { unit.wallpaperId });
			}
		}

		if (activity.wallPaperList != null
				&& activity.wallPaperList.size() != 0) {
			// Only the entry at currentPosition is checked. Its url hash must equal the download
			// key, so a download that finishes for another page leaves the bar alone. That entry
			// may be a different object from unit, so its status is set separately.
			WallPaperUnit u = activity.wallPaperList
					.get(activity.currentPosition);
			if (key.equals(Md5Hasher.hash(u.url))) {
				u.status = 2;
				activity.bottomBar.updateState();
			}
		}
	}

	@Override
	public final void onDownloadProgress(long currentBytes,
			long totalSizeInBytes, long diffBytes, String fileName) {
		super.onDownloadProgress(currentBytes, totalSizeInBytes, diffBytes,
				fileName);
	}

	@Override
	public final void onDownloadFailed(int errorCode, String key) {
		super.onDownloadFailed(errorCode, key);
		ThemeDataManager.getInstance().showToast(this.activity,
				StringIds.S_internet_error);
		// The bar is refreshed for any failed download, not only the one on screen.
		activity.bottomBar.refresh();
	}

	@Override
	public final void onDownloadError(int errorCode, String key) {
		super.onDownloadError(errorCode, key);
		// This deletes the row of the unit that failed. The message and refresh are limited to the
		// case where it is the unit shown on screen.
		ThemeDao.deleteWallpaper(this.activity, this.unit);
		// The shown entry is matched by comparing url strings directly, not by hash.
		if (activity.wallPaperList.get(
				activity.currentPosition).url
				.equals(this.unit.url)) {
			ThemeDataManager.getInstance().showToast(this.activity,
					StringIds.S_download_failure);
			activity.bottomBar.refresh();
		}
	}
}
