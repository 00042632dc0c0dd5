/*
 * Shows a bottom bar that presents a theme's download action in one of five looks: idle, waiting,
 * paused, downloaded or in use. setup must run first, because it finds the icon, action text and
 * cancel button and wires the two click listeners, and every show method dereferences those
 * fields. Each look sets the text, the bar's clickability and the state field that getState
 * returns.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.util.DisplayUtils;

public class DownLoadItemBottom extends RelativeLayout {

	ImageView iconView;
	TextView actionText;
	Context context;
	/**
	 * Upward shift of the icon in the downloaded look; on a 1080 px wide screen it is 1080 * 5 / 9
	 * = 600 px.
	 */
	int hiddenOffset;
	int state = DownloadState.IDLE;
	ImageView cancelButton;
	boolean clickable;

	public DownLoadItemBottom(Context context) {
		super(context);
	}

	public DownLoadItemBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownLoadItemBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setup(Context context, boolean clickable,
			View.OnClickListener listener, View.OnClickListener cancelListener) {
		this.context = context;
		this.clickable = clickable;
		this.iconView = (ImageView) findViewById(StringIds.stringIdA14);
		this.actionText = (TextView) findViewById(StringIds.stringIdD3);
		this.cancelButton = (ImageView) findViewById(StringIds.stringIdL1);
		this.cancelButton.setOnClickListener(cancelListener);
		// Taps on the action text go to listener, while the cancel button has its own listener.
		this.actionText.setOnClickListener(listener);
		// The icon is slid up out of view by five ninths of the screen width when the downloaded
		// state is shown.
		hiddenOffset = DisplayUtils.getScreenWidth(this.context) * 5 / 9;
	}

	public final void reset() {
		cancelButton.setVisibility(View.GONE);
		this.iconView.setVisibility(View.GONE);
		this.actionText.setText(this.context
				.getString(ViewIds.viewId8));
		// setClickable here acts on the whole bar, not on the action text.
		setClickable(true);
		state = DownloadState.IDLE;
	}

	/** Back to the not-downloaded look, after a delete or a failed download. */
	public final void refresh() {
		reset();
	}

	/** A download finished: the bar offers to apply it. */
	public final void updateState() {
		showDownloaded();
	}

	public final void showDownloaded() {
		cancelButton.setVisibility(View.VISIBLE);
		// The icon is moved up, but its visibility is not changed, so after reset or showInUse it
		// stays GONE.
		ViewHelper.setTranslationY(this.iconView, -hiddenOffset);
		this.actionText.setText(this.context
				.getString(ViewIds.viewId4));
		setClickable(true);
		state = DownloadState.DOWNLOADED;
	}

	public final void showInUse() {
		cancelButton.setVisibility(View.GONE);
		this.iconView.setVisibility(View.GONE);
		this.actionText.setText(this.context
				.getString(ViewIds.viewId12));
		setClickable(true);
		state = DownloadState.IN_USE;
	}

	public final void showWaiting() {
		// Clicks on the bar are turned off while waiting, and the cancel button keeps whatever
		// visibility it already had.
		this.actionText.setText(ViewIds.viewId29);
		setClickable(false);
		state = DownloadState.WAITING;
	}
	
	public final void showPause(){
		
		this.actionText.setText(ViewIds.viewId14);
		setClickable(true);
		// The cancel button appears only in the paused and downloaded looks.
		cancelButton.setVisibility(View.VISIBLE);
		state = DownloadState.PAUSED;
	}
	
	public final int getState(){
		return state;
	}
}
