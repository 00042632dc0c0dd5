/*
 * Serves as the base screen for a theme detail page that loads the theme's resources and drives
 * its download bar. onCreate sets the layout and handler, calls the subclass hooks initState,
 * initViews and initData in that order, then wires the download bar and starts ResourceLoadTask.
 * themeInfo must therefore be set by those hooks before startResourceLoad reads its dirName. Each
 * download action sets isRequesting, posts a message code to ActivityHandler, shows a loading
 * dialog and starts a worker thread, and onDownloadFinished records the finished state through
 * ThemeDao.
 */
package com.zenlanor.elegant.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironia.Md5Hasher;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.helper.DialogHelper;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.BaseActivity;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;

import java.io.File;

public abstract class BaseDetailsActivity extends BaseActivity {

    protected boolean isLoading = false;
    /**
     * 正在下载主题
     */
    protected boolean isDownloading = false;
    protected boolean isPaused = false;

    public ThemeInfoModel themeInfo = null;
    protected String themeDirPath = "";

    protected TextView titleView;
    protected String resourcePath = null;
    /**
     * Two timestamps, allocated only at the end of onCreate, so they stay null if an earlier step
     * fails.
     */
    protected long[] clickTimes;
    public View detailView;
    public DownLoadItemBottom downloadBar;

    long lastClickTime = 0;
    long lastMessageTime = 0;
    boolean isRequesting = false;
    ActivityHandler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// An OutOfMemoryError anywhere in this setup closes the screen instead of leaving it half
	// built.
	try {
	    setContentView(LayoutIds.layoutId2);
	    handler = new ActivityHandler(this);
	    initState();
	    initViews();
	    initData();
	    // An OutOfMemoryError here is swallowed, so resource loading still starts even if the
	    // download bar was not fully set up.
	    try {
		downloadBar = (DownLoadItemBottom) findViewById(StringIds.stringIdB0);
		downloadBar.setup(getApplicationContext(), true,
			new DownloadClickListener(this), new CancelClickListener(this));
		if (LayoutUtils.hasNotch(this)) {
		    int notchHeight = LayoutUtils.getNotchHeight(this);
		    if (notchHeight > 0) {
			// A notch of 80 px at density 3 leaves 80 - 54 = 26 px of bottom padding, and any
			// notch shorter than 18 dp gives 0.
			int margin = notchHeight - DisplayUtils.dpToPx(18);
			if (margin < 0) {
			    margin = 0;
			}
			LinearLayout layout = (LinearLayout) this
				.findViewById(StringIds.stringIdB7);
			layout.setPadding(0, 0, 0, margin);
		    }
		}
	    } catch (OutOfMemoryError ignore) {
	    }
	    // Runs after initData because it reads themeInfo.dirName.
	    startResourceLoad();
	    clickTimes = new long[2];
	} catch (OutOfMemoryError e) {
	    e.printStackTrace();
	    finish();
	}
    }

    protected abstract void initState();

    protected abstract void applyTheme();

    /**
     * Subclasses that override this need to call super to keep titleView set and the back button
     * wired.
     */
    public void initViews() {
	detailView = findViewById(StringIds.stringIdB8);
	titleView = (TextView) findViewById(StringIds.stringIdD6);
	ImageView backImage = (ImageView) findViewById(StringIds.stringIdK1);
	backImage.setOnClickListener(new BackClickListener(this));
    }

    protected abstract void showRemoveDialog();

    protected abstract void initData();

    @Override
    public void onBackPressed() {
	super.onBackPressed();
    }

    protected final void startResourceLoad() {
	// themeDirPath is the theme's folder under .ThemeResources and is set before the load thread
	// starts.
	this.themeDirPath = JsonUtils.getDirPath(this, ".ThemeResources")
		+ File.separator + themeInfo.dirName;
	new ResourceLoadTask(this).start();
    }

    /**
     * The bar switches to waiting and the flags are set before ThemeDownloadTask starts.
     */
    private void startThemeDownload() {
	isDownloading = true;
	downloadBar.showWaiting();
	isRequesting = true;
	Message message = Message.obtain();
	message.what = 9;
	handler.sendMessage(message);
	DialogHelper.showLoading();
	new ThemeDownloadTask(this).start();
    }

    protected final void onDownloadClick() {
	String dirPath = JsonUtils.getDirPath(getApplicationContext(),
		".ThemeResources");
	boolean exists = JsonUtils.dirExists(dirPath);
	// Without the .ThemeResources directory nothing is downloaded and only a toast is shown.
	if (!exists) {
	    ThemeDataManager.getInstance().showToast(this, ViewIds.viewId16);
	    return;
	}
	// A theme counts as already downloaded when its folder holds a file named from Md5Hasher.hash
	// of fileKey plus .amr. It is then saved with downloadState 2, and code 3 is posted without a
	// directory name.
	String amrFileName = Md5Hasher.hash(themeInfo.fileKey);
	String filePath = dirPath + File.separator + themeInfo.dirName;
	File amrFile = new File(filePath, amrFileName + ".amr");
	if (amrFile.exists()) {
	    JsonUtils.applyThemePath(themeInfo, filePath);
	    themeInfo.downloadState = 2;
	    ThemeDao.saveTheme(this, themeInfo);
	    Message message = Message.obtain();
	    message.what = 3;
	    handler.sendMessage(message);
	    return;
	}
	Intent intent = null;
	// Boolean.parseBoolean is true only for the text "true" in any letter case, so null or any
	// other value skips the store. If the store activity is not found, the code falls through to
	// the direct download.
	String packageName = "com.android.vending";
	// open the store page instead of downloading when the store is available
	if (Boolean.parseBoolean(themeInfo.storeAvailable)
		&& JsonUtils.isPackageInstalled(this, packageName)) {
	    try {
		String storeUrl = themeInfo.storeUrl;
		intent = new Intent("android.intent.action.VIEW",
			Uri.parse(storeUrl));
		intent.setClassName(packageName,
			"com.android.vending.AssetBrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		return;
	    } catch (ActivityNotFoundException e) {
	    }
	}
	// On the direct download path, state 3 is saved and the theme path is applied before
	// ThemeFileTask starts.
	isDownloading = true;
	downloadBar.showWaiting();
	isRequesting = true;
	Message message = Message.obtain();
	message.what = 9;
	handler.sendMessage(message);
	themeInfo.downloadState = 3;
	ThemeDao.saveTheme(this, themeInfo);
	String dirName = dirPath + File.separator + themeInfo.dirName;
	JsonUtils.applyThemePath(themeInfo, dirName);
	DialogHelper.showLoading();
	new ThemeFileTask(this).start();
    }

    /**
     * Unlike onDownloadClick, this neither sets isDownloading nor changes the download bar.
     */
    protected final void startDownloadTask() {
	isRequesting = true;
	Message message = Message.obtain();
	message.what = 9;
	handler.sendMessage(message);
	DialogHelper.showLoading();
	new DownloadTask(this).start();
    }

    protected final void onDownloadFinished(String dirName) {
	// The theme bubble is recorded only while ThemeDataManager reports it is not yet initialized.
	if (!ThemeDataManager.getInstance().initialized.get()) {
	    AppPrefs.addThemeBubble(getApplicationContext(), themeInfo.dirName);
	}
	// Here code 3 carries the directory name in obj, unlike the already-downloaded path in
	// onDownloadClick.
	Message message = Message.obtain();
	message.what = 3;
	message.obj = dirName;
	handler.sendMessage(message);
	themeInfo.downloadState = 2;
	ThemeDao.updateTheme(getApplicationContext(), themeInfo);
	JsonUtils.markThemeDownloaded(getApplicationContext(), true);
    }

    protected final void loadTheme(int viewId) {
	new LoadThemeTask(this, viewId).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only request code 291 with result 801 is acted on: the result is passed on to this screen's
	// caller and the screen closes. Every other result is ignored.
	if (requestCode == 291 && resultCode == 801) {
	    setResult(801);
	    finish();
	    return;
	}
    }
}
