/*
 * Shows one of five settings screens, picked by the "advanced_item" intent extra, by placing the
 * matching fragment into R.id.ak and setting the title to match. The advanced preference list
 * sends the restart and reset items to dialogs that the activity manages by id. Its search-engine
 * and restore items open new instances of this same activity with a different extra, and its
 * backup and restore items wait for the storage permission first. The three choice fragments use
 * layout R.layout.j and fill a SimpleAdapter with maps keyed "text". They check the row that
 * matches the stored setting, and a tap saves the choice, sets RESULT_OK and finishes.
 */
package com.brironia.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.BackupManager;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.PermissionHelper;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.search.SearchEngine;
import com.brironia.search.SearchEngines;
import com.brironia.settings.preferences.SettingCheckBoxPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.theme.WallpaperBlur;
import com.ioslauncher.newest.R;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedActivity extends BaseFragmentActivity  {
	
	/**
	 * Managed-dialog ids passed to showDialog by AdvancedContentFragment and built in
	 * onCreateDialog; onDestroy removes both so the activity drops its cached instances.
	 */
	static final int DIALOG_RESTORE_ALL = 2001;
	static final int DIALOG_RESTART_PROCESS = 2002;
	
	private TextView titleView;
	private Drawable backgroundDrawable;
	/**
	 * Screen selector; it stays -1 only until onCreate assigns the 1002 default before reading the
	 * extra.
	 */
	private int advancedItem = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 处理SystemBar
		LauncherUtils.setSystemBarsStyle(this, true, true);
		setContentView(R.layout.ab);
		
		titleView = (TextView) findViewById(R.id.z);
		findViewById(R.id.dg).setOnClickListener(new AdvancedBackListener(this));
		
		// 调整背景图片
		Intent intent = this.getIntent();
		// The default comes first so a null intent, or an intent without the extra, still shows
		// the advanced preference list.
		advancedItem = 1002;
		if (intent != null) {
			// The blurred wallpaper background is applied only when an intent is present; with a
			// null intent the layout keeps its own background.
			backgroundDrawable = WallpaperBlur.getWallpaperDrawableWithFallback(this);
			findViewById(R.id.dm).setBackgroundDrawable(backgroundDrawable);
			advancedItem = intent.getIntExtra("advanced_item", 1002);
		}

		// 加载设置项的具体实现
		Fragment f;
		// Any value not listed falls into the shared 1002/default branch, so an extra of 1003 also
		// shows AdvancedContentFragment with title R.string.ec.
		switch (advancedItem) {
		case 1002:
		default:
			f = new AdvancedContentFragment();
			titleView.setText(R.string.ec);
			break;
		case 1006: 
			f = new SwipeDownModeFragment();
			titleView.setText(R.string.m_);
			break;
		case 1005: 
			f = new TextColorModeFragment();
			titleView.setText(R.string.ms);
			break;
		case 1007: 
			f = new SearchEngineFragment();
			titleView.setText(R.string.qp);
			break;
		case 1008: 
			f = new RestoreListFragment();
			titleView.setText(R.string.kg);
			break;
		}
		
		// replace swaps out any fragment already in R.id.ak, so running onCreate again puts
		// exactly one screen in the container.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.ak, f)
		.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeDialog(DIALOG_RESTART_PROCESS);
		removeDialog(DIALOG_RESTORE_ALL);
	}
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		final Dialog dialog;
		final MessageDialog messageDialog;
		switch (id) {
		case DIALOG_RESTORE_ALL:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setTitle(R.string.kd);
			messageDialog.setMessage(String.format(getString(R.string.eb), getString(R.string.kd).toLowerCase()));
			messageDialog.setButtonClickListener(new AdvancedResultListener(this));
			break;
		case DIALOG_RESTART_PROCESS:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setTitle(R.string.f3);
			messageDialog.setMessage(String.format(getString(R.string.eb), 
					getString(R.string.f3).toLowerCase()));
			// The button listener receives the activity, so a positive answer is handled outside
			// this class.
			messageDialog.setButtonClickListener(new RestartProcessListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}

	/**
	 * Main advanced list: it reads preferences from R.xml.a and turns clicks into dialogs,
	 * sub-screens or permission-gated backup work.
	 */
	@SuppressLint("ValidFragment")
	public static class AdvancedContentFragment extends SettingPreferenceFragment implements Preference.OnPreferenceChangeListener {

		private LauncherPreferences settings;

		private PreferenceCategory advancesCategory;
		private Preference backupPreference;
		private SettingCheckBoxPreference folderAppsPreference;

		/**
		 * These keys must match the preference keys in R.xml.a; onPreferenceTreeClick compares
		 * them with equals, so a key that doesn't match does nothing.
		 */
		private final String exitKey = "exit";
		private final String resetKey = "reset";
		private final String backupKey = "backup";
		private final String restoreKey = "restore";
		private final String searchEngineKey = "search_engine_settings";
		private final String folderAppsRecommendKey = "folder_apps_recommend";

		public AdvancedContentFragment() {
		}

		/**
		 * Builds the backup-name prompt. The default name is the current date and time with dashes
		 * and an underscore, so it has no spaces or colons, and it is preselected so typing
		 * replaces it. Any exception from show is ignored, which leaves no dialog on screen.
		 */
		static void showBackupDialog(AdvancedContentFragment fragment) {
			final MessageDialog dlg = new MessageDialog(fragment.getActivity());
			dlg.setTitle(R.string.d5);
			dlg.showDefaultContent();
			EditText nameInput = (EditText) dlg.getCustomView();
			// 以当前时间作为默认备份名
			nameInput.setText(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis())));
			nameInput.selectAll();
			dlg.setButtonClickListener(new SaveTextListener(fragment, nameInput));
			try {
				dlg.show();
			} catch (Exception e) {
			}
		}

		/**
		 * The restore list is a new AdvancedActivity whose extra 1008 selects RestoreListFragment
		 * in onCreate.
		 */
		static void openRestoreList(AdvancedContentFragment fragment) {
			Intent intent = new Intent();
			intent.putExtra("advanced_item", 1008);
			fragment.launchActivity(AdvancedActivity.class, intent);
		}

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// settings must be set here, because onActivityCreated reads it to set the folder-apps
			// checkbox.
			settings = LauncherPreferences.getInstance();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.ac, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Loads the preferences; every findPreference lookup below depends on this having run
			// first.
			addPreferencesFromResource(R.xml.a);
			advancesCategory = (PreferenceCategory) findPreference("advances");
			backupPreference = findPreference(backupKey);
			folderAppsPreference = (SettingCheckBoxPreference) findPreference(folderAppsRecommendKey);
			if(null != folderAppsPreference) {
				folderAppsPreference.setChecked(settings.isAllAppAdsEnabled());
				folderAppsPreference.setOnPreferenceChangeListener(this);
			}
			// The summary shows the backup location that JsonUtils derives from the "/sdcard"
			// root.
			backupPreference.setSummary(JsonUtils.getBackupPath("/sdcard"));

			// Pads the list bottom by the navigation bar height so the last rows are not drawn
			// under the bar.
			if (LayoutUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(android.R.id.list)
				.setPadding(
						0,
						0,
						0,
						LayoutUtils.getNavigationBarHeight(getActivity()
								.getApplicationContext()));
			}

			// 移除文件夹应用推荐项
			advancesCategory.removePreference(folderAppsPreference);
		}

		@Override
		public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
			String key = preference.getKey();
			if(exitKey.equals(key)) {
				// The activity owns these dialogs, so showDialog is called on getActivity() with
				// the ids declared above.
				getActivity().showDialog(AdvancedActivity.DIALOG_RESTART_PROCESS);
			} else if(resetKey.equals(key)) {
				getActivity().showDialog(AdvancedActivity.DIALOG_RESTORE_ALL);
			} else if(searchEngineKey.equals(key)) {
				Intent intent = new Intent();
				intent.putExtra("advanced_item", 1007);
				launchActivity(AdvancedActivity.class, intent);
			} else if(backupKey.equals(key)) {
				// Backup and restore run only through the runnables handed to PermissionHelper,
				// which receive this fragment.
				PermissionHelper.requestStorage(getActivity(), new ShowBackupDialogRunnable(this));
			} else if(restoreKey.equals(key)) {
				PermissionHelper.requestStorage(getActivity(), new OpenRestoreListRunnable(this));
			}
			return true;
		}

		/**
		 * Sets the target class on the caller's intent, so extras put in beforehand, such as
		 * advanced_item, go with it.
		 */
		private void launchActivity(Class<?> activity, Intent intent) {
			intent.setClass(getActivity(), activity);
			LauncherUtils.startActivitySafely(getActivity(), intent);
		}

		public void onDestroyView() {
			super.onDestroyView();
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
		}
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if(preference == folderAppsPreference) {
				if ((Boolean) newValue) {
					folderAppsPreference.setChecked(true);
					settings.setAllAppAdsEnabled(true);
				} else if(!(Boolean) newValue){
					folderAppsPreference.setChecked(false);
					settings.setAllAppAdsEnabled(false);
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Single-choice list of three swipe-down modes, where the row index is the stored mode number.
	 */
	@SuppressLint("ValidFragment")
	public static class SwipeDownModeFragment extends Fragment 
	implements AdapterView.OnItemClickListener {

		private List<Map<String, Object>> items;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.j, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// 列表
			ListView list = (ListView) getActivity().findViewById(R.id.ce);
			// 标题文本
			TextView listTitle = (TextView) getActivity().findViewById(R.id.cd);
			listTitle.setText(R.string.m_);

			this.items = new ArrayList<Map<String, Object>>();
			Map<String, Object> item1 = new HashMap<String, Object>();
			item1.put("text", getResources().getString(R.string.ir));
			items.add(item1);
			Map<String, Object> item2 = new HashMap<String, Object>();
			item2.put("text", getResources().getString(R.string.e1));
			items.add(item2);
			Map<String, Object> item3 = new HashMap<String, Object>();
			item3.put("text", getResources().getString(R.string.gy));
			items.add(item3);

			SimpleAdapter adapter = new SimpleAdapter(
					getActivity(), 
					items, 
					R.layout.c5,
					new String[] {"text"},
					new int[] {R.id.da});
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// Single-choice mode makes setItemChecked highlight exactly one row.
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			// Stored modes 1 and 2 check the rows with the same index. Any other value, such as 0
			// or an out-of-range 5, checks row 0.
			int swipeDownMode = LauncherPreferences.getInstance().getSwipeDownMode();
			if (swipeDownMode == 1) {
				list.setItemChecked(1, true);
			} else if (swipeDownMode == 2) {
				list.setItemChecked(2, true);
			} else {
				list.setItemChecked(0, true);
			}

			if (LayoutUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.cc)
				.setPadding(0, 0, 0, 
						LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView list = (ListView) parent;
			list.setItemChecked(position, true);
			// The position is saved directly as the mode, so row order must match the mode
			// numbers; tapping the third row stores 2.
			LauncherPreferences.getInstance().setSwipeDownMode(position);
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	/**
	 * Same three-row single-choice pattern as the swipe-down screen, applied to the text color
	 * mode.
	 */
	@SuppressLint("ValidFragment")
	public static class TextColorModeFragment extends Fragment 
	implements AdapterView.OnItemClickListener {

		private List<Map<String, Object>> items;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.j, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// 列表
			ListView list = (ListView) getActivity().findViewById(R.id.ce);

			// 标题文本
			TextView listTitle = (TextView) getActivity().findViewById(R.id.cd);
			listTitle.setText(R.string.ms);

			this.items = new ArrayList<Map<String, Object>>();
			Map<String, Object> item1 = new HashMap<String, Object>();
			item1.put("text", getResources().getString(R.string.d1));
			items.add(item1);
			Map<String, Object> item2 = new HashMap<String, Object>();
			item2.put("text", getResources().getString(R.string.qr));
			items.add(item2);
			Map<String, Object> item3 = new HashMap<String, Object>();
			item3.put("text", getResources().getString(R.string.dg));
			items.add(item3);

			SimpleAdapter adapter = new SimpleAdapter(
					getActivity(), 
					items, 
					R.layout.c5,
					new String[] {"text"},
					new int[] {R.id.da});
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			// Mapping as for swipe-down: 1 and 2 check their own rows, and every other value
			// checks row 0.
			int textColorMode = LauncherPreferences.getInstance().getTextColorMode();
			if (textColorMode == 1) {
				list.setItemChecked(1, true);
			} else if (textColorMode == 2) {
				list.setItemChecked(2, true);
			} else {
				list.setItemChecked(0, true);
			}

			if (LayoutUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.cc)
				.setPadding(0, 0, 0, 
						LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView list = (ListView) parent;
			list.setItemChecked(position, true);

			// The position becomes the text color mode, so tapping row 1 stores 1.
			LauncherPreferences.getInstance().setTextColorMode(position);
			// A local broadcast lets listeners in this process react to the new mode. A failure to
			// send is only printed, and the screen still closes with RESULT_OK.
			final Intent updateIntent = new Intent("com.brironia.UPDATE_TEXT_COLOR");
			try {
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(updateIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	/**
	 * Lists the engines that SearchEngines reports as available. The order of that list links row
	 * positions to engines in both selectCurrentEngine and onItemClick.
	 */
	@SuppressLint("ValidFragment")
	public static class SearchEngineFragment extends Fragment 
	implements AdapterView.OnItemClickListener {

		private List<Map<String, Object>> items;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.j, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// 列表
			ListView list = (ListView) getActivity().findViewById(R.id.ce);

			// 标题文本
			TextView listTitle = (TextView) getActivity().findViewById(R.id.cd);
			listTitle.setText(R.string.qp);

			this.items = new ArrayList<Map<String, Object>>();
			List<SearchEngine> engines = SearchEngines.getAvailableEngines(getActivity());
			// Row text comes from each engine's toString, in the order that getAvailableEngines
			// returns.
			CharSequence[] engineNames = new CharSequence[engines.size()];
			for (int i = 0; i < engines.size(); i++) {
				engineNames[i] = engines.get(i).toString();
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("text", engineNames[i]);
				items.add(item);
			}

			SimpleAdapter adapter = new SimpleAdapter(
					getActivity(), 
					items, 
					R.layout.c5,
					new String[] {"text"},
					new int[] {R.id.da});
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			// 选中当前的搜索引擎
			selectCurrentEngine(list);

			if (LayoutUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.cc)
				.setPadding(0, 0, 0, 
						LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}

		/**
		 * getEngine returns an index into SearchEngine.values(). When engineChosen is set, that
		 * engine is written back through setEngine. The available list is then scanned for the
		 * current engine, and row 0 stays checked if it is not there.
		 */
		private void selectCurrentEngine(ListView list) {
			int currentIndex = 0;
			SearchEngine currentEngine = SearchEngine.values()[
			                                                   SearchEngines.getEngine(getActivity())];
			if (SearchEngines.engineChosen) {
				SearchEngines.setEngine(currentEngine);
			}
			List<SearchEngine> engines = SearchEngines.getAvailableEngines(getActivity());
			CharSequence[] engineNames = new CharSequence[engines.size()];
			for (int i = 0; i < engines.size(); i++) {
				engineNames[i] = engines.get(i).toString();
				if (engines.get(i).equals(currentEngine)) {
					currentIndex = i;
				}
			}
			list.setItemChecked(currentIndex, true);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ListView list = (ListView) parent;
			list.setItemChecked(position, true);

			// 变更搜索引擎
			List<SearchEngine> engines = SearchEngines.getAvailableEngines(getActivity());

			// Only Baidu, Bing, Google and Yahoo change the setting. Any other engine leaves it as
			// it was, yet the screen still finishes with RESULT_OK.
			switch(engines.get(position)) {
			case Baidu:
				SearchEngines.setEngine(SearchEngine.Baidu);
				break;
			case Bing:
				SearchEngines.setEngine(SearchEngine.Bing);
				break;
			case Google:
				SearchEngines.setEngine(SearchEngine.Google);
				break;
			case Yahoo:
				SearchEngines.setEngine(SearchEngine.Yahoo);
				break;
			default:
				break;
			}
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	/**
	 * Lists saved backups by name. A tap asks for confirmation and hands the chosen name to
	 * RestoreConfirmListener.
	 */
	@SuppressLint("ValidFragment")
	public static class RestoreListFragment extends Fragment 
	implements AdapterView.OnItemClickListener {

		private List<Map<String, Object>> items;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.j, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// 列表
			ListView list = (ListView) getActivity().findViewById(R.id.ce);

			// 标题文本
			TextView listTitle = (TextView) getActivity().findViewById(R.id.cd);
			listTitle.setText(R.string.kg);

			// 读取备份文件
			loadBackupList();

			SimpleAdapter adapter = new SimpleAdapter(
					getActivity(), 
					items, 
					R.layout.a5,
					new String[] {"text"},
					new int[] {R.id.da});
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// No choice mode, because a tap opens a confirmation dialog rather than marking a
			// selection.
			list.setChoiceMode(ListView.CHOICE_MODE_NONE);

			if (LayoutUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.cc)
				.setPadding(0, 0, 0, 
						LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}

		/**
		 * Always leaves items non-null. If listBackups returns null or throws, the list stays
		 * empty, and only the exception is printed.
		 */
		private void loadBackupList() {
			this.items = new ArrayList<Map<String, Object>>();
			try {
				List<String> backups = BackupManager.listBackups(getActivity());
				if (backups != null) {
					for (String f : backups) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("text", f);
						items.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores positions outside items, so a tap that does not match a loaded backup opens
			// nothing.
			if (position < items.size()) {
				// The "text" value is the backup name exactly as listBackups returned it, and it
				// is passed unchanged to the confirm listener.
				final String backupFile = (String) items.get(position).get("text");
				final MessageDialog dlg = new MessageDialog(getActivity());
				dlg.setTitle(R.string.qx);
				dlg.setMessage(R.string.kj);
				// Left gravity for the message body, which suits a message longer than a single
				// line.
				dlg.getMessageView().setGravity(Gravity.LEFT);
				dlg.setButtonClickListener(new RestoreConfirmListener(this, backupFile));
				dlg.show();
			}
		}
	}
}
