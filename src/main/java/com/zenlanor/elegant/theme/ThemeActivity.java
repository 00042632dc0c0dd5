/*
 * Hosts the theme store's three tabs (home, newest, category) in a ViewPager with a tab indicator,
 * and keeps them in step with local installs and removals. init, initViews and initContent
 * override BaseActivity hooks. init checks the network and sets up theme data, the download
 * tracker and the receivers. initViews wires the title-bar buttons, and initContent builds the
 * fragments, the pager and the indicator. The activity also handles a network response carrying a
 * country list, which it parses with Gson and saves. The receivers registered in init are
 * unregistered in onDestroy.
 */
package com.zenlanor.elegant.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeCategoryTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemePicksTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;
import com.zenlanor.elegant.util.ZoomOutPageTransformer;
import com.zenlanor.elegant.widget.TabPageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeActivity extends com.zenlanor.elegant.theme.BaseActivity implements ViewPager.OnPageChangeListener, Response.Listener<Object> {
    /**
     * Parallel to tabTitleIds, so index i in both arrays is the same tab and pager page; both stay
     * null until initFragments runs.
     */
    public ThemeBaseFragment<?>[] fragments = null;
    public int[] tabTitleIds = null;

    public TabPageIndicator tabIndicator;
    public TextView bubbleText;

    /**
     * These stay null unless registered, and onDestroy relies on that to skip unregistering.
     */
    private BubbleReceiver bubbleReceiver;
    private PackageRemovedReceiver packageReceiver;

    @Override
    public final void onResponse(Object response) {
        // The response must be a JSONObject shaped like data.countryList; if either level is
        // missing, nothing happens.
        JSONObject jsonObject = ((JSONObject) response).optJSONObject("data");
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("countryList");
            if (jsonArray != null) {
                try{
                    // The token's generic type makes Gson build CountryModel elements instead of
                    // generic maps.
                    List<CountryModel> countryList = (List<CountryModel>) ThemeDataManager.getInstance().getGson().fromJson(jsonArray.toString(),
                            new CountryListTypeToken(this).getType());
                    // A null or empty result is not saved, so any list stored earlier is kept.
                    if(countryList != null && !countryList.isEmpty()) {
                        ThemeDataManager.getInstance().saveCountryList(this, countryList);
                    }
                } catch (IOException  e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.getInstance().refreshIfStale();
    }

    @Override
    public Uri getShareUri() {
        return ThemeDataManager.getInstance().getUri(this, false, 291);
    }

    @Override
    public void onLocalThemesChanged() {
        if (fragments != null) {
            // Local themes are loaded once and passed to every top-tab fragment, which merges the
            // installed state into its list.
            ArrayList<ThemeInfoModel> downloadThemes = ThemeDataManager.getInstance().getLocalThemes(this, true);
            for (ThemeBaseFragment<?> fragment : fragments) {
                if (fragment instanceof ThemeTopTabFragment) {
                    ((ThemeTopTabFragment) fragment).mergeLocalState(downloadThemes);
                }
            }
        }
    }

    @Override
    public final void init() {
        // Without a network the activity shows an error toast and closes, so neither receiver is
        // ever registered.
        if (JsonUtils.isNetworkAvailable(this)) {

            // only for ThemeActivity itself, not for subclasses
            if (TextUtils.equals(getClass().getName(), ThemeActivity.class.getName())) {

                // do init
                ThemeDataManager.getInstance().initThemeData(this);

                // download tracker
                downloadTracker = ThemeDataManager.getInstance().createDownloadTracker(getApplicationContext(), this);

                // refresh local
                ThemeDataManager.getInstance().getLocalThemes(this, true);

                // register package receiver
                packageReceiver = new PackageRemovedReceiver(this);
                // Package removal intents carry the package as a package: URI, so the filter needs
                // that data scheme; without it the filter would match nothing.
                IntentFilter removedFilter = new IntentFilter();
                removedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                removedFilter.addDataScheme("package");
                registerReceiver(packageReceiver, removedFilter);
            }

            // register bubble receiver
            registerBubbleReceiver();

        } else {
            ThemeDataManager.getInstance().showToast(this, R.string.network_error_prompt);
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        titleImage.setImageResource(R.drawable.title_theme);

        // my theme view
        ImageView myThemeBtn = (ImageView) findViewById(R.id.left_action);
        myThemeBtn.setOnClickListener(this);
        myThemeBtn.setVisibility(View.VISIBLE);

        // registerBubbleReceiver hands this field's current value to BubbleReceiver, so the
        // receiver gets whatever the field holds at that moment.
        bubbleText = (TextView) findViewById(R.id.bubble_text);

        // search view
        ImageView searchBtn = (ImageView) findViewById(R.id.right_action);
        searchBtn.setOnClickListener(this);
        searchBtn.setVisibility(View.VISIBLE);
    }

    public void registerBubbleReceiver() {
        IntentFilter filter=new IntentFilter();
        bubbleReceiver = new BubbleReceiver(bubbleText);
        filter.addAction("com.zenlanor.elegant.BubbleTheme");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(bubbleReceiver,filter);
        // The broadcast goes out right after registration, so the new receiver gets an initial
        // update without waiting for another event.
        sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));
    }

    @Override
    public final void initContent() {
        super.initContent();

        // The fragments must exist before the adapter, the offscreen limit and the title loop
        // below read them.
        initFragments();

        View.inflate(this, R.layout.tab_indicator_layout_common, contentView);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // A limit equal to the tab count (3 here) keeps every page retained, so switching tabs
        // does not tear down a fragment's view.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setOnPageChangeListener(this);

        // view pager indicator
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setTextColorResource(R.color.tab_text_color_selector);
        // Loops over fragments.length, not tabTitleIds.length.
        for (int i = 0; i < fragments.length; i++) {
            // tabTitleIds must be at least as long as fragments, or this throws
            // ArrayIndexOutOfBoundsException; a subclass overriding initFragments has to keep both
            // arrays in step.
            tabIndicator.addTitle(getString(tabTitleIds[i]));
        }

        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
    }

    /**
     * Subclasses may override this to supply their own tabs; index 0 is the tab that
     * selectFirstTab scrolls to and selects.
     */
    protected void initFragments() {
        tabTitleIds = new int[]{R.string.home, R.string.newest,
                R.string.category};
        fragments = new ThemeBaseFragment<?>[]{
                ThemePicksTabFragment.newInstance(), ThemeTopTabFragment.newInstance(""),
                ThemeCategoryTabFragment.newInstance()};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int position) {
        // The isAdded check skips a fragment that is not yet attached to the activity.
        ThemeBaseFragment<?> fragment = fragments[position];
        if (fragment.isAdded()) {
            fragment.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title) {
            // click the Title selected first item
            selectFirstTab();
        } else if (v.getId() == R.id.right_action) {
            // search button
            Bundle bundle = new Bundle();
            // The key is spelled frgment_type, the same spelling ThemeDetailsActivity reads; a
            // corrected spelling would not be found.
            bundle.putInt("frgment_type", 80);
            Intent intent = new Intent(this, ThemeSearchActivity.class);
            intent.putExtras(bundle);
            // Request code 291 routes the result back to onActivityResult.
            startActivityForResult(intent, 291);

        } else if (v.getId() == R.id.left_action) {
            // my theme view
            if(this != null){
                SharedPreferences pref =this.getSharedPreferences("downLoadBubble", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // Opening My Themes resets the download bubble: the stored string is emptied and
                // the badge text is cleared and hidden.
                edit.putString("downBubbleSet_theme", "");
                edit.commit();
            }
            if(bubbleText !=null){
                bubbleText.setText("");
                bubbleText.setVisibility(View.GONE);
            }

            Intent intent = new Intent(getApplicationContext(), MyThemes.class);
            startActivityForResult(intent, 291);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291) {
            // Result 1110 returns the user to the first tab, scrolled to the top; 801 closes this
            // activity as well; any other result is ignored.
            if (resultCode == 1110) {
                selectFirstTab();
            } else if (resultCode == 801) {
                finish();
            }
        }
    }

    private void selectFirstTab() {
        // Needs initContent to have run first, because fragments is null before then.
        fragments[0].scrollToTop();
        if (tabIndicator != null) {
            tabIndicator.setCurrentItem(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // If init finished the activity for lack of a network, both fields are still null and
        // nothing is unregistered.
        super.onDestroy();
        if (bubbleReceiver != null) {
            unregisterReceiver(bubbleReceiver);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }
}
