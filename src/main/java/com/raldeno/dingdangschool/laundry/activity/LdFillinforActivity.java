/*
 * Collects pickup and return details for a laundry order and forwards them, with the order's item
 * count and amount, to SubmitActivity. The order object arrives in the launching intent's extras.
 * A server query for the user's default address then fills both the pickup and return blocks from
 * its first entry, and results from SelectinforActivity can replace either block on its own. The
 * pickup time comes from a date-time dialog, and the return time is derived from it by adding a
 * number of days taken from the order, so the return time is never picked directly. The next
 * button checks the fields in a fixed order before writing both times into the order and starting
 * the submit screen.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.Address;
import com.raldeno.dingdangschool.beans.Laundry;
import com.raldeno.dingdangschool.beans.LaundryCountAndMoney;
import com.raldeno.dingdangschool.beans.LdAddress;
import com.raldeno.dingdangschool.beans.LdAddressRep;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LdFillinforActivity extends BaseActivity{
	Context context;
	
	private RelativeLayout rly_quyiaddr;
	private RelativeLayout rly_quyiaddrhave;
	private RelativeLayout rly_quyiaddrno;
	private RelativeLayout rly_quyitime;
	private RelativeLayout rly_sendaddr;
	private RelativeLayout rly_sendaddrhave;
	private RelativeLayout rly_sendaddrno;
	
	private TextView txt_name;
	private TextView txt_tel;
	private TextView txt_addr;
	private TextView txt_quyitime;
	private TextView txt_quyitimeno;
	private TextView txt_sendname;
	private TextView txt_sendtel;
	private TextView txt_sendaddr;
	private TextView txt_sendtime;
	private TextView count;
	private TextView money;

	private Button btn_next;
	
	private List<Laundry> laundryfList;
	/**
	 * Order carried in from the previous screen; contact fields and both times are written into it
	 * here before it is passed on. It stays null when the intent has no extras.
	 */
	private LaundryCountAndMoney laundryCountAndMoney;
	private StringBuffer sTime;
	private DateTimePickDialogUtil dateTimePicKDialog;
	private Intent intent;
	private LdAddressRep rep;
	private LdAddress info;
	/**
	 * The incoming extras, reused later as the extras of the SubmitActivity intent.
	 */
	private Bundle bundle;
	/**
	 * Return time computed by getDateChanged; it is set there as a side effect and then stored as
	 * the tag of txt_sendtime.
	 */
	private Calendar calendarUiSend;
	private DingdangSchoolApplication application;
	/**
	 * Request codes for the address picker: 100 for the pickup address and 200 for the return
	 * address. onActivityResult tells the two results apart by them.
	 */
	public int[] addressFlag = {100,200};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate, so it is already in place for any
		// view lookups that run during that call.
		setContentView(R.layout.activity_laundry_fillinfor);
		super.onCreate(savedInstanceState);
		setCommonTitle("填写上门信息");
	}

	@Override
	protected void initView() {
		rly_quyiaddr = (RelativeLayout) findViewById(R.id.rly_quyiaddr);
		rly_quyiaddrhave = (RelativeLayout) findViewById(R.id.rly_quyiaddrhave);
		rly_quyiaddrno = (RelativeLayout) findViewById(R.id.rly_quyiaddrno);
		rly_quyitime = (RelativeLayout) findViewById(R.id.rly_quyitime);
		rly_sendaddr = (RelativeLayout) findViewById(R.id.rly_sendaddr);
		rly_sendaddrhave = (RelativeLayout) findViewById(R.id.rly_sendaddrhave);
		rly_sendaddrno = (RelativeLayout) findViewById(R.id.rly_sendaddrno);
		txt_name = (TextView) findViewById(R.id.txt_name);
		// These fields are cleared so the empty-text checks in the next button treat them as unset
		// until an address or time is filled in.
		txt_name.setText("");
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		txt_addr = (TextView) findViewById(R.id.txt_addr);
		txt_quyitime = (TextView) findViewById(R.id.txt_quyitime);
		txt_quyitime.setText("");
		txt_quyitimeno = (TextView) findViewById(R.id.txt_quyitimeno);
		txt_sendname = (TextView) findViewById(R.id.txt_sendname);
		txt_sendname.setText("");
		txt_sendtel = (TextView) findViewById(R.id.txt_sendtel);
		txt_sendaddr = (TextView) findViewById(R.id.txt_sendaddr);
		txt_sendtime = (TextView) findViewById(R.id.txt_sendtime);
		txt_sendtime.setText("");
		count = (TextView) findViewById(R.id.count);
		money = (TextView) findViewById(R.id.money);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initInstance() {
		context = this;
		application = DingdangSchoolApplication.getInstance();
		sTime = new StringBuffer();
		
		intent = getIntent();
		bundle = intent.getExtras();
		// Without extras, laundryCountAndMoney stays null, and setCountLayout then shows a zero
		// count and amount.
		if(bundle != null){
			laundryCountAndMoney = (LaundryCountAndMoney) bundle.getSerializable("laundryCountAndMoney");
		}
		
	}

	@Override
	protected void initData() {
		// 设定取衣时间显示
		setGettimeLayout(false);
		// 设定洗衣件数及金额
		setCountLayout();

		// Queries the user's addresses, sending type "0" and isdefault "1" as given, along with
		// the user id and token from the application.
		params = new HashMap<String, String>();
		params.put("userid", application.getCurrentUser().getUserid());
		params.put("verification", application.getTokens());
		params.put("type", "0");
		params.put("isdefault", "1");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_ADDRQUERY.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result, LdAddressRep.class);
						// If the reply can't be parsed or carries no info, the layout is left as
						// it is.
						if (rep != null) {
							info = rep.getInfo();
							if (info != null) {
								// Only the first returned address is used, and it fills both the
								// pickup and the return block, on screen and in the order. The
								// Address object itself is kept as the tag of each name view.
								if (info.getAddr() != null && info.getAddr().size() > 0) {
									setGetLayout(true);
									setSentLayout(true);
									txt_name.setText("姓名：" + info.getAddr().get(0).getName());
									txt_tel.setText("电话：" + info.getAddr().get(0).getIsdn());
									txt_addr.setText("地址：" + info.getAddr().get(0).getAddr());
									txt_name.setTag(info.getAddr().get(0));
									txt_sendname.setText("姓名：" + info.getAddr().get(0).getName());
									txt_sendtel.setText("电话：" + info.getAddr().get(0).getIsdn());
									txt_sendaddr.setText("地址：" + info.getAddr().get(0).getAddr());
									txt_sendname.setTag(info.getAddr().get(0));
									laundryCountAndMoney.setName(info.getAddr().get(0).getName());
									laundryCountAndMoney.setTel(info.getAddr().get(0).getIsdn());
									laundryCountAndMoney.setAddr(info.getAddr().get(0).getAddr());
									laundryCountAndMoney.setSendname(info.getAddr().get(0).getName());
									laundryCountAndMoney.setSendtel(info.getAddr().get(0).getIsdn());
									laundryCountAndMoney.setSendaddr(info.getAddr().get(0).getAddr());
								} else {
									setGetLayout(false);
									setSentLayout(false);
								}
							}
						}
					}
				});
	}

	@Override
	protected void initListener() {
		// 取外洗衣信息选择
		rly_quyiaddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, SelectinforActivity.class);
				// Pickup and return pick from the same screen; only the request code differs.
				startActivityForResult(intent, addressFlag[0]);
			}
		});
		// 送回衣服信息选择
		rly_sendaddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, SelectinforActivity.class);
				startActivityForResult(intent, addressFlag[1]);
			}
		});
		// 取外洗衣件时间选择
		rly_quyitime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is bound to txt_quyitime. The picked Calendar is then expected as
				// that view's tag, which setGettimeLayout(true) stores.
				initDate(txt_quyitime);
			}
		});
		// 送衣时间由取衣时间推算，不可点选
		txt_sendtime.setClickable(false);
		// 跳转到下一个页面
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sdf keeps minutes, for the values stored in the order. sdfDay stops at the hour
				// and is used only for the past-time check.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
				SimpleDateFormat sdfDay = new SimpleDateFormat("yyyyMMddHH");
				String quyitime = null;
				String currentday = null;
				// The pickup time is formatted only when one is shown, so quyitime and currentday
				// stay null otherwise. The comparison below is reached only after the empty-time
				// check has passed, so both are set there.
				if (!TextUtils.isEmpty(txt_quyitime.getText())) {
					Date date = ((Calendar) txt_quyitime.getTag()).getTime();
					quyitime = sdfDay.format(date);
					currentday = CommonUtil.getCurrentTime("yyyyMMddHH");
				}
				
				if(TextUtils.isEmpty(txt_name.getText())) {
					ToastUtil.showToast(context, "请选择上门取衣信息");
				} else if (TextUtils.isEmpty(txt_quyitime.getText())) {
					ToastUtil.showToast(context, "请选择上门取衣时间");
				} else if (quyitime.compareTo(currentday) < 0) {
					ToastUtil.showToast(context, "上门取衣时间小于当前时间, 请重新选择取衣时间");
				} else if (TextUtils.isEmpty(txt_sendtime.getText())) {
					ToastUtil.showToast(context, "请选择洗后送衣时间");
				} else if (TextUtils.isEmpty(txt_sendname.getText())) {
					ToastUtil.showToast(context, "请选择洗后送衣信息");
				} else {
					// Both tags must be Calendars here: the one on txt_quyitime comes from the
					// dialog, and the one on txt_sendtime comes from calendarUiSend.
					laundryCountAndMoney
							.setQuyitime(sdf.format(((Calendar) txt_quyitime.getTag()).getTime()));
					laundryCountAndMoney
							.setSendtime(sdf.format(((Calendar) txt_sendtime.getTag()).getTime()));
					// The order is put back into the bundle it arrived in, so any other extras
					// passed to this screen go on to SubmitActivity as well.
					bundle.putSerializable("laundryCountAndMoney", laundryCountAndMoney);
					intent = new Intent(LdFillinforActivity.this, SubmitActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void initDate(TextView textView) {
		dateTimePicKDialog = new DateTimePickDialogUtil(LdFillinforActivity.this, "");
		dateTimePicKDialog.dateTimePicKDialog(textView);
	}

	/**
	 * 设定取衣信息
	 * 
	 * @param hasAddress
	 */
	public void setGetLayout(boolean hasAddress) {
		// Exactly one of the two pickup layouts is visible: the filled address when true, the
		// empty prompt otherwise.
		if (hasAddress) {
			rly_quyiaddrno.setVisibility(View.GONE);
			rly_quyiaddrhave.setVisibility(View.VISIBLE);
		} else {
			rly_quyiaddrno.setVisibility(View.VISIBLE);
			rly_quyiaddrhave.setVisibility(View.GONE);
		}
	}

	/**
	 * 预计取衣时间
	 * @param timeChosen
	 */
	public void setGettimeLayout(boolean timeChosen) {
		if (timeChosen) {
			txt_quyitimeno.setVisibility(View.GONE);
			txt_quyitime.setVisibility(View.VISIBLE);
			// Without a dialog, only the visibility changes; no pickup tag or return time is set.
			if(dateTimePicKDialog != null){
				txt_quyitime.setTag(dateTimePicKDialog.getCalendarUi());
				// getDateChanged must run before the next line, because it is what sets
				// calendarUiSend. The first value of the order's getRuleKey() is the number of
				// days added to the pickup time.
				txt_sendtime.setText("预计" + getDateChanged(dateTimePicKDialog.getCalendarUi(), laundryCountAndMoney.getRuleKey()[0]) + "送达");
				txt_sendtime.setTag(calendarUiSend);
			}
		} else {
			txt_quyitimeno.setVisibility(View.VISIBLE);
			txt_quyitime.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设定送外信息
	 * 
	 * @param hasAddress
	 */
	public void setSentLayout(boolean hasAddress) {
		// Same switch as setGetLayout, for the return block.
		if (hasAddress) {
			rly_sendaddrno.setVisibility(View.GONE);
			rly_sendaddrhave.setVisibility(View.VISIBLE);
		} else {
			rly_sendaddrno.setVisibility(View.VISIBLE);
			rly_sendaddrhave.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设定洗衣件数及金额
	 */
	public void setCountLayout(){
		// A missing order shows 0 items and a zero amount, formatted the same way as a real one.
		if(laundryCountAndMoney != null){
			count.setText("共" + String.valueOf(laundryCountAndMoney.getCount()) + "件");
			money.setText(CommonUtil.formatMoney(laundryCountAndMoney.getMonery()));
		} else{
			count.setText("共0件");
			money.setText(CommonUtil.formatMoney(new Double("0")));
		}
	}
	
	public String getDateChanged(Calendar calendar, int day) { 
		// The Calendar is cloned so that adding days leaves the picked pickup Calendar unchanged.
		// Calendar.add rolls over months and years, so adding 3 days to the 30th of a 30-day month
		// gives the 3rd of the next month at the same time.
		calendarUiSend = (Calendar) calendar.clone();
		calendarUiSend.add(Calendar.DATE, day);
		// The display text includes the weekday in brackets. The order itself gets the
		// minute-precision form from the next button.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  (E)HH:mm");
		return sdf.format(calendarUiSend.getTime());
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked: any returned data is applied to the block chosen by the
		// request code, and other request codes change nothing.
		if(data != null){
			Address address = (Address) data.getExtras().getSerializable("address");
			if(addressFlag[0] == requestCode){
				txt_name.setText("姓名：" + address.getName());
				txt_tel.setText("电话：" + address.getIsdn());
				txt_addr.setText("地址：" + address.getAddr());
				laundryCountAndMoney.setName(address.getName());
				laundryCountAndMoney.setTel(address.getIsdn());
				laundryCountAndMoney.setAddr(address.getAddr());
				txt_name.setTag(address);
				setGetLayout(true);
			} else if( addressFlag[1] == requestCode){
				txt_sendname.setText("姓名：" + address.getName());
				txt_sendtel.setText("电话：" + address.getIsdn());
				txt_sendaddr.setText("地址：" + address.getAddr());
				laundryCountAndMoney.setSendname(address.getName());
				laundryCountAndMoney.setSendtel(address.getIsdn());
				laundryCountAndMoney.setSendaddr(address.getAddr());
				txt_sendname.setTag(address);
				setSentLayout(true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
