/*
 * Draws an hour:minute clock from image digits, a date line and an indicator image. Each digit has
 * two stacked ImageViews; setTime stores the last digits, flips only the ones that changed, and
 * swaps which of the pair is visible. onFinishInflate looks up the views and draws the time, date
 * and tint with no animation. A TimeChangeReceiver given this view is registered on attach for
 * time, timezone and theme actions and unregistered on detach. Clicking the date tries to open a
 * calendar app, and clicking the clock opens an alarm screen.
 */
package com.brironia.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;

import java.util.Calendar;
import java.util.List;

public class LeftScreenTimeLayer extends LinearLayout implements View.OnClickListener {
    private final int defaultDelayMs;
    /**
     * Length of both halves of a flip, the outgoing slide and the incoming slide.
     */
    private final int flipDurationMs;
    private final int shortDurationMs;
    /**
     * The four digit caches start at -1, which no digit 0–9 equals, so the first setTime draws
     * every digit.
     */
    private int hourOnes;
    private int hourTens;
    /**
     * For each digit, whichever view of the front/back pair is VISIBLE shows the current value,
     * and the other one slides the next value in.
     */
    private ImageView hourOnesBack;
    private ImageView hourOnesFront;
    private ImageView hourTensBack;
    private ImageView hourTensFront;
    private ImageView minuteOnesBack;
    private ImageView minuteOnesFront;
    private int minuteOnes;
    private ImageView minuteTensBack;
    private ImageView minuteTensFront;
    private int minuteTens;
    private TextView dateText;
    private BroadcastReceiver timeReceiver;
    private ImageView indicatorImage;
    /**
     * Used to register and unregister timeReceiver.
     */
    private Context context;
    /**
     * Base left padding of the date text; setTime sets the padding to this, or to this plus 4 when
     * the hour tens digit is 1.
     */
    private int basePaddingLeft;

    public LeftScreenTimeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hourTens = -1;
        this.hourOnes = -1;
        this.minuteTens = -1;
        this.minuteOnes = -1;
        this.flipDurationMs = 400;
        this.shortDurationMs = 100;
        this.defaultDelayMs = 250;
        this.timeReceiver = null;
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.dateText = (TextView)findViewById(R.id.gg);
        this.hourTensFront = (ImageView)findViewById(R.id.g8);
        this.hourTensBack = (ImageView)findViewById(R.id.g9);
        this.hourOnesFront = (ImageView)findViewById(R.id.g_);
        this.hourOnesBack = (ImageView)findViewById(R.id.ga);
        this.minuteTensFront = (ImageView)findViewById(R.id.gc);
        this.minuteTensBack = (ImageView)findViewById(R.id.gd);
        this.minuteOnesFront = (ImageView)findViewById(R.id.ge);
        this.minuteOnesBack = (ImageView)findViewById(R.id.gf);
        this.indicatorImage = (ImageView)findViewById(R.id.gb);
        Calendar now = Calendar.getInstance();
        // The first draw has no animation so the digits appear at once.
        this.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false, 0);
        this.updateDate();
        this.applyTheme();
        // The clock area opens an alarm screen and the date text opens a calendar app, as handled
        // in onClick.
        findViewById(R.id.g7).setOnClickListener(this);
        dateText.setOnClickListener(this);
        basePaddingLeft = dateText.getPaddingLeft();
    }

    /**
     * Picks the weekday and month names from string resources and formats them with the day of
     * month. For example, on Tuesday 5 March, dayOfWeek is 3 and gives o9, month is 2+1=3 and
     * gives ny, and the format gets (o9 text, ny text, 5).
     */
    public final void updateDate() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added. December (12) falls to the default case.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The default case only guards
        // values outside that range.
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        String weekday = "";
        String monthName = "";
        String format = "";

        // retrive string from values/strings.xml and assign to variable
        Resources resource = getResources();

        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                weekday = resource.getString(R.string.o7);
                break;
            case Calendar.MONDAY:
                weekday = resource.getString(R.string.o5);
                break;
            case Calendar.TUESDAY:
                weekday = resource.getString(R.string.o9);
                break;
            case Calendar.WEDNESDAY:
                weekday = resource.getString(R.string.o_);
                break;
            case Calendar.THURSDAY:
                weekday = resource.getString(R.string.o8);
                break;
            case Calendar.FRIDAY:
                weekday = resource.getString(R.string.o4);
                break;
            case Calendar.SATURDAY:
                weekday = resource.getString(R.string.o6);
                break;
            default:
                weekday = resource.getString(R.string.o7);
                break;
        }
        switch (month) {
            case 1:
                monthName = resource.getString(R.string.nu);
                break;
            case 2:
                monthName = resource.getString(R.string.o0);
                break;
            case 3:
                monthName = resource.getString(R.string.ny);
                break;
            case 4:
                monthName = resource.getString(R.string.ns);
                break;
            case 5:
                monthName = resource.getString(R.string.nr);
                break;
            case 6:
                monthName = resource.getString(R.string.nw);
                break;
            case 7:
                monthName = resource.getString(R.string.nv);
                break;
            case 8:
                monthName = resource.getString(R.string.np);
                break;
            case 9:
                monthName = resource.getString(R.string.nt);
                break;
            case 10:
                monthName = resource.getString(R.string.nx);
                break;
            case 11:
                monthName = resource.getString(R.string.nq);
                break;
            default:
                monthName = resource.getString(R.string.nz);
                break;
        }

        // The arguments fill the placeholders that the nn resource string defines, in the order
        // weekday, month name, day.
        format = resource.getString(R.string.nn, weekday, monthName, day);

        dateText.setText(format);
    }

    /**
     * Apply theme: tint the date text and the digit images with the current text color.
     */
    final void applyTheme() {
        int color = LauncherUtils.getTextColorForMode();
        dateText.setTextColor(color);
        // Both views of each pair are tinted, so a digit keeps its tint after a flip swaps which
        // one is visible.
        setDigitTint(this.hourTensFront, color);
        setDigitTint(this.hourTensBack, color);
        setDigitTint(this.hourOnesFront, color);
        setDigitTint(this.hourOnesBack, color);
        setDigitTint(this.minuteTensFront, color);
        setDigitTint(this.minuteTensBack, color);
        setDigitTint(this.minuteOnesFront, color);
        setDigitTint(this.minuteOnesBack, color);
        setDigitTint(this.indicatorImage, color);
    }

    /**
     * Null views are skipped. Color 0 and opaque white clear the filter, and other colors are
     * multiplied in, the same rule SearchShortcutView uses for its icon.
     */
    private static void setDigitTint(ImageView view, int color) {
        if (view == null) return;
        if (color != 0 && color != 0xFFFFFFFF) {
            view.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            view.clearColorFilter();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a second attach from registering a second receiver. Registration
        // failures are swallowed and clear timeReceiver, so detach does not unregister it.
        if (this.timeReceiver == null) {
            this.timeReceiver = new TimeChangeReceiver(this);
            final IntentFilter filter = new IntentFilter();
            // TIME_TICK is sent each minute, and the other two system actions cover manual clock
            // and timezone changes. The theme action is sent to this same receiver.
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction("action_theme_changed");
            try {
                context.registerReceiver(timeReceiver, filter);
            } catch (Exception | Error ex) {
                timeReceiver = null;
            }
        }
    }

    /**
     * Maps 1–9 to their drawables. Every other value, including 0, falls to the default drawable.
     */
    private static int digitDrawable(int n) {
        int ret;
        switch (n) {
            case 1:
                ret = R.drawable.id;
                break;
            case 2:
                ret = R.drawable.ih;
                break;
            case 3:
                ret = R.drawable.ig;
                break;
            case 4:
                ret = R.drawable.i8;
                break;
            case 5:
                ret = R.drawable.i7;
                break;
            case 6:
                ret = R.drawable.clock_digit_6;
                break;
            case 7:
                ret = R.drawable.ie;
                break;
            case 8:
                ret = R.drawable.i6;
                break;
            case 9:
                ret = R.drawable.ic;
                break;
            default:
                ret = R.drawable.ii;
        }
        return ret;
    }


    /**
     * Without animation, the visible view's image is replaced in place and nothing swaps. With
     * animation, the new image goes to the hidden view, which slides in from one of its own
     * heights above while the shown view fades out and slides down by one height. Visibility then
     * swaps at once, so the next call treats the newly shown view as current.
     */
    private void flipDigit(ImageView imageViewFront, ImageView imageViewBack, int n, boolean animate, long startDelay) {
        ImageView shown;
        ImageView hidden;
        if (imageViewFront.getVisibility() == View.VISIBLE) {
            shown = imageViewFront;
            hidden = imageViewBack;
        } else {
            shown = imageViewBack;
            hidden = imageViewFront;
        }

        if (!animate) {
            shown.setImageResource(n);
        } else {
            try {
                // If decoding throws OutOfMemoryError, the hidden view keeps whatever image it had
                // before.
                hidden.setImageResource(n);
            } catch (OutOfMemoryError e) {
                // Ignored: the animation still runs with the previous image
            }

            // Stops any animation still running on either view, so a new flip does not stack on an
            // unfinished one.
            hidden.clearAnimation();
            shown.clearAnimation();

            final AnimationSet animSet = new AnimationSet(true);

            // Y goes from 0 to 1.0 of the view's own height, so the old digit moves down by its
            // full height.
            final TranslateAnimation moveDownAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);

            moveDownAnim.setAnimationListener(new FlipOutListener(this, shown));
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.addAnimation(alphaAnim);
            animSet.addAnimation(moveDownAnim);
            // The same offset is used on the incoming animation below, so both halves of one
            // digit's flip start together.
            animSet.setStartOffset(startDelay);
            // Neither animation keeps its end transform; what stays on screen is decided by the
            // visibility swap below.
            animSet.setFillAfter(false);
            animSet.setDuration(this.flipDurationMs);

            // Y goes from -1.0 to 0, so the new digit enters from one height above its resting
            // place.
            TranslateAnimation moveInAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            moveInAnim.setStartOffset(startDelay);
            moveInAnim.setFillAfter(false);
            moveInAnim.setDuration(this.flipDurationMs);
            moveInAnim.setInterpolator(new PiecewiseInterpolator(this));
            moveInAnim.setAnimationListener(new FlipInListener(this, hidden));

            hidden.startAnimation(moveInAnim);
            shown.startAnimation(animSet);
            // The swap happens right away rather than when the animation ends, so the front/back
            // choice is settled even while a flip runs.
            shown.setVisibility(View.INVISIBLE);
            hidden.setVisibility(View.VISIBLE);
        }

    }

    /**
     * startDelay grows by durationInMS only after each digit that changed. From 09:59 to 10:00
     * with 250ms, all four digits change and start at 0, 250, 500 and 750ms. From 10:59 to 11:00
     * the hour tens digit stays, so the others start at 0, 250 and 500ms.
     */
    final void setTime(int hour, int minute, boolean animate, int durationInMS) {
        // In 12-hour mode 0 becomes 12, 13–23 become 1–11, and 12 stays 12. So 15:07 gives digits
        // 0, 3, 0, 7.
        if (!DateFormat.is24HourFormat(getContext())) {
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour = hour - 12;
            }
        }

        int h10 = hour / 10;
        int h1 = hour % 10;
        int m10 = minute / 10;
        int m1 = minute % 10;
        long startDelay = 0;

        // Animation needs both the flag and a positive duration; onFinishInflate passes false and
        // 0.
        animate = (animate && durationInMS > 0);

        if (h10 != hourTens) {
            hourTens = h10;
            flipDigit(hourTensFront, hourTensBack, digitDrawable(hourTens), animate, startDelay);
            startDelay = startDelay + durationInMS;
        }

        if(h1 != hourOnes) {
            hourOnes = h1;
            if(!animate) {
                // This branch and the ones below pass delay 0 when not animating; flipDigit
                // ignores the delay in that case.
                flipDigit(hourOnesFront, hourOnesBack, digitDrawable(hourOnes), false, 0L);
            } else {
                flipDigit(hourOnesFront, hourOnesBack, digitDrawable(hourOnes), true, startDelay);
            }

            startDelay += durationInMS;
        }

        if(m10 != minuteTens) {
            minuteTens = m10;
            if(!animate) {
                flipDigit(minuteTensFront, minuteTensBack, digitDrawable(minuteTens), false, 0L);
            } else {
                flipDigit(minuteTensFront, minuteTensBack, digitDrawable(minuteTens), true, startDelay);
            }
            startDelay += durationInMS;
        }

        if(m1 != minuteOnes) {
            minuteOnes = m1;
            if(!animate) {
                flipDigit(minuteOnesFront, minuteOnesBack, digitDrawable(minuteOnes), false, 0L);
            } else {
                flipDigit(minuteOnesFront, minuteOnesBack, digitDrawable(minuteOnes), true, startDelay);
            }
        }
        // A 1 in the hour tens place (10–19, or 10–12 in 12-hour mode) moves the date text 4px
        // further right than the base padding.
        if(hourTens == 1){
            int paddingTop = dateText.getPaddingTop();
            int paddingRight = dateText.getPaddingRight();
            int paddingBottom = dateText.getPaddingBottom();

            dateText.setPadding(basePaddingLeft + 4, paddingTop, paddingRight, paddingBottom);
        } else {
            int paddingTop = dateText.getPaddingTop();
            int paddingRight = dateText.getPaddingRight();
            int paddingBottom = dateText.getPaddingBottom();

            dateText.setPadding(basePaddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // The indicator image depends only on whether hourOnes and minuteTens are 1. Only hourOnes
        // 1 gives i_, only minuteTens 1 gives ib, and both or neither give ia.
        if(hourOnes == 1){
            if(minuteTens != 1){
                indicatorImage.setImageResource(R.drawable.i_);
            } else {
                indicatorImage.setImageResource(R.drawable.ia);
            }
        } else {
            if(minuteTens == 1){
                indicatorImage.setImageResource(R.drawable.ib);
            } else {
                indicatorImage.setImageResource(R.drawable.ia);
            }
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.timeReceiver != null){
            // Unregistered without a try; a failed registration on attach left the field null.
            context.unregisterReceiver(timeReceiver);
            this.timeReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        boolean matched;
        switch (v.getId()) {
            case R.id.gg: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setDataAndType(Uri.parse("content://com.android.calendar:9527"), "time/epoch");
                // Each matching activity is tried by starting its package's launch intent, not the
                // VIEW intent itself. An exception moves on to the next match, and the first
                // success returns. If nothing matches or every start fails, the click does
                // nothing.
                List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
                if (!list.isEmpty()) {
                    int i = 0;
                    while (i < list.size()) {
                        try {
                            ResolveInfo info = list.get(i);
                            intent = getContext().getPackageManager().getLaunchIntentForPackage(info.activityInfo.packageName);
                            getContext().startActivity(intent);
                            return;
                        } catch (Exception e) {
                            i += 1;
                        }
                    }
                }
                break;
            }

            case R.id.g7: {
                try {
                    // On this one model the click returns without starting anything.
                    if (!"Lenovo S960".equals(Build.MODEL)) {
                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;

                        matched = false;

                        // Only this manufacturer and model pair gets a fixed world-clock
                        // component; every other device reaches the SET_ALARM intent below.
                        if (manufacturer.equalsIgnoreCase("htc") && model.equalsIgnoreCase("HTC T328W")) {
                            matched = true;
                            ComponentName componentName = new ComponentName("com.htc.android.worldclock",
                                    "com.htc.android.worldclock.WorldClockTabControl");

                            Intent intent = new Intent();
                            intent.setComponent(componentName);
                            getContext().startActivity(intent);
                        }

                        if (!matched) {
                            // SET_ALARM is the standard AlarmClock action, so whatever app handles
                            // alarms receives the click.
                            Intent intent = new Intent("android.intent.action.SET_ALARM");
                            getContext().startActivity(intent);
                        }
                    } else return;
                } catch (Exception e) {
                    // An exception from starting either activity is swallowed, and the click then
                    // does nothing further.
                    break;
                }
                break;
            }
        }
    }

}
