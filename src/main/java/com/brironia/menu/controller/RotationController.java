/*
 * A tappable tile that shows and flips the system auto-rotate setting. init inflates the layout
 * into this view and installs a click listener built from this controller. updateStatus reads
 * ActivityLauncher.isAutoRotate and picks one of two background and icon pairs, where the first
 * pair means rotation is locked. While attached, a content observer on the accelerometer_rotation
 * system setting and a rotation receiver are registered. Both are created once and reused across
 * attach cycles, and are unregistered on detach.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.menu.view.AnimationRelativeLayout;

/**
 * 屏幕旋转控制器<br>
 * 
 */
public class RotationController extends AnimationRelativeLayout {
    /**
     * Read back through receiver.controller.context when the receiver is unregistered on detach.
     */
    Context context;
    private ImageView icon;

    /**
     * 屏幕旋转观察者
     */
    private RotationObserver observer;

    /**
     * 屏幕旋转广播接收者
     */
    private RotationReceiver receiver;

    public RotationController(Context context) {
        super(context);
        init(context);
    }

    public RotationController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotationController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;

        // With this as root the layout's views become children of the controller, so the returned
        // view can be searched for the icon.
        View view = View.inflate(this.context, R.layout.a2, this);
        icon = (ImageView) view.findViewById(R.id.dq);
        setOnClickListener(new RotationClickListener(this));

    }

    /**
     * 根据状态设置背景
     *
     * @param on boolean 状态（true=锁定旋转；false=自动旋转）
     */
    private void setStatus(final boolean on) {
        if (on) {
            this.setBackgroundResource(R.drawable.a2);
            icon.setImageResource(R.drawable.df);
        } else {
            this.setBackgroundResource(R.drawable.l);
            icon.setImageResource(R.drawable.de);
        }
    }

    /**
     * 更新状态
     */
    public final void updateStatus() {
        // Negated because setStatus takes true for locked: auto-rotate on gives setStatus(false)
        // and the second drawable pair.
        setStatus(!ActivityLauncher.isAutoRotate(context));
    }

    /**
     * 切换
     */
    public final void toggle() {
        // The tile is not set from the computed value; updateStatus re-reads the setting after the
        // write.
        boolean on = ActivityLauncher.isAutoRotate(context);
        ActivityLauncher.setAutoRotate(context, !on);
        updateStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created only on first attach, so a detach and reattach reuses the same observer and
        // receiver instances.
        if (observer == null) {
            observer = new RotationObserver(this, new Handler());
        }
        if (receiver == null) {
            receiver = new RotationReceiver(this);
        }
        // Passing false watches only this exact setting URI, not descendants; this registration is
        // paired with the unregister in onDetachedFromWindow.
        observer.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false,
                observer);
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (observer != null) {
            observer.resolver.unregisterContentObserver(observer);
        }
        if (receiver != null) {
            // Unregisters through the context held by the receiver's controller.
            receiver.controller.context.unregisterReceiver(receiver);
        }
    }
}
