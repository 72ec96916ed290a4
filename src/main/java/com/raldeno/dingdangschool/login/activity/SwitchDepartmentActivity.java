/*
 * Lets the user pick a department of one school and returns the choice to the activity that
 * started it. initInstance sends a request for the departments of the school id passed as
 * "schoolid", and the success callback fills lsDepart and binds it to the list. Tapping a row
 * finishes with the department name and id as extras. The back button asks for confirmation first,
 * then finishes with -99 under "depart".
 */
package com.raldeno.dingdangschool.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.Depart;
import com.raldeno.dingdangschool.beans.RegisterDepartBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.login.adapter.SwitchDepartmentAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchDepartmentActivity extends BaseActivity{
	private Activity activity;
	private Button buttonBack;
	private int departid;
	private String department;
	private ListView listDepart;
	private List<Depart> lsDepart;
	private int schoolid;
	private SwitchDepartmentAdapter sdadapter;
	/**
	 * Never changed, so every result this activity sets uses code 0; outcomes differ only in the
	 * extras.
	 */
	private int resultCode = 0;
	protected int position;
	private MBAlertDialog MBdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_switch_department);
		super.onCreate(savedInstanceState);
		setCommonTitle("选择院系");
	}

	@Override
	protected void initView() {
        listDepart = (ListView) findViewById(R.id.pullList);
        buttonBack = (Button) findViewById(R.id.buttonBack);
		
	}

	@Override
	protected void initInstance() {       
        // -999 is used when the caller passed no school id, and that value is still sent as uno.
        schoolid = getIntent().getIntExtra("schoolid", -999);
        activity = SwitchDepartmentActivity.this;
        lsDepart = new ArrayList<Depart>();
        params = new HashMap<String, String>();
    	raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        params.put("uno",String.valueOf(schoolid));
        // Only the first page of at most 100 departments is requested, so no more than 100 are
        // ever listed.
        params.put("page","1");
        params.put("pageSize","100");
        //选择院系接口
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.QUERY_DEPARTMENT.getMethod(), params, false,new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String resJson) {
				RegisterDepartBean regBean = JsonUtility.fromJson(resJson,RegisterDepartBean.class);
				if(regBean.isStatus()){
					lsDepart.addAll(regBean.getInfo());
					getDepart();
				}

				
			}

        });
    	
      
	}

	@Override
	protected void initData() {

		
	}

	@Override
	protected void initListener() {
  
        buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built on the first back press and reused by later presses.
				if (MBdialog == null) {
					MBdialog = new MBAlertDialog(mContext);
					MBdialog.setMBDialogTitle("提示");
					MBdialog.setMBDialogContent("是否要放弃选择");
					MBdialog.setBtnSure("是");
					MBdialog.setBtnCancel("否");
					MBdialog.getSureButton().setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									// -99 is an int here, while picking a department puts a String
									// under the same key.
									intent.putExtra("depart", -99);
									mContext.setResult(resultCode, intent);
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
				MBdialog.show();
				
			}
		});
        // position indexes lsDepart directly, which lines up because the adapter was built over
        // this same list.
        listDepart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				department = lsDepart.get(position).getDepart_name();
				intent.putExtra("depart",department);
				mContext.setResult(resultCode, intent);
				departid = lsDepart.get(position).getId();
				// The id is put on the same Intent object that was just passed to setResult.
				intent.putExtra("departid", departid);
				finish();
			}
		});
		
	}
	/**
	 * 加载院系列表
	 */
    private void getDepart() {
    	// A new adapter is made over lsDepart each time this runs, which is once per successful
    	// response.
    	sdadapter = new SwitchDepartmentAdapter(activity, lsDepart);
        sdadapter.notifyDataSetChanged();
        listDepart.setAdapter(sdadapter);
	}

}
