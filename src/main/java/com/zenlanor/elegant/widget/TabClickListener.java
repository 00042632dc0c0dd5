/*
 * Shared click listener for tabs. It casts the clicked view to TabView and moves the indicator's
 * ViewPager to that tab's index, so it must be set only on TabViews.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

/** A tapped tab shows its page. */
final class TabClickListener implements View.OnClickListener {
    private final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        indicator.viewPager.setCurrentItem(((TabView) view).index);
    }
}
