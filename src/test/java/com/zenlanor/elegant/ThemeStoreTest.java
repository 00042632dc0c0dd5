package com.zenlanor.elegant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.ThemeTag;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest extends StoreTestSupport {

    /**
     * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, so items
     * unwraps it to reach the BaseListAdapter and its data; a list without such views would not be
     * wrapped and the cast fails.
     */
    @SuppressWarnings("unchecked")
    static List<Object> items(View fragmentView) {
        ListView list = (ListView) fragmentView.findViewById(StringIds.themeListView);
        return ((BaseListAdapter<Object>) ((android.widget.HeaderViewListAdapter) list.getAdapter())
                .getWrappedAdapter()).getItems();
    }

    @Test
    public void picksTabListsServerThemesAndNextPageOnScroll() throws Exception {
        final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        final ThemeBaseFragment<?> picks = activity.fragments[0];
        // The first page holds 30 themes.
        waitFor(() -> items(picks.getView()).size() == 30);
        // the server's hottest theme comes first
        assertEquals("Skyline 3", ((ThemeInfoModel) items(picks.getView()).get(0)).title);

        ListView list = (ListView) picks.getView().findViewById(StringIds.themeListView);
        // Selecting the last position scrolls to the end of the list; the wait lets layout catch
        // up before the scroll listener is called.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The fragment's listener is called directly with SCROLL_STATE_IDLE, the state in which it
        // is expected to ask for the next page.
        picks.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds 6 themes, bringing the total to 36.
        waitFor(() -> items(picks.getView()).size() == 36);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void categoryOpensItsThemes() throws Exception {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // the tab's text is its 15sp size on a screen of density 2 too
        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2);
        // getDimension already converts sp to pixels for the xhdpi density of 2, so a 15sp size
        // reads as 30 pixels at a font scale of 1; the tab must match that within 0.01.
        assertEquals(app.getResources().getDimension(MenuIds.menuId12), tab.getTextSize(), 0.01f);
        final ThemeBaseFragment<?> categories = activity.fragments[2];
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> items(categories.getView()).size() == 3);
        // findRow sees only laid-out rows, so the wait continues until the City row has been
        // drawn.
        waitFor(() -> findRow((ListView) categories.getView().findViewById(StringIds.themeListView), "City") != null);
        findRow((ListView) categories.getView().findViewById(StringIds.themeListView), "City").performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
        final View list = details.getSupportFragmentManager().getFragments().get(0).getView();
        // The city category holds 12 themes on the server, and every one must carry category
        // "city".
        waitFor(() -> items(list).size() == 12);
        for (Object theme : items(list)) {
            assertEquals("city", ((ThemeInfoModel) theme).category);
        }
        assertEquals("City", details.titleView.getText().toString());
    }

    /**
     * Searches only the rows currently laid out and returns null when none has that title, which
     * the callers wait on.
     */
    private static View findRow(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.row_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void subjectListShowsServerSubjectsBetweenHeaderAndFooter() throws Exception {
        // frgment_type 48 selects the subject list screen used by this test.
        Intent intent = new Intent(app, ThemeDetailsActivity.class).putExtra("frgment_type", 48);
        ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
        final View subjects = details.getSupportFragmentManager().getFragments().get(0).getView();
        final ListView list = (ListView) subjects.findViewById(StringIds.themeListView);
        // the server's three subjects fit on the screen, with the blank header and footer
        waitFor(() -> items(subjects).size() == 3 && list.getChildCount() == 5);
        // Header and footer must be two separate views.
        assertNotSame(list.getChildAt(0), list.getChildAt(4));
    }

    /** Loads url's thumbnail (from file) into view, which shows the theme themeId. */
    private static void thumbnail(RecyclingImageView view, String themeId, String url, File file) {
        // The tag records which theme the view now shows, so a late result for another theme can
        // be recognised.
        view.setTag(new ThemeTag(themeId));
        ThemeDataManager.getInstance().loadImage(new ImageRequest(view, url, 0, 0, DrawableIds.drawableId16), file, 16);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedThumbnailLeavesTheRowsNextThemeImage() throws Exception {
        File image = new File(app.getFilesDir(), "b.png");
        Files.copy(new File("stubs/server-data/images/blue.png").toPath(), image.toPath());
        File broken = new File(app.getFilesDir(), "a.png");
        Files.write(broken.toPath(), "not an image".getBytes());
        final RecyclingImageView row = new RecyclingImageView(app);
        thumbnail(row, "b", "http://127.0.0.1:1/b.png", image);
        // Waiting until b is cached means the later request for b can be served from the cache.
        waitFor(() -> ThemeDataManager.getInstance().isImageCached("http://127.0.0.1:1/b.png"));

        // the row shows theme a, whose file does not decode, and is reused for b before that fails
        thumbnail(row, "a", "http://127.0.0.1:1/a.png", broken);
        thumbnail(row, "b", "http://127.0.0.1:1/b.png", image);
        // The drawable the row holds just after its request for b.
        Drawable shown = row.getDrawable();
        final RecyclingImageView next = new RecyclingImageView(app);
        thumbnail(next, "c", "http://127.0.0.1:1/c.png", image);  // loaded after a's failure
        // Once c is cached, the failed load of a has finished as well.
        waitFor(() -> ThemeDataManager.getInstance().isImageCached("http://127.0.0.1:1/c.png"));
        // a's failure must not replace b's image on the reused row.
        assertSame(shown, row.getDrawable());
    }

    @Test
    public void regionWithoutThemesShowsNotAvailable() throws Exception {
        // The region is stored before the activity is built, so the store's first request uses it.
        app.getSharedPreferences("CountryInfo", Context.MODE_PRIVATE).edit()
                .putString("CountryName", "North Korea").putString("CountryCode", "KP").commit();
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        final View picks = activity.fragments[0].getView();
        waitFor(() -> picks.findViewById(StringIds.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picks.findViewById(StringIds.themeListView).getVisibility());
        // The empty layout replaces the list, and no themes are loaded.
        assertTrue(items(picks).isEmpty());
    }

    /** Without network nothing answers: the servers are a closed port. */
    @Override
    String configFor(String test) {
        return test.startsWith("withoutNetwork")
                ? "{\"data\":{\"theme_server\":\"http://127.0.0.1:1/client/\",\"config_url\":\"http://127.0.0.1:1/%s\"}}"
                : super.configFor(test);
    }

    @Test
    public void withoutNetworkTheRetryViewShows() throws Exception {
        // With no active network, the screen is expected to treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, ThemeDetailsActivity.class).putExtra("frgment_type", 16)
                .putExtra("requestType", 4).putExtra("id", "city");
        ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
        final View list = details.getSupportFragmentManager().getFragments().get(0).getView();
        // The network notice is a toast shown while the screen is set up, so it is checked without
        // waiting.
        assertEquals(app.getString(ViewIds.networkUnavailable), ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.findViewById(StringIds.emptyLayout).getVisibility() == View.VISIBLE);
        // The empty layout offers a retry button.
        assertEquals(View.VISIBLE, list.findViewById(StringIds.retryButton).getVisibility());

        // the store's home screen without network closes with a notice
        ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // The store's home screen finishes during setup and shows its own network error text.
        assertTrue(store.isFinishing());
        assertEquals(app.getString(R.string.network_error_prompt), ShadowToast.getTextOfLatestToast());
    }
}
