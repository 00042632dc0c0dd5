/*
 * A Runnable that scrolls a ThemeTopTabFragment's list back to the top. onResponse posts it 100 ms
 * after a refresh replaces the items.
 */
package com.zenlanor.elegant.theme.fragment;

final class ReloadTask implements Runnable {
    final ThemeTopTabFragment tabFragment;

    ReloadTask(ThemeTopTabFragment fragment) {
        super();
        tabFragment = fragment;
    }

    @Override
    public final void run() {
        tabFragment.scrollToTop();
    }
}
