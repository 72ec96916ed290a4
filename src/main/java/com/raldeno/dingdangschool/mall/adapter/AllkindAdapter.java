/*
 * Adapter for top-level kinds: each row shows the kind's name, with a background picked from a
 * per-id selected flag in map, which callers change through getMap before refreshing.
 */
package com.raldeno.dingdangschool.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.Allkind;
import com.raldeno.dingdangschool.mall.fragment.MallMainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Top-level kinds of the kind popup; getMap holds, by kind id, whether the kind is selected.
 */
public class AllkindAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<Allkind> mData;

	/**
	 * Every kind shown must have an entry here, because getView unboxes the Boolean and a missing
	 * id throws a NullPointerException.
	 */
	private Map<String, Boolean> map = new HashMap<String, Boolean>();

	public AllkindAdapter(MallMainFragment fragment, ArrayList<Allkind> data) {
		mInflater = LayoutInflater.from(fragment.getActivity());
		mData = data;
		init(data);
	}

	/** Every kind unselected. */
	public void init(ArrayList<Allkind> kinds) {
		// Duplicate ids share one entry; calling init again with new kinds adds or resets their
		// flags but leaves other ids and mData as they were.
		for (Allkind kind : kinds)
			map.put(kind.getId(), false);
	}

	public Map<String, Boolean> getMap() {
		return map;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Allkind getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_mall_kind, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		tvName.setText(getItem(position).getName());
		// Selected kinds get white and the others light grey; the color is set on every call, so
		// recycled rows never keep an old state.
		convertView.setBackgroundColor(map.get(getItem(position).getId()) ? 0xFFFFFFFF : 0xFFEEEEEE);
		return convertView;
	}

}
