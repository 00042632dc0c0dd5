package com.zenlanor.elegant.theme;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pages of the store's home screen: the activity's tab fragments, in order. */
final class ThemePagerAdapter extends FragmentPagerAdapter {
    private final ThemeActivity activity;

    ThemePagerAdapter(ThemeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
