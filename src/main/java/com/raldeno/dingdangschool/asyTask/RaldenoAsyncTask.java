/*
 * Runs HTTP POST requests off the UI thread after a connectivity check, shows a waiting dialog,
 * and reports the outcome through a ResultHandler. There are two request paths. The istoken path
 * reads the JSON "status" field, can store a returned token on the application and shows a
 * re-login prompt on a timeout code. The path without istoken checks the parsed error_code
 * instead. When that code is "200" it logs in again once with the stored phone and password, saves
 * the new token and repeats the request. A null filemap sends a plain form post; otherwise files
 * go out with the fields.
 */
package com.raldeno.dingdangschool.asyTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.androidframework.base.constant.MessageConstant;
import com.raldeno.androidframework.base.response.BaseResponseBean;
import com.raldeno.androidframework.config.RaldenoConfig;
import com.raldeno.androidframework.exception.HttpException;
import com.raldeno.androidframework.http.HttpUtil;
import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.androidframework.util.GsonUtil;
import com.raldeno.androidframework.util.ToastUtil;
import com.raldeno.androidframework.view.WaitingDialogControll;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.login.activity.LoginActivity;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.HashMap;

public class RaldenoAsyncTask {
	/**
	 * Instance-wide retry counter: once one request on this object has re-logged in, no later
	 * "200" reply from the same instance is retried.
	 */
	private int count = 0;
	private final Context context;
	private HashMap<String, String> requestParams;

	public RaldenoAsyncTask(Context context) {
		this.context = context;

		Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Goes to the istoken path with no form fields or files.
	 */
	public void excutePosetRequest(final String method, final boolean istoken,
			final ResultHandler handler) {
		excutePosetRequest(method, null, istoken, handler);
	}

	/**
	 * Goes to the istoken path without files.
	 */
	public void excutePosetRequest(final String method,
			final HashMap<String, String> map, final boolean istoken,
			final ResultHandler handler) {
		excutePosetRequest(method, map, null, istoken, handler);
	}
	/**
	 * Despite the similar signature, this goes to the error_code path with automatic re-login, not
	 * the istoken path.
	 */
	public void excutePosetRequest(final String method,
			final HashMap<String, String> map,
			final ResultHandler handler) {
		excutePosetRequest(method, map, null,  handler);
	}

	public void excutePosetRequest(final String method,
			final HashMap<String, String> map,
			final HashMap<String, String> filemap, final boolean istoken,
			final ResultHandler handler) {
		// Offline: shows a toast and reports failure at once, on the calling thread, with a null
		// result; no task is started.
		if (!CommonUtil.isInternetAvailable(context)) {
			ToastUtil.showToast(context,
					MessageConstant.NETWORK_DISCONNECT_EXCEPTION.getMsgcontent());
			handler.callBackForGetDataFailed(null);
		} else {
			WaitingDialogControll.showWaitingDialog(context);
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String reply = null;
					try {
						reply = filemap == null ? HttpUtil.sendPOSTForString(
								method, map, RaldenoConfig.ENCODING) : HttpUtil
								.sendPOSTWithFilesForString(method, filemap,
										map, RaldenoConfig.ENCODING);
					} catch (HttpException e) {
					}
					// An HttpException leaves reply null, which onPostExecute turns into an IO
					// toast and callBackForGetDataFailed.
					return reply;
				}

				@Override
				protected void onPostExecute(String result) {
					WaitingDialogControll.dismissWaitingDialog();
					if (null == result) {
						ToastUtil.showToast(context,MessageConstant.IO_EXCEPTION.getMsgcontent());
						handler.callBackForGetDataFailed(result);
					} else {
						// The timeout prompt only opens a dialog; processing of status and token
						// still continues below.
						if(PublicDefine.LOAD_OUT_OF_TIME.equals(JsonUtility.getAsString(JsonUtility.getElement(result, "error_code")))){
							judgeLoginAgain();
						}
						// Only when the caller asked for it is a "token" field copied to the
						// application; an empty token leaves the stored one unchanged.
						if (istoken) {
							JsonElement element = JsonUtility.getElement(result,
									 "token");
							String token = JsonUtility.getAsString(element);
							if (token.length() > 0) {
								DingdangSchoolApplication
										.getInstance().setTokens(
												token);
							}
						}
						// A true status goes to success. Any other value shows the server's "msg"
						// text as a toast and goes to callBackForServerFailed, so the else-if
						// condition always holds.
						if (JsonUtility.getAsBoolean(JsonUtility.getElement(
									result, "status"))) {

								handler.callBackForServerSuccess(result);
						}else if(!JsonUtility.getAsBoolean(JsonUtility.getElement(
								result, "status"))){
								String message = JsonUtility.getAsString(JsonUtility.getElement(result, "msg"));
								ToastUtil.showToast(context, message);
								
								handler.callBackForServerFailed(result);
						}
					}
				}
			}.execute();
		}
	}
	/**
	 * Both buttons finish every activity through RaldenoActivityManager. Only the confirm button
	 * then opens LoginActivity with showUserName set to "1".
	 */
	protected void judgeLoginAgain(){
		MBAlertDialog mbd = new MBAlertDialog(context);
		mbd.setBtnSure("重新登录");
		mbd.setBtnCancel("取消");
		mbd.setMBDialogContent("登录超时，是否需要重新登录？");
		mbd.setMBDialogTitle("登录超时");
		//确定
		mbd.getSureButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RaldenoActivityManager.finishAll();
						Intent intent = new Intent();
						intent.putExtra("showUserName", "1");
						intent.setClass(context,
								LoginActivity.class);
						context.startActivity(intent);
					}
				});
//		取消
		mbd.getCancelButton().setOnClickListener(
					new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RaldenoActivityManager.finishAll();
						}
					});
		mbd.show();
	}
	/**
	 * Only the success callback must be overridden; the two failure callbacks are no-ops by
	 * default.
	 */
	public abstract static class ResultHandler {
		public abstract void callBackForServerSuccess(final String result);

		public void callBackForGetDataFailed(final String result) {

		}

		public void callBackForServerFailed(final String result) {

		}
	}
	
	
	/**
	 * Error_code path: success means an empty or missing error_code. A "200" code starts one
	 * background re-login and retry before the result reaches the UI thread.
	 */
	public void excutePosetRequest(final String method,
			final HashMap<String, String> map,
			final HashMap<String, String> filemap,
			final ResultHandler handler) {
		// requestParams is the same object as map, so the token put into it later goes into the
		// fields of the retried request.
		requestParams = map;
		if (!CommonUtil.isInternetAvailable(context)) {
			ToastUtil.showToast(context,
					MessageConstant.NETWORK_DISCONNECT_EXCEPTION.getMsgcontent());
			handler.callBackForGetDataFailed(null);
		} else {
			WaitingDialogControll.showWaitingDialog(context);
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String reply = null;
					try {
						if(filemap == null){
							reply = HttpUtil.sendPOSTForString(method, map, RaldenoConfig.ENCODING) ;
						}else{
							reply = HttpUtil	.sendPOSTWithFilesForString(method, filemap, map, RaldenoConfig.ENCODING);
						}
						// Parses the first reply only to read error_code; the raw string is still
						// what gets returned.
						BaseResponseBean rep = GsonUtil.getResponseBean(reply, BaseResponseBean.class);

						if(rep.getError_code() != null && !CommonUtil.isNull(rep.getError_code())){
							// Example: on a new instance count is 0, so a first "200" raises it to
							// 1 and triggers a re-login and retry; any later "200" on this
							// instance is returned as is.
							if(rep.getError_code().equals("200")&&count<1){
								count++;
								UserInfor user = DingdangSchoolApplication.getInstance().getCurrentUser();
								HashMap<String, String> paramsMap = new HashMap<String, String>();
								paramsMap.put("username", user.getPhone());
								paramsMap.put("password", user.getPassword());
								// Logs in with the phone and password from getCurrentUser and
								// saves the token under "mall_token" only if the reply holds an
								// "infor" object.
								JSONObject loginReply = JSONObject.parseObject(
										HttpUtil.sendPOSTForString(ServerUrlConstant.LOGIN.getMarketMethod(), paramsMap, RaldenoConfig.ENCODING));
								JSONObject infor = loginReply.getJSONObject("infor");
								if(infor!=null){
									String token = infor.getString("token");
									XtomSharedPreferencesUtil.save(context, "mall_token", token);
								}
								
								
								/**
								   * 第一次请求OK，但是返回的error_code是200，认为token错误，取得用户信息，是由本地存储的，然后发起登录请求，返回token，进行第二次重新发起请求！
								   */
								requestParams.put("token", XtomSharedPreferencesUtil.get(context,"mall_token"));
								
								// Resends the same method and files; map now carries the token
								// from the shared preferences, and the retry's reply replaces the
								// first one.
								if(filemap == null){
									reply = HttpUtil.sendPOSTForString(method, map, RaldenoConfig.ENCODING) ;
								}else{
									reply = HttpUtil	.sendPOSTWithFilesForString(method, filemap, map, RaldenoConfig.ENCODING);
								}
							}					
						}
						
					} catch (HttpException e) {
						// A failure in either the first call or the retry discards any earlier
						// reply and yields null.
						reply = null;
					}
					return reply;
				}

				@Override
				protected void onPostExecute(String result) {
					WaitingDialogControll.dismissWaitingDialog();
					if (null == result) {
						ToastUtil.showToast(context,MessageConstant.IO_EXCEPTION.getMsgcontent());
						// Unlike the istoken path, a null result is reported through
						// callBackForServerFailed, not callBackForGetDataFailed.
						handler.callBackForServerFailed(result);
					} else {
						BaseResponseBean rep = GsonUtil.getResponseBean(result, BaseResponseBean.class);
						// No toast is shown for server errors here; the handler gets the raw reply
						// and must read the error itself.
						if(rep.getError_code()==null||CommonUtil.isNull(rep.getError_code())){
							handler.callBackForServerSuccess(result);
						}else{
							handler.callBackForServerFailed(result);
						}		
					}
				}
			}.execute();
		}
	}
}
