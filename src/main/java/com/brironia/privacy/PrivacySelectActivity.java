/*
 * Lets the user choose which installed apps to hide, showing a grid with the currently hidden apps
 * first and all other installed apps after them. Tapping a cell toggles that item's selected flag
 * and its check mark. The R.id.ah button writes the selected apps' component names to AppSettings
 * as one comma-separated string and sends a local "privacy_applist_changed" broadcast, then
 * closes. The R.id.ay button closes without saving.
 */
package com.brironia.privacy;

import android.content.ComponentName;
import android.content.Intent;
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
import com.brironia.AppSettings;
import com.zenlanor.elegant.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacySelectActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView appGrid;

    private AppListAdapter appAdapter;

    private List<AppListItem> installedApps;

    private List<AppListItem> selectedApps;

    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.bk);
        inflater = LayoutInflater.from(this);
        final TextView tv = (TextView) findViewById(R.id.jb);
        tv.setText(R.string.o1);
        findViewById(R.id.ay).setOnClickListener(this);
        findViewById(R.id.ah).setOnClickListener(this);
        appGrid = (GridView) findViewById(R.id.hr);
        appGrid.setOnItemClickListener(this);

        // Both lists come from AppLoader, and the selected list is derived from the installed one.
        // An empty or missing installed list closes the screen before any adapter is made.
        installedApps = AppLoader.loadApps(Launcher.getLauncher());
        selectedApps = AppLoader.loadSelected(installedApps);
        if (installedApps == null || installedApps.isEmpty()) {
            finish();
            return;
        }
        appAdapter = new AppListAdapter(this);
        List<AppListItem> leftList = selectedApps;
        List<AppListItem> rightList;
        if (leftList == null || leftList.isEmpty()) {
            rightList = installedApps;
        } else {
            // Apps not already selected
            rightList = new ArrayList<>();
            // This relies on AppListItem equality between the loaded and selected lists, so that an
            // already-hidden app is not listed twice.
            for (AppListItem app: installedApps) {
                if (!selectedApps.contains(app)) {
                    rightList.add(app);
                }
            }
        }
        appAdapter.setData(leftList, rightList);
        appGrid.setAdapter(appAdapter);
        // Adds the navigation bar height to the bottom margin of R.id.ga, so the navigation bar
        // does not cover that view.
        if (LayoutUtils.hasNavigationBar(this)) {
            int height = LayoutUtils.getNavigationBarHeight(this);
            View layout = findViewById(R.id.ga);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            lp.bottomMargin = lp.bottomMargin + height;
            layout.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ay:
                finish();
                break;
            case R.id.ah:
                // Each non-null component is flattened to package/class and followed by a comma;
                // the last comma is then cut, so two apps give "p/A,q/B". If every component is
                // null the string stays empty and an empty value is stored, as for an empty list.
                List<AppListItem> list = appAdapter.getSelectedApps();
                if (list.isEmpty()) {
                    AppSettings.getInstance().setHiddenApps("");
                } else {
                    String str = "";
                    for (AppListItem info : list) {
                        ComponentName cn = info.component;
                        if (cn != null) {
                            str += cn.flattenToString() + ",";
                        }
                    }
                    if (str.length() > 0) {
                        str = str.substring(0, str.lastIndexOf(","));
                    }
                    AppSettings.getInstance().setHiddenApps(str);
                }
                Intent intent = new Intent("privacy_applist_changed");
                // A failed broadcast is only printed; the setting has already been written and the
                // screen still finishes.
                try {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter having set a ViewHolder as each cell's tag. Only the item's flag
        // and this cell's check view change here; nothing is saved until the R.id.ah click.
        AppListItem item = appAdapter.getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (item.selected) {
            item.selected = false;
            holder.checkView.setVisibility(View.GONE);
        } else {
            item.selected = true;
            holder.checkView.setVisibility(View.VISIBLE);
        }
    }
}
