/*
 * Category goods list: the title extra labels the screen, the categoryId extra is posted with the
 * mall token and the current user id, and the reply's "infor" array becomes MallGoods rows in a
 * grid. Tapping a row opens MarketGoodsDetailActivity with that goods id, which that screen reads
 * as its goodsId extra.
 */
package com.raldeno.dingdangschool.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.market.adapter.MarketGridAdapter;
import com.raldeno.dingdangschool.market.base.BaseActivity;
import com.raldeno.dingdangschool.market.common.MallGoods;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品列表: the goods of the category named by the extras title/categoryId; a goods item opens its detail.
 */
public class MarketSearchActivity extends BaseActivity {

	private GridView mGridView;
	private TextView mEmptyTxt;
	/**
	 * The adapter holds this same list, so the list must be filled in place, never replaced, for
	 * notifyDataSetChanged to show new rows.
	 */
	private List<MallGoods> list;
	private MarketGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.grid_goods);
		mEmptyTxt = (TextView) findViewById(R.id.text_empty);
	}

	@Override
	protected void initInstance() {
		list = new ArrayList<MallGoods>();
		adapter = new MarketGridAdapter(mContext, list);
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		params = new HashMap<String, String>();
		params.put("token", XtomSharedPreferencesUtil.get(mContext, "mall_token"));
		params.put("clientId", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		params.put("categoryId", getIntent().getStringExtra("categoryId"));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HOME_LISTCATEGORYGOODS.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				if (isFinishing())
					return;
				// Cleared first, so each reply replaces the rows instead of adding to them.
				list.clear();
				JSONArray array = JSONObject.parseObject(result).getJSONArray("infor");
				// A missing array leaves the list empty, and the empty text then shows.
				for (int i = 0; array != null && i < array.size(); i++)
					list.add(JSONObject.toJavaObject(array.getJSONObject(i), MallGoods.class));
				// Visibility follows the parsed count: zero rows show the empty text, and any rows
				// hide it.
				mEmptyTxt.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (isFinishing())
					return;
				// On failure the toast shows and the grid keeps its earlier rows.
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}
		});
	}

	@Override
	protected void initListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
				// The position comes from the grid, which is backed by list, so it indexes the
				// same row.
				intent.putExtra("goodsId", list.get(position).getId());
				startActivity(intent);
			}
		});
	}
}
