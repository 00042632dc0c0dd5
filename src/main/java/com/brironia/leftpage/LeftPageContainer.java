/*
 * Pads the left-page content so it clears the system bars. The inflated layout's e8 container gets
 * a top inset from the status bar once, at construction. Its bottom inset comes from the
 * navigation bar and is recomputed whenever the launcher's device profile reports a layout change
 * while the view is attached.
 */
package com.brironia.leftpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.ioslauncher.newest.R;
import com.brironia.SwitchClickListener.DensityUtils;
import com.brironia.SwitchClickListener.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;

public class LeftPageContainer extends FrameLayout
        implements DeviceProfile.LauncherLayoutChangeListener {
    private Context context;

    public LeftPageContainer(Context context) {
        super(context);
        init(context);
    }

    public LeftPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeftPageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor funnels here, so inflation and the first padding pass happen once per
     * instance, before the view is attached.
     */
    private void init(Context context) {
        this.context = context;
        setupLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the removal in onDetachedFromWindow, so layout-change
        // callbacks reach this view only while it is in a window.
        final Launcher launcher = Launcher.getLauncher(getContext());
        launcher.getDeviceProfile().addLauncherLayoutChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Launcher launcher = Launcher.getLauncher(getContext());
        launcher.getDeviceProfile().removeLauncherLayoutChangedListener(this);
    }

    private void setupLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ai, this, true);

        LinearLayout containerView = findViewById(R.id.e8);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        int basePadding = context.getResources()
                .getDimensionPixelOffset(R.dimen.ch);
        // Example: a 72px status bar, with 15dp converting to 45px at density 3, gives 117px. The
        // top padding is replaced only when this exceeds the ch dimension; otherwise the layout's
        // own top padding stays.
        int paddingTop = statusBarHeight + DensityUtils.dpToPx(context, 15.0F);

        if (paddingTop > basePadding) {
            containerView.setPadding(
                    containerView.getPaddingLeft(),
                    paddingTop,
                    containerView.getPaddingRight(),
                    containerView.getPaddingBottom()
            );
        }

        // Runs the bottom-padding pass right away, so the first layout is padded correctly before
        // any change callback arrives.
        onLauncherLayoutChanged();
    }

    private void setBottomPadding(int navbarHeight) {
        LinearLayout containerView = findViewById(R.id.e8);
        int minPadding = context.getResources().getDimensionPixelOffset(R.dimen.ch);
        int calculatedPadding = navbarHeight + DensityUtils.dpToPx(context, 15.0F);
        // ch acts as a floor. With no navigation bar the result is max(ch, 15dp), and a 126px bar
        // with 15dp as 45px gives max(ch, 171).
        int finalPadding = Math.max(minPadding, calculatedPadding);

        containerView.setPadding(
                containerView.getPaddingLeft(),
                containerView.getPaddingTop(),
                containerView.getPaddingRight(),
                finalPadding
        );
    }

    @Override
    public final void onLauncherLayoutChanged() {
        // Only the bottom inset follows navigation-bar changes here; the top padding set in
        // setupLayout is never recomputed.
        if (LayoutUtils.hasNavigationBar(getContext())) {
            int navbarHeight = LayoutUtils.getNavigationBarHeight(getContext());
            setBottomPadding(navbarHeight);
        } else {
            setBottomPadding(0);
        }
    }
}
