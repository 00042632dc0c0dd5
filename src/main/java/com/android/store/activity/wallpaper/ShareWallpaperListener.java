/*
 * On confirmation, offers the wallpaper file to an app the user picks from the system chooser.
 */
package com.android.store.activity.wallpaper;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.android.store.R;
import com.zenlanor.elegant.widget.DialogButtonListener;

import java.io.File;

/** Confirms sharing the downloaded wallpaper file with another app. */
final class ShareWallpaperListener implements DialogButtonListener {
    final WallpaperDetailActivity activity;
    final File file;

    ShareWallpaperListener(WallpaperDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onPositiveButtonClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file is sent as a content URI from the app's FileProvider authority, which has to
        // match a provider the app declares or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, "com.ioslauncher.newest.fileprovider", file));
        // The grant lets the chosen app read that URI, even though it cannot reach the file
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
