package com.brironia.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.LauncherUtils;
import com.brironia.theme.WallpaperBlur;
import com.zenlanor.elegant.widget.MessageDialog;

/**
 * Hosts one settings page chosen by the "advanced_item" extra; the same activity is relaunched
 * with a different value to open each sub-page.
 */
public class AdvancedActivity extends BaseFragmentActivity  {
	
	static final int DIALOG_RESTORE_ALL = 2001;
	static final int DIALOG_RESTART_PROCESS = 2002;
	
	private TextView titleView;
	private Drawable backgroundDrawable;
	private int advancedItem = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 处理SystemBar
		LauncherUtils.setSystemBarsStyle(this, true, true);
		setContentView(R.layout.ab);
		
		titleView = (TextView) findViewById(R.id.z);
		findViewById(R.id.dg).setOnClickListener(new AdvancedBackListener(this));
		
		// 调整背景图片
		Intent intent = this.getIntent();
		// Default page when there is no intent or no extra; unknown values also fall through to
		// the general page via the default case.
		advancedItem = 1002;
		if (intent != null) {
			backgroundDrawable = WallpaperBlur.getWallpaperDrawableWithFallback(this);
			findViewById(R.id.dm).setBackgroundDrawable(backgroundDrawable);
			// The blurred wallpaper is only applied when an intent exists, so without one the page
			// keeps its layout background.
			advancedItem = intent.getIntExtra("advanced_item", 1002);
		}

		// 加载设置项的具体实现
		Fragment f;
		switch (advancedItem) {
		case 1002:
		default:
			f = new AdvancedActivity$AdvancedContentFragment();
			titleView.setText(R.string.ec);
			break;
		case 1006: 
			f = new AdvancedActivity$SwipeDownModeFragment();
			titleView.setText(R.string.m_);
			break;
		case 1005: 
			f = new AdvancedActivity$TextColorModeFragment();
			titleView.setText(R.string.ms);
			break;
		case 1007: 
			f = new AdvancedActivity$SearchEngineFragment();
			titleView.setText(R.string.qp);
			break;
		case 1008: 
			f = new AdvancedActivity$RestoreListFragment();
			titleView.setText(R.string.kg);
			break;
		}
		
		// replace rather than add, so a recreated activity shows one page, not a stack of them.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.ak, f)
		.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed dialogs hold a reference to this activity; removing them here drops the cached
		// instances when it goes away.
		removeDialog(DIALOG_RESTART_PROCESS);
		removeDialog(DIALOG_RESTORE_ALL);
	}
	
	/**
	 * Both dialogs reuse the same message format, filling it with the lowercased title so the
	 * question names the action.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		final Dialog dialog;
		final MessageDialog messageDialog;
		switch (id) {
		case DIALOG_RESTORE_ALL:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setTitle(R.string.kd);
			messageDialog.setMessage(String.format(getString(R.string.eb), getString(R.string.kd).toLowerCase()));
			messageDialog.setButtonClickListener(new AdvancedResultListener(this));
			break;
		case DIALOG_RESTART_PROCESS:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setTitle(R.string.f3);
			messageDialog.setMessage(String.format(getString(R.string.eb), 
					getString(R.string.f3).toLowerCase()));
			messageDialog.setButtonClickListener(new RestartProcessListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}
}
