/*
 * Shows the shop's ads in a list and opens MarketAdActivity for the tapped ad. The base-class
 * hooks set up the views, helpers and adapter, and setViewData starts the first load. refresh
 * posts the mall token and user id, parses the reply into MallActivity items in the shared list
 * and redraws. The inline adapter reads that list directly, so the list and the adapter change
 * together.
 */
package com.raldeno.dingdangschool.market.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.market.activity.MallActivity;
import com.raldeno.dingdangschool.market.activity.MarketAdActivity;
import com.raldeno.dingdangschool.market.base.BaseFragment;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城首页: the shop's ads; an ad opens its promotion page.
 */
public class MarketMainFragment extends BaseFragment {

	private Activity activity;
	private ListView mListView;
	private BaseAdapter mAdapter;
	private ImageUtility imageUtility;
	/**
	 * Backing data for the inline adapter; it is refilled on each successful load.
	 */
	private List<MallActivity> list = new ArrayList<MallActivity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_market_main, container, false);
	}

	@Override
	protected void initView() {
		mListView = (ListView) getView().findViewById(R.id.list_ad);
	}

	@Override
	protected void initInstance() {
		activity = getActivity();
		// Fills the inherited raldenoAsyncTask that refresh uses.
		raldenoAsyncTask = new RaldenoAsyncTask(activity);
		imageUtility = new ImageUtility(R.drawable.pic_mr2);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setViewData() {
		// Needs mListView from initView and activity and imageUtility from initInstance, so it
		// must run after both.
		mAdapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows get their picture and name rewritten, so nothing from an earlier
				// ad stays.
				if (convertView == null)
					convertView = activity.getLayoutInflater().inflate(R.layout.item_market_ad, parent, false);
				imageUtility.showImage(list.get(position).getImgurl(), (ImageView) convertView.findViewById(R.id.img_ad));
				((TextView) convertView.findViewById(R.id.text_name)).setText(list.get(position).getName());
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		};
		mListView.setAdapter(mAdapter);
		refresh();
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, MarketAdActivity.class);
				// The tapped ad's id goes to the promotion page as refId.
				intent.putExtra("refId", list.get(position).getId());
				startActivity(intent);
			}
		});
	}

	/** Loads the ads again. */
	public void refresh() {
		// Reuses the inherited params field; each call starts a fresh map with the mall token from
		// preferences and the current user's id.
		params = new HashMap<String, String>();
		params.put("token", XtomSharedPreferencesUtil.get(activity, "mall_token"));
		params.put("clientId", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.GETHOMEADS.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// Replies that arrive after the activity is gone or finishing are dropped, so
				// neither the list nor a toast touches a dead screen.
				if (activity == null || activity.isFinishing())
					return;
				// Cleared only on success, so a failed load keeps the ads already shown.
				list.clear();
				// Expects a JSON object whose infor field holds an array of ads. Without that
				// array the list stays empty; otherwise each element becomes a MallActivity.
				JSONArray array = JSONObject.parseObject(result).getJSONArray("infor");
				for (int i = 0; array != null && i < array.size(); i++)
					list.add(JSONObject.toJavaObject(array.getJSONObject(i), MallActivity.class));
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (activity == null || activity.isFinishing())
					return;
				ToastUtil.showToast(activity, getResources().getString(R.string.err_server));
			}
		});
	}
}
