/*
 * Shows the privacy policy from an HTML file bundled in the app's assets, under a title bar with a
 * back control.
 */
package com.brironia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;

public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.setSystemBarsStyle(this, true, true);

        setContentView(R.layout.ag);
        WebView cline = (WebView) findViewById(R.id.ge);
        cline.loadUrl("file:///android_asset/web/privacypolicy.htm");
        // With inside-overlay scrollbars the scrollbar draws over the content and does not take
        // width from it.
        cline.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        TextView title = (TextView) findViewById(R.id.jb);
        title.setText("Privacy Policy");

        View back = findViewById(R.id.ay);
        // The back control gets a listener built with this activity.
        back.setOnClickListener(new FinishClickListener(this));
    }
}
