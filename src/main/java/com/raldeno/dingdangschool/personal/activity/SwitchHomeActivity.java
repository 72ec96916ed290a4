/*
 * Lets the user pick a province and then a city from server lists, and returns the choice to the
 * caller. Tapping the location label toggles a sliding province list. The first successful open
 * fetches provinces with QUERY_PROVINCE and keeps them, and later opens reuse that list. Tapping a
 * province requests its cities with QUERY_CITY and slides the city list in. Tapping a city sets
 * result code 6 with the "sCity" and "sProvince" extras and finishes. isShow records whether the
 * province list [0] and city list [1] are shown, and each show or hide helper updates it.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.bean.SquireBean;
import com.raldeno.dingdangschool.beans.City;
import com.raldeno.dingdangschool.beans.Province;
import com.raldeno.dingdangschool.beans.RegisterCityBean;
import com.raldeno.dingdangschool.beans.RegisterProvinceBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolCityAdapter;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolProvinceAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchHomeActivity extends BaseActivity {

	/**
	 * Sent back with the chosen names, so the caller sees 6 rather than RESULT_OK when a city is
	 * picked.
	 */
	private int resultCode = 6;
	private TextView vLocation;
	private String city;
	private MBAlertDialog MBdialog;
	private SquireBean squireBean;
	private Activity context;
	private ListView listProvince;
	private ListView listCity;
	private List<Province> lsProvince;
	private List<City> lsCity;
	private SwitchSchoolProvinceAdapter sspAdapter;
	private SwitchSchoolCityAdapter sscAdapter;
	/**
	 * Index 0 is the province list's shown flag and index 1 the city list's; the label's click
	 * handler reads both to decide whether to open or hide.
	 */
	private boolean[] isShow;
	/**
	 * sProvince is set on a province tap, so it is returned together with the city picked
	 * afterwards.
	 */
	private String sProvince, sCity;
	private int cityid; // 选择的当前的城市
	/**
	 * Stays 0 until provinces load successfully; after that the stored lsProvince is shown without
	 * a new request.
	 */
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the ListViews and label exist for initView.
		setContentView(R.layout.activity_switch_city);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {
		vLocation = (TextView) findViewById(R.id.vLocation);
		listProvince = (ListView) findViewById(R.id.listProvince);
		listCity = (ListView) findViewById(R.id.listCity);
	}

	@Override
	protected void initInstance() {
		count = 0;
		squireBean = new SquireBean();
		context = this;
		lsProvince = new ArrayList<Province>();
		lsCity = new ArrayList<City>();
		isShow = new boolean[2];
	}

	@Override
	protected void initData() {
		// 首次加载
		city = getIntent().getStringExtra("localCity");
		// No located city (null, or the literal string "null") shows Beijing instead.
		if (city == null || city.equals("null")) {
			vLocation.setText("当前定位城市：北京");
		} else {
			vLocation.setText("当前定位城市：" + city);
		}
		setCommonTitle("选择城市");
	}

	@Override
	protected void initListener() {
		/**
		 * 用户点击获取定位的信息的时候，如果定位失败、或者定位不准时可以选择其它城市
		 */
		vLocation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If either list is shown, the tap hides lists. With only the city flag
						// set, just provinceInVisible runs; otherwise both flags are cleared and
						// both lists hide. With neither shown, the tap opens the province list.
						if (isShow[0] || isShow[1]) {
							if (!isShow[0] && isShow[1]) {
								provinceInVisible();
							} else {
								isShow[0] = false;
								isShow[1] = false;
								provinceInVisible();
								cityInVisible();
							}
						} else {
							// count is incremented only in the success branch, so a failed reply
							// leaves it at 0 and the next tap requests again.
							if (count == 0) {
								params = new HashMap<String, String>();
								// A new RaldenoAsyncTask replaces the inherited one for each
								// request.
								raldenoAsyncTask = new RaldenoAsyncTask(mContext);
								// 选择区域时的操作
								params.put("page", "1");
								// Only page 1 with pageSize 100 is requested, and no further pages
								// are fetched.
								params.put("pageSize", "100");
								raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.QUERY_PROVINCE.getMethod(), params, false, new RaldenoAsyncTask.ResultHandler() {
														@Override
														public void callBackForServerSuccess(String result) {
															RegisterProvinceBean regBean = JsonUtility.fromJson(result,RegisterProvinceBean.class);
															if (regBean.isStatus()) {
																// addAll appends to lsProvince, which is filled only
																// by this load.
																lsProvince.addAll(regBean.getInfo());
																showProvince();
																provinceVisible();
																count++;
															}
														}
													});
							} else {
								showProvince();
								provinceVisible();
							}
						}
					}
				});
		/**
		 * .获取市区信息
		 */
		listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes lsProvince directly, matching the adapter that
						// showProvince built over the same list.
						int provinceId = lsProvince.get(position).getId();
						sProvince = lsProvince.get(position).getPname();
						params = new HashMap<String, String>();
						raldenoAsyncTask = new RaldenoAsyncTask(mContext);
						// The province id, as decimal text, selects which cities the server
						// returns.
						params.put("pno", String.valueOf(provinceId));
						params.put("page", "1");
						params.put("pageSize", "100");
						raldenoAsyncTask.excutePosetRequest(
								ServerUrlConstant.QUERY_CITY.getMethod(),
								params, false, new RaldenoAsyncTask.ResultHandler() {
									@Override
									public void callBackForServerSuccess(
											String result) {
										RegisterCityBean regBean = JsonUtility.fromJson(result, RegisterCityBean.class);
										if (regBean.isStatus()) {
											// Clearing first replaces the previous province's
											// cities instead of appending to them, so picking a
											// second province shows only its own cities.
											lsCity.clear();
											lsCity.addAll(regBean.getInfo());
											showCity();
											cityVisible();
										}
									}
								});
					}
				});

		/**
		 * 获取用户选择的城市
		 */
		listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes lsCity, which holds the cities of the most recently loaded
				// province.
				sCity = lsCity.get(position).getCname();
				Intent intent = new Intent();
				intent.putExtra("sCity", sCity);
				intent.putExtra("sProvince", sProvince);
				// The caller receives names, not ids, under the keys sCity and sProvince.
				mContext.setResult(resultCode, intent);
				finish();
			}
		});
	}

	// 显示省份信息
	private void showProvince() {
		// A new adapter is built on every show over the same list; setAdapter makes the ListView
		// redraw from it.
		sspAdapter = new SwitchSchoolProvinceAdapter(lsProvince, context);
		sspAdapter.notifyDataSetChanged();
		listProvince.setAdapter(sspAdapter);
	}

	// 显示市信息
	private void showCity() {
		sscAdapter = new SwitchSchoolCityAdapter(lsCity, context);
		sscAdapter.notifyDataSetChanged();
		listCity.setAdapter(sscAdapter);
	}

	// 省份消失
	private void provinceInVisible() {
		// The exit animation starts before the view is made INVISIBLE. Clearing the flag tells the
		// next label tap that the list is hidden.
		listProvince.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_from_left_out));
		listProvince.setVisibility(View.INVISIBLE);
		isShow[0] = false;
	}

	// 城市消失
	private void cityInVisible() {
		listCity.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.pop_left_city_out));
		listCity.setVisibility(View.INVISIBLE);
		isShow[1] = false;
	}

	// 省份显示
	private void provinceVisible() {
		// Visibility is set before the entry animation starts so the sliding list is drawn while
		// it moves.
		listProvince.setVisibility(View.VISIBLE);
		listProvince.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_from_left));
		isShow[0] = true;
	}

	// 城市显示
	private void cityVisible() {
		listCity.setVisibility(View.VISIBLE);
		listCity.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.pop_left_city_in));
		isShow[1] = true;
	}
}
