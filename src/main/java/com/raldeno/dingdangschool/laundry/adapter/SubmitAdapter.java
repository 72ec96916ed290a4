/*
 * Shows a read-only list of laundry items, one row per item, with the unit price followed by the
 * name in one text view and the piece count in the other. A null or empty list counts as empty. In
 * that case getCount reports one row, getItem returns a blank Laundry, and getView returns the
 * base class's empty view.
 */
package com.raldeno.dingdangschool.laundry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Laundry;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.laundry.activity.SubmitActivity;

import java.util.List;

public class SubmitAdapter extends RaldenoAdapter {
	
	private List<Laundry> list;
	private SubmitActivity activity;
	
	/**
	 * Static, so all instances share one inflater, and each new adapter overwrites it with one
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public  SubmitAdapter(SubmitActivity activity,List<Laundry> list){
		super(activity);
		this.list  =list;
		this.activity=activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public boolean isEmpty() {
		return (list == null ? 0 :list.size())==0;
	}

	@Override
	public int getCount() {
		// The single row shown when empty is the empty view.
		return isEmpty() ? 1 : list.size();
	}

	@Override
	public Laundry getItem(int position) {
		// When empty this returns a new blank Laundry instead of calling get on a missing list.
		return isEmpty() ? new Laundry() : list.get(position);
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
		ViewHolder holder = null;
		// The holder is kept as the view's tag, so a recycled row skips findViewById.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_laundry_orderdetail,
					parent, false);
			holder = new ViewHolder();
			holder.txt_classify1 = (TextView) convertView
					.findViewById(R.id.txt_classify1);
			holder.txt_count1 = (TextView) convertView
					.findViewById(R.id.txt_count1);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// A price of 5 with a name gives "5元" followed by the name; a count of 3 gives "3件" below.
		holder.txt_classify1.setText(String.valueOf(getItem(position).getPrice()) + "元"
				+ getItem(position).getName());
		holder.txt_count1.setText(String.valueOf(getItem(position).getCount()) + "件");
		return convertView;
	}

	class ViewHolder {
		/**
		 * 衣件名称
		 */
		public TextView txt_classify1;
		
		/**
		 * 衣件数量
		 */
		public TextView  txt_count1;
		
	}
}
