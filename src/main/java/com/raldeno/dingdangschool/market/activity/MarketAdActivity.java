/*
 * Shows one mall activity page: a banner image sized to the window width above a paged grid of
 * goods, both fetched for the refId passed in the intent. Loading is chained: getAdImgAsyncTask
 * fetches the activity record, shows its image and, on success, requests goods for the current
 * page. Pull-down resets to page 0 and reruns the chain, replacing the goods; pull-up moves to the
 * next page and appends, until the last page index from the server is reached. Tapping a goods
 * cell opens its detail screen.
 */
package com.raldeno.dingdangschool.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.common.util.WindowSizeUtil;
import com.raldeno.dingdangschool.market.adapter.MarketGridAdapter;
import com.raldeno.dingdangschool.market.base.BaseActivity;
import com.raldeno.dingdangschool.market.common.MallGoods;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;
import com.raldeno.dingdangschool.view.UnSlideGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动页面Activity
 */
public class MarketAdActivity extends BaseActivity {

	private TextView mTitleTxt;
	private ImageButton mBackBtn;

	// 下拉刷新区域
	private PullToRefreshScrollView mPullSv;
	// 广告图片
	private ImageView mAdImg;
	// 商品列表
	private UnSlideGridView mGridView;

	// 商品列表
	private List<MallGoods> mallList;
	// 商品适配器
	private MarketGridAdapter mallAdapter;

	// 活动id
	String refId;
	/**
	 * Set by getAdImgAsyncTask and read by getAdGoodsAsyncTask, so the goods request relies on the
	 * image request having run at least once, which initData ensures.
	 */
	UserInfor user;
	/** 当前页 */
	private int page = 0;
	/** 最后一页的页码 */
	private int totalCount;
	/** 是否加载更多 */
	private boolean isMore = false;

	// 工具类
	ImageUtility imageUtility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_ad);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("活动页面");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		imageUtility = new ImageUtility(R.drawable.pic_mr2);
		
		mAdImg = (ImageView) findViewById(R.id.img_ad);
		mPullSv = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		mPullSv.setMode(PullToRefreshBase.Mode.BOTH);
		mGridView = (UnSlideGridView) findViewById(R.id.grid_ad);
		// 初始化商品列表
		mallList = new ArrayList<MallGoods>();
		// 设置商品适配器
		mallAdapter = new MarketGridAdapter(mContext, mallList);
		mGridView.setAdapter(mallAdapter);
		
		int imgWidth = WindowSizeUtil.getWidth(mContext);
		// Height is the window width divided by 1.21, e.g. width 1080 gives 892.56, rounded to
		// 893.
		int imgHeight = Math.round(imgWidth / 1.21f);
		
		// 从XML中得到布局参数 ,设置新的高
		ViewGroup.LayoutParams layoutParams = mAdImg.getLayoutParams();
		layoutParams.height = imgHeight;
	}

	@Override
	protected void initInstance() {
		refId = getIntent().getStringExtra("refId");
	}

	@Override
	protected void initData() {
		getAdImgAsyncTask();
	}

	@Override
	protected void initListener() {
		// Grid单击
				mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(mContext,
								MarketGoodsDetailActivity.class);
						// position indexes mallList because the adapter shows that same list.
						intent.putExtra("goodsId", mallList.get(position).getId());
						startActivity(intent);
					}
				});
				// 下拉刷新、上拉加载监听
				mPullSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Resetting isMore and page makes the reloaded first page replace the list
						// instead of being appended.
						isMore = false;
						page = 0;
						getAdImgAsyncTask();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// page never passes the last index: with totalCount 2, pages 0, 1 and 2
						// load and the next pull-up only shows the end toast; onRefreshComplete
						// still has to stop the spinner.
						if (page >= totalCount) {
							ToastUtil.showToast(mContext, "已经到最后了");
							mPullSv.onRefreshComplete();
						} else {
							isMore = true;
							page++;
							getAdGoodsAsyncTask();
						}
					}
				});	
				
				
				
	}

	@Override
	protected void onResume() {
        mGridView.setFocusable(false);
		super.onResume();
	}
	
	/**
	 * 获取广告图片
	 */
	private void getAdImgAsyncTask() {
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		// 请求参数
		params = new HashMap<String, String>();
		params.put("token",
				XtomSharedPreferencesUtil.get(mContext, "mall_token"));
		params.put("clientId", user.getUserid());
		params.put("id", refId);
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.AD_GETACTIVITY.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {

						// Stops here when the screen is finishing, so neither the image nor the
						// goods request runs.
						if (mContext == null || mContext.isFinishing())
							return;
						
						// 开始解析
						JSONObject root = JSONObject.parseObject(result);
						JSONObject inforObj = root.getJSONObject("infor");
						// Without an infor object the old image stays, but the goods list is still
						// requested.
						if (inforObj != null) {
							// 显示广告图片
							MallActivity data = JSONObject.toJavaObject(inforObj, MallActivity.class);
							imageUtility.showImage(data.getImgurl(), mAdImg);
						}
						// 获取商品列表
						getAdGoodsAsyncTask();
					}

					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
						mPullSv.onRefreshComplete();
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
						mPullSv.onRefreshComplete();
					}
				});
	}

	/**
	 * 获取商品列表
	 */
	protected void getAdGoodsAsyncTask() {
		// 请求参数
		params = new HashMap<String, String>();
		params.put("token",
				XtomSharedPreferencesUtil.get(mContext, "mall_token"));
		params.put("clientId", user.getUserid());
		// refId from the intent identifies the activity, and page is sent as decimal text starting
		// at 0.
		params.put("refId", refId);
		params.put("page", page + "");
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.AD_GETACTIVITYGOODS.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {

						// 停止下拉刷新动画
						mPullSv.onRefreshComplete();
						// 开始解析
						JSONObject root = JSONObject.parseObject(result);
						JSONObject inforObj = root.getJSONObject("infor");
						if (inforObj == null)
							return;
						JSONArray recommendArray = inforObj
								.getJSONArray("listItems");
						int pageSize = inforObj.getIntValue("pageSize");
						int total = inforObj.getIntValue("totalCount");
						// Integer division turns the item total into the last page index: total 25
						// with pageSize 10 gives (25 - 1) / 10 = 2, and total 0 gives -1 / 10 = 0.
						totalCount = (total - 1) / pageSize;
						if (recommendArray != null) {
							// A pull-down or first load clears the list before adding; a pull-up
							// keeps it and appends. With no listItems array the list is left as it
							// was.
							if (!isMore) {
								mallList.clear();
							}
							for (int z = 0; z < recommendArray.size(); z++) {
								MallGoods recommend = JSONObject.toJavaObject(
										recommendArray.getJSONObject(z),
										MallGoods.class);
								mallList.add(recommend);
							}
							mallAdapter.notifyDataSetChanged();
						} 
					}

					@Override
					public void callBackForServerFailed(String result) {
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
						// A failed next page is asked for again by the next pull-up.
						if (isMore)
							page--;
						// 停止下拉刷新动画
						mPullSv.onRefreshComplete();
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
						if (isMore)
							page--;
						// 停止下拉刷新动画
						mPullSv.onRefreshComplete();
					}
				});
	}

}
