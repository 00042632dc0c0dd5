/*
 * Draws a gallery whose children recede and fade with their distance from the center. For each
 * child, drawChild turns that distance into a factor from -1 to 1. It builds a camera matrix that
 * shifts the child and pushes it back, applies the matrix about the child's center, and dims image
 * children. initGallery switches these effects off so children draw normally. Flings step one item
 * through key events, and larger scroll steps are replaced by a fixed step.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

public class ThemeGallery extends Gallery {
    private Camera camera = new Camera();
    private boolean effectsDisabled = false;
    private Matrix matrix = new Matrix();

    public ThemeGallery(Context context) {
        super(context);
    }

    public ThemeGallery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeGallery(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public final void initGallery() {
        this.effectsDisabled = true;
    }

    @Override
    protected boolean getChildStaticTransformation(View view, Transformation transformation) {
        // With effects on, false means no static transformation, leaving drawChild's camera matrix
        // as the only one.
        return this.effectsDisabled ? super.getChildStaticTransformation(view, transformation) : false;
    }

    protected int getXCenterPoint() {
        // Center of the padded content area: width 1000 with 20 padding on each side gives 480 +
        // 20 = 500.
        return ((((getWidth() - getPaddingLeft()) - getPaddingRight()) >> 1) + getPaddingLeft());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long drawingTime) {
        try {
            if (this.effectsDisabled) {
                return super.drawChild(canvas, view, drawingTime);
            }
            int xCenterPoint = getXCenterPoint();
            // Example: center 500 and a child centered at 750 give 250 / 500 = 0.5; a child
            // farther away is clamped to 1.
            float max = Math.max(Math.min((float) (((view.getLeft() + (view.getWidth() >> 1)) - xCenterPoint) / (((float) xCenterPoint) * 1.0f)), 1.0f), -1.0f);
            int left = view.getLeft() + (view.getMeasuredWidth() >> 1);
            int measuredHeight = view.getMeasuredHeight() >> 1;
            this.camera.save();
            // At 0.5 the child moves 25 left and 100 deeper, while the centered child gets no
            // change.
            this.camera.translate(-50.0f * max, 0.0f, 200.0f * Math.abs(max));
            this.camera.getMatrix(this.matrix);
            this.camera.restore();
            this.matrix.preTranslate((float) (-left), (float) (-measuredHeight));
            this.matrix.postTranslate((float) left, (float) measuredHeight);
            if (view instanceof ImageView) {
                float abs = 1.0f - Math.abs(max);
                // Alpha falls as 1 - |factor| but not below 0.4, so a factor of 0.8 gives 0.4.
                if (abs < 0.4f) {
                    abs = 0.4f;
                }
                ViewHelper.setAlpha(view, abs);
            }
            int save = canvas.save();
            canvas.concat(this.matrix);
            boolean drawChild = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save);
            return drawChild;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Moves a single item per fling.
        onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Moves under 10 pixels pass through; larger ones become a fixed 20 pixels whose sign
        // follows which way the finger moved from the first touch.
        return Math.abs(distanceX) < 10.0f ? super.onScroll(e1, e2, distanceX, distanceY) : super.onScroll(e1, e2, e1.getX() > e2.getX() ? 20.0f : -20.0f, distanceY);
    }
}
