/*
 * Feeds a ListView with one row per City, and each row is a single TextView showing the city's
 * name. Row views are recycled: a ViewHolder kept as the view's tag holds the looked-up TextView,
 * so reused rows skip findViewById. The adapter keeps the caller's list by reference, so a caller
 * that changes the list must call notifyDataSetChanged itself.
 */
package com.raldeno.dingdangschool.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.City;

import java.util.List;

public class SwitchSchoolCityAdapter extends BaseAdapter {
	
	private List<City> lisBean;
	
	private Activity context;
	    
	private LayoutInflater inflater;
	/**
	 * SwitchSchoolCityAdapter的构造函数
	 * @param lsCity
	 * @param context
	 */
	public SwitchSchoolCityAdapter(final List<City> lsCity,final Activity context) {
		this.lisBean = lsCity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows rather than failing.
		return lisBean!=null ? lisBean.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lisBean!=null ? lisBean.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_switch_school_squire,null);
			vh.vSquire = (TextView) convertView.findViewById(R.id.vSquire);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		City cityBean = lisBean.get(position);
		vh.vSquire.setText(cityBean.getCname());
		return convertView;
	}
	
	class ViewHolder {
		private TextView vSquire;
	}

}
