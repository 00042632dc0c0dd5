/*
 * Robolectric tests that start the launcher over a preset set of installed apps and check what its
 * home screen shows. They also check how it reacts to taps, package removal, repeated HOME
 * intents, preference broadcasts, posted notifications and a picked document, and that display
 * metrics scale consistently. Most tests call start() after setUp has installed the apps, then
 * look icons up by label with findIcon. The main looper is idled after each outside event, so the
 * launcher's posted work has run before an assertion.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.DocumentsContract;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.notification.NotificationListener;
import com.brironia.DisplayMetricsScaler;
import com.brironia.LauncherPreferences;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrironiaLauncherTest {
    private Application app;
    private ActivityController<BrironiaLauncher> controller;
    private BrironiaLauncher launcher;

    @Before
    public void setUp() {
        // Installs the preset apps before any launcher is built. The app handle is kept for
        // package-manager shadows and broadcasts.
        app = TestSupport.startWithApps();
    }

    private void start() {
        // setup() runs create, start and resume. Idling afterwards runs the launcher's posted
        // loading work before a test looks for icons.
        controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        launcher = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first BubbleTextView whose ItemInfo title equals label,
     * descending only into CellLayout children, and returning null when nothing matches.
     */
    public static BubbleTextView findIcon(ViewGroup parent, String label) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Every BubbleTextView reached must carry an ItemInfo tag with a title. contentEquals
            // compares the String label to that CharSequence.
            if (child instanceof BubbleTextView && label.contentEquals(((ItemInfo) child.getTag()).title)) {
                return (BubbleTextView) child;
            }
            // A match inside a nested CellLayout ends the search at once. A miss there lets the
            // loop go on with the next sibling.
            if (child instanceof CellLayout) {
                BubbleTextView found = findIcon((CellLayout) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheLauncherAppsAndATapStartsTheApp() {
        start();
        // Calculator must be found on the workspace, not in the hotseat.
        BubbleTextView icon = findIcon(launcher.mWorkspace, "Calculator");
        assertEquals("Calculator", icon.getText().toString());
        // The click must start the app's launcher activity. The shadow records that start instead
        // of running it.
        icon.performClick();
        assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void firstRunPutsTheDefaultAppsInTheHotseat() {
        start();
        // Order matters: the label at index x must sit in hotseat cell x, so Phone is at cellX 0
        // and Camera at cellX 3.
        String[] labels = {"Phone", "Messages", "Browser", "Camera"};
        for (int x = 0; x < labels.length; x++) {
            ShortcutInfo info = (ShortcutInfo) findIcon(launcher.mHotseat, labels[x]).getTag();
            assertEquals(ItemInfo.CONTAINER_HOTSEAT, info.container);
            assertEquals(x, info.cellX);
        }
        // An app placed in the hotseat on first run is not placed on the workspace as well.
        assertNull(findIcon(launcher.mWorkspace, "Phone"));
    }

    @Test
    public void aRemovedPackageLosesItsIcon() {
        start();
        // The intent filter and the package are both removed so the package manager no longer
        // resolves the app. The broadcast then tells the launcher.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(
                new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"));
        shadowOf(app.getPackageManager()).removePackage("com.android.calculator2");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.calculator2")));
        shadowOf(getMainLooper()).idle();
        assertNull(findIcon(launcher.mWorkspace, "Calculator"));
        // Settings stays, so the removal affects only the named package.
        assertNotNull(findIcon(launcher.mWorkspace, "Settings"));
    }

    @Test
    public void thirdHomeIntentShowsTheTipAndItsConfirmButtonOpensTheChooser() {
        // No default home: the system answers the HOME intent with its chooser.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // A ResolveInfo for the resolver activity in the android package is what the launcher gets
        // back when it resolves HOME.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, chooser);
        start();
        // Two HOME intents, each followed by 600 ms of looper time, show no dialog. Only the third
        // one brings up the tip.
        controller.newIntent(home);
        controller.newIntent(home);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ShadowDialog.getLatestDialog());
        controller.newIntent(home);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In this dialog the negative-button id is the confirm button. It must start the
        // default-apps settings action.
        dialog.findViewById(R.id.dialogNegativeButton).performClick();
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS",
                shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void hotseatTitleChangedHidesTheLabels() {
        start();
        // The preference is written before the local broadcast, because the launcher reacts to
        // that broadcast.
        LauncherPreferences.getInstance().setShowHotseatTitle(false);
        LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent("hotseat_title_changed"));
        shadowOf(getMainLooper()).idle();
        // Hotseat labels become empty while workspace labels stay.
        assertEquals("", findIcon(launcher.mHotseat, "Phone").getText().toString());
        assertEquals("Calculator", findIcon(launcher.mWorkspace, "Calculator").getText().toString());
    }

    @Test
    public void aPostedNotificationShowsABadgeCount() {
        start();
        // setupService creates the listener. onListenerConnected is then called by the test itself
        // before any notification is posted.
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        service.onListenerConnected();
        Notification notification = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_email).build();
        // The notification belongs to package com.android.mms with id 7. The count must land on
        // the Messages hotseat icon and leave Phone at 0.
        service.onNotificationPosted(new StatusBarNotification("com.android.mms", "com.android.mms", 7, null,
                0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, findIcon(launcher.mHotseat, "Messages").getBadgeCount());
        assertEquals(0, findIcon(launcher.mHotseat, "Phone").getBadgeCount());
    }

    @Test
    public void aPickedDownloadWithATextIdStartsNoCrop() {
        start();
        // A downloads documents provider is registered under its authority with the
        // DocumentsContract interface filter, so the picked document URI resolves to a provider.
        String authority = "com.android.providers.downloads.documents";
        ComponentName provider = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addProviderIfNotPresent(provider).authority = authority;
        pm.addIntentFilterForProvider(provider, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The document id msf:42 is not a plain number. Handling it must start no activity.
        Intent picked = new Intent().setData(DocumentsContract.buildDocumentUri(authority, "msf:42"));
        // The result is delivered straight to onActivityResult with request code 11111 and
        // RESULT_OK.
        launcher.onActivityResult(11111, Activity.RESULT_OK, picked);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theDesignWidthScaleKeepsDensityDpiInStepWithDensity() {
        // On a 360dp-wide xxhdpi screen, initialize must leave density 3.0 and densityDpi 480,
        // which keeps densityDpi at 160 × density.
        DisplayMetricsScaler.initialize(app);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(3.0f, metrics.density, 0.001f);
        assertEquals(480, metrics.densityDpi);
        // The scaler changes the app's shared display metrics, so they are restored for later
        // tests.
        DisplayMetricsScaler.getInstance().restoreOriginalMetrics();
    }
}
