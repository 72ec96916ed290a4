/*
 * Feeds a ListView with one row per Character, showing each one as text in the letter row layout.
 * Rows are recycled through a ViewHolder kept in the view's tag, and a null list counts as empty.
 */
package com.raldeno.dingdangschool.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;

import java.util.List;

public class SwitchSchoolSortAdapter extends BaseAdapter {
	
	private List<Character> lisBean;
	
	private Activity context;
	    
	private LayoutInflater inflater;
	/**
	 * SwitchSchoolSortAdapter的构造函数
	 * @param list
	 * @param context
	 */
	public SwitchSchoolSortAdapter(final List<Character> list,final Activity context) {
		this.lisBean = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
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
			// With a null parent, the row layout's root layout parameters are not applied, so the
			// ListView supplies its default ones.
			convertView = inflater.inflate(R.layout.item_switch_school_letter,null);
			vh.vLetter = (TextView) convertView.findViewById(R.id.vLetter);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Character.toString gives a one-character string, so 'B' is shown as "B".
		vh.vLetter.setText(lisBean.get(position).toString());
		return convertView;
	}
	
	class ViewHolder {
		private TextView vLetter;
	}

}
