package com.zenlanor.elegant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher3.BrironiaLauncher;
import com.brironia.theme.IconThemeTest;
import com.ioslauncher.newest.TestSupport;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.MyThemes;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics draws real pixels, which the before-and-after icon comparison relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDetailSearchTest extends StoreTestSupport {

    private ThemeInfoModel row(String themeId) {
        List<ThemeInfoModel> rows = ThemeDao.queryThemes(app, "only_id=?", new String[] {themeId});
        // Gives null while no row exists yet, so a wait can poll it from before the download has
        // started.
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void downloadingAThemeStoresItAsDownloadedAndApplyingItChangesTheHomesIcons() throws Exception {
        // Installs the launcher apps and restarts the app, so the home screen has a Settings icon
        // to compare.
        TestSupport.startWithApps();
        BrironiaLauncher home = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The Settings icon's pixels under the default theme, kept for the comparison at the end.
        Bitmap before = IconThemeTest.shownIcon(home.getWorkspace(), "Settings");
        ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        final ThemeBaseFragment<?> picks = store.fragments[0];
        // The first page holds 30 themes once the server has answered.
        waitFor(() -> ThemeStoreTest.items(picks.getView()).size() == 30);
        ListView list = (ListView) picks.getView().findViewById(StringIds.themeListView);
        waitFor(() -> list.getChildCount() > 3);
        int first = 0;
        // Only theme rows carry a ThemeInfoModel tag, so the children skipped before the first one
        // belong to the header.
        while (!(list.getChildAt(first).getTag() instanceof ThemeInfoModel)) {
            first++;  // past the list's header
        }
        list.getChildAt(first).performClick();
        // Robolectric only records the start, so the detail screen is built below from this same
        // intent.
        Intent intent = shadowOf(store).getNextStartedActivity();
        final ThemeInfoModel theme = intent.getParcelableExtra("theme_info");
        assertEquals("Skyline 3", theme.title);

        final ThemePreviewDetailActivity detail = Robolectric.buildActivity(ThemePreviewDetailActivity.class, intent)
                .setup().get();
        final TextView action = (TextView) detail.findViewById(StringIds.stringIdD3);
        // The button is clicked only after its text matches the string the detail screen shows
        // before a download.
        waitFor(() -> app.getString(ViewIds.viewId8).contentEquals(action.getText()));
        action.performClick();
        // The download runs on other threads, so the row is polled until it reaches status 2, and
        // its file must then exist on disk.
        waitFor(() -> row(theme.themeId) != null && row(theme.themeId).status == 2);
        assertTrue(new File(row(theme.themeId).localPath).isFile());
        waitFor(() -> app.getString(ViewIds.viewId4).contentEquals(action.getText()));

        // My themes lists it after the launcher's own theme
        final MyThemes mine = Robolectric.buildActivity(MyThemes.class).setup().get();
        // The adapter can still be null while the screen loads, so it is checked before its count.
        waitFor(() -> ((GridView) mine.findViewById(R.id.grid_view)).getAdapter() != null
                && ((GridView) mine.findViewById(R.id.grid_view)).getAdapter().getCount() == 2);

        // The same button, its text now changed, applies the downloaded theme.
        action.performClick();  // apply
        waitFor(() -> detail.isFinishing());
        // After applying, the row holds status 5, and the detail screen starts the home activity
        // and sets result code 801.
        assertEquals(5, row(theme.themeId).status);
        assertTrue(shadowOf(detail).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(801, shadowOf(detail).getResultCode());
        // Lets the home screen handle the work that applying posted to the main looper before its
        // icon is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(before.sameAs(IconThemeTest.shownIcon(home.getWorkspace(), "Settings")));
    }

    @Test
    public void searchListsMatchesAndKeepsHistory() throws Exception {
        ActivityController<ThemeSearchActivity> controller = Robolectric.buildActivity(ThemeSearchActivity.class).setup();
        final ThemeSearchActivity search = controller.get();
        EditText input = (EditText) search.findViewById(ViewIds.search_input);
        // Setting the text and then sending the search IME action runs the search the way the
        // keyboard would.
        input.setText("ocean");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final View results = search.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> results.findViewById(StringIds.resultContainer).getVisibility() == View.VISIBLE);
        List<Object> found = ThemeStoreTest.items(results);
        // The server's data has exactly three themes whose titles start with Ocean.
        assertEquals(3, found.size());
        for (Object theme : found) {
            assertTrue(((ThemeInfoModel) theme).title.startsWith("Ocean"));
        }

        ViewGroupText history = new ViewGroupText(search.findViewById(ViewIds.history_record));
        assertEquals("ocean", history.text(0));
        // The preference check follows pause, by which point the keyword is expected to be saved
        // in search_history.
        controller.pause();
        assertTrue(app.getSharedPreferences("search_history", Context.MODE_PRIVATE).contains("ocean"));
    }

    /** The keyword shown by one history row. */
    private static final class ViewGroupText {
        private final android.view.ViewGroup group;

        ViewGroupText(View group) {
            // The cast requires the history container itself; index in text counts its rows from
            // the first, where the latest keyword is expected.
            this.group = (android.view.ViewGroup) group;
        }

        String text(int index) {
            return ((TextView) group.getChildAt(index).findViewById(ViewIds.keyword_text)).getText().toString();
        }
    }
}
