/*
 * Signs a user in by phone number and password, then hands off to the home page. Views are wired
 * in initView, the intent extra is read in initInstance, initData may prefill both fields from the
 * stored current user, and initListener attaches the handlers. A successful login stores the
 * returned user and a chat configuration on the application object, starts the chat-server login
 * (which reports later through a callback) and replaces this screen with the home page. The shared
 * flag fromTimeOut decides whether the login button sends the fields as they are or validates and
 * hashes them first.
 */
package com.raldeno.dingdangschool.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LoginBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.homepage.activity.HomePageActivity;
import com.raldeno.dingdangschool.mychat.bean.ChatConfig;

import java.util.HashMap;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity{

	private EditText usernameEditText;
	private EditText passwordEditText;
	private TextView registerTextView;
	private TextView forgeTextView;
	private Button loginButton;
	private ImageView igClose;
	// 用户名
	private String username;
	// 密码
	private String password;
	//从哪里出来
	private String fromTimeOut;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		
		setCommonTitle("登录");
		hideBackButton();
	}

	@Override
	protected void initView() {
		igClose = (ImageView)findViewById(R.id.igClose);
		usernameEditText = (EditText) findViewById(R.id.usernameEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		forgeTextView = (TextView) findViewById(R.id.forgeTextView);
		registerTextView = (TextView) findViewById(R.id.registerTextView);
		loginButton = (Button) findViewById(R.id.loginButton);
		
	}

	@Override
	protected void initInstance() {
		// The extra holds "1" when the stored account should be prefilled; any other value, or
		// null when the extra is absent, leaves the form empty.
		fromTimeOut = this.getIntent().getStringExtra("showUserName");
		
	}

	@Override
	protected void initData() {
		if("1".equals(fromTimeOut)){
			UserInfor user = DingdangSchoolApplication
					.getInstance().getCurrentUser();
			// Prefill needs a non-empty stored phone and an available network; the password put
			// back is the stored user's value, not something typed.
			if (user != null && user.getPhone()!= null && user.getPhone().length() > 0 && CommonUtil.isInternetAvailable(this)) {
			usernameEditText.setText(user.getPhone());
			passwordEditText.setText(user.getPassword());
			}
		}
	}

	@Override
	protected void initListener() {
		
		igClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				usernameEditText.setText("");
				igClose.setVisibility(View.GONE);
			}
		});
		
		// Covers text already in the field before the watcher below is attached, such as a
		// prefilled phone number; the watcher only reacts to later edits.
		if(usernameEditText.getText().toString().length()>0){
			igClose.setVisibility(View.VISIBLE);
		}
		// Focusing the password field wipes it, and that edit fires the password watcher, which
		// drops fromTimeOut to "0", so once the user touches the password the typed value goes
		// through the checks and MD5 hashing.
		passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					passwordEditText.setText("");
				}
			}
		});
		
		usernameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(usernameEditText.getText().toString().length()>0){
					igClose.setVisibility(View.VISIBLE);
				}else{
					igClose.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Any password change, including the wipe on focus, sets fromTimeOut to "0", so the stored
		// password is only sent when the field is left untouched.
		passwordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				fromTimeOut = "0";
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after){
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				fromTimeOut = "0";
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Prefilled mode: both fields are trimmed and sent with no empty or format
					// checks and no hashing, because the password field holds the stored user's
					// value.
					if("1".equals(fromTimeOut)){
						getHttpLogin(usernameEditText.getText().toString()
								.trim(), passwordEditText.getText()
								.toString().trim());
						
					}else{
						String username = usernameEditText.getText().toString();
						String password = passwordEditText.getText().toString();
						if (TextUtils.isEmpty(username)) {
							ToastUtil.showToast(mContext, "请输入手机号");
						} else if (TextUtils.isEmpty(password)) {
							ToastUtil.showToast(mContext, "请输入密码");
						} else {
							//校验手机号是否合法
							if(username.matches("^[1][3-8]\\d{9}")){
								String md5Password = CommonUtil.encryptMd5(password);
								// If hashing yields null, nothing is sent and no message is shown.
								if(md5Password!= null){
									getHttpLogin(username,
											md5Password);
								}
							}else{
								ToastUtil.showToast(mContext, "请输入正确的手机号");
							}
						}
					}
			}
		});
		
		registerTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity.this.startMark();
				Intent it = new Intent(mContext, RegisterActivity.class);
				startActivity(it);
			}
		});
		forgeTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,ForgetPasswordActivity.class);
				LoginActivity.this.startMark();
				startActivity(it);
			}
		});
		
	}
	//登陆后台 请求数据
		public void getHttpLogin(final String username, final String password) {
					// Callers pass either an MD5 hash of typed input or the stored password; only
					// the success callback is handled, and the outcome arrives later through it.
					params = new HashMap<String, String>();
					params.put("username", username);
					params.put("password", password);
					raldenoAsyncTask
							.excutePosetRequest(
									ServerUrlConstant.USER_LOGIN.getMethod(),
									params,
									true,
									new RaldenoAsyncTask.ResultHandler() {
										@Override
										public void callBackForServerSuccess(
												String info) {
											LoginBean logBean = JsonUtility
													.fromJson(
															info,
															LoginBean.class);
											// On status true the returned user becomes the
											// application's current user, the same record initData
											// reads the phone and password from on a later
											// prefill.
											if (logBean.isStatus()) {
												UserInfor user = logBean.getInfo();
												DingdangSchoolApplication
														.getInstance().setUser(
																user);
												ChatConfig chatConfig =new ChatConfig();
												chatConfig.setChatCount(10);
												chatConfig.setChatmode(true);
												chatConfig.setLoginJid(user.getUserid());
												chatConfig.setLoginPwd(user.getPassword());
												chatConfig.setNoticeringid(R.raw.noticering);
												chatConfig.setServerIp(user.getChat_ip());
												// parseInt throws NumberFormatException if chat_port
												// is not a plain integer, and then nothing after
												// this line runs.
												chatConfig.setServerPort(Integer.parseInt(user.getChat_port()));
												DingdangSchoolApplication.getInstance().setChatConfig(chatConfig);
												// The chat login id is the user id with a "c_"
												// prefix, e.g. 42 becomes c_42; it answers through
												// its own callback, so the home page starts below
												// without waiting for it.
												hxLogin("c_"+user.getUserid(), user.getPassword());
												finishActivity();
												Intent intent = new Intent();
												intent.setClass(mContext,
														HomePageActivity.class);
												startActivity(intent);
												finish();
											} else {
												// On failure the server's error_code text is shown
												// and the screen stays open.
												ToastUtil.showToast(mContext,
														logBean.getError_code());
												
											}
										}

					});
			}
		/**
		 * Signs into the chat server; on success the id and password are saved on the application
		 * object and local groups and conversations are loaded.
		 */
		private void hxLogin(final String id , final String pw){
			// 调用sdk登陆方法登陆聊天服务器
			EMChatManager.getInstance().login(id, pw, new EMCallBack() {

				@Override
				public void onSuccess() {
					// 登陆成功，保存用户名密码
					DingdangSchoolApplication.getInstance().setUserName(id);
					DingdangSchoolApplication.getInstance().setPassword(pw);

					// If loading groups or conversations throws, the method returns early and the
					// nickname update below is skipped.
					try {
						// 加载所有本地群和会话
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					
					// 更新当前用户的nickname
					EMChatManager.getInstance()
							.updateCurrentUserNick(DingdangSchoolApplication.currentUserNick.trim());
		
				}
		
				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, final String message) {
					// The toast is posted to the UI thread because the SDK callback is not run
					// there by this code; a chat failure does not undo the app login or reopen
					// this screen.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									getString(R.string.Login_failed) + message,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			}
}
