/*
 * First step of sign-up: checks a phone number and asks the server to text it a verification code.
 * A button click validates the number, asks the server whether it is still free and, only if so,
 * calls sendMsg, which requests the code and opens the password step with the number. The field
 * mobileNum is written by the click and read by sendMsg's request and callback, so both use the
 * number from the latest click. The agreement checkbox enables or disables the button, and the
 * underlined text opens the agreement page.
 */
package com.raldeno.dingdangschool.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;

import java.util.HashMap;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity {

	private EditText ed_register_phone;
	private Button register_btn_phone;
	private CheckBox chkAgree;
	private TextView tvAgree;
	// 手机号码
	private String mobileNum = "";

	/**
	 * Button colours: cNomal while disabled, cPress while enabled.
	 */
	private int cNomal;
	private int cPress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		setCommonTitle("注册");

	}

	@Override
	protected void initView() {
		ed_register_phone = (EditText) findViewById(R.id.ed_register_phone);
		register_btn_phone = (Button) findViewById(R.id.register_btn_phone);
		chkAgree = (CheckBox)findViewById(R.id.chkAgree);
		tvAgree = (TextView)findViewById(R.id.tvAgree);
		tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
	}

	@Override
	protected void initInstance() {
		// These colours are the ones the checkbox listener in initListener paints the button with.
		cNomal = getResources().getColor(R.color.common_textcolor_grey);
		cPress = getResources().getColor(R.color.common_blue_bg);
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		// The button starts enabled and coloured as pressed whatever the checkbox shows; only a
		// later change to the checkbox disables it.
		register_btn_phone.setEnabled(true);
		register_btn_phone.setBackgroundColor(cPress);
		
		register_btn_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 检查是否输入手机号码
				mobileNum = ed_register_phone.getText().toString();
				if (TextUtils.isEmpty(mobileNum)) {
					ToastUtil.showToast(mContext, "请输入手机号");
				} else {
					// Same whole-string rule as the login screen: eleven digits, first 1, second 3
					// to 8.
					if(mobileNum.matches("^[1][3-8]\\d{9}")){

					params = new HashMap<String, String>();
					params.put("phone", mobileNum);
					raldenoAsyncTask
							.excutePosetRequest(
									ServerUrlConstant.CHECK_PHONE.getMethod(),
									params,
									false,
									new RaldenoAsyncTask.ResultHandler() {
										@Override
										public void callBackForServerSuccess(
												String result) {
											// A true status means the number is not yet
											// registered; only then is the code requested,
											// otherwise the user is told it is taken.
											BaseBean bean = JsonUtility
													.fromJson(result,
															BaseBean.class);
											//该手机号没有注册
											if (bean.isStatus())
												sendMsg();
											else {
												ToastUtil.showToast(mContext,
														"该用户已注册");
											}
										}

									});
					}else{
						ToastUtil.showToast(mContext, "请输入正确的手机号");
					}
				}
			}
		});
		
		chkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					register_btn_phone.setEnabled(true);
					register_btn_phone.setBackgroundColor(cPress);
				}else {
					register_btn_phone.setEnabled(false);
					register_btn_phone.setBackgroundColor(cNomal);
				}
				
			}
		});
		
		tvAgree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, RegisterAgreeActivity.class);
				startActivity(it);
			}
		});
	}

	// 发送短信
	private void sendMsg() {
		params = new HashMap<String, String>();
		params.put("phone", mobileNum);
		raldenoAsyncTask
				.excutePosetRequest(
						ServerUrlConstant.SEND_VERIFYCODE.getMethod(), params,
						false, new RaldenoAsyncTask.ResultHandler() {
							@Override
							public void callBackForServerSuccess(String result) {
								BaseBean bean = JsonUtility.fromJson(result,
										BaseBean.class);
								// On success the number travels to RegisterPswordActivity under
								// the extra "phoneNum"; a false status is ignored, and this screen
								// is not finished, so it stays beneath the next one.
								if(bean.isStatus()){
									Intent intent = new Intent();
									intent.setClass(
											mContext,
											RegisterPswordActivity.class);
									intent.putExtra("phoneNum", mobileNum);
									startActivity(intent);
								}
							}
						});
	}
}
