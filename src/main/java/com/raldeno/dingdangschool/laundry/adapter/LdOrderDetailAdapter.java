/*
 * Binds a list of LdGood entries to rows for LdOrderDetailActivity, each row showing the entry's
 * fee and name and its piece count. A null or empty list yields no rows, and getView falls back to
 * the base class's empty view.
 */
package com.raldeno.dingdangschool.laundry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.LdGood;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.laundry.activity.LdOrderDetailActivity;

import java.util.List;

public class LdOrderDetailAdapter extends RaldenoAdapter{

	private List<LdGood> list ;
	/**
	 * Static, so each new adapter replaces the inflater shared by every instance.
	 */
	private static LayoutInflater inflater;
	private LdOrderDetailActivity activity;
	
	public LdOrderDetailAdapter(LdOrderDetailActivity context,List<LdGood> list) {
		super(context);
		this.list = list;
		this.activity = context;
		inflater = (LayoutInflater) activity.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isEmpty() {
		// A null list counts as empty, so getCount, getItem and getView never dereference it.
		int count = list == null ? 0 : list.size();
		return count == 0;
	}

	@Override
	public int getCount() {
		return isEmpty() ? 0 : list.size();
	}

	@Override
	public LdGood getItem(int position) {
		// When the list is null or empty, a fresh LdGood is returned instead of null.
		return isEmpty() ? new LdGood() : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_laundry_orderdetail, parent, false);

			holder = new ViewHolder();
			holder.txt_classify1 = (TextView) convertView.findViewById(R.id.txt_classify1);
			holder.txt_count1 = (TextView) convertView.findViewById(R.id.txt_count1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// With fee 15 and cnt 3, the first text reads "15元" followed by the name, and the
			// second reads "3件".
			holder.txt_classify1.setText(new StringBuilder().append(getItem(position).getFee()).append("元").append(getItem(position).getName()).toString());
			holder.txt_count1.setText(new StringBuilder().append(getItem(position).getCnt()).append("件").toString());
			return convertView;
		
	}

	class ViewHolder {
		
		public TextView txt_classify1;
		public TextView txt_count1;
		
	}
}
