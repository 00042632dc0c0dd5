package com.brironia.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.zenlanor.elegant.util.LayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three fixed swipe-down options; the row position is the stored mode value.
 */
@SuppressLint("ValidFragment")
public class AdvancedActivity$SwipeDownModeFragment extends Fragment 
implements AdapterView.OnItemClickListener {

	private List<Map<String, Object>> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.j, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 列表
		ListView list = (ListView) getActivity().findViewById(R.id.ce);
		// 标题文本
		TextView listTitle = (TextView) getActivity().findViewById(R.id.cd);
		listTitle.setText(R.string.m_);

		// Row order defines the mode values: row 0 is mode 0, row 1 is 1, row 2 is 2.
		this.items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("text", getResources().getString(R.string.ir));
		items.add(item1);
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("text", getResources().getString(R.string.e1));
		items.add(item2);
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("text", getResources().getString(R.string.gy));
		items.add(item3);

		SimpleAdapter adapter = new SimpleAdapter(
				getActivity(), 
				items, 
				R.layout.c5,
				new String[] {"text"},
				new int[] {R.id.da});
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		int swipeDownMode = LauncherPreferences.getInstance().getSwipeDownMode();
		// Any stored value other than 1 or 2 shows row 0 as selected.
		if (swipeDownMode == 1) {
			list.setItemChecked(1, true);
		} else if (swipeDownMode == 2) {
			list.setItemChecked(2, true);
		} else {
			list.setItemChecked(0, true);
		}

		if (LayoutUtils.hasNavigationBar(getActivity())) {
			getActivity().findViewById(R.id.cc)
			.setPadding(0, 0, 0, 
					LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView list = (ListView) parent;
		list.setItemChecked(position, true);
		// Saves the position directly as the mode, so reordering rows changes what stored values
		// mean.
		LauncherPreferences.getInstance().setSwipeDownMode(position);
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
}
