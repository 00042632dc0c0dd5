/*
 * Shows a four-digit PIN pad that gates the hidden-apps list, or, when started with the "mode"
 * extra set to the modify value, lets the user change the stored PIN. onCreate picks the starting
 * mode and panels. Each key press goes through addDigit, which fills one dot per digit and, on the
 * fourth digit, acts according to the current mode field. Creating a PIN runs through two states:
 * the first entry is held in the password field, and the confirming entry must match it before
 * AppSettings stores it. A match in normal or confirm mode opens PrivacyAppListActivity; wrong
 * entries shake the dot row and show a message.
 */
package com.brironia.privacy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.BaseActivity;
import com.ioslauncher.newest.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.brironia.LauncherUtils;
import com.brironia.AppSettings;
import com.brironia.theme.WallpaperBlur;

public class PrivacyPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode values are compared against the "mode" intent extra in onCreate and against the mode
     * field in addDigit; normal is the default when the extra is absent.
     */
    private final int MODE_NORMAL = 2004;

    private final int MODE_CREATE = 2001;

    private final int MODE_CONFIRM = 2003;

    private final int MODE_MODIFY = 2005;

    private final String DIGIT_1 = "1";

    private final String DIGIT_2 = "2";

    private final String DIGIT_3 = "3";

    private final String DIGIT_4 = "4";

    private final String DIGIT_5 = "5";

    private final String DIGIT_6 = "6";

    private final String DIGIT_7 = "7";

    private final String DIGIT_8 = "8";

    private final String DIGIT_9 = "9";

    private final String DIGIT_0 = "0";

    /**
     * Digits typed so far, at most four; its length also tells which of the four dot views is the
     * latest filled one.
     */
    private StringBuilder enteredDigits = new StringBuilder();

    /**
     * Starts as the stored PIN in normal and modify modes; while creating, it holds the first
     * entry so the confirm step can compare against it.
     */
    private String password;

    private TextView titleView;

    private TextView messageView;

    private ImageView dot1;

    private ImageView dot2;

    private ImageView dot3;

    private ImageView dot4;

    private View dotsRow;

    private View rootView;

    private View setupPane;

    private View loginPane;

    private AppSettings appSettings;

    /**
     * Current step of the flow; addDigit moves it from modify to create, from create to confirm,
     * and from confirm back to create on a mismatch.
     */
    private int mode;

    /**
     * Set only in modify mode, so that a confirmed new PIN shows a toast and closes the screen
     * instead of opening the app list.
     */
    private boolean finishOnSuccess = false;

    private TextView subtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher asks to create a shortcut, no UI is built: the result intent names this
        // activity by explicit class, carries an icon resource and a "launcher_keycode" extra, and
        // the activity finishes at once.
        if (TextUtils.equals(getIntent().getAction(), Intent.ACTION_CREATE_SHORTCUT)) {
            Intent shortcut = new Intent();
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.eh));
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_home_hideapps);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            Intent service = new Intent();
            service.setClassName("com.ioslauncher.newest", PrivacyPasswordActivity.class.getName());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, service);
            shortcut.putExtra("launcher_keycode", "hideapps");
            setResult(RESULT_OK, shortcut);
            finish();
            return;
        }
        setContentView(R.layout.bj);
        LauncherUtils.setSystemBarsStyle(this, true, true);

        rootView = findViewById(R.id.ap);
        setupPane = findViewById(R.id.gd);

        dotsRow = findViewById(R.id.g2);
        loginPane = findViewById(R.id.gb);
        titleView = (TextView) findViewById(R.id.gc);
        dot1 = (ImageView) findViewById(R.id.fo);
        dot2 = (ImageView) findViewById(R.id.g3);
        dot3 = (ImageView) findViewById(R.id.g4);
        dot4 = (ImageView) findViewById(R.id.fp);
        messageView = (TextView) findViewById(R.id.k5);
        subtitleView = (TextView) findViewById(R.id.bu);
        findViewById(R.id.hs).setOnClickListener(this);
        findViewById(R.id.fw).setOnClickListener(this);
        findViewById(R.id.g0).setOnClickListener(this);
        findViewById(R.id.fz).setOnClickListener(this);
        findViewById(R.id.fu).setOnClickListener(this);
        findViewById(R.id.ft).setOnClickListener(this);
        findViewById(R.id.fy).setOnClickListener(this);
        findViewById(R.id.fx).setOnClickListener(this);
        findViewById(R.id.fs).setOnClickListener(this);
        findViewById(R.id.fv).setOnClickListener(this);
        findViewById(R.id.fq).setOnClickListener(this);
        findViewById(R.id.g1).setOnClickListener(this);
        findViewById(R.id.fr).setOnClickListener(this);

        Drawable background = WallpaperBlur.getWallpaperDrawableWithFallback(this);
        rootView.setBackgroundDrawable(background);
        appSettings = AppSettings.getInstance();
        // Any extra value other than normal or modify matches no case below, so the panes stay as
        // laid out and mode keeps that value.
        mode = getIntent().getIntExtra("mode", MODE_NORMAL);
        switch (mode) {
            case MODE_NORMAL:
                showMessage(null);
                View pane = loginPane;
                // Platforms that need the animation proxy keep alpha in the proxy rather than the
                // view, so it is read from there; if the login pane is not fully opaque, alpha and
                // scale are reset to 1.
                if ((AnimatorProxy.NEEDS_PROXY
                        ? AnimatorProxy.wrap(pane).getAlpha() : pane.getAlpha()) != 1.0f) {
                    ViewHelper.setAlpha(loginPane, 1.0f);
                    ViewHelper.setScaleX(loginPane, 1.0f);
                    ViewHelper.setScaleY(loginPane, 1.0f);
                }
                // With a stored PIN the setup pane is shown first and the login pane stays hidden
                // until the R.id.hs button animates it in; without one the login pane is visible
                // at once.
                if (appSettings.hasPassword()) {
                    setupPane.setVisibility(View.VISIBLE);
                    loginPane.setAnimation(null);
                    loginPane.setVisibility(View.GONE);
                } else {
                    setupPane.setVisibility(View.GONE);
                    loginPane.setAnimation(null);
                    loginPane.setVisibility(View.VISIBLE);
                }
                password = appSettings.getPassword();
                subtitleView.setText(R.string.id);
                // An empty stored PIN switches to create mode, so the first four digits become a
                // new PIN instead of being checked.
                if (TextUtils.isEmpty(password)) {
                    mode = MODE_CREATE;
                    titleView.setText(R.string.privacy_create);
                } else {
                    mode = MODE_NORMAL;
                    titleView.setText(R.string.privacy_enter);
                }
                clearDigits();
                break;
            case MODE_MODIFY:
                finishOnSuccess = true;
                setupPane.setVisibility(View.GONE);
                showMessage(null);
                password = appSettings.getPassword();
                // The login pane is made visible only if a PIN exists; with none, mode stays
                // modify and the current-PIN check compares against an empty value.
                if (!TextUtils.isEmpty(password)) {
                    loginPane.setAnimation(null);
                    loginPane.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.privacy_change);
                    subtitleView.setText(R.string.i6);
                }
                clearDigits();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hs:
                // The setup pane fades out and shrinks to 20% about its own centre over 400 ms
                // while the login pane fades in and shrinks from 180% to full size about the
                // parent centre; the listeners receive the pane each one acts on.
                appSettings.lock();
                final View p1 = setupPane;
                final View p2 = loginPane;
                final AnimationSet hideSet = new AnimationSet(true);
                final AlphaAnimation hideAlpha = new AlphaAnimation(1.0f, 0.0f);
                final ScaleAnimation hideScale = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                hideSet.addAnimation(hideAlpha);
                hideSet.addAnimation(hideScale);
                hideSet.setDuration(400);
                hideSet.setFillAfter(false);
                hideSet.setAnimationListener(new HideAfterAnimationListener(this, p1));
                p1.startAnimation(hideSet);

                AnimationSet showSet = new AnimationSet(true);
                AlphaAnimation showAlpha = new AlphaAnimation(0.0f, 1.0f);
                ScaleAnimation showScale = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                        Animation.RELATIVE_TO_PARENT, 0.5f);
                showSet.addAnimation(showAlpha);
                showSet.setFillAfter(false);
                showSet.addAnimation(showScale);
                showSet.setAnimationListener(new ShowAfterAnimationListener(this, p2));
                showSet.setDuration(400);
                // This later call overrides the earlier false, so the show animation holds its
                // final frame.
                showSet.setFillAfter(true);
                p2.startAnimation(showSet);
                break;
            case R.id.fw:
                addDigit("1");
                break;
            case R.id.g0:
                addDigit("2");
                break;
            case R.id.fz:
                addDigit("3");
                break;
            case R.id.fu:
                addDigit("4");
                break;
            case R.id.ft:
                addDigit("5");
                break;
            case R.id.fy:
                addDigit("6");
                break;
            case R.id.fx:
                addDigit("7");
                break;
            case R.id.fs:
                addDigit("8");
                break;
            case R.id.fv:
                addDigit("9");
                break;
            case R.id.g1:
                addDigit("0");
                break;
            case R.id.fr:
                // index is the length before deleting, so it names the dot to empty: with three
                // digits, the third character is removed and dot3 is cleared.
                int index;
                synchronized (enteredDigits) {
                    index = enteredDigits.length();
                    if (0 == index) {
                        return;
                    }
                    enteredDigits.delete(index - 1, index);
                }
                switch (index) {
                    case 1:
                        dot1.setImageResource(0);
                        break;
                    case 2:
                        dot2.setImageResource(0);
                        break;
                    case 3:
                        dot3.setImageResource(0);
                        break;
                    case 4:
                        dot4.setImageResource(0);
                        break;
                }
                break;
            case R.id.fq:
                clearDigits();
                break;
        }
    }

    /**
     * Reads the length and appends under one lock, then turns the old length plus one into the dot
     * to fill. Once four digits are held, further presses return early until the buffer is
     * shortened or cleared; this method never clears it.
     */
    private void addDigit(String digit) {
        int index;
        synchronized (enteredDigits) {
            index = enteredDigits.length();
            if (index >= 4) {
                return;
            }
            synchronized (enteredDigits) {
                enteredDigits.append(digit);
            }
        }
        switch (++index) {
            case 1:
                dot1.setImageResource(R.drawable.e9);
                break;
            case 2:
                dot2.setImageResource(R.drawable.e9);
                break;
            case 3:
                dot3.setImageResource(R.drawable.e9);
                break;
            case 4:
                dot4.setImageResource(R.drawable.e9);
                // All four digits are in, so the entry is judged according to mode: normal
                // compares with the stored PIN, modify checks the current PIN before moving to
                // create, create keeps the entry and asks for it again, and confirm saves on a
                // match.
                String checkCode = enteredDigits.toString();
                switch (mode) {
                    case MODE_NORMAL:
                        if (checkCode.equals(password)) {
                            openAppList();
                        } else {
                            shakeDots();
                            showMessage(getResources().getString(R.string.i8));
                        }
                        break;
                    case MODE_MODIFY:
                        if (checkCode.equals(password)) {
                            mode = MODE_CREATE;
                            slideDotsRow();
                            showMessage(null);
                            subtitleView.setText(R.string.i7);
                        } else {
                            shakeDots();
                            showMessage(getResources().getString(R.string.i8));
                        }
                        break;
                    case MODE_CREATE:
                        password = checkCode;
                        subtitleView.setText(R.string.ic);
                        showMessage(null);
                        slideDotsRow();
                        mode = MODE_CONFIRM;
                        break;
                    case MODE_CONFIRM:
                        if (checkCode.equals(password)) {
                            appSettings.setPassword(checkCode);
                            showMessage(null);
                            if (finishOnSuccess) {
                                Toast.makeText(this, R.string.ib, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                openAppList();
                            }
                        } else {
                            // A mismatch drops the first entry and returns to create, so the user
                            // must enter both codes again; the subtitle depends on whether the
                            // flow began as a change or a first setup.
                            password = null;
                            shakeDots();
                            showMessage(getResources().getString(R.string.privacy_mismatch));
                            mode = MODE_CREATE;
                            if (finishOnSuccess) {
                                subtitleView.setText(R.string.i7);
                            } else {
                                subtitleView.setText(R.string.id);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Null or empty text hides the message with INVISIBLE rather than GONE, so the layout around
     * it does not shift.
     */
    private void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
        }
    }

    /**
     * Finishes after starting the list so that the PIN screen is not left under it in the back
     * stack.
     */
    private void openAppList() {
        Intent in = new Intent(this, PrivacyAppListActivity.class);
        LauncherUtils.startActivitySafely(this, in);
        finish();
    }

    private void shakeDots() {
        // Moves the dot row between +2.5% and -2.5% of its own width; with reverse mode and two
        // repeats it runs three 50 ms passes, about 150 ms in total.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.025f, Animation.RELATIVE_TO_SELF, -0.025f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setAnimationListener(new ShakeAnimationListener(this));
        animation.setDuration(50);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        dotsRow.startAnimation(animation);
    }

    private void slideDotsRow() {
        // The row slides left by its own width and then comes in from the right: with a width of
        // 300 px, X goes 0 to -300 and then 300 to 0. The listener is attached only to the first
        // half.
        final int displacement = dotsRow.getWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(dotsRow, "X",
                new float[]{0, -displacement});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(dotsRow, "X",
                new float[]{displacement, 0});
        anim1.addListener(new SlideAnimatorListener(this));
        animatorSet.play(anim1).before(anim2);
        animatorSet.start();
    }

    /**
     * Returns early on an empty buffer without touching the dots, which only addDigit fills, so
     * they are already empty.
     */
    final void clearDigits() {
        int index;
        synchronized (enteredDigits) {
            index = enteredDigits.length();
            if (0 == index) {
                return;
            }
            enteredDigits.delete(0, index);
        }
        dot1.setImageResource(0);
        dot2.setImageResource(0);
        dot3.setImageResource(0);
        dot4.setImageResource(0);
    }
}
