/*
 * Robolectric tests of the theme and wallpaper store screens against the test server that
 * StoreTestSupport provides. They cover downloading and applying a theme, paging wallpaper
 * details, downloading, applying, listing and deleting a wallpaper, and keyword search with its
 * history. Loading and downloads finish later, so each step waits with waitFor until a view, a row
 * or a file reaches the expected state before asserting. Saved rows are read back by only_id,
 * through ThemeDao for themes and through the content provider for wallpapers.
 */
package com.android.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.BrironiaLauncher;
import com.android.store.activity.theme.ThemeDetailActivity;
import com.android.store.activity.theme.ThemeMainActivity;
import com.android.store.activity.wallpaper.WallpaperDetailActivity;
import com.android.store.activity.wallpaper.WallpaperLocalActivity;
import com.android.store.activity.wallpaper.WallpaperMainActivity;
import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;
import com.android.store.search.ThemeSearchActivity;
import com.brironia.theme.IconThemeTest;
import com.ioslauncher.newest.TestSupport;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.StoreTestSupport;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.WallpaperShopTest;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.List;

import static com.android.store.StoreListsTest.list;
import static com.zenlanor.elegant.WallpaperShopTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other store version's detail, local and search screens on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreDetailTest extends StoreTestSupport {

    /**
     * Storage reports as mounted before each test, so code that checks the external storage state
     * proceeds.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the first theme row with that only_id, or null when the query gives null or no rows.
     */
    private ThemeInfoModel row(String themeId) {
        List<ThemeInfoModel> rows = ThemeDao.queryThemes(app, "only_id=?", new String[] {themeId});
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void downloadThenApplyFromThemeDetailChangesTheHomesIcons() throws Exception {
        // The home screen starts first and its Settings icon is captured, so applying the theme
        // can later be detected as a change in that icon's pixels.
        TestSupport.startWithApps();
        BrironiaLauncher home = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap before = IconThemeTest.shownIcon(home.getWorkspace(), "Settings");
        ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        ListView hottest = list(store.fragments[0]);
        // The wait covers 30 items and more than two child views, so the child at position 1 is a
        // laid-out item.
        waitFor(() -> items(hottest).size() == 30 && hottest.getChildCount() > 2);
        View first = hottest.getChildAt(1);  // after the list's header
        first.performClick();
        // The tap only records the started intent. The detail activity is then built from that
        // intent by the test.
        Intent intent = shadowOf(store).getNextStartedActivity();
        ThemeInfo theme = intent.getParcelableExtra("theme_info");
        assertEquals("Skyline 3", theme.mTitle);

        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        TextView action = (TextView) detail.findViewById(R.id.tv_item_download_bottom);
        // The first click is made only once the button shows the download text.
        waitFor(() -> app.getString(R.string.txt_item_download_bottom_download).contentEquals(action.getText()));
        action.performClick();
        // The row must exist and reach status 2 before its localPath is checked as a file.
        waitFor(() -> row(theme._id) != null && row(theme._id).status == 2);
        assertTrue(new File(row(theme._id).localPath).isFile());
        waitFor(() -> app.getString(R.string.txt_item_download_bottom_apply).contentEquals(action.getText()));
        // the list heard the provider's change and shows the theme as downloaded
        waitFor(() -> app.getString(R.string.theme_downloaded).contentEquals(
                ((TextView) hottest.getChildAt(1).findViewById(R.id.theme_state)).getText()));

        // The same button now applies the theme. The detail must finish, the row must move to
        // status 5, a HOME intent must be started and the result code must be 801.
        action.performClick();  // apply
        waitFor(() -> detail.isFinishing());
        assertEquals(5, row(theme._id).status);
        assertTrue(shadowOf(detail).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(801, shadowOf(detail).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
        // The Settings icon must no longer match the captured bitmap, so the home screen redrew it
        // with the theme.
        assertFalse(before.sameAs(IconThemeTest.shownIcon(home.getWorkspace(), "Settings")));
    }

    @Test
    public void themeDetailWithoutAThemeCloses() {
        // Built and created with no intent extras, the detail must finish during onCreate.
        assertTrue(Robolectric.buildActivity(ThemeDetailActivity.class).create().get().isFinishing());
    }

    /** The detail screen of the hottest list's first wallpaper, opened by a tap as the shop does. */
    private WallpaperDetailActivity openFirstHottestWallpaper() throws Exception {
        // The hottest list must hold 35 items. A click on the first item's stringIdA4 view starts
        // the detail, which is built from the recorded intent.
        WallpaperMainActivity shop = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        ListView hottest = list(shop.fragments[0]);
        waitFor(() -> items(hottest).size() == 35 && hottest.getChildCount() > 0);
        hottest.getChildAt(0).findViewById(R.id.stringIdA4).performClick();
        return Robolectric.buildActivity(WallpaperDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
    }

    @Test
    public void swipesNearTheEndAskTheNextPageOnce() throws Exception {
        WallpaperDetailActivity detail = openFirstHottestWallpaper();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // Pages 31 and 32 are both selected before the next page arrives, and together they must
        // trigger only one request.
        detail.onPageSelected(31);
        detail.onPageSelected(32);
        waitFor(() -> pager.getAdapter().getCount() > 35);
        // The sleep and the idle give a second request time to land before the count is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // the server's 40 wallpapers, the next page once
        assertEquals(40, pager.getAdapter().getCount());
    }

    private Cursor wallpaperRow(String onlyId) {
        // Reads wallpaper rows by only_id through the data manager's URI built with false and 564.
        // The caller closes the cursor.
        return app.getContentResolver().query(ThemeDataManager.getInstance().getUri(app, false, 564),
                null, "only_id = ?", new String[] {onlyId}, null);
    }

    @Test
    public void downloadedWallpaperIsSetAndListedLocallyWhereDeleteRemovesFileAndRow() throws Exception {
        WallpaperDetailActivity detail = openFirstHottestWallpaper();
        TextView action = (TextView) detail.findViewById(R.id.tv_item_download_bottom);
        assertEquals(app.getString(R.string.txt_item_download_bottom_download), action.getText().toString());
        action.performClick();
        waitFor(() -> app.getString(R.string.txt_item_download_bottom_apply).contentEquals(action.getText()));
        // The expected file comes from the wallpaper's URL under .WallpaperResources, so the test
        // checks the same path the download wrote.
        String url = server.getBase() + "files/wallpapers/5031.png";
        File file = JsonUtils.getLocalFile(app, ".WallpaperResources", url);
        assertTrue(file.exists());
        // try-with-resources closes the cursor. The row must show status 2 after the download.
        try (Cursor cursor = wallpaperRow("5031")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        }

        action.performClick();  // apply
        // The shadow keeps the bitmap set for FLAG_SYSTEM, so the applied image can be read back.
        ShadowWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(app));
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // the server's 5031 is a plain red picture
        assertEquals(0xFFE53935, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
        waitFor(() -> detail.isFinishing());
        assertTrue(shadowOf(detail).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // The local screen must list exactly one item, whose save path is the downloaded file.
        WallpaperLocalActivity local = Robolectric.buildActivity(WallpaperLocalActivity.class).setup().get();
        ListView grid = (ListView) local.findViewById(R.id.wallpaper_local_gridview);
        waitFor(() -> items(grid).size() == 1 && grid.getChildCount() > 0);
        assertEquals(file.getAbsolutePath(), WallpaperShopTest.<WallpaperInfo>items(grid).get(0).mSavePath);
        // A long press puts the item into an edit state in which left_corner becomes visible. A
        // click on left_corner then deletes the item.
        grid.getChildAt(0).findViewById(R.id.stringIdA4).performLongClick();
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.left_corner).getVisibility() == View.VISIBLE);
        grid.getChildAt(0).findViewById(R.id.left_corner).performClick();
        waitFor(() -> items(grid).isEmpty());
        // Deleting must remove the file and the provider row.
        assertFalse(file.exists());
        try (Cursor cursor = wallpaperRow("5031")) {
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void searchListsServerMatchesAndKeepsTheKeyword() throws Exception {
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<ThemeSearchActivity> controller = Robolectric.buildActivity(ThemeSearchActivity.class).setup();
        ThemeSearchActivity search = controller.get();
        EditText input = (EditText) search.findViewById(R.id.search_edit_text);
        input.setText("ocean");
        // The search starts through the keyboard's search action on the text field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The results list belongs to the first fragment in the activity's fragment manager.
        ListView results = list((com.android.store.fragment.BaseFragment<?>) search.getSupportFragmentManager()
                .getFragments().get(0));
        waitFor(() -> items(results).size() == 3);
        assertTrue(results.isShown());
        for (ThemeInfo theme : WallpaperShopTest.<ThemeInfo>items(results)) {
            assertTrue(theme.mTitle.startsWith("Ocean"));
        }
        ViewGroup history = (ViewGroup) search.findViewById(R.id.search_history_lv);
        // The keyword shows first in the history list, in the same case as typed.
        assertEquals("ocean", ((TextView) history.getChildAt(0).findViewById(R.id.history_item_text)).getText().toString());
        // After the pause, the history must be saved under the keyword in the search_history
        // preferences.
        controller.pause();
        assertTrue(app.getSharedPreferences("search_history", Context.MODE_PRIVATE).contains("ocean"));

        search.findViewById(R.id.search_history_delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogNegativeButton).performClick();  // confirm
        assertEquals(0, history.getChildCount());
        // After another resume and pause, the cleared history must no longer hold the keyword.
        controller.resume().pause();
        assertNull(app.getSharedPreferences("search_history", Context.MODE_PRIVATE).getAll().get("ocean"));
    }
}
