/*
 * Adapts a list of CollectBean to grid cells inflated from item_dress_grid, reusing cells through
 * a ViewHolder kept in the view tag. A null list is treated as empty, so the grid shows no cells
 * instead of failing.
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
import com.raldeno.dingdangschool.bean.CollectBean;
import com.raldeno.dingdangschool.common.util.Utility;

import java.util.List;

/**
 * 
 * @ClassName: MallCollectAdapter
 * @Description:收藏adapter
 *
 */
public class MallCollectAdapter extends BaseAdapter {

	private List<CollectBean> lisBean;
	
	private Activity activity;
	
	private LayoutInflater inflater;
	public MallCollectAdapter(Activity activity,List<CollectBean> lisBean){
		this.lisBean=lisBean;
		this.activity=activity;
		inflater=LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		return lisBean!=null?lisBean.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lisBean!=null?lisBean.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v=convertView;
		ViewHolder vh;
		if(v==null){
			v=inflater.inflate(R.layout.item_dress_grid, null);
			vh=new ViewHolder();
			
			vh.tvTitle=(TextView) v.findViewById(R.id.tvTitle);
			vh.image=(ImageView) v.findViewById(R.id.image);
			vh.tvMoney=(TextView) v.findViewById(R.id.tvMoney);
			vh.tvPrice=(TextView) v.findViewById(R.id.tvPrice);
			vh.tvTime=(TextView) v.findViewById(R.id.tvTime);
			// Sizing runs only when a cell is first inflated. Recycled cells keep the square size
			// they got then, and because the arguments never change, every cell gets the same
			// size.
			int size = Utility.getItemWidth(activity, R.dimen.common_margin, R.dimen.market_item_width, 4);
			ViewGroup.LayoutParams param = vh.image.getLayoutParams();
			param.height = size;
			param.width = size;
			v.setTag(vh);
		}else{
			vh=(ViewHolder) v.getTag();
			
		}
		
		return v;
	}
	/**
	 * Holds the four text views and the image of one cell, looked up once at inflation.
	 */
	public class ViewHolder{
		//标题，图标，原价，现价，日期
		TextView tvTitle,tvMoney,tvPrice,tvTime;
		ImageView image;
		
	}

}
