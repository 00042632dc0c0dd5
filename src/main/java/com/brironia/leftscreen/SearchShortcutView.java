/*
 * Inflates a layout whose clickable container, icon and label form a shortcut that starts the
 * SearchMenu activity. The color from LauncherUtils.getTextColorForMode is applied once in the
 * constructor and again each time a ThemeChangeReceiver, registered only while the view is
 * attached, gets the theme action. Top padding is fixed once from the status bar height. Bottom
 * padding is recomputed by onLauncherLayoutChanged, which the constructor calls once and the
 * launcher's DeviceProfile calls while this view is registered between attach and detach.
 */
package com.brironia.leftscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.util.DisplayUtils;
import com.ioslauncher.newest.R;
import com.brironia.search.SearchMenu;
import com.brironia.LauncherUtils;

/**
 * SearchShortcutView: left-screen entry that opens the search menu.
 * - Follows the launcher's theme color and refreshes on theme change broadcasts.
 * - Adjusts its padding to the status bar and the launcher's bottom inset.
 */
public final class SearchShortcutView extends FrameLayout implements View.OnClickListener,
        DeviceProfile.LauncherLayoutChangeListener {

    private RelativeLayout container;
    private ImageView icon;
    private TextView label;
    private Context context;
    /**
     * Null until the first attach; a new receiver is created on each attach and the field is
     * cleared after a successful unregister.
     */
    private ThemeChangeReceiver themeReceiver;

    public SearchShortcutView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout makes the inflated children its own, so the findViewById
        // calls below can find them.
        inflater.inflate(R.layout.az, this, true);
        container = (RelativeLayout) findViewById(R.id.g2);
        container.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.g3);
        label = (TextView) findViewById(R.id.g4);
        // Use status bar height plus 15dp as top padding when it exceeds the default offset
        LinearLayout content = (LinearLayout)findViewById(R.id.g1);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        int baseHeight = context.getResources().getDimensionPixelOffset(R.dimen.a8);
        int extraHeight = statusBarHeight + (DisplayUtils.dp2px(context, 15.0F));
        // For example, a 72px status bar plus 15dp (45px at 3x density) gives 117; the top padding
        // becomes 117 only if the dimension is smaller, and otherwise the layout's own padding
        // stays.
        if (extraHeight > baseHeight) {
            content.setPadding(content.getPaddingLeft(), extraHeight, content.getPaddingRight(), content.getPaddingBottom());
        }
        applyTheme();
        // Sets the bottom padding once here, before any layout-change callback can arrive.
        onLauncherLayoutChanged();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (context != null) {
            // A fresh receiver is used per attach, so unregistering in detach always targets the
            // instance registered here.
            themeReceiver = new ThemeChangeReceiver(this);
            IntentFilter formatChangeFilter = new IntentFilter();
            formatChangeFilter.addAction("action_theme_changed");
            context.registerReceiver(themeReceiver, formatChangeFilter);
        }
        // Paired with the removal in onDetachedFromWindow; unlike the receiver, this registration
        // does not depend on context being set.
        Launcher.getLauncher(getContext()).getDeviceProfile().addLauncherLayoutChangedListener(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (themeReceiver != null && context != null) {
            // Exceptions from unregisterReceiver are swallowed, and then themeReceiver keeps its
            // old value.
            try {
                context.unregisterReceiver(themeReceiver);
                themeReceiver = null;
            } catch (Exception e) {}
        }
        Launcher.getLauncher(getContext()).getDeviceProfile().removeLauncherLayoutChangedListener(this);
    }

    private void applyBottomPadding(int bottomInset) {
        LinearLayout content = (LinearLayout)findViewById(R.id.g1);
        int baseHeight = context.getResources().getDimensionPixelOffset(R.dimen.a8);
        int extraHeight = bottomInset + (DisplayUtils.dp2px(context, 15.0F));
        // The dimension acts as a floor. With no navigation bar the inset is 0, so the padding is
        // the larger of the dimension and 15dp in pixels.
        extraHeight = Math.max(baseHeight, extraHeight);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                content.getPaddingRight(), extraHeight);

    }

    /**
     * Apply current theme colors to this view.
     */
    public final void applyTheme() {
        int color = LauncherUtils.getTextColorForMode();
        label.setTextColor(color);
        if (icon != null) {
            // Color 0 and opaque white clear the filter, so the icon shows its own pixels; any
            // other color is multiplied into it.
            if (color != 0 && color != 0xFFFFFFFF) {
                icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                icon.clearColorFilter();
            }
        }
        // Tint the background drawable
        Drawable background = getResources().getDrawable(R.drawable.d4);
        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        container.setBackgroundDrawable(background);
    }
    
    @Override
    public final void onClick(View v) {
        // Only the container registers this listener; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.g2: {
                Intent searchMenu = new Intent(getContext(), SearchMenu.class);
                LauncherUtils.startActivitySafely(getContext(), searchMenu);
                break;
            }
        }
    }

    @Override
    public final void onLauncherLayoutChanged() {
        // The bottom inset is the navigation bar height when one is present, else 0; either way
        // the padding also gets 15dp and the floor.
        if (LayoutUtils.hasNavigationBar(getContext())) {
            int bottomInset = LayoutUtils.getNavigationBarHeight(getContext());
            applyBottomPadding(bottomInset);
        } else {
            applyBottomPadding(0);
        }
    }
}
