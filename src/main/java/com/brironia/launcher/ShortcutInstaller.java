/*
 * Picks a default activity for each of fourteen built-in shortcut labels and records it through
 * DefaultAppConfig.INSTANCE.saveDefaultApp. installShortcuts builds one ShortcutSpec per label and
 * hands each to resolveShortcut. resolveShortcut first tries the spec's explicit components, then
 * its implicit intent URIs, using isUnlisted, findSystemApp and buildLaunchIntent to choose among
 * the resolved activities. A label that resolves to nothing gets no saved entry. Afterwards, an
 * MD5 hash of the upper-cased package name is compared with a string resource, and the shared
 * needsRefresh flag is set when both are non-empty and differ.
 */
package com.brironia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ioslauncher.newest.R;
import com.brironia.Md5Hasher;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**   
 * This class resolves the default apps for the launcher's shortcuts by
 * inspecting the installed activities.
 * 
 */
public final class ShortcutInstaller {

	/**
	 * Set to true by installShortcuts when the hash and the resource string are both non-empty and
	 * differ; nothing in this class sets it back to false.
	 */
	public static boolean needsRefresh = false;
	
	/**
	 * Returns true after saving a default for spec.label, or false when no component or URI yields
	 * an activity; the first success wins, so the order of entries in spec decides priority.
	 */
	private static boolean resolveShortcut(final PackageManager pm, final ShortcutSpec spec) {
		// First try the promising package-activity pairs. If none works,
		// try the implicit Intents.
		for (final ComponentEntry c : spec.components) {
			// Entries with a missing package or class name are skipped rather than turned into an
			// invalid ComponentName.
			if (TextUtils.isEmpty(c.packageName) || TextUtils.isEmpty(c.className)) {
				continue;
			}
			
			ComponentName cn = null;
			ActivityInfo ai = null;

			try {
				cn = new ComponentName(c.packageName, c.className);
				ai = pm.getActivityInfo(cn, 0);
			} catch (final NameNotFoundException e) {
				// The listed package may be known under another name, so it is mapped to its
				// canonical name and looked up once more; the entry is skipped if that also fails.
				try {
					final String[] cPkgNames = pm.currentToCanonicalPackageNames(new String[]{c.packageName});
					cn = new ComponentName(cPkgNames[0], c.className);
					ai = pm.getActivityInfo(cn, 0);
				} catch (final NameNotFoundException e1) {
					continue;
				}
			}
			// cn holds whichever name, listed or canonical, succeeded, so the saved package may
			// differ from the one in the spec.
			if (ai != null) {
				DefaultAppConfig.INSTANCE.saveDefaultApp(spec.label, cn.getPackageName(), cn.getClassName());
				return true;
			}
		}

		for (final String intentUri : spec.intentUris) {
			Intent i = null;
			try {
				// A malformed URI is skipped so that it does not stop the remaining ones from
				// being tried.
				i = Intent.parseUri(intentUri, 0);
			} catch (final URISyntaxException e) {
				continue;
			}
			// resolveActivity can return a chooser or resolver entry that is not itself one of the
			// matching activities; comparing it with the query result detects that case.
			ResolveInfo bestInfo = pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
			final List<ResolveInfo> resolved = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);

			// If the best option is an unlisted one, then we should try a system application
			if (bestInfo != null && isUnlisted(bestInfo, resolved)) {
				// With no usable best match, a system app is accepted only if exactly one
				// candidate is a system app; otherwise this URI is abandoned and the next one is
				// tried.
				bestInfo = findSystemApp(pm, resolved);

				// We found no system app. Fallback
				if (bestInfo == null) {
					continue;
				}
			}
			if (bestInfo == null) {
				continue;
			}
			ActivityInfo ai = bestInfo.activityInfo;
			if (ai == null) {
				continue;
			}
			
			ComponentName cn = null;
			
			// For searchFallback specs (camera and clock), the package's info or launcher activity
			// is preferred over the activity that merely handles the intent.
			if (spec.searchFallback) {
				final Intent vi = buildLaunchIntent(pm, ai.packageName, spec.label);
				if (vi != null) {
					cn = vi.getComponent();
				}
			} 
			if (cn == null) {
				cn = new ComponentName(ai.packageName, ai.name);
			}

			DefaultAppConfig.INSTANCE.saveDefaultApp(spec.label, cn.getPackageName(), cn.getClassName());
			return true;
		}
		
		return false;
	}

	/**
	 * Returns the single resolved entry whose application has FLAG_SYSTEM set, or null if none
	 * qualifies or more than one does. Example: with three candidates where only the second is a
	 * system app, the second is returned; if the third is also a system app, the loop returns null
	 * on reaching it. A package that cannot be looked up ends the search with null.
	 */
	private static ResolveInfo findSystemApp(final PackageManager pm, final List<ResolveInfo> resolved) {
		ResolveInfo info = null;
		final int count = resolved.size();
		try {
			for (int i = 0; i < count; ++i) {
				final ApplicationInfo app = pm.getApplicationInfo(resolved.get(i).activityInfo.packageName, 0);
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					if (info != null) {
						return null;
					}
					info = resolved.get(i);
				}
			}
		} catch (final NameNotFoundException ignored) {
			info = null;
		}
		return info;
	}

	/**
	 * True when info matches no entry of resolved by package and class name. Both info and its
	 * activityInfo must be non-null, so the caller skips a null resolveActivity result.
	 */
	private static boolean isUnlisted(final ResolveInfo info, final List<ResolveInfo> resolved) {
		for (int i = 0; i < resolved.size(); ++i) {
			final ResolveInfo r = resolved.get(i);
			if (r.activityInfo.name.equals(info.activityInfo.name) && 
					r.activityInfo.packageName.equals(info.activityInfo.packageName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds an explicit launch intent for packageName, trying its CATEGORY_INFO activities first
	 * and then its CATEGORY_LAUNCHER ones; returns null when the package exposes neither.
	 */
	private static Intent buildLaunchIntent(final PackageManager pm, final String packageName, final String label) {
		final Intent vi = new Intent(Intent.ACTION_MAIN);
		vi.addCategory(Intent.CATEGORY_INFO);
		vi.setPackage(packageName);
		List<ResolveInfo> r = pm.queryIntentActivities(vi, 0);
		if (r == null || r.size() <= 0) {
			// The same intent is reused for the second query, so the info category must be removed
			// or both categories would be required.
			vi.removeCategory(Intent.CATEGORY_INFO);
			vi.addCategory(Intent.CATEGORY_LAUNCHER);
			vi.setPackage(packageName);
			r = pm.queryIntentActivities(vi, 0);
		}
		if (r != null && r.size() > 0) {
			ResolveInfo bestMatch = null;

			// A package can expose several entries; for the camera label, the first one whose
			// class name contains "camera" in any case is preferred, and otherwise the first
			// result is used.
			if (label.equals("camera")) {
				for (final ResolveInfo ri : r) {
					if (ri.activityInfo.name.toLowerCase().contains("camera")) {
						bestMatch = ri;
						break;
					}
				}
			}

			if (bestMatch == null) {
				bestMatch = r.get(0);
			}

			// The copy keeps the action, category and package, adds NEW_TASK so it can be started
			// from a non-activity context, and pins the chosen class.
			final Intent retVal = new Intent(vi);
			retVal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			retVal.setClassName(bestMatch.activityInfo.packageName, bestMatch.activityInfo.name);
			return retVal;
		}
		return null;
	}

	/**
	 * Any exception is caught and printed, so one failing spec stops every spec after it from
	 * being resolved and also skips the hash check.
	 */
	public static void installShortcuts(final Context context) {

		try {
			final PackageManager pm = context.getPackageManager();

			// 15 is only the initial capacity; fourteen specs are added below.
			final List<ShortcutSpec> specs = new ArrayList<ShortcutSpec>(15);
			ShortcutSpec s;
			ComponentEntry ce;

			s = new ShortcutSpec();
			s.label = "dial";
			ce = new ComponentEntry();
			ce.packageName = "com.android.contacts";
			ce.className = "com.android.contacts.activities.DialtactsActivity";
			s.components.add(ce);
			// The explicit DialtactsActivity is tried before these, and these URIs are then tried
			// in the order they are added.
			s.intentUris.add("#Intent;action=android.intent.action.DIAL;end");
			s.intentUris.add("tel:123");
			s.intentUris.add("#Intent;action=android.intent.action.CALL_BUTTON;end");
			s.intentUris.add("#Intent;action=android.intent.action.DIAL;category=android.intent.category.DEFAULT;end");
			specs.add(s);


			s = new ShortcutSpec();
			s.label = "people";
			ce = new ComponentEntry();
			ce.packageName = "com.android.contacts";
			ce.className = "com.android.contacts.activities.PeopleActivity";
			s.components.add(ce);
			s.intentUris.add("content://com.android.contacts/contacts#Intent;action=android.intent.action.VIEW;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "mms";
			ce = new ComponentEntry();
			ce.packageName = "com.android.mms";
			ce.className = "com.android.mms.ui.ConversationList";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end");
			s.intentUris.add("sms:");
			s.intentUris.add("smsto:");
			s.intentUris.add("mms:");
			s.intentUris.add("mmsto:");
			s.intentUris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.DEFAULT;type=vnd.android-dir/mms-sms;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "browser";
			ce = new ComponentEntry();
			ce.packageName = "com.android.browser";
			ce.className = "com.android.browser.BrowserActivity";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_BROWSER;end");
			s.intentUris.add("http://www.example.com/");
			s.intentUris.add("http://#Intent;action=android.intent.action.VIEW;category=android.intent.category.BROWSABLE;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.searchFallback = true;
			s.label = "camera";
			ce = new ComponentEntry();
			ce.packageName = "com.android.camera";
			ce.className = "com.android.camera.Camera";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.media.action.STILL_IMAGE_CAMERA;end");
			s.intentUris.add("#Intent;action=android.intent.action.CAMERA_BUTTON;end");
			s.intentUris.add("#Intent;action=android.media.action.IMAGE_CAPTURE;category=android.intent.category.DEFAULT;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "gallery";
			ce = new ComponentEntry();
			ce.packageName = "com.android.gallery3d";
			ce.className = "com.android.gallery3d.app.Gallery";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_GALLERY;end");
			s.intentUris.add("#Intent;type=images/*;end");
			s.intentUris.add("#Intent;action=android.intent.action.VIEW;type=vnd.android.cursor.dir/image;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "music";
			ce = new ComponentEntry();
			ce.packageName = "com.android.music";
			ce.className = "com.android.music.MusicBrowserActivity";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.intent.action.MUSIC_PLAYER;category=android.intent.category.DEFAULT;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "setting";
			ce = new ComponentEntry();
			ce.packageName = "com.android.settings";
			ce.className = "com.android.settings.Settings";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.settings.SETTINGS;category=android.intent.category.LAUNCHER;category=android.intent.category.DEFAULT;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "calculator";
			ce = new ComponentEntry();
			ce.packageName = "com.android.calculator2";
			ce.className = "com.android.calculator2.Calculator";
			s.components.add(ce);
			// There are no intent URIs, so the calculator is saved only if the listed component
			// exists; the same holds for download and beautify.
			specs.add(s);

			s = new ShortcutSpec();
			s.searchFallback = true;
			s.label = "clock";
			ce = new ComponentEntry();
			ce.packageName = "com.android.deskclock";
			ce.className = "com.android.deskclock.DeskClock";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.intent.action.SET_ALARM;category=android.intent.category.DEFAULT;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "download";
			ce = new ComponentEntry();
			ce.packageName = "com.android.providers.downloads.ui";
			ce.className = "com.android.providers.downloads.ui.DownloadList";
			s.components.add(ce);
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "calendar";
			ce = new ComponentEntry();
			ce.packageName = "com.android.calendar";
			ce.className = "com.android.calendar.AllInOneActivity";
			s.components.add(ce);
			s.intentUris.add("content://com.android.calendar#Intent;action=android.intent.action.VIEW;type=time/epoch;end");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "email";
			ce = new ComponentEntry();
			ce.packageName = "com.google.android.gm";
			ce.className = "com.google.android.gm.ConversationListActivityGmail";
			s.components.add(ce);
			s.intentUris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_EMAIL;end");
			s.intentUris.add("mailto:");
			specs.add(s);

			s = new ShortcutSpec();
			s.label = "beautify";
			ce = new ComponentEntry();
			// This points at an activity in this app's own package, so it resolves whenever that
			// class is declared as an activity.
			ce.packageName = context.getPackageName();
			ce.className = "com.brironia.activity.BeautyCenterEntrance";
			s.components.add(ce);
			specs.add(s);

			// Return values are ignored; a label that does not resolve simply keeps no saved
			// default.
			for (final ShortcutSpec spec : specs) {
				resolveShortcut(pm, spec);
			}
			
			//validate
			final String local_rw = Md5Hasher.hash(context.getPackageName().toUpperCase());
			final String server_rw = context.getResources().getString(R.string.rw);
			// If either string is empty, the check is skipped and needsRefresh keeps its previous
			// value.
			if (!TextUtils.isEmpty(local_rw) && !TextUtils.isEmpty(server_rw) && !TextUtils.equals(local_rw, server_rw)) {
				needsRefresh = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
