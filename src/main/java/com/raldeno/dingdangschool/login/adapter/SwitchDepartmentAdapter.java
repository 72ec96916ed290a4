/*
 * Same row layout and recycling as SchoolAdapter, but for Depart entries, whose getDepart_name
 * fills the row; the constructor takes the Activity first.
 */
package com.raldeno.dingdangschool.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Depart;

import java.util.List;

/**
 * Lists department names, one Depart per row, in the item_switch_school_squire row layout.
 */
public class SwitchDepartmentAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the caller's later edits show after notifyDataSetChanged.
	 */
	private List<Depart> lsDepart;

	private LayoutInflater inflater;

	public SwitchDepartmentAdapter(final Activity context, final List<Depart> lsDepart) {
		this.lsDepart = lsDepart;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lsDepart.size();
	}

	@Override
	public Object getItem(int position) {
		return lsDepart.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, but its text is always rewritten, so no stale department name
		// remains.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_switch_school_squire, null);
		((TextView) convertView.findViewById(R.id.vSquire)).setText(lsDepart.get(position).getDepart_name());
		return convertView;
	}

}
