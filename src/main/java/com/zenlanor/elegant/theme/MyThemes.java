/*
 * Lists the user's stored themes in a grid where position 0 stands for the default theme and each
 * later position maps to themeList at position minus one. LocalThemesLoader loads the themes in
 * the background, and they reload whenever ThemeDataManager reports a change to local themes.
 * Tapping the default theme applies it through the home screen, while tapping any other theme
 * opens its detail screen with request 291. A long press enters an edit mode that a tap or back
 * leaves. A result of 801 from the detail screen is passed up and closes this screen as well.
 */
package com.zenlanor.elegant.theme;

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

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyThemes extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	ThemeHandler handler;
	List<ThemeInfoModel> themeList = new ArrayList<ThemeInfoModel>();
	GridView gridView;
	ThemeAdapter adapter;
	boolean isEditMode = false;
	/**
	 * While true, tapping the default entry only shows an already-applied toast.
	 */
	boolean isDefaultApplied = true;
	
	@Override
	public final Uri getShareUri() {
		return ThemeDataManager.getInstance().getUri(this, false, 291);
	}

	@Override
	public final void onLocalThemesChanged() {
		loadThemes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_themes);
		handler = new ThemeHandler(this);
		
		// Registers for content changes before the first load, so later database changes reload
		// the list through onLocalThemesChanged.
		ThemeDataManager.getInstance().registerActivity(this);
		loadThemes();
		
		((TextView) findViewById(R.id.tv_titlebar)).setText(R.string.my_themes);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		LinearLayout contentContainer = (LinearLayout) findViewById(R.id.content_container);
		// Pushes the content below the status bar; a height of 0 keeps the existing top padding.
		int height = DisplayUtils.getStatusBarHeight(this);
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
		new LocalThemesLoader(this).start();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_back) {
			finish();
		}
	}

	final Bitmap getThumbnail(ThemeInfoModel info) {
		// Looks first for the thumbnail the store's lists saved in the resource directory; if it
		// is missing or cannot be decoded, including on OutOfMemoryError, it falls back to a
		// background load.
		File file = JsonUtils.getResourceFile(this, ".ThemeResources", info.thumbnail);
		if (file != null && file.exists()) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
					return bitmap;
				}
			} catch (OutOfMemoryError e) {}
		}
		
		// Returns null right away; the thumbnail is written to file on a background thread.
		if (file != null) {
			new ThumbnailLoader(this, info, file).start();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (handler != null) {
			// Once the screen is gone, drops queued messages with what 0 and anything left in the
			// handler's pending collection.
			handler.removeMessages(0);
			if (handler.pending != null) {
				handler.pending.clear();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode with at least one theme, back only leaves edit mode and consumes the key.
		// With an empty list, back works as normal.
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
			if (isDefaultApplied) {
				ThemeDataManager.getInstance().showToast(this, R.string.theme_already_applied);
				return;
			}
			
			// Sends the default-theme action to the home screen, where a failed launch is only
			// printed. The stored theme status is reset either way, and the screen returns 801 and
			// closes.
			Intent intent = JsonUtils.getHomeIntent(this);
			intent.putExtra("action", "com.brironia.theme.defaulttheme");
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			new ThemeStatusHelper(getApplicationContext()).update(null, false);
			ThemeDao.resetThemeStatus(getApplicationContext(), null);
			setResult(801);
			finish();
			return;
		}
		
		Bundle bundle = new Bundle();
		// Grid position 3, for example, opens themeList.get(2), the third stored theme.
		bundle.putParcelable("theme_info", themeList.get(position - 1));
		Intent intent = new Intent(getApplicationContext(), ThemePreviewDetailActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 291);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isEditMode) {
			// Only a switch into edit mode refreshes the grid. The long press is always reported
			// as handled, so no click follows it.
			isEditMode = true;
			adapter.notifyDataSetChanged();
		}
		
		return true;
	}
	
	// position 0 is the default theme, so list entries are shifted by one
	void removeTheme(int position) {
		// With 2 stored themes, position 3 is past the end and only refreshes the grid, while
		// position 2 removes themeList entry 1.
		if (position > themeList.size()) {
			adapter.notifyDataSetChanged();
			return;
		}
		ThemeInfoModel info = themeList.get(position - 1);
		// The entry leaves the list and the grid refreshes before its files are deleted.
		themeList.remove(info);
		adapter.notifyDataSetChanged();
		JsonUtils.deleteThemeFiles(getApplicationContext(), info);
	}
	
	void showDeleteDialog(int position) {
		MessageDialog confirmDialog = new MessageDialog(this);
		confirmDialog.setTitle(R.string.remove_theme);
		confirmDialog.setMessage(R.string.remove_theme_message);
		// The grid position goes to the confirm listener unchanged, still counting the default
		// entry at 0.
		confirmDialog.setButtonClickListener(new DeleteConfirmListener(this, position));
		confirmDialog.show();
	}
}
