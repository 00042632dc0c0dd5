/*
 * Shows a full-screen, swipeable preview of wallpapers passed in through the intent, and lets the
 * user download, apply, delete or share the one in focus. onCreate reads the list and the selected
 * item, then sets up the pager, the buttons and the gesture detector. Each page change runs
 * onPageSelected: it updates currentIndex, may send a request for more items, preloads
 * neighbouring previews and refreshes the spinner and buttons. The request field blocks further
 * requests until onResponse or onErrorResponse clears it. State is shared through wallpapers,
 * currentIndex, currentView and the static uiState.
 */
package com.android.store.activity.wallpaper;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.activity.ObserverActivity;
import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.android.store.widget.DownloadButton;
import com.android.store.widget.DownloadStatus;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brironia.LauncherUtils;
import com.brironia.Md5Hasher;
import com.brironia.activity.ActivityCollector;
import com.synovan.ads.AdLoader;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ContentValuesFactory;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.WallpaperDownloader;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.LoadingDialog;
import com.zenlanor.elegant.widget.MessageDialog;
import com.zenlanor.elegant.widget.ReusableImageView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;
import com.zenlanor.elegant.widget.WallpaperPreviewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperDetailActivity extends ObserverActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener, Response.Listener<JSONObject>,
        Response.ErrorListener {
    /**
     * Preview view of the page in focus, set by updatePreview and used for seek bar binding and
     * refresh; it stays null until the pager has a view for that index.
     */
    ReusableImageView currentView;
    /**
     * Handles a paging response, after which the next page may be asked. New items are appended
     * to wallpapers and the adapter is notified. A missing "data" object, an absent or empty
     * "paperList", or a parse that yields nothing all end in the same "no more items" toast.
     */
    @Override
    public final void onResponse(JSONObject response) {
        // Cleared before any return, so every outcome of this response lets onPageSelected send a
        // later request.
        request = null;
        boolean isEmpty;
        List<WallpaperInfo> wlist;
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            JSONArray array = data.optJSONArray("paperList");
            // An absent array and an empty one are treated alike as no items.
            if (array == null || array.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) {
                try {
                    // Gson reads the array's JSON text into a list of WallpaperInfo, with the
                    // generic type taken from WallpaperListType.
                    wlist = ThemeDataManager.getInstance().getGson().fromJson(array.toString(),
                            new WallpaperListType(this).getType());
                    if (wlist != null && !wlist.isEmpty()) {
                        wallpapers.addAll(wlist);
                        // ViewPager expects this call whenever the adapter's item count changes,
                        // so the new pages become reachable.
                        pagerAdapter.notifyDataSetChanged();
                        return;
                    }
                    ThemeDataManager.getInstance().showToast(this, R.string.no_more_items_hint);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            ThemeDataManager.getInstance().showToast(this, R.string.no_more_items_hint);
            return;
        }
        ThemeDataManager.getInstance().showToast(this, R.string.no_more_items_hint);
    }



    /**
     * Dialog id for the non-cancelable "applying" dialog, which is built in onCreateDialog and
     * shown while the apply thread runs.
     */
    static final int DIALOG_APPLYING = 1001;

    /**
     * Turns pager touches into callbacks on this activity; of these, only onSingleTapUp does
     * anything.
     */
    private GestureDetector gestureDetector;
    /**
     * Listing kind from the "type" extra. Type 3 also reads categoryType, and type 4 uses the
     * in-use/apply buttons and never pages; the value is passed to UrlBuilder.
     */
    private int type = 0;
    private String categoryType;

    DownloadButton downloadButton;
    WallpaperPreviewPager viewPager;
    private WallpaperPagerAdapter pagerAdapter;

    private ViewGroup errorLayout;
    private ImageView loadingView;
    private Button refreshButton;
    private WallpaperBrowseMovebar seekBar;

    /**
     * List backing the pager: it starts from the "all" extra, grows through onResponse and is
     * cleared in onDestroy.
     */
    ArrayList<WallpaperInfo> wallpapers;
    /**
     * Index of the page in focus; it picks the wallpaper for download, share and apply, and is
     * returned as "position" on back.
     */
    int currentIndex = 0;

    /**
     * Static, so it outlives this activity; onDestroy resets it to VISIBLE, so the next instance
     * starts with controls shown.
     */
    public static int uiState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayUtils.setTransparentStatusBar(this);

        setContentView(R.layout.wallpaper_detail_activity);

        // Retrieve wallpapers from intent data
        Bundle input = getIntent().getExtras();
        // Each of the three checks below finishes the activity when the extras can't place the
        // selection: the list is missing, the selection is missing, or the selection is not in the
        // list.
        wallpapers = input.getParcelableArrayList("all");
        if (wallpapers == null) {
            finish();
            return;
        }
        WallpaperInfo selected = input.getParcelable("single");
        if (selected == null) {
            finish();
            return;
        }
        // indexOf matches by equals, so the "single" item must equal an entry of "all"; the same
        // object is not required.
        currentIndex = wallpapers.indexOf(selected);
        if (currentIndex == -1) {
            finish();
            return;
        }
        type = input.getInt("type");
        if (type == 3) {
            categoryType = input.getString("categoryType");
        }

        loadingView = (ImageView) findViewById(R.id.loading_progress);
        // The spinner shows from the start and is hidden once a page's image reports loaded or an
        // error is shown.
        setLoadingVisible(true);
        seekBar = (WallpaperBrowseMovebar) findViewById(R.id.seek_bar);
        seekBar.init(this);

        downloadButton = (DownloadButton) findViewById(R.id.download_btn);
        downloadButton.setup(getApplicationContext(), false, this, this, this);

        viewPager = (WallpaperPreviewPager) findViewById(R.id.viewpager);
        // With a limit of 2, pages two steps away stay alive. getPreviewAt(index ± 1) can then
        // usually find a view to preload.
        viewPager.setOffscreenPageLimit(2);
        // Page changes go to onPageSelected, which drives paging, preloading and the button state.
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new WallpaperPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Pager touches pass through onTouch to the gesture detector, so a single tap can toggle
        // the controls.
        viewPager.setOnTouchListener(this);

        errorLayout = (ViewGroup) findViewById(R.id.theme_network_error);
        refreshButton = (Button) errorLayout.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, this);

        // Set up the initial ui state
        viewPager.setCurrentItem(currentIndex);
        // Sets the button for the starting wallpaper; later pages update it in onPageSelected.
        updateButtons(wallpapers.get(currentIndex));
        
		if (LayoutUtils.hasNavigationBar(this)) {
			int navBarHeight = LayoutUtils.getNavigationBarHeight(this);
			if (navBarHeight > 0) {
				// Example: with a 48 px bar and 18 dp being 36 px at density 2, barMargin is 12
				// px. A bar shorter than 18 dp gives a negative value, which is clamped to 0. The
				// seek bar keeps its own bottom margin and moves up by the same amount.
				int barMargin = navBarHeight
						- DisplayUtils.dp2px(this, 18.0F);
				if (barMargin < 0) {
					barMargin = 0;
				}
				RelativeLayout.LayoutParams downloadBParams = (RelativeLayout.LayoutParams) downloadButton
						.getLayoutParams();
				downloadBParams.setMargins(0, 0, 0, barMargin);
				downloadButton.setLayoutParams(downloadBParams);

				RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) seekBar
						.getLayoutParams();
				int seekBarMargin = seekBarParams.bottomMargin
						+ barMargin;
				seekBarParams.setMargins(0, 0, 0, seekBarMargin);
				seekBar.setLayoutParams(seekBarParams);
			}
		}
        
        // Ads start here and are stopped in both onDestroy and onBackPressed.
        AdLoader.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        ReusableImageView.releaseAll();
        if (wallpapers != null) {
            wallpapers.clear();
        }
        // Restores the static controls state, because a tap may have left it HIDDEN.
        uiState = UiState.VISIBLE;
        AdLoader.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdLoader.getInstance().stop();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Only DIALOG_APPLYING is built here; any other id goes to the default.
        if (id != DIALOG_APPLYING) return super.onCreateDialog(id, args);

        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage(getString(R.string.picwall_native_applying));
        // Not cancelable, so it can't be dismissed while the apply thread runs; applyWallpaper
        // ends by finishing the activity.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Tags the view with its WallpaperInfo, then looks for a local file: mSavePath first, then the
     * cached copy under ".WallpaperResources". With no file and no network it returns early, and
     * shows the error layout only when index is the page in focus, so neighbour preloads fail
     * quietly. Otherwise the last loadImage call, with flag true, loads the full image.
     */
    final void loadPreviewImage(ReusableImageView view, int index) {
        WallpaperInfo info = wallpapers.get(index);
        view.setTag(info);
        File local = null;
        if (info.mSavePath != null) {
            local =  new File(info.mSavePath);
        }
        if (local == null || !local.exists()) {
            local = JsonUtils.getLocalFile(this, ".WallpaperResources", info.path);
        }
        if ((local == null) || (!local.exists())) {
            if (!JsonUtils.isNetworkAvailable(this)) {
                if (viewPager.getCurrentItem() == index) {
                    setLoadingState(true);
                }
                return;
            }
            // The small image is asked only while the full image is not cached yet.
            if (!ThemeDataManager.getInstance().isImageCached(info.path)) {
                String url = LocalData.getImageUrl(info);
                ThemeDataManager.getInstance().loadImage(this, url, null, view, seekBar, loadingView, false, info);
            }
        }
        // Reached when a file exists or the network is up; in the second case local is passed as
        // it stands, possibly null.
        ThemeDataManager.getInstance().loadImage(this, info.path, local, view, seekBar, loadingView, true, info);
    }

    /**
     * true shows the network error layout and hides the pager, button and seek bar; false reverses
     * this and rebinds the seek bar to currentView. The spinner always shows the opposite of
     * error.
     */
    private void setLoadingState(boolean error) {
        if (error) {
            errorLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
        } else {
            errorLayout.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            seekBar.bindImageView(currentView);
        }
        setLoadingVisible(!error);
    }

    private void updateDownloadButton(WallpaperInfo info) {

        // The cached file decides the state. Without it, status 3 (set in onClick when a download
        // starts) shows downloading, and any other status shows download. With it, the MD5 of the
        // path is compared to the stored in-use key to choose in-use or apply.
        boolean hasLocalCache = JsonUtils.getLocalFile(getApplicationContext(), ".WallpaperResources", info.path) != null;
        if (!hasLocalCache) {
            int status = info.mStatus;
            if (status == 3) {
                downloadButton.setDownloading();
            } else {
                downloadButton.setDownload();
            }
        } else {
            String inUseKey = AppPrefs.getInUseWallpaper(this);
            String fileKey = Md5Hasher.hash(info.path);
            if (TextUtils.equals(inUseKey, fileKey)) {
                downloadButton.setInUse();
            } else {
                downloadButton.setApply();
            }
        }
    }

    private void updateInUseButton(WallpaperInfo info) {
        String inUseKey = AppPrefs.getInUseWallpaper(this);
        // For type 4 a wallpaper is in use when mSavePath contains the stored key; a null key
        // always gives apply. mSavePath must be non-null, or contains throws.
        if (inUseKey != null && info.mSavePath.contains(AppPrefs.getInUseWallpaper(this))) {
            downloadButton.setInUse();
        } else {
            downloadButton.setApply();
        }
    }

    private void updateButtons(WallpaperInfo info) {
        if (type == 4) {
            updateInUseButton(info);
        } else {
            updateDownloadButton(info);
        }
    }

    @Override
    public void onClick(View view) {
        // This one view both applies and downloads, depending on the button's current status.
        if (view.getId() == R.id.tv_item_download_bottom) {
            // Downloaded or in use: apply the wallpaper
            if (downloadButton.getStatus() == DownloadStatus.APPLY
                    || downloadButton.getStatus() == DownloadStatus.INUSE) {
                // The dialog is shown first, then ApplyWallpaperRunnable gets this activity on a
                // new thread, keeping the work off the UI thread.
                showDialog(DIALOG_APPLYING);
                Thread applyThread = new Thread(new ApplyWallpaperRunnable(this));
                applyThread.start();
                return;
            }

            // Checks run in order: storage, network, then a download directory; each failure shows
            // its toast and leaves the button unchanged.
            if (!JsonUtils.isExternalStorageAvailable()) {
                ThemeDataManager.getInstance().showToast(this, R.string.SdCard_Notexisting);
                return;
            }
            if (!JsonUtils.isNetworkAvailable(this)) {
                ThemeDataManager.getInstance().showToast(this, R.string.theme_no_network);
                return;
            }
            WallpaperInfo info = wallpapers.get(currentIndex);
            String dir = JsonUtils.getDirPath(getApplicationContext(), ".WallpaperResources");
            if (dir == null) {
                ThemeDataManager.getInstance().showToast(this, R.string.insufficient_space);
                return;
            }
            // Status 3 is stored in the record, so updateDownloadButton still shows downloading
            // when this page is revisited.
            downloadButton.setDownloading();
            info.mStatus = 3;
            if (info != null) {
                info.mStatus = 3;
                // An existing record with this id (matched on "only_id = ?") is updated, otherwise
                // a new one is inserted; null values skip the write.
                ContentValues values = ContentValuesFactory.fromWallpaper(LocalData.toUnit(info), true);
                if (values != null) {
                    Uri uri = ThemeDataManager.getInstance().getUri(this, true, 564);
                    if (ThemeDao.hasThemeRecord(this, uri, info.id)) {
                        getContentResolver().update(uri, values, "only_id = ?", new String[]{info.id});
                    } else {
                        getContentResolver().insert(uri, values);
                    }
                }
            }
            // Running downloads are cancelled through cancelAll before this one starts; the
            // listener gets the info to report on.
            WallpaperDownloader.cancelAll();
            WallpaperDownloader.download(null, info.path, dir, new WallpaperDownloadListener(this, info));
            return;
        }

        if (view.getId() == R.id.iv_btn_item_download_bottom_delete) {
            MessageDialog deleteDialog = new MessageDialog(this);
            deleteDialog.setTitle(R.string.dialog_delete_wallpaper_title);
            deleteDialog.setMessage(R.string.dialog_delete_wallpaper_message);
            // The listener gets the dialog as well as the activity, so it can act on the dialog's
            // buttons.
            deleteDialog.setButtonClickListener(new DeleteWallpaperListener(this, deleteDialog));
            deleteDialog.show();
            return;
        }

        if (view.getId() == R.id.iv_btn_item_download_bottom_share) {
            // Same lookup as loadPreviewImage: save path, then cache. The share dialog opens only
            // for a file that exists.
            File local = null;
            if (wallpapers.get(currentIndex).mSavePath != null) {
                local = new File(wallpapers.get(currentIndex).mSavePath);
            }
            if (local == null || !local.exists()) {
                local = JsonUtils.getLocalFile(getApplicationContext(), ".WallpaperResources", wallpapers.get(currentIndex).path);
            }
            if (local == null) {
                return;
            }

            if (local.exists()) {
                MessageDialog shareDialog = new MessageDialog(this);
                shareDialog.setTitle(R.string.share);
                shareDialog.setMessage(R.string.dialog_share_wallpaper_message);
                shareDialog.setButtonClickListener(new ShareWallpaperListener(this, local));
                shareDialog.show();
            }
            return;
        }

        // Without network the tap does nothing; with it, the error layout is hidden and the
        // focused page is reloaded into currentView.
        if (view.getId() == R.id.refresh) {
            if (!JsonUtils.isNetworkAvailable(this)) {
                return;
            }
            setLoadingState(false);
            loadPreviewImage(currentView, currentIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the result carries currentIndex as "position", so the caller gets the last page
        // viewed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("position", currentIndex);
            setResult(331, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The pager is disabled during a drag (see onPageScrollStateChanged), so taps made while
        // swiping are consumed and ignored.
        if (!viewPager.isEnabled()) {
            return true;
        }
        // Toggles between hidden and shown; the show branch rebinds the seek bar to currentView
        // rather than setting its visibility here.
        if (uiState != UiState.HIDDEN) {
            downloadButton.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            uiState = UiState.HIDDEN;
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            seekBar.bindImageView(currentView);
            uiState = UiState.VISIBLE;
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // For a down event this returns onDown's false, so the pager still receives the touch and
        // can swipe; a single tap returns true.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Disabled only while dragging, so onSingleTapUp ignores taps then; settling or idle
        // re-enables it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            viewPager.setEnabled(false);
        } else {
            viewPager.setEnabled(true);
        }
    }

    @Override
    public void onPageSelected(int index) {
        currentIndex = index;

        // Once within 5 items of the end, the next page is requested unless one is still on its
        // way, except for type 4, which is a fixed local list. Reaching the first item shows a
        // "first" toast.
        if (index == 0) {
            ThemeDataManager.getInstance().showToast(this, R.string.flip_to_first);
        } else if (type != 4 && index >= wallpapers.size() - 5
                && request == null) {
            if (!JsonUtils.isExternalStorageAvailable()) {
                ThemeDataManager.getInstance().showToast(this, R.string.SdCard_Notexisting);
            } else {
                // The page is a sixth of the current size. For example, 30 items request 5.
                int page = wallpapers.size() / 6;
                String url;
                if (wallpapers == null) {
                    url = null;
                } else {
                    int size = wallpapers.size();
                    url = UrlBuilder.getWallpaperUrl(
                            size != 0 ? wallpapers.get(size - 1) : null, type, categoryType);
                }
                // This activity handles both success and error. The request stays non-null until
                // one of them clears it, which blocks duplicate requests.
                request = new JsonObjectRequest(url, this, this);
                boolean isNetworkForbidden = !JsonUtils.isNetworkAvailable(this);
                // Offline requests still go through addRequest, with a flag that marks the network
                // as unavailable.
                ThemeDataManager.getInstance().addRequest(this, request, page, isNetworkForbidden);
            }
        } else if (type == 4 && index == wallpapers.size() - 1) {
            ThemeDataManager.getInstance().showToast(this, R.string.flip_to_end);
        }

        // Picks currentView and preloads neighbours before the spinner state below reads
        // currentView.loaded.
        updatePreview(currentIndex);
        WallpaperInfo info = wallpapers.get(currentIndex);
        File local = null;
        if (info.mSavePath != null) {
            local = new File(info.mSavePath);
        }
        if (local == null || !local.exists()) {
            local = JsonUtils.getLocalFile(this, ".WallpaperResources", info.path);
        }
        // No local file and no network gives the error layout; otherwise the spinner shows until
        // currentView reports loaded.
        if (local == null || !local.exists()) {
            if (!JsonUtils.isNetworkAvailable(this)) {
                setLoadingState(true);
            } else if (currentView != null && currentView.loaded){
                setLoadingVisible(false);
            }else {
                setLoadingVisible(true);
            }
        } else {
            if (currentView != null && currentView.loaded){
                setLoadingVisible(false);
            }else {
                setLoadingVisible(true);
            }
        }
        updateButtons(wallpapers.get(currentIndex));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * The animation starts only when the spinner isn't already visible, so repeated calls don't
     * restart it; hiding also clears it.
     */
    private void setLoadingVisible(boolean visible) {
        if(loadingView == null) return;
        if (visible) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                Animation loadingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading_circle_anim);
                loadingView.startAnimation(loadingAnim);
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePreview(int index) {
        // getPreviewAt may give null for an index without a view; the seek bar then keeps its
        // earlier binding.
        currentView = viewPager.getPreviewAt(index);
        preloadAdjacent(index);
        if (currentView != null) {
            seekBar.bindImageView(currentView);
        }
    }

    /**
     * A neighbour is loaded only when the pager returns a view for it; each one goes through
     * loadPreviewImage, which indexes wallpapers.
     */
    private void preloadAdjacent(int currentIndex) {
        ReusableImageView imageView = viewPager.getPreviewAt(currentIndex - 1);
        if (imageView != null) {
            loadPreviewImage(imageView, currentIndex - 1);
        }
        imageView = viewPager.getPreviewAt(currentIndex + 1);
        if (imageView != null) {
            loadPreviewImage(imageView, currentIndex + 1);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Clears the pending request, so a later near-end page change can retry; every error shows
        // the no-network toast.
        request = null;
        ThemeDataManager.getInstance().showToast(this, R.string.theme_no_network);
    }

    // Sets the current wallpaper, then leaves with an "apply_wallpaper" intent
    void applyWallpaper() {
        // Same file lookup as share: save path first, then the cached copy.
        File local = null;
        if (wallpapers.get(currentIndex).mSavePath != null) {
            local = new File(wallpapers.get(currentIndex).mSavePath);
        }
        if (local == null || !local.exists()) {
            local = JsonUtils.getLocalFile(getApplicationContext(), ".WallpaperResources", wallpapers.get(currentIndex).path);
        }
        LauncherUtils.applyWallpaper(this, local);
        Intent intent = JsonUtils.getHomeIntent(this);
        intent.putExtra("apply_wallpaper", true);
        startActivity(intent);
        finish();
        // Runs after finish(), and closes the store's screens only once the main screen has been
        // started.
        ActivityCollector.finishAll();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning false here makes onTouch pass down events on to the pager; the remaining
        // callbacks do nothing.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
