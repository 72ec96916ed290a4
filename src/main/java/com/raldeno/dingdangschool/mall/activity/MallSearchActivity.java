/*
 * Shows a search screen with a text box, a filter button that opens a MarketDialog, and a
 * pull-to-refresh grid filled from an in-memory list of PublishBean through MallPublishAdapter.
 * The overridden init hooks share the activity's fields, so their order matters: initView has to
 * bind the widgets before initInstance configures the grid, and initInstance has to build the
 * adapter before initData attaches it.
 */
package com.raldeno.dingdangschool.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.PublishBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.mall.adapter.MallPublishAdapter;
import com.raldeno.dingdangschool.view.MarketDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MallSearchActivity
 * @Description:搜索
 *
 */
public class MallSearchActivity extends BaseActivity {
	Activity activity ;

	private EditText edSelect;//输入框

	private Button btnSelect;//关键字 筛选
	
	private PullToRefreshGridView ptfv;//gridview封装
	
	private List<PublishBean> lisBean;//数据集合
	
	private MallPublishAdapter mpadapter;//adapter
	
	private MarketDialog mDialog;//筛选
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place for anything the base
		// class does during its own onCreate.
		setContentView(R.layout.fragment_mall_dress_select);
		super.onCreate(savedInstanceState);
		setCommonTitle("搜索");

	}

	@Override
	protected void initView() {

		edSelect = (EditText) findViewById(R.id.edSelect);
		btnSelect = (Button) findViewById(R.id.btnSelect);
		ptfv = (PullToRefreshGridView) findViewById(R.id.gridviewList);
	}

	@Override
	protected void initInstance() {

		activity=this;
		// Ten beans, each with money set to 1, seed the list. The adapter keeps this same list
		// object, so later changes to lisBean appear once the adapter is notified.
		lisBean=new ArrayList<PublishBean>();
		for(int i=0;i<10;i++){
			PublishBean pb=new PublishBean();
			pb.setMoney(1);
			lisBean.add(pb);
		}
		mpadapter=new MallPublishAdapter(activity, lisBean);
		//----gridview 模式 双边------
		ptfv.setMode(PullToRefreshBase.Mode.BOTH);
		//----筛选 dialog---------
		mDialog=new MarketDialog(activity);
	}

	@Override
	protected void initData() {

		ptfv.setAdapter(mpadapter);
	}

	@Override
	protected void initListener() {

		// The dialog is created once in initInstance and only shown here, so repeated taps reuse
		// the same instance.
		btnSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.show();
			}
		});
		
		setOtherButtonClick();

		ptfv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				
			}
			
		});
	}

}
