/*
 * Stand-in for Launcher3's BubbleTextView (outside code, not served): an icon with its label on
 * the home screen. A tap starts the item; the default clock and calendar apps show the live
 * icons of ViewRefresher; a notification count shows as a badge.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.ViewRefresher;
import com.brironia.clockicon.AnalogClockDrawable;
import com.brironia.clockicon.CalendarIconDrawable;
import com.brironia.launcher.DefaultAppConfig;

public class BubbleTextView extends TextView implements View.OnClickListener {
    private static final int LIVE_NONE = 0;
    private static final int LIVE_CLOCK = 1;
    private static final int LIVE_CALENDAR = 2;

    private final int mIconSize;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTextVisible = true;
    private int mBadgeCount;
    private int mLiveIcon;

    public BubbleTextView(Context context) {
        super(context);
        DeviceProfile grid = Launcher.getLauncher(context).getDeviceProfile();
        // The icon size factor of the settings' icon size page scales the profile's size.
        mIconSize = Math.round(grid.iconSizePx
                * LauncherUtils.iconScaleForFactor(LauncherPreferences.getInstance().getAppIconSizeFactor()));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setCompoundDrawablePadding(mIconSize / 12);
        setShadowLayer(3f, 0f, 1f, 0x66000000);
        // The view handles its own taps and starts its intent here, whereas Launcher3 sets the
        // icon's click listener from the launcher.
        setOnClickListener(this);
        mBadgePaint.setColor(Color.rgb(0xFF, 0x3B, 0x30));
        mBadgeTextPaint.setColor(Color.WHITE);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        setTag(info);
        unregisterLiveIcon();
        boolean live = !info.customIcon && ViewRefresher.isAnimationEnabled();
        Drawable icon;
        if (live && DefaultAppConfig.isClockApp(info)) {
            mLiveIcon = LIVE_CLOCK;
            icon = AnalogClockDrawable.getInstance(getContext());
        } else if (live && DefaultAppConfig.isCalendarApp(info)) {
            mLiveIcon = LIVE_CALENDAR;
            icon = CalendarIconDrawable.getInstance(getContext());
        } else {
            mLiveIcon = LIVE_NONE;
            icon = new FastBitmapDrawable(info.iconBitmap);
        }
        icon.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, icon, null, null);
        if (isAttachedToWindow()) {
            registerLiveIcon();
        }
        setText(mTextVisible ? info.title : null);
        setContentDescription(info.title);
        setTextColor(LauncherUtils.getTextColorForMode());
    }

    /** Shows or hides the label; the icon keeps its place. */
    void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        if (getTag() instanceof ItemInfo) {
            setText(visible ? ((ItemInfo) getTag()).title : null);
        }
    }

    void setBadgeCount(int count) {
        if (mBadgeCount != count) {
            mBadgeCount = count;
            invalidate();
        }
    }

    int getBadgeCount() {
        return mBadgeCount;
    }

    @Override
    public void onClick(View v) {
        if (getTag() instanceof ShortcutInfo && ((ShortcutInfo) getTag()).intent != null) {
            LauncherUtils.startActivitySafely(getContext(), ((ShortcutInfo) getTag()).intent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount > 0) {
            float radius = mIconSize * 0.17f;
            float cx = getScrollX() + (getWidth() + mIconSize) / 2f - radius / 2;
            float cy = getPaddingTop() + radius / 2;
            canvas.drawCircle(cx, cy, radius, mBadgePaint);
            mBadgeTextPaint.setTextSize(radius * 1.2f);
            String text = mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount);
            canvas.drawText(text, cx, cy - (mBadgeTextPaint.ascent() + mBadgeTextPaint.descent()) / 2,
                    mBadgeTextPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerLiveIcon();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterLiveIcon();
    }

    private void registerLiveIcon() {
        if (mLiveIcon == LIVE_CLOCK) {
            ViewRefresher.addPrimaryView(this);
        } else if (mLiveIcon == LIVE_CALENDAR) {
            ViewRefresher.addSecondaryView(this);
        }
    }

    private void unregisterLiveIcon() {
        ViewRefresher.removePrimaryView(this);
        ViewRefresher.removeSecondaryView(this);
    }
}
