/*
 * Shows the mall shopping cart as a pull-to-refresh list backed by a list of ShopCart entries. A
 * pull, every onResume and any outside call to refresh() all go through requestData. requestData
 * empties the list, posts the stored mall token and the current user id to the cart-list endpoint,
 * and on success refills the list from the response's "infor" array. Each row is a MarketCarCell
 * that reports a whole-entry deletion back through mOnDeleteAllListener, which drops the entry
 * locally without a server call. The empty view is shown or hidden as the list changes.
 */
package com.raldeno.dingdangschool.market.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.market.base.BaseFragment;
import com.raldeno.dingdangschool.market.common.MarketCarCell;
import com.raldeno.dingdangschool.market.common.ShopCart;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品购物车界面
 */
public class MarketCarFragment extends BaseFragment {
	/** 文件内部调试用 */
	@SuppressWarnings("unused")
	private static final String TAG = MarketCarFragment.class.getName();

	/**
	 * Cached host activity; every server callback checks it before touching views, since responses
	 * can arrive after the screen has closed.
	 */
	private Activity activity;
	private View mEmptyView;
	private PullToRefreshListView mListView;
	private ImageUtility mImageUtility;
	private BaseAdapter mAdapter;
	private UserInfor user;
	RaldenoAsyncTask raldenoAsyncTask;
	/**
	 * Shared by the adapter, requestData and the delete listener, so it must be created in
	 * initData before the first request or redraw.
	 */
	private ArrayList<ShopCart> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.market_car_fragment, container,
				false);
	}

	@Override
	protected void initView() {
		View parentView = getView();

		mEmptyView = parentView.findViewById(R.id.market_car_empty);

		mListView = (PullToRefreshListView) parentView
				.findViewById(R.id.market_car_shoplist);
		// Only pull-down refresh is enabled, with no load-more from the end.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData();
			}
		});
	}

	@Override
	protected void initInstance() {
		activity = getActivity();
	}

	@Override
	protected void initData() {
		raldenoAsyncTask = new RaldenoAsyncTask(activity);
		list = new ArrayList<>();
	}

	@Override
	protected void setViewData() {
		mAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MarketCarCell cell = null;

				// The delete listener is attached only when a new cell is built; recycled cells
				// keep the one they already have and only receive new data.
				if (convertView == null) {
					cell = new MarketCarCell(activity);
					cell.setOnDeleteAllListener(mOnDeleteAllListener);
				} else {
					cell = (MarketCarCell) convertView;
				}

				cell.setData(list.get(position));

				return cell;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				// Returns the position boxed as an Integer, not the ShopCart at that position.
				return position;
			}

			@Override
			public int getCount() {
				return list.size();
			}
		};
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
	}

	private MarketCarCell.OnDeleteAllListener mOnDeleteAllListener = new MarketCarCell.OnDeleteAllListener() {

		@Override
		public void onDeleteAll(ShopCart market) {
			// 本地删除
			list.remove(market);
			// remove(Object) above drops the first entry equal to market, and leaves the list
			// unchanged if none matches; the empty view is then updated from the remaining size.
			if (list.size() <= 0) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mEmptyView.setVisibility(View.GONE);
			}

			mAdapter.notifyDataSetChanged();
		}
	};

	private void requestData() {
		// Clearing and redrawing before the request hides stale rows while the reply is pending.
		list.clear();
		mAdapter.notifyDataSetChanged();
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		params = new HashMap<>();
		params.put("token", XtomSharedPreferencesUtil.get(activity, "mall_token"));
		params.put("clientId", user.getUserid());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOPCART_LISTCART.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				if (activity == null || activity.isFinishing())
					return;
				// Stops the pull spinner on every result path, otherwise the header would keep
				// spinning.
				mListView.onRefreshComplete();
				// Cleared again so that only this response's entries remain, even if another
				// refresh added rows in the meantime.
				list.clear();
				JSONObject data = JSONObject.parseObject(result);
				JSONArray mainArray = data.getJSONArray("infor");
				if (mainArray != null && mainArray.size() > 0) {
					for (int i = 0; i < mainArray.size(); i++) {
						ShopCart entity = JSONObject.toJavaObject(mainArray.getJSONObject(i), ShopCart.class);
						// Each entry records its index in the response; for example, the third
						// item gets 2.
						entity.setSelection(i);
						list.add(entity);
					}
					if (list.size() <= 0) {
						mEmptyView.setVisibility(View.VISIBLE);
					} else {
						mEmptyView.setVisibility(View.GONE);
					}

					mAdapter.notifyDataSetChanged();
				} else {
					// A missing or empty "infor" array leaves the list that was already cleared
					// empty, so the empty view is shown.
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (activity == null || activity.isFinishing())
					return;
				mListView.onRefreshComplete();
				// On failure the list stays empty because it was cleared before the request.
				ToastUtil.showToast(activity, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (activity == null || activity.isFinishing())
					return;
				mListView.onRefreshComplete();
				ToastUtil.showToast(activity, getResources().getString(R.string.err_data));
			}
		});
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the cart on every resume, so the adapter and task must already exist by then.
		requestData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
