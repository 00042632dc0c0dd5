/*
 * Shows a flat list of wallpapers as a grid of three images per list row, so row n shows items 3n,
 * 3n+1 and 3n+2. The constructor fixes one image height from the screen width. getView reuses rows
 * through ViewHolder and fills each slot with loadImage, which tags the image with its wallpaper
 * so that onClick can open the browse screen with that item and the whole list. addItems appends
 * without duplicates, while updateItems only copies state values onto the items already held.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;

import java.io.File;
import java.util.List;

public final class WallPaperAdapter extends BaseListAdapter<WallPaperUnit>
	implements View.OnClickListener {
    /**
     * Pixel height given to every image slot, computed once in the constructor.
     */
    private int itemHeight;

    private Activity activity;

    private int type = 0;

    private String categoryType;

    public WallPaperAdapter(Activity a, int type, String categoryType) {
	this.type = type;
	this.activity = a;
	if (categoryType != null) {
	    this.categoryType = categoryType;
	}
	int MARGIN_LEFT = this.activity.getResources().getDimensionPixelSize(
		MenuIds.menuId7);
	int totalWidth = DisplayUtils.getScreenWidth(this.activity)
		- MARGIN_LEFT * 3;
	int width = totalWidth / 3;
	float ratio = 0.5625f;
	// Dividing by 0.5625 makes each slot 16/9 times as tall as it is wide: a 1080 px screen with a
	// 12 px margin gives (1080 - 36) / 3 = 348 px wide and 348 / 0.5625 = 618 px high after
	// truncation.
	itemHeight = (int) (width / ratio);
    }

    @Override
    public int getCount() {
	// three wallpapers per row; up to three items always fill a single row
	int result = 0;
	if (items == null || items.isEmpty()) {
	    return result;
	}
	// With 7 items this gives 7 / 3 = 2 full rows plus a remainder of 1, so 3 rows in all.
	int selectedSize = items.size();
	result = 1;
	if (selectedSize > 3) {
	    int row = selectedSize / 3;
	    int point = selectedSize % 3;
	    if (point > 0) {
		row++;
	    }
	    result = row;
	}
	return result;
    }

    @Override
    public Object getItem(int position) {
	// Returns the row index rather than a wallpaper, since one row holds up to three wallpapers.
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder row;
	// A new row gets the fixed slot height on all three images; a recycled row already has it and
	// only needs its holder back from the tag.
	if (convertView == null) {
	    row = new ViewHolder();
	    convertView = View.inflate(activity, LayoutIds.layoutId22, null);
	    row.leftImage = (RecyclingImageView) convertView
		    .findViewById(StringIds.stringIdA4);
	    row.centerImage = (RecyclingImageView) convertView
		    .findViewById(StringIds.stringIdS0);
	    row.rightImage = (RecyclingImageView) convertView
		    .findViewById(StringIds.stringIdB5);
	    // The cast requires each image's parent in the row layout to be a LinearLayout.
	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) row.leftImage
		    .getLayoutParams();
	    lp.height = itemHeight;
	    row.leftImage.setLayoutParams(lp);
	    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) row.centerImage
		    .getLayoutParams();
	    lp1.height = itemHeight;
	    row.centerImage.setLayoutParams(lp1);
	    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) row.rightImage
		    .getLayoutParams();
	    lp2.height = itemHeight;
	    row.rightImage.setLayoutParams(lp2);
	    convertView.setTag(row);
	} else {
	    row = (ViewHolder) convertView.getTag();
	}
	// Row 2, for example, covers items 6, 7 and 8. The left slot is always filled, because
	// getCount only counts rows that hold at least one item.
	int currentLeftPosition = position * 3;
	int currentCenterPosition = currentLeftPosition + 1;
	int currentRightPosition = currentCenterPosition + 1;
	loadImage(row.leftImage, currentLeftPosition);
	if (currentCenterPosition < items.size()) {
	    row.centerImage.setVisibility(View.VISIBLE);
	    loadImage(row.centerImage, currentCenterPosition);
	} else {
	    // INVISIBLE hides the unused slots of a partial last row but keeps their space in the
	    // layout.
	    row.centerImage.setVisibility(View.INVISIBLE);
	}
	if (currentRightPosition < items.size()) {
	    row.rightImage.setVisibility(View.VISIBLE);
	    loadImage(row.rightImage, currentRightPosition);
	} else {
	    row.rightImage.setVisibility(View.INVISIBLE);
	}
	return convertView;
    }

    private void loadImage(RecyclingImageView image, int position) {
	WallPaperUnit wallpaper = this.items.get(position);
	// onClick reads this tag back to learn which wallpaper was tapped.
	image.setTag(wallpaper);
	image.setOnClickListener(this);
	// This overwrites the item's fileName with its thumbnail URL, so the item carries that value
	// into later calls and into the browse screen.
	wallpaper.fileName = JsonUtils.getThumbnailUrl(wallpaper);
	ImageRequest loadRequest = new ImageRequest(image,
		wallpaper.fileName, image.getWidth(), image.getHeight(),
		DrawableIds.drawableId16);
	// The file under .WallpaperResources is named from the thumbnail URL and is passed to
	// ThemeDataManager together with the request.
	File imgResource = JsonUtils.getResourceFile(this.activity,
		".WallpaperResources", wallpaper.fileName);
	ThemeDataManager.getInstance().loadImage(loadRequest, imgResource, 32);
    }

    @Override
    public void addItems(List<WallPaperUnit> wallpapers) {
	if (wallpapers == null || wallpapers.isEmpty()) {
	    return;
	}
	// The first batch is added as it is. Later batches skip any wallpaper already present by
	// equals, and repeats within the same batch are skipped too, because items added earlier in
	// the loop are already in the list.
	if (items.isEmpty()) {
	    items.addAll(wallpapers);
	    this.notifyDataSetChanged();
	} else {
	    for (WallPaperUnit wallpaper : wallpapers) {
		if (!items.contains(wallpaper)) {
		    items.add(wallpaper);
		}
	    }
	    this.notifyDataSetChanged();
	}
    }

    @Override
    public void updateItems(List<WallPaperUnit> wallpapers) {
	// Null is ignored, but an empty list still goes on and clears every state below.
	if (wallpapers == null) {
	    return;
	}
	if (items.isEmpty()) {
	    items.addAll(wallpapers);
	    this.notifyDataSetChanged();
	} else {
	    // Items found in the new list take its state, and items missing from it get state 0. Items
	    // are only added here when the adapter was empty.
	    boolean isEmpty = wallpapers.isEmpty();
	    for (WallPaperUnit wallpaper : items) {
		int index = isEmpty ? -1 : wallpapers.indexOf(wallpaper);
		if (index != -1) {
		    WallPaperUnit selectedWallpaper = wallpapers.get(index);
		    wallpaper.state = selectedWallpaper.state;
		} else {
		    wallpaper.state = 0;
		}
	    }
	    this.notifyDataSetChanged();
	}
    }

    @Override
    public void onClick(View v) {
	WallPaperUnit wallpaper = (WallPaperUnit) v.getTag();
	Intent intent = new Intent();
	Bundle bundle = new Bundle();
	bundle.putParcelable("single", wallpaper);
	// putParcelableArrayList needs items to be an ArrayList of Parcelable wallpapers.
	bundle.putParcelableArrayList("all", items);
	bundle.putInt("type", type);
	if (categoryType != null) {
	    bundle.putString("categoryType", categoryType);
	}
	intent.setClass(activity, WallPaperBrowseActivity.class);
	intent.putExtras(bundle);
	// A failure to start the browse screen is printed and otherwise ignored.
	try {
	    activity.startActivityForResult(intent, 330);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
