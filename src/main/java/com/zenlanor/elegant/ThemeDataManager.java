package com.zenlanor.elegant;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.store.model.BaseInfo;
import com.android.volley.custom.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadTracker;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.ThemeTag;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.util.ApiUrls;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.JsonMapper;
import com.zenlanor.elegant.widget.ReusableImageView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shop's shared state: one Volley queue and image loader for every screen, the country the
 * lists are asked for, the downloaded themes, the themes being downloaded and the download tracker
 * of the open store.
 */
public final class ThemeDataManager {
    /**
     * Created on first use by getInstance and kept for the whole process. Every screen shares this
     * one queue, cache and download map.
     */
    private static ThemeDataManager instance;

    /** Set once the store's home screen has asked for its data (initThemeData). */
    public final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Only the application context is stored, never an activity, so this long-lived object does
     * not keep a closed screen in memory.
     */
    private Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private final JsonMapper gson = new JsonMapper();
    private DownloadTracker downloadTracker;
    private ArrayList<ThemeInfoModel> localThemes;
    /**
     * Keyed by the url's file key (Md5Hasher.hash of the url). It holds the list items whose
     * download has started and not yet finished or been deleted.
     */
    private final Map<String, ThemeInfoModel> downloads = new ConcurrentHashMap<String, ThemeInfoModel>();
    /**
     * A weak reference lets a closed screen be collected. It starts empty, so getCurrentActivity
     * returns null until a screen registers.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public static synchronized ThemeDataManager getInstance() {
        if (instance == null) {
            instance = new ThemeDataManager();
        }
        return instance;
    }

    /** Makes sure the manager exists before the URL builders read from it. */
    public static void init() {
        getInstance();
    }

    /** The country the lists are asked for: the one chosen in the shop, else the device's own. */
    public static CountryModel getCountry(Context context) {
        CountryModel model = AppPrefs.getCountryInfo(context);
        if (model == null) {
            model = new CountryModel();
            model.countryCode = Locale.getDefault().getCountry();
            model.name = Locale.getDefault().getDisplayCountry();
        }
        // These copies are set on every call, even for a saved country. The language always
        // follows the device. For example, locale de_AT with no saved country gives countryCode
        // "AT" and languageCode "de".
        model.region = model.countryCode;
        model.languageCode = Locale.getDefault().getLanguage();
        model.language = model.languageCode;
        return model;
    }

    public CountryModel getCurrentCountry(Context context) {
        return getCountry(context);
    }

    private synchronized void attach(Context context) {
        // The first context to arrive wins, and later calls leave it unchanged.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The shop's one Volley queue. It is built from its parts: Volley.newRequestQueue also links
     * Volley's Apache HTTP stack, which newer Android versions lack.
     */
    public synchronized RequestQueue getRequestQueue(Context context) {
        attach(context);
        if (requestQueue == null) {
            // Cached replies go to "volley" in the app cache folder. The image loader is built
            // together with the queue, so imageLoader stays null until the first getRequestQueue.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(this.context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // The queue sends nothing until it is started.
            requestQueue.start();
            imageLoader = new ImageLoader(requestQueue);
        }
        return requestQueue;
    }

    private ImageLoader getImageLoader(Context context) {
        getRequestQueue(context);
        return imageLoader;
    }

    /** Remembers the screen in front, on which DialogHelper shows its loading dialog. */
    public void registerActivity(Activity activity) {
        attach(activity);
        // This replaces the previous screen. A finished screen may stay here until it is
        // collected, so DialogHelper also checks isFinishing.
        currentActivity = new WeakReference<Activity>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public JsonMapper getGson() {
        return gson;
    }

    /** cmd 291 is the provider's theme table, 564 its wallpaper table; withId adds row id 1. */
    public Uri getUri(Context context, boolean withId, int cmd) {
        return ProviderUris.getProviderUri(withId, cmd);
    }

    public String getAuthority(Context context) {
        return getUri(context, false, 291).getAuthority();
    }

    /**
     * Queues a request of the shop; page is the list page it asks for, used as its tag. Without a
     * usable network (offline) it is not retried, so its error shows at once.
     */
    public void addRequest(Context context, Request<?> request, int page, boolean offline) {
        // The page tag lets Volley's cancelAll(tag) drop all requests of one page together.
        request.setTag(page);
        if (offline) {
            // This policy keeps the default timeout but allows zero retries, with backoff
            // multiplier 1.
            request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        }
        getRequestQueue(context).add(request);
    }

    /**
     * The store's home screen asks for the server's country list; the reply goes to the screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void initThemeData(ThemeActivity activity) {
        // The flag is set before the request goes out, so it stays true even if the request fails.
        initialized.set(true);
        CountryModel country = getCountry(activity);
        String url = ApiUrls.getLanguageUrl(country.language, country.countryCode);
        // The activity gets the reply as its Response.Listener. The raw cast throws at runtime if
        // ThemeActivity is not one. On an error nothing is called back.
        addRequest(activity, new JsonObjectRequest(Request.Method.POST, url, null, (Response.Listener) activity,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }), 0, false);
    }

    public void saveCountryList(Context context, List<CountryModel> countries) {
        // apply writes in the background, so a read right after may still see the old list.
        context.getSharedPreferences("CountryInfo", Context.MODE_PRIVATE).edit()
                .putString("CountryList", gson.toJson(countries)).apply();
    }

    /** A region without themes (code "103"): drops the cached reply of the url. */
    public void markUnavailable(String url) {
        // Before the queue exists there is no cache to clear.
        if (requestQueue != null && url != null) {
            requestQueue.getCache().remove(url);
            // Volley caches a non-GET reply under "method-url". POST is method 1, so the key is
            // "1-" followed by the url, and both forms are removed.
            requestQueue.getCache().remove(Request.Method.POST + "-" + url);
        }
    }

    public DownloadTracker createDownloadTracker(Context context, Activity activity) {
        // Each call replaces the tracker that getDownloadTracker returns.
        downloadTracker = new DownloadTracker(context);
        return downloadTracker;
    }

    /** The open store's tracker, or null when the store is not open. */
    public DownloadTracker getDownloadTracker() {
        return downloadTracker;
    }

    /**
     * The downloaded themes (rows with a file), newest first; refresh reads the provider again,
     * otherwise the last read is reused.
     */
    public ArrayList<ThemeInfoModel> getLocalThemes(Context context, boolean refresh) {
        // The list returned is the cached instance itself, so changes made by a caller show up in
        // later calls. A null query result becomes an empty list.
        if (refresh || localThemes == null) {
            ArrayList<ThemeInfoModel> themes = ThemeDao.queryThemes(context, null, null);
            localThemes = themes == null ? new ArrayList<ThemeInfoModel>() : themes;
        }
        return localThemes;
    }

    /** Forgets the downloaded themes read last, so the next getLocalThemes reads the provider. */
    public void resetLocalThemes() {
        localThemes = null;
    }

    /**
     * A list item changed its download state: msg 5 started, 6 finished, 7 deleted; the key is
     * the file key of its url.
     */
    public void updateState(int state, int msg, ThemeInfoModel info) {
        info.state = state;
        // This is the same key WallpaperDownloader gives its callbacks.
        String key = com.brironia.Md5Hasher.hash(info.url);
        // Only msg 5 adds the item. Any other msg, including 6 and 7, removes it.
        if (msg == 5) {
            downloads.put(key, info);
        } else {
            downloads.remove(key);
        }
    }

    public void removeDownload(String key) {
        // ConcurrentHashMap throws on a null key, so a null key is ignored here.
        if (key != null) {
            downloads.remove(key);
        }
    }

    public void setPauseOnScroll(boolean pause) {
        // Before the queue is built there is no loader to pause.
        if (imageLoader != null) {
            imageLoader.setPaused(pause);
        }
    }

    public boolean isImageCached(String url) {
        return imageLoader != null && imageLoader.isCached(url);
    }

    /**
     * Shows the image of request in its view, from file when it exists. mode says what the
     * view's tag is (16 ThemeTag, a local WallPaperUnit, a WallPaperCategoryModel or a store item, 32
     * WallPaperUnit, 48 String); the image is painted only while the tag still names the same item.
     */
    public void loadImage(ImageRequest request, File file, int mode) {
        Object tag = request.view.getTag();
        String key = null;
        if (tag instanceof ThemeTag) {
            key = ((ThemeTag) tag).getThemeId();
        } else if (tag instanceof WallPaperUnit) {
            WallPaperUnit unit = (WallPaperUnit) tag;
            // The first load fixes the unit's tag to its url. Later loads of the same unit are
            // matched against that first url.
            if (unit.tag == null) {
                unit.tag = request.url;
            }
            key = unit.tag;
        } else if (tag instanceof WallPaperCategoryModel) {
            key = ((WallPaperCategoryModel) tag).imageUrl;
        } else if (tag instanceof String) {
            key = (String) tag;
        } else if (tag instanceof BaseInfo) {
            key = ((BaseInfo) tag).getImageUrl();
        }
        // The placeholder shows at once, so a reused view does not keep the previous item's image
        // while loading.
        if (request.defaultResId != 0) {
            request.view.setImageResource(request.defaultResId);
        }
        ImageLoadCallback callback = new ImageLoadCallback(request.view, request.defaultResId,
                request.defaultResId, key);
        callback.setMode(mode);
        getImageLoader(request.view.getContext()).get(request.url, file, request.width, request.height, callback);
    }

    /**
     * Shows a wallpaper preview in iv while iv still shows unit; full is the full-size image
     * (then the preview counts as loaded and the spinner goes), otherwise its thumbnail.
     */
    public void loadImage(Activity activity, String url, File file, final ReusableImageView iv,
            final WallpaperBrowseMovebar moveBar, final ImageView spinner, final boolean full, final Object unit) {
        // Errors are ignored, so the spinner keeps turning if the image never arrives.
        getImageLoader(activity).get(url, file, 0, 0, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response) {
                // The tag is compared by identity, so a reply for a view now showing another unit
                // is dropped. A thumbnail that arrives after the full image must not replace it.
                if (iv.getTag() != unit || response.getDrawable() == null || (!full && iv.loaded)) {
                    return;
                }
                iv.setImageDrawable(response.getDrawable());
                iv.resetState();
                if (full) {
                    iv.loaded = true;
                    moveBar.onImageLoaded(iv);
                    spinner.clearAnimation();
                    spinner.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public ImageView getImageView() {
                return iv;
            }
        });
    }

    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
