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

	private Map<String, Boolean> map = new HashMap<String, Boolean>();

	public AllkindAdapter(MallMainFragment fragmentParam, ArrayList<Allkind> mDataParam) {
		mInflater = LayoutInflater.from(fragmentParam.getActivity());
		mData = mDataParam;
		init(mDataParam);
	}

	/** Every kind unselected. */
	public void init(ArrayList<Allkind> mDataParam) {
		for (Allkind kind : mDataParam)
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
	public Allkind getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_mall_kind, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		tvName.setText(getItem(position).getName());
		convertView.setBackgroundColor(map.get(getItem(position).getId()) ? 0xFFFFFFFF : 0xFFEEEEEE);
		return convertView;
	}

}
