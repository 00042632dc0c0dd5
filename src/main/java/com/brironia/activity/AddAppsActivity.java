/*
 * Lets the user pick apps from a grid and adds the chosen ones to the launcher workspace. onCreate
 * loads the app list and fills the grid, onItemClick toggles an item and keeps a running count in
 * the header, and the confirm button hands the selected apps to the launcher model before closing.
 * The activity reads the running Launcher instance both when loading and when adding, and closes
 * at once if there are no apps to show.
 */
package com.brironia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.privacy.AppListItem;
import com.brironia.privacy.AppLoader;
import com.brironia.privacy.ViewHolder;
import com.zenlanor.elegant.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAppsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView selectedCountView;
    private GridView appGrid;

    private List<AppListItem> appSelections;
    private AppListAdapter adapter;
    /**
     * Counts toggles made on this screen; it starts at 0 whatever selected state the loaded items
     * already carry, and onItemClick adds or subtracts one per tap.
     */
    private int selectedCount = 0;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.setSystemBarsStyle(this, true, true);

        setContentView(R.layout.bk);

        inflater = LayoutInflater.from(this);
        selectedCountView = (TextView) findViewById(R.id.jb);
        findViewById(R.id.ay).setOnClickListener(this);
        findViewById(R.id.ah).setOnClickListener(this);

        appGrid = (GridView) findViewById(R.id.hr);
        appGrid.setOnItemClickListener(this);

        // A null or empty list closes the screen before the header, adapter or margin are set up.
        appSelections = AppLoader.loadApps(Launcher.getLauncher());
        if (appSelections == null || appSelections.isEmpty()) {
            finish();
            return;
        }
        // The header is formatted with two arguments, the selected count and the total, so with 12
        // apps it starts from 0 and 12.
        selectedCountView.setText(getResources().getString(R.string.b_,
                String.valueOf(selectedCount), String.valueOf(appSelections.size())));

        adapter = new AppListAdapter(this);
        adapter.setApps(appSelections);
        appGrid.setAdapter(adapter);

        if (LayoutUtils.hasNavigationBar(this)) {
            int navBarHeight = LayoutUtils.getNavigationBarHeight(this);
            View root = findViewById(R.id.ga);
            // The root's layout params are cast to MarginLayoutParams and its bottom margin grows
            // by the navigation bar height, for example 24 plus 48 gives 72.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            layoutParams.bottomMargin += navBarHeight;
            root.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm collects the AppInfo of each selected item; the screen closes even when nothing
        // is selected or no Launcher is running.
        if (id == R.id.ah) {
            List<AppListItem> selections = adapter.getSelectedApps();
            if (selections.size() > 0) {
                ArrayList<AppInfo> appInfos = new ArrayList<>(selections.size());
                for (AppListItem selection: selections) {
                    appInfos.add(selection.appInfo);
                }
                Launcher launcher = Launcher.getLauncher();
                if (launcher != null && appInfos.size() > 0) {
                    // The selected apps are passed to the launcher model in one call, which adds
                    // them to the workspace.
                    InstallShortcutReceiver.LazyAppInfoProvider infoProvider = new InstallShortcutReceiver.LazyAppInfoProvider(launcher.getApplicationContext(), appInfos);
                    infoProvider.setForce();
                    LauncherAppState.getInstance(launcher).getModel().addAndBindAddedWorkspaceItems(infoProvider);
                }
            }
            finish();
        } else if (id == R.id.ay) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's flag and its check mark are changed directly instead of through the adapter,
        // so the cell updates without rebinding the grid.
        AppListItem item = adapter.getSelection(position);
        // The view's tag must be a ViewHolder, set when the grid cell was created.
        ViewHolder holder = (ViewHolder) view.getTag();

        if (item.selected) {
            item.selected = false;
            holder.checkView.setVisibility(View.GONE);
            selectedCount--;
        } else {
            item.selected = true;
            holder.checkView.setVisibility(View.VISIBLE);
            selectedCount++;
        }
        // The total shown here is the adapter's count, the same list size used when the header was
        // first filled.
        selectedCountView.setText(getResources().getString(R.string.b_,
                String.valueOf(selectedCount), String.valueOf(adapter.getCount())));
    }
}
