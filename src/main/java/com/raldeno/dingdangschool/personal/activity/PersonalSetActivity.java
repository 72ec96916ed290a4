/*
 * Settings screen: each row opens its page, the version row checks for updates, and logout clears
 * the session and returns to login. Three rows share StaticWebPageActivity and differ only in the
 * staticWeb number.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.EMCallBack;
import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.homepage.activity.VersionUpdate;
import com.raldeno.dingdangschool.login.activity.LoginActivity;

/**
 * 设置：意见反馈、关于我们、加盟须知、关于开发者、版本检查和退出登录
 */
public class PersonalSetActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so it is in place when the base class's setup
		// looks up views.
		setContentView(R.layout.activity_personal_set);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setCommonTitle("设置");
		setOtherButtonClick();
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		findViewById(R.id.vOpinion).setOnClickListener(this);
		findViewById(R.id.vAbout).setOnClickListener(this);
		findViewById(R.id.vJoin).setOnClickListener(this);
		findViewById(R.id.vDeveloper).setOnClickListener(this);
		findViewById(R.id.vVersion).setOnClickListener(this);
		findViewById(R.id.btnLogout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent serves the branches that start an activity by class; the others ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.vOpinion:
			intent.setClass(this, PersonalOpinionActivity.class);
			startActivity(intent);
			break;
		case R.id.vAbout:
			// The about, join and developer rows pass 1, 2 and 3 as the staticWeb extra.
			openStaticWeb(1);
			break;
		case R.id.vJoin:
			openStaticWeb(2);
			break;
		case R.id.vDeveloper:
			openStaticWeb(3);
			break;
		case R.id.vVersion:
			new VersionUpdate(this, true).getUpdate();
			break;
		case R.id.btnLogout:
			// The chat logout's callbacks do nothing, so the local session is cleared at once
			// without waiting for its result.
			DingdangSchoolApplication.getInstance().logout(false, new EMCallBack() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
			// An empty UserInfor and null tokens replace the stored user and tokens.
			DingdangSchoolApplication.getInstance().setUser(new UserInfor());
			DingdangSchoolApplication.getInstance().setTokens(null);
			// Login is started first, then every activity tracked by RaldenoActivityManager is
			// finished.
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			RaldenoActivityManager.finishAll();
			break;
		}
	}

	private void openStaticWeb(int type) {
		Intent intent = new Intent(this, StaticWebPageActivity.class);
		intent.putExtra("staticWeb", type);
		startActivity(intent);
	}
}
