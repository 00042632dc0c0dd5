/*
 * Hosts a preference hierarchy inside a support Fragment, backed by a PreferenceManager that
 * PreferenceHelper creates in onCreate and releases in onDestroy. A subclass calls
 * addPreferencesFromResource after super.onCreate to install a screen. If the activity is already
 * created at that point, message 1 is sent to the handler; otherwise onActivityCreated binds the
 * screen to the list directly. The screen's hierarchy state is saved and restored under the
 * "android:preferences" key, and the tree click listener is attached in onStart and detached in
 * onStop, so clicks reach onPreferenceTreeClick only while started.
 */
package com.brironia.settings.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ioslauncher.newest.R;

public abstract class SettingPreferenceFragment extends Fragment implements PreferenceTreeClickListener {

	/**
	 * Found lazily by ensureListView and nulled in onDestroyView, so a recreated view is looked up
	 * again.
	 */
	ListView listView;
	private Handler handler = new BindHandler(this);
	/**
	 * Decides whether addPreferencesFromResource schedules its own bind through the handler or
	 * leaves it to onActivityCreated.
	 */
	private boolean activityCreated;
	private final Runnable bindRunnable = new BindRunnable(this);
	private PreferenceManager preferenceManager;
	/**
	 * Set once a screen has been installed, so onActivityCreated knows there is something to bind.
	 */
	private boolean hasScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = PreferenceHelper.createManager(getActivity());
		PreferenceHelper.init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bg, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers screens added during onCreate, before the activity existed; screens added later
		// go through message 1.
		if (hasScreen) {
			bindPreferences();
		}

		this.activityCreated = true;
		// Restoring comes after binding, so the saved state is applied to the screen that is on
		// display.
		if (savedInstanceState != null) {
			Bundle container = savedInstanceState.getBundle("android:preferences");
			if (container != null) {
				final PreferenceScreen preferenceScreen = PreferenceHelper.getScreen(preferenceManager);
				if (preferenceScreen != null) {
					preferenceScreen.restoreHierarchyState(container);
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		PreferenceHelper.setTreeClickListener(preferenceManager, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		PreferenceHelper.dispatchStop(preferenceManager);
		PreferenceHelper.setTreeClickListener(preferenceManager, null);
	}

	@Override
	public void onDestroyView() {
		listView = null;
		// Drops the pending bind runnable and message 1 so neither is delivered after listView has
		// been cleared.
		handler.removeCallbacks(bindRunnable);
		handler.removeMessages(1);

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferenceHelper.release(preferenceManager);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		final PreferenceScreen preferenceScreen = PreferenceHelper.getScreen(preferenceManager);
		if (preferenceScreen != null) {
			Bundle container = new Bundle();
			preferenceScreen.saveHierarchyState(container);
			outState.putBundle("android:preferences", container);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PreferenceHelper.dispatchActivityResult(preferenceManager, requestCode, resultCode, data);
	}

	public final void addPreferencesFromResource(int preferencesResId) {
		// Precondition: the manager only exists once onCreate has run.
		if (preferenceManager == null) {
			throw new RuntimeException("This should be called after super.onCreate.");
		}

		final PreferenceScreen preferenceScreen = PreferenceHelper.inflate(preferenceManager, getActivity(), preferencesResId, PreferenceHelper.getScreen(preferenceManager));
		boolean hasChanged = PreferenceHelper.setScreen(preferenceManager, preferenceScreen);
		// Only a screen that is new to the manager marks the fragment and schedules a bind.
		if ((hasChanged) && (preferenceScreen != null)) {
			hasScreen = true;
			// The hasMessages check keeps several calls in a row from queuing more than one
			// message 1.
			if ((this.activityCreated) && (!this.handler.hasMessages(1)))
				this.handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Clicks are handed to a SettingsHost activity; any other host gets false, which reports
		// the click as not handled.
		if (getActivity() instanceof SettingsHost) {
			return ((SettingsHost) getActivity()).onSettingsClick();
		}
		return false;
	}

	public final Preference findPreference(CharSequence key) {
		if (preferenceManager == null) {
			// Before onCreate there is no manager, so every lookup returns null.
			return null;
		}
		return preferenceManager.findPreference(key);
	}

	void bindPreferences() {
		final PreferenceScreen preferenceScreen = PreferenceHelper.getScreen(preferenceManager);
		if (preferenceScreen != null) {
			// PreferenceScreen.bind gives the list the screen's adapter and item click handling.
			preferenceScreen.bind(getListView());
		}
	}

	private ListView getListView() {
		ensureListView();
		return listView;
	}

	private void ensureListView() {
		if (listView != null) {
			return;
		}

		View root = getView();
		if (root == null) {
			// Called before onCreateView has returned a view, or after it was destroyed.
			throw new IllegalStateException("Content view not yet created");
		}

		View rawListView = root.findViewById(android.R.id.list);
		// A missing view also fails this check, since null is not an instance of ListView.
		if (!(rawListView instanceof ListView)) {
			throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");
		}

		listView = (ListView) rawListView;
		if (listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}

		// Runs only on the first successful lookup, so the key listener is set and bindRunnable is
		// posted once per view.
		listView.setOnKeyListener(keyListener);
		handler.post(bindRunnable);
	}
	
	private View.OnKeyListener keyListener = new ListKeyListener(this);
}
