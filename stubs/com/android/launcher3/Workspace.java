/*
 * Stand-in for Launcher3's Workspace (outside code, not served): the horizontally paged home
 * screen. Its pages are CellLayouts of icons, with an optional custom page on the left. A
 * downward swipe on a page goes to the launcher (Launcher.onWorkspaceSwipeDown).
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zenlanor.lockscreen.aidl.LockScreenManager;

/**
 * Unlike Launcher3, where Workspace extends PagedView and also handles drag and drop, this stub is
 * a plain ViewGroup that lays its pages side by side and scrolls between them with its own
 * Scroller.
 */
public class Workspace extends ViewGroup implements Insettable {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mFlingVelocity;
    private final Rect mInsets = new Rect();
    private View mCustomContent;
    private int mCurrentPage;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private float mSwipeStartX;
    private float mSwipeStartY;
    private boolean mSwipedDown;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    /** Puts the view on a page left of the first workspace page (one such page at most). */
    public void addToCustomContentPage(View customContent, Launcher.CustomContentCallbacks callbacks,
            String description) {
        removeCustomContentPage();
        customContent.setContentDescription(description);
        addView(customContent, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCustomContent = customContent;
        mCurrentPage++;
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    void removeCustomContentPage() {
        if (mCustomContent != null) {
            removeView(mCustomContent);
            mCustomContent = null;
            mCurrentPage = Math.max(0, mCurrentPage - 1);
            scrollTo(mCurrentPage * getWidth(), 0);
        }
    }

    boolean hasCustomContent() {
        return mCustomContent != null;
    }

    /** The icon (or folder icon) of the item with this id, on the pages or in the hotseat. */
    public View getHomescreenIconByItemId(long id) {
        View view = findItemView(this, id);
        Launcher launcher = Launcher.getLauncher(getContext());
        return view != null || launcher.mHotseat == null ? view : findItemView(launcher.mHotseat, id);
    }

    private static View findItemView(ViewGroup parent, long id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).id == id) {
                return child;
            }
            if (child instanceof CellLayout) {
                View found = findItemView((CellLayout) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void addInScreen(View child, ItemInfo info) {
        // Here screenId is used directly as a page index, and pages up to it are created on
        // demand; Launcher3 looks the id up among the screens it already has and skips the item
        // when no screen matches.
        int index = info.screenId + (hasCustomContent() ? 1 : 0);
        while (getChildCount() <= index) {
            InvariantDeviceProfile inv = Launcher.getLauncher(getContext()).getDeviceProfile().inv;
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(inv.numColumns, inv.numRows);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            applyInsets(page);
        }
        ((CellLayout) getChildAt(index)).addViewToCell(child, info.cellX, info.cellY);
    }

    /** Removes the workspace pages (and their icons); the custom page stays. */
    void removeAllWorkspaceScreens() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != mCustomContent) {
                removeViewAt(i);
            }
        }
    }

    void moveToDefaultScreen() {
        snapToPage(hasCustomContent() ? 1 : 0);
    }

    int getCurrentPage() {
        return mCurrentPage;
    }

    void snapToPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        if (getWidth() == 0) {
            return; // not laid out yet: onLayout scrolls to the page
        }
        int dx = mCurrentPage * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The hotseat fades out towards the custom page.
        Launcher launcher = Launcher.getLauncher(getContext());
        if (launcher.mHotseat != null && getWidth() > 0) {
            float alpha = hasCustomContent() ? Math.min(1f, Math.max(0f, l / (float) getWidth())) : 1f;
            launcher.mHotseat.setAlpha(alpha);
            launcher.mHotseat.setVisibility(alpha > 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void setInsets(Rect insets) {
        mInsets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                applyInsets(getChildAt(i));
            }
        }
    }

    private void applyInsets(View page) {
        int hotseat = Launcher.getLauncher(getContext()).getDeviceProfile().hotseatHeightPx;
        page.setPadding(mInsets.left, mInsets.top, mInsets.right, mInsets.bottom + hotseat);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (changed) {
            mScroller.forceFinished(true);
            scrollTo(mCurrentPage * width, 0);
            onScrollChanged(getScrollX(), 0, getScrollX(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once per gesture, a mostly downward move on a page (not the custom page) is a swipe down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSwipeStartX = ev.getX();
            mSwipeStartY = ev.getY();
            mSwipedDown = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwipedDown
                && !(hasCustomContent() && mCurrentPage == 0)) {
            float dy = ev.getY() - mSwipeStartY;
            if (dy > 2 * mTouchSlop && dy > 2 * Math.abs(ev.getX() - mSwipeStartX)) {
                mSwipedDown = true;
                Launcher.getLauncher(getContext()).onWorkspaceSwipeDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                }
                break;
            default:
                mDragging = false;
        }
        // After a swipe down the icons get no click.
        return mDragging || mSwipedDown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        detectDoubleTapLock(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int max = (getChildCount() - 1) * getWidth();
                int x = (int) Math.max(0, Math.min(max, getScrollX() + mLastX - ev.getX()));
                scrollTo(x, 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int page = Math.round(getScrollX() / (float) Math.max(1, getWidth()));
                if (velocity > mFlingVelocity) {
                    page = mCurrentPage - 1;
                } else if (velocity < -mFlingVelocity) {
                    page = mCurrentPage + 1;
                }
                snapToPage(page);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        return true;
    }

    private GestureDetector mDoubleTapDetector;

    /** A double tap on an empty place locks the screen while the double-tap lock is on. */
    private void detectDoubleTapLock(MotionEvent ev) {
        if (mDoubleTapDetector == null) {
            mDoubleTapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("double_click_lock", false)) {
                        return false;
                    }
                    LockScreenManager manager = LockScreenManager.getInstance(getContext());
                    manager.showLockScreen(); // binds the plug-in's service when it is not bound
                    manager.lock();
                    return true;
                }
            });
        }
        mDoubleTapDetector.onTouchEvent(ev);
    }
}
