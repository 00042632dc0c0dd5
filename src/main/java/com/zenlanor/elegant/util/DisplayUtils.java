package com.zenlanor.elegant.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayUtils {
	
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest; 10dp at density 1.5 gives 15.5 and
        // then 15.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public static int getScreenWidth(Context context){
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics outMetrics = new DisplayMetrics();  
    	// getRealMetrics covers the full display, including system bars, unlike getMetrics.
    	wm.getDefaultDisplay().getRealMetrics(outMetrics);  
    	return outMetrics.widthPixels;
    }
    
    public static int getScreenHeight(Context context){
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics outMetrics = new DisplayMetrics();  
    	wm.getDefaultDisplay().getRealMetrics(outMetrics);  
    	return outMetrics.heightPixels;
    }
}
