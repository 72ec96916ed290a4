/*
 * Binds a list of GoodsInfo to rows inflated from item_mall_goods_list_item, filling a square
 * picture and six text fields for each row. Rows are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated. The fragment supplies the
 * activity used for inflating, sizing and image loading, so it has to be attached when the adapter
 * is built and while rows are drawn.
 */
package com.raldeno.dingdangschool.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.GoodsInfo;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.Utility;
import com.raldeno.dingdangschool.mall.fragment.MallMainFragment;

import java.util.ArrayList;

/**
 * 
 * @ClassName: GoodsListAdapter
 * @Description:商品列表
 *
 */
public class GoodsListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	
	/**
	 * Must not be null, because getCount and getItem read it without a check.
	 */
	private ArrayList<GoodsInfo> mData;

	private MallMainFragment fragment ;
	/**
	 * @return mData
	 */
	public ArrayList<GoodsInfo> getmData() {
		return mData;
	}

	/**
	 * @param mData 要设置的 mData
	 */
	public void setmData(ArrayList<GoodsInfo> mData) {
		// Only swaps the reference and does not tell the list view, so the caller has to call
		// notifyDataSetChanged to redraw.
		this.mData = mData;
	}

	public GoodsListAdapter(MallMainFragment fragment, ArrayList<GoodsInfo> data) {
		mInflater = LayoutInflater.from(fragment.getActivity());
		mData = data;
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mData.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public GoodsInfo getItem(int position) {
		return mData.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// 如果没有可复用的ConvertView则新建，如果有则复用
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_mall_goods_list_item, null);
			// 取得ViewHolder对象
			holder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
			holder.goods_info = (TextView) convertView.findViewById(R.id.goods_info);
			holder.onsale_price = (TextView) convertView.findViewById(R.id.onsale_price);
			holder.market_price = (TextView) convertView.findViewById(R.id.market_price);
			holder.addresscity = (TextView) convertView.findViewById(R.id.addresscity);
			holder.addresstown = (TextView) convertView.findViewById(R.id.addresstown);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取得ViewHolder对象
			holder = (ViewHolder) convertView.getTag();
		}
		
		//商品图片
		String url = getItem(position).getImageUrl();
		ImageUtility imageUtility = new ImageUtility(fragment.getActivity());
		// The one value from Utility.getItemWidth is written to both height and width, so the
		// picture is always square. It is recomputed on every bind, including for recycled rows.
		int size = Utility.getItemWidth(fragment.getActivity(), R.dimen.common_margin, R.dimen.market_item_width, 2);
		ViewGroup.LayoutParams param = holder.goods_pic.getLayoutParams(); //取控件当前的布局参数
		param.height = size;// 控件的高设成计算出的宽度
		param.width = size;// 控件的宽设成计算出的宽度
		// The image is loaded on every bind, not only for new rows, so a recycled row does not
		// keep the previous item's picture.
		imageUtility.showImage(url, holder.goods_pic);
		
		//商品标题
		holder.goods_info.setText(getItem(position).getName());
		
		//商品现价
		holder.onsale_price.setText(getItem(position).getOnsale());
		
		//商品原价
		holder.market_price.setText(getItem(position).getPrice());
		
		//商品所在市
		holder.addresscity.setText(getItem(position).getCity());
		
		//商品所在地区
		holder.addresstown.setText(getItem(position).getTown());
		
		//商品发布时间
		holder.time.setText(getItem(position).getTime());
		
		

		// Every text field is reset on each call, which keeps a recycled row from showing the
		// values of the item it held before.
		return convertView;
	}
	
	/**
	 * Caches the seven child views of one row so that rebinding skips the view lookups.
	 */
	class ViewHolder {
		 
		//商品图片
		public ImageView goods_pic = null;
		
		//商品标题
		public TextView goods_info = null;
		
		//商品现价
		public TextView onsale_price = null;
		//商品原价
		public TextView market_price = null;
		
		//商品所在市
		public TextView addresscity = null;
		//商品所在地区
		public TextView addresstown = null;
		//商品发布时间
		public TextView time = null;
	}

}
