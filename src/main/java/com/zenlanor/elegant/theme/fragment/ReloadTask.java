package com.zenlanor.elegant.theme.fragment;

final class ReloadTask implements Runnable {
    final ThemeTopTabFragment tabFragment;

    ReloadTask(ThemeTopTabFragment themetoptabfragment) {
        super();
        tabFragment = themetoptabfragment;
    }

    @Override
    public final void run() {
        tabFragment.scrollToTop();
    }
}
