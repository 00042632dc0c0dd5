/*
 * Draws a calendar-style icon: a background drawable, a red weekday title near the top and a large
 * black day-of-month number below it. One shared instance comes from getInstance. updateDate
 * stores the day from a Calendar and reports whether it changed, so a caller can redraw only on a
 * new day. setBounds fixes the width from which every text size and position in draw is scaled.
 * The title text comes from built-in English names or from string resources, depending on the
 * language captured at construction.
 */
package com.brironia.clockicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.ioslauncher.newest.R;

import java.util.Calendar;

public final class CalendarIconDrawable extends Drawable {
    /**
     * Shared instance; its locale flag, typeface and background come from the first Context passed
     * and are never re-read.
     */
    private static CalendarIconDrawable instance;
    private static final int RED_COLOR = Color.parseColor("#FF4137");
    private Resources resources;
    private boolean englishLocale;
    private Rect bounds = new Rect();
    private Drawable background;
    private int weekday;
    private int dayOfMonth;
    private Paint titlePaint;
    private Paint datePaint;

    private CalendarIconDrawable(Context context) {
        resources = context.getResources();
        // This matches any language code ending in "en". It is captured once, so a later language
        // change does not switch the title source.
        englishLocale = context.getResources().getConfiguration().locale.getLanguage().endsWith("en");

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Regular.otf");
        titlePaint = new Paint(1);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(RED_COLOR);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(typeface);

        datePaint = new Paint(1);
        datePaint.setStyle(Paint.Style.FILL);
        // -16777216 is opaque black.
        datePaint.setColor(-16777216);
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setTypeface(typeface);

        background = context.getResources().getDrawable(R.drawable.hd);
    }

    public static CalendarIconDrawable getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarIconDrawable(context);
        }
        return instance;
    }

    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds.set(0, 0, right - left, bottom - top);
    }

    public final boolean updateDate(Calendar calendar) {
        boolean isDifferent;
        // Fields 7 and 5 are Calendar.DAY_OF_WEEK (1 is Sunday through 7 Saturday) and
        // Calendar.DAY_OF_MONTH.
        int weekday = calendar.get(7);
        int dayOfMonth = calendar.get(5);
        // Both stored fields start at 0, which Calendar never returns for these fields, so the
        // first call always reports a change.
        if (weekday == this.weekday && dayOfMonth == this.dayOfMonth) {
            isDifferent = false;
        } else {
            this.weekday = weekday;
            this.dayOfMonth = dayOfMonth;
            isDifferent = true;
        }
        return isDifferent;
    }

    public final void draw(Canvas canvas) {
        String weekdayString;
        int resStr;

        background.setBounds(bounds);
        background.draw(canvas);

        int width = bounds.width();
        // Title size and baseline scale with width; a width of 100 gives text size 17 with the
        // baseline at 27.2.
        titlePaint.setTextSize(width * 0.17F);

        float centerWidth = width / 2;
        float weekTitleY = width * 0.17F * 1.6F;

        // English names are literal. In the other branch, weekday 1 and any value outside 2-7,
        // including the unset 0, share the m9 resource, which the English default also uses.
        if (englishLocale) {
            switch (this.weekday) {
                case 1:
                    weekdayString = "Sunday";
                    break;
                case 2:
                    weekdayString = "Monday";
                    break;
                case 3:
                    weekdayString = "Tuesday";
                    break;
                case 4:
                    weekdayString = "Wednesday";
                    break;
                case 5:
                    weekdayString = "Thursday";
                    break;
                case 6:
                    weekdayString = "Friday";
                    break;
                case 7:
                    weekdayString = "Saturday";
                    break;
                default:
                    weekdayString = resources.getString(R.string.m9);
            }
        } else {
            switch (this.weekday) {
                case 2:
                    resStr = R.string.i_;
                    break;
                case 3:
                    resStr = R.string.pk;
                    break;
                case 4:
                    resStr = R.string.qq;
                    break;
                case 5:
                    resStr = R.string.nl;
                    break;
                case 6:
                    resStr = R.string.gb;
                    break;
                case 7:
                    resStr = R.string.kk;
                    break;
                default:
                    resStr = R.string.m9;
            }
            weekdayString = resources.getString(resStr);
        }

        canvas.drawText(weekdayString, centerWidth, weekTitleY, titlePaint);

        int width2 = bounds.width();
        // The day number is 0.6 of the width with its baseline at 0.82, so width 100 gives size 60
        // at y 82.
        datePaint.setTextSize(width2 * 0.6F);

        float dateX = width2 / 2;
        float dateY = width2 * 0.82F;

        // Nudge the day number to visually center narrow "1" digits
        float offset = width2 * 0.02F;
        // With width 100 the offset is 2. Days 10-19 move left, and days 1, 21 and 31 move right.
        // Day 11 gets both shifts and ends where it started.
        if (dayOfMonth / 10 == 1) {
            dateX -= offset;
        }

        if (dayOfMonth % 10 == 1) {
            dateX += offset;
        }

        String dayString = Integer.toString(dayOfMonth);
        canvas.drawText(dayString, dateX, dateY, datePaint);
    }

    public final int getIntrinsicWidth() {
        return bounds.width();
    }

    public final int getIntrinsicHeight() {
        return bounds.height();
    }

    /**
     * As in the clock icon, alpha and color filters are ignored and getOpacity reports the
     * drawable as translucent.
     */
    public final void setAlpha(int intvalue) {
    }

    public final void setColorFilter(ColorFilter colorfilter) {
    }

    public final int getOpacity() {
        return -3;
    }
}
