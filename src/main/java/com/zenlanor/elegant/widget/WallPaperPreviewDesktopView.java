package com.zenlanor.elegant.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Desktop preview over a wallpaper: a row of the home screen's app icons, so the user sees the
 * wallpaper behind them. Hiding waits a moment (HideViewRunnable) and is dropped when the preview
 * is shown again before that.
 */
public class WallPaperPreviewDesktopView extends LinearLayout {
    boolean showing;

    public WallPaperPreviewDesktopView(Context context) {
        super(context);
    }

    public WallPaperPreviewDesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPreviewing(boolean previewing) {
        // showing is set at once, so a hide that is still pending can see that the preview came
        // back.
        showing = previewing;
        if (previewing) {
            // Icons are added only once; later shows reuse them.
            if (getChildCount() == 0) {
                addAppIcons();
            }
            setVisibility(View.VISIBLE);
        } else {
            // Hiding happens 300 ms later, not at once.
            postDelayed(new HideViewRunnable(this), 300);
        }
    }

    private void addAppIcons() {
        PackageManager pm = getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        // At most four icons, in the package manager's order, and fewer when there are fewer
        // launcher apps.
        for (int i = 0; i < apps.size() && i < 4; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(apps.get(i).loadIcon(pm));
            // Width 0 with weight 1 gives each icon an equal share of the row.
            addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** An icon image arrived for slot position; null leaves the slot as it is. */
    final void onImageLoaded(Drawable drawable, int position) {
        // A position beyond the icons that were added is ignored.
        if (drawable != null && position < getChildCount()) {
            ((ImageView) getChildAt(position)).setImageDrawable(drawable);
        }
    }
}
