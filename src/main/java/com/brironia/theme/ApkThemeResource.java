/*
 * Theme source that lives in another installed package. openStream first asks that package's
 * content provider for theme_assets/<themeName>, and if no stream comes back it opens the same
 * asset name from the package's own assets. The package and asset name are restored from
 * SharedPreferences and saved back to them. Only loadFromPreferences sets these fields, so it must
 * run before openStream.
 */
package com.brironia.theme;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ApkThemeResource extends BaseThemeResource
{
    private final String packageKey;
    private final String nameKey;
    private String themePackage;
    private String themeName;
    private String themePath;
    
    public ApkThemeResource() {
        this.packageKey = "key_apk_theme_pkg";
        this.nameKey = "key_apk_theme_name";
        this.themePackage = null;
        this.themeName = null;
    }
    
    public final String getThemePackage() {
        return this.themePackage;
    }
    
    @Override
    public final InputStream openStream(final Context context) {
        final Uri parse = Uri.parse("content://" + this.themePackage + "/" + "theme_assets" + "/" + this.themeName);
        final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(parse);
        if (client != null) {
            try {
                final InputStream creatInputStream = client.openAssetFile(parse, "r").createInputStream();
                if (creatInputStream != null) {
                    return creatInputStream;
                }
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
            }
            catch (FileNotFoundException ex2) {
                ex2.printStackTrace();
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
            finally {
                // The provider client is released on every path out of the try, including the
                // early return of the stream.
                client.release();
            }
        }
        // fall back to reading the asset straight from the theme package
        try {
            // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. The stream is kept in inputStream so that
            // close() can close it. A missing package or asset returns null.
            this.inputStream = context.createPackageContext(this.themePackage, 2).getAssets().open(this.themeName);
            return this.inputStream;
        }
        catch (IOException ex4) {
            ex4.printStackTrace();
            return null;
        }
        catch (PackageManager.NameNotFoundException ex5) {
            ex5.printStackTrace();
            return null;
        }
        catch (Exception ex6) {
            ex6.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final void loadFromPreferences(final SharedPreferences sharedPreferences) {
        // Keys that are absent leave the fields null.
        this.themePackage = sharedPreferences.getString("key_apk_theme_pkg", null);
        this.themeName = sharedPreferences.getString("key_apk_theme_name", null);
        this.themePath = sharedPreferences.getString("key_apk_theme_path", null);
    }
    
    @Override
    public final void saveToPreferences(final SharedPreferences.Editor editor) {
        // Records the type tag ApkActResource under theme_resource_type_name, together with the
        // package and the asset name.
        editor.putString("theme_resource_type_name", "ApkActResource");
        editor.putString("key_apk_theme_pkg", this.themePackage);
        editor.putString("key_apk_theme_name", this.themeName);
    }
}
