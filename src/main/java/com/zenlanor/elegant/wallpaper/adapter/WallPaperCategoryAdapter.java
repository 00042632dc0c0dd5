/*
 * Shows wallpaper categories two per list row. getCount turns the item count into rows, getView
 * maps row N to items 2N and 2N+1, and bindCategory fills one cell and starts its thumbnail load
 * through ThemeDataManager. Each thumbnail carries its category as its tag and this adapter as its
 * click listener, so onClick can open ThemeDetailsActivity for that category. updateItems appends
 * new categories and skips any already in the list.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.MenuIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.adapter.BaseListAdapter;

import java.util.List;

public final class WallPaperCategoryAdapter extends BaseListAdapter<WallPaperCategoryModel> implements View.OnClickListener {

	private Activity activity;

	public WallPaperCategoryAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final Object getItem(int index) {
		return new WallPaperCategoryModel();
	}

	@Override
	public final int getCount() {
		// Each row holds two categories, so the count is rounded up: 5 items give 5 / 2 + 1 = 3
		// rows, 4 give 2, and 1 or 2 give 1.
		if (items == null || items.isEmpty()) {
			return 0;
		}
		int count = 0;
		if (items.size() <= 2) {
			count = 1;
		} else {
			if (items.size() % 2 > 0) {
				count = items.size() / 2 + 1;
			} else {
				count = items.size() / 2;
			}
		}
		return count;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final CategoryViewHolder holder;
		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = View.inflate(activity, LayoutIds.layoutId21, null);
			holder.thumbnail = (RecyclingImageView) convertView.findViewById(StringIds.stringIdX1);
			holder.title = (TextView) convertView.findViewById(StringIds.stringIdW1);
			holder.container = (RelativeLayout) convertView.findViewById(StringIds.stringIdA23);
			holder.secondThumbnail = (RecyclingImageView) convertView.findViewById(StringIds.stringIdB1);
			holder.secondTitle = (TextView) convertView.findViewById(StringIds.stringIdA24);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		int topPadding = 0;
		// Only the first row gets extra top padding. Padding is set again on every bind, so a
		// recycled first row loses the extra padding when it shows another row.
		if (position == 0) {
			topPadding = activity.getResources().getDimensionPixelSize(MenuIds.menuId10);
		}
		convertView.setPadding(0, topPadding, 0, activity.getResources().getDimensionPixelSize(MenuIds.menuId3));

		int leftPosition = position * 2;
		bindCategory(holder.thumbnail, holder.title, leftPosition);

		int rightPosition = position * 2 + 1;
		// On the last row of an odd count the right cell has no item: with 5 items, row 2 gives
		// index 5, so the cell is hidden. INVISIBLE keeps the cell's space in the row.
		if (rightPosition < items.size()) {//第二列
			holder.container.setVisibility(View.VISIBLE);
			bindCategory(holder.secondThumbnail, holder.secondTitle, rightPosition);
		} else {
			holder.container.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void bindCategory(final RecyclingImageView thumbnail, final TextView title, int position) {
		final WallPaperCategoryModel category = items.get(position);
		title.setText(category.title);
		// The tag is how onClick finds the category. It is set on every bind, so a recycled cell
		// points to its new item.
		thumbnail.setTag(category);
		thumbnail.setOnClickListener(this);
		ImageRequest request = new ImageRequest(thumbnail, category.imageUrl, thumbnail.getWidth(), thumbnail.getHeight(), DrawableIds.drawableId16);
		ThemeDataManager.getInstance().loadImage(request, null, 16);
	}

	@Override
	public final void updateItems(List<WallPaperCategoryModel> newItems) {
		// Null or empty input returns before notifyDataSetChanged, so the list is left as it was.
		if (newItems == null || newItems.isEmpty()) {
			return;
		}
		for (WallPaperCategoryModel model : newItems) {
			// Items are appended, not replaced. contains uses equals, so WallPaperCategoryModel's
			// equals decides what counts as a duplicate.
			if (!items.contains(model)) {//确保不要重复添加数据
				items.add(model);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() == null) {
			return;
		}
		WallPaperCategoryModel category = (WallPaperCategoryModel) view.getTag();
		// 点击分类，进入详情
		Intent intent = new Intent();
		intent.setClass(activity, ThemeDetailsActivity.class);
		// The receiving screen reads these extra keys by their exact spelling, so a key must not
		// be renamed here alone.
		intent.putExtra("CategoryChildName", category.categoryChildName);
		intent.putExtra("title", category.title);
		intent.putExtra("frgment_type", 32);
		activity.startActivity(intent);
	}
}
