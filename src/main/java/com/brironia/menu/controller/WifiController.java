/*
 * An image tile that shows the Wi-Fi state as a filled circle behind a bitmap and switches Wi-Fi
 * when clicked. updateStatus asks ActivityLauncher whether Wi-Fi is enabled, and setStatus picks
 * the circle colour and invalidates the view. onDraw then paints the circle and the bitmap
 * stretched over the whole view. A WifiReceiver is created once, registered on every attach and
 * unregistered on detach. openWifiSettings starts the system Wi-Fi settings screen with a given
 * controller's context.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.menu.view.AnimationImageView;

/**
 * WIFI状态控制器<br>
 *
 *
 */
public class WifiController extends AnimationImageView {
    Context context;
    /**
     * 画笔
     */
    private Paint paint = null;
    private BitmapDrawable drawable;

    /**
     * 网络状态观察者
     */
    private WifiReceiver receiver;

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public WifiController(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public WifiController(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造器
     *
     * @param context
     */
    public WifiController(final Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(final Context context) {
        this.context = context;
        // 创建画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // The cast requires this resource to be a bitmap drawable; the same instance is redrawn on
        // every frame.
        drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.dk);
        setOnClickListener(new WifiClickListener(this));
        setOnLongClickListener(new WifiLongClickListener(this));
    }

    /**
     * 根据状态设置背景
     *
     * @param on boolean 状态（true=打开；false=关闭）
     */
    private void setStatus(boolean on) {
        if (on) {
            // Opaque blue when Wi-Fi is on; a translucent white with alpha 0x33 when it is off.
            paint.setColor(0xff007aff);
        } else {
            paint.setColor(0x33ffffff);
        }
        // Invalidating makes onDraw repaint the circle with the new colour.
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred and its radius is half the width; for example, a 120-pixel square
        // view gives a circle of radius 60 at (60, 60).
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2, paint);

        // Bounds are set on every draw so the bitmap follows the view's current size.
        drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
        drawable.draw(canvas);
    }

    /**
     * 更新状态
     */
    public final void updateStatus() {
        setStatus(ActivityLauncher.isWifiEnabled(context));
    }

    /**
     * 切换
     */
    public final void toggle() {
        boolean on = ActivityLauncher.isWifiEnabled(context);
        ActivityLauncher.setWifiEnabled(context, !on);
        // Re-reads the state after writing instead of using the inverted value.
        updateStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created only on first attach and reused afterwards; it is registered again on every
        // attach.
        if (receiver == null) {
            receiver = new WifiReceiver(this);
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
     * 打开WIFI设置
     */
    static void openWifiSettings(WifiController controller) {
        ActivityLauncher.startActivity(controller.context, new Intent("android.settings.WIFI_SETTINGS"));
    }
}
