/*
 * Density comes from two sources. dp2px reads the given context's density on every call, while
 * dpToPx uses displayDensity, read once from system resources when the class loads. The status bar
 * height is looked up once and then cached in a static field for the process.
 * setTransparentStatusBar sets window flags by SDK level, then on levels 19–22 tries the two
 * reflective dark-icon helpers in turn, stopping at the first that succeeds. decodeSampledFile
 * reads only the image bounds first, chooses a power-of-two sample size from them, then decodes
 * the pixels.
 */
package com.zenlanor.elegant.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;
import android.os.Build.VERSION;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stateless helpers for bitmap encoding and sampling, dp conversion, status bar styling and status
 * bar height, and the screen size.
 */
public final class DisplayUtils {
	
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. With density 2.75, 10dp gives 27.5 +
        // 0.5 = 28.0, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public static int getScreenWidth(Context context){
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics outMetrics = new DisplayMetrics();  
    	// getRealMetrics reports the full display size, not reduced by system bars.
    	wm.getDefaultDisplay().getRealMetrics(outMetrics);  
    	return outMetrics.widthPixels;
    }
    
    public static int getScreenHeight(Context context){
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics outMetrics = new DisplayMetrics();  
    	wm.getDefaultDisplay().getRealMetrics(outMetrics);  
    	return outMetrics.heightPixels;
    }

    /**
     * Set once in the static block from Resources.getSystem(), so it needs no Context and does not
     * change if a context's density differs.
     */
    public static float displayDensity;

    static {
        DisplayMetrics displayMetrics= Resources.getSystem().getDisplayMetrics();
        displayDensity=displayMetrics.density;
    }

    public DisplayUtils() {
    }

    public static InputStream bitmapToInputStream(Bitmap bitmap) {
        ByteArrayInputStream inputStream = null;

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // JPEG at quality 100, held entirely in memory. Any exception, including one from a
            // null bitmap, is swallowed and null is returned.
            bitmap.compress(CompressFormat.JPEG, 100, outputStream);
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        } catch (Exception e) {
            ;
        }

        return inputStream;
    }

    public static void saveBitmap(String path, String fileName, Bitmap bitmap) {
        if (path != null && bitmap != null) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(path + File.separator + fileName);
            // An existing regular file is left untouched and never overwritten. A directory with
            // that name is deleted first, which File.delete only manages when it is empty.
            if (!file.isFile()) {
                if (file.isDirectory()) {
                    file.delete();
                }

                try {
                    file.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument 90 has no effect on the output.
                    bitmap.compress(CompressFormat.PNG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above the request,
     * so the decoded image is never smaller than requested. Example: 4000x3000 requested at
     * 1000x750 has halves 2000x1500. At 1 both are larger, so it becomes 2; then 2000/2 = 1000 is
     * not above 1000, so 2 is returned and the image decodes at 2000x1500. A non-positive request
     * returns 1.
     */
    private static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            int height = options.outHeight;
            int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                for (int halfWidth = width / 2; halfHeight / inSampleSize > reqHeight
                        && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
                    ;
                }
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        Bitmap smallBitmap = null;
        FileInputStream inputStream = null;
        // Returns null for an empty path, a non-positive requested size, a missing file, or any
        // Throwable, OutOfMemoryError included, raised while decoding.
        if (!TextUtils.isEmpty(filePath) && reqWidth > 0 && reqHeight > 0) {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }

            ByteArrayOutputStream outputStream = null;

            try {
                inputStream = new FileInputStream(filePath);
                Options options = new Options();
                // The first pass fills only outWidth and outHeight without allocating pixels.
                // Those values feed calculateInSampleSize before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                smallBitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
                if (smallBitmap != null) {
                    outputStream = new ByteArrayOutputStream();
                    smallBitmap.compress(CompressFormat.PNG, 100, outputStream);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return smallBitmap;
    }

    public static int dpToPx(int dp) {
        // Negative values are rounded on their magnitude so results are symmetric. At density 1.5,
        // -3dp gives -(4.5 + 0.5) = -5, matching +5 for 3dp. A plain cast of -4.5 + 0.5 would
        // truncate to -4.
        return dp < 0 ? -((int) ((float) (-dp) * displayDensity + 0.5F)) : (int) ((float) dp * displayDensity + 0.5F);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(256);
        window.addFlags(512);
        View decorView = window.getDecorView();

        // The flags and visibility values chosen depend on the SDK level. On 21 and above the
        // navigation bar colour is also set to 0, which is fully transparent.
        if (VERSION.SDK_INT >= 21) {
            window.clearFlags(134217728);
            decorView.setSystemUiVisibility(VERSION.SDK_INT >= 23 ? 9984 : 1792);
            window.addFlags(-2147483648);
            window.setNavigationBarColor(0);
        } else if (VERSION.SDK_INT >= 19) {
            LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.flags = attributes.flags | 201326592;
        }

        // On one brand, matched case-insensitively against Build.BRAND, the visibility set above
        // is replaced, because setSystemUiVisibility overwrites rather than adds.
        if ("Meizu".equalsIgnoreCase(Build.BRAND)) {
            decorView.setSystemUiVisibility(2);
        }

        // setMiuiDarkStatusBarIcon runs first. setMeizuDarkStatusBarIcon is tried only when the
        // first returns false.
        if (VERSION.SDK_INT >= 19 && VERSION.SDK_INT < 23
                && !setMiuiDarkStatusBarIcon(activity)) {
            setMeizuDarkStatusBarIcon(activity.getWindow());
        }
    }

    // Sets Meizu's private dark status bar icon flag through reflection.
    private static boolean setMeizuDarkStatusBarIcon(Window window) {
        // Returns false when the window is null or either field is absent.
        if (window != null) {
            try {
                LayoutParams attributes = window.getAttributes();
                Field darkIconField = LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = LayoutParams.class.getDeclaredField("meizuFlags");
                darkIconField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                int darkIconFlag = darkIconField.getInt(null);
                int meizuFlags = meizuFlagsField.getInt(attributes);
                // ORing keeps any bits already set in meizuFlags.
                int newFlags = darkIconFlag | meizuFlags;
                meizuFlagsField.setInt(attributes, newFlags);
                window.setAttributes(attributes);
                return true;
            } catch (Exception e) {
                ;
            }
        }

        return false;
    }

    // Sets MIUI's dark status bar mode through the window's hidden setExtraFlags method.
    private static boolean setMiuiDarkStatusBarIcon(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            Class windowClass = window.getClass();

            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field darkModeField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = darkModeField.getInt(layoutParamsClass);
                Class intType = Integer.TYPE;
                Class[] parameterTypes = new Class[]{intType, intType};
                Method setExtraFlags = windowClass.getMethod("setExtraFlags", parameterTypes);
                Object[] args = new Object[2];
                args[0] = Integer.valueOf(darkModeFlag);
                args[1] = Integer.valueOf(darkModeFlag);
                // The flag is passed as both the value and the mask, so only that one bit is set.
                // The method returns false when the class, field or method is missing.
                setExtraFlags.invoke(window, args);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static void enableNotchCutoutMode(Activity activity) {
        if (VERSION.SDK_INT >= 28) {
            LayoutParams attributes = activity.getWindow().getAttributes();
            // The value is set by reflection through ReflectUtils, and its boolean result is
            // ignored.
            ReflectUtils.setFieldValue(attributes, "layoutInDisplayCutoutMode", Integer.valueOf(1));
        }

    }

    /**
     * -1 means not yet looked up. The first Context passed decides the cached value.
     */
    private static int cachedStatusBarHeight = -1;
    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }
        // Caching 0 before the lookup means a missing "status_bar_height" resource is remembered
        // as 0, so it is not looked up again.
        cachedStatusBarHeight = 0;
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        }

        return cachedStatusBarHeight;
    }
}
