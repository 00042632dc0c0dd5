/*
 * Shows a grid of apps loaded by AppLoader and filtered down to the privacy list. Tapping an app
 * launches it in a new task and closes the screen, and one button opens PrivacySelectActivity.
 * While the activity is open it listens for local "privacy_applist_changed" broadcasts through
 * PrivacyAppChangeReceiver. If the full app list is null or empty, the activity finishes straight
 * away and skips the grid and receiver setup.
 */
package com.brironia.privacy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.Launcher;
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.zenlanor.elegant.util.LayoutUtils;

import java.util.List;

public class PrivacyAppListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView appGrid;

    LayoutInflater inflater;
    List<AppListItem> appList ;
    List<AppListItem> privacyApps;
    HiddenAppsAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate( savedInstanceState);

        LauncherUtils.setSystemBarsStyle(this, true, true);



        setContentView(R.layout.bh);

        inflater = LayoutInflater.from(this);

        ((TextView)findViewById(R.id.jb)).setText(R.string.eh);

        findViewById(R.id.ay).setOnClickListener(this);
        findViewById(R.id.ah).setOnClickListener(this);
        appGrid = (GridView)findViewById(R.id.hr);
        appGrid.setOnItemClickListener(this);
        // Apps are loaded through the Launcher.getLauncher() instance rather than through this
        // activity.
        appList = AppLoader.loadApps(Launcher.getLauncher());
        privacyApps = AppLoader.filterApps(appList);
        // Only the unfiltered list is checked, so an empty privacyApps still opens the screen with
        // an empty grid.
        if(appList ==null || appList.isEmpty()){
            finish();
        } else {
            adapter = new HiddenAppsAdapter(this);
            adapter.setItems(privacyApps);
            appGrid.setAdapter(adapter);


            // The bottom margin grows by the navigation-bar height, so a margin of 16 and a bar
            // height of 48 gives 64; because it uses +=, this must run only once, which it does
            // from onCreate.
            if (LayoutUtils.hasNavigationBar(this)) {
                int navHeight = LayoutUtils.getNavigationBarHeight(this);
                View layout = findViewById(R.id.ga);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                layoutParams.bottomMargin += navHeight;
                layout.setLayoutParams(layoutParams);
            }

            // The receiver is registered only on this branch, after the adapter exists.
            IntentFilter filter = new IntentFilter();
            filter.addAction("privacy_applist_changed");
            LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);

        }
    }

    /**
     * This field initializer runs when the activity object is built, before onCreate, and the
     * receiver is given this activity.
     */
    private BroadcastReceiver changeReceiver = new PrivacyAppChangeReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the local registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ay:{
                finish();
                break;
            }
            case R.id.ah:{

                // Opens the selection screen without finishing this one.
                Intent launchSelectionActivity = new Intent(this, PrivacySelectActivity.class);

                LauncherUtils.startActivitySafely(this, launchSelectionActivity);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter maps the grid position back to the AppListItem that was shown there.
        AppListItem appInfo = adapter.getAppInfo(position);

        if (appInfo.itemInfo.intent!=null) {
            // Copying the intent keeps the stored item's intent from gaining the NEW_TASK flag,
            // which a start from here needs.
            Intent intent = new Intent(appInfo.itemInfo.intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LauncherUtils.startActivitySafely(this, intent);
        }

        // The screen closes after any tap, even when the item has no intent and nothing is
        // launched.
        finish();

    }

}
