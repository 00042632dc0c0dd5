/*
 * Shows the current time as four digit images plus a separator image, and a date label, inside a
 * horizontal layout. After inflation it looks up its child views, draws the current time without
 * animation, sets the date and tints everything with the launcher's theme color. While attached to
 * a window it keeps a TimeChangeReceiver registered, which is handed this layer. updateTime
 * redraws only the digits that changed, optionally sliding them in with a stagger. Clicking the
 * date label or the view with id j3 hands off to a calendar or clock app.
 */
package com.brironia.leftpage.layers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.leftpage.ClockResources;

import java.util.Calendar;
import java.util.List;

public class TimeLayer extends LinearLayout implements View.OnClickListener {

    /**
     * Length in milliseconds of each digit's slide and fade.
     */
    private final int animationDuration;
    private final int staggerDelay;
    private final int refreshDelay;

    private ImageView hourTens;
    private ImageView hourTensNext;
    private ImageView hourOnes;
    private ImageView hourOnesNext;
    private ImageView minuteTens;
    private ImageView minuteTensNext;
    private ImageView minuteOnes;
    private ImageView minuteOnesNext;
    private ImageView ampmIcon;
    private TextView dateLabel;

    /**
     * Last digit shown in each position; -1 matches no digit, so the first updateTime call sets
     * all four.
     */
    private int lastHourTens = -1;
    private int lastHourOnes = -1;
    private int lastMinuteTens = -1;
    private int lastMinuteOnes = -1;

    private TimeChangeReceiver timeChangeReceiver;

    /**
     * Left padding of the date label as inflated, the base that updateTime offsets from.
     */
    private int basePaddingLeft;

    public TimeLayer(Context ctx) {
        super(ctx);
        animationDuration = 400;
        staggerDelay = 100;
        refreshDelay = 250;
    }

    public TimeLayer(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        animationDuration = 400;
        staggerDelay = 100;
        refreshDelay = 250;
    }

    public TimeLayer(Context ctx, @Nullable AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        animationDuration = 400;
        staggerDelay = 100;
        refreshDelay = 250;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second registration if the view is attached again without a
        // detach in between.
        if (timeChangeReceiver == null) {
            timeChangeReceiver = new TimeChangeReceiver(this);
            final TimeChangeReceiver receiver = timeChangeReceiver;
            try {
                receiver.layer.getContext().registerReceiver(receiver, receiver.filter);
            } catch (Exception ignored) {}
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after unregistering lets the next attach register a new receiver; any
        // exception from unregistering is swallowed.
        final TimeChangeReceiver receiver = timeChangeReceiver;
        if (receiver != null) {
            try {
                receiver.layer.getContext().unregisterReceiver(receiver);
            } catch (Exception ignored) {}
            timeChangeReceiver = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dateLabel      = findViewById(R.id.br);
        hourTens       = findViewById(R.id.cj);
        hourTensNext   = findViewById(R.id.cg);
        hourOnes       = findViewById(R.id.hm);
        hourOnesNext   = findViewById(R.id.hj);
        minuteTens     = findViewById(R.id.j2);
        minuteTensNext = findViewById(R.id.iz);
        minuteOnes     = findViewById(R.id.d2);
        minuteOnesNext = findViewById(R.id.cz);
        ampmIcon       = findViewById(R.id.j5);

        final var cal = Calendar.getInstance();
        // Passing false and 0 draws the first time with no animation, because updateTime animates
        // only when refresh is true and the delay is positive.
        updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false, 0);

        updateDate();
        applyThemeColor();

        findViewById(R.id.j3).setOnClickListener(this);
        dateLabel.setOnClickListener(this);
        basePaddingLeft = dateLabel.getPaddingLeft();
    }

    public final void updateDate() {
        dateLabel.setText(ClockResources.getDateText(getResources()));
    }

    final void applyThemeColor() {
        final var c = ActivityLauncher.getThemeColor();
        dateLabel.setTextColor(c);
        tintView(hourTens, c);
        tintView(hourTensNext, c);
        tintView(hourOnes, c);
        tintView(hourOnesNext, c);
        tintView(minuteTens, c);
        tintView(minuteTensNext, c);
        tintView(minuteOnes, c);
        tintView(minuteOnesNext, c);
        tintView(ampmIcon, c);
    }

    /**
     * Multiplies the image by the color, so the digit artwork keeps its shape and takes on the
     * theme hue; a null view is skipped.
     */
    private static void tintView(ImageView iv, int c) {
        if (iv == null) return;
        if (isValidColor(c)) {
            iv.setColorFilter(c, PorterDuff.Mode.MULTIPLY);
        } else {
            iv.clearColorFilter();
        }
    }

    /**
     * Colors 0 and -1 count as no theme color and clear any existing filter rather than tinting.
     */
    private static boolean isValidColor(int c) {
        return c != 0 && c != -1;
    }

    // Two stacked views per digit: the visible one slides out and fades, the other slides in with the new digit.
    private void animateDigit(ImageView current, ImageView next, int newRes, boolean animate, long startOffset) {
        ImageView old, nw;
        if (current.getVisibility() == View.VISIBLE) {
            old = current;
            nw = next;
        } else {
            old = next;
            nw = current;
        }

        // Without animation the visible view just gets the new image and the two views keep their
        // roles.
        if (!animate) {
            old.setImageResource(newRes);
            return;
        }

        // If decoding the new image runs out of memory, the slide still runs with whatever image
        // that view held before.
        try {
            nw.setImageResource(newRes);
        } catch (OutOfMemoryError ignored) {}

        // Clearing both views first stops an unfinished earlier animation from fighting the new
        // one on a quick second change.
        nw.clearAnimation();
        old.clearAnimation();

        final var fadeTranslate = new AnimationSet(true);
        // The outgoing digit moves down by its own height while it fades from opaque to clear.
        final var anim1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        final var anim2 = new AlphaAnimation(1f, 0f);

        anim1.setAnimationListener(new HideAnimationListener(this, old));

        fadeTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeTranslate.addAnimation(anim2);
        fadeTranslate.addAnimation(anim1);
        fadeTranslate.setStartOffset(startOffset);
        fadeTranslate.setFillAfter(false);
        fadeTranslate.setDuration(animationDuration);

        // The incoming digit starts one of its own heights above its place and slides down into
        // it, over the same duration and start offset as the outgoing one.
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        slideIn.setStartOffset(startOffset);
        slideIn.setFillAfter(false);
        slideIn.setDuration(animationDuration);
        slideIn.setInterpolator(new SlideInterpolator(this));
        slideIn.setAnimationListener(new ShowAnimationListener(this, nw));

        nw.startAnimation(slideIn);
        old.startAnimation(fadeTranslate);

        // Visibility is swapped right away, so the next call treats the new view as current; the
        // old view already has an animation running.
        old.setVisibility(View.INVISIBLE);
        nw.setVisibility(View.VISIBLE);
    }

    final void updateTime(int hour, int minute, boolean refresh, int initialDelay) {
        // In 12-hour mode 0 becomes 12 and 13 to 23 become 1 to 11, so 0:30 shows as 12:30 and
        // 15:07 as 3:07.
        if (!DateFormat.is24HourFormat(getContext())) {
            if (hour == 0) hour += 12;
            else if (hour > 12) hour -= 12;
        }

        final int h1  = hour / 10;
        final int h2  = hour % 10;
        final int mi1 = minute / 10;
        final int mi2 = minute % 10;

        // Each changed digit starts initialDelay later than the changed digit before it. With a
        // delay of 100, 12:59 to 13:00 in 24-hour mode animates hour ones at 0, minute tens at 100
        // and minute ones at 200; hour tens is unchanged and skipped.
        final boolean shouldAnimate = refresh && initialDelay > 0;
        long timeAdded = 0;

        if (h1 != lastHourTens) {
            lastHourTens = h1;
            animateDigit(hourTens, hourTensNext, ClockResources.getDigitRes(lastHourTens), shouldAnimate, timeAdded);
            timeAdded += initialDelay;
        }

        if (h2 != lastHourOnes) {
            lastHourOnes = h2;
            if (shouldAnimate) {
                animateDigit(hourOnes, hourOnesNext, ClockResources.getDigitRes(lastHourOnes), true, timeAdded);
            } else {
                animateDigit(hourOnes, hourOnesNext, ClockResources.getDigitRes(lastHourOnes), false, 0);
            }
            timeAdded += initialDelay;
        }

        if (mi1 != lastMinuteTens) {
            lastMinuteTens = mi1;
            if (shouldAnimate) {
                animateDigit(minuteTens, minuteTensNext, ClockResources.getDigitRes(lastMinuteTens), true, timeAdded);
            } else {
                animateDigit(minuteTens, minuteTensNext, ClockResources.getDigitRes(lastMinuteTens), false, 0);
            }
            timeAdded += initialDelay;
        }

        if (mi2 != lastMinuteOnes) {
            lastMinuteOnes = mi2;
            if (shouldAnimate) {
                animateDigit(minuteOnes, minuteOnesNext, ClockResources.getDigitRes(lastMinuteOnes), true, timeAdded);
            } else {
                animateDigit(minuteOnes, minuteOnesNext, ClockResources.getDigitRes(lastMinuteOnes), false, 0);
            }
        }

        // A leading 1 in the hour tens moves the date label 4 pixels further right than its base
        // padding.
        if (lastHourTens == 1) {
            dateLabel.setPadding(basePaddingLeft + 4, dateLabel.getPaddingTop(), dateLabel.getPaddingRight(), dateLabel.getPaddingBottom());
        } else {
            dateLabel.setPadding(basePaddingLeft, dateLabel.getPaddingTop(), dateLabel.getPaddingRight(), dateLabel.getPaddingBottom());
        }

        // Image choice depends on whether the digits on either side are a narrow "1".
        if (lastHourOnes == 1 && lastMinuteTens != 1) {
            ampmIcon.setImageResource(R.drawable.f5);
        } else if (lastMinuteTens == 1 && lastHourOnes != 1) {
            ampmIcon.setImageResource(R.drawable.f7);
        } else {
            ampmIcon.setImageResource(R.drawable.f4);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks the package manager for activities that handle this view intent, then launches
            // the first of their packages that starts without an exception. If the list is empty
            // or every launch fails, the click does nothing. The arrow-form case does not fall
            // through to the next case.
            case R.id.br -> {
                final var ctx = getContext();
                final var calIntent = new Intent();
                calIntent.setAction(Intent.ACTION_VIEW);
                calIntent.addCategory(Intent.CATEGORY_DEFAULT);
                calIntent.setDataAndType(Uri.parse("content://com.android.calendar:9527"), "time/epoch");
                final var pm = ctx.getPackageManager();
                final List<ResolveInfo> calApps = pm.queryIntentActivities(calIntent, 0);
                if (!calApps.isEmpty()) {
                    for (int i = 0; i < calApps.size(); i++) {
                        try {
                            ctx.startActivity(ctx.getPackageManager()
                                    .getLaunchIntentForPackage(calApps.get(i).activityInfo.packageName));
                            return;
                        } catch (Exception ignored) {}
                    }
                }
            }
            // The view with id j3 opens the clock app through ClockResources.
            case R.id.j3 -> ClockResources.openClockApp(getContext());
        }
    }
}
