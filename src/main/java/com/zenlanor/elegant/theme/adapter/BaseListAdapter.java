/*
 * Keeps the items in one list that subclasses' getView reads by position, and redraws the attached
 * view after every change.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** List adapter over an item list: addItems appends a page, updateItems replaces the list. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected ArrayList<T> items = new ArrayList<T>();

    public ArrayList<T> getItems() {
        return items;
    }

    public void addItems(List<T> newItems) {
        // A null or empty page changes nothing and skips the redraw, unlike updateItems, which
        // clears the list when given null.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void updateItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range, such as -1 or the size, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
