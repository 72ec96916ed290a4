/*
 * Runs the forgot-password flow. The send button checks the phone number, starts a 60-second
 * countdown and requests an SMS code. The next button checks phone and code, sends both to the
 * phone-validation service and, if the reply's status is true, opens SetPasswordActivity with the
 * phone number and the reply's info. TimeThread posts the seconds left to TimeHandler, which
 * relabels and locks the send button until a -1 message unlocks it. onDestroy stops the countdown.
 */
package com.raldeno.dingdangschool.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;

import java.util.HashMap;

/**
 * 忘记密码页面
 * 
 */
public class ForgetPasswordActivity extends BaseActivity {

	private EditText password_ed_phone, password_ed_code;
	private Button password_btn_forget, sendButton;
	/**
	 * Filled from the fields on each click and read later by the reply callback when it builds the
	 * Intent.
	 */
	private String mobileNum,validcode;
	// 发送验证码
	TimeThread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_password_code);
		super.onCreate(savedInstanceState);
		setCommonTitle("忘记密码");
	}

	/**
	 * 初始化控件方法
	 */
	@Override
	protected void initView() {
		password_ed_phone = (EditText) findViewById(R.id.password_ed_phone);
		password_ed_code = (EditText) findViewById(R.id.password_ed_code);
		sendButton = (Button) findViewById(R.id.sendButton);
		password_btn_forget = (Button) findViewById(R.id.password_btn_forget);
	}

	@Override
	protected void initInstance() {

	}

	/**
	 * 初始化数据方法
	 */
	@Override
	protected void initData() {
	}

	/**
	 * 初始化事件监听方法
	 */
	@Override
	protected void initListener() {
		// 获取短信验证码
		sendButton.setOnClickListener(new SendButtonListener());

		// 下一步
		password_btn_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobileNum = password_ed_phone.getText().toString().trim();
				validcode = password_ed_code.getText().toString().trim();
				// The checks run in order: empty phone, then phone format, then empty code.
				// matches() needs the whole string to fit, so the phone must be exactly 11 digits,
				// a 1 followed by 3 to 8: 13812345678 passes, while 12812345678 and 1381234567
				// fail.
				if (null == mobileNum || mobileNum.length() == 0) {
					// 手机号码栏一定不能为空

					ToastUtil.showToast(mContext, "请输入手机号");
				} else if (!mobileNum.matches("^[1][3-8]\\d{9}")) {

					// 输入手机格式错误
					ToastUtil.showToast(mContext, "请输入正确的手机号");
				} else if (null == validcode || validcode.length() == 0) {
					// 验证码不能为空
					ToastUtil.showToast(mContext, "请输入验证码");
				} else {
					params = new HashMap<String, String>();
					params.put("phone", mobileNum);
					params.put("validcode", validcode);

					raldenoAsyncTask.excutePosetRequest(
							ServerUrlConstant.CHEK_PHONEVALID.getMethod(),
							params, true,
							new RaldenoAsyncTask.ResultHandler() {
								@Override
								public void callBackForServerSuccess(
										String result) {
									BaseBeanInfo regBean = JsonUtility
											.fromJson(result,
													BaseBeanInfo.class);
									// When the status is false, no shown code reacts and the user
									// stays on this screen.
									if (regBean.isStatus()) {
										// 验证通过，进入设置密码页面
										Intent intent = new Intent();
										intent.setClass(mContext,
												SetPasswordActivity.class);
										// mobileNum is read when the reply arrives, so it holds
										// whatever the latest click stored there.
										intent.putExtra("phoneNum", mobileNum);
										intent.putExtra("info", regBean.getInfo());
										startActivity(intent);
									}
								}
							});
				}
			}
		});

	}

	private class SendButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mobileNum = password_ed_phone.getText().toString().trim();
			// The same empty and format checks as the next button, applied before any countdown or
			// request.
			if (TextUtils.isEmpty(mobileNum)) {
				ToastUtil.showToast(mContext, "请输入手机号");
			} else if (!mobileNum.matches("^[1][3-8]\\d{9}")) {
				ToastUtil.showToast(mContext, "请输入正确的手机号");
			} else {
				// 禁用客户端按钮
				if (timeThread != null) {
					// The old countdown is cancelled first, so only the new thread goes on posting
					// to the button.
					timeThread.cancel();
				}
				// The handler is created here, on the UI thread, so its messages run there and may
				// change the button. The 60 is the countdown length in seconds.
				timeThread = new TimeThread(new TimeHandler(
						ForgetPasswordActivity.this), 60);
				// The countdown starts before the request is sent and runs whatever the request's
				// outcome.
				timeThread.start();
				params = new HashMap<String, String>();
				params.put("phone", mobileNum);

				raldenoAsyncTask.excutePosetRequest(
						ServerUrlConstant.SEND_VERIFYCODE.getMethod(), params,
						false, new RaldenoAsyncTask.ResultHandler() {

							@Override
							public void callBackForServerSuccess(String result) {
								BaseBean regBean = JsonUtility.fromJson(result,
										BaseBean.class);
								regBean.isStatus();
							}

							@Override
							public void callBackForServerFailed(String result) {
							}
						});
			}
		}

		/**
		 * 验证"下一步"按钮是否可以点击
		 */
		private void checkNextable() {
			// Enables the next button whenever the code field holds any text, even spaces only,
			// because no trim is applied here.
			String code = password_ed_code.getText().toString();
			if (!TextUtils.isEmpty(code)) {
				password_btn_forget.setEnabled(true);
			} else {
				password_btn_forget.setEnabled(false);
			}
		}

		private class OnTextChangeListener implements TextWatcher {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-checks whether the next button should be enabled.
				checkNextable();
			}
		}

	}

	private class TimeThread extends Thread {
		private TimeHandler timeHandler;
		/**
		 * volatile so a cancel() called on the UI thread is seen by the loop in run().
		 */
		private volatile int curr;

		public TimeThread(TimeHandler timeHandler, int second) {
			this.timeHandler = timeHandler;
			this.curr = second;
		}

		/**
		 * cancel does not interrupt the sleep. The loop stops at its next check, and -1 is not
		 * posted.
		 */
		void cancel() {
			this.curr = 0;
		}

		public void run() {
			// With second set to 60, the loop posts 60, 59 and so on down to 1, one second apart,
			// before curr reaches 0.
			while (this.curr > 0) {
				this.timeHandler.sendEmptyMessage(this.curr);
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
				}
				this.curr -= 1;
			}
			// Only a countdown that ran out lands exactly on 0; after a cancel, curr ends at -1.
			if (this.curr == 0) {
				this.timeHandler.sendEmptyMessage(-1);
			}
		}
	}

	private static class TimeHandler extends Handler {
		ForgetPasswordActivity activity;

		public TimeHandler(ForgetPasswordActivity activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// -1 marks the end of the countdown: the button gets its resend label, the
			// pressed-style background and becomes clickable again.
			case -1:
				activity.sendButton.setText("重新发送");
				activity.sendButton.setBackgroundDrawable(CommonUtil
						.getResImage(activity,
								R.drawable.item_button_press));
				activity.sendButton.setClickable(true);
				break;
			default:
				// Any other value is the number of seconds left, shown on the button while it
				// stays locked.
				activity.sendButton.setText(msg.what + "秒");
				activity.sendButton.setClickable(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (this.timeThread != null) {
			// Stops the countdown loop, so it posts nothing further once its current sleep ends.
			this.timeThread.cancel();
		}
		super.onDestroy();
	}
}
