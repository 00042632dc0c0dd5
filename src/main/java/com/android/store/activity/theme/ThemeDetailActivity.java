/*
 * Theme detail screen that reads the theme from the launching intent's "theme_info" extra and
 * shows its preview images in a gallery that can switch to a full-screen gallery. It also requests
 * related themes for a pager. It applies a downloaded theme by sending the package path to the
 * home screen, and deletes theme files after a confirmation dialog. Tapping the selected image in
 * either gallery toggles full-screen mode, and back leaves full-screen mode before it closes the
 * screen. onDestroy releases both image adapters and cancels the related-themes request.
 */
package com.android.store.activity.theme;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.android.store.R;
import com.android.store.UrlBuilder;
import com.android.store.data.LocalData;
import com.android.store.model.ThemeInfo;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brironia.Md5Hasher;
import com.synovan.ads.AdManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.theme.adapter.PreviewImageAdapter;
import com.zenlanor.elegant.widget.MessageDialog;
import com.zenlanor.elegant.widget.ThemeGallery;

import java.io.File;

public class ThemeDetailActivity extends ThemeBaseDetailActivity implements AdapterView.OnItemClickListener{
		
	private  PreviewImageAdapter fullScreenAdapter;
	private  PreviewImageAdapter galleryAdapter;
	private ThemeGallery galleryView;
	
	ThemeGallery fullScreenGallery;
	private JsonObjectRequest request;
	RelativeLayout recommendLayout;
	RelatedThemesAdapter pagerAdapter;
	ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a theme the screen closes; finish() does not return, so the return stops here.
		if (themeInfo == null) {
			finish();
			return;
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Same MD5 of the theme URL that downloadOrApply uses to name the stored .amr package.
		urlHash = Md5Hasher.hash(themeInfo.mUrl);
		AdManager.getInstance().init();
	}
	
	@Override
	public final Uri getContentUri() {
		return ThemeDataManager.getInstance().getUri(this, false, 291);
	}
	
	@Override
	public final void onContentUriChanged() {
		// Status 2 or 5 leaves things as they are. Any other status reruns initResourceDir on a
		// content change, which starts a fresh state check.
		if (themeInfo.mStatus == 2 
				|| themeInfo.mStatus == 5) {
			
		} else {
			initResourceDir();
		}
	}
	
	@Override
	protected final void initViews() {
		titleText.setText(themeInfo.mTitle);
		
		galleryView = (ThemeGallery) findViewById(R.id.theme_gallery);
		// Only the small gallery gets an adapter here; the full-screen gallery gets its own
		// adapter on the first tap.
		galleryAdapter = new PreviewImageAdapter(this, LocalData.toModel(themeInfo), false);
		galleryView.setAdapter(galleryAdapter);
		galleryView.setSpacing(64);
		galleryView.initGallery();
		galleryView.setOnItemClickListener(this);
		galleryView.setSelection(0);
		
		fullScreenGallery = (ThemeGallery) findViewById(R.id.full_screen_gallery);
		fullScreenGallery.initGallery();
		fullScreenGallery.setOnItemClickListener(this);
		fullScreenGallery.setBackgroundColor(Color.BLACK);
		
		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.recommend_viewpager);
		pagerAdapter = new RelatedThemesAdapter(this, this);
		viewPager.setAdapter(pagerAdapter);
		
		String url = UrlBuilder.getRelatedUrl(this, themeInfo.mId);
		// Kept in a field so onDestroy can cancel it if the reply has not arrived yet.
		request = new JsonObjectRequest(url, new RelatedThemesListener(this, url), null);
		// Without a usable reply cache the request is sent in silent mode.
		boolean silent = !JsonUtils.isCacheValid(this);
		ThemeDataManager.getInstance().addRequest(this, request, -1, silent);
		
		scrollView = (ScrollView) findViewById(R.id.preview_scroll_view);
	}	
	
	@Override
	protected final void readThemeInfo(){
		themeInfo = getIntent().getParcelableExtra("theme_info");
	}
	
	@Override
	protected final void applyTheme() {
		// Only an existing theme file is sent to the home screen, with its absolute path and both
		// ids, and a failed launch is only printed. Whether or not a file was found, the screen
		// returns 801, closes and resets the local theme list.
		ThemeInfo info = themeInfo;
		File file = JsonUtils.getThemeFile(this, info._id, info.mUrl);
		if (file != null && file.exists()) {
			Intent intent = JsonUtils.getHomeIntent(this);
			intent.putExtra("action", "com.brironia.theme.applytheme");
			intent.putExtra("ThemePackage", file.getAbsolutePath());
			intent.putExtra("only_id", info._id);
			intent.putExtra("theme_id", info.mId);
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			JsonUtils.markThemeDownloaded(this, false);
		}
		
		setResult(801);
		finish();
		ThemeDataManager.getInstance().resetLocalThemes();
	}
	
	@Override
	protected final void showDeleteDialog() {
		MessageDialog confirmDialog = new MessageDialog(this);
		confirmDialog.setButtonClickListener(new DeleteThemeListener(this));
		confirmDialog.setTitle(R.string.dialog_delete_title);
		confirmDialog.setMessage(R.string.dialog_delete_message);
		confirmDialog.show();		
	}
	
	public final void deleteThemeAndFinish(){
		// Deletes the theme's files through a model built from themeInfo, then closes the screen.
		JsonUtils.deleteThemeFiles(this.getApplicationContext(), LocalData.toModel(themeInfo));
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on any item other than the selected one only re-applies the current selection, so
		// only the centered image reacts.
		int selection = parent.getSelectedItemPosition();
		if (selection != position) {
			parent.setSelection(selection);
			return;
		} 
		
		int viewId = parent.getId();
		if (viewId == R.id.full_screen_gallery) {
			exitFullScreen();
			return;
		} else if (viewId != R.id.theme_gallery) {
			return;
		}
		
		// Entering full screen hides the small gallery, title bar, scroll content and download
		// button, then shows the full-screen gallery at the same position.
		galleryView.setEnabled(false);
		fullScreenGallery.setEnabled(true);
		titleBar.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		downloadButton.setVisibility(View.INVISIBLE);
		fullScreenGallery.setVisibility(View.VISIBLE);
		
		// The full-screen adapter is built on first use, and built again if it holds no items.
		if (fullScreenAdapter == null || fullScreenAdapter.isEmpty()) {
			fullScreenAdapter = new PreviewImageAdapter(this, LocalData.toModel(themeInfo), true);
			fullScreenGallery.setAdapter(fullScreenAdapter);
		}
		
		int select = galleryView.getSelectedItemPosition();
		fullScreenGallery.setSelection(select);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	private void exitFullScreen(){
		galleryView.setEnabled(true);
		fullScreenGallery.setEnabled(false);

		// The fullscreen flag is cleared at once, and the delayed runnable finishes the exit 50 ms
		// later.
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		Handler handler = new Handler();
		handler.postDelayed(new ExitFullScreenRunnable(this), 50);
		// Carries the image last viewed in full screen back to the small gallery.
		galleryView.setSelection(fullScreenGallery.getSelectedItemPosition());
	}		
	
	@Override
	public void onBackPressed() {
		// Back leaves full-screen mode first. Otherwise the screen closes and an interstitial ad
		// is shown.
		if (fullScreenGallery.getVisibility() == View.VISIBLE
				&& fullScreenAdapter != null) {
			exitFullScreen();
		} else {
			super.onBackPressed();
			AdManager.getInstance().showInterstitial();
		}
	}
	
	@Override
	public void onDestroy () {
		super.onDestroy();
		
		// Both adapters recycle their images before being dropped. The pending request is
		// cancelled so its listener does not run after destroy.
		if (fullScreenAdapter != null) {
			fullScreenAdapter.recycle();
			fullScreenAdapter = null;
		}
			
		if (galleryAdapter != null) {
			galleryAdapter.recycle();
			galleryAdapter = null;
		}
		
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
				
		if (request != null) {
			request.cancel();
			request = null;
		}
	}
}
