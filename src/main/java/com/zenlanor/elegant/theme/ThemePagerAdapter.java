/*
 * Serves a fixed array of fragments to a pager by index, and the page count is the array length.
 * The package-private constructor takes the array from a ThemeActivity's fragments field.
 */
package com.zenlanor.elegant.theme;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pages of a store's home screen: the activity's tab fragments, in order. */
public final class ThemePagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;

    ThemePagerAdapter(ThemeActivity activity, FragmentManager fm) {
        this(fm, activity.fragments);
    }

    /**
     * The array reference is stored as given, so later changes to the array's slots change the
     * pages served.
     */
    public ThemePagerAdapter(FragmentManager fm, Fragment[] pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
