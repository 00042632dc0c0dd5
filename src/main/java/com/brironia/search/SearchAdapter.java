/*
 * Turns the menu's list of SearchItem into rows, choosing one of five layouts by each item's type.
 * App rows show a title, an icon and an uninstall toggle that follows the menu's mode. The engine
 * row holds the mode button, and the footer starts a web search. ViewFinder caches child views in
 * each row's tag, so recycled rows skip repeated lookups.
 */
package com.brironia.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ioslauncher.newest.R;

import java.util.List;

public final class SearchAdapter extends BaseAdapter {
  SearchMenu menu;
  Context context;
  private List<SearchItem> items;
  /**
   * WebSearchClickListener reads this as the text to search for; nothing in this class sets it.
   */
  public String query;

  public SearchAdapter(Context context, List<SearchItem> items) {
    this.context = context;
    // The context must be a SearchMenu or this cast throws.
    this.menu = (SearchMenu) context;
    this.items = items;
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int position) {
    return items.get(position);
  }

  public final long getItemId(int position) {
    return 0;
  }

  public final int getItemViewType(int position) {
    // Item types run from 1 to 5, so this maps them onto view types 0 to 4, the range a
    // getViewTypeCount of 5 allows.
    return items.get(position).type - 1;
  }

  public final int getViewTypeCount() {
    return ViewType.values().length;
  }

  public final View getView(final int position, View convertView, ViewGroup parent) {
    View view = convertView;
    SearchItem currentItem = items.get(position);
    TextView title;
    TextView hint;
    Button button;
    ImageView image;
    UninstallToggle toggle;

    final int viewType = getItemViewType(position);
    // This maps the view type back to its constant: an app item of type 2 gives view type 1, and
    // values()[1] is TYPE_APP.
    switch (ViewType.values()[viewType]) {
      case ViewType.TYPE_APP:
        if (convertView == null) {
          view = LayoutInflater.from(context).inflate(R.layout.w, null);
        }
        title = ViewFinder.findView(view, R.id.d0);
        title.setText(currentItem.title);

        image = ViewFinder.findView(view, R.id.cy);
        image.setImageDrawable(currentItem.icon);

        toggle = ViewFinder.findView(view, R.id.cz);
        toggle.setEnabled(true);
        // The toggle is disabled when isSystemApp is nonzero without the 2 bit set: 1 disables it,
        // while 0 or 3 leave it enabled.
        if (currentItem.appInfo.isSystemApp != 0 &&
                (currentItem.appInfo.isSystemApp & 2) == 0) {
          toggle.setEnabled(false);
        }
        // Only in edit mode does the toggle show its button and uninstall this item on click.
        if (menu.getMode() == ToggleMode.MODE_EDIT) {
          toggle.showButton();
          toggle.setState(menu.getMode());
          toggle.setOnClickListener(new UninstallClickListener(this, currentItem));
        } else {
          toggle.showText();
          toggle.setState(menu.getMode());
        }
        break;
      case ViewType.TYPE_ENGINE:
        if (convertView == null) {
          view = LayoutInflater.from(context).inflate(R.layout.y, null);
        }
        hint = ViewFinder.findView(view, R.id.d1);
        hint.setText(items.get(position).hint);

        button = ViewFinder.findView(view, R.id.d2);
        button.setVisibility(View.GONE);
        // The button shows only when the current query matches at least one app.
        List<SearchItem> appItems = menu.filterItems(menu.getQuery());
        if (appItems.size() > 0) {
          button.setVisibility(View.VISIBLE);
          if (menu.getMode() == ToggleMode.MODE_NORMAL) {
            button.setText(R.string.ku);
          } else {
            button.setText(R.string.kt);
          }
        }
        button.setOnClickListener(new ModeToggleClickListener(this, button));
        break;
      case ViewType.TYPE_SPACER:
        if (convertView == null) {
          view = LayoutInflater.from(context).inflate(R.layout.x, null);
        }
        break;
      case ViewType.TYPE_FOOTER:
        if (convertView == null) {
          view = LayoutInflater.from(context).inflate(R.layout.z, null);
        }
        title = ViewFinder.findView(view, R.id.d3);
        title.setText(context.getResources().getString(R.string.qo));
        view.setOnClickListener(new WebSearchClickListener(this));
        break;
      case ViewType.TYPE_CLEAR:
        if (convertView == null) {
          view = LayoutInflater.from(context).inflate(R.layout.a0, null);
        }
        break;
      default:
        break;
    }
    return view;
  }
}
