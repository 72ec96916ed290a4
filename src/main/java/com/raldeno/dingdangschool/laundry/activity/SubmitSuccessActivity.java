/*
 * Confirms a submitted laundry order: the detail button re-sends the incoming intent, still
 * holding its orderno and status extras, to LdOrderDetailActivity, and both back paths open
 * SelectActivity.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;

public class SubmitSuccessActivity extends BaseActivity {

	// 公共参数
	private Context context;

	// intent
	private Intent intent;
	//洗衣详情按钮
	private Button btn_orderdetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_laundry_submit_success);
		super.onCreate(savedInstanceState);
		setCommonTitle("提交成功");
	}

	@Override
	protected void initView() {
		btn_orderdetail=(Button) findViewById(R.id.btn_orderdetail);
	}

	@Override
	protected void initInstance() {
		context = this;
		intent = getIntent();

	}

	// 初始化数据
	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		btn_orderdetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(SubmitSuccessActivity.this, LdOrderDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void ButtonBackClick(View v) {
		// The title back button and the system back key both lead to SelectActivity instead of the
		// previous screen.
		intent = new Intent(this, SelectActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		intent = new Intent(this, SelectActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		// On leaving, any LdFillinforActivity still tracked by the activity manager is finished
		// along with this screen, so neither the form nor this confirmation stays in the back
		// stack.
		if(RaldenoActivityManager.getActivityByClass(LdFillinforActivity.class)!=null){
			RaldenoActivityManager.getActivityByClass(LdFillinforActivity.class).finish();
		}
		super.onPause();
		finish();
	}

}
