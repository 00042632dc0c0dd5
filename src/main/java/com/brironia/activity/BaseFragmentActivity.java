package com.brironia.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the settings screens: a FragmentActivity kept in ActivityCollector while it lives, so a
 * restart or exit can close them all.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each register is matched by the unregister in onDestroy, so finished screens do not stay
        // in the collector.
        ActivityCollector.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.unregister(this);
    }
}
