/*
 * A horizontally scrolling row of text tabs tied to a ViewPager, with a bar under the selected
 * tab. Titles are collected through addTitle, and setViewPager then builds one tab per title and
 * registers this view as the pager's page change listener. Pager callbacks move the bar and are
 * passed on to an optional second listener. setCurrentItem keeps the pager, each tab's selected
 * state and a posted ScrollRunnable for the chosen tab in step. The tab count comes from titles,
 * not from the pager's adapter.
 */
package com.brironia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ioslauncher.newest.R;
import com.brironia.SwitchClickListener.DensityUtils;

import java.util.ArrayList;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	OnTabReselectedListener tabReselectedListener;
	/**
	 * Latest pending scroll request; posted again on attach and removed on detach, so it only runs
	 * while the view is in a window.
	 */
	Runnable scrollRunnable;
	/**
	 * Index of the selected tab, kept below the title count by setViewPager.
	 */
	private int currentPosition;
	private RectF highlightRect = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * selectedPosition and positionOffset hold the page and fraction from the last onPageScrolled,
	 * which dispatchDraw uses to place the bar.
	 */
	private int selectedPosition = 0;
	private float positionOffset = 0.0f;
	private float density;
	private final LinearLayout tabLayout;
	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	/**
	 * Only source of tab labels and of the number of tabs.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		tabReselectedListener = listener;
	}

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		paint.setColor(context.getResources().getColor(R.color.tabPageIndicator_color));
		density = context.getResources().getDisplayMetrics().density;
		tabLayout = new LinearLayout(context, attrs);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTitleColorSelector(int colorId) {
		titleColorSelector = colorId;
	}
	private int titleColorSelector = 0;
	
	public void setTitleBgSelector(int bgId) {
		titleBgSelector = bgId;
	}
	private int titleBgSelector = 0;
	
	public void setPaintColor(int color) {
		if (paint != null) {
			paint.setColor(color);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		final int height = getHeight();
		// Bar is 2dp tall along the bottom edge; at density 3 it spans from height minus 6px to
		// height.
		final float bottomLine = height - density * 2;
		final int titleCount = titles.size();
		// No bar until setViewPager has built the tabs.
		if (tabLayout.getChildCount() == 0) {
			return;
		}
		// The last tab has no right neighbour, so the bar covers it exactly, ignoring
		// positionOffset.
		if (selectedPosition == titleCount - 1) {
			canvas.drawRect(
					tabLayout.getChildAt(selectedPosition).getLeft(),
					bottomLine,
					tabLayout.getChildAt(selectedPosition).getRight(),
					height, paint);
		} else {
			// Each edge slides toward the next tab by the offset: tabs at 0..100 and 100..250 with
			// offset 0.5 give left 0+0.5*100=50 and right 100+0.5*150=175.
			float left = tabLayout.getChildAt(selectedPosition).getLeft() + positionOffset * tabLayout.getChildAt(selectedPosition).getWidth();
			float right = tabLayout.getChildAt(selectedPosition).getRight() + positionOffset * tabLayout.getChildAt(selectedPosition + 1).getWidth();
			highlightRect.set(left, bottomLine, right, height);
			canvas.drawRect(highlightRect, paint);
		}
	}

	/**
	 * Width cap set in onMeasure: 40% of the width for three or more tabs, half for two, and -1
	 * otherwise; with 1080px and four tabs it is 432.
	 */
	int maxTabWidth;

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		final int widthSpecMode = MeasureSpec.getMode(widthSpec);
		final boolean isFill = widthSpecMode == MeasureSpec.EXACTLY;
		// An exact width makes the inner layout fill the viewport, so the equally weighted tabs
		// spread across it.
		setFillViewport(isFill);
		final int childCount = tabLayout.getChildCount();
		if (childCount > 1 && (widthSpecMode == MeasureSpec.EXACTLY ||
				widthSpecMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthSpec) * 0.4f);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthSpec, heightSpec);
		final int newWidth = getMeasuredWidth();
		if (isFill && oldWidth != newWidth) {
			// Recenter the tab display if we're at a new (scrollable) size.
			setCurrentItem(currentPosition);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Records where the pager is between pages and redraws so the bar follows the swipe.
		selectedPosition = position;
		this.positionOffset = positionOffset;
		invalidate();

		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	public void setViewPager(ViewPager view) {
		// Setting the same pager again does nothing.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			return;
		}
		viewPager = view;
		// This view becomes the pager's only page change listener; setOnPageChangeListener is how
		// another party still receives the callbacks.
		view.setOnPageChangeListener((ViewPager.OnPageChangeListener) this);
		tabLayout.removeAllViews();

		final int itemCount = titles.size();
		// Each tab is limited to an equal share of the screen width, 360px each for three titles
		// on a 1080px screen; with no titles the division throws ArithmeticException.
		int maxWidth = DensityUtils.getScreenWidth(getContext()) / itemCount;
		for (int i = 0; i < itemCount; i++) {
			CharSequence title = titles.get(i);
			if (title == null) {
				title = emptyTitle;
			}
			TabView tabView = new TabView(this, getContext());
			tabView.position = i;
			// The id equals the tab's index.
			tabView.setId(i);
			tabView.setFocusable(true);
			tabView.setOnClickListener(tabClickListener);
			tabView.setText(title);
			tabView.setSingleLine();
			tabView.setEllipsize(TextUtils.TruncateAt.END);
			tabView.setGravity(Gravity.CENTER);
			tabView.setMaxWidth(maxWidth);

			// Zero means no selector was set, so the tab keeps its default colors and background.
			if (titleColorSelector > 0) {
				tabView.setTextColor(getResources().getColorStateList(titleColorSelector));
			}
			
			if (titleBgSelector > 0) {
				tabView.setBackgroundResource(titleBgSelector);
			}
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tabPageIndicator_text_size));
			// Width 0 with weight 1 makes all tabs share the row's width equally.
			tabLayout.addView(tabView, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Keeps an earlier selection in range: position 5 with three titles becomes 2.
		if (currentPosition >= itemCount) {
			currentPosition = itemCount - 1;
		}
		setCurrentItem(currentPosition);
		requestLayout();
	}

	public void setCurrentItem(int position) {
		if (viewPager == null) {
			return;
		}
		currentPosition = position;
		viewPager.setCurrentItem(position);
		final int tabCount = tabLayout.getChildCount();

		for (int i = 0; i < tabCount; i++) {
			final View child = tabLayout.getChildAt(i);
			// Only the tab at position is marked selected; every other tab is cleared.
			final boolean isSelected = (i == position);
			child.setSelected(isSelected);
			if (isSelected) {
				final View tabView = tabLayout.getChildAt(position);
				// Cancels the previous scroll request so only the newest target is scrolled to.
				if (scrollRunnable != null)
					removeCallbacks(scrollRunnable);
				scrollRunnable = new ScrollRunnable(this, tabView);
				post(this.scrollRunnable);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}
	
	/**
	 * Titles must be added before setViewPager; ones added later get no tab, because setting the
	 * same pager again returns early.
	 */
	public final void addTitle(String title) {
		titles.add(title);
	}
	
	private final OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * Shown in place of a null title.
	 */
	private static final CharSequence emptyTitle = "";
}
