package com.android.store.activity.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.db.LocalWallpaperScanner;
import com.android.store.model.ThemeInfo;
import com.android.store.util.DataManager;
import com.android.store.util.NetworkUtils;
import com.android.store.util.ThemeHelper;
import com.android.store.util.ThemeUtils;
import com.lib.cache.util.UrlHasher;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists local themes in a grid, with a default-theme entry at position 0 and downloaded themes
 * after it.
 */
public class ThemeLocalActivity extends ObserverActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	ThemeHandler handler;
	List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
	GridView gridView;
	ThemeAdapter adapter;
	boolean isEditMode = false;
	boolean isDefaultApplied = true;
	
	@Override
	public final Uri getObserverUri() {
		return DataManager.getInstance().getUri(this, false, 1);
	}

	@Override
	public final void onContentChanged() {
		loadThemes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_local_activity);
		handler = new ThemeHandler(this);
		
		// Registers for content changes before the first load, so later database changes reload
		// the list through onContentChanged.
		DataManager.getInstance().registerObserver(this);
		loadThemes();
		
		((TextView) findViewById(R.id.tv_titlebar)).setText(R.string.menu_themes);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		LinearLayout contentContainer = (LinearLayout) findViewById(R.id.content_container);
		int height = DisplayUtils.getStatusBarHeight((Context) this);
		// Top padding is set to the status bar height only when that height is known (greater than
		// 0).
		if (height > 0) {
			contentContainer.setPadding(contentContainer.getPaddingLeft(), height, contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
		}
		
		findViewById(R.id.my_content).setOnClickListener(new MyContentClickListener(this));
		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new ThemeAdapter(this);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 291) {
			if (resultCode == 801) {
				setResult(resultCode);
				finish();
			}
		}
	}

	private void loadThemes() {
		new MobileDataReceiver(this).start();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_back) {
			finish();
		}
	}

	final Bitmap getThumbnail(ThemeInfo info) {
		String hash = UrlHasher.hash(info.mThemeThumbnailUrl);
		StringBuilder builder = new StringBuilder();
		// Looks first for a thumbnail under a fixed XLaunchers/elegant path in the base directory;
		// if it is missing or cannot be decoded, including on OutOfMemoryError, it falls back to a
		// background load.
		builder.append(NetworkUtils.getBaseDir(this)).append(File.separator);
		builder.append("XLaunchers");
		builder.append(File.separator).append("elegant").append(File.separator);
		builder.append(".ThemeResources");
		builder.append(File.separator).append(info._id).append(File.separator);
		builder.append(hash).append(".jpg");
		
		File file = new File(builder.toString());
		if (file.exists()) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
					return bitmap;
				}
			} catch (OutOfMemoryError e) {}
		}
		
		// not cached yet: load it in the background into the resource directory
		StringBuilder imagePath = new StringBuilder();
		imagePath.append(NetworkUtils.getResourceDir(this, ".ThemeResources"));
		imagePath.append(File.separator).append(info._id).append(File.separator);
		imagePath.append(UrlHasher.hash(info.mThemeThumbnailUrl)).append(".jpg");
		
		File saveFile = new File(imagePath.toString());
		// Returns null right away; the thumbnail is written to saveFile on a background thread.
		new ThumbnailLoader(this, info, saveFile).start();
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (handler != null) {
			// Clears queued message 0 and the handler's pending set so no work reaches the
			// destroyed activity.
			handler.removeMessages(0);
			if (handler.pending != null) {
				handler.pending.clear();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves edit mode only when the list has themes; otherwise it behaves as normal.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode && themeList.size() != 0) {
			isEditMode = false;
			adapter.notifyDataSetChanged();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isEditMode) {
			isEditMode = false; 
			adapter.notifyDataSetChanged();
			return;
		}
		
		if (position == 0) {
			// Applying the default theme again only shows a toast.
			if (isDefaultApplied) {
				DataManager.getInstance().showToast(this, R.string.theme_already_applied);
				return;
			}
			
			Intent intent = NetworkUtils.createThemeIntent(this);
			intent.putExtra("action", "com.brironia.theme.defaulttheme");
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ThemeHelper.clear(this.getApplicationContext());
			// Passing null as the applied theme records that no downloaded theme is active.
			LocalWallpaperScanner.setAppliedTheme(getApplicationContext(), (String) null);
			setResult(801);
			finish();
			ThemeUtils.reset();
			return;
		}
		
		Bundle bundle = new Bundle();
		// Grid position is shifted by one because of the default entry, so position 1 is themeList
		// index 0.
		bundle.putParcelable("theme_info", themeList.get(position - 1));
		Intent intent = new Intent(getApplicationContext(), ThemeDetailActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 291);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isEditMode) {
			isEditMode = true;
			adapter.notifyDataSetChanged();
		}
		
		return true;
	}
	
	// position 0 is the default theme, so list entries are shifted by one
	void removeTheme(int position) {
		// A stale position past the list only refreshes the grid. Position 0 is not caught here
		// and would fail at position - 1.
		if (position > themeList.size()) {
			adapter.notifyDataSetChanged();
			return;
		}
		ThemeInfo info = themeList.get(position - 1);
		themeList.remove(info);
		adapter.notifyDataSetChanged();
		NetworkUtils.deleteTheme(getApplicationContext(), info);
	}
	
	void showDeleteDialog(int position) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitle(R.string.dialog_delete_title);
		confirmDialog.setMessage(R.string.dialog_delete_message);
		confirmDialog.setConfirmListener(new DeleteConfirmListener(this, position));
		confirmDialog.show();
	}
}
