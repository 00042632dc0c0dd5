/*
 * Shared detail screen for one store theme: it applies a package already on disk, hands off to the
 * Play Store, or downloads the package, and keeps the saved theme record in step. onCreate asks
 * the subclass for the theme, builds the views, wires the download button and then starts a
 * background state check for the theme's resource folder. Background work reports back through
 * DownloadStateHandler messages, and the protected flags and progressValues are shared with those
 * tasks and with subclasses. Subclasses supply readThemeInfo, initViews, applyTheme and
 * showDeleteDialog.
 */
package com.android.store.activity.theme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.data.LocalData;
import com.android.store.model.ThemeInfo;
import com.android.store.widget.DownloadButton;
import com.brironia.Md5Hasher;
import com.umeng.analytics.MobclickAgent;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;

import java.io.File;

public abstract class ThemeBaseDetailActivity extends ObserverActivity{
	/**
	 * Null until readThemeInfo fills it; initViews, initResourceDir and every download path read
	 * it.
	 */
	protected ThemeInfo themeInfo = null;
	DownloadStateHandler handler = null;
	protected long[] progressValues;
	protected boolean isApplyPending = false;
	protected boolean isDownloading = false;
	protected boolean isCanceled = false;
	
	/**
	 * Empty until initResourceDir sets it to the theme resources folder plus the theme's _id.
	 */
	protected String resourceDir = "";
	protected String urlHash = null;
	 
	protected TextView titleText;
	protected DownloadButton downloadButton;
	protected View titleBar;
	
	boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.theme_preview_activity);
			handler = new DownloadStateHandler(this);
			// Must run before initViews and initResourceDir, which both read themeInfo; without a
			// theme the screen closes before them.
			readThemeInfo();
			if (themeInfo == null) {
				finish();
				return;
			}
			
			titleBar = findViewById(R.id.theme_titlebar);
			titleText = (TextView) findViewById(R.id.tv_titlebar);
			((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));
			
			initViews();
			
			downloadButton  = (DownloadButton)findViewById(R.id.bottom_download_btn);
			downloadButton.setup(getApplicationContext(), true, new DownloadClickListener(this), new DeleteClickListener(this), null);
			
			// Lifts the bottom container above the navigation bar, minus 18 dp of overlap and
			// never below zero: a 126 px bar at 3x density gives 126 - 54 = 72 px of padding,
			// while a 40 px bar gives 0.
			if (LayoutUtils.hasNavigationBar(this)) {
				int navHeight = LayoutUtils.getNavigationBarHeight(this);
				if(navHeight>0){
					navHeight = navHeight - DisplayUtils.dp2px(this, 18.0f);
					if(navHeight<0){
						navHeight = 0;
					}
					LinearLayout container =  (LinearLayout) findViewById(R.id.bottom_container);
					container.setPadding(0, 0, 0, navHeight);
				}
			}
			
			initResourceDir();
			progressValues = new long[2];
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			finish();
		}
	}
	
	abstract protected void readThemeInfo();
	
	abstract protected void initViews();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the screen opened with request 291 returns 801, this screen passes 801 to its own
		// caller and closes too. applyTheme in ThemeDetailActivity sets that result.
		if (requestCode == 291) {
			if (resultCode == 801) {
				setResult(801);
				finish();
			}
		}
	}
	
	protected final void initResourceDir() {
		String baseDir = JsonUtils.getDirPath(this, ".ThemeResources");
		// The path needs themeInfo._id, so this runs only after readThemeInfo: a base of
		// .ThemeResources and _id 42 gives .ThemeResources/42.
		resourceDir = baseDir + File.separator + themeInfo._id;
		new CheckThemeStateTask(this).start();
	}
	
	protected final void downloadOrApply() {
		String resourcePath = JsonUtils.getDirPath(getApplicationContext(), ".ThemeResources");
		boolean isStorageReady = true;
		
		// needs a directory with more than 10 MB of usable space
		if (resourcePath != null) {
			File file = new File(resourcePath);
			// A plain file, or a folder with 10,485,760 bytes or less free, counts as not ready,
			// so exactly 10 MB free still shows the toast.
			if (file.isFile() || file.getUsableSpace() <= (10*1024*1024)) {
				isStorageReady = false;
			}
		} else {
			isStorageReady = false;
		}
		if (!isStorageReady) {
			ThemeDataManager.getInstance().showToast(this, R.string.txt_item_download_bottom_insufficient);
			return;
		}
		
		// If the theme folder already holds the package named after the MD5 of the theme URL plus
		// .amr, the record gets status 2 and is saved and flagged. Message 3 is then posted and no
		// download runs.
		String hash = Md5Hasher.hash(themeInfo.mUrl);
		String dir = resourcePath + File.separator + themeInfo._id;
		File file = new File(dir,  hash+ ".amr");
		if (file.exists()) {
			LocalData.setThemePath(themeInfo, dir);
			themeInfo.mStatus = 2;
			LocalData.saveTheme(this, themeInfo);
			JsonUtils.markThemeDownloaded(getApplicationContext(), true);
			Message msg = Message.obtain();
			msg.what = 3;
			handler.sendMessage(msg);
			return;
		}
		
		// isJumpToGooglePlay must parse as true, ignoring case, and the store app must be
		// installed. If the store activity is not found, the code falls through to a normal
		// download.
		if (Boolean.parseBoolean(themeInfo.isJumpToGooglePlay)
				&& JsonUtils.isPackageInstalled(this, "com.android.vending")) {
			try {
				Uri uri = Uri.parse(themeInfo.mGooglePlayUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
				return;
			} catch (ActivityNotFoundException e) {
			}
		}
		
		// The flags and button change and message 9 is posted first. The record is then saved with
		// status 3 and its folder before the download task starts.
		isDownloading = true;
		downloadButton.setDownloading();
		isLoading = true;
		Message msg = Message.obtain();
		msg.what = 9;
		handler.sendMessage(msg);
		
		themeInfo.mStatus = 3;
		LocalData.saveTheme(this, themeInfo);
		String path = resourcePath + File.separator + themeInfo._id;
		LocalData.setThemePath(themeInfo, path);
		MobclickAgent.onEvent(this, "theme_download");
		new ThemeDownloadTask(this).start();
	}
	
	protected final void startApplyTask(int code) {
		new ApplyThemeTask(this, code).start();
	}
	
	/**
	 * Sends the same message 9 and analytics event as a new download, but leaves isDownloading,
	 * the button and the saved record unchanged.
	 */
	protected final void retryDownload() {
		isLoading = true;
		Message msg = Message.obtain();
		msg.what = 9;
		handler.sendMessage(msg);
		MobclickAgent.onEvent(this, "theme_download");
		new RetryDownloadTask(this).start();
	}
	
	/**
	 * Posts message 3 carrying the download folder, then stores the record through updateTheme
	 * rather than saveTheme.
	 */
	protected final void onThemeDownloaded(String dir) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = dir;
		handler.sendMessage(msg);		
		// The saved status becomes 2 (downloaded) and themes are marked as changed so list screens
		// reload.
		themeInfo.mStatus = 2;
		LocalData.updateTheme(getApplicationContext(), themeInfo);
		JsonUtils.markThemeDownloaded(getApplicationContext(), true);
	}
	
	/**
	 * Same UI steps and message as a fresh download, but it starts ResumeDownloadTask and leaves
	 * the saved record and its path unchanged.
	 */
	void resumeDownload() {
		isDownloading = true;
		downloadButton.setDownloading();
		isLoading = true;
		Message msg = Message.obtain();
		msg.what = 9;
		handler.sendMessage(msg);
		MobclickAgent.onEvent(this, "theme_download");
		new ResumeDownloadTask(this).start();
	}
	
	abstract protected void applyTheme();

	abstract protected void showDeleteDialog();
}
