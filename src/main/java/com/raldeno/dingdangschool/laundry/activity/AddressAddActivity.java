/*
 * Form screen for adding, editing or deleting one laundry delivery address. setLayout decides the
 * mode from the launching intent: with an address extra it copies the extras into bundle, titles
 * the screen for editing and shows the delete button; without one it titles it for adding.
 * initData then fills the fields from that address, and the save and delete handlers post to the
 * same address-manage endpoint, told apart by opttype 0 for add, 1 for edit and 2 for delete,
 * closing the screen when the success callback runs.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.Address;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.HashMap;

public class AddressAddActivity extends BaseActivity {
	Activity activity;
	// 姓名
	private EditText nameTextView;
	// 电话
	private EditText telTextView;
	// 地址
	private EditText addressTextView;
	// 设置默认地址
	private ToggleButton toggleButton;
	// 保存
	private TextView txt_save;
	/**
	 * Set only in edit mode by initData; the edit save path and the delete handler read its id.
	 */
	public Address address;
	private DingdangSchoolApplication application;
	// 是否默认
	String defaultaddress;
	// 删除按钮
	private Button btn_delete;
	// 传入的地址数据
	Bundle bundle;
	// 上一级跳转
	Intent intentFrom = null;
	// 点击后的弹出框
	public MBAlertDialog dialog = null;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		setContentView( R.layout.activity_laundry_addaddress );
		super.onCreate( savedInstanceState );
	}

	/**
	 * Row holding the set-as-default toggle; it is hidden when editing the address that is already
	 * the default, and the save handler reads that hidden state to force isdefault to 1.
	 */
	private LinearLayout lly_isdefault;
	private View vline;

	@Override
	protected void initView() {
		nameTextView = (EditText) findViewById( R.id.nameTextView );
		telTextView = (EditText) findViewById( R.id.telTextView );
		addressTextView = (EditText) findViewById( R.id.addressTextView );
		toggleButton = (ToggleButton) findViewById( R.id.toggleButton );
		txt_save = (TextView) findViewById( R.id.txt_save );
		btn_delete = (Button) findViewById( R.id.btn_delete );
		lly_isdefault = (LinearLayout) findViewById( R.id.lly_isdefault );
		vline = findViewById(R.id.vline);
	}

	@Override
	protected void initInstance() {
		activity = this;
		application = DingdangSchoolApplication.getInstance();
		intentFrom = getIntent();
	}

	@Override
	protected void initData() {
		// setLayout must run first because it fills bundle, which the check below depends on.
		setLayout();
		if (bundle != null && bundle.getSerializable( "address" ) != null) {
			address = (Address) bundle.getSerializable( "address" );
			nameTextView.setText( address.getName() );
			telTextView.setText( address.getIsdn() );
			addressTextView.setText( address.getAddr() );
			// Editing the current default hides the toggle row and its divider so the default
			// cannot be switched off here; any other address shows the row with the toggle
			// unchecked.
			if (address.getIsdefault().equals( "1" )) {
				//修改默认地址，不显示“设为默认按钮”
				lly_isdefault.setVisibility(View.GONE);
				vline.setVisibility(View.GONE);
			} else {
				lly_isdefault.setVisibility(View.VISIBLE);
				toggleButton.setChecked( false );
			}
		}

	}

	@Override
	protected void initListener() {
		// 设置是否默认
		toggleButton.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				// Keeps defaultaddress as "1" or "0" in step with the toggle; the save handler
				// reads toggleButton.isChecked() itself.
				if (isChecked) {
					defaultaddress = "1";
					// 设为默认地址
				} else {
					defaultaddress = "0";
				}
			}
		} );
		txt_save.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// 姓名
				String name = nameTextView.getText().toString();
				// 联系电话
				String tel = telTextView.getText().toString();
				// 详细地址
				String addressParam = addressTextView.getText().toString();
				// Checks run in order and stop at the first failure with its own toast: name,
				// phone presence, phone format, then address. The phone must match as a whole
				// string of 1, a digit from 3 to 8, then nine more digits, so 13812345678 passes
				// while 12812345678 or a ten-digit number fails.
				if (TextUtils.isEmpty( name )) {
					ToastUtil.showToast( activity, "请输入姓名" );
				} else if (TextUtils.isEmpty( tel )) {
					ToastUtil.showToast( activity, "请输入手机号" );
				} else if (!tel.matches( "^[1][3-8]\\d{9}" )) {
					ToastUtil.showToast( activity, "请输入正确的手机号" );
				} else if (TextUtils.isEmpty( addressParam )) {
					ToastUtil.showToast( activity, "请输入详细地址" );
				} else {
					// A fresh map replaces the inherited params field on every save so entries
					// from an earlier request do not carry over.
					params = new HashMap<String, String>();
					// Edit mode sends opttype 1 with the existing address id.
					if (bundle != null) {
						params.put( "userid", application.getCurrentUser().getUserid() );
						params.put( "verification", application.getTokens() );
						params.put( "opttype", "1" );
						params.put( "type", "0" );
						params.put( "addrid", address.getId() );
						// A hidden toggle row means this address is already the default, so
						// isdefault stays 1 whatever the toggle holds.
						if ( lly_isdefault.getVisibility() == View.GONE ) {
							// 修改默认地址，直接改为默认地址
							params.put("isdefault", "1");
						} else {
							if (toggleButton.isChecked()) {
								params.put( "isdefault", "1" );
							} else {
								params.put( "isdefault", "0" );
							}
						}
						params.put( "name", name );
						params.put( "isdn", tel );
						params.put( "addr", addressParam );
						raldenoAsyncTask.excutePosetRequest( ServerUrlConstant.WASH_ADDRMANAGE.getMethod(), params, true,
								new RaldenoAsyncTask.ResultHandler() {
									@Override
									public void callBackForServerSuccess( String result ) {
										ToastUtil.showToast( activity, "数据保存成功" );
										// Only this success callback clears the dialog reference
										// and closes the screen; until it runs the form keeps its
										// input.
										dialog = null;
										finish();
									}
								} );
					} else {
						// Add mode sends opttype 0 and an empty addrid, with isdefault taken
						// straight from the toggle.
						params.put( "userid", application.getCurrentUser().getUserid() );
						params.put( "verification", application.getTokens() );
						params.put( "opttype", "0" );
						params.put( "type", "0" );
						params.put( "addrid", "" );
						if (toggleButton.isChecked()) {
							params.put( "isdefault", "1" );
						} else {
							params.put( "isdefault", "0" );
						}
						params.put( "name", name );
						params.put( "isdn", tel );
						params.put( "addr", addressParam );
						raldenoAsyncTask.excutePosetRequest( ServerUrlConstant.WASH_ADDRMANAGE.getMethod(), params, true,
								new RaldenoAsyncTask.ResultHandler() {
									@Override
									public void callBackForServerSuccess( String result ) {
										ToastUtil.showToast( activity, "数据保存成功" );
										dialog = null;
										finish();
									}
								} );
					}
				}
			}
		} );
		btn_delete.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The delete button is shown only in edit mode, where initData has set address, so
				// the confirm handler can read its id.
				dialog = new MBAlertDialog( AddressAddActivity.this );
				dialog.setBtnSure( "确认" );
				dialog.setBtnCancel( "取消" );
				dialog.setMBDialogTitle( "删除地址" );
				dialog.setMBDialogContent( "是否要删除地址？" );
				dialog.getSureButton().setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						// The delete request sends opttype 2 with the address id and empty strings
						// for the other fields.
						params = new HashMap<String, String>();
						params.put( "userid", application.getCurrentUser().getUserid() );
						params.put( "verification", application.getTokens() );
						params.put( "opttype", "2" );
						params.put( "type", "0" );
						params.put( "addrid", address.getId() );
						params.put( "isdefault", "" );
						params.put( "name", "" );
						params.put( "isdn", "" );
						params.put( "addr", "" );
						raldenoAsyncTask.excutePosetRequest( ServerUrlConstant.WASH_ADDRMANAGE.getMethod(), params, true,
								new RaldenoAsyncTask.ResultHandler() {
									@Override
									public void callBackForServerSuccess( String result ) {
										ToastUtil.showToast( activity, "数据删除成功" );
										finish();
									}
								} );
						// The dialog is dismissed as soon as the request is started rather than on
						// its reply; finish happens later in the success callback.
						dialog.dismiss();
						dialog = null;
					}
				} );
				dialog.getCancelButton().setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						dialog.dismiss();
						dialog = null;
					}
				} );
				dialog.show();
			}
		} );
	}

	/** 判断传过来的值设置显示 */
	public void setLayout() {
		// The mode is only set for launches from the select-info or address-manage screens; any
		// other INTENTFROM value leaves the title, delete button and bundle untouched.
		if (intentFrom.getStringExtra( PublicDefine.INTENTFROM ).equals( PublicDefine.INTENTFROM_SELECTINFORACTIVITY )
				|| intentFrom.getStringExtra( PublicDefine.INTENTFROM ).equals(
						PublicDefine.INTENTFROM_ADDRESSMANAGEACTIVITY )) {
			if (intentFrom.getExtras().getSerializable( "address" ) == null) {
				setCommonTitle( "新增地址" );
				btn_delete.setVisibility( View.GONE );
			} else {
				setCommonTitle( "修改地址" );
				// bundle becomes non-null only here, and that marks edit mode for initData and the
				// save handler.
				bundle = getIntent().getExtras();
				btn_delete.setVisibility( View.VISIBLE );
			}
		}
	}
	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog = null;
		}
		super.onDestroy();
	}
}
