/*
 * Type for indicators that listen to a ViewPager's page changes.
 */
package com.brironia.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
}
