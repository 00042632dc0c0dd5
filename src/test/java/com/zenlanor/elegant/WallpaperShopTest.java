/*
 * Robolectric tests that drive the wallpaper shop against the test server. They cover the
 * launcher's overview button and the storage permission gate, the paged hottest list, one
 * category's list, downloading and applying a wallpaper, and deleting it from the local list.
 * items and list reach a ListView's BaseListAdapter data, and each check of loaded data goes
 * through waitFor, because the lists fill in after the screens are set up. downloadFirst is shared
 * setup for the last two tests: it leaves wallpaper 5031 downloaded with its file and provider
 * row, and row reads that row back.
 */
package com.zenlanor.elegant;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.BrironiaLauncher;
import com.brironia.activity.WallpaperEntrance;
import com.ioslauncher.newest.TestSupport;
import com.yanzhenjie.permission.Permission;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;
import com.zenlanor.elegant.widget.DownloadState;
import com.zenlanor.elegant.widget.DownLoadItemBottom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShopTest extends StoreTestSupport {

    @Before
    public void mountStorage() {
        // Runs before every test, so each one starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, as
        // the local list with its motto header does, so the wrapper is stripped first.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // The cast is unchecked: the caller picks T, and a list whose adapter is not a
        // BaseListAdapter fails here with a ClassCastException.
        return ((BaseListAdapter<T>) adapter).getItems();
    }

    static ListView list(ThemeBaseFragment<?> fragment) {
        return (ListView) fragment.getView().findViewById(StringIds.themeListView);
    }

    @Test
    public void overviewWallpaperButtonOpensTheShop() {
        TestSupport.startWithApps();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        launcher.showOverviewMode();
        launcher.findViewById(R.id.overview_wallpapers).performClick();
        Intent entrance = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperEntrance.class.getName(), entrance.getComponent().getClassName());

        // The permission is granted before the entrance screen is built, and with it granted the
        // entrance forwards to the shop's main screen.
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        WallpaperEntrance gate = Robolectric.buildActivity(WallpaperEntrance.class, entrance).setup().get();
        assertEquals(WallPaperMainActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hottestTabListsServerWallpapersAndAppendsNextPage() throws Exception {
        WallPaperMainActivity shop = Robolectric.buildActivity(WallPaperMainActivity.class).setup().get();
        ListView hottest = list(shop.fragments[0]);
        // Waits for the first page, which holds 35 wallpapers.
        waitFor(() -> items(hottest).size() == 35);
        // the server's most downloaded wallpaper comes first
        assertEquals("5031", WallpaperShopTest.<WallPaperUnit>items(hottest).get(0).paperId);

        hottest.setSelection(hottest.getCount() - 1);
        waitFor(() -> hottest.getLastVisiblePosition() == hottest.getCount() - 1);
        // The fragment's scroll callback is called directly with the idle state while the last row
        // is visible, which asks for the next page.
        shop.fragments[0].onScrollStateChanged(hottest, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 40 means the next page added 5 items, and the unchanged first item on the next line
        // shows they were appended, not swapped in.
        waitFor(() -> items(hottest).size() == 40);
        assertEquals("5031", WallpaperShopTest.<WallPaperUnit>items(hottest).get(0).paperId);
    }

    @Test
    public void categoryListsItsWallpapers() throws Exception {
        WallPaperMainActivity shop = Robolectric.buildActivity(WallPaperMainActivity.class).setup().get();
        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView categories = list(shop.fragments[2]);
        // Besides the 4 categories, it also waits for the rows to be laid out, so that
        // findViewWithTag below can find one.
        waitFor(() -> items(categories).size() == 4 && categories.getChildCount() > 1);
        // Rows are tagged with their item objects, so the third category's row is found by its
        // item.
        View city = categories.findViewWithTag(items(categories).get(2));
        city.performClick();

        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(32, intent.getIntExtra("frgment_type", 0));
        ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
        assertEquals("City", details.titleView.getText().toString());
        ListView wallpapers = (ListView) details.findViewById(StringIds.themeListView);
        waitFor(() -> items(wallpapers).size() == 10);
        for (WallPaperUnit unit : WallpaperShopTest.<WallPaperUnit>items(wallpapers)) {
            // every fourth wallpaper of the server's list, from the third, is a city one
            assertEquals(2, (Integer.parseInt(unit.paperId) - 5001) % 4);
        }
    }

    /** Taps the shop's most downloaded wallpaper and downloads it on the browse screen. */
    private WallPaperBrowseActivity downloadFirst() throws Exception {
        WallPaperMainActivity shop = Robolectric.buildActivity(WallPaperMainActivity.class).setup().get();
        ListView hottest = list(shop.fragments[0]);
        // Also waits for a laid-out row, because getChildAt(0) is null before layout.
        waitFor(() -> items(hottest).size() == 35 && hottest.getChildCount() > 0);
        hottest.getChildAt(0).findViewById(StringIds.stringIdA4).performClick();
        WallPaperBrowseActivity browse = Robolectric.buildActivity(WallPaperBrowseActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        DownLoadItemBottom bar = (DownLoadItemBottom) browse.findViewById(R.id.download_bottom);
        // Before the tap the bar must be idle, so the DOWNLOADED state awaited next comes from
        // this download.
        assertEquals(DownloadState.IDLE, bar.getState());
        bar.findViewById(StringIds.stringIdD3).performClick();
        waitFor(() -> bar.getState() == DownloadState.DOWNLOADED);
        return browse;
    }

    private Cursor row(String onlyId) {
        // Callers must close the returned cursor, as the tests do with try-with-resources.
        return app.getContentResolver().query(ThemeDataManager.getInstance().getUri(app, false, 564),
                null, "only_id = ?", new String[] {onlyId}, null);
    }

    @Test
    public void downloadedWallpaperIsRecordedAndSetAsWallpaper() throws Exception {
        WallPaperBrowseActivity browse = downloadFirst();
        try (Cursor cursor = row("5031")) {
            assertTrue(cursor.moveToFirst());
            // Once the download finishes, the row's status column holds 2.
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        }
        String url = server.getBase() + "files/wallpapers/5031.png";
        // The file is stored under .WallpaperResources, at the path getLocalFile derives from the
        // wallpaper's URL.
        assertTrue(JsonUtils.getLocalFile(app, ".WallpaperResources", url).exists());

        // After the download the same button applies the wallpaper.
        browse.findViewById(StringIds.stringIdD3).performClick();  // now "Apply"
        ShadowWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(app));
        // The wallpaper is set asynchronously, so the test polls for the system bitmap.
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // the server's 5031 is a plain red picture
        assertEquals(0xFFE53935, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
        waitFor(() -> browse.isFinishing());
        // Applying finishes the browse screen and starts the home screen.
        assertTrue(shadowOf(browse).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void localListShowsDownloadedAndDeleteRemovesFileAndRow() throws Exception {
        downloadFirst();
        // The path is taken while the file exists, so it can be compared below and checked after
        // the delete.
        File file = JsonUtils.getLocalFile(app, ".WallpaperResources", server.getBase() + "files/wallpapers/5031.png");
        WallPaperNativeActivity local = Robolectric.buildActivity(WallPaperNativeActivity.class).setup().get();
        ListView list = (ListView) local.findViewById(ViewIds.D9);
        // More than one child is awaited because the first child is the motto header, not a
        // wallpaper row.
        waitFor(() -> items(list).size() == 1 && list.getChildCount() > 1);
        assertEquals(file.getAbsolutePath(), WallpaperShopTest.<WallPaperUnit>items(list).get(0).localPath);

        View row = list.getChildAt(1);  // after the motto header
        // A long press puts the list into its edit mode, where the row's delete badge P1 becomes
        // visible.
        row.findViewById(StringIds.stringIdA2).performLongClick();
        waitFor(() -> list.getChildAt(1).findViewById(ViewIds.P1).getVisibility() == View.VISIBLE);
        list.getChildAt(1).findViewById(ViewIds.P1).performClick();  // the delete badge
        waitFor(() -> items(list).isEmpty());
        assertFalse(file.exists());
        try (Cursor cursor = row("5031")) {
            assertFalse(cursor.moveToFirst());
        }
        // For the same URL, getLocalFile returned an existing file before the delete and returns
        // null now.
        assertNull(JsonUtils.getLocalFile(app, ".WallpaperResources", server.getBase() + "files/wallpapers/5031.png"));
    }
}
