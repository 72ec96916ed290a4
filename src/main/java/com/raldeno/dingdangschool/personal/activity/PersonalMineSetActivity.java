/*
 * Lets the current user edit the profile and hands the edits back to the screen that started it.
 * initData starts a location client, whose listener records the current city. It also posts
 * USER_CHECK to fill the form and set the fields nickname, headImage, country and bday. Picking a
 * home through SwitchHomeActivity or a birthday through the month picker replaces country or bday.
 * The save button checks lengths and posts USER_EDIT. On success it updates the application's
 * current user and finishes with result code 7 and the edited values as extras. The back button
 * asks for confirmation before finishing without saving.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.UserInfoCheck;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.view.MBAlertDialog;
import com.raldeno.dingdangschool.view.MonPickerDialog;
import com.raldeno.dingdangschool.view.PersonalDialogControll;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *个人中心编辑界面
 */
public class PersonalMineSetActivity extends BaseActivity {

	private Button buttonBack,btnSave;
	
	private EditText edName,edDetail;//昵称，个性签名
	
	/**
	 * Sex, department and school are only shown. Save sends sex and department as empty strings
	 * and does not send the school.
	 */
	private TextView tvSex,tvHome,tvDepart,tvBirthday,tvSchool; //性别，居住地，院系，生日，学校
	
	private UserInfor user;

	Activity activity;

	private String headImage;
	
	private String nickname; //昵称
	
	/**
	 * Null until the profile reply has a county or a home is picked; save sends and returns
	 * whatever it holds.
	 */
	private String country; //居住地
	
	/**
	 * Follows the same rule as country: it is set from the profile reply or the date picker,
	 * otherwise it stays null.
	 */
	private String bday; //生日
	
	/**
	 * Read from the signature box only when save is pressed.
	 */
	private String sign; //个性签名
	
	/**
	 * Null until the location listener first reports; it is passed to the home picker as
	 * localCity.
	 */
	private String loc;//当前城市

    
	private LocationClientOption option;
	private LocationClientOption.LocationMode tempMode;
	/**
	 * Back-confirmation dialog, created on the first back tap and reused after that.
	 */
	private MBAlertDialog MBdialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_mineset);
		super.onCreate(savedInstanceState);
		setCommonTitle("修改资料");

	}

	/**
	 * Last USER_CHECK reply, kept after the callback in initData fills the form.
	 */
	private UserInfoCheck uicBean;

	/**
	 * Result code returned on a successful save; PersonalMineActivity handles 7 as its USER_INFO
	 * case.
	 */
	private int resultCode = 7;

	private static final int PICK_HEAD_IMAGE = 5;
	
	private String headImagePath;
	
	/*定位相关*/
	private LocationClient mLocationClient;
	Map<String, Object> map;
	public Local localListen;
	
	
	@Override
	protected void initView() {
		buttonBack = (Button) findViewById(R.id.buttonBack);
		edName = (EditText) findViewById(R.id.edName);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvHome = (TextView) findViewById(R.id.tvHome);
		tvDepart = (TextView) findViewById(R.id.tvDepart);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		edDetail = (EditText) findViewById(R.id.edDetail);
		btnSave = (Button) findViewById(R.id.btnSave);
		tvSchool = (TextView) findViewById(R.id.tvSchool);
	}

	@Override
	protected void initInstance() {
		tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
		activity = this;
		// Built with the application context and stopped in onDestroy.
		mLocationClient = new LocationClient(getApplicationContext());
		localListen = new Local();
		
		option = new LocationClientOption();
		user = DingdangSchoolApplication.getInstance().getCurrentUser();

	}

	@Override
	protected void initData() {
		// 在mLocationClient中添加监听函数
		mLocationClient.registerLocationListener(localListen);
		// The client is set to high accuracy, gcj02 coordinates and address lookup before start,
		// so a reported location can carry a city name.
		tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
		option.setLocationMode(tempMode);
		option.setCoorType("gcj02");
		option.setScanSpan(990000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		 
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		params = new HashMap<>();
		params.put("userid", user.getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance()
				.getTokens());
		// The reply fills the form and also sets the fields that save later sends back unchanged
		// unless the user edits them.
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.USER_CHECK.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						uicBean = JsonUtility.fromJson(result,
								UserInfoCheck.class);
						if (uicBean.isStatus()) {
							nickname = uicBean.getInfo().getNickname();
							headImage = uicBean.getInfo().getHeadimg();
							edName.setText(nickname);
							// Puts the cursor after the loaded nickname.
							edName.setSelection(edName.getText().length());
							tvSex.setText(uicBean.getInfo().getSex());
							tvDepart.setText(uicBean.getInfo().getDepartment());
							// The literal text "null" marks an unset county or birthday. In that
							// case the matching field stays null rather than taking the text.
							if (uicBean.getInfo().getCounty().equals("null")) {
								tvHome.setText("请设置");
							}else{
								country = uicBean.getInfo().getCounty();
								tvHome.setText(country);
							}
							if (uicBean.getInfo().getBday().equals("null")) {
								tvBirthday.setText("请设置");
							}else{
								bday = uicBean.getInfo().getBday();
								tvBirthday.setText(bday);
							}
							if (uicBean.getInfo().getSign().equals("")) {
								edDetail.setHint("写点东西让别人记住你吧");
							} else {
								edDetail.setText(uicBean.getInfo().getSign());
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
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both values are trimmed before the length checks. An 11-character nickname or a
				// 21-character signature shows a toast and sends nothing.
				nickname = edName.getText().toString().trim();
				sign = edDetail.getText().toString().trim();
				if (nickname.length()>10) {
					ToastUtil.showToast(mContext, "字符太多，不能超过10个字");
				}else if (sign.length()>20) {
					ToastUtil.showToast(mContext, "字符太多，字符不能超过20个");
				}else{
					params = new HashMap<>();
					params.put("userid", user.getUserid());
					params.put("verification",
							DingdangSchoolApplication.getInstance().getTokens());
					// headImage is the address loaded by USER_CHECK; this screen never changes it.
					params.put("headimg", headImage);
					params.put("nickname", nickname);
					params.put("sex", "");
					params.put("county", country);
					params.put("department", "");
					params.put("bday", bday);
					params.put("sign", sign);
					raldenoAsyncTask.excutePosetRequest(
							ServerUrlConstant.USER_EDIT.getMethod(), params, true,
							new RaldenoAsyncTask.ResultHandler() {
								@Override
								public void callBackForServerSuccess(String result) {
									BaseBean bean = JsonUtility.fromJson(result,
											BaseBean.class);
									// Only a successful status updates the user, sets the result
									// and closes the screen. On failure the screen stays open with
									// the entered values.
									if (bean.isStatus()) {
										Intent intent = new Intent();
										intent.putExtra("sHeadimg", headImage);
										intent.putExtra("sNickname", nickname);
										// The user object fetched in initInstance gets the new
										// nickname and avatar and is stored back as the
										// application's current user.
										user.setNickname(nickname);
										user.setHeadimg(headImage);
										
										// 更新全局保存的user
										DingdangSchoolApplication
												.getInstance().setUser(
														user);
										// 控制dialog上的设置
										PersonalDialogControll.setDialogView();
										intent.putExtra("sHome", country);
										intent.putExtra("sBirthday", bday);
										intent.putExtra("sDetail", sign);
										// The result is set before finish so the caller receives
										// code 7 with these extras.
										mContext.setResult(resultCode, intent);
										finish();
									}
								}
							});
				}
			}
		});
		
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog and its button listeners are built once, on the first tap.
				if (MBdialog == null) {
					MBdialog = new MBAlertDialog(mContext);
					MBdialog.setMBDialogTitle("提示");
					MBdialog.setMBDialogContent("是否要退出编辑");
					MBdialog.setBtnSure("是");
					MBdialog.setBtnCancel("否");
					MBdialog.getSureButton().setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Confirming finishes the screen without saving.
									finish();
									MBdialog.dismiss();
								}
							});
					MBdialog.getCancelButton().setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MBdialog.cancel();
									MBdialog.dismiss();
								}
							});
				}
				// 展示MBDialog界面
				MBdialog.show();
			}
		});

		tvHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("localCity", loc);
				intent.setClass(activity, SwitchHomeActivity.class);
				// Uses request code 2; the picker's reply is recognized in onActivityResult by
				// result code 6.
				activity.startActivityForResult(intent, 2);
			}
		});
		
		tvBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showMonPicker();
			}
		});

	}

	/**
	 * Picker state: it starts at today and is updated by the dialog's change callback as the
	 * selection changes.
	 */
	private int iYear, iMonth, iDay;
	
	private static final int DATE_PICKER_ID = 1;
	
	public void showMonPicker() {
		final Calendar calendar = Calendar.getInstance(Locale.CHINA);
		iYear = calendar.get(Calendar.YEAR);
		iMonth = calendar.get(Calendar.MONTH);
		iDay =calendar.get(Calendar.DAY_OF_MONTH);
		final MonPickerDialog pickerDialog = new MonPickerDialog(this,iYear, iMonth, iDay, new MonPickerDialog.DataResult() {
			@Override
			public void dataChangeCallBack(int year, int month, int day) {
				iYear = year;
				iMonth = month;
				iDay = day;
			}
		});
		pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calendar months start at 0, hence the +1. With iMonth 0 and iDay 5 the text ends
				// in "-1-5", with no zero padding.
				StringBuffer date = new StringBuffer().append(iYear).append("-").append(iMonth+1).append("-").append(iDay);
				bday = date.toString();
				tvBirthday.setText(bday);
			}
		});
		pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pickerDialog.cancel();
			}
		});
		pickerDialog.show();
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 6 comes from the home picker. Province and city are joined with no
		// separator, so province "A" and city "B" give "AB".
		switch (resultCode) {
		case 6:
			if (data != null) {
			   String sProvince = data.getStringExtra("sProvince");
			   String sCity = data.getStringExtra("sCity");
			   StringBuffer home = new StringBuffer(sProvince);home.append(sCity);
			   country = home.toString();
			   tvHome.setText(country);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the activity is torn down, matching the start call in
		// initData.
		mLocationClient.stop();
		super.onDestroy();
	}

	/**
	 * Location callback that only stores the city in loc and changes no views.
	 */
	public class Local implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			// When the fix has no city, a fixed default city name is used instead.
			if (location.getCity() == null) {
				loc = "济南";
			}else{
				loc = location.getCity();
			}
		}
	}
	
	
}
