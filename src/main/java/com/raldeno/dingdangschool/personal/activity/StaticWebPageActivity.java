/*
 * Shows one of several fixed information pages in a WebView whose address comes from the server.
 * The page type arrives as the "staticWeb" intent extra. initData picks the title from it and then
 * posts EX_POSTF_EE with the user id, token and type. The success callback loads the returned URL
 * into the WebView that initView set up with JavaScript and caching.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.AdvancedBeanInfo;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;

import java.util.HashMap;

/**
 * 静态的固定页面 ：代入对应参数实现功能
 */
public class StaticWebPageActivity extends BaseActivity {
	private WebView web;
	private UserInfor user;
	/**
	 * Page selector from the intent. Values 0 to 3 choose a title; any other value, including the
	 * default 1000 when the extra is missing, leaves the title unset but is still sent to the
	 * server.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate so that findViewById in initView can find
		// the WebView.
		setContentView(R.layout.activity_express_advance_explain);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		web = (WebView) findViewById(R.id.webAdvance);
		web.getSettings().setJavaScriptEnabled(true); // 设置允许js运行
		web.getSettings().setAppCacheEnabled(true); // 启用缓存
		web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		web.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initInstance() {
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		// 使用该页面的时候会先传递过
		type = getIntent().getIntExtra("staticWeb", 1000);
	}

	@Override
	protected void initData() {
		// Only the title depends on type here; the page content is chosen by the server from the
		// type parameter.
		switch (type) {
		case 0: // 费用说明
			setCommonTitle("费用说明");
			break;
		case 1:// 关于我们
			setCommonTitle("关于我们");
			break;
		case 2: // 加盟须知
			setCommonTitle("加盟须知");
			break;
		case 3: // 关于开发者
			setCommonTitle("关于开发者");
			break;
		}
		// The request runs for every type, even when no case above matched.
		getHttpData();
	}

	@Override
	protected void initListener() {
	}

	/**
	 * 获取网络数据
	 */
	private void getHttpData() {
		params = new HashMap<String, String>();
		params.put("userid", user.getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
		// type is sent as decimal text; for example, 2 becomes "2".
		params.put("type", String.valueOf(type));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_POSTF_EE.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						AdvancedBeanInfo abi = JsonUtility.fromJson(result, AdvancedBeanInfo.class);
						if (abi.isStatus()) {
							// The URL is loaded only on a true status; otherwise the WebView stays
							// blank and the error code is toasted.
							web.loadUrl(abi.getInfo().getUrl());
						} else {
							ToastUtil.showToast(mContext, abi.getError_code());
						}
					}
				});
	}
}
