/*
 * Deferred action that asks the launcher's crop-image manager to pick an image, and does nothing
 * when the edit view's launcher is not a BrironiaLauncher.
 */
package com.brironia.view;

import com.android.launcher3.Launcher;
import com.android.launcher3.BrironiaLauncher;

final class CropRunnable implements Runnable {

	CropRunnable(IconEditView editView) {
		this.editView = editView;
	}
	
	final IconEditView editView;

	@Override
	public final void run() {
		Launcher launcher = editView.launcher;
		if (launcher instanceof BrironiaLauncher)
			((BrironiaLauncher)launcher).mCropImageManager.pickImage();
	}

}
