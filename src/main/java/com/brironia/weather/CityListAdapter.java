/*
 * Adapter that shows each CityItem as a row with its title and address. It reads straight from the
 * list it was given, so the activity's changes appear after notifyDataSetChanged.
 */
package com.brironia.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.ViewUtils;

import java.util.List;

final class CityListAdapter extends BaseAdapter{
	
	CityListAdapter(Context activity, List<CityItem> cityItems){
		this.activity = activity;
		this.cityItems = cityItems;
	}
	
	final Context activity;
	final List<CityItem> cityItems;

	@Override
	public final int getCount() {
		return cityItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return cityItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, since rows carry no identity of their own.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityItem item = cityItems.get(position);
		// A row view is inflated only when no recycled view is offered.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.b8, null);
		}
		
		((TextView) ViewUtils.findCachedViewById(convertView, R.id.h8)).setText(item.title);
		((TextView) ViewUtils.findCachedViewById(convertView, R.id.hx)).setText(item.address);
		
		return convertView;
	}
}
