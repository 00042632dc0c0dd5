/*
 * Backs a grid of app cells, each showing the app's icon and title, with a check mark on chosen
 * apps. setData rebuilds the single item list, marking every left entry chosen and every right
 * entry not, and getSelectedApps reads those flags back in list order. getView recycles cells
 * through a ViewHolder stored as the cell's tag.
 */
package com.brironia.privacy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ioslauncher.newest.R;

import java.util.ArrayList;
import java.util.List;

/** Grid of apps to choose from; a chosen app shows a check mark. */
public class AppListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<AppListItem> items = new ArrayList<>();

    public AppListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** The left apps come first, already chosen, then the right ones. */
    public void setData(List<AppListItem> left, List<AppListItem> right) {
        items.clear();
        if (left != null) {
            for (AppListItem app : left) {
                // The flag is written onto the caller's own objects, so the instances passed in
                // carry the selection afterwards.
                app.selected = true;
                items.add(app);
            }
        }
        if (right != null) {
            for (AppListItem app : right) {
                app.selected = false;
                items.add(app);
            }
        }
        // Without this call the grid keeps showing the old rows.
        notifyDataSetChanged();
    }

    public List<AppListItem> getSelectedApps() {
        List<AppListItem> selected = new ArrayList<>();
        for (AppListItem app : items) {
            if (app.selected) {
                selected.add(app);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_cell, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_cell_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.app_cell_title);
            holder.checkView = (ImageView) convertView.findViewById(R.id.app_cell_check);
            convertView.setTag(holder);
        } else {
            // A recycled cell already has its holder. Its views are all overwritten below,
            // including the check visibility, so nothing from the previously shown app remains.
            holder = (ViewHolder) convertView.getTag();
        }
        AppListItem app = items.get(position);
        holder.iconView.setImageBitmap(app.appInfo.iconBitmap);
        holder.titleView.setText(app.appInfo.title);
        holder.checkView.setVisibility(app.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
