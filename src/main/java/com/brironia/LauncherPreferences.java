/*
 * Keeps launcher settings and cached weather data in one private SharedPreferences file, behind a
 * lazily created singleton. init must run before getInstance, which returns null until then, and
 * only the first init's context is used. Each getter supplies its own default when its key is
 * absent, and each setter writes one key, most through asynchronous apply and a few through
 * blocking commit.
 */
package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

public final class LauncherPreferences {

    /**
     * Null until init; later init calls keep the first instance.
     */
    private static LauncherPreferences instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new LauncherPreferences(context);
        }
    }

    public static LauncherPreferences getInstance() {
        return instance;
    }

    private SharedPreferences prefs;

    private LauncherPreferences(Context context) {
        // The name packageName + "_preferences" is the one Android's default shared preferences
        // use, so these values share that file.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final void clearAll() {
        // Removes every key, so each getter falls back to its default afterwards.
        prefs.edit().clear().apply();
    }

    public final float getWallpaperColor() {
        // -1 means no color has been stored; LauncherUtils.getTextColorForMode compares this value
        // against 195, so the unset value picks white text.
        return prefs.getFloat("wallpaper_color", -1.0f);
    }

    public final void setWallpaperColor(float color) {
        prefs.edit().putFloat("wallpaper_color", color).apply();
    }

    public final void setCityName(String city) {
        prefs.edit().putString("city_name", city).apply();
    }

    public final String getCityName() {
        // Null when no city has been saved; the weather JSON getters below behave the same way.
        return prefs.getString("city_name", null);
    }

    public final void setTemperatureType(int type) {
        prefs.edit().putInt("temperature_type", type).apply();
    }

    public final int getTemperatureType() {
        return prefs.getInt("temperature_type", 1);
    }

    public final void setWeatherJson(String weatherJson) {
        prefs.edit().putString("weather_json", weatherJson).apply();
    }

    public final String getWeatherJson() {
        return prefs.getString("weather_json", null);
    }

    public final void setHourlyWeatherJson(String weatherJson) {
        prefs.edit().putString("hourly_weather_json", weatherJson).apply();
    }

    public final String getHourlyWeatherJson() {
        return prefs.getString("hourly_weather_json", null);
    }

    public final void setCurrentWeatherJson(String weatherJson) {
        prefs.edit().putString("current_weather_json", weatherJson).apply();
    }

    public final String getCurrentWeatherJson() {
        return prefs.getString("current_weather_json", null);
    }

    public final void setCityLocation(String location) {
        prefs.edit().putString("city_location", location).apply();
    }

    public final String getCityLocation() {
        return prefs.getString("city_location", null);
    }

    public final void setNotifyRateEventCount(int count) {
        prefs.edit().putInt("notify_rate_event_count", count).apply();
    }

    public final int getNotifyRateEventCount() {
        return prefs.getInt("notify_rate_event_count", 0);
    }

    /**
     * One-way switch: no setter stores true again, so only clearAll brings back the default of
     * true.
     */
    public final void disableUserRate() {
        prefs.edit().putBoolean("notify_user_rate", false).apply();
    }

    public final boolean shouldNotifyUserRate() {
        return prefs.getBoolean("notify_user_rate", true);
    }

    public final boolean getShowAllAppsTitle() {
        return prefs.getBoolean("show_allapps_title", false);
    }

    public final void setShowAllAppsTitle(boolean showTitle) {
        // commit writes synchronously and blocks the caller until the file is written, unlike the
        // apply calls elsewhere; setTextColorMode, setAppIconSizeFactor and
        // setShowShortcutBackground do the same.
        prefs.edit().putBoolean("show_allapps_title", showTitle).commit();
    }

    public final boolean hasShowAllAppsTitle() {
        // Tells an unset key apart from a stored false, which getShowAllAppsTitle cannot, since it
        // returns false in both cases.
        return prefs.contains("show_allapps_title");
    }

    public final void setTextColorMode(int colorMode) {
        prefs.edit().putInt("text_color_mode", colorMode).commit();
    }

    public final int getTextColorMode() {
        // 0 is the default; LauncherUtils.getTextColorForMode treats 1 as white, 2 as the theme
        // color and any other value as chosen from the wallpaper color.
        return prefs.getInt("text_color_mode", 0);
    }

    public final void setWebSearchEngine(int searchEngineId) {
        prefs.edit().putInt("current_web_search_engine", searchEngineId).apply();
    }

    public final int getWebSearchEngine() {
        return prefs.getInt("current_web_search_engine", 0);
    }

    public final boolean shouldShowAppBubbleNotification() {
        return prefs.getBoolean("show_app_bubble_notification", true);
    }

    public final void setShowAppBubbleNotification(boolean show) {
        prefs.edit().putBoolean("show_app_bubble_notification", show).apply();
    }

    public final void setAppIconSizeFactor(int sizeFactor) {
        prefs.edit().putInt("app_icon_size_factor", sizeFactor).commit();
    }

    public final int getAppIconSizeFactor() {
        // Default 2 maps to a scale of 1.0 in LauncherUtils.iconScaleForFactor; values 0 to 4 are
        // the ones that function distinguishes.
        return prefs.getInt("app_icon_size_factor", 2);
    }

    public final boolean isAllAppAdsEnabled() {
        return prefs.getBoolean("all_app_ads_enable", true);
    }

    public final void setAllAppAdsEnabled(boolean allow) {
        prefs.edit().putBoolean("all_app_ads_enable", allow).apply();
    }

    public final boolean shouldShowHotseatTitle() {
        return prefs.getBoolean("show_hotseat_title", true);
    }

    public final void setShowHotseatTitle(boolean showTitle) {
        prefs.edit().putBoolean("show_hotseat_title", showTitle).apply();
    }

    public final boolean shouldShowHotseatBg() {
        return prefs.getBoolean("show_hotseat_bg", false);
    }

    public final void setShowHotseatBg(boolean showBg) {
        prefs.edit().putBoolean("show_hotseat_bg", showBg).apply();
    }

    public final boolean shouldShowFolderBg() {
        return prefs.getBoolean("show_folder_bg", true);
    }

    public final void setShowFolderBg(boolean showBg) {
        prefs.edit().putBoolean("show_folder_bg", showBg).apply();
    }

    public final void setSwipeDownMode(int mode) {
        prefs.edit().putInt("swipe_down_mode", mode).apply();
    }

    public final int getSwipeDownMode() {
        return prefs.getInt("swipe_down_mode", 1);
    }

    public final boolean isWallpaperScrollEnabled() {
        return prefs.getBoolean("wallpaper_scroll_enable", true);
    }

    public final void setWallpaperScrollEnabled(boolean enable) {
        prefs.edit().putBoolean("wallpaper_scroll_enable", enable).apply();
    }

    public final boolean shouldShowShortcutBackground() {
        return prefs.getBoolean("show_shortcut_background", true);
    }

    public final void setShowShortcutBackground(boolean show) {
        prefs.edit().putBoolean("show_shortcut_background", show).commit();
    }

    public final boolean isWallpaperApplied() {
        return prefs.getBoolean("wallpaper_applied", false);
    }

    /**
     * Only ever sets true; clearAll is the only way back to false.
     */
    public final void markWallpaperApplied() {
        prefs.edit().putBoolean("wallpaper_applied", true).apply();
    }

    public final boolean isTransparentNavigationBar() {
        // Read by LauncherUtils.applyDefaultSystemBars to pick the system bar style; defaults to
        // true.
        return prefs.getBoolean("transparent_navigation_bar", true);
    }

    public final void setTransparentNavigationBar(boolean enable) {
        prefs.edit().putBoolean("transparent_navigation_bar", enable).apply();
    }

    public final boolean is3dTouchEnabled() {
        return prefs.getBoolean("enable_3d_touch", true);
    }

    public final void set3dTouchEnabled(boolean enable) {
        prefs.edit().putBoolean("enable_3d_touch", enable).apply();
    }

    public final boolean shouldShowLeftScreen() {
        return prefs.getBoolean("show_left_screen", true);
    }

    public final void setShowLeftScreen(boolean show) {
        prefs.edit().putBoolean("show_left_screen", show).apply();
    }
}
