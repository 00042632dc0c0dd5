/*
 * Shows wallpapers three per list row, with each cell sized as a 9:16 tile from the screen width.
 * getView maps row N to items 3N, 3N+1 and 3N+2 and calls bindImage for each one. bindImage picks
 * the cell's badge, sends clicks and long clicks to WallPaperNativeActivity, and loads the image
 * through ThemeDataManager. The path of the wallpaper in use is read once in the constructor.
 * Turning selection mode on or off, and every change to the items, re-binds all rows through
 * notifyDataSetChanged.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;

import java.io.File;
import java.util.List;

public final class WallPaperUnitAdapter extends BaseListAdapter<WallPaperUnit> {

	// 当前壁纸的路径
	private String currentWallpaperPath;
	private WallPaperNativeActivity activity;
	private int itemWidth = 0;
	private int itemHeight = 0;

	/**
	 * When true, every cell except the wallpaper in use shows a badge whose clicks go to the
	 * activity.
	 */
	private boolean selectionMode = false;

	public WallPaperUnitAdapter(WallPaperNativeActivity activity) {
		super();
		this.activity = activity;
		int joinWidth = this.activity.getResources().getDimensionPixelSize(MenuIds.menuId7);
		int screenWidth = DisplayUtils.getScreenWidth(this.activity);
		// The width is the screen less three gaps, split three ways, and the height follows at
		// 9:16. A 1080 px screen with 12 px gaps gives (1080 - 36) / 3 = 348 px wide and 348 /
		// 0.5625 = 618 px high after truncation.
		itemWidth = (screenWidth - joinWidth * 3) / 3;
		// 9:16 item aspect ratio
		itemHeight = (int) (itemWidth / 0.5625F);

		// This is read only here, so a wallpaper applied later is not marked until a new adapter
		// is built.
		currentWallpaperPath = AppPrefs.getInUseWallpaper(this.activity);
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		// Each row holds three wallpapers, rounded up: 7 items give 7 / 3 + 1 = 3 rows, 6 give 2,
		// and 1 to 3 give 1.
		if (items == null || items.isEmpty()) {
			return 0;
		}
		int dataSize = items.size();
		int count = 0;
		if (dataSize <= 3) {
			count = 1;
		} else {
			if (dataSize % 3 > 0) {
				count = dataSize / 3 + 1;
			} else {
				count = dataSize / 3;
			}
		}
		return count;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final WallPaperUnitViewHolder holder;
		if (convertView == null) {
			holder = new WallPaperUnitViewHolder();
			convertView = View.inflate(activity, LayoutIds.layoutId25, null);
			holder.firstContainer = (RelativeLayout) convertView.findViewById(StringIds.stringIdA3);
			holder.firstImage = (RecyclingImageView) convertView.findViewById(StringIds.stringIdA2);
			holder.firstBadge = (ImageView) convertView.findViewById(StringIds.stringIdP1);

			holder.secondContainer = (RelativeLayout) convertView.findViewById(StringIds.stringIdR0);
			holder.secondImage = (RecyclingImageView) convertView.findViewById(StringIds.stringIdQ0);
			holder.secondBadge = (ImageView) convertView.findViewById(StringIds.stringIdP0);

			holder.thirdContainer = (RelativeLayout) convertView.findViewById(StringIds.stringIdB4);
			holder.thirdImage = (RecyclingImageView) convertView.findViewById(StringIds.stringIdB3);
			holder.thirdBadge = (ImageView) convertView.findViewById(StringIds.stringIdA25);

			LinearLayout.LayoutParams layoutParams = null;
			// Fixed heights are set only when a row is inflated, and recycled rows keep them. The
			// cast requires each container to sit directly inside a LinearLayout.
			layoutParams = (LinearLayout.LayoutParams) holder.firstContainer.getLayoutParams();
			layoutParams.height = itemHeight;
			holder.firstContainer.setLayoutParams(layoutParams);

			layoutParams = (LinearLayout.LayoutParams) holder.secondContainer.getLayoutParams();
			layoutParams.height = itemHeight;
			holder.secondContainer.setLayoutParams(layoutParams);

			layoutParams = (LinearLayout.LayoutParams) holder.thirdContainer.getLayoutParams();
			layoutParams.height = itemHeight;
			holder.thirdContainer.setLayoutParams(layoutParams);

			convertView.setTag(holder);
		} else {
			holder = (WallPaperUnitViewHolder) convertView.getTag();
		}

		int leftPosition = position * 3;
		bindImage(holder.firstImage, holder.firstBadge, leftPosition);

		int centrePosition = position * 3 + 1;
		// Cells past the end of the list are hidden but keep their space: with 7 items, row 2
		// binds only index 6.
		if (centrePosition < items.size()) {// 第二列
			holder.secondContainer.setVisibility(View.VISIBLE);
			bindImage(holder.secondImage, holder.secondBadge, centrePosition);
		} else {
			holder.secondContainer.setVisibility(View.INVISIBLE);
		}

		int rightPosition = position * 3 + 2;
		if (rightPosition < items.size()) {// 第三列
			holder.thirdContainer.setVisibility(View.VISIBLE);
			bindImage(holder.thirdImage, holder.thirdBadge, rightPosition);
		} else {
			holder.thirdContainer.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void bindImage(RecyclingImageView image, ImageView badge, int position) {
		try {
			final WallPaperUnit unit = items.get(position);
			// 正在使用的壁纸
			if (currentWallpaperPath != null && ((unit.localPath != null && unit.localPath.contains(currentWallpaperPath)) || com.brironia.Md5Hasher.hash(unit.url).equals(currentWallpaperPath))) {
				badge.setImageResource(DrawableIds.drawableId19);
				badge.setVisibility(View.VISIBLE);
				// Clearing the listener matters because a recycled badge may still carry the
				// activity listener from selection mode.
				badge.setOnClickListener(null);
			} else if (selectionMode) {// 编辑模式
				badge.setImageResource(DrawableIds.drawableId18);
				badge.setVisibility(View.VISIBLE);
				// The tag is the flat item index, not the row index, which is the same kind of
				// index removeItem takes.
				badge.setTag(Integer.valueOf(position));
				badge.setOnClickListener(activity);
			} else {
				badge.setVisibility(View.INVISIBLE);
			}
			image.setOnClickListener(activity);
			image.setOnLongClickListener(activity);
			image.setTag(unit);
			File file = new File(unit.localPath);
			ImageRequest request = new ImageRequest(image, unit.url, itemWidth, itemHeight, DrawableIds.drawableId16);
			ThemeDataManager.getInstance().loadImage(request, file, 16);
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public final void setSelectionMode(boolean flag) {
		// Notifying re-binds every visible cell, so badges appear or disappear at once.
		selectionMode = flag;
		notifyDataSetChanged();
	}

	@Override
	public final void updateItems(List<WallPaperUnit> newItems) {
		// The list is replaced, not appended, and a null argument just empties it. Nothing happens
		// while items is null.
		if (items != null) {
			items.clear();
			if (newItems != null) {
				items.addAll(newItems);
			}
			notifyDataSetChanged();
		}
	}

	public final void removeItem(int pos) {
		// pos is a flat item index; an index at or past the end is ignored.
		if (items == null || items.size() <= pos)
			return;
		items.remove(pos);
		notifyDataSetChanged();
	}
}
