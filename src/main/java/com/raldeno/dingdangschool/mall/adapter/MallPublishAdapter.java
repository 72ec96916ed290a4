/*
 * Adapts a list of PublishBean to grid cells inflated from item_dress_grid, caching the cell's
 * text views in a ViewHolder kept in the view tag so recycled cells skip the lookups. A null list
 * counts as empty.
 */
package com.raldeno.dingdangschool.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.PublishBean;

import java.util.List;

/**
 * 
 * @ClassName: MallPublishAdapter
 * @Description:商品
 *
 */
public class MallPublishAdapter extends BaseAdapter {
	
	private Activity activity;

	private List<PublishBean> lisBean;
	
	private LayoutInflater inflater;
	
	public MallPublishAdapter(Activity activity,List<PublishBean> lisBean){
		this.activity=activity;
		this.lisBean=lisBean;
		inflater=LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {

		return lisBean!=null?lisBean.size():0;
	}

	@Override
	public Object getItem(int position) {

		// Because getCount returns 0 for a null list, the grid never asks for a position in that
		// case. A position past the end still throws from List.get.
		return lisBean!=null?lisBean.get(position):null;
	}

	@Override
	public long getItemId(int position) {

		// The position is the id, so ids change whenever the list shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v=convertView;
		ViewHolder vh;
		if(v==null){
			v=inflater.inflate(R.layout.item_dress_grid, null);
			vh=new ViewHolder();
			vh.vTitle=(TextView) v.findViewById(R.id.tvTitle);
			vh.vMoney=(TextView) v.findViewById(R.id.tvMoney);
			vh.vPrice=(TextView) v.findViewById(R.id.tvPrice);
			vh.vTime=(TextView) v.findViewById(R.id.tvTime);
			
			v.setTag(vh);
		}else{
			vh=(ViewHolder) v.getTag();
		}
		return v;
	}

	class ViewHolder{
		
		ImageView imgGoods;
		
		TextView vTitle,vMoney,vTime,vPrice;
	}
}
