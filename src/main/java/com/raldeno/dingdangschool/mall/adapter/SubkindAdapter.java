/*
 * Adapter that lists sub-kind names in the item_mall_kind row; the popup swaps its list through
 * setmData.
 */
package com.raldeno.dingdangschool.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.Subkind;
import com.raldeno.dingdangschool.mall.fragment.MallMainFragment;

import java.util.ArrayList;

/**
 * Sub-kinds of the kind selected in the kind popup.
 */
public class SubkindAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<Subkind> mData;

	public SubkindAdapter(MallMainFragment fragment, ArrayList<Subkind> data) {
		mInflater = LayoutInflater.from(fragment.getActivity());
		mData = data;
	}

	/**
	 * Only swaps the reference: the caller must call notifyDataSetChanged for the list to redraw,
	 * and must not pass null, because getCount reads its size.
	 */
	public void setmData(ArrayList<Subkind> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Subkind getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and its name is rewritten each time.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_mall_kind, null);
		((TextView) convertView.findViewById(R.id.tvName)).setText(getItem(position).getName());
		return convertView;
	}

}
