/*
 * Shows the join-express page with one register button, which opens RegisteredExpressActivity and
 * then finishes this activity, so going back from registration does not return here.
 */
package com.raldeno.dingdangschool.express.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;

/**
 * 描述：加入校园快递
 */
public class JoinExpressActivity extends BaseActivity {
	private Button btnRegistered;
	/**
	 * Kept so the click listener can pass the activity as the Intent's context.
	 */
	private Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_join_express);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		btnRegistered = (Button) findViewById(R.id.btnRegistered);
	}

	@Override
	protected void initInstance() {
		context = this;
		startMark();
	}

	@Override
	protected void initData() {
		setCommonTitle(getResources().getString(R.string.express));
	}

	@Override
	protected void initListener() {
		setOtherButtonClick();
		btnRegistered.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, RegisteredExpressActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
