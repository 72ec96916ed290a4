/*
 * Lists the user's laundry addresses in a pull-to-refresh list in manage mode and offers a button
 * to add a new one. The list is fetched in onResume rather than initData, so it reloads each time
 * the screen returns to the front, including after AddressAddActivity finishes a save or delete.
 * Each successful reply builds a fresh SelectinforAdapter from the returned address list.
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

public class AddressManageActivity extends BaseActivity {
	private Activity activity;
	private PullToRefreshListView pullRLvi_addr;
	private SelectinforAdapter adapter;
	private TextView txt_manager;
	private Button btn_addressadd;
	private DingdangSchoolApplication application;
	private LdAddress info;
	private LdAddressRep rep;
	private Bundle bundle;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		setContentView( R.layout.activity_address_list );
		super.onCreate( savedInstanceState );
		setCommonTitle( "管理地址" );
	}

	@Override
	protected void initView() {
		txt_manager = (TextView) findViewById( R.id.txt_manager );
		txt_manager.setVisibility(View.GONE);
		pullRLvi_addr = (PullToRefreshListView) findViewById( R.id.pullRLvi_addr );
		btn_addressadd = (Button) findViewById( R.id.btn_addressadd );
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
	// 获取地址
		params = new HashMap<String, String>();
		// A fresh params map is built on every resume so each query carries the current user id
		// and token.
		params.put( "userid", application.getCurrentUser().getUserid() );
		params.put( "verification", application.getTokens() );
		params.put( "type", "0" );
		// The query sends isdefault 9, unlike the 0 or 1 sent when an address is saved.
		params.put( "isdefault", "9" );
		raldenoAsyncTask.excutePosetRequest( ServerUrlConstant.WASH_ADDRQUERY.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess( String result ) {
				rep = JsonUtility.fromJson( result, LdAddressRep.class );
				// A missing reply object, info or address list leaves whatever adapter is already
				// shown in place.
				if (rep != null) {
					info = rep.getInfo();
					if (info != null && info.getAddr() != null) {
						// A new adapter in MANGER mode is created on every reload and replaces the
						// previous one on the list.
						adapter = new SelectinforAdapter( activity, info.getAddr(), PublicDefine.selectORmangerAddress.MANGER );
						pullRLvi_addr.setAdapter( adapter );
						adapter.notifyDataSetChanged();
					}
				}
			}
		} );
		super.onResume();
	}

	@Override
	protected void initListener() {
		btn_addressadd.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				Intent intent = new Intent( activity, AddressAddActivity.class );
				// No address extra is added, so AddressAddActivity's setLayout titles the screen
				// for adding and hides its delete button; this origin value is one of the two its
				// check accepts.
				intent.putExtra( PublicDefine.INTENTFROM, PublicDefine.INTENTFROM_SELECTINFORACTIVITY );
				activity.startActivity( intent );
			}
		} );
	}
}
