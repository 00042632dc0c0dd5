/*
 * Builds the GET request URLs for a theme service and a wallpaper service. getRequestUrl maps a
 * request code to an endpoint on the configured theme or wallpaper server, or on a built-in
 * default when the config is empty, and every endpoint string ends in "?". The public builders
 * append a query string made from locale strings, screen density from JsonUtils, a paging cursor
 * taken from the last item of the previous page, and a fixed channelId. Only the search keyword is
 * URL-encoded; every other value is concatenated exactly as passed. Several builders call
 * ThemeDataManager.init(), but the returned string does not depend on it.
 */
package com.zenlanor.elegant.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class ApiUrls {

    /**
     * Codes 0 to 8 resolve against the theme server and codes 9 to 12 against the wallpaper
     * server. Any other code yields "", so a caller would get back only its own query string. For
     * example, code 3 with no theme server configured gives the default theme base followed by
     * "themearea/list.do?".
     */
    private static String getRequestUrl(int requestType) {
		String baseURL = ConfigManager.getInstance().getThemeServer();
		// TextUtils.isEmpty treats both null and "" as unset, so either falls back to the default
		// base.
		if (TextUtils.isEmpty(baseURL)) {
			baseURL = "http://api.theme-server.example/client/";
		}
		String baseWallpaperURL = ConfigManager.getInstance().getWallpaperServer();
		if (TextUtils.isEmpty(baseWallpaperURL)) {
			baseWallpaperURL = "http://api.wallpaper-server.example/client/";
		}
        String url;
        switch (requestType) {
            case 0:
                url = baseURL + "theme/newest/hottest.do?";
                break;
            case 1:
                url = baseURL + "theme/newest/lastest.do?";
                break;
            case 2:
                url = baseURL + "themearea/themes.do?";
                break;
            case 3:
                url = baseURL + "themearea/list.do?";
                break;
            case 4:
                url = baseURL + "theme/newest/typelist.do?";
                break;
            case 5:
                url = baseURL + "theme/newest/lastestByType.do?";
                break;
            case 6:
                url = baseURL + "theme/new/relatedThemes.do?";
                break;
            case 7:
                url = baseURL + "targetcountry/list.do?";
                break;
            case 8:
                url = baseURL + "themesearch/search.do?";
                break;
            case 9:
                url = baseWallpaperURL + "newwallpaper/hottest.do?";
                break;
            case 10:
                url = baseWallpaperURL + "newwallpaper/lastest.do?";
                break;
            case 11:
                url = baseWallpaperURL + "newwallpaper/typelist.do?";
                break;
            case 12:
                url = baseWallpaperURL + "newwallpaper/lastestByType.do?";
                break;
            default:
                url = "";
        }
		
        return url;
    }

    /**
     * init() runs before getCountry reads the stored country. That country's language and code are
     * then sent to wallpaper endpoint 11.
     */
    public static String getCountryUrl(Context context) {
        ThemeDataManager.init();
        CountryModel model = ThemeDataManager.getCountry(context);
        StringBuffer parmStr = new StringBuffer();
        parmStr.append("&language=" + model.language);
        parmStr.append("&country=" + model.countryCode);
        String url = getRequestUrl(11) + parmStr.toString();
        return url;
    }

    /**
     * type 1 asks for the hottest wallpapers, type 2 for the newest, and type 3 for those of
     * category typeName, 35 per page. A null lastPkg requests the first page; otherwise its fields
     * act as the cursor for the next page, with only paperId used for type 3. Language and country
     * come from the default Locale, not from parameters. Any other type returns "". Example: type
     * 2, null lastPkg, en-US locale gives the wallpaper base +
     * "newwallpaper/lastest.do?pageSize=35&type=wallPaperNew&language=en&country=US".
     */
    public static String getWallPaperUrl(WallPaperUnit lastPkg, int type, String typeName) {
        String url = null;
        StringBuffer parmStr = new StringBuffer();
        switch (type) {
            case 1: {
                parmStr.append("pageSize=" + 35 + "&type=wallPaperHot");
                if (lastPkg != null) {
                    parmStr.append("&downloads=" + lastPkg.downloads);
                    parmStr.append("&paperId=" + lastPkg.paperId);
                    parmStr.append("&recommendTime=" + lastPkg.recommendTime);
                }
                parmStr.append("&language=" + Locale.getDefault().getLanguage());
                parmStr.append("&country=" + Locale.getDefault().getCountry());
                url = getRequestUrl(9) + parmStr;
                break;
            }
            case 2: {
                parmStr.append("pageSize=" + 35 + "&type=wallPaperNew");
                if (lastPkg != null) {
                    parmStr.append("&downloads=" + lastPkg.downloads);
                    parmStr.append("&paperId=" + lastPkg.paperId);
                    parmStr.append("&recommendTime=" + lastPkg.recommendTime);
                }
                parmStr.append("&language=" + Locale.getDefault().getLanguage());
                parmStr.append("&country=" + Locale.getDefault().getCountry());
                url = getRequestUrl(10) + parmStr;
                break;
            }
            case 3: {
                parmStr.append("&pageSize=" + 35);
                if (lastPkg != null) {
                    parmStr.append("&paperId=" + lastPkg.paperId);
                }
                parmStr.append("&type=" + typeName);
                parmStr.append("&language=" + Locale.getDefault().getLanguage());
                parmStr.append("&country=" + Locale.getDefault().getCountry());
                url = getRequestUrl(12) + parmStr;
                break;
            }
            default:
                url = parmStr.toString();
                break;
        }

        return url;
    }

    /**
     * Nothing is encoded here, so lang and country must already be URL-safe.
     */
    public static String getLanguageUrl(String lang, String country) {
        String url = getRequestUrl(7) + "language=" + lang + "&country=" + country;
        return url;
    }

    /**
     * Requests related themes for themeId, 9 per page. String.valueOf turns a null themeId into
     * the text "null", giving "id=null".
     */
    public static String getThemeListUrl(Activity activity, String themeId, String langString,
            String countryString) {
        StringBuffer parmStr = new StringBuffer();
        parmStr.append(getRequestUrl(6));
        parmStr.append(String.format("pageSize=%s&density=%s&language=%s&country=%s&id=%s&channelId=%s",
                "9", String.valueOf(JsonUtils.getDensity(activity)),
                langString,
                countryString, String.valueOf(themeId), "10011"));

        ThemeDataManager.init();
        return parmStr.toString();
    }

    /**
     * Uses request code 4, the type list, with only locale and channel parameters.
     */
    public static String getChannelUrl(String langString, String countryString) {
        StringBuffer parmStr = new StringBuffer();
        parmStr.append(getRequestUrl(4));
        parmStr.append(String.format("language=%s&country=%s&channelId=%s",
                langString, countryString, "10011"));

        ThemeDataManager.init();
        return parmStr.toString();
    }

    /**
     * Unlike the other theme builders, this one sends no density and does not call
     * ThemeDataManager.init(). themeAreaId and weight are sent unchanged with a page size of 30.
     */
    public static String getThemeAreaUrl(String themeAreaId, String weight, String langString, String countryString) {
        String url = getRequestUrl(3)
                + String.format("language=%s&country=%s&channelId=%s&themeAreaId=%s&weight=%s&pageSize=%s",
                langString, countryString, "10011", themeAreaId, weight, "30");
        return url;
    }

    /**
     * Lists the themes of one theme area, 30 per page. orderNum is passed straight through as the
     * paging position.
     */
    public static String getThemeAreaListUrl(Activity activity, String orderNum,
            String themeAreaId, String langString, String countryString) {
        StringBuffer parmStr = new StringBuffer();
        parmStr.append(getRequestUrl(2));
        parmStr.append(String.format("pageSize=%s&density=%s&language=%s&country=%s&orderNum=%s&channelId=%s&themeAreaId=%s",
                "30",
                String.valueOf(JsonUtils.getDensity(activity)), langString, countryString, orderNum, "10011",
                themeAreaId));

        ThemeDataManager.init();
        return parmStr.toString();
    }

    public static String getSearchUrl(Activity activity, String langString, String countryString,
                                      String keyword, int page) {
        String encodedKeyword;
        // Encoding turns, for example, "red car" into "red+car", so spaces and "&" in the keyword
        // cannot break the query.
        try {
            encodedKeyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The one-argument encode is the deprecated form that uses the platform default
            // charset. It is reached only if "utf-8" is rejected.
            encodedKeyword = URLEncoder.encode(keyword);
        }
        StringBuffer parmStr = new StringBuffer();
        parmStr.append(getRequestUrl(8));
        parmStr.append(String.format("pageSize=%s&density=%s&language=%s&country=%s&channelId=%s&page=%s&recommendSize=%s&k=%s",
                "30",
                String.valueOf(JsonUtils.getDensity(activity)), langString, countryString,
                "10011", String.valueOf(page), "30",
                encodedKeyword));

        ThemeDataManager.init();
        return parmStr.toString();

    }

    /**
     * type 1 maps to request code 1 (newest), type 2 to code 0 (hottest), and types 4 and 5 both
     * to code 5 (by type) with typeName appended. Type 3 and any other value return null. When
     * lastPkg is given, its orderNum is the paging cursor. Example: type 2 with null lastPkg gives
     * the base + "theme/newest/hottest.do?pageSize=30&density=...&channelId=10011".
     */
    public static String getThemeOrderUrl(Activity activity, ThemeInfoModel lastPkg, int type,
                                          String typeName, String langString, String countryString) {
        String url = null;
        StringBuffer parmStr = new StringBuffer();
        parmStr.append(String.format("pageSize=%s&density=%s&language=%s&country=%s&channelId=%s", "30",
                String.valueOf(JsonUtils.getDensity(activity)), langString, countryString,
                "10011"));
        if (lastPkg != null) {
            parmStr.append("&orderNum=" + lastPkg.orderNum);
        }
        ThemeDataManager.init();

        switch (type) {
            case 1:
                url = getRequestUrl(1) + parmStr.toString();
                break;
            case 2:
                url = getRequestUrl(0) + parmStr.toString();
                break;
            case 4:
                parmStr.append("&type=" + typeName);
                url = getRequestUrl(5) + parmStr.toString();
                break;
            case 5:
                parmStr.append("&type=" + typeName);
                url = getRequestUrl(5) + parmStr.toString();
                break;
        }

        return url;
    }

}
