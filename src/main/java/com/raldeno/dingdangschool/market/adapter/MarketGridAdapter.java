/*
 * Fills a grid of goods cards from a MallGoods list, loading each picture through one shared
 * ImageUtility and reusing recycled cards.
 */
package com.raldeno.dingdangschool.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.market.common.MallGoods;

import java.util.List;

/** Goods grid: picture, name and price of each item of the list it is given. */
public class MarketGridAdapter extends BaseAdapter {

	private Activity activity;
	private List<MallGoods> list;
	/**
	 * Made once with R.drawable.pic_mr2 and shared by every card of this grid.
	 */
	private ImageUtility imageUtility;

	/**
	 * The list is stored, not copied, so a caller that changes it must call notifyDataSetChanged
	 * to update the grid.
	 */
	public MarketGridAdapter(Activity activity, List<MallGoods> list) {
		this.activity = activity;
		this.list = list;
		imageUtility = new ImageUtility(R.drawable.pic_mr2);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_market_goods, parent, false);
		MallGoods goods = list.get(position);
		// Every view of a recycled card is overwritten below, so nothing from an earlier position
		// stays. The price String is shown as given after a ¥ sign, with no number formatting.
		imageUtility.showImage(goods.getImgurl(), (ImageView) convertView.findViewById(R.id.img_goods));
		((TextView) convertView.findViewById(R.id.text_name)).setText(goods.getName());
		((TextView) convertView.findViewById(R.id.text_price)).setText("¥" + goods.getPrice());
		return convertView;
	}
}
