/*
 * Shows a two-pane mall category browser, with top-level categories in a list and the selected
 * category's subcategories in a grid. initInstance posts the mall token and user id to the
 * category endpoint. On success the "infor" array fills mMainList, marks the first entry selected
 * and loads its subcategories into the grid. Tapping a list row moves the selection flag and swaps
 * the grid contents through refreshGridViewData. Tapping a grid cell opens MarketSearchActivity
 * filtered by that subcategory.
 */
package com.raldeno.dingdangschool.market.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.market.activity.MarketSearchActivity;
import com.raldeno.dingdangschool.market.adapter.MarketClassListAdapter;
import com.raldeno.dingdangschool.market.adapter.MarketGridClassAdapter;
import com.raldeno.dingdangschool.market.base.BaseFragment;
import com.raldeno.dingdangschool.market.common.SysEnumSet;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品分类的界面
 */
public class MarketClassFragment extends BaseFragment{
	/** 文件内部调试用 */
	@SuppressWarnings("unused")
	private static final String TAG = MarketClassFragment.class.getName();
	private ListView lstClass;
	private GridView gvHot;
	/**
	 * Shared with mcAdapter; after loading or a tap, at most one entry carries the selected flag.
	 */
	private List<SysEnumSet> mMainList;
	/**
	 * Shared with mgAdapter and refilled in place, so the adapter always reads the same list
	 * object.
	 */
	private List<SysEnumSet> mSubList;
	private MarketGridClassAdapter mgAdapter;
	private MarketClassListAdapter mcAdapter;
	private Activity activity;
	private View v;
	private UserInfor user;// 用户
	public RaldenoAsyncTask raldenoAsyncTask;
	public HashMap<String, String> params = null;

	public MarketClassFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_market_class, container, false);
		return v;
	}

	@Override
	protected void initView() {
		activity = getActivity();
		mMainList = new ArrayList<SysEnumSet>();
		lstClass = (ListView) v.findViewById(R.id.lstClass);
		// The list adapter also receives this fragment.
		mcAdapter = new MarketClassListAdapter(mMainList, getActivity(),this);
		lstClass.setAdapter(mcAdapter);
		
		gvHot = (GridView) v.findViewById(R.id.gvHot);
		mSubList = new ArrayList<SysEnumSet>();
		mgAdapter = new MarketGridClassAdapter(mSubList,getActivity());
		gvHot.setAdapter(mgAdapter);

	}

	@Override
	protected void initInstance() {
		activity = getActivity();
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		raldenoAsyncTask = new RaldenoAsyncTask(activity);
		params = new HashMap<>();
		params.put("token", XtomSharedPreferencesUtil.get(activity, "mall_token"));
		params.put("clientId",user.getUserid());
		// The categories are fetched only here, not on resume, and both failure callbacks do
		// nothing, so a failed load leaves both panes empty. The callback fills lists that
		// initView must already have created.
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TYPE_LISTGOODSCATEGORY.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// Ignores a reply that arrives after the activity is finishing.
				if (activity == null || activity.isFinishing())
					return;
				JSONObject data = JSONObject.parseObject(result);
				JSONArray mainArray = data.getJSONArray("infor");
				if(mainArray!=null){
					for (int i = 0; i < mainArray.size(); i++) {
						SysEnumSet category = JSONObject.toJavaObject(mainArray.getJSONObject(i),SysEnumSet.class);
						mMainList.add(category);
					}
					if(mMainList.size() > 0){
						// The first category starts selected so the grid has something to show.
						mMainList.get(0).setSelect(true);
					}
					mcAdapter.notifyDataSetChanged();
					if(mMainList.size() > 0)
						refreshGridViewData(0);
				}
			}

			@Override
			public void callBackForServerFailed(String result) {
			}

			@Override
			public void callBackForGetDataFailed(String result) {
			}
		});
	}
	
	//根据左边分类列表的选中项刷新热销分类
	protected void refreshGridViewData(int pos) {
		// pos must be a valid index into mMainList; the grid list is cleared and then refilled
		// rather than replaced.
		mSubList.clear();
		mSubList.addAll(mMainList.get(pos).getSubEnumList());
		mgAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setViewData() {
	}

	@Override
	protected void setListener() {
		lstClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Marks only the tapped row; for example, tapping row 2 of 4 sets the flag on
				// index 2 and clears it on 0, 1 and 3.
				for(int i=0;i<mMainList.size();i++){
					if(i==position)
						mMainList.get(i).setSelect(true);
					else
						mMainList.get(i).setSelect(false);
				}
				mcAdapter.notifyDataSetChanged();
				refreshGridViewData(position);
			}
		});
		
		gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid position indexes mSubList directly, because mgAdapter is built on that
				// list.
				Intent intent = new Intent(activity, MarketSearchActivity.class);
				intent.putExtra("sourceType", 4);
				intent.putExtra("title", mSubList.get(position).getName());
				intent.putExtra("categoryId", mSubList.get(position).getId());
				startActivity(intent);
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
