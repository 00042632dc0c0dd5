/*
 * Shows an about screen over a wallpaper-based background from WallpaperBlur. It appends the
 * package's version name to the text already in the version view, and it opens LauncherPrivacy
 * when the privacy text is tapped. onCreate binds the views and registers this activity as click
 * listener for both the close button and the privacy text. onClick then routes by view id.
 * onNewIntent reapplies the background so a reused instance gets a fresh drawable.
 */
package com.brironia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.zenlanor.elegant.util.LayoutUtils;
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.theme.WallpaperBlur;

public class AboutDesktop extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private TextView versionText;
    private TextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.a);

        Intent intent = getIntent();

        applyBackground();

        closeButton = (ImageView) findViewById(R.id.dg);
        versionText = (TextView) findViewById(R.id.ae);
        privacyText = (TextView) findViewById(R.id.af);
        TextView textView = (TextView) findViewById(R.id.z);
        textView.setText(R.string.cd);
        closeButton.setOnClickListener(this);

        // Html.fromHtml renders the markup in the string resource, so the privacy text can carry
        // formatting.
        privacyText.setText(Html.fromHtml(getResources().getString(R.string.r1)));
        privacyText.setOnClickListener(this);
        // Keeps the layout's preset label and adds a space plus the version. If the lookup failed,
        // getVersionName returns null and the concatenation appends the word null.
        String version = versionText.getText().toString() + " " + getVersionName();
        versionText.setText(version);

        // Adds the navigation bar height to the existing bottom padding so the content clears the
        // bar. This call sets left, top and right padding to zero.
        if (LayoutUtils.hasNavigationBar(this)) {
            View content = findViewById(R.id.ah);
            content.setPadding(0, 0, 0, content.getPaddingBottom() + LayoutUtils.getNavigationBarHeight(this));
        }
    }

    private void applyBackground() {
        View back = findViewById(R.id.ad);
        back.setBackgroundDrawable(WallpaperBlur.getWallpaperDrawableWithFallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyBackground();
    }

    /**
     * Reads versionName from this package's PackageInfo. If the lookup throws, the exception is
     * only printed and null is returned.
     */
    private String getVersionName() {
        String rtn = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            rtn = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dg: {
                finish();
            }
            break;
            case R.id.af: {
                Intent intent = new Intent();
                intent.setClass(this, LauncherPrivacy.class);
                startActivity(intent);
            }
            break;
        }
    }
}
