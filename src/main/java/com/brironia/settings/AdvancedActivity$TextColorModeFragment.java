package com.brironia.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
 * Three fixed label text colour options; the row position is the stored mode value, and a change
 * is broadcast.
 */
@SuppressLint("ValidFragment")
public class AdvancedActivity$TextColorModeFragment extends Fragment 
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
		listTitle.setText(R.string.ms);

		// Row order defines the mode values 0, 1 and 2; keep it in step with whatever reads
		// getTextColorMode.
		this.items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("text", getResources().getString(R.string.d1));
		items.add(item1);
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("text", getResources().getString(R.string.qr));
		items.add(item2);
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("text", getResources().getString(R.string.dg));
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

		int textColorMode = LauncherPreferences.getInstance().getTextColorMode();
		// Any stored value other than 1 or 2 shows row 0 as selected.
		if (textColorMode == 1) {
			list.setItemChecked(1, true);
		} else if (textColorMode == 2) {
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

		// The preference is saved before the broadcast so listeners reading it on receipt see the
		// new mode.
		LauncherPreferences.getInstance().setTextColorMode(position);
		final Intent updateIntent = new Intent("com.brironia.UPDATE_TEXT_COLOR");
		// A failed broadcast is only logged; the mode stays saved and the page still closes.
		try {
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(updateIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
}
