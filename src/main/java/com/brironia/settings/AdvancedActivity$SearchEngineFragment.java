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
import com.brironia.search.SearchEngine;
import com.brironia.search.SearchEngines;
import com.zenlanor.elegant.util.LayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick one of the engines available on this device and closes on selection.
 */
@SuppressLint("ValidFragment")
public class AdvancedActivity$SearchEngineFragment extends Fragment 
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
		listTitle.setText(R.string.qp);

		// Row order follows getAvailableEngines, which onItemClick relies on to map a position
		// back to an engine.
		this.items = new ArrayList<Map<String, Object>>();
		List<SearchEngine> engines = SearchEngines.getAvailableEngines(getActivity());
		CharSequence[] engineNames = new CharSequence[engines.size()];
		for (int i = 0; i < engines.size(); i++) {
			engineNames[i] = engines.get(i).toString();
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("text", engineNames[i]);
			items.add(item);
		}

		SimpleAdapter adapter = new SimpleAdapter(
				getActivity(), 
				items, 
				R.layout.c5,
				new String[] {"text"},
				new int[] {R.id.da});
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// 选中当前的搜索引擎
		selectCurrentEngine(list);

		if (LayoutUtils.hasNavigationBar(getActivity())) {
			getActivity().findViewById(R.id.cc)
			.setPadding(0, 0, 0, 
					LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
		}
	}

	/**
	 * Falls back to row 0 when the stored engine is not in the available list.
	 */
	private void selectCurrentEngine(ListView list) {
		int currentIndex = 0;
		// The stored value is an ordinal into SearchEngine.values(); an out-of-range value would
		// throw here.
		SearchEngine currentEngine = SearchEngine.values()[
		                                                   SearchEngines.getEngine(getActivity())];
		// Writes the resolved engine back when a choice has already been made.
		if (SearchEngines.engineChosen) {
			SearchEngines.setEngine(currentEngine);
		}
		List<SearchEngine> engines = SearchEngines.getAvailableEngines(getActivity());
		CharSequence[] engineNames = new CharSequence[engines.size()];
		for (int i = 0; i < engines.size(); i++) {
			engineNames[i] = engines.get(i).toString();
			if (engines.get(i).equals(currentEngine)) {
				currentIndex = i;
			}
		}
		list.setItemChecked(currentIndex, true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ListView list = (ListView) parent;
		list.setItemChecked(position, true);

		// 变更搜索引擎
		List<SearchEngine> engines = SearchEngines.getAvailableEngines(getActivity());

		// The engine list is fetched again; it must return the same order as when the rows were
		// built, or the wrong engine is saved.
		switch(engines.get(position)) {
		case Baidu:
			SearchEngines.setEngine(SearchEngine.Baidu);
			break;
		case Bing:
			SearchEngines.setEngine(SearchEngine.Bing);
			break;
		case Google:
			SearchEngines.setEngine(SearchEngine.Google);
			break;
		case Yahoo:
			SearchEngines.setEngine(SearchEngine.Yahoo);
			break;
		// Engines other than the four listed are not saved, but the page still closes with
		// RESULT_OK.
		default:
			break;
		}
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
}
