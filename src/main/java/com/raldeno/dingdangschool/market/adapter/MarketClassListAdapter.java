/*
 * Shows the name of each category in a SysEnumSet list and marks the one whose select flag is set,
 * reusing recycled rows through convertView.
 */
package com.raldeno.dingdangschool.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.market.common.SysEnumSet;
import com.raldeno.dingdangschool.market.fragment.MarketClassFragment;

import java.util.List;

/** The category list; the selected category stands out. */
public class MarketClassListAdapter extends BaseAdapter {

	private List<SysEnumSet> list;
	private Activity activity;

	public MarketClassListAdapter(List<SysEnumSet> list, Activity activity, MarketClassFragment fragment) {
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_market_class, parent, false);
		TextView name = (TextView) convertView.findViewById(R.id.text_name);
		name.setText(list.get(position).getName());
		// The selected state is set on every bind, true or false, so a recycled row never keeps
		// the highlight of the category it showed before; after flags change, the owner calls
		// notifyDataSetChanged to redraw.
		name.setSelected(list.get(position).isSelect());
		return convertView;
	}
}
