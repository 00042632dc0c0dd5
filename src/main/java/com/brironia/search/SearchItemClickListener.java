/*
 * Launches the clicked row's intent in a new task. Rows without an intent, such as the engine,
 * spacer, clear and footer rows built in SearchMenu, do nothing when clicked.
 */
package com.brironia.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchMenu menu;

	SearchItemClickListener(final SearchMenu searchMenu) {
		menu = searchMenu;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		SearchItem item = (SearchItem) parent.getItemAtPosition(position);
		if (item != null && item.intent != null) {
			// setFlags replaces any flags already on the intent, and the item's own intent is
			// changed in place.
			item.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				menu.context.startActivity(item.intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
