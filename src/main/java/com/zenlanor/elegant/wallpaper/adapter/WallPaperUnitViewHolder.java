/*
 * Keeps the container, image and badge of each of the three cells in one wallpaper row, so
 * recycled rows skip the view lookups.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;

final class WallPaperUnitViewHolder {
	public ImageView firstBadge;
	public ImageView secondBadge;
	public ImageView thirdBadge;
	public RecyclingImageView firstImage;
	public RecyclingImageView secondImage;
	public RecyclingImageView thirdImage;
	public RelativeLayout firstContainer;
	public RelativeLayout secondContainer;
	public RelativeLayout thirdContainer;
}
