/*
 * Runs the theme and wallpaper store screens under Robolectric with external storage reported as
 * mounted, and waits with waitFor until each tab's ListView holds the expected number of items
 * fetched from the server. The theme tests read the hottest and newest tabs, scroll to the end to
 * bring in a second page, and open a category row into DetailsActivity. The wallpaper test pads
 * the category list past 30 rows to check that an idle scroll at the top loads nothing more. Each
 * details screen is built from the intent the click recorded, and the list of its first fragment
 * is then checked item by item.
 */
package com.android.store;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.android.store.activity.DetailsActivity;
import com.android.store.activity.theme.ThemeMainActivity;
import com.android.store.activity.wallpaper.WallpaperMainActivity;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperCategoryInfo;
import com.android.store.model.WallpaperInfo;
import com.zenlanor.elegant.StoreTestSupport;
import com.zenlanor.elegant.WallpaperShopTest;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.zenlanor.elegant.WallpaperShopTest.items;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The other store version's list screens on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreListsTest extends StoreTestSupport {

    @Before
    public void mountStorage() {
        // Runs before every test, so each activity built below sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Every store fragment keeps its list under R.id.tab_content of its view, so the fragment must
     * already have a view when this is called.
     */
    static ListView list(BaseFragment<?> fragment) {
        return (ListView) fragment.getView().findViewById(R.id.tab_content);
    }

    @Test
    public void themeTabsListServerThemesAndNextPageOnScroll() throws Exception {
        // setup() takes the activity through create, start and resume, so its tab fragments exist
        // before fragments[0] is read.
        ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        ListView hottest = list(store.fragments[0]);
        // The list fills asynchronously, so the expected count of 30 is given to waitFor as a
        // condition rather than asserted at once.
        waitFor(() -> items(hottest).size() == 30);
        // the server's most downloaded theme comes first
        assertEquals("Skyline 3", WallpaperShopTest.<ThemeInfo>items(hottest).get(0).mTitle);

        // Selecting the last row, then waiting until it is the last visible one, puts the list's
        // end on screen before the idle scroll callback is called.
        hottest.setSelection(hottest.getCount() - 1);
        waitFor(() -> hottest.getLastVisiblePosition() == hottest.getCount() - 1);
        // Calling the fragment's onScrollStateChanged with SCROLL_STATE_IDLE plays the part of the
        // user's scroll coming to rest.
        store.fragments[0].onScrollStateChanged(hottest, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds 6 themes, so the count goes from 30 to 36.
        waitFor(() -> items(hottest).size() == 36);

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(1);
        // The pager moves to index 1 before fragments[1] is read, so that tab's own first 30
        // themes can load.
        ListView newest = list(store.fragments[1]);
        waitFor(() -> items(newest).size() == 30);
        assertEquals("Pixel 3", WallpaperShopTest.<ThemeInfo>items(newest).get(0).mTitle);
    }

    @Test
    public void categoryRowOpensDetailsWithItsThemes() throws Exception {
        ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(2);
        ListView categories = list(store.fragments[2]);
        // Besides three items, more than two laid-out children are required so that row 2, the
        // third category, exists before getChildAt(2) is clicked.
        waitFor(() -> items(categories).size() == 3 && categories.getChildCount() > 2);
        categories.getChildAt(2).performClick();

        // The click only records the intent, so the details activity is built from it by hand and
        // keeps the chosen category in its extras.
        Intent intent = shadowOf(store).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The third category is expected to be City, and each of the 12 themes loaded for it must
        // carry the lowercase key city.
        assertEquals("City", details.titleView.getText().toString());
        // The details screen's list is reached through the first fragment in its support fragment
        // manager.
        ListView themes = list((BaseFragment<?>) details.getSupportFragmentManager().getFragments().get(0));
        waitFor(() -> items(themes).size() == 12);
        for (ThemeInfo theme : WallpaperShopTest.<ThemeInfo>items(themes)) {
            assertEquals("city", theme.mCategory);
        }
    }

    @Test
    public void wallpaperCategoryOpensDetailsWithItsWallpapers() throws Exception {
        WallpaperMainActivity shop = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        ((ViewPager) shop.findViewById(R.id.tab_pager)).setCurrentItem(2);
        ListView categories = list(shop.fragments[2]);
        // Four categories are expected, and at least one row must be laid out because row 0 is
        // clicked later.
        waitFor(() -> items(categories).size() == 4 && categories.getChildCount() > 0);
        // a list of 30 or more asks for more only when its end is shown, not at its top
        List<WallpaperCategoryInfo> more = new ArrayList<>(items(categories));
        // Appending the four loaded categories seven more times gives 4 + 7 × 4 = 32 rows, while
        // row 0 stays at the top.
        for (int i = 0; i < 7; i++) {
            ((BaseListAdapter<WallpaperCategoryInfo>) categories.getAdapter()).addItems(more);
        }
        // Idling lets the work that the adapter change posted run before the scroll callback reads
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        shop.fragments[2].onScrollStateChanged(categories, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // With the top shown and the end off screen, the load-more bar must stay GONE.
        assertEquals(View.GONE, shop.fragments[2].getView().findViewById(R.id.load_more_bar).getVisibility());
        View nature = categories.getChildAt(0);
        // Each row's tag holds its WallpaperCategoryInfo, and row 0 is expected to be the nature
        // category.
        assertEquals("nature", ((WallpaperCategoryInfo) nature.getTag()).mCategoryType);
        nature.performClick();

        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        ListView wallpapers = list((BaseFragment<?>) details.getSupportFragmentManager().getFragments().get(0));
        waitFor(() -> items(wallpapers).size() == 10);
        // Ids are parsed as decimal numbers: 5001 and 5005 leave remainder 0 once 5001 is
        // subtracted, while 5002 would leave 1 and fail the check.
        for (WallpaperInfo wallpaper : WallpaperShopTest.<WallpaperInfo>items(wallpapers)) {
            // every fourth wallpaper of the server's list, from the first, is a nature one
            assertEquals(0, (Integer.parseInt(wallpaper.id) - 5001) % 4);
        }
    }
}
