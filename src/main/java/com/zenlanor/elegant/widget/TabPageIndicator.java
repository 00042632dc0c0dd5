/*
 * Provides a horizontally scrolling tab strip tied to a ViewPager, with a 2 dp underline under the
 * current tab. Titles must be added with addTitle before setViewPager, which registers this view
 * as the pager's page change listener and builds one TabView per title inside tabContainer. Page
 * scrolls update selectedPosition and positionOffset and force a redraw, so dispatchDraw slides
 * the underline between tabs. Page selections go through setCurrentItem, which marks the tab
 * selected and posts a ScrollToChildTask. All three pager callbacks are also forwarded to the
 * listener given to setOnPageChangeListener.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brironia.view.PageIndicator;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.util.DisplayUtils;

import java.util.ArrayList;

public class TabPageIndicator extends HorizontalScrollView implements
	PageIndicator {

    private final TabClickListener tabClickListener = new TabClickListener(
	    this);
    private int currentTab;
    int tabWidth;
    private float density;
    private final LinearLayout tabContainer;
    private ArrayList<String> titles;
    private int textColorRes = 0;
    private int tabBackgroundRes = 0;
    /**
     * The rect and paint are created once and reused on every draw.
     */
    private RectF indicatorRect = new RectF();
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pager position and fraction from the latest onPageScrolled call, read by dispatchDraw.
     */
    private int selectedPosition = 0;
    private float positionOffset = 0;
    private ViewPager.OnPageChangeListener pageListener;
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Pending scroll to the selected tab, kept so onAttachedToWindow can post it again and
     * onDetachedFromWindow can remove it.
     */
    Runnable scrollToChildRunnable;
    ViewPager viewPager;

    public TabPageIndicator(Context context) {
	this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.titles = new ArrayList<String>();
	setHorizontalScrollBarEnabled(false);
	indicatorPaint.setColor(context.getResources().getColor(
		R.color.indicatorColor));
	density = context.getResources().getDisplayMetrics().density;
	// The container is built with the same attributes as this view.
	tabContainer = new LinearLayout(context, attrs);
	// A WRAP_CONTENT width lets the tabs grow wider than the scroll view.
	addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setTextColorResource(int colorId) {
	this.textColorRes = colorId;
    }

    public final void addTitle(String title) {
	this.titles.add(title);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
	super.dispatchDraw(canvas);
	int viewHeight = getHeight();
	int titleSize = titles.size();
	// The last tab has no right neighbour, so the underline sits exactly under it with no
	// interpolation.
	if (selectedPosition == titleSize - 1) {
	    int x1 = tabContainer.getChildAt(selectedPosition).getLeft();
	    float y1 = viewHeight - density * 2f;
	    int x2 = tabContainer.getChildAt(selectedPosition).getRight();
	    int y2 = viewHeight;
	    canvas.drawRect(x1, y1, x2, y2, indicatorPaint);
	    return;
	}
	// With tab 0 spanning 0 to 300 px, tab 1 being 400 px wide and an offset of 0.5, the underline
	// runs from 0 + 0.5 * 300 = 150 to 300 + 0.5 * 400 = 500.
	float leftXOfSelected = tabContainer.getChildAt(selectedPosition)
		.getLeft()
		+ positionOffset
		* tabContainer.getChildAt(selectedPosition).getWidth();
	float rightXOfSelected = tabContainer.getChildAt(selectedPosition)
		.getRight()
		+ positionOffset
		* tabContainer.getChildAt(selectedPosition + 1).getWidth();
	indicatorRect.set(leftXOfSelected, viewHeight - density * 2f,
		rightXOfSelected, viewHeight);
	canvas.drawRect(indicatorRect, indicatorPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	final int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
	// An exact width turns on fill viewport, so the tabs stretch to at least the view's width.
	final boolean lockedExpanded = widthModeSpec == MeasureSpec.EXACTLY;
	setFillViewport(lockedExpanded);
	final int childCount = tabContainer.getChildCount();
	// At 1000 px wide, three or more tabs give 400 and two tabs give 500. A single tab or an
	// unspecified width gives -1.
	if (childCount > 1
		&& (widthModeSpec == MeasureSpec.EXACTLY || widthModeSpec == MeasureSpec.AT_MOST)) {
	    if (childCount > 2) {
		tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
	    } else {
		tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
	    }
	} else {
	    tabWidth = -1;
	}

	// The width is recorded before measuring so a change in size can be detected afterwards.
	final int oldWidth = getMeasuredWidth();
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	final int newWidth = getMeasuredWidth();

	if (lockedExpanded && oldWidth != newWidth) {
	    // Recenter the tab display if we're at a new (scrollable) size.
	    setCurrentItem(currentTab);
	}
    }

    @Override
    public void onAttachedToWindow() {
	super.onAttachedToWindow();
	if (scrollToChildRunnable != null) {
	    post(scrollToChildRunnable);
	}
    }

    @Override
    public void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	if (scrollToChildRunnable != null) {
	    removeCallbacks(scrollToChildRunnable);
	}
    }

    @Override
    public void onPageScrollStateChanged(int state) {
	if (pageListener != null) {
	    pageListener.onPageScrollStateChanged(state);
	}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
	    int positionOffsetPixels) {
	selectedPosition = position;
	this.positionOffset = positionOffset;
	invalidate();
	if (pageListener != null) {
	    pageListener.onPageScrolled(position, positionOffset,
		    positionOffsetPixels);
	}
    }

    @Override
    public void onPageSelected(int position) {
	setCurrentItem(position);
	if (pageListener != null) {
	    pageListener.onPageSelected(position);
	}
    }

    public final void setViewPager(ViewPager viewPager) {
	if (this.viewPager == viewPager) {
	    return;
	}
	// The previous pager stops reporting to this view even if the new one is turned away below for
	// lacking an adapter.
	if (this.viewPager != null) {
	    this.viewPager.setOnPageChangeListener(null);
	}
	final PagerAdapter adapter = viewPager.getAdapter();
	if (adapter == null) {
	    return;
	}
	this.viewPager = viewPager;
	viewPager.setOnPageChangeListener(this);
	tabContainer.removeAllViews();
	final int titleLength = titles.size();
	int screenWidth = DisplayUtils.getScreenWidth(getContext());
	// Each tab's text is capped at an equal share of the screen, for example 1080 / 3 = 360 px for
	// three titles. Weight 1 with zero width below splits the container evenly.
	int baseWidth = screenWidth / titleLength;
	for (int i = 0; i < titleLength; i++) {
	    CharSequence title = titles.get(i);
	    if (title == null) {
		title = EMPTY_TITLE;
	    }
	    TabView tabView = new TabView(this, getContext());
	    // Both the index and the view id are set to the tab's position.
	    tabView.index = i;
	    tabView.setId(i);
	    tabView.setFocusable(true);
	    tabView.setOnClickListener(tabClickListener);
	    tabView.setText(title);
	    tabView.setSingleLine();
	    tabView.setEllipsize(TextUtils.TruncateAt.END);
	    tabView.setGravity(Gravity.CENTER);
	    tabView.setMaxWidth(baseWidth);
	    // A value of 0 means no resource was given, so the color and background are applied only
	    // when positive.
	    if (textColorRes > 0) {
		tabView.setTextColor(getResources().getColorStateList(
			textColorRes));
	    }
	    if (tabBackgroundRes > 0) {
		tabView.setBackgroundResource(tabBackgroundRes);
	    }
	    tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
		    .getDimension(MenuIds.menuId12));
	    tabContainer.addView(tabView, new LinearLayout.LayoutParams(0,
		    -1, 1f));
	}
	// The remembered tab is kept within the new tab count before it is selected.
	if (currentTab >= titleLength) {
	    currentTab = titleLength - 1;
	}
	setCurrentItem(currentTab);
	requestLayout();
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
	this.pageListener = listener;
    }

    public final void setCurrentItem(int item) {
	// Before a pager is attached, the call is ignored and currentTab is not updated.
	if (viewPager != null) {
	    currentTab = item;
	    viewPager.setCurrentItem(item);
	    final int tabCount = tabContainer.getChildCount();
	    for (int i = 0; i < tabCount; i++) {
		final View child = tabContainer.getChildAt(i);
		final boolean isSelected = (i == item);
		child.setSelected(isSelected);
		if (isSelected) {
		    final View selectedChild = tabContainer.getChildAt(item);
		    // Any earlier pending scroll is cancelled, so only the latest selection scrolls the
		    // strip.
		    if (scrollToChildRunnable != null) {
			removeCallbacks(scrollToChildRunnable);
		    }
		    scrollToChildRunnable = new ScrollToChildTask(this, selectedChild);
		    post(scrollToChildRunnable);
		}
	    }
	}
    }
}
