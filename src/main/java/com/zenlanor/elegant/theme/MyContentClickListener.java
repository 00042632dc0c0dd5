/*
 * Opens WallPaperNativeActivity from My-themes when the view it is set on is tapped; the click
 * carries no data, so that screen starts with no extras.
 */
package com.zenlanor.elegant.theme;

import android.content.Intent;
import android.view.View;

import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;

/** "My content" opens the user's downloaded wallpapers. */
final class MyContentClickListener implements View.OnClickListener {
    private final MyThemes activity;

    MyContentClickListener(MyThemes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WallPaperNativeActivity.class));
    }
}
