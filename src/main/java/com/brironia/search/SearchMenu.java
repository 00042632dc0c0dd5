/*
 * Search screen that shows a search field and result list over the wallpaper, matching against the
 * launcher's installed apps. onCreate loads the app list once into allItems and wires the input,
 * list, clear button and a PackageRemovedReceiver, which onDestroy unregisters.
 * onSearchTextChanged resets the mode, empties displayItems and, for non-empty text, rebuilds it
 * through showResults and filterItems. displayItems is the same list instance the adapter renders,
 * so every change to it is followed by notifyDataSetChanged.
 */
package com.brironia.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.zenlanor.elegant.util.LayoutUtils;
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.theme.WallpaperBlur;

import java.util.ArrayList;
import java.util.List;

public class SearchMenu extends BaseActivity {
	/**
	 * Filled by loadApps during onCreate. getAllItems returns this same list, not a copy.
	 */
	private List<SearchItem> allItems = new ArrayList<SearchItem>();
	/**
	 * Passed to SearchAdapter as the same instance. It must be edited in place and never
	 * reassigned, or the adapter keeps showing the old list.
	 */
	List<SearchItem> displayItems = new ArrayList<SearchItem>();// 显示的
	Context context;

	SearchAdapter adapter;
	EditText searchInput;
	Button clearButton;
	private ListView resultsList;
	private RelativeLayout searchLayout;
	private View backgroundView;

	/**
	 * The engine, spacer, footer and clear marker rows are built once in onCreate and reused on
	 * every rebuild. They carry only a type, plus a hint on the engine row.
	 */
	private SearchItem engineItem;
	private SearchItem spacerItem;
	private SearchItem footerItem;
	private SearchItem clearItem;

	/**
	 * Set by showResults and never cleared, so after the text is emptied it still holds the last
	 * non-empty keyword.
	 */
	private String query;
	/**
	 * ToggleMode value, reset to MODE_NORMAL at creation and on every text change.
	 */
	int mode;

	public final List<SearchItem> getAllItems() {
		return allItems;
	}

	public final String getQuery() {
		return query;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(final int value) {
		mode = value;
	}

	public final SearchAdapter getAdapter() {
		return adapter;
	}

	private PackageRemovedReceiver packageRemovedReceiver;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// The layout must be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.a1);
		context = this;
		LauncherUtils.setSystemBarsStyle(this, true, true);
		searchLayout = (RelativeLayout) findViewById(R.id.d4);
		backgroundView = findViewById(R.id.bz);
		searchInput = (EditText) findViewById(R.id.d8);
		clearButton = (Button) findViewById(R.id.d7);
		resultsList = (ListView) findViewById(R.id.d9);

		// Loaded before the adapter is created. displayItems stays empty until the first non-empty
		// search.
		loadApps();

		// Keeps a single receiver instance for this activity before registering it.
		if (packageRemovedReceiver == null) {
			packageRemovedReceiver = new PackageRemovedReceiver(this);
		}
		packageRemovedReceiver.register();
		mode = ToggleMode.MODE_NORMAL;
		// The wallpaper background is set synchronously here, whereas the control center panel
		// waits for a blur callback.
		backgroundView.setBackgroundDrawable(WallpaperBlur.getWallpaperDrawableWithFallback(this));

		engineItem = new SearchItem();
		engineItem.type = ViewType.TYPE_ENGINE;
		engineItem.hint = getResources().getString(R.string.hz);
		spacerItem = new SearchItem();
		spacerItem.type = ViewType.TYPE_SPACER;
		clearItem = new SearchItem();
		clearItem.type = ViewType.TYPE_CLEAR;
		footerItem = new SearchItem();
		footerItem.type = ViewType.TYPE_FOOTER;
		// The adapter receives displayItems itself, so later in-place edits appear after
		// notifyDataSetChanged.
		adapter = new SearchAdapter(this, displayItems);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(new SearchItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.requestFocus();
		searchInput.setFocusable(true);
		// Focus is requested first so the soft keyboard opens for the search field as the screen
		// appears.
		InputMethodManager inputMethodManager = (InputMethodManager) searchInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(searchInput, 0);

		resultsList.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		// Pads the container by the navigation bar height so the bottom rows are not drawn under
		// the bar.
		if (LayoutUtils.hasNavigationBar(this)) {
			findViewById(R.id.d5).setPadding(0, 0, 0, LayoutUtils.getNavigationBarHeight(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onCreate having failed before the receiver was created.
		if (packageRemovedReceiver != null) {
			packageRemovedReceiver.unregister();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 after finish turns off the exit transition animation.
		overridePendingTransition(0, 0);
	}

	// A single space only clears the input; otherwise the clear button and results follow the text.
	void onSearchTextChanged(String text) {
		// Each edit resets the mode and empties the results before rebuilding.
		mode = ToggleMode.MODE_NORMAL;
		// Clearing and notifying first means empty text leaves an empty list with nothing rebuilt.
		displayItems.clear();
		adapter.notifyDataSetChanged();
		if (" ".equals(text)) {
			// setText fires the field's text watchers again, this time with empty text.
			searchInput.setText("");
		} else {
			if (TextUtils.isEmpty(text)) {
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
			// The adapter's query is updated even for empty text, so it never holds a stale
			// keyword.
			adapter.query = text;
			if (!TextUtils.isEmpty(text)) {
				showResults(text);
			}
		}
	}

	/**
	 * Case-insensitive substring match on titles. For example, "ma" matches "Maps" and "Gmail"
	 * because "GMAIL" contains "MA". A null or empty keyword returns an empty list.
	 */
	public final List<SearchItem> filterItems(final String keyword) {
		List<SearchItem> list = new ArrayList<SearchItem>();
		if (!TextUtils.isEmpty(keyword)) {

			String s = keyword.toUpperCase();
			for (SearchItem item : allItems) {
				if (item.title.toUpperCase().contains(s)) {
					// Sets the type on the shared item in allItems so the adapter renders it as an
					// app row.
					item.type = ViewType.TYPE_APP;
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Reads the launcher's static model. If the launcher, its model or its app list is null,
	 * allItems is left unchanged. Each app has its own try/catch, so one bad entry is printed and
	 * skipped while the rest still load.
	 */
	public final void loadApps() {
		if (Launcher.getLauncher() != null && Launcher.getLauncher().getModel() != null
				&& Launcher.getLauncher().getModel().getAllAppsList() != null) {

			int size = Launcher.getLauncher().getModel().getAllAppsList().data.size();
			for (int i = 0; i < size; i++) {
				try {
					AppInfo appInfo = Launcher.getLauncher().getModel().getAllAppsList().data.get(i);
					SearchItem item = new SearchItem();
					item.title = appInfo.title.toString();
					item.packageName = appInfo.getPackageName();
					// With no bitmap yet, the icon cache fills in the title and icon before the
					// bitmap is wrapped.
					if (appInfo.iconBitmap == null) {
						LauncherAppState.getInstance(this).getIconCache().getTitleAndIcon(appInfo,
								appInfo.usingLowResIcon);
					}

					item.icon = new FastBitmapDrawable(appInfo.iconBitmap);
					// The intent targets the app's exact component. SearchItemClickListener adds
					// the new-task flag at click time.
					Intent intent = new Intent();
					intent.setComponent(appInfo.componentName);
					item.intent = intent;
					item.appInfo = appInfo;
					allItems.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Builds the rows as engine, then the matches or a single spacer, then clear, then footer. For
	 * example, two matches give 5 rows and no match gives 4.
	 */
	public final void showResults(String keyword) {
		query = keyword;
		List<SearchItem> list = filterItems(keyword);
		if (list.size() > 0) {
			// 中间显示列表
			displayItems.clear();

			displayItems.add(engineItem);
			displayItems.addAll(list);
			displayItems.add(clearItem);
			displayItems.add(footerItem);
			adapter.notifyDataSetChanged();
		} else {
			displayItems.clear();

			displayItems.add(engineItem);
			displayItems.add(spacerItem);
			displayItems.add(clearItem);
			displayItems.add(footerItem);
			adapter.notifyDataSetChanged();
		}
	}

}
