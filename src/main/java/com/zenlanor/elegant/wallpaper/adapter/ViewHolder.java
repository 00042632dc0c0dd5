/*
 * Holds the three image views of one wallpaper grid row for reuse.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import com.android.volley.custom.RecyclingImageView;

final class ViewHolder {
	RecyclingImageView leftImage;
	RecyclingImageView centerImage;
	RecyclingImageView rightImage;
}
