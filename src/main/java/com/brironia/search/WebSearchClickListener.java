/*
 * Opens a browser on a web search for the adapter's query, using the engine that SearchEngines
 * picks.
 */
package com.brironia.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanor.elegant.util.IntentUtil;

final class WebSearchClickListener implements View.OnClickListener {
  final SearchAdapter adapter;

  WebSearchClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onClick(View v) {
    // Any exception, such as no activity to handle the intent, is caught and dropped, so a click
    // may do nothing.
    try {
      int selectedEngine = SearchEngines.getEngine(adapter.context);
      // The stored engine value is used as an index into SearchEngine.values().
      SearchEngine engine = SearchEngine.values()[selectedEngine];

      String url = "";
      switch (engine) {
        case Google:
          url = "https://www.google.com/search?q=";
          break;
        case Bing:
          url = "https://www.bing.com/search?q=";
          break;
        case Yahoo:
          url = "https://search.yahoo.com/search?p=";
          break;
        case Baidu:
          url = "https://www.baidu.com/s?wd=";
          break;
        // Any other engine leaves url empty, so only the query is sent.
        default:
          break;
      }
      // The query is URL-encoded, so spaces, '&' and '#' reach the engine as typed.
      url = url + Uri.encode(adapter.query);
      Intent intent = IntentUtil.buildBrowserIntent(adapter.context, url);
      // NO_HISTORY keeps the browser activity out of the back stack once the user leaves it.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      adapter.context.startActivity(intent);
    } catch (Exception ex) {
    }
  }
}
