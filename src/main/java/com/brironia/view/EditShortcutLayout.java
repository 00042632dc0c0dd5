/*
 * Dialog content for editing a launcher shortcut: a title field, a tappable icon and a reset
 * button. setShortcutInfo fills the fields and discards bitmaps left from an earlier shortcut;
 * setNewIcon loads a picked image from a file path; reset shows the cache's original title and
 * icon without changing the shortcut. The caller reads the result through getInput, getNewIcon and
 * isResetRequested. The layout owns the two bitmaps it decodes and recycles them itself, so a
 * caller keeping getNewIcon's bitmap must be done with it before clearIcons or the next
 * setShortcutInfo.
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

import com.android.launcher3.IconCache;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.ioslauncher.newest.R;
import com.brironia.BackClickListener;
import com.brironia.DialogHelper;

import java.io.FileInputStream;

public class EditShortcutLayout extends LinearLayout implements View.OnClickListener {
	
	    private LayoutInflater inflater;
	    private ImageView iconView;
	    private TextView resetButton;
	    private EditText input;
	    /**
	     * Raw bitmap decoded from the picked file; owned here and recycled by clearIcons and
	     * setShortcutInfo.
	     */
	    private Bitmap newIcon;
	    /**
	     * Version of newIcon passed through BackClickListener.prepareIcon, shown in the icon view.
	     */
	    private Bitmap preparedIcon;
	    private ShortcutInfo shortcutInfo;
	    Launcher launcher;
	    /**
	     * True after reset is tapped; choosing a new icon or loading another shortcut clears it.
	     */
	    private boolean resetRequested = false;

	    public EditShortcutLayout(Launcher launcher) {
	        super(launcher);
	        this.launcher = launcher;
	        this.inflater = LayoutInflater.from(this.launcher);
	        this.inflater.inflate(R.layout.a9, this, true);
	        iconView = (ImageView) findViewById(R.id.hv);
	        iconView.setOnClickListener(this);
	        resetButton = (TextView) findViewById(R.id.hy);
	        resetButton.setOnClickListener(this);
	        input = (EditText) findViewById(R.id.hw);
	    }

	    public void setShortcutInfo(ShortcutInfo info) {
	        shortcutInfo = info;
	        // Shortcuts without a loaded bitmap get title and icon filled from the icon cache
	        // first.
	        if (shortcutInfo.iconBitmap == null) {
	            IconCache iconCache = LauncherAppState.getInstance(launcher).getIconCache();
	            iconCache.getTitleAndIcon(shortcutInfo, shortcutInfo.usingLowResIcon);
	        }
	        if (shortcutInfo.iconBitmap != null) {
	            iconView.setImageBitmap(shortcutInfo.iconBitmap);
	        }
	        input.setText(shortcutInfo.title);
	        input.selectAll();

	        // The view can be reused for another shortcut, so bitmaps picked for the previous one
	        // are released.
	        if (newIcon != null) {
	            newIcon.recycle();
	            newIcon = null;
	        }
	        if (preparedIcon != null) {
	            preparedIcon.recycle();
	            preparedIcon = null;
	        }

	        resetRequested = false;
	    }

	    public EditText getInput() {
	        return input;
	    }

	    public void setNewIcon(String path) {
	        try {
	            FileInputStream fStream = new FileInputStream(path);
	            // decodeStream returns null for data it cannot decode.
	            newIcon = BitmapFactory.decodeStream(fStream);
	            fStream.close();
	            try {
	                // Any Error while preparing, such as running out of memory, falls back to
	                // showing the raw bitmap.
	                preparedIcon = BackClickListener.prepareIcon(newIcon, launcher);
	                iconView.setImageBitmap(preparedIcon);
	            } catch (java.lang.Error e) {
	                iconView.setImageBitmap(newIcon);
	            }
	            // Picking a new icon cancels an earlier reset.
	            resetRequested = false;
	        } catch (Exception e) {
	            e.printStackTrace();
	        } catch (Error error) {
	        }
	    }

	    public Bitmap getNewIcon() {
	        return newIcon;
	    }

	    public final void clearIcons() {
	        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
	        // one.
	        iconView.setImageBitmap(null);
	        if (newIcon != null) {
	            newIcon.recycle();
	            newIcon = null;
	        }
	        if (preparedIcon != null) {
	            preparedIcon.recycle();
	            preparedIcon = null;
	        }
	    }

	    public final boolean isResetRequested() {
	        return this.resetRequested;
	    }

	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
            case R.id.hv:
                // Tapping the icon opens a dialog through DialogHelper, handing this layout to the
                // listener.
                DialogHelper.show(launcher, new AirModeClickListener(this));
                break;
            case R.id.hy:
                resetRequested = true;
                clearIcons();
                // getTitleAndIcon overwrites these fields on the shortcut, so the current values
                // are kept and put back below; the shortcut itself stays unchanged, and only the
                // view shows the originals.
                CharSequence title = shortcutInfo.title;
                Bitmap icon = shortcutInfo.iconBitmap;
                //Force load original icon
                IconCache iconCache = LauncherAppState.getInstance(launcher).getIconCache();
                iconCache.getTitleAndIcon(shortcutInfo, shortcutInfo.usingLowResIcon);
                input.setText(shortcutInfo.title);
                // The cache may hand back no bitmap or one already recycled; either leaves the
                // view empty after clearIcons.
                if (shortcutInfo.iconBitmap != null && !shortcutInfo.iconBitmap.isRecycled()) {
                    iconView.setImageBitmap(shortcutInfo.iconBitmap);
                }
                shortcutInfo.title = title;
                shortcutInfo.iconBitmap = icon;
                break;
	        }
	    }
	
}
