/*
 * Home screen: the title bar, five module entries that each open their own activity, a push
 * receiver registered for the screen's lifetime, and a version check on start. doBroadcast posts
 * the device channel id for the current user, and its reply is ignored.
 */
package com.raldeno.dingdangschool.homepage.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.broadcast.SavePushInfoBroadcast;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.MaxBoxBroadcastAction;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.express.activity.ExpressActivity;
import com.raldeno.dingdangschool.laundry.activity.SelectActivity;
import com.raldeno.dingdangschool.mall.activity.MallActivity;
import com.raldeno.dingdangschool.market.activity.MarketActivity;
import com.raldeno.dingdangschool.news.activity.NewsActivity;

import java.util.HashMap;

/**
 * 首页：标题栏的菜单和商城按钮，以及没有其他入口的各个模块
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

	private SavePushInfoBroadcast pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it exists for whatever the base class does
		// there.
		setContentView(R.layout.activity_homepage);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		hideBackButton();
		setCommonTitle(R.string.app_name);
	}

	@Override
	protected void initInstance() {
		// Must stay paired with onDestroy: unregisterReceiver throws IllegalArgumentException for
		// a receiver that was never registered.
		pushReceiver = new SavePushInfoBroadcast(this, null);
		registerReceiver(pushReceiver, new IntentFilter(MaxBoxBroadcastAction.SAVEPUSHINFOBROADCAST));
	}

	@Override
	protected void initData() {
		new VersionUpdate(this, false).getUpdate();
	}

	@Override
	protected void initListener() {
		setOtherButtonClick();
		setMarketButtonClick();
		findViewById(R.id.vExpress).setOnClickListener(this);
		findViewById(R.id.vNews).setOnClickListener(this);
		findViewById(R.id.vLaundry).setOnClickListener(this);
		findViewById(R.id.vMall).setOnClickListener(this);
		findViewById(R.id.vMarket).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.vExpress:
			intent.setClass(this, ExpressActivity.class);
			break;
		case R.id.vNews:
			intent.setClass(this, NewsActivity.class);
			break;
		case R.id.vLaundry:
			intent.setClass(this, SelectActivity.class);
			break;
		case R.id.vMall:
			intent.setClass(this, MallActivity.class);
			break;
		default:
			// vMarket lands here, and so would any other view given this listener.
			intent.setClass(this, MarketActivity.class);
			break;
		}
		startActivity(intent);
	}

	/**
	 * 保存推送的设备信息
	 */
	public void doBroadcast(String key) {
		// A fresh map replaces the shared params, so an earlier request's parameters are not
		// carried over.
		params = new HashMap<String, String>();
		// getCurrentUser() must return a user: its id is read directly, and a null here would
		// throw before any request is sent.
		params.put("userid", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
		params.put("channelid", key);
		// Sent with an empty success handler, so the server's answer has no effect on the screen.
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.PUB_USERDEVICE.getMethod(), params, false,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}
}
