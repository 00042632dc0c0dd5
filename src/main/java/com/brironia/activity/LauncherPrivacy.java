/*
 * Shows the privacy policy bundled in the app's assets in a WebView with JavaScript enabled. Its
 * back button finishes the screen through FinishClickListener.
 */
package com.brironia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.launcher3.BaseActivity;
import com.ioslauncher.newest.R;

public class LauncherPrivacy extends BaseActivity {

    private WebView webView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ay);

        webView = (WebView) findViewById(R.id.g0);
        backButton = (ImageView) findViewById(R.id.fz);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/web/privacypolicy.htm");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        backButton.setOnClickListener(new FinishClickListener(this));
    }
}
