/*
 * Lets the user pick a laundry address: each time the screen resumes it posts the current user's
 * id and token to the address-query endpoint, parses the reply into LdAddressRep and shows its
 * address list through SelectinforAdapter in select mode. A manage link and an add button open the
 * address management and address entry screens. Because the list is fetched in onResume rather
 * than initData, coming back from either screen reloads it with any changes made there.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LdAddress;
import com.raldeno.dingdangschool.beans.LdAddressRep;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.laundry.adapter.SelectinforAdapter;

import java.util.HashMap;

public class SelectinforActivity extends BaseActivity {

	private Activity activity;
	// 公共数据
	private DingdangSchoolApplication application;

	// 管理
	private TextView txt_manager;
	//列表
	private PullToRefreshListView pullRLvi_addr;
	//列表适配器
	private SelectinforAdapter adapter;
	// 新增
	private Button btn_addressadd;
	
	//bean
	private LdAddress info;
	//返回的bean
	private LdAddressRep rep;
	private Bundle bundle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the ids looked up in initView already
		// exist if the base class calls it during creation.
		setContentView(R.layout.activity_address_list);
		super.onCreate(savedInstanceState);
		setCommonTitle("选择地址");
	}

	@Override
	protected void initView() {
		txt_manager = (TextView) findViewById(R.id.txt_manager);
		pullRLvi_addr = (PullToRefreshListView) findViewById(R.id.pullRLvi_addr);
		btn_addressadd = (Button) findViewById(R.id.btn_addressadd);
	}

	@Override
	protected void initInstance() {
		activity = this;
		application = DingdangSchoolApplication.getInstance();
		bundle = getIntent().getExtras();

	}

	@Override
	protected void initData() {

	}
	
	@Override
	protected void onResume() {
		params = new HashMap<>();
		params.put("userid", application.getCurrentUser().getUserid());
		params.put("verification", application.getTokens());
		params.put("type", "0");
		// type and isdefault are fixed filter values sent unchanged with every query.
		params.put("isdefault", "9");

		
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.WASH_ADDRQUERY.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result, LdAddressRep.class);
						// A reply that fails to parse, or has no info or no address list, returns
						// early and leaves the previously shown list on screen unchanged.
						if (rep == null) {
							return;
						}
						info = rep.getInfo();
						if (info == null||info.getAddr()==null) {
							return;
						}
						// A new adapter is built on every successful load, replacing whatever list
						// the previous resume showed.
						adapter = new SelectinforAdapter(activity, info.getAddr(),PublicDefine.selectORmangerAddress.SELECT);
						pullRLvi_addr.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});
		super.onResume();
	}

	@Override
	protected void initListener() {
		txt_manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressManageActivity.class);
				// Passes on the addressfrom value this screen was opened with, plus its own name
				// as intentfrom, so the manage screen can tell where it was reached from.
				intent.putExtra("addressfrom", getIntent().getStringExtra("addressfrom"));
				intent.putExtra("intentfrom", "SelectinforActivity");
				activity.startActivity(intent);
			}
		});
		btn_addressadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressAddActivity.class);
				intent.putExtra(PublicDefine.INTENTFROM,PublicDefine.INTENTFROM_SELECTINFORACTIVITY);
				activity.startActivity(intent);

			}
		});
	}
}
