/*
 * Pages a growing list of themes in a ViewPager, three cells to a page, side by side. addItems
 * appends and notifies the pager, which recounts pages with getCount and builds each one in
 * instantiateItem. Each cell carries its ThemeInfoModel as its tag, so the single onClick handler
 * can hand that model to ThemePreviewDetailActivity as the "theme_info" extra, started for a
 * result with request code 291.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.ThemeTag;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** Recommended themes on the detail screen, three a page; a tap opens that theme's detail. */
public class ThemePreviewRecommendAdapter extends PagerAdapter implements View.OnClickListener {
    private static final int PER_PAGE = 3;
    private final Activity activity;
    private final ArrayList<ThemeInfoModel> items = new ArrayList<ThemeInfoModel>();

    public ThemePreviewRecommendAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addItems(List<ThemeInfoModel> themes) {
        items.addAll(themes);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made through it are not announced to the pager the
     * way addItems announces them.
     */
    public ArrayList<ThemeInfoModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 items give (7 + 2) / 3 = 3 pages, the last holding one cell, and no
        // items give 0 pages.
        return (items.size() + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches only when it
        // is that same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(activity);
        // Covers indexes position * 3 up to the next page's start, capped at the list size; for
        // page 2 of 7 items only index 6 is built.
        for (int i = position * PER_PAGE; i < Math.min(items.size(), (position + 1) * PER_PAGE); i++) {
            ThemeInfoModel theme = items.get(i);
            View cell = View.inflate(activity, R.layout.elegant_theme_cell, null);
            // onClick reads this tag back, so every cell must carry its own model.
            cell.setTag(theme);
            cell.setOnClickListener(this);
            ((TextView) cell.findViewById(R.id.theme_title)).setText(theme.title);
            RecyclingImageView thumbnail = (RecyclingImageView) cell.findViewById(R.id.theme_thumbnail);
            thumbnail.setTag(new ThemeTag(theme.themeId));
            ThemeDataManager.getInstance().loadImage(new ImageRequest(thumbnail, theme.thumbnail, 0, 0,
                    DrawableIds.drawableId16), JsonUtils.getResourceFile(activity, ".ThemeResources", theme.thumbnail), 16);
            // Zero width with weight 1 splits the row evenly among the cells present, so a last
            // page with one cell gives it the full width.
            page.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemePreviewDetailActivity.class);
        // The cast relies on the tag set in instantiateItem.
        intent.putExtra("theme_info", (ThemeInfoModel) v.getTag());
        activity.startActivityForResult(intent, 291);
    }
}
