/*
 * Picks tab on ThemeTopTabFragment with request type 2, for which a header holding the wallpaper
 * entry is added to the list.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.StringIds;

public class ThemePicksTabFragment extends ThemeTopTabFragment {
	public static ThemePicksTabFragment newInstance() {
		ThemePicksTabFragment fragment = new ThemePicksTabFragment();
		Bundle args = new Bundle();
		args.putInt("requestType", 2);
		args.putBoolean("loading", true);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected final boolean hasHeaderView(ListView listView) {
		// Type 2 adds the header, whose wallpaper entry goes to onClick and opens
		// WallPaperMainActivity. Type 5 returns false. Any other type returns true without adding
		// a header.
		if (requestType == 2) {
			if (getActivity() != null) {
				try {
					View headerView = View.inflate(getActivity(), LayoutIds.picksHeader, null);
					headerView.findViewById(StringIds.wallpaperEntry).setOnClickListener(this);
					listView.addHeaderView(headerView);
				} catch (OutOfMemoryError e) {

				}
			}
		} else if (requestType == 5){
			return false;
		}
		return true;
	}
}
