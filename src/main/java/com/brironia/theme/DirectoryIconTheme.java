/*
 * Icon theme read from an unpacked directory under the launcher theme path. The constructor picks
 * a density folder and reads optional settings from info.prop or info. Each icon lookup maps a
 * name to a file through findImageFile, which searches the density folder before the plain
 * drawable folder. decodeIcon then decodes the file and caches the decode options built for the
 * first icon it scales. Wallpapers come from a wallpaper subfolder chosen by density and are
 * either returned as a bitmap or pushed to the WallpaperManager. The attached ThemeResource is
 * only stored and type-checked.
 */
package com.brironia.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher3.LauncherApplication;
import com.brironia.LauncherUtils;
import com.brironia.launcher.DefaultApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class DirectoryIconTheme extends BaseIconTheme
{
    /**
     * Device densityDpi, used as the target density when icons are scaled; the inherited density
     * field instead selects folders.
     */
    int screenDensity;
    private String themeDir;
    /**
     * Density folder name chosen in the constructor, e.g. drawable-xhdpi.
     */
    private String drawableDir;
    private int versionCode;
    /**
     * Colour parsed from icon_font_color; it is -1 when the key is absent or the value cannot be
     * parsed.
     */
    private int iconFontColor;
    private boolean maskAll;
    private boolean smartPallet;
    /**
     * False when neither info.prop nor info exists; decodeIcon then decodes without the density
     * options.
     */
    private boolean hasInfo;
    /**
     * Built on the first scaled decode and reused for every later icon.
     */
    private BitmapFactory.Options decodeOptions;
    private ThemeResource resource;
    
    public DirectoryIconTheme(final LauncherApplication launcherApplication, final int density) {
        super(launcherApplication, density);
        this.iconFontColor = -1;
        this.maskAll = false;
        this.smartPallet = false;
        this.hasInfo = true;
        this.screenDensity = launcherApplication.getResources().getDisplayMetrics().densityDpi;
        // Exact values 160, 240 and 320 map to mdpi, hdpi and xhdpi. Other values above 320, e.g.
        // 480, use xxhdpi, and other values below it, e.g. 213, use xhdpi.
        switch (this.density) {
            default: {
                if (this.density > 320) {
                    this.drawableDir = "drawable-xxhdpi";
                    break;
                }
                this.drawableDir = "drawable-xhdpi";
                break;
            }
            case 160: {
                this.drawableDir = "drawable-mdpi";
                break;
            }
            case 240: {
                this.drawableDir = "drawable-hdpi";
                break;
            }
            case 320: {
                this.drawableDir = "drawable-xhdpi";
                break;
            }
        }
        this.themeDir = ThemePaths.getLauncherThemeDir(launcherApplication);
        // info.prop is preferred; the plain info file is tried only when info.prop is absent.
        File file = new File(this.themeDir, "info.prop");
        if (!file.exists()) {
            file = new File(this.themeDir, "info");
        }
        if (!file.exists()) {
            // Without a settings file the defaults stay in force: colour -1, both flags false and
            // versionCode 0.
            this.hasInfo = false;
            return;
        }
        final Properties properties = new Properties();
        try {
            final FileInputStream infoStream = new FileInputStream(file);
            try {
                properties.load(infoStream);
            }
            finally {
                infoStream.close();
            }
            final String property = properties.getProperty("version_code");
            try {
                // A missing or non-numeric version_code throws here, which is caught and leaves
                // versionCode at 0.
                this.versionCode = Integer.parseInt(property);
            }
            catch (Exception ex5) {
                ex5.printStackTrace();
            }
            properties.getProperty("density");
            final String property2 = properties.getProperty("mask_all");
            if (property2 == null) {
                this.maskAll = false;
            }
            else {
                try {
                    // parseBoolean gives true only for "true" in any letter case; any other text
                    // gives false.
                    this.maskAll = Boolean.parseBoolean(property2);
                }
                catch (Exception ex6) {
                    ex6.printStackTrace();
                }
            }
            final String property3 = properties.getProperty("smart_pallet");
            if (property3 == null) {
                this.smartPallet = false;
            }
            else {
                try {
                    this.smartPallet = Boolean.parseBoolean(property3);
                }
                catch (Exception ex7) {
                    ex7.printStackTrace();
                }
            }
            final String property4 = properties.getProperty("icon_font_color");
            if (property4 == null) {
                this.iconFontColor = -1;
            }
            else {
                try {
                    // The value is stored without its leading #, e.g. FF0000 parses to opaque red;
                    // an invalid value leaves the colour at -1.
                    this.iconFontColor = Color.parseColor("#" + property4);
                }
                catch (Exception ex8) {
                    ex8.printStackTrace();
                }
            }
        }
        catch (FileNotFoundException ex) {
            // If the file cannot be opened or read, hasInfo stays true and the settings keep their
            // defaults.
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }
    
    @Override
    public final ThemeResource getResource() {
        return this.resource;
    }
    
    @Override
    public final void setResource(final ThemeResource resource) {
        this.resource = resource;
    }
    
    @Override
    public final boolean isLauncherTheme() {
        // True only when the attached resource is a LauncherThemeResource; a null resource gives
        // false.
        return this.resource instanceof LauncherThemeResource;
    }
    
    @Override
    public final boolean isCustomizable() {
        return true;
    }
    
    @Override
    public final Bitmap getIconForComponent(final String packageName, final String className) {
        // The file name is built from the package and the class, lowercased, with dots (and $ in
        // the class) turned into underscores; e.g. com.Foo.app with com.Foo.app.Main$Inner gives
        // com_foo_app_com_foo_app_main_inner.
        final String iconName = packageName.toLowerCase().replace(".", "_") + "_" + className.toLowerCase().replace(".", "_").replace("$", "_");
        final File file = new File(this.themeDir);
        // The app_icon folder is searched first, and the extra_icon folder is only a fallback.
        Bitmap bitmap = this.decodeIcon(new File(file, "app_icon"), iconName);
        if (bitmap == null) {
            // Extra icons match only when the default app's class is className, and are
            // looked up by key.
            final DefaultApp defaultApp = IconRegistry.INSTANCE.getExtraIcons().get(packageName);
            if (defaultApp != null && TextUtils.equals(defaultApp.className, className)) {
                bitmap = this.decodeIcon(new File(file, "extra_icon"), defaultApp.key);
            }
        }
        return bitmap;
    }
    
    /**
     * Resolves name inside file and decodes it. Returns null when no file matches or when decoding
     * throws an Exception or an Error, such as running out of memory.
     */
    private Bitmap decodeIcon(final File file, final String name) {
        Bitmap bitmap = null;
        final File iconFile = this.findIconFile(file, name);
        if (iconFile != null) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(iconFile);
                // On large screens the file is decoded at its own size, with no density scaling.
                if (LauncherApplication.isScreenLarge()) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
                else {
                    if (this.decodeOptions == null) {
                        // guess the density the icons were drawn for from the width of the first one
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(stream, null, options);
                        final int outWidth = options.outWidth;
                        options.inJustDecodeBounds = false;
                        int inDensity = this.density;
                        // Widths 47-65, 75-93 and 119-137 are taken as 160, 240 and 320 dpi
                        // drawings, and any other width keeps the inherited density. E.g. a
                        // 56-pixel icon on a 480 dpi screen is treated as 160 dpi and scaled by 3
                        // to 168 pixels.
                        if (outWidth > 46 && outWidth < 66) {
                            inDensity = 160;
                        }
                        else if (outWidth > 74 && outWidth < 94) {
                            inDensity = 240;
                        }
                        else if (outWidth > 118 && outWidth < 138) {
                            inDensity = 320;
                        }
                        options.inDensity = inDensity;
                        options.inTargetDensity = this.screenDensity;
                        // Cached on the instance, so every later icon reuses the density guessed
                        // from this first one.
                        this.decodeOptions = options;
                        // The bounds pass consumed the stream, so it is closed and reopened.
                        stream.close();
                        stream = new FileInputStream(iconFile);
                    }
                    // Without a settings file the options are still built above but are not
                    // applied.
                    if (this.hasInfo) {
                        bitmap = BitmapFactory.decodeStream(stream, null, this.decodeOptions);
                    }
                    else {
                        bitmap = BitmapFactory.decodeStream(stream);
                    }
                }
            }
            catch (Exception ex) {
                Log.e("app", "targetFileName error-->", ex);
            }
            catch (Error error) {
                error.printStackTrace();
            }
            finally {
                if (stream != null) {
                    try {
                        stream.close();
                    }
                    catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }
    
    private File findIconFile(final File file, final String name) {
        // Searches the density folder chosen in the constructor, then the plain drawable folder.
        return findImageFile(file, this.drawableDir, name);
    }
    
    /**
     * Tries folder/name.png, folder/name.jpg, drawable/name.png and drawable/name.jpg in that
     * order, and returns the first file that exists or null.
     */
    private static File findImageFile(final File file, final String folder, final String name) {
        final File dir = new File(file, folder);
        File file2 = new File(dir, name + ".png");
        if (!file2.exists()) {
            file2 = new File(dir, name + ".jpg");
            if (!file2.exists()) {
                final File fallbackDir = new File(file, "drawable");
                file2 = new File(fallbackDir, name + ".png");
                if (!file2.exists()) {
                    file2 = new File(fallbackDir, name + ".jpg");
                    if (!file2.exists()) {
                        file2 = null;
                    }
                }
            }
        }
        return file2;
    }
    
    private File findWallpaperFile(final File file, final String name) {
        // Uses its own mapping: 320 and 480 use drawable-xxhdpi, 160 and 240 use drawable-hdpi,
        // and any other value, e.g. 213, uses drawable-mdpi.
        switch (this.density) {
            default: {
                return findImageFile(file, "drawable-mdpi", name);
            }
            case 320:
            case 480: {
                return findImageFile(file, "drawable-xxhdpi", name);
            }
            case 240:
            case 160: {
                return findImageFile(file, "drawable-hdpi", name);
            }
        }
    }
    
    @Override
    public final boolean loadWallpaper(final Context context) {
        // The theme directory is looked up again from the given context instead of using themeDir.
        final String path = ThemePaths.getLauncherThemeDir(context);
        final File file = new File(path);
        final File wallpaperFile = this.findWallpaperFile(new File(file, "wallpaper"), "wallpaper");
        boolean loaded = false;
        if (wallpaperFile != null) {
            final WallpaperManager instance = WallpaperManager.getInstance(context);
            try {
                final Bitmap scaledBitmap = LauncherUtils.decodeScaledBitmap(context, wallpaperFile);
                if (scaledBitmap != null) {
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The scaled bitmap is re-encoded as JPEG at quality 100 and handed to the
                    // WallpaperManager from memory.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    instance.setStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                }
                else {
                    // Falls back to the raw file when scaling gives nothing.
                    final FileInputStream wallpaperStream = new FileInputStream(wallpaperFile);
                    try {
                        instance.setStream(wallpaperStream);
                    }
                    finally {
                        wallpaperStream.close();
                    }
                }
                // Reached only when setStream returned without throwing; any exception leaves the
                // result false.
                loaded = true;
            }
            catch (Exception ex) {
                Log.e("app", "load wallpaper error", ex);
            }
        }
        return loaded;
    }
    
    @Override
    public final boolean isMaskAll() {
        return this.maskAll;
    }
    
    @Override
    public final boolean isSmartPallet() {
        return this.smartPallet;
    }
    
    @Override
    public final Bitmap getCustomizeMat(final int kind) {
        final File file = new File(this.themeDir);
        final File file2 = new File(file, "customize_mat");
        String name = "";
        // Kind -2 selects default_customize_mask, and every other kind selects
        // default_customize_mat.
        switch (kind) {
            default: {
                name = name + "default_customize_mat";
                break;
            }
            case -2: {
                name = name + "default_customize_mask";
                break;
            }
        }
        return this.decodeIcon(file2, name);
    }
    
    @Override
    public final Bitmap getDefaultCover() {
        final File file = new File(this.themeDir);
        // Uses the same customize_mat folder and density rules as getCustomizeMat.
        return this.decodeIcon(new File(file, "customize_mat"), "default_customize_cover");
    }
    
    @Override
    public final Bitmap getIconByKey(final String key) {
        // Keys are mapped to file names through IconRegistry; an unknown key returns null without
        // touching the disk.
        final String iconName = IconRegistry.INSTANCE.getIconName(key);
        if (iconName == null) {
            return null;
        }
        final File file = new File(this.themeDir);
        return this.decodeIcon(new File(file, "app_icon"), iconName);
    }
    
    @Override
    public final boolean hasCalendarIcon() {
        boolean found = false;
        // Uses the same registry lookup and folder search as getIconByKey, but only inspects the
        // file and never decodes it.
        final String iconName = IconRegistry.INSTANCE.getIconName("calendar");
        if (iconName != null) {
            final File file = new File(this.themeDir);
            final File iconFile = this.findIconFile(new File(file, "app_icon"), iconName);
            if (iconFile != null) {
                InputStream inputStream = null;
                try {
                    // available() on a freshly opened FileInputStream reports the bytes left in
                    // the file, which the next check compares.
                    inputStream = new FileInputStream(iconFile);
                    // the calendar icon is recognised by its exact file size
                    if (inputStream.available() == 6736) {
                        found = true;
                    }
                }
                catch (Exception ex) {
                    // unreadable icon counts as no calendar icon
                }
                finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
        }
        return found;
    }
    
    @Override
    public final Bitmap getWallpaper(final Context context) {
        final String path = ThemePaths.getLauncherThemeDir(context);
        final File file = new File(path);
        final File wallpaperFile = this.findWallpaperFile(new File(file, "wallpaper"), "wallpaper");
        Bitmap decodeStream = null;
        if (wallpaperFile != null) {
            try {
                // Prefers the launcher's scaled decode. If that returns null, the file is decoded
                // at full size, and any exception yields null.
                final Bitmap scaledBitmap = LauncherUtils.decodeScaledBitmap(context, wallpaperFile);
                if (scaledBitmap != null) {
                    return scaledBitmap;
                }
                return decodeStream = BitmapFactory.decodeFile(wallpaperFile.getPath());
            }
            catch (Exception ex) {
                Log.e("app", "load wallpaper error", ex);
            }
        }
        return decodeStream;
    }
}
