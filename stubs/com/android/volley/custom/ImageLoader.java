// Stand-in for the "volley custom" image loader (obfuscated as com.android.volley.u2bb with the
// listener u1d54 and the reply u1d4e): loads an image from a local file or, through Volley, from
// its url, keeps decoded bitmaps in a memory cache and hands them to a listener on the main thread.
package com.android.volley.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /** Gets the result of one load. */
    public interface ImageListener {
        void onErrorResponse(VolleyError error);

        void onResponse(ImageContainer response);

        /** The view the image is for, or null. */
        ImageView getImageView();
    }

    /** One loaded image; getDrawable is null when the image could not be decoded. */
    public static final class ImageContainer {
        private final Drawable drawable;
        private final String url;

        ImageContainer(Drawable drawable, String url) {
            this.drawable = drawable;
            this.url = url;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getUrl() {
            return url;
        }
    }

    private final RequestQueue queue;
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> paused = new ArrayList<Runnable>();
    private boolean pause;

    public ImageLoader(RequestQueue queue) {
        this.queue = queue;
        int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16 * 1024 * 1024);
        cache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public boolean isCached(String url) {
        return url != null && cache.get(url) != null;
    }

    /** While paused (a list is flung), new loads wait and start when it is resumed. */
    public void setPaused(boolean pause) {
        this.pause = pause;
        if (!pause) {
            ArrayList<Runnable> waiting = new ArrayList<Runnable>(paused);
            paused.clear();
            for (Runnable runnable : waiting) {
                runnable.run();
            }
        }
    }

    /**
     * Loads url: from the memory cache, else from file when it exists, else from the network
     * (then saved to file when one is given). maxWidth/maxHeight 0 keep the full size.
     */
    public void get(final String url, final File file, final int maxWidth, final int maxHeight,
            final ImageListener listener) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            listener.onResponse(container(cached, listener, url));
            return;
        }
        Runnable load = new Runnable() {
            @Override
            public void run() {
                if (file != null && file.exists()) {
                    loadFile(url, file, listener);
                } else if (url != null && url.startsWith("http")) {
                    loadNetwork(url, file, maxWidth, maxHeight, listener);
                } else {
                    listener.onErrorResponse(new VolleyError("no image for " + url));
                }
            }
        };
        if (pause) {
            paused.add(load);
        } else {
            load.run();
        }
    }

    private void loadFile(final String url, final File file, final ImageListener listener) {
        fileExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            listener.onErrorResponse(new VolleyError("cannot decode " + file));
                            return;
                        }
                        if (url != null) {
                            cache.put(url, bitmap);
                        }
                        listener.onResponse(container(bitmap, listener, url));
                    }
                });
            }
        });
    }

    private void loadNetwork(final String url, final File file, int maxWidth, int maxHeight,
            final ImageListener listener) {
        queue.add(new com.android.volley.toolbox.ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                cache.put(url, bitmap);
                if (file != null) {
                    save(bitmap, file);
                }
                listener.onResponse(container(bitmap, listener, url));
            }
        }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }));
    }

    private void save(final Bitmap bitmap, final File file) {
        fileExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    file.delete();
                }
            }
        });
    }

    private static ImageContainer container(Bitmap bitmap, ImageListener listener, String url) {
        ImageView view = listener.getImageView();
        Drawable drawable = view == null ? new BitmapDrawable(bitmap)
                : new BitmapDrawable(view.getResources(), bitmap);
        return new ImageContainer(drawable, url);
    }
}
