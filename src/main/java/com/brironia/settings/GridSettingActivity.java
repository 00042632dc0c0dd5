package com.brironia.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.activity.BaseFragmentActivity;

/**
 * Screen listing the home grid and hotseat settings; the list itself is a
 * GridSettingActivity$MainFragment.
 */
public class GridSettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.ah);

        TextView tv = (TextView) findViewById(R.id.jb);
        tv.setText(R.string.ee);

        findViewById(R.id.ay).setOnClickListener(new MobileDataLongClickListener(this));

        // replace() swaps out whatever already sits in the container. The fragment's simple class
        // name serves as its tag.
        final GridSettingActivity$MainFragment mainFragment = new GridSettingActivity$MainFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.bm, mainFragment, mainFragment.getClass().getSimpleName()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
