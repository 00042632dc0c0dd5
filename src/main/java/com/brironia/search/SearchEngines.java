/*
 * Picks the web search engine for the search footer, either from the saved preference or from a
 * locale default, and lists the engines a user may choose.
 */
package com.brironia.search;

import android.content.Context;

import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchEngines {
  /**
   * Stays false until setEngine is called in this process; without it the saved engine applies,
   * and the locale default while none is saved.
   */
  public static boolean engineChosen;

  public static void setEngine(SearchEngine engine) {
    LauncherPreferences.getInstance().setWebSearchEngine(engine.value);
    engineChosen = true;
  }

  public static int getEngine(Context context) {
    int selectedEngine = LauncherPreferences.getInstance().getWebSearchEngine();
    // The default applies only while nothing was chosen in this process and the stored value is
    // None: Chinese locales get Baidu, all others get Google.
    if (!engineChosen && selectedEngine == SearchEngine.None.value) {
      if (LauncherUtils.isChineseLocale(context)) {
        selectedEngine = SearchEngine.Baidu.value;
      } else {
        selectedEngine = SearchEngine.Google.value;
      }
    }
    return selectedEngine;
  }

  public static List<SearchEngine> getAvailableEngines(Context context) {
    List<SearchEngine> enginesList = new ArrayList<SearchEngine>();
    for (SearchEngine engine : SearchEngine.values()) {
      // None is never offered, and Baidu only in a Chinese locale; the order follows
      // SearchEngine's declaration.
      if (!engine.equals(SearchEngine.None)) {
        if (!engine.equals(SearchEngine.Baidu) || LauncherUtils.isChineseLocale(context)) {
          enginesList.add(engine);
        }
      }
    }
    return enginesList;
  }
}
