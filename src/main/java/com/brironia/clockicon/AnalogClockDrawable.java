/*
 * Draws an analog clock icon: a face drawable scaled to the bounds, hour and minute hands, a
 * two-layer center dot and a second hand with a short tail. One shared instance is created lazily
 * by getInstance. Callers must call setBounds before draw, since every hand length and stroke
 * width is derived there. They also call setTime to store the time the hands show. Nothing in
 * setTime requests a redraw, so the caller must trigger drawing after updating the time.
 */
package com.brironia.clockicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ioslauncher.newest.R;

import java.util.Calendar;

public final class AnalogClockDrawable extends Drawable {
    /**
     * Shared instance; the Context passed on the first getInstance call is the only one ever used
     * to load the face.
     */
    private static AnalogClockDrawable instance;

    private static final int DARK_COLOR = Color.parseColor("#000020");
    private static final int ACCENT_COLOR = Color.parseColor("#DD4524");
    private static final int DEFAULT_COLOR = DARK_COLOR;

    private Rect bounds;

    private Drawable face;

    private Paint hourPaint;
    private Paint minutePaint;
    private Paint secondPaint;
    private Paint centerPaint;
    private int hourColor = DEFAULT_COLOR;
    private int minuteColor = DARK_COLOR;
    private int secondColor = DARK_COLOR;
    private int accentColor = ACCENT_COLOR;

    private int hours;
    private int minutes;
    private int seconds;

    private float centerX, centerY, radius, strokeUnit, centerRadius, hourLength, minuteLength, secondLength;

    private AnalogClockDrawable(Context context) {
        bounds = new Rect();
        // Flag 1 turns on anti-aliasing. The center dot and the hour and minute hands all end up
        // in the dark color, while the second hand and the inner dot use the accent color.
        centerPaint = new Paint(1);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(hourColor);

        hourPaint = new Paint();
        hourPaint.setStrokeCap(Paint.Cap.ROUND);
        hourPaint.setStrokeJoin(Paint.Join.ROUND);
        hourPaint.setAntiAlias(true);
        hourPaint.setColor(minuteColor);

        minutePaint = new Paint();
        minutePaint.setStrokeCap(Paint.Cap.ROUND);
        minutePaint.setStrokeJoin(Paint.Join.ROUND);
        minutePaint.setAntiAlias(true);
        minutePaint.setColor(secondColor);

        secondPaint = new Paint();
        secondPaint.setStrokeCap(Paint.Cap.ROUND);
        secondPaint.setStrokeJoin(Paint.Join.ROUND);
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(accentColor);


        face = context.getResources().getDrawable(R.drawable.he);

    }

    public static AnalogClockDrawable getInstance(Context context) {
        if (instance == null) {
            instance = new AnalogClockDrawable(context);
        }
        return instance;
    }

    public final void setBounds(int left, int top, int right, int bottom) {

        super.setBounds(left, top, right, bottom);

        int intWidth = right - left;
        int intHeight = bottom - top;

        // Kept at the origin so draw works in the drawable's local coordinates; centerX and
        // centerY likewise ignore left and top.
        bounds.set(0, 0, intWidth, intHeight);

        // Integer division happens before widening to float, so an odd width of 101 gives centerX
        // 50, not 50.5.
        centerX = intWidth / 2;
        centerY = intHeight / 2;

        float width = intWidth;
        float height = intHeight;

        // Worked example for a 210 by 210 box: radius 70, strokeUnit 10, hour and minute strokes
        // 5, second stroke 2.5, centerRadius about 5.88, and hand lengths 50, 65 and 70.
        radius = Math.min(width, height) / 3F;

        strokeUnit = radius / 7F;

        hourPaint.setStrokeWidth(strokeUnit / 2F);
        minutePaint.setStrokeWidth(hourPaint.getStrokeWidth());
        secondPaint.setStrokeWidth(hourPaint.getStrokeWidth() / 2F);

        centerRadius = strokeUnit / 1.7F;

        // Lengths are sevenths of radius: 5/7 for hours, 6.5/7 for minutes and the full radius for
        // seconds.
        hourLength = radius * (3F + 2F) / 7F;
        minuteLength = radius * (3.5F + 3F) / 7F;
        secondLength = radius * (3.5F + 3.5F) / 7F;

    }

    public final void setTime(Calendar time) {
        int h = time.get(Calendar.HOUR_OF_DAY);
        int m = time.get(Calendar.MINUTE);
        int s = time.get(Calendar.SECOND);
        hours = h;
        minutes = m;
        seconds = s;
        // These limits only bound out-of-range values; Calendar's usual hour, minute and second
        // ranges already fall inside them, so normal input passes through unchanged.
        if (hours < 0)
            hours = 0;
        if (hours > 24)
            hours = 24;
        if (minutes < 0)
            minutes = 0;
        if (minutes > 60)
            minutes = 60;
        if (seconds < 0)
            seconds = 0;
        if (seconds > 60)
            seconds = 60;
    }

    public final void draw(Canvas canvas) {
        float hourAngle;
        float hourX;
        float hourY;
        float minuteAngle;
        float minuteX;
        float minuteY;
        float secondAngle;
        float secondX;
        float secondInverseX;
        float secondInverseY;
        float secondY;
        // The face is drawn first so the hands paint over it.
        face.setBounds(bounds);
        face.draw(canvas);

        // Angles in radians: 30 degrees per hour, 6 degrees per minute/second, starting at 12 o'clock
        hourAngle = (float) (((double) ((float) (hours % 12) + (float) minutes / 60F) * 0.52359877559829882D) - 1.5707963267948966D);
        // For 15:30, hours % 12 is 3, plus 30/60 gives 3.5; 3.5 times 30 degrees minus 90 is 15
        // degrees, so the hour hand points just below 3 o'clock.
        hourX = (float) ((double) centerX + (double) hourLength * Math.cos(hourAngle));
        hourY = (float) ((double) centerY + (double) hourLength * Math.sin(hourAngle));
        canvas.drawLine(centerX, centerY, hourX, hourY, hourPaint);

        // The minute hand uses whole minutes only, so it steps once per minute rather than
        // sweeping with the seconds.
        minuteAngle = (float) (((double) minutes * 0.10471975511965977D) - 1.5707963267948966D);
        minuteX = (float) ((double) centerX + (double) minuteLength * Math.cos(minuteAngle));
        minuteY = (float) ((double) centerY + (double) minuteLength * Math.sin(minuteAngle));
        canvas.drawLine(centerX, centerY, minuteX, minuteY, minutePaint);

        // Both center circles come after the hour and minute hands to cover their joined ends, and
        // before the second hand so that hand stays on top.
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        canvas.drawCircle(centerX, centerY, centerRadius / 1.7F, secondPaint);

        secondAngle = (float) (((double) seconds * 0.10471975511965977D) - 1.5707963267948966D);
        secondX = (float) ((double) centerX + (double) secondLength * Math.cos(secondAngle));
        secondY = (float) ((double) centerY + (double) secondLength * Math.sin(secondAngle));
        // The tail runs opposite the tip at one sixth of secondLength, about 11.7 for a length of
        // 70.
        secondInverseX = (float) ((double) centerX - (double) secondLength * Math.cos(secondAngle) / 6D);
        secondInverseY = (float) ((double) centerY - (double) secondLength * Math.sin(secondAngle) / 6D);

        canvas.drawLine(secondInverseX, secondInverseY, secondX, secondY, secondPaint);
    }

    /**
     * Alpha and color filters are ignored; the paints keep their fixed colors.
     */
    public final void setAlpha(int intvalue) {
    }

    public final void setColorFilter(ColorFilter colorfilter) {
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, so the framework treats the icon as possibly containing
     * translucent pixels.
     */
    public final int getOpacity() {
        return -3;
    }

    /**
     * Intrinsic size is whatever setBounds last stored, and 0 before any call.
     */
    public final int getIntrinsicWidth() {
        return bounds.width();
    }

    public final int getIntrinsicHeight() {
        return bounds.height();
    }
}
