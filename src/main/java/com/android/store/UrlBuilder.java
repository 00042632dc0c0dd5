package com.android.store;

import android.app.Activity;

import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.ApiUrls;

import static com.android.store.data.LocalData.toUnit;

/**
 * The store's request URLs, built by elegant's ApiUrls on the servers of the cached config. A list
 * URL gets the last item shown as its paging cursor (null: the first page).
 */
public final class UrlBuilder {

    /** Themes: type 1 newest, 2 hottest, 4 newest of the category id. */
    public static String getThemeUrl(Activity activity, ThemeInfo last, int type, String id) {
        // Only the last theme's order number goes into the cursor. The server pages on that alone.
        ThemeInfoModel cursor = null;
        if (last != null) {
            cursor = new ThemeInfoModel();
            cursor.orderNum = last.mOrderNum;
        }
        // The language and country code of the cached config go into every theme request.
        CountryModel country = ThemeDataManager.getCountry(activity);
        return ApiUrls.getThemeOrderUrl(activity, cursor, type, id, country.language, country.countryCode);
    }

    public static String getCategoryUrl() {
        // The country is looked up for the store screen in front, not for a passed activity.
        CountryModel country = ThemeDataManager.getCountry(ThemeDataManager.getInstance().getCurrentActivity());
        return ApiUrls.getChannelUrl(country.language, country.countryCode);
    }

    /** The wallpaper categories, for the country of the store's screen in front. */
    public static String getWallpaperCategoryUrl() {
        return ApiUrls.getCountryUrl(ThemeDataManager.getInstance().getCurrentActivity());
    }

    /** Wallpapers: type 1 hottest, 2 newest, 3 newest of the category. */
    public static String getWallpaperUrl(WallpaperInfo last, int type, String category) {
        // A null last item asks for the first page; otherwise it becomes the paging cursor.
        return ApiUrls.getWallPaperUrl(last == null ? null : toUnit(last), type, category);
    }

    /** One page (from 1) of the themes matching the keyword. */
    public static String getSearchUrl(Activity activity, String keyword, int page) {
        // Results follow the config's language and country, so the same keyword can differ by
        // region.
        CountryModel country = ThemeDataManager.getCountry(activity);
        return ApiUrls.getSearchUrl(activity, country.language, country.countryCode, keyword, page);
    }

    /** Themes related to the theme id, for its detail screen. */
    public static String getRelatedUrl(Activity activity, String id) {
        CountryModel country = ThemeDataManager.getCountry(activity);
        return ApiUrls.getThemeListUrl(activity, id, country.language, country.countryCode);
    }
}
