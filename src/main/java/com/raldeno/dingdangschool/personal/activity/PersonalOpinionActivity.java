/*
 * Collects a feedback message and posts it to the PERSONAL_FEEDBACK server method with the current
 * user's id and the application token. The button listener trims the text and sends only non-empty
 * input. The server's JSON reply is parsed into a BaseBean: a true status shows a thank-you toast
 * and closes the screen, and a false status toasts the returned error code.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.androidframework.util.ToastUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.Utility;

import java.util.HashMap;

public class PersonalOpinionActivity extends BaseActivity {
	private EditText edOpinion;
	private Button btnOpinion;

	/**
	 * Set in initInstance; getHttpData reads its user id, so it must be assigned before any
	 * submit.
	 */
	private UserInfor user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, because initView's findViewById lookups need it
		// in place.
		setContentView(R.layout.activity_opinion_feedback);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		btnOpinion = (Button) findViewById(R.id.btnOpinion);
		edOpinion = (EditText) findViewById(R.id.edOpinion);
		Utility.setInputCount(edOpinion, 255);

	}

	@Override
	protected void initInstance() {
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
	}

	@Override
	protected void initData() {
		setCommonTitle("意见反馈");
	}

	@Override
	protected void initListener() {
		btnOpinion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimming makes whitespace-only input count as empty; for example "   " becomes
				// length 0 and gets the prompt toast instead of a request.
				String opinion = edOpinion.getText().toString().trim();
				if (opinion.length() > 0) {
					getHttpData(opinion);
				} else {
					ToastUtil.showToast(mContext, "请输入反馈内容");
				}
			}
		});
	}

	// 网络请求
	private void getHttpData(String opinion) {
		// params is inherited from the base class and rebuilt for each submit, so no values from
		// an earlier request carry over.
		params = new HashMap<String, String>();
		params.put("userid", user.getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance()
				.getTokens());
		params.put("content", opinion);
		// Only the success callback is overridden, so this screen reacts only when the server
		// answers.
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.PERSONAL_FEEDBACK.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						BaseBean bb = JsonUtility.fromJson(result,
								BaseBean.class);
						if (bb.isStatus()) {
							ToastUtil.showToast(mContext, "您的宝贵意见已经提交。");
							// The screen closes only after the server confirms; on a false status
							// the typed text stays for another try.
							finish();
						} else {
							ToastUtil.showToast(mContext, bb.getError_code());
						}
					}
				});
	}
}
