package com.brironia.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ioslauncher.newest.R;
import com.brironia.settings.preferences.SettingCheckBoxPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.LauncherUtils;
import com.brironia.LauncherPreferences;
import com.brironia.PermissionHelper;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Main advanced page: exit, reset, backup, restore, search engine and the folder-apps toggle,
 * keyed by preference key strings that must match the XML.
 */
@SuppressLint("ValidFragment")
public class AdvancedActivity$AdvancedContentFragment extends SettingPreferenceFragment implements Preference.OnPreferenceChangeListener {

	private LauncherPreferences settings;

	private PreferenceCategory advancesCategory;
	private Preference backupPreference;
	private SettingCheckBoxPreference folderAppsPreference;

	private final String exitKey = "exit";
	private final String resetKey = "reset";
	private final String backupKey = "backup";
	private final String restoreKey = "restore";
	private final String searchEngineKey = "search_engine_settings";
	private final String folderAppsRecommendKey = "folder_apps_recommend";

	public AdvancedActivity$AdvancedContentFragment() {
	}

	/**
	 * Asks for a backup name, prefilled with the current time, e.g. 2024-01-05_14-30-00 in the
	 * yyyy-MM-dd_HH-mm-ss pattern, all text selected so typing replaces it.
	 */
	static void showBackupDialog(AdvancedActivity$AdvancedContentFragment fragment) {
		final MessageDialog dlg = new MessageDialog(fragment.getActivity());
		dlg.setTitle(R.string.d5);
		dlg.showDefaultContent();
		EditText nameInput = (EditText) dlg.getCustomView();
		// 以当前时间作为默认备份名
		nameInput.setText(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis())));
		nameInput.selectAll();
		dlg.setButtonClickListener(new SaveTextListener(fragment, nameInput));
		// show can throw if the activity is already gone; the failure is swallowed and no dialog
		// appears.
		try {
			dlg.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Restore list is opened as a new instance of the host activity with item 1008.
	 */
	static void openRestoreList(AdvancedActivity$AdvancedContentFragment fragment) {
		Intent intent = new Intent();
		intent.putExtra("advanced_item", 1008);
		fragment.launchActivity(AdvancedActivity.class, intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		addPreferencesFromResource(R.xml.a);
		advancesCategory = (PreferenceCategory) findPreference("advances");
		backupPreference = findPreference(backupKey);
		folderAppsPreference = (SettingCheckBoxPreference) findPreference(folderAppsRecommendKey);
		// Null check guards a missing preference in the XML; removePreference below still runs
		// either way.
		if(null != folderAppsPreference) {
			folderAppsPreference.setChecked(settings.isAllAppAdsEnabled());
			folderAppsPreference.setOnPreferenceChangeListener(this);
		}
		// Backup summary shows the target location derived from /sdcard.
		backupPreference.setSummary(JsonUtils.getBackupPath("/sdcard"));

		// Bottom padding keeps the last rows from sitting under a navigation bar.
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

	/**
	 * Always returns true, so every click is treated as handled, even for keys with no branch.
	 */
	@Override
	public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
		String key = preference.getKey();
		if(exitKey.equals(key)) {
			getActivity().showDialog(AdvancedActivity.DIALOG_RESTART_PROCESS);
		} else if(resetKey.equals(key)) {
			getActivity().showDialog(AdvancedActivity.DIALOG_RESTORE_ALL);
		} else if(searchEngineKey.equals(key)) {
			Intent intent = new Intent();
			intent.putExtra("advanced_item", 1007);
			launchActivity(AdvancedActivity.class, intent);
		} else if(backupKey.equals(key)) {
			// Backup and restore only run after storage permission is granted, through the
			// runnable passed in.
			PermissionHelper.requestStorage(getActivity(), new ClearCacheRunnable(this));
		} else if(restoreKey.equals(key)) {
			PermissionHelper.requestStorage(getActivity(), new ClearHistoryRunnable(this));
		}
		return true;
	}

	private void launchActivity(Class<?> activity, Intent intent) {
		intent.setClass(getActivity(), activity);
		LauncherUtils.startActivitySafely(getActivity(), intent);
	}

	/**
	 * The transaction is built but never committed here.
	 */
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
			if (true == ((Boolean) newValue).booleanValue()) {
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
