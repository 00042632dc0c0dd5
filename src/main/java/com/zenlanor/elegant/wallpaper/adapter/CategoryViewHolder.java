/*
 * Holds the views of one two-cell category row so a recycled row need not look them up again.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class CategoryViewHolder {

	RecyclingImageView thumbnail;
	TextView title;

	RelativeLayout container;
	RecyclingImageView secondThumbnail;
	TextView secondTitle;
}
