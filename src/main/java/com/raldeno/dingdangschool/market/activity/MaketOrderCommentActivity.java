/*
 * Lets the user review the goods of one order. The launching intent supplies orderId and
 * fromOrderDetail. A prepare-review request with the mall token, the current user id and the order
 * id fills the item list shown by CenterOrderCommentAdapter. The submit button posts that same
 * list as a reviewList JSON string built by setJsonArray. On success a dialog either finishes with
 * a result code for the caller or closes other activities and reopens MarketActivity on its home
 * tab.
 */
package com.raldeno.dingdangschool.market.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.market.adapter.CenterOrderCommentAdapter;
import com.raldeno.dingdangschool.market.base.BaseActivity;
import com.raldeno.dingdangschool.market.common.MallOrderItem;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单评价
 */
public class MaketOrderCommentActivity extends BaseActivity {

	private TextView mTitleTxt;
	private ImageButton mBackBtn;
	private Button mOkBtn;
	private ListView mListView;
	private CenterOrderCommentAdapter adapter;
    
	private String orderId;
	
	private boolean fromOrderDetail;
	
	private List<MallOrderItem> list;

	private UserInfor user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so it is already in place while the inherited
		// creation code runs.
		setContentView(R.layout.activity_market_confirmbill);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {

		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("评价");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mOkBtn = (Button) findViewById(R.id.btn_ok);
		mOkBtn.setVisibility(View.VISIBLE);
		mOkBtn.setText("提交评价");
		mListView = (ListView) findViewById(R.id.list_goods);
		
		// This one list is shared: the adapter displays it, the prepare-review callback appends to
		// it, and submitting serializes it, so it must stay the same object.
		list = new ArrayList<MallOrderItem>();
		adapter = new CenterOrderCommentAdapter(mContext, list);
		mListView.setAdapter(adapter);
		
	}

	@Override
	protected void initInstance() {
		orderId = getIntent().getStringExtra("orderId");
		// A missing extra leaves fromOrderDetail false, which selects result code 267 after a
		// successful review.
		fromOrderDetail = getIntent().getBooleanExtra("fromOrderDetail", false);
	}

	@Override
	protected void initData() {
		// 预评论
        prepareOrderReviewAsyncTask();
	}

	@Override
	protected void initListener() {
        // 提交评价
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveOrderCommentAsyncTask();
			}
		});
	}
	/**
	 * 预评论
	 */
	private void prepareOrderReviewAsyncTask() {
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		// 请求参数
		params = new HashMap<String, String>();
		// Each request builds a fresh map in the inherited params field; the token is the one
		// MarketActivity stores after its mall login.
		params.put("token",
				XtomSharedPreferencesUtil.get(mContext, "mall_token"));
		params.put("clientId", user.getUserid());
		params.put("orderId", orderId);
		
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.ORDER_PREPAREORDERREVIEW.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {

						// A response that arrives after the screen started finishing is dropped,
						// so nothing touches the list or shows a toast.
						if (MaketOrderCommentActivity.this == null || MaketOrderCommentActivity.this.isFinishing())
					        return;
						
						JSONObject root = JSONObject.parseObject(result);
						JSONArray allArray = root.getJSONArray("infor");
						// Items are appended, not replacing earlier ones; when infor is absent the
						// list and the screen stay unchanged.
						if (allArray != null) {							
							for (int i = 0; i < allArray.size(); i++) {
								MallOrderItem data = JSONObject.toJavaObject(allArray.getJSONObject(i), MallOrderItem.class);
								list.add(data);
							}
							adapter.notifyDataSetChanged();
						} 
					}

					@Override
					public void callBackForServerFailed(String result) {

						if (MaketOrderCommentActivity.this == null || MaketOrderCommentActivity.this.isFinishing())
					        return;
						
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						
						if (MaketOrderCommentActivity.this == null || MaketOrderCommentActivity.this.isFinishing())
					        return;
						
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
					}
				});
	}
	
	/**
	 * 提交评论
	 */
	private void saveOrderCommentAsyncTask() {
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		// 请求参数
		params = new HashMap<String, String>();
		params.put("token",
				XtomSharedPreferencesUtil.get(mContext, "mall_token"));
		params.put("clientId", user.getUserid());
		params.put("orderId", orderId);
		// reviewList carries the JSON text of one object per list item, in list order, so the
		// scores and texts held in the items at tap time are what gets sent.
		params.put("reviewList", setJsonArray(list).toString());
		
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.ORDER_SAVEORDERREVIEW.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {

						// The dialog cannot be dismissed with back or an outside touch, so the
						// user must pick one of its two buttons.
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("您已评价成功");
						builder.setTitle("提示");
						builder.setCancelable(false);
						builder.setPositiveButton("我的订单", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Opened from order detail returns 269, otherwise 267; either way
								// the screen then finishes.
								if (fromOrderDetail) {
									setResult(269);
								} else {
									setResult(267);
								}
								finish();
							}
						});
						builder.setNegativeButton("首页逛逛", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								
								// 清除任务栈
						    	DingdangSchoolApplication.getInstance().exitOther();
						    	
								// MarketActivity.onResume reads this flag, clicks its home tab and
								// resets the flag to false, so the mall opens on its home page.
								XtomSharedPreferencesUtil.save(mContext, "toMarketMain", "true");
								Intent intent = new Intent(mContext, MarketActivity.class);
								// Any activities above an existing MarketActivity in the task are
								// closed before it is shown.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
								
							}
						}); 
						builder.create().show();
					}

					@Override
					public void callBackForServerFailed(String result) {

						ToastUtil.showToast(mContext, "callBackForServerFailed");
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						
						ToastUtil.showToast(mContext, "callBackForGetDataFailed");
					}
				});
	}
	
	/**
	 * 构造成json
	 */
	private org.json.JSONArray setJsonArray(List<MallOrderItem> goodsList) {
		// Builds one JSON object per item with keys shopId, goodsId, spec, score and content; two
		// items give a two-element array, an empty list gives an empty array, and any exception
		// makes the whole method return null.
		try {
			org.json.JSONArray jsonArray = new org.json.JSONArray();
			for (int i = 0; i < goodsList.size(); i++) {
				org.json.JSONObject jsonObject = new org.json.JSONObject();
				jsonObject.put("shopId", goodsList.get(i).getShopId());
				jsonObject.put("goodsId", goodsList.get(i).getGoodsId());
				jsonObject.put("spec", goodsList.get(i).getSpec());
				jsonObject.put("score", goodsList.get(i).getScore());
				jsonObject.put("content", goodsList.get(i).getContent());
				jsonArray.put(jsonObject);
				
			}
			return jsonArray;
		} catch (Exception e) {
			return null;
		}
	}
	
}
