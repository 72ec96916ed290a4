/*
 * Shows the registration agreement: the server returns the page's URL and a WebView loads it.
 */
package com.raldeno.dingdangschool.login.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;

public class RegisterAgreeActivity extends BaseActivity {
	//注册路径
	private String registPath;
	private WebView webRegist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_agree);
		super.onCreate(savedInstanceState);
		setCommonTitle("注册协议");
	}

	@Override
	protected void initView() {
		
		
		webRegist = (WebView) findViewById(R.id.webRegist);
		// JavaScript and the app cache are on, and setting a WebViewClient keeps link navigation
		// inside this view instead of handing it to an external browser.
		webRegist.getSettings().setJavaScriptEnabled(true);  
		webRegist.getSettings().setAppCacheEnabled(true);
		webRegist.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		 webRegist.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initInstance() {
		
	}

	@Override
	protected void initData() {

		// Requests the agreement location with no parameters; the reply's info field is loaded as
		// a URL, and a null parse result leaves the view blank.
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.REGISTRATION_AGREEMENT.getMethod(), false,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						
						BaseBeanInfo bean = JsonUtility.fromJson(result, BaseBeanInfo.class);

						if(bean!= null){
							webRegist.loadUrl(bean.getInfo());
						}
					}
				});
	}

	@Override
	protected void initListener() {
	}
}
