/*
 * Sets up a screen with a button and a pull-to-refresh list that can be pulled from both ends.
 * Both pull callbacks are empty. The button ends any refresh animation in progress and builds a
 * request map that exists only inside the click.
 */
package com.raldeno.dingdangschool.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.http.ServiceParameter;

import java.util.HashMap;
import java.util.List;

public class ExActivity extends BaseActivity {

	private PullToRefreshListView ptfv;
	private Button btn;
	private Activity context;
	private List<ServiceParameter> requestList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		btn = (Button) findViewById(R.id.btn1);
		ptfv = (PullToRefreshListView) findViewById(R.id.ptfv);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		// BOTH turns on the header pull and the footer pull; each one calls the matching
		// OnRefreshListener2 method.
		ptfv.setMode(PullToRefreshBase.Mode.BOTH);
		ptfv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pull callbacks do nothing, so this button is the only shown code that takes
				// the list out of its refreshing state.
				ptfv.onRefreshComplete();
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("name", "");
			}
		});
	}

	private void getHttpData() {
	}
	
	@Override
	protected void initInstance() {
		
	}
}
