/*
 * Worker thread that downloads a theme's thumbnail URL to file. It writes first to a ".part" file
 * beside the target and renames it only once the whole body has arrived, so file never holds a
 * partial image. The handler's pending set stops two loaders for the same theme id from
 * downloading at once, and message 1 tells the grid to redraw.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Saves a theme's thumbnail to file, once at a time per theme, then lets the grid redraw. */
final class ThumbnailLoader extends Thread {
    private final MyThemes activity;
    private final ThemeInfoModel info;
    private final File file;

    ThumbnailLoader(MyThemes activity, ThemeInfoModel info, File file) {
        this.activity = activity;
        this.info = info;
        this.file = file;
    }

    @Override
    public void run() {
        // add returns false when the id is already pending, so a second loader quits at once; a
        // theme with no thumbnail URL never starts a download.
        if (info.thumbnail == null || !activity.handler.pending.add(info.themeId)) {
            return;
        }
        File temp = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.thumbnail).openConnection();
            InputStream in = connection.getInputStream();
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            connection.disconnect();
            if (temp.renameTo(file)) {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Any failure deletes the partial temp file; the finally block frees the id in every
            // case, so a later loader can try again.
            temp.delete();
        } finally {
            activity.handler.pending.remove(info.themeId);
        }
    }
}
