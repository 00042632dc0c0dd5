/*
 * Shows the themes of one subject. The list has a header with the subject description taken from
 * the arguments and a footer with a more-subjects button. It loads as soon as its view exists and
 * pages by the id of the last loaded theme. After each response it reveals a more-subjects link
 * when few themes are loaded or the count is not a whole number of pages.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.ApiUrls;

import org.json.JSONObject;

public class ThemeSubjectDetailFragment extends ThemeTopTabFragment {
	private LinearLayout headerLayout;
	private View footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showHeaderView = true;
	}

	@Override
	protected final boolean hasHeaderView(ListView listView) {
		View headerView = View.inflate(getActivity(), LayoutIds.subjectDetailHeader, null);
		TextView textView = (TextView) headerView.findViewById(StringIds.subjectDescription);
		final Bundle bundle = getArguments();
		// The arguments must be present here; a missing description falls back to the default
		// text.
		final String description = bundle.getString("description");
		if (description != null) {
			textView.setText(description);
		} else {
			textView.setText(ViewIds.defaultSubjectDescription);
		}
		listView.addHeaderView(headerView);
		return true;
	}

	@Override
	protected final void setupListView(View layout, ListView listView) {
		// Both more-subjects buttons go to onClick, which opens the subject list when the host is
		// ThemeSubjectDtailActivity.
		headerLayout = (LinearLayout) layout.findViewById(StringIds.moreSubjectsLayout);
		((Button) headerLayout.findViewById(StringIds.moreSubjectsButton)).setOnClickListener(this);
		footerView = View.inflate(getActivity(), LayoutIds.subjectDetailFooter, null);
		((Button) footerView.findViewById(StringIds.moreSubjectsButton)).setOnClickListener(this);
		listView.addFooterView(footerView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The first load starts as soon as the view exists.
		loadData();
	}

	@Override
	protected final String buildUrl() {
		// "0" means an empty list and the first page; otherwise the last theme's id serves as the
		// paging cursor.
		String last_id = "0";
		final ThemeInfoModel lastEntry = getLastItem();
		if (lastEntry != null) {
			last_id = lastEntry.themeId;
		}
		return ApiUrls.getThemeAreaListUrl(getActivity(), last_id, themeId, country.languageCode, country.countryCode);
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		// Three or fewer items show the header link. Otherwise a count that is not a whole number
		// of 30-item pages, such as 45, shows the footer.
		if (adapter.getItems() != null && adapter.getItems().size() <= 3) {
			headerLayout.setVisibility(View.VISIBLE);
		} else if (adapter.getItems().size() % 30 > 0) {
			footerView.setVisibility(View.VISIBLE);
		}
	}
}
