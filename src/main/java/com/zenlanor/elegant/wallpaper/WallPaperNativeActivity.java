/*
 * Shows saved wallpapers in a ListView under a motto header row, filled by a WallpaperLoader whose
 * result goes straight into WallPaperUnitAdapter. The editMode flag is the shared state. A long
 * click turns it on, and the adapter shows it as selection mode. Taps, single-tap gestures on the
 * list and the back key turn it off. Delete views carry an item index as their tag and remove that
 * unit from the adapter, database, file storage and bubble prefs. Tapping a wallpaper opens
 * WallPaperBrowseActivity for a result, and the position it returns scrolls the list.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.loader.WallpaperLoader;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.BaseActivity;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperUnitAdapter;
import com.brironia.Md5Hasher;

import java.util.List;

public class WallPaperNativeActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks, OnGestureListener, OnClickListener,
		OnLongClickListener, OnTouchListener {
	private WallPaperUnitAdapter adapter;
	private ListView listView;
	private GestureDetector gestureDetector;
	/**
	 * Every change to this flag is followed by setSelectionMode and notifyDataSetChanged, so the
	 * rows redraw in the new mode.
	 */
	private boolean editMode = false;

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The callbacks are declared raw, so the cast is unchecked. The data is whatever the
		// WallpaperLoader from onCreateLoader delivers.
		List<WallPaperUnit> wallpapers = (List<WallPaperUnit>) data;
		adapter.updateItems(wallpapers);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.wallpaper_native_layout);
		ThemeDataManager.getInstance().registerActivity(this);
		findViewById(ViewIds.T1).setVisibility(View.GONE);
		listView = (ListView) findViewById(ViewIds.D9);
		// The header goes in before setAdapter. Its count is added to the scroll target in
		// onActivityResult.
		listView.addHeaderView(View.inflate(this, LayoutIds.wallpaper_motto_text,
				null));
		// List touches go through the gesture detector, so a single tap on the list also ends edit
		// mode through onSingleTapUp.
		listView.setOnTouchListener(this);
		findViewById(ViewIds.D10).setOnClickListener(this);
		findViewById(ViewIds.D11).setOnClickListener(this);
		findViewById(ViewIds.K1).setOnClickListener(this);
		TextView titleText = ((TextView) findViewById(ViewIds.D6));
		titleText.setText(getString(StringIds.wallpaper_D6));
		gestureDetector = new GestureDetector(getApplicationContext(), this);
		adapter = new WallPaperUnitAdapter(this);
		listView.setAdapter(adapter);

		RelativeLayout bgLayout = (RelativeLayout) findViewById(ViewIds.V0);
		int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
		// A height of 0 or less leaves the layout untouched. Otherwise the top padding is replaced
		// by the status bar height, not added to it.
		if (statusBarHeight > 0) {
			bgLayout.setPadding(bgLayout.getPaddingLeft(),
					statusBarHeight, bgLayout.getPaddingRight(),
					bgLayout.getPaddingBottom());
		}
		// Loader id 785 must match the one in reloadWallpapers. initLoader reuses an existing
		// loader with that id instead of creating a new one.
		getSupportLoaderManager().initLoader(785, null, this);

		AppPrefs.clearWallpaperBubbles(this);
	}

	@Override
	public final Uri getWallpaperUri() {
		// This is the same content URI that WallpaperDownloadCallback updates rows through.
		return ThemeDataManager.getInstance().getUri(this, true, 564);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// While in edit mode, back only leaves edit mode and consumes the key. Every other key
		// press, including back outside edit mode, clears the wallpaper bubbles before the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			editMode = false;
			adapter.setSelectionMode(editMode);
			adapter.notifyDataSetChanged();
			result = true;
		} else {
			AppPrefs.clearWallpaperBubbles(this);
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 330 is the one the browse screen is started with in onClick. The position
		// it returns is a wallpaper index. Dividing by 3 turns it into a row, as in index 7
		// giving row 2, which implies three wallpapers per row; the motto header comes first.
		if (requestCode == 330 && resultCode == 331) {
			// A missing extra yields -1, and then no scrolling happens.
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				listView.smoothScrollToPosition(position / 3 + listView.getHeaderViewsCount());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// K1 and D11 both clear the bubbles and finish. D11 then also starts
		// WallPaperMainActivity.
		if (v.getId() == ViewIds.K1) {
			AppPrefs.clearWallpaperBubbles(this);
			finish();
		} else if (v.getId() == ViewIds.D10) {
			// The system chooser lists every app that handles ACTION_SET_WALLPAPER.
			startActivity(Intent.createChooser(new Intent(
					Intent.ACTION_SET_WALLPAPER),
					getText(StringIds.B_choose_wallpaper)));
		} else if (v.getId() == ViewIds.D11) {
			AppPrefs.clearWallpaperBubbles(this);
			finish();
			startActivity(new Intent(this, WallPaperMainActivity.class));
		} else if (v.getId() == ViewIds.A25 || v.getId() == ViewIds.P0
				|| v.getId() == ViewIds.P1) {
			// The tag is the item's index boxed as an Integer. An index at or beyond the list
			// size, such as 3 on a three-item list, is ignored.
			int position = (Integer) v.getTag();
			if (position < adapter.getItems().size()) {
				WallPaperUnit unit = adapter.getItems().get(position);
				if (unit != null) {
					// The item leaves the adapter first, then the database row and stored file.
					// The bubble entry is keyed by the MD5 of the unit's url, the same key form
					// the download callback compares against.
					adapter.removeItem(position);
					ThemeDao.deleteWallpaper(this, unit);
					JsonUtils.deleteWallpaperFile(getApplicationContext(), unit);
					AppPrefs.removeWallpaperBubble(getApplicationContext(),
							Md5Hasher.hash(unit.url));
					ThemeDataManager.getInstance().showToast(this,
							StringIds.S_failure);
				}
			}
		} else if (v.getId() == ViewIds.D9) {
			// D9 is the list itself, so a click on it only ends edit mode.
			if (editMode) {
				editMode = false;
				adapter.setSelectionMode(editMode);
				adapter.notifyDataSetChanged();
			}
		} else {
			// For any other view, a click in edit mode only leaves edit mode. Outside edit mode,
			// it opens the browse screen, but only when the tag holds a WallPaperUnit.
			if (editMode) {
				editMode = false;
				adapter.setSelectionMode(editMode);
				adapter.notifyDataSetChanged();
			} else {
				Object tag = v.getTag();
				if (tag != null && tag instanceof WallPaperUnit) {
					WallPaperUnit unit = (WallPaperUnit) tag;
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The browse screen receives the tapped unit and the whole adapter list, so it
					// can page through every wallpaper. Its result returns to onActivityResult
					// under code 330.
					bundle.putParcelable("single", unit);
					bundle.putParcelableArrayList("all", adapter
							.getItems());
					bundle.putInt("type", 4);
					intent.putExtras(bundle);
					intent.setClass(this, WallPaperBrowseActivity.class);
					startActivityForResult(intent, 330);
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long click, so no ordinary click is delivered for the same
		// press.
		editMode = true;
		adapter.setSelectionMode(editMode);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public final void reloadWallpapers() {
		// The loader restarts under the same id, which drops the previous result and delivers a
		// fresh list to onLoadFinished.
		getSupportLoaderManager().restartLoader(785, null, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The detector's result becomes the touch result. Because onDown returns false, the list
		// still gets the down event and keeps its own scrolling.
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (editMode) {
			editMode = false;
			adapter.setSelectionMode(editMode);
			adapter.notifyDataSetChanged();
		}
		// A tap counts as handled whether or not edit mode was on.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public Loader<List<WallPaperUnit>> onCreateLoader(int id, Bundle args) {
		return new WallpaperLoader(this);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
