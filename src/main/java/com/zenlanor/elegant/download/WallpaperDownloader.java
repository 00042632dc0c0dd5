/*
 * Queues each download as a job on a static single-thread executor, so jobs run one at a time in
 * the order they were added. Each job streams the response into a temp file and posts progress to
 * the main thread after every chunk. It then renames the file and posts onFileDownloaded, posts
 * onDownloadFailed for a status other than 200, or deletes the temp file and posts onDownloadError
 * after an IOException. prepare creates the executor lazily; after cancelAll, the next download
 * builds a new one.
 */
package com.zenlanor.elegant.download;

import android.os.Handler;
import android.os.Looper;

import com.brironia.Md5Hasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files of the shop (wallpapers and theme files) one after another into a folder. The
 * file is written as "temp" in that folder and renamed to the url's file key plus the url's
 * extension when complete; the callback gets the events on the main thread.
 */
public final class WallpaperDownloader {
    /**
     * Null until prepare runs, and again after cancelAll.
     */
    private static ExecutorService executor;
    /**
     * Created only once, together with the first executor, and kept through cancelAll, so
     * callbacks always go to the main thread.
     */
    private static Handler handler;

    public static synchronized void prepare() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** Drops the downloads still queued and interrupts the running one. */
    public static synchronized void cancelAll() {
        if (executor != null) {
            // shutdownNow drops the queued jobs and interrupts the running thread; clearing the
            // field makes the next download create a fresh executor.
            executor.shutdownNow();
            executor = null;
        }
    }

    public static synchronized void download(Object tag, String url, String dir, DownloadCallback callback) {
        // Called again here because cancelAll may have cleared the executor since the last
        // download.
        prepare();
        executor.execute(new DownloadJob(url, dir, callback));
    }

    private static final class DownloadJob implements Runnable {
        private final String url;
        private final String dir;
        private final DownloadCallback callback;

        DownloadJob(String url, String dir, DownloadCallback callback) {
            this.url = url;
            this.dir = dir;
            this.callback = callback;
        }

        @Override
        public void run() {
            final String key = Md5Hasher.hash(url);
            String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
            String name = path.substring(path.lastIndexOf('/') + 1);
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            File folder = new File(dir);
            folder.mkdirs();
            // Every job writes to the same temp name; jobs run one at a time on the single thread,
            // so two of them never write it at the same moment.
            File temp = new File(folder, "temp");
            final File target = new File(folder, key + extension);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // A timeout throws SocketTimeoutException, which is an IOException, so it ends in
                // onDownloadError.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                final int code = connection.getResponseCode();
                // No file is written in this case; the status code goes to the callback as
                // errorCode.
                if (code != HttpURLConnection.HTTP_OK) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadFailed(code, key);
                        }
                    });
                    return;
                }
                // getContentLength returns -1 when the server sends no length, and that value
                // reaches the callback as the total.
                final long total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The running count is copied into final locals for the posted Runnable. Reads
                    // return at most 8192 bytes, so a 20000-byte file read in full chunks posts
                    // 8192, 16384 and then 20000.
                    final long current = done;
                    final long diff = n;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadProgress(current, total, diff, key);
                        }
                    });
                }
                out.close();
                in.close();
                // renameTo reports failure by returning false, so it is turned into an IOException
                // to reach the same cleanup and error path.
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot rename " + temp);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFileDownloaded(target, key);
                    }
                });
            } catch (IOException e) {
                // Removes the partial file so a later download starts from nothing.
                temp.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadError(-1, key);
                    }
                });
            } finally {
                // Runs on every path, including the early return for a failed status.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void post(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
