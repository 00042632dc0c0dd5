/*
 * A tile that shows whether the ringer is in silent mode and switches it between silent and normal
 * when tapped. Long clicks go to a SilentLongClickListener built from this controller, and
 * openSoundSettings is a package-level helper that starts the system sound settings screen for a
 * given controller. updateStatus derives the look from ActivityLauncher.getRingerMode, and toggle
 * writes the new mode through ActivityLauncher.setRingerMode before refreshing. A SilentReceiver
 * is created once and registered on every attach, then unregistered on detach.
 */
package com.brironia.menu.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.menu.view.AnimationRelativeLayout;

/**
 * 静音状态控制器<br>
 * <p/>
 * 
 */
public class SilentController extends AnimationRelativeLayout {
    Context context;
    private ImageView icon;

    /**
     * 静音状态广播接收者
     */
    private SilentReceiver receiver;

    public SilentController(final Context context) {
        super(context);
        init(context);
    }

    public SilentController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SilentController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(final Context context) {
        this.context = context;

        // Inflated with this as root, so the returned view is this controller and the icon is
        // found among its children.
        View view = View.inflate(this.context, R.layout.a2, this);
        icon = (ImageView) view.findViewById(R.id.dq);
        setOnClickListener(new SilentClickListener(this));
        setOnLongClickListener(new SilentLongClickListener(this));
    }

    /**
     * 根据状态设置背景
     *
     * @param on boolean 状态（true=静音；false=非静音）
     */
    private void setStatus(final boolean on) {
        if (on) {
            this.setBackgroundResource(R.drawable.a2);
            icon.setImageResource(R.drawable.dh);
        } else {
            this.setBackgroundResource(R.drawable.l);
            icon.setImageResource(R.drawable.dg);
        }
    }

    /**
     * 更新状态
     */
    public final void updateStatus() {
        // Only RINGER_MODE_SILENT shows the first look; vibrate mode shows the same look as
        // normal.
        setStatus(ActivityLauncher.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * 切换
     */
    public final void toggle() {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // On API 24 and up the app needs notification-policy access before it changes the ringer
        // mode. Without it, a tap only opens the grant screen and returns, so neither the mode nor
        // the tile changes.
        if (Build.VERSION.SDK_INT >= 24) {//7.0才需要
            if (!notificationManager.isNotificationPolicyAccessGranted()) {//若当前应用未被授权
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                try {
                    // Any failure to start the settings screen is swallowed, and the method still
                    // returns without toggling.
                    context.startActivity(intent);
                } catch (Exception e) {

                }
                return;
            }
        }

        int ringerMode = ActivityLauncher.getRingerMode(context);
        // Silent becomes normal; any other mode, vibrate included, becomes silent. For example, a
        // tap in vibrate mode gives silent, and the next tap gives normal.
        if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
            ActivityLauncher.setRingerMode(context, AudioManager.RINGER_MODE_SILENT);
        } else {
            ActivityLauncher.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
        }
        // Re-reads the mode rather than trusting the value just written.
        updateStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (receiver == null) {
            receiver = new SilentReceiver(this);
        }
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (receiver != null) {
            receiver.controller.context.unregisterReceiver(receiver);
        }
    }

    /**
     * 打开声音设置
     */
    static void openSoundSettings(SilentController controller) {
        // Started with the controller's own context through ActivityLauncher.startActivity.
        ActivityLauncher.startActivity(controller.context, new Intent("android.settings.SOUND_SETTINGS"));
    }
}
