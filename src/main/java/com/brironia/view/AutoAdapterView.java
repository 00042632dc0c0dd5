/*
 * Replaces the background with a freshly scaled wallpaper when the view's height changes. This
 * happens only when the new height is taller than the bottom edge of the current
 * FastBitmapDrawable background's destination rectangle. Shrinking, or a background of any other
 * type, leaves it alone.
 */
package com.brironia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.FastBitmapDrawable;
import com.brironia.theme.WallpaperBlur;

public class AutoAdapterView extends View{

	public AutoAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips the first layout (oldh is 0) and zero-height passes, so only a resize between two
		// laid-out heights can swap the background.
		if(h > 0 && oldh > 0 && h != oldh) {
    		Drawable d = getBackground();
    		int minContentHeight = 0;
    		if (d instanceof FastBitmapDrawable) {
    			FastBitmapDrawable b = (FastBitmapDrawable) d;
    			Rect r = b.getDestRect();
    			if (r != null)
    				minContentHeight = r.bottom;
    		}
    		// Rescale the wallpaper background when the view grew taller than it
    		if(minContentHeight > 0 && minContentHeight != h) {
    			if(minContentHeight < h) {
    				setBackgroundDrawable(WallpaperBlur.getScaledWallpaperDrawable(getContext(), w, h));
    			}
    		}
    	}
	}

}
