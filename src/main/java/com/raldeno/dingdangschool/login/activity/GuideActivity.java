/*
 * Guide screen with one start button that opens LoginActivity; the other setup hooks are empty.
 */
package com.raldeno.dingdangschool.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;

/**
 * 引导页：只在第一次启动时显示，之后进入登录
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guide);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, LoginActivity.class));
				// finish() removes this screen, so pressing Back from the login screen does not
				// return here.
				finish();
			}
		});
	}
}
