/*
 * Tests the search screen opened from the workspace's first page. Each test installs Notes as a
 * user app alongside the system apps, starts a launcher, and taps the left page's search bar to
 * get the SearchMenu intent. Typing into the query field and idling the looper refreshes the
 * results list. Its app rows are read from the adapter, and its last laid-out child opens a web
 * search with the engine stored in LauncherPreferences. Other tests cover clearing the query, the
 * uninstall buttons of edit mode, and the left page's label colour after a broadcast.
 */
package com.brironia.search;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BrironiaLauncher;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.leftscreen.SearchShortcutView;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left page's search bar and the search screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchMenuTest {
    /**
     * A launcher is set up fresh before each test, and the left page and the uninstall intent are
     * read from it.
     */
    private BrironiaLauncher launcher;
    /**
     * menu and list are filled only by openSearch, so every helper that uses them needs openSearch
     * called first.
     */
    private SearchMenu menu;
    private ListView list;

    @Before
    public void setUp() {
        // One app that the user installed (the others are system apps, which cannot be uninstalled).
        TestSupport.installApp("com.example.notes", "com.example.notes.Notes", "Notes", Color.YELLOW);
        Application app = RuntimeEnvironment.getApplication();
        // Clearing FLAG_SYSTEM in the stored package info makes Notes count as user-installed.
        // This happens before startWithApps and the launcher load the app list.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.notes").applicationInfo.flags &= ~ApplicationInfo.FLAG_SYSTEM;
        TestSupport.startWithApps();
        // engineChosen is static, so it is reset here; otherwise a choice made in one test could
        // carry into the next.
        SearchEngines.engineChosen = false;
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private SearchShortcutView leftPage() {
        // The left page is taken to be child 0 of the workspace.
        return (SearchShortcutView) launcher.getWorkspace().getChildAt(0);
    }

    /** Taps the left page's search bar and starts the screen it asks for. */
    private void openSearch() {
        leftPage().findViewById(R.id.g2).performClick();
        // The search screen is built from the captured intent, so any extras the bar put on it
        // reach SearchMenu.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchMenu.class.getName(), intent.getComponent().getClassName());
        menu = Robolectric.buildActivity(SearchMenu.class, intent).setup().get();
        list = menu.findViewById(R.id.d9);
    }

    private void type(String text) {
        ((EditText) menu.findViewById(R.id.d8)).setText(text);
        // Idling runs whatever the text change posted to the main looper before the list is
        // checked.
        shadowOf(getMainLooper()).idle();
    }

    private View row(String label) {
        // Only laid-out children are searched, so a label scrolled out of view gives null, and a
        // row without a title view is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.d0);
            if (title != null && label.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private List<String> appRows() {
        List<String> labels = new ArrayList<>();
        // Reads the adapter rather than the views and keeps only TYPE_APP items, so rows of other
        // types are left out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SearchItem item = (SearchItem) list.getAdapter().getItem(i);
            if (item.type == ViewType.TYPE_APP) {
                labels.add(item.title);
            }
        }
        return labels;
    }

    @Test
    public void typingPartOfALabelListsTheAppAndATapStartsIt() {
        openSearch();
        type("calc");
        // calc matches only Calculator, while cal in a later test also matches Calendar; the
        // lowercase query must match the capitalised labels.
        assertEquals(List.of("Calculator"), appRows());
        View row = row("Calculator");
        // performItemClick takes the adapter position, so the child index is offset by the first
        // visible position.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"),
                shadowOf(menu).getNextStartedActivity().getComponent());
    }

    @Test
    public void footerSearchesTheWebWithTheSavedEngine() {
        // Saved before a restart: only the preference is left, not the in-memory choice.
        LauncherPreferences.getInstance().setWebSearchEngine(SearchEngine.Bing.value);
        openSearch();
        type("cal");
        // The last laid-out child of the list is the footer that is clicked.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.bing.com/search?q=cal"), intent.getData());
    }

    @Test
    public void footerSendsTheWholeQueryToTheLabelledEngine() {
        LauncherPreferences.getInstance().setWebSearchEngine(SearchEngine.Yahoo.value);
        openSearch();
        // The space, the ampersand and the hash must be encoded; left raw, # would start a
        // fragment and & would split the parameter, so p would read back as just a b.
        type("a b&c#d");
        list.getChildAt(list.getChildCount() - 1).performClick();
        Uri uri = shadowOf(menu).getNextStartedActivity().getData();
        // Scheme, host and path are joined so that this check leaves out the query string.
        assertEquals("https://search.yahoo.com/search", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
        assertEquals("a b&c#d", uri.getQueryParameter("p"));
    }

    @Test
    public void anEmptyQueryListsNoAppsAndAfterClearingTypingFindsAgain() {
        openSearch();
        // With no query yet, the adapter is expected to be empty.
        assertEquals(0, list.getAdapter().getCount());
        type("cal");
        assertEquals(List.of("Calculator", "Calendar"), appRows());
        // Clearing the field must empty the results, and typing afterwards must search again
        // rather than stay empty.
        menu.findViewById(R.id.d7).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        type("cal");
        assertEquals(List.of("Calculator", "Calendar"), appRows());
    }

    @Test
    public void editModeShowsUninstallButtonsThatStartTheUninstall() {
        openSearch();
        // es matches both Notes and Messages, one user app and one system app.
        type("es");
        assertEquals(View.GONE, row("Notes").findViewById(R.id.j4).getVisibility());
        // The edit control is taken from row 0. After idling, the rows are looked up again because
        // the old row views may have been rebound.
        list.getChildAt(0).findViewById(R.id.d2).performClick();
        shadowOf(getMainLooper()).idle();
        View uninstall = row("Notes").findViewById(R.id.j4);
        assertEquals(View.VISIBLE, uninstall.getVisibility());
        // System apps keep a disabled button.
        assertTrue(!row("Messages").findViewById(R.id.j4).isEnabled());
        uninstall.performClick();
        // The uninstall request is expected to go through the launcher rather than the search
        // screen, naming the package in a package: URI for ACTION_DELETE.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), intent.getData());
    }

    @Test
    public void leftPageFollowsTheLabelColourMode() {
        // Mode 2 is stored first because the broadcast only tells listeners to read the stored
        // mode again.
        LauncherPreferences.getInstance().setTextColorMode(2);
        LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent("com.brironia.UPDATE_TEXT_COLOR"));
        shadowOf(getMainLooper()).idle();
        int color = ((TextView) leftPage().findViewById(R.id.g4)).getCurrentTextColor();
        // The colour must equal what LauncherUtils computes for the stored mode, and must differ
        // from the default white.
        assertEquals(LauncherUtils.getTextColorForMode(), color);
        assertTrue(color != Color.WHITE);
    }
}
