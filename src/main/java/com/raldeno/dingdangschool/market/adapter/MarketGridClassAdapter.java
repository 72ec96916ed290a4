/*
 * Lists sub-category names from a SysEnumSet list in a grid, one text cell per entry, reusing
 * recycled cells through convertView.
 */
package com.raldeno.dingdangschool.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.market.common.SysEnumSet;

import java.util.List;

/** The sub-categories of the selected category. */
public class MarketGridClassAdapter extends BaseAdapter {

	/**
	 * Held by reference and the adapter's only data, so changing sub-categories means changing
	 * this list and calling notifyDataSetChanged.
	 */
	private List<SysEnumSet> list;
	private Activity activity;

	public MarketGridClassAdapter(List<SysEnumSet> list, Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_market_subclass, parent, false);
		((TextView) convertView.findViewById(R.id.text_name)).setText(list.get(position).getName());
		return convertView;
	}
}
