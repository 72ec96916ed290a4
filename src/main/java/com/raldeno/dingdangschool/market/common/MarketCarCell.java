/*
 * Vertical cell for one shop in the cart. setData fills in the shop name and one text line per
 * goods item. The delete button sends every cart id of the shown shop to the server in one
 * request. The cell does not remove itself: on success it hands the shop to the
 * OnDeleteAllListener, whose owner updates the cart.
 */
package com.raldeno.dingdangschool.market.common;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ToastUtil;

import java.util.HashMap;

/** One shop of the cart: its name, its goods, and a button that deletes them all from the cart. */
public class MarketCarCell extends LinearLayout {

	public interface OnDeleteAllListener {
		void onDeleteAll(ShopCart market);
	}

	private Activity activity;
	private OnDeleteAllListener onDeleteAllListener;
	private ShopCart data;
	private TextView shopTxt;
	private LinearLayout goodsLayout;

	public MarketCarCell(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
		this.activity = activity;
		// Inflating with this as the root adds the layout's views straight into this LinearLayout.
		inflate(activity, R.layout.market_car_cell, this);
		shopTxt = (TextView) findViewById(R.id.text_shop);
		goodsLayout = (LinearLayout) findViewById(R.id.layout_goods);
		findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAll();
			}
		});
	}

	public void setOnDeleteAllListener(OnDeleteAllListener listener) {
		onDeleteAllListener = listener;
	}

	/**
	 * Must be called before the delete button is used, since deleteAll reads data. Calling it
	 * again replaces the goods rows.
	 */
	public void setData(ShopCart data) {
		this.data = data;
		shopTxt.setText(data.getShopName());
		goodsLayout.removeAllViews();
		for (MallGoods g : data.getGoodsList()) {
			TextView t = new TextView(activity);
			t.setText(g.getName() + "  " + g.getSpec() + "  ×" + g.getCount() + "  ¥" + g.getPrice());
			goodsLayout.addView(t);
		}
	}

	private void deleteAll() {
		// Captured now, so the callback reports the shop that was deleted even if setData runs
		// again before the reply.
		final ShopCart shop = data;
		StringBuilder ids = new StringBuilder();
		// Joins cart ids with commas, with none before the first: ids a, b and c give a,b,c.
		for (MallGoods g : shop.getGoodsList())
			ids.append(ids.length() == 0 ? "" : ",").append(g.getCartId());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", XtomSharedPreferencesUtil.get(activity, "mall_token"));
		params.put("clientId", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		params.put("cartIds", ids.toString());
		new RaldenoAsyncTask(activity).excutePosetRequest(ServerUrlConstant.SHOPCART_DELETEGOODS.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// Only a success reply reaches the listener, and only if one is set; a
						// failed reply just shows a toast.
						if (onDeleteAllListener != null)
							onDeleteAllListener.onDeleteAll(shop);
					}

					@Override
					public void callBackForServerFailed(String result) {
						ToastUtil.showToast(activity, activity.getResources().getString(R.string.err_server));
					}
				});
	}
}
