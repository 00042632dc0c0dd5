package com.zenlanor.elegant.widget;

/**
 * Answers the two buttons of a MessageDialog. The dialog calls onPositiveButtonClick for its
 * confirm button (id dialogNegativeButton) and onNegativeButtonClick for its cancel button.
 */
public interface DialogButtonListener {
	/**
	 * Runs for the confirm tap, although that button's id is dialogNegativeButton.
	 */
	void onPositiveButtonClick();

	void onNegativeButtonClick();
}
