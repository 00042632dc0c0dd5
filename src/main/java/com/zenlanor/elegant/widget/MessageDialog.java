/*
 * Builds a themed dialog from a fixed layout holding a title, a message, a content container and
 * two buttons, with setters that change each part after construction. The body shows either the
 * message text or, once setCustomView or showDefaultContent runs, the container, which hides the
 * message. Button clicks go to the DialogButtonListener given to setButtonClickListener, and then
 * the dialog closes.
 */
package com.zenlanor.elegant.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.elegant.ColorIds;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.StringIds;
import com.ioslauncher.newest.R;

public class MessageDialog extends Dialog
		implements View.OnClickListener {
	private Context context;
	private TextView titleView;
	private TextView messageView;
	private FrameLayout customViewContainer;
	private Button negativeButton;
	private Button positiveButton;
	private DialogButtonListener listener;

	public MessageDialog(Context context) {
		super(context, ColorIds.dialogTheme);
		this.context = context;
		// The lookups below need this layout set first; before it, findViewById would find
		// nothing.
		setContentView(LayoutIds.messageDialog);
		titleView = (TextView) findViewById(StringIds.dialogTitle);
		messageView = (TextView) findViewById(StringIds.dialogMessage);
		customViewContainer = (FrameLayout) findViewById(StringIds.dialogContent);
		positiveButton = (Button) findViewById(StringIds.dialogPositiveButton);
		// Both buttons share this dialog as their listener, and onClick tells them apart by view
		// id.
		positiveButton.setOnClickListener(this);
		negativeButton = (Button) findViewById(StringIds.dialogNegativeButton);
		negativeButton.setOnClickListener(this);
	}

	@Override
	public void setTitle(int resoureId) {
		// A resource id of 0 is ignored and leaves the current title.
		if (titleView != null && resoureId != 0) {
			titleView.setText(resoureId);
		}
	}

	public final void setMessage(String message) {
		// A null message leaves the current text unchanged.
		if (messageView != null && message != null) {
			messageView.setText(message);
		}
	}

	public final void setMessage(int resId) {
		// A resource id of 0 leaves the current text unchanged.
		if (messageView != null && resId != 0) {
			messageView.setText(resId);
		}
	}

	public final TextView getMessageView() {
		return messageView;
	}

	public final void setNegativeButtonText(int negativeButtonTextId) {
		if (negativeButton != null) {
			negativeButton.setText(negativeButtonTextId);
		}
	}

	public final void setPositiveButtonText() {
		if (positiveButton != null) {
			positiveButton.setText(R.string.dl);
		}
	}

	public final void hidePositiveButton() {
		if (positiveButton != null) {
			positiveButton.setVisibility(View.GONE);
		}
	}

	public final void setCustomView(View customView) {
		// Null is ignored. Each call adds one more child that fills the container, and the message
		// text is hidden so the container takes its place.
		if (customView != null) {
			customViewContainer.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			customViewContainer.addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
	}

	public final void showDefaultContent() {
		customViewContainer.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		// Inflates layout a4 into the container as its child, so that getCustomView can find
		// R.id.d_ afterwards.
		LayoutInflater.from(context).inflate(R.layout.a4, customViewContainer);
	}

	public final View getCustomView() {
		// Searches only inside the container, so it returns null until something holding d_ has
		// been added there.
		return customViewContainer.findViewById(R.id.d_);
	}

	public final void setButtonClickListener(DialogButtonListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == StringIds.dialogPositiveButton) {
			if (listener != null) {
				listener.onNegativeButtonClick();
			}
		} else if (id == StringIds.dialogNegativeButton) {
			if (listener != null) {
				listener.onPositiveButtonClick();
			}
		}
		// The dialog closes after every click, even when no listener is set.
		dismiss();
	}
}
