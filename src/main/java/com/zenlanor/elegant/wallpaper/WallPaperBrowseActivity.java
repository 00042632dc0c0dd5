/*
 * Shows a full-screen, swipeable preview of wallpapers handed over in the launching intent, and
 * lets the user download, apply or delete the one on screen. onCreate reads the list and the
 * starting unit and sets up the pager. On each page change, onPageSelected moves currentPosition,
 * may ask the server for more entries, refreshes the neighbouring previews and redraws the bottom
 * bar. The bar state set by updateDownloadButton decides whether a click on its action downloads
 * the wallpaper or applies it. Server pages come back through onResponse, which appends them to
 * wallPaperList so the pager can show them. A single tap toggles the static displayMode between
 * normal and a desktop mock-up.
 */
package com.zenlanor.elegant.wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brironia.Md5Hasher;
import com.brironia.activity.ActivityCollector;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ContentValuesFactory;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.WallpaperDownloader;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.BaseActivity;
import com.zenlanor.elegant.util.ApiUrls;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.DownLoadItemBottom;
import com.zenlanor.elegant.widget.DownloadState;
import com.zenlanor.elegant.widget.LoadingDialog;
import com.zenlanor.elegant.widget.MessageDialog;
import com.zenlanor.elegant.widget.ReusableImageView;
import com.zenlanor.elegant.widget.WallPaperPreviewDesktopView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;
import com.zenlanor.elegant.widget.WallpaperPreviewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallPaperBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, Response.ErrorListener, Response.Listener {
    private GestureDetector gestureDetector;
    /**
     * Index into wallPaperList of the page on screen: set from the "single" extra in onCreate and
     * moved in onPageSelected; applyWallpaper, onClick and returnPosition all act on it.
     */
    int currentPosition = 0;

    WallpaperPreviewPager previewPager;

    /**
     * Preview of the current page, set by refreshPreviews; onPageSelected checks it for null
     * before reading its loaded flag.
     */
    ReusableImageView currentPreview;

    private WallpaperPagerAdapter pagerAdapter;

    DownLoadItemBottom bottomBar;
    private ImageView spinner;

    /**
     * Static, so one value is shared by every instance: onSingleTapUp toggles it, setLoadingState
     * reads it, and onDestroy resets it to MODE_NORMAL so a later instance starts in normal mode.
     */
    public static int displayMode;

    private WallpaperBrowseMovebar moveBar;
    WallPaperPreviewDesktopView desktopView;
    /**
     * Comes from the "all" extra and grows as onResponse appends fetched pages; onDestroy clears
     * it.
     */
    ArrayList<WallPaperUnit> wallPaperList;

    private ViewGroup loadingLayout;
    private Button actionButton;
    private ViewGroup titleBar;
    /**
     * Read from the "type" extra: 3 also reads categoryType for the load-more URL, and 4 turns off
     * load-more and checks the in-use state through localPath.
     */
    private int browseType = 0;
    private String categoryType;

    // Sets the current wallpaper, then returns to the home screen
    static void applyWallpaper(WallPaperBrowseActivity activity) {
        // The file is found the same way as in loadPreview: localPath if that file exists,
        // otherwise the copy under ".WallpaperResources" looked up by URL.
        File file;
        if (activity.wallPaperList.get(activity.currentPosition).localPath != null) {
            file = new File(activity.wallPaperList.get(activity.currentPosition).localPath);
        } else {
            file = null;
        }
        if (file == null || !file.exists()) {
            file = JsonUtils.getLocalFile(activity.getApplicationContext(), ".WallpaperResources",
                    activity.wallPaperList.get(activity.currentPosition).url);
        }
        // With no file found, the stored in-use id is cleared before the wallpaper is set.
        if (file == null) {
            AppPrefs.clearInUseWallpaper(activity);
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        try {
            Bitmap bitmap = JsonUtils.decodeBitmap(file, densityDpi);
            // When decodeBitmap returns null, the raw file bytes go to WallpaperManager; otherwise
            // the decoded bitmap is turned back into a stream. A null stream sets nothing, but the
            // in-use id below is still saved.
            if (bitmap == null) {
                FileInputStream in = new FileInputStream(file);
                try {
                    wallpaperManager.setStream(in);
                } finally {
                    in.close();
                }
            } else {
                InputStream stream = DisplayUtils.bitmapToInputStream(bitmap);
                if (stream != null) {
                    wallpaperManager.setStream(stream);
                }
            }
            if (file != null) {
                String name = file.getName();
                // The in-use id is the file name up to its first dot, e.g. "abc.jpg" gives "abc".
                // updateDownloadButton compares this id with Md5Hasher.hash(url), which matches
                // when files are stored under their hashed names.
                int dotIndex = name.indexOf(".");
                if (dotIndex != -1) {
                    AppPrefs.saveInUseWallpaper(activity, name.substring(0, dotIndex));
                } else {
                    AppPrefs.saveInUseWallpaper(activity, name);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The home intent is sent with "show_anim" set to false. This activity finishes, and then
        // every activity held by ActivityCollector is finished too.
        Intent intent = JsonUtils.getHomeIntent(activity);
        intent.putExtra("show_anim", false);
        activity.startActivity(intent);
        activity.finish();
        ActivityCollector.finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayUtils.enableNotchCutoutMode(this);
        setContentView(R.layout.activity_wallpaper_browse);

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();

        // If the list is missing, or the "single" unit is missing or not in the list, the activity
        // closes before any view is set up. Otherwise the unit's index, found by equals, becomes
        // the start page.
        wallPaperList = extra.getParcelableArrayList("all");
        if (wallPaperList == null) {
            finish();
            return;
        } else {
            WallPaperUnit unit = extra.getParcelable("single");
            if (unit == null) {
                finish();
                return;
            } else {
                currentPosition = wallPaperList.indexOf(unit);
                if (currentPosition == -1) {
                    finish();
                    return;
                } else {
                    browseType = extra.getInt("type");
                    if (browseType == 3) {
                        //分类申请壁纸
                        categoryType = extra.getString("categoryType");
                    }
                }
            }
        }

        spinner = (ImageView) findViewById(R.id.loading_spinner);
        // The spinner stays visible until a preview reports it has loaded or onPageSelected hides
        // it.
        toggleSpinner(true);

        moveBar = (WallpaperBrowseMovebar) findViewById(R.id.move_bar);
        moveBar.init(this);

        bottomBar = (DownLoadItemBottom) findViewById(R.id.download_bottom);
        // This activity is passed as both listeners, so the bar's buttons land in onClick.
        bottomBar.setup(getApplicationContext(), false, this, this);

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        ((TextView)titleBar.findViewById(R.id.title_text)).setText(R.string.wallpaper_title);
        ((TextView)titleBar.findViewById(R.id.title_text)).setTextColor(Color.WHITE);
        titleBar.findViewById(R.id.title_action).setVisibility(View.INVISIBLE);

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(this);

        findViewById(R.id.local_entry).setVisibility(View.GONE);

        previewPager = (WallpaperPreviewPager) findViewById(R.id.preview_pager);
        // Keeping two pages alive on each side lets refreshPreviews find the views at position - 1
        // and position + 1.
        previewPager.setOffscreenPageLimit(2);
        previewPager.setOnPageChangeListener(this);

        pagerAdapter = new WallpaperPagerAdapter(this);
        previewPager.setAdapter(pagerAdapter);
        // Pager touches go through gestureDetector, so a single tap reaches onSingleTapUp.
        previewPager.setOnTouchListener(this);

        loadingLayout = (ViewGroup) findViewById(R.id.retry_layout);
        desktopView = (WallPaperPreviewDesktopView) findViewById(R.id.desktop_preview);
        actionButton = (Button) loadingLayout.findViewById(R.id.retry_button);
        actionButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, this);
        previewPager.setCurrentItem(currentPosition);
        // The bar is set here for the starting page, because onPageSelected handles only later
        // page changes.
        updateDownloadButton(wallPaperList.get(currentPosition));
        // Lifts the bars above a navigation bar. Example with 126 px of navigation bar and 18 dp =
        // 54 px: bottomBar gets a 72 px margin, and moveBar gets 72 px added to its own bottom
        // margin. The result is never negative: a 40 px bar gives a margin of 0.
        if (LayoutUtils.hasNavigationBar(this)) {
            int navigationBarHeight = LayoutUtils.getNavigationBarHeight(this);
            if(navigationBarHeight>0){
                desktopView.setPadding(0, 0, 0, navigationBarHeight);
                int offset = DisplayUtils.dpToPx(18);
                int bottombarMargin = Math.max(navigationBarHeight - offset, 0);
                RelativeLayout.LayoutParams bottombarParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                bottombarParams.setMargins(0, 0, 0, bottombarMargin);
                bottomBar.setLayoutParams(bottombarParams);
                RelativeLayout.LayoutParams moveBarParams = (RelativeLayout.LayoutParams) moveBar.getLayoutParams();
                moveBarParams.setMargins(0, 0, 0, bottombarMargin + moveBarParams.bottomMargin);
                moveBar.setLayoutParams(moveBarParams);
            }
        }
    }


    @Override protected void onDestroy() {
        // Releases the shared preview images, empties the list and resets the static displayMode
        // before the activity goes away.
        ReusableImageView.releaseAll();
        if (wallPaperList != null) {
            wallPaperList.clear();
        }
        displayMode = WallpaperStatus.MODE_NORMAL;
        super.onDestroy();
    }

    /**
     * Hands the last viewed index back to the caller with result code 331; both the back button
     * and the back key call this before the activity finishes.
     */
    private void returnPosition() {
        Intent data = new Intent();
        data.putExtra("position", currentPosition);
        setResult(331, data);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
        case 1001:
            dialog = new LoadingDialog(this);
            ((LoadingDialog) dialog).setMessage(getString(R.string.applying_wallpaper));
            dialog.setCancelable(false);
            break;
        default:
            dialog = super.onCreateDialog(id, args);
        }
        return dialog;
    }

    /**
     * Tags the view with its unit, then picks a source. A local file loads straight away. Offline,
     * the retry layout is shown, but only when position is the page on screen, so offscreen pages
     * fail quietly. Online, the thumbnail loads first unless the full image is already cached, and
     * then the full image.
     */
    final void loadPreview(ReusableImageView iv, int position) {
        WallPaperUnit unit = wallPaperList.get(position);
        iv.setTag(unit);

        File tempFile;
        File file;
        if (unit.localPath != null) {
            tempFile = new File(unit.localPath);
        } else {
            tempFile = null;
        }
        if (tempFile != null && tempFile.exists()) {
            file = tempFile;
        } else {
            file = JsonUtils.getLocalFile(this, ".WallpaperResources", unit.url);

        }
        if (file != null && file.exists()) {
            /*加载本地图片*/
            ThemeDataManager.getInstance().loadImage(this, unit.url, file, iv, moveBar, spinner, true, unit);
        } else {
            /*加载网络图片*/
            if (!JsonUtils.isNetworkAvailable(this)) {
                if (previewPager.getCurrentItem() == position) {
                    setLoadingState(true);
                }
            } else {
                if (!ThemeDataManager.getInstance().isImageCached(unit.url)) {
                    String thumb = JsonUtils.getThumbnailUrl(unit);
                    ThemeDataManager.getInstance().loadImage(this, thumb, null, iv, moveBar, spinner, false, unit);
                }

                ThemeDataManager.getInstance().loadImage(this, unit.url, file, iv, moveBar, spinner, true, unit);
            }
        }
    }

    /**
     * true swaps the preview for the retry layout; false brings the preview back. desktopView
     * reappears only in desktop-preview mode, and the spinner always takes the opposite state.
     */
    private void setLoadingState(boolean state) {
        if (state) {
            loadingLayout.setVisibility(View.VISIBLE);
            previewPager.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            moveBar.setVisibility(View.INVISIBLE);
            desktopView.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.INVISIBLE);
            previewPager.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            moveBar.setVisibility(View.VISIBLE);
            if (displayMode == WallpaperStatus.MODE_DESKTOP_PREVIEW) {
                desktopView.setVisibility(View.VISIBLE);
            }
        }
        toggleSpinner(!state);
    }

    /**
     * Type 4 marks the unit in use when its localPath contains the stored id. Other types look for
     * a file named by the MD5 of the URL, first in app storage and then on external storage. A
     * file whose hash equals the in-use id shows "in use", any other file shows "downloaded", and
     * with no file the bar shows waiting for state 3 or is reset.
     */
    private void updateDownloadButton(WallPaperUnit unit) {
        if (browseType == 4) {
            //推荐壁纸
            if (AppPrefs.getInUseWallpaper(this) != null&&unit.localPath.contains(AppPrefs.getInUseWallpaper(this))) {
                bottomBar.showInUse();
                return;
            } else {
                bottomBar.showDownloaded();
                return;
            }
        }
        boolean hasLocalFile = false;

        Context context = getApplicationContext();
        String wallpaperPath = JsonUtils.getAppStorageDir(context);
        String privatePath = null;
        String key = Md5Hasher.hash(unit.url);
        if (wallpaperPath != null) {
            privatePath = JsonUtils.findFilePath(wallpaperPath, ".WallpaperResources", key);
        }
        if (privatePath != null) {
            hasLocalFile = true;
        } else {
            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (sdcard != null) {

                String sdcardPath = JsonUtils.findFilePath(sdcard, ".WallpaperResources", key);
                if (sdcardPath != null) {
                    hasLocalFile = true;
                }
            }
        }

        if(hasLocalFile){

            if( TextUtils.equals(AppPrefs.getInUseWallpaper(this), Md5Hasher.hash(unit.url))){

                bottomBar.showInUse();

            } else {

                bottomBar.showDownloaded();
            }

        }else if (unit.downloadState == 3 ) {
            bottomBar.showWaiting();
        } else {
            bottomBar.reset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            returnPosition();
            finish();
        } else if (v.getId() == StringIds.stringIdD3) {
            // On a downloaded wallpaper ("Apply", or the one in use), the click opens the applying
            // dialog and hands work to DismissDialogTask instead of downloading.
            if (bottomBar.getState() == DownloadState.DOWNLOADED || bottomBar.getState() == DownloadState.IN_USE) {
                showDialog(1001);
                new Thread(new DismissDialogTask(this)).start();
            } else {
                // Storage, network and the target directory are checked in turn; the first one
                // that fails shows its toast and nothing is queued.
                if (!JsonUtils.isExternalStorageAvailable()) {
                    ThemeDataManager.getInstance().showToast(this, R.string.storage_unavailable);
                    return;
                }
                if (!JsonUtils.isNetworkAvailable(this)) {
                    ThemeDataManager.getInstance().showToast(this, R.string.network_error);

                    return;
                }
                WallPaperUnit unit = wallPaperList.get(currentPosition);
                String path = JsonUtils.getDirPath(getApplicationContext(), ".WallpaperResources");
                if (path == null) {
                    ThemeDataManager.getInstance().showToast(this, R.string.storage_path_error);
                    return;
                }
                // The UI and the unit are both marked as waiting. The record is then updated when
                // a row with this only_id exists, or inserted otherwise, so each onlyId keeps a
                // single row.
                bottomBar.showWaiting();
                unit.downloadState = 3;
                /*更新到数据库*/
                if (this != null && unit != null) {
                    unit.downloadState = 3;
                    ContentValues values = ContentValuesFactory.fromWallpaper(unit, true);
                    if (values != null) {
                        Uri uri = ThemeDataManager.getInstance().getUri(this, true, 564);
                        if (ThemeDao.hasThemeRecord(this, uri, unit.onlyId)) {
                            getContentResolver().update(uri, values, "only_id = ?", new String[]{unit.onlyId});
                        } else {
                            getContentResolver().insert(uri, values);
                        }
                    }
                }
                // prepare() runs before download; the callback gets this activity and the unit so
                // it can report back on that wallpaper.
                WallpaperDownloader.prepare();
                WallpaperDownloader.download(null, unit.url, path, new WallpaperDownloadCallback(this, unit));
            }
        } else if (v.getId() == StringIds.stringIdL1) {
            // Deletion happens only after confirmation: WallpaperDeleteListener gets both the
            // activity and the dialog.
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(R.string.delete_title);
            dialog.setMessage(R.string.delete_message);
            dialog.setButtonClickListener(new WallpaperDeleteListener(this, dialog));
            dialog.show();
        } else if (v.getId() == R.id.retry_button) {
            // Retry does nothing while still offline; once a network is back it restores the views
            // and reloads the current page.
            if (!JsonUtils.isNetworkAvailable(this)) {
                return;
            }
            setLoadingState(false);
            loadPreview(currentPreview, currentPosition);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also reports the position; super then runs the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPosition();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning false from the gesture callbacks other than single tap leaves those events to the
     * pager, so swiping keeps working.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The pager is disabled while dragging (see onPageScrollStateChanged), so a tap that is
        // part of a swipe does not toggle the preview.
        if (previewPager.isEnabled()) {
            if (displayMode != WallpaperStatus.MODE_DESKTOP_PREVIEW) {
                desktopView.setPreviewing(true);
                desktopView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                moveBar.setVisibility(View.INVISIBLE);
                titleBar.setVisibility(View.INVISIBLE);
                displayMode = WallpaperStatus.MODE_DESKTOP_PREVIEW;
            } else {

                // On leaving desktop preview, desktopView only gets setPreviewing(false); its
                // visibility is not changed here.
                desktopView.setPreviewing(false);
                bottomBar.setVisibility(View.VISIBLE);
                moveBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                displayMode = WallpaperStatus.MODE_NORMAL;
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is the listener's result: true consumes the event, and false lets
        // the pager handle it too.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Disabling during a drag is what onSingleTapUp checks; any other scroll state enables the
        // pager again.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            previewPager.setEnabled(false);
        } else {
            previewPager.setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Page 0 shows a "first wallpaper" toast. For types other than 4, load-more starts within
        // the last five entries: with 30 items, pages 25 to 29 each send a request. The page
        // number is 30 / 6 = 5, and the URL is built from the last unit in the list.
        if (position == 0) {
            ThemeDataManager.getInstance().showToast(this, R.string.first_wallpaper);
        } else if (browseType != 4 && position >= (wallPaperList.size() - 5)) {
            //load more
            if (!JsonUtils.isExternalStorageAvailable()) {
                ThemeDataManager.getInstance().showToast(this, R.string.storage_unavailable);
            } else {
                int page = wallPaperList.size() / 6;
                //get Url
                WallPaperUnit lastUnit = wallPaperList.isEmpty() ? null : wallPaperList.get(wallPaperList.size() - 1);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUrls.getWallPaperUrl(lastUnit, browseType,categoryType), null, this, this);

                boolean canBackgroundUpdate = false;
                // The flag passed to addRequest is true only when no network is available.
                if (!JsonUtils.isNetworkAvailable(this)) {
                    canBackgroundUpdate = true;
                }
                ThemeDataManager.getInstance().addRequest(this, request, page, canBackgroundUpdate);
            }
        } else if (browseType == 4&&position==wallPaperList.size()-1){
            //推荐壁纸滑到最后一张
            ThemeDataManager.getInstance().showToast(this, R.string.last_wallpaper);
        }

        // Must run before the spinner logic below, because it sets the currentPreview read there.
        refreshPreviews(currentPosition);

        WallPaperUnit unit = wallPaperList.get(currentPosition);
        File tempFile;
        File file;
        if (unit.localPath != null) {
            tempFile = new File(unit.localPath);
        } else {
            tempFile = null;
        }
        if (tempFile != null && tempFile.exists()) {
            file = tempFile;
        } else {
            file = JsonUtils.getLocalFile(this, ".WallpaperResources", unit.url);
        }
        // The spinner hides only when the current preview has loaded. The retry layout is used
        // only when there is no local file and no network.
        if (file != null && file.exists()) {
            if ((currentPreview != null) && currentPreview.loaded) {
                toggleSpinner(false);
            } else {
                toggleSpinner(true);
            }
        }else{
            if (!JsonUtils.isNetworkAvailable(this)) {
                setLoadingState(true);
            } else {
                if ((currentPreview != null) && currentPreview.loaded) {
                    toggleSpinner(false);
                } else {
                    toggleSpinner(true);
                }
            }
        }

        updateDownloadButton(wallPaperList.get(currentPosition));
    }

    /**
     * Ignored before the spinner view is found. The fade-in starts only when the spinner is not
     * already visible, so repeated calls don't restart the animation.
     */
    private void toggleSpinner(boolean visible) {
        if (spinner == null) { return; }
        if (visible) {
            if (spinner.getVisibility() != View.VISIBLE) {
                spinner.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                spinner.setVisibility(View.VISIBLE);
            }
        } else {
            spinner.clearAnimation();
            spinner.setVisibility(View.INVISIBLE);
        }
    }

    void refreshPreviews(int position) {
        // The neighbours are reset and the move bar is bound to the current view; any view the
        // pager has not created is null and skipped.
        currentPreview = previewPager.getPreviewAt(position);
        ReusableImageView previous = previewPager.getPreviewAt(position - 1);
        if (previous != null) {
            previous.resetState();
        }
        ReusableImageView next = previewPager.getPreviewAt(position + 1);
        if (next != null) {
            next.resetState();
        }
        if (currentPreview != null) {
            moveBar.bindImageView(currentPreview);
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Expects a "data" object holding a "paperList" array. If either is missing or empty, or
        // Gson yields no items, a "no more" toast is shown; otherwise the items are appended and
        // the adapter is notified so new pages appear.
        JSONObject jsonData = ((JSONObject) response).optJSONObject("data");
        if (jsonData == null) {
            ThemeDataManager.getInstance().showToast(this, R.string.no_more_wallpapers);
            return;
        }
        //返回数据为空（没有更多的壁纸）
        JSONArray dataArray = jsonData.optJSONArray("paperList");
        if (dataArray == null || dataArray.length() == 0) {
            ThemeDataManager.getInstance().showToast(this, R.string.no_more_wallpapers);
            return;
        }


        try {
            @SuppressWarnings("unchecked") List<WallPaperUnit> listItems = (List<WallPaperUnit>) ThemeDataManager.getInstance().getGson()
                    .fromJson(dataArray.toString(), new WallpaperListType(this).getType());
            if (listItems == null || listItems.isEmpty()) {
                ThemeDataManager.getInstance().showToast(this, R.string.no_more_wallpapers);
            } else {
                wallPaperList.addAll(listItems);
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ThemeDataManager.getInstance().showToast(this, R.string.network_error);
    }
}
