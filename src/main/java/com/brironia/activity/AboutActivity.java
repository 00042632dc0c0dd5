/*
 * Shows an About screen over the blurred wallpaper, with a back button, a title, the installed
 * version name and a tappable line that opens the privacy policy. onCreate fills the views, and
 * onNewIntent redraws the background when a running instance is reused.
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
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.theme.WallpaperBlur;
import com.zenlanor.elegant.util.LayoutUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.setSystemBarsStyle(this, true, true);

        setContentView(R.layout.a);

        getIntent();

        // The background is set before the other views are filled, and again from onNewIntent, so
        // a reused instance shows the current wallpaper.
        applyBackground();
        ImageView back = (ImageView) findViewById(R.id.dg);
        back.setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.ae);

        TextView title = (TextView) findViewById(R.id.z);
        title.setText(R.string.cd);


        TextView cline = (TextView) findViewById(R.id.af);
        cline.setText(Html.fromHtml(getResources().getString(R.string.r1)));

        cline.setOnClickListener(this);

        // The version name is appended after whatever text the layout already puts in this view,
        // separated by one space.
        String appVersion = versionView.getText().toString() + " " + getVersionName();
        versionView.setText(appVersion);

        // The navigation bar height is added to the root's existing bottom padding so the content
        // ends above the bar; left, top and right padding are reset to 0.
        if (LayoutUtils.hasNavigationBar(this)) {
            View rootView = findViewById(R.id.ah);
            int paddingBottom = rootView.getPaddingBottom() + LayoutUtils.getNavigationBarHeight(this);
            rootView.setPadding(0, 0, 0, paddingBottom);
        }
    }

    private void applyBackground() {
        View background = findViewById(R.id.ad);
        background.setBackgroundDrawable(WallpaperBlur.getWallpaperDrawableWithFallback(AboutActivity.this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch that reuses this instance does not pass through onCreate, so only the
        // background is refreshed here.
        applyBackground();
    }

    /**
     * Reads versionName from this package's own PackageInfo; any exception is printed and the
     * method returns null.
     */
    private String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow closes the screen; the privacy line opens PrivacyActivity on top of it.
        if (id == R.id.dg) {
            finish();
        } else if (id == R.id.af) {
            Intent intent = new Intent();
            intent.setClass(this, PrivacyActivity.class);
            startActivity(intent);
        }
    }
}
