/*
 * Goods detail screen: it reads the goodsId extra, posts it with the stored mall token and the
 * current user id to the detail method, and fills the image, name and price from the reply's
 * "infor" object. A failed request shows the server-error toast and leaves the fields empty.
 */
package com.raldeno.dingdangschool.market.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.market.base.BaseActivity;
import com.raldeno.dingdangschool.market.common.MallGoods;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import java.util.HashMap;

/**
 * 商品详情: the goods item named by the extra goodsId, from the server.
 */
public class MarketGoodsDetailActivity extends BaseActivity {

	private ImageView mGoodsImg;
	private TextView mNameTxt;
	private TextView mPriceTxt;
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views exist for the base class's
		// onCreate work.
		setContentView(R.layout.activity_market_goods_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.text_title)).setText("商品详情");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		mGoodsImg = (ImageView) findViewById(R.id.img_goods);
		mNameTxt = (TextView) findViewById(R.id.text_name);
		mPriceTxt = (TextView) findViewById(R.id.text_price);
	}

	@Override
	protected void initInstance() {
		// Must run before initData, which sends goodsId; a missing extra sends null as the id.
		goodsId = getIntent().getStringExtra("goodsId");
	}

	@Override
	protected void initData() {
		params = new HashMap<String, String>();
		params.put("token", XtomSharedPreferencesUtil.get(mContext, "mall_token"));
		params.put("clientId", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		params.put("id", goodsId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.GETDETAIL.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// The reply can arrive after the user has left; the isFinishing check stops writes
				// to a closing screen.
				if (isFinishing())
					return;
				JSONObject infor = JSONObject.parseObject(result).getJSONObject("infor");
				// With no "infor" object, the screen stays blank and no message is shown.
				if (infor != null) {
					MallGoods goods = JSONObject.toJavaObject(infor, MallGoods.class);
					new ImageUtility(R.drawable.pic_mr2).showImage(goods.getImgurl(), mGoodsImg);
					mNameTxt.setText(goods.getName());
					// The price is shown as given, after a ¥ sign: 12.5 becomes ¥12.5.
					mPriceTxt.setText("¥" + goods.getPrice());
				}
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (isFinishing())
					return;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}
		});
	}

	@Override
	protected void initListener() {
	}
}
