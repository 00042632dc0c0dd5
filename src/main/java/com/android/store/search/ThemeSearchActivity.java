/*
 * Theme search screen. Typing and editor actions go to helper listeners, and doSearch records the
 * keyword, hides the home layout and passes the query to the ThemeSearchFragment added in
 * onCreate. historyMap maps each keyword to its last search time in milliseconds. It is loaded
 * from the "search_history" preferences in onCreate, redrawn newest first by updateHistoryView,
 * capped at ten entries in doSearch and written back in full in onPause. When the observed content
 * URI changes, the screen reloads local themes into the fragment.
 */
package com.android.store.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.model.ThemeInfo;
import com.android.store.data.LocalData;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ThemeSearchActivity extends ObserverActivity implements View.OnClickListener{
	/**
	 * 搜索内容控件，搜索框
	 */
	EditText searchEditText;
	/**
	 * 搜索历史ListView
	 */
	ViewGroup historyList;
	/**
	 * 搜索的历史
	 */
	HashMap<String, Long> historyMap;
	/**
	 * 搜索未开始之前显示的布局
	 */
	ViewGroup homeLayout;
	/**
	 * 搜索结果布局
	 */
	ViewGroup contentLayout;
	ViewGroup originLayout;
	private LayoutInflater layoutInflater;
	/**
	 * 清除button
	 */
	ImageView clearButton;
	InputMethodManager inputMethodManager;
	/**
	 * Created and added in onCreate, then used by doSearch and onContentUriChanged. Both run only
	 * after onCreate, except that onContentUriChanged checks for null.
	 */
	ThemeSearchFragment searchFragment;
	private TextView historyDeleteView;
	/**
	 * 输入变化监听器
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_search_activity);
		inputMethodManager = (InputMethodManager)getSystemService(
				INPUT_METHOD_SERVICE);
		layoutInflater = (LayoutInflater)getSystemService(
				Context.LAYOUT_INFLATER_SERVICE); //加载XML布局
		homeLayout = (ViewGroup)findViewById(
				R.id.search_home_layout);
		originLayout = (ViewGroup)findViewById(
				R.id.search_origin_layout);
		contentLayout = (ViewGroup)findViewById(R.id.search_content_layout);
		historyList = (ViewGroup)findViewById(R.id.search_history_lv);
		TextView backTv = (TextView) findViewById(R.id.tv_back);
		backTv.setOnClickListener(this);
		historyDeleteView = (TextView)findViewById(
				R.id.search_history_delete_tv);
		historyDeleteView.setOnClickListener(this);
		searchEditText = (EditText) findViewById(
				R.id.search_edit_text);
		searchEditText.setVisibility(View.VISIBLE);
		searchEditText.requestFocus();//获取焦点
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		searchEditText.addTextChangedListener(textWatcher);//EditText添加一个变化监听器，一旦发生变化就会调用

		searchEditText.setOnClickListener(this);
		clearButton = (ImageView)findViewById(R.id.search_content_clear_btn);
		clearButton.clearFocus();
		clearButton.setOnClickListener(this);

		RelativeLayout contentContainer = (RelativeLayout) findViewById(R.id.content_container);
		// The top padding becomes the status bar height only when that height is positive. The
		// other sides keep their layout padding.
		int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
		if (statusBarHeight > 0) {
			contentContainer.setPadding(contentContainer.getPaddingLeft(), statusBarHeight, contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
		}

		searchFragment = new ThemeSearchFragment();
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction fts = fm.beginTransaction();
		fts.add(R.id.search_content_layout, searchFragment);
		fts.commit();
		SharedPreferences preference = getSharedPreferences(
				"search_history", Context.MODE_PRIVATE);
		// Every stored entry is read back as a keyword mapped to a Long, which matches the putLong
		// calls in onPause.
		historyMap = (HashMap<String, Long>) preference.getAll();
		updateHistoryView();
	}

	@Override
	public final Uri getContentUri() {
		return ThemeDataManager.getInstance().getUri(this,
				false, 291);
	}

	@Override
	public final void onContentUriChanged() {
		// Re-reads the local theme list and gives it to the fragment. Before the fragment exists,
		// nothing happens.
		if (searchFragment != null) {
			ArrayList<ThemeInfo> themes = LocalData
					.getLocalThemes(this, true);
			searchFragment.setThemes(themes);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The soft keyboard is requested only if the edit text actually took focus.
		if (searchEditText.requestFocus()) {
			inputMethodManager.showSoftInput(searchEditText,
					InputMethodManager.SHOW_IMPLICIT);//显示软键盘
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Map<String, Long> map = historyMap;
		SharedPreferences.Editor editor = getSharedPreferences("search_history", Context.MODE_PRIVATE).edit();
		// Clearing the file first means keywords that were removed from historyMap do not remain
		// on disk. commit writes synchronously before onPause returns.
		editor.clear();
		for (Map.Entry<String, Long> entry: map.entrySet()) {
			editor.putLong(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_back) {
			finish();
			return;
		}
		if (id == R.id.search_content_clear_btn) {
			searchEditText.setText("");
			searchEditText.setCursorVisible(true);
			inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
			return;
		}
		// The confirmation dialog opens only when there is history to delete. With empty history
		// the tap is ignored.
		if (id == R.id.search_history_delete_tv && historyMap != null && !historyMap.isEmpty()) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(R.string.search_delete_dialog_title);
			dialog.setMessage(R.string.search_delete_dialog_message);
			dialog.setButtonClickListener(new ConfirmDeleteListener(this, dialog));
			dialog.show();
			return;
		}
		if (id == R.id.search_edit_text) {
			searchEditText.setCursorVisible(true);
		}
	}

	final void updateHistoryView() {
		// Inverting the map into a TreeMap keyed by time sorts entries by recency, and
		// descendingKeySet lists the newest first. The TreeMap holds only one keyword per time
		// value.
		TreeMap<Long, String> map = new TreeMap<Long, String>();
		for (Map.Entry<String, Long> entry: historyMap.entrySet()) {
			map.put(entry.getValue(), entry.getKey());
		}
		historyList.removeAllViews();
		for (Long time: map.descendingKeySet()) {
			String keyword = map.get(time);
			View view = layoutInflater.inflate(
					R.layout.theme_search_history_item,
					null);
			view.setOnClickListener(new HistoryItemClickListener(this, keyword));
			TextView itemText = (TextView)view.findViewById(R.id.history_item_text);
			itemText.setText(map.get(time));
			historyList.addView(view);
		}
		// The delete link is hidden exactly when there is no history, which matches the emptiness
		// guard in onClick.
		if (historyMap.isEmpty()) {
			historyDeleteView.setVisibility(View.GONE);
		} else {
			historyDeleteView.setVisibility(View.VISIBLE);
		}
	}

	static void doSearch(ThemeSearchActivity activity, String keyword) {
		// A null or empty keyword only shows a toast and leaves the history and results unchanged.
		if (TextUtils.isEmpty(keyword)) {
			ThemeDataManager.getInstance().showToast(activity, R.string.invalid_search_hint);
			return;
		}
		activity.searchEditText.setText(keyword);
		activity.searchEditText.setCursorVisible(false);
		activity.searchEditText.clearFocus();
		// 历史记录已满时移除最早的一条
		if (activity.historyMap.size() == 10 && !activity.historyMap.containsKey(keyword)) {
			String oldest = "";
			for (String key : activity.historyMap.keySet()) {
				if (!TextUtils.isEmpty(oldest) && activity.historyMap.get(key).longValue() >= activity.historyMap.get(oldest).longValue()) {
					continue;
				}
				oldest = key;
			}
			activity.historyMap.remove(oldest);
		}
		activity.historyMap.put(keyword, System.currentTimeMillis());
		activity.updateHistoryView();
		// The keyboard is hidden only while it accepts text. After that the home layout gives way
		// to the results container.
		if (activity.inputMethodManager.isAcceptingText()) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.homeLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.searchFragment.search(keyword);
	}
}
