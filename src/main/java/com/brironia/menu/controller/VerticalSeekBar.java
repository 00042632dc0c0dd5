/*
 * A seek bar drawn and driven vertically by reusing AbsSeekBar's horizontal logic on a rotated
 * canvas with swapped sizes. onMeasure records the size it is given, onSizeChanged passes width
 * and height to the superclass swapped, and onDraw rotates and shifts the canvas so progress grows
 * from bottom to top. Touches turn the y coordinate into progress, and D-pad keys are remapped to
 * suit the rotation. Every setProgress repeats the swapped size pass and reports to an optional
 * SliderListener.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;

import com.brironia.menu.SliderListener;

/**
 * 垂直滑动条
 * <p/>

 */
public class VerticalSeekBar extends AbsSeekBar {
    /**
     * 高
     */
    private int height;
    /**
     * 宽
     */
    private int width;
    /**
     * 滑块
     */
    private Drawable thumb;
    /**
     * 是否仍为初始值，触摸调节后为false
     */
    private boolean initBrightValue = true;
    /**
     * 滑动监听器
     */
    private SliderListener listener;


    /**
     * 构造器
     *
     * @param context this.context
     * @param attrs
     */
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    /**
     * 构造器
     *
     * @param context this.context
     */
    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    /**
     * 构造器
     *
     * @param context this.context
     */
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Padding is zeroed so the touch maths in setProgressFromTouch spans the full height.
        setPadding(0, 0, 0, 0);

    }

    /**
     * 设置滑动监听器
     *
     * @param l
     */
    public void setOnProgressChangeListener(SliderListener l) {
        this.listener = l;
    }

    @Override
    protected void onDraw(Canvas c) {
        // After rotating by -90 degrees the superclass's x axis points up; shifting by -height
        // puts its origin at the bottom edge, so x = 0 lands at the bottom and x = height at the
        // top.
        c.rotate(-90);
        c.translate(-height, 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 这句是重点
        height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Sizes are taken straight from the specs, with no minimum or wrap-content handling.
        width = View.MeasureSpec.getSize(widthMeasureSpec);

        // 调用设置显示的大小
        // 注意参数是 显示大小的高宽，不是View的参数，
        setMeasuredDimension(width, height);
    }

    /**
     * 设置滑块
     */
    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 这里实现了一个和对调w,h的调用super
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled bar does not consume the event, so it passes on to other handlers.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pressed state is passed to onValueChanged as the from-touch flag.
                setPressed(true);

                if (listener != null) {
                    listener.onStartTracking();
                }

                setProgressFromTouch(event);

                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);

                // 如果在拖动时指定此父树不允许拦截事件
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_UP:
                // UP sets the final value while still pressed, so the last report counts as from
                // touch; it then falls through into CANCEL so both clear the pressed state.
                setProgressFromTouch(event);
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            default:
                break;
        }

        // Every event on an enabled bar is consumed.
        return true;
    }

    /**
     * 根据触摸动作设定进度
     *
     * @param event
     */
    private void setProgressFromTouch(MotionEvent event) {
        int distance = this.getHeight();
        int padding = distance - this.getPaddingBottom() - this.getPaddingTop();
        float rate = 0.0F;
        // Example with zero padding: height 200, y = 50 gives a rate of 0.25.
        int positionY = (int) event.getY();

        // Below the bottom edge clamps to rate 1 (progress 0); above the top clamps to rate 0
        // (progress max).
        if (positionY > (distance - this.getPaddingBottom())) {
            rate = 1.0F;
        } else if (positionY < this.getPaddingTop()) {
            rate = 0.0F;
        } else {
            rate = (float) positionY / padding;
        }
        // Inverted because screen y grows downward. Continuing the example with max 15: 15 × 0.75
        // = 11.25, which truncates to 11.
        setProgress((int) (this.getMax() * (1 - rate)));
        // Any touch-driven change clears the flag; setisInitBrightValue can set it again.
        initBrightValue = false;
    }

    /**
     * 得到是否仍为初始值的标记
     *
     * @return boolean 触摸调节后为false
     */
    public boolean getInitBrightValue() {
        return initBrightValue;
    }

    /**
     * 设置是否仍为初始值的标记
     *
     * @param initBrightValue boolean 是否仍为初始值
     */
    public void setisInitBrightValue(boolean initBrightValue) {
        this.initBrightValue = initBrightValue;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Passes width and height, which the override swaps again, so the superclass repositions
        // the thumb for the new progress.
        onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
        if (listener != null) {
            // isPressed is true only inside a touch gesture, so a programmatic call such as
            // syncProgress reports false.
            listener.onValueChanged(progress, isPressed());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyEvent newEvent = null;
            // The D-pad is rotated to match the drawing: up becomes right and down becomes left,
            // so up raises progress just as right does on a horizontal bar.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
                    break;
                default:
                    // Other keys are re-created as bare key-down events with only the key code.
                    newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
            }
            return newEvent.dispatch(this);
        }
        // Events other than ACTION_DOWN are not dispatched and are reported as unhandled.
        return false;
    }
}
