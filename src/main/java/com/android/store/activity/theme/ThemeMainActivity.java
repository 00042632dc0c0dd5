/*
 * Hosts a three-tab theme browser whose tabs are fragments in a view pager linked to a tab
 * indicator. initTabs builds the fragment and title arrays through initFragments, then registers
 * this activity as page listener on both pager and indicator, so selecting a tab refreshes that
 * fragment. When the content URI reports a change, the local theme list is reloaded and pushed to
 * every ThemeFragment tab. The search and local-theme icons open other screens with request code
 * 291.
 */
package com.android.store.activity.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.android.store.R;
import com.android.store.activity.ThemeActivity;
import com.android.store.fragment.BaseFragment;
import com.android.store.fragment.theme.ThemeCategoryFragment;
import com.android.store.fragment.theme.ThemeFragment;
import com.android.store.data.LocalData;
import com.android.store.model.ThemeInfo;
import com.android.store.search.ThemeSearchActivity;
import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.theme.MyThemes;
import com.zenlanor.elegant.theme.ThemePagerAdapter;
import com.zenlanor.elegant.widget.TabPageIndicator;

import java.util.ArrayList;

public class ThemeMainActivity extends ThemeActivity implements OnPageChangeListener {
    /**
     * Stays null until initFragments runs; titleRes is read by the same index, so both arrays must
     * have equal length.
     */
    public BaseFragment<?>[] fragments = null;
    public int[] titleRes = null;
    public TabPageIndicator tabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.getInstance().refreshIfStale();
    }

    @Override
    public Uri getContentUri() {
        return ThemeDataManager.getInstance().getUri(this, false, 291);
    }

    @Override
    public void onContentUriChanged() {
        // Content changes can arrive before initTabs has created the fragments, so nothing is
        // refreshed in that case.
        if (fragments == null) {
            return;
        }
        ArrayList<ThemeInfo> themes = LocalData.getLocalThemes(this, true);
        // Fragments that are not ThemeFragment instances are skipped and keep their current data.
        for (BaseFragment<?> frag : fragments) {
            if (frag instanceof ThemeFragment) {
                ((ThemeFragment) frag).setThemes(themes);
            }
        }
    }

    @Override
    public final void initData() {
        // Without a network connection nothing is loaded; the activity shows a toast and closes
        // itself.
        if (JsonUtils.isNetworkAvailable(this)) {
            // 如果是主类，就强制进行初始化
            if (TextUtils.equals(getClass().getName(), ThemeMainActivity.class.getName())) {
                // initData is final, so subclasses run this same method, and the runtime
                // class-name check keeps them from triggering this forced load.
                ThemeDataManager.getInstance().getLocalThemes(this, true);
            }
        } else {
            ThemeDataManager.getInstance().showToast(this, R.string.SdCard_Notexisting);
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Hides the back button from the base layout; both icons below route their clicks to
        // onClick.
        backButton.setVisibility(View.GONE);
        ImageView view = (ImageView) findViewById(R.id.iv_local_themes);
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);
        view = (ImageView) findViewById(R.id.iv_search);
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initTabs() {
        super.initTabs();
        // Must run before the adapter and the title loop below, which both read fragments and
        // titleRes.
        initFragments();
        View.inflate(this, R.layout.theme_tab, tabContent);
        ViewPager pager = (ViewPager) findViewById(R.id.tab_pager);
        pager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager(), fragments));
        // The page limit equals the tab count, so all three fragments stay alive; a smaller limit
        // would let the pager destroy pages that onContentUriChanged and onPageSelected still expect
        // to refresh.
        pager.setOffscreenPageLimit(fragments.length);
        pager.setOnPageChangeListener(this);
        tabIndicator = (TabPageIndicator) findViewById(R.id.theme_tab_indicator);
        tabIndicator.setTextColorResource(R.color.tab_indicator_color_selector);
        // Titles are added in fragment order, so title i labels page i; a titleRes shorter than
        // fragments would throw here.
        for (int i = 0; i < fragments.length; i++) {
            tabIndicator.addTitle(getString(titleRes[i]));
        }
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(this);
    }

    protected void initFragments() {
        this.titleRes = new int[] {R.string.view_tab_main_tab_1, R.string.view_tab_main_tab_2,
                R.string.view_tab_main_tab_3};
        // Array order fixes tab positions: indexes 0 and 1 are ThemeFragment lists and index 2 is
        // the category fragment.
        this.fragments = new BaseFragment[] {ThemeFragment.newInstance(2, true, ""),
                ThemeFragment.newInstance(1, false, ""), ThemeCategoryFragment.newInstance()};
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int position) {
        // position is a page index and therefore a valid fragments index; the isAdded check skips
        // refresh for a fragment not yet attached to the activity.
        BaseFragment<?> fragment = fragments[position];
        if (fragment.isAdded()) {
            fragment.refresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search) {
            // Using 291 as the request code is what lets onActivityResult recognise results from
            // these two launches.
            startActivityForResult(new Intent(this, ThemeSearchActivity.class), 291);
        } else if (v.getId() == R.id.iv_local_themes) {
            startActivityForResult(new Intent(this, MyThemes.class), 291);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // Finish when a screen started from here returns result code 801
          if (requestCode == 291 && resultCode == 801) {
              finish();
          }
    }
}
