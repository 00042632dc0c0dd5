package com.brironia.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.BackupManager;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists backup files by name; picking one asks for confirmation before restoring.
 */
@SuppressLint("ValidFragment")
public class AdvancedActivity$RestoreListFragment extends Fragment 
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
		listTitle.setText(R.string.kg);

		// 读取备份文件
		loadBackupList();

		SimpleAdapter adapter = new SimpleAdapter(
				getActivity(), 
				items, 
				R.layout.a5,
				new String[] {"text"},
				new int[] {R.id.da});
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setChoiceMode(ListView.CHOICE_MODE_NONE);

		if (LayoutUtils.hasNavigationBar(getActivity())) {
			getActivity().findViewById(R.id.cc)
			.setPadding(0, 0, 0, 
					LayoutUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
		}
	}

	/**
	 * Always leaves items non-null: a null list or an exception yields an empty list instead of a
	 * crash.
	 */
	private void loadBackupList() {
		this.items = new ArrayList<Map<String, Object>>();
		try {
			List<String> backups = BackupManager.listBackups(getActivity());
			if (backups != null) {
				for (String f : backups) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("text", f);
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Bounds check guards clicks on rows past the data, such as list headers or footers.
		if (position < items.size()) {
			final String backupFile = (String) items.get(position).get("text");
			final MessageDialog dlg = new MessageDialog(getActivity());
			dlg.setTitle(R.string.qx);
			dlg.setMessage(R.string.kj);
			// Left gravity so the longer warning text reads as a paragraph.
			dlg.getMessageView().setGravity(Gravity.LEFT);
			dlg.setButtonClickListener(new RestoreConfirmListener(this, backupFile));
			dlg.show();
		}
	}
}
