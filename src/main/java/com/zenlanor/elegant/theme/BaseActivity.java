package com.zenlanor.elegant.theme;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brironia.activity.ActivityCollector;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.download.DownloadTracker;

/**
 * Base of the shop's screens. It registers the screen with ActivityCollector and the data
 * manager, watches the provider Uris the screen names (getShareUri for themes, getWallpaperUri for
 * wallpapers) and calls the screen's "on change" hooks when they change. Once the subclass's
 * onCreate is done, a screen that set no layout of its own gets the shop's title-bar layout with a
 * content area, and the hooks run in order initViews, init, initContent (skipped when init closed
 * the screen).
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public ImageView titleImage;
    public TextView titleView;
    public ViewGroup contentView;
    public DownloadTracker downloadTracker;

    private ContentObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.register(this);
        ThemeDataManager.getInstance().registerActivity(this);
        // The Handler takes the looper of the thread running onCreate, the main thread, so
        // onChange runs there.
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // A change to either Uri runs all four hooks; a screen overrides only the ones it
                // needs.
                onLocalThemesChanged();
                refreshLocalThemes();
                refreshTopTab();
                reloadWallpapers();
            }
        };
        if (getShareUri() != null) {
            // true also reports changes to Uris below this one.
            getContentResolver().registerContentObserver(getShareUri(), true, observer);
        }
        if (getWallpaperUri() != null) {
            getContentResolver().registerContentObserver(getWallpaperUri(), true, observer);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that finished in its onCreate gets no layout and no hooks.
        if (isFinishing()) {
            return;
        }
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        // Only a screen that set no layout gets the base one; otherwise contentView is whatever
        // its own layout has under R.id.content, or null.
        if (root.getChildCount() == 0) {
            setContentView(R.layout.elegant_base_activity);
        }
        contentView = (ViewGroup) findViewById(R.id.content);
        initViews();
        init();
        if (!isFinishing()) {
            initContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeDataManager.getInstance().registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both Uris share this one observer, so one call stops both.
        getContentResolver().unregisterContentObserver(observer);
        ActivityCollector.unregister(this);
    }

    /** Runs after initViews; may close the screen. */
    public void init() {
    }

    /** Finds the title bar; the title and the local entry report their clicks to onClick. */
    public void initViews() {
        titleImage = (ImageView) findViewById(R.id.title_image);
        titleView = (TextView) findViewById(R.id.title_text);
        // Any of these ids may be absent from a layout; absent ones are skipped.
        for (int id : new int[] {R.id.title, R.id.local_entry, R.id.local_entry_label}) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void initContent() {
    }

    @Override
    public void onClick(View v) {
    }

    /** The theme table this screen shows, or null. */
    public Uri getShareUri() {
        return null;
    }

    /** The wallpaper table this screen shows, or null. */
    public Uri getWallpaperUri() {
        return null;
    }

    public void onLocalThemesChanged() {
    }

    public void refreshLocalThemes() {
    }

    public void refreshTopTab() {
    }

    public void reloadWallpapers() {
    }
}
