/*
 * List adapter that shows each School's name in one reused row layout; rows are identified by
 * their position.
 */
package com.raldeno.dingdangschool.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.School;

import java.util.List;

/**
 * Lists school names, one School per row, in the item_switch_school_squire row layout.
 */
public class SchoolAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	private List<School> lsSchool;

	private LayoutInflater inflater;

	public SchoolAdapter(final List<School> lsSchool, final Activity context) {
		this.lsSchool = lsSchool;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lsSchool.size();
	}

	@Override
	public Object getItem(int position) {
		return lsSchool.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered; the text is set every time, so
		// a reused row never keeps an older name.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_switch_school_squire, null);
		((TextView) convertView.findViewById(R.id.vSquire)).setText(lsSchool.get(position).getName());
		return convertView;
	}

}
