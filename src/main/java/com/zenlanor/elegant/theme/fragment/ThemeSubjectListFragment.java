/*
 * Lists subjects page by page and opens a subject's detail screen when one is tapped. buildUrl
 * pages by the id and typeId of the last loaded subject, or "0" on a refresh or an empty list.
 * onResponse parses data.themeAreaList with Gson and appends it, clearing the list first while
 * refreshing. Loading starts in onCreateView, and blank header and footer views pad the list, so a
 * click position is one past the adapter position.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.model.SubjectInfoModel;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.theme.adapter.ThemeSubjectAdapter;
import com.zenlanor.elegant.util.ApiUrls;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeSubjectListFragment extends ThemeBaseFragment<SubjectInfoModel> implements AdapterView.OnItemClickListener {
	@Override
	protected final String buildUrl() {
		String id = "0", typeId = "0";
		// A refresh restarts from "0" cursors even when items are loaded.
		if (!refreshing.get()) {
			SubjectInfoModel last = getLastItem();
			if (last != null) {
				id = last.id;
				typeId = last.typeId;
			}
		}
		getActivity();
		return ApiUrls.getThemeAreaUrl(id, typeId, country.languageCode, country.countryCode);
	}
	@Override
	protected final void setLoadingState(boolean success) {
		if (success) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			// On failure the empty layout replaces the list only when nothing is loaded, so a
			// failed load-more keeps the shown subjects.
			if (adapter.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		View header = new View(getActivity());
		int headerHeight = (int) getResources().getDimensionPixelSize(MenuIds.listPadding);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) headerHeight);
		header.setLayoutParams(param);

		// 添加头尾
		listView.addHeaderView(header);
		// A blank view of the same height is the footer. The header offsets adapter positions by one.
		View footer = new View(getActivity());
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) headerHeight));
		listView.addFooterView(footer);
		listView.setOnItemClickListener(this);

		adapter = new ThemeSubjectAdapter(getActivity());
		listView.setAdapter(adapter);
		
		// The first load starts after the adapter is set, so the response has an adapter to fill.
		loadData();
		return view;
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			// A missing data object stops further load-more.
			noMoreData = true;
		} else {
			final String code = data.optString("code");
			if ("103".equalsIgnoreCase(code)) {
				// Code 103 marks this URL unavailable in ThemeDataManager and appends nothing.
				ThemeDataManager.getInstance().markUnavailable(buildUrl());
			} else {
				final JSONArray jsonArray = data.optJSONArray("themeAreaList");
				if (jsonArray == null || jsonArray.length() == 0) {
					ThemeDataManager.getInstance().showToast(getActivity(), ViewIds.noData);
					noMoreData = true;
				} else {
					try {
						List<SubjectInfoModel> result = ThemeDataManager.getInstance().getGson().fromJson(jsonArray.toString(), 
								new SubjectListToken(this).getType());
						if (result == null || result.isEmpty()) {
							noMoreData = true;
						} else {
							// Old items are cleared only while refreshing; otherwise the page is
							// appended after them.
							if (refreshing.get() && adapter != null) {
								adapter.getItems().clear();
							}
							adapter.addItems(result);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one removes the header offset; the first subject sits at list position 1.
		Object object = adapter.getItem(position - 1);
		if (object != null) {
			SubjectInfoModel entry = (SubjectInfoModel) object;
			Bundle bundle = new Bundle();
			bundle.putString("title", entry.title);
			bundle.putString("id", entry.id);
			bundle.putString("description", entry.description);
			bundle.putInt("frgment_type", 64);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing ThemeSubjectDtailActivity in the task is
			// brought forward and the activities above it are closed. The result returns to the
			// host activity under request code 291.
			Intent intent = new Intent(getActivity(), ThemeSubjectDtailActivity.class);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(intent, 291);
		}
	}
}
