/*
 * Editing panel for a shortcut's icon and title. bindShortcut loads the current values. Tapping
 * the icon requests storage permission and then an image pick, and loadImage later decodes the
 * picked file into a rendered icon. The reset button previews the default title and icon and sets
 * a restoring flag that callers read through isRestoring. The panel owns its source and cropped
 * bitmaps and recycles them on rebind, on reset and in clearBitmaps.
 */
package com.brironia.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.ioslauncher.newest.R;
import com.brironia.IconRenderer;
import com.brironia.PermissionHelper;

import java.io.FileInputStream;

public final class IconEditView extends LinearLayout implements View.OnClickListener{

	public IconEditView(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;
		inflater = LayoutInflater.from(launcher);
		inflater.inflate(R.layout.af, this, true);
		iconView = (ImageView)findViewById(R.id.dq);
		iconView.setOnClickListener(this);
		resetButton = (TextView)findViewById(R.id.ds);
		resetButton.setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.dr);
	}
	
	public final void bindShortcut(ShortcutInfo shortcut) {
		this.shortcutInfo = shortcut;
		// A shortcut without a bitmap gets its title and icon filled in from the icon cache before
		// display.
		if (shortcutInfo.iconBitmap == null)
			LauncherAppState.getInstance(launcher).getIconCache().getTitleAndIcon(shortcutInfo, shortcutInfo.usingLowResIcon);
		if (shortcutInfo.iconBitmap != null)
			iconView.setImageBitmap(shortcutInfo.iconBitmap);
		titleEdit.setText(shortcutInfo.title);
		titleEdit.selectAll();
		// Bitmaps from a previous edit are recycled, so rebinding starts without a custom image.
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (croppedBitmap != null) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
		restoring = false;
	}
	
	public final EditText getTitleEdit(){
    	return titleEdit;
    }
	
	public final void loadImage(String path){
		try {
			FileInputStream stream = new FileInputStream(path);
			sourceBitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			// If rendering the icon throws an Error, such as running out of memory, the raw
			// decoded image is shown instead.
			try {
				croppedBitmap = IconRenderer.createIcon(sourceBitmap, launcher);
				iconView.setImageBitmap(croppedBitmap);
			} catch (Error e) {
				iconView.setImageBitmap(sourceBitmap);
			}
			// A newly loaded image cancels a pending reset.
			restoring = false;
		} catch (Exception e) {
			// Exceptions such as a missing file are printed, while an Error from decoding is
			// caught and dropped without output.
			e.printStackTrace();
		} catch (Error e) {
		}
	}
	
	public final Bitmap getSourceBitmap() {
		return sourceBitmap;
	}
	
	public final void clearBitmaps() {
		iconView.setImageBitmap(null);
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (croppedBitmap != null) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
	}

	public final boolean isRestoring() {
		return restoring;
	}

	com.android.launcher3.Launcher launcher;
    private LayoutInflater inflater;
    private ImageView iconView;
    private EditText titleEdit;
    
    /**
     * Set by the reset button and cleared by bindShortcut or a successful loadImage.
     */
    private boolean restoring = false;
    private TextView resetButton;
    
    private ShortcutInfo shortcutInfo;
    
    private Bitmap sourceBitmap, croppedBitmap;

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dq:
			// Image picking starts only through PermissionHelper, which is handed the crop action
			// to run for storage access.
			PermissionHelper.requestStorage(launcher, new CropRunnable(this));
			break;
		case R.id.ds:
			restoring = true;
			clearBitmaps();
			// Show the default title and icon without changing the shortcut itself
			CharSequence title = shortcutInfo.title;
			Bitmap bitmap = shortcutInfo.iconBitmap;
			LauncherAppState.getInstance(launcher).getIconCache().getTitleAndIcon(shortcutInfo, shortcutInfo.usingLowResIcon);
			titleEdit.setText(shortcutInfo.title);
			if (shortcutInfo.iconBitmap != null && !shortcutInfo.iconBitmap.isRecycled())
				iconView.setImageBitmap(shortcutInfo.iconBitmap);
			shortcutInfo.title = title;
			shortcutInfo.iconBitmap = bitmap;
			break;
		}
	}
}
