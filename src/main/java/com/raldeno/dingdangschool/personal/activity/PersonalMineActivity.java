/*
 * Shows the current user's profile and lets the user change the avatar. initData posts a
 * USER_CHECK request and fills the avatar and text views from the reply. Tapping the modify text
 * opens PersonalMineSetActivity, whose returned extras overwrite the shown name, home, birthday
 * and signature. Tapping the avatar opens a picture picker; the chosen file is shown downscaled
 * and uploaded with UPLOAD_FILE. The request task and parameter map are inherited fields that
 * initData creates and later calls reuse, and the new avatar address is written back to the
 * application's current user.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.PersonalHeadBean;
import com.raldeno.dingdangschool.beans.UserInfoCheck;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.view.SelectPictureActivtiy;

import java.util.HashMap;

/**
 * 个人中心Activity
 */
public class PersonalMineActivity extends BaseActivity {

	/**
	 * Filled from the USER_CHECK reply, then overwritten by the values the edit screen returns.
	 */
	private TextView tvModify, tvName, tvSex, tvHome, tvDepart, tvSchool,
			tvBirthday, tvDetail;
	private ImageView imagePerson;

	private UserInfor user;

	public static final String SER_KEY = "com.tutor.objecttran.ser";

	/**
	 * Request code for the picture picker, matched against requestCode in onActivityResult.
	 */
	private static final int PICK_HEAD_IMAGE = 5;

	/**
	 * Used as the request code when the edit screen starts and as the result code checked in
	 * onActivityResult. The edit screen finishes with result code 7, which is what that case
	 * matches.
	 */
	private static final int USER_INFO = 7;

	/**
	 * Avatar address: first the value from USER_CHECK, then replaced by the upload reply when that
	 * reply reports success.
	 */
	private String sHeadimg; //头像

	/**
	 * Local path of the picked picture, used both for the display copy and as the uploaded file.
	 */
	private String headImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_mine);
		super.onCreate(savedInstanceState);
		setCommonTitle("个人中心");
	}

	@Override
	protected void initView() {
		tvModify = (TextView) findViewById(R.id.tvModify);
		imagePerson = (ImageView) findViewById(R.id.imagePerson);
		tvName = (TextView) findViewById(R.id.tvName);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvHome = (TextView) findViewById(R.id.tvHome);
		tvDepart = (TextView) findViewById(R.id.tvDepart);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		tvDetail = (TextView) findViewById(R.id.tvDetail);
		tvSchool = (TextView) findViewById(R.id.tvSchool);
	}

	@Override
	protected void initInstance() {
		// initData reads the user id from this, so it must be set before initData runs.
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
	}

	@Override
	protected void initData() {
		// Created here and reused by the avatar upload in onActivityResult.
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		params = new HashMap<>();
		params.put("userid", user.getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance()
				.getTokens());
		// The reply arrives in the callback, and only a reply whose status is true updates the
		// views.
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.USER_CHECK.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						UserInfoCheck uicBean = JsonUtility.fromJson(result,
								UserInfoCheck.class);
						if (uicBean.isStatus()) {
							ImageUtility iu = new ImageUtility(mContext);
							sHeadimg = uicBean.getInfo().getHeadimg();
							iu.showImage(sHeadimg, imagePerson);
							tvName.setText(uicBean.getInfo().getNickname());
							tvSex.setText(uicBean.getInfo().getSex());
							// An unset county or birthday arrives as the literal text "null", not
							// a Java null, so it is compared as a string and shown as a prompt to
							// set it.
							if (uicBean.getInfo().getCounty().equals("null")) {
								tvHome.setText("请设置");
							}else{
								tvHome.setText(uicBean.getInfo().getCounty());
							}
							tvDepart.setText(uicBean.getInfo().getDepartment());
							if (uicBean.getInfo().getBday().equals("null")) {
								tvBirthday.setText("请设置");
							}else{
								tvBirthday.setText(uicBean.getInfo().getBday());
							}
							// An empty signature leaves the text empty and shows a hint instead;
							// the school, by contrast, is checked for a real null.
							if ("".equals(uicBean.getInfo().getSign())) {
								tvDetail.setHint("写点东西让别人记住你吧");
							} else {
								tvDetail.setText(uicBean.getInfo().getSign());
							}
							if (uicBean.getInfo().getSchoole() != null) {
								tvSchool.setText(uicBean.getInfo().getSchoole());
							}else{
								tvSchool.setText("请设置");
							}
						}
					}
				});
	}

	@Override
	protected void initListener() {
		tvModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, PersonalMineSetActivity.class);
				// The edit screen returns result code USER_INFO with the edited fields as extras,
				// which onActivityResult handles.
				startActivityForResult(it, USER_INFO);
			}
		});

		imagePerson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, SelectPictureActivtiy.class);
				startActivityForResult(intent, PICK_HEAD_IMAGE);
				// Disabled so repeated taps cannot start the picker twice; onActivityResult
				// enables it again whatever the result.
				imagePerson.setEnabled(false);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imagePerson.setEnabled(true);
		// The edit screen's reply is recognized by its result code and the picker's reply by its
		// request code, so both switches run on every result.
		switch (resultCode) {
		case USER_INFO:
			String sNickname = data.getStringExtra("sNickname");
			tvName.setText(sNickname);
			
			String sHome = data.getStringExtra("sHome");
			tvHome.setText(sHome);
			
			String sBirthday = data.getStringExtra("sBirthday");
			tvBirthday.setText(sBirthday);
			
			String sDetail = data.getStringExtra("sDetail");
			// An empty returned signature clears the text and restores the hint, matching how
			// initData shows an empty signature.
			if (sDetail.equals("")) {
				tvDetail.setText("");
				tvDetail.setHint("写点东西让别人记住你吧");
			}else{
				tvDetail.setText(sDetail);
			}
			break;

		default:
			break;
		}

		switch (requestCode) {
		case PICK_HEAD_IMAGE:
			// A picker closed without a choice gives no data, so nothing is shown or uploaded.
			if (data != null) {
				headImagePath = data.getStringExtra("photo_path");
				// Only the display copy is downscaled; the upload below sends the file at
				// headImagePath itself.
				Bitmap bm = compressImageFromFile(headImagePath);
				imagePerson.setImageBitmap(bm);
				params = new HashMap<>();
				params.put("userid", user.getUserid());
				// Besides the user id and token, the upload sends empty or fixed values in the
				// remaining fields and the picture under the key temp_file.
				params.put("uno", "");
				params.put("realname", "");
				params.put("verification", DingdangSchoolApplication.getInstance()
						.getTokens());
				params.put("keytype", "1");
				params.put("duration", "0");
				params.put("orderby", "0");
				files = new HashMap<>();
				files.put("temp_file",headImagePath);
				raldenoAsyncTask.excutePosetRequest(
						ServerUrlConstant.UPLOAD_FILE.getMethod(), params,
						files, true, new RaldenoAsyncTask.ResultHandler() {
							@Override
							public void callBackForServerSuccess(String result) {
								PersonalHeadBean bean = JsonUtility.fromJson(
										result, PersonalHeadBean.class);
								// On a failed status, sHeadimg keeps its earlier value, and that
								// value is still written to the current user below.
								if (bean.isStatus()) {
									sHeadimg = bean.getInfo();
								}
								// This local variable shadows the field: the application's current
								// user is fetched, given the avatar address and stored back with
								// setUser.
								UserInfor user = DingdangSchoolApplication
										.getInstance().getCurrentUser();
								user.setHeadimg(sHeadimg);
								DingdangSchoolApplication.getInstance().setUser(
										user);
							}
						});
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 图片压缩处理
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		// The first decode only reads the dimensions into outWidth and outHeight.
		// inJustDecodeBounds is then cleared so the second decode returns pixels.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// The bound is 480 wide for landscape or square images and 800 high for portrait ones. The
		// sample size is the whole-number ratio of the deciding side to its bound.
		float maxHeight = 800f;
		float maxWidth = 480f;
		int sampleSize = 1;
		// Worked example: a 1920x1080 landscape image gives 1920/480 = 4. A 1080x1920 portrait
		// image gives 1920/800 = 2.4, truncated to 2. A square image is scaled by its width.
		if (w >= h && w > maxWidth) {
			sampleSize = (int) (newOpts.outWidth / maxWidth);
		} else if (w < h && h > maxHeight) {
			sampleSize = (int) (newOpts.outHeight / maxHeight);
		}
		// Keeps the sample size at 1 or more, so an image within bounds decodes at full size.
		if (sampleSize <= 0)
			sampleSize = 1;
		newOpts.inSampleSize = sampleSize;// 设置采样率
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 该模式是默认的,可不设
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

		// The second decode applies the sample size and returns the reduced bitmap shown in
		// imagePerson.
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}
}
