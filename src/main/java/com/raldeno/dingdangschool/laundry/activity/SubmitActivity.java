/*
 * Shows an order summary for the chosen laundry items and submits it. The LaundryCountAndMoney
 * object from the intent extras carries the item count, subtotal, shipping rule array, both sets
 * of contact details and the full item list. initData works out the shipping fee and total, writes
 * them back into that same object, and keeps only items with a positive count. Tapping submit
 * turns that object and the kept items into POST parameters, and on success opens
 * SubmitSuccessActivity with the new order number and status.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.Laundry;
import com.raldeno.dingdangschool.beans.LaundryCountAndMoney;
import com.raldeno.dingdangschool.beans.LdGood;
import com.raldeno.dingdangschool.beans.LdOrderdetail;
import com.raldeno.dingdangschool.beans.LdSubmitRep;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.laundry.adapter.SubmitAdapter;
import com.raldeno.dingdangschool.view.UnSlideListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmitActivity extends BaseActivity {
	// 公共参数
	private Context context;
	// 公共数据
	private DingdangSchoolApplication application;
	// intent
	private Intent intent;
	private Bundle bundle;
	// listview
	private UnSlideListView usList;
	// 适配器
	private SubmitAdapter adapter;
	// 数量与金额
	private LaundryCountAndMoney laundryCountAndMoney;
	private LdOrderdetail orderdetail;
	// 洗衣列表
	private List<Laundry> laundryfList;
	// 运费
	private TextView vCoast;
	// 衣物总额
	private TextView vLundary;
	// 附加详情
	private TextView vMessage;
	// 合计
	private TextView vAll;
	// 按钮
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_laundry_submit);
		super.onCreate(savedInstanceState);
		setCommonTitle("提交订单");
	}

	@Override
	protected void initView() {
		usList = (UnSlideListView) findViewById(R.id.usList);
		vCoast = (TextView) findViewById(R.id.vCoast);
		vLundary = (TextView) findViewById(R.id.vLundary);
		vMessage = (TextView) findViewById(R.id.vMessage);
		vAll = (TextView) findViewById(R.id.vAll);
		
		btn_submit= (Button) findViewById(R.id.btn_submit);
	}

	@Override
	protected void initInstance() {
		context = this;
		intent = getIntent();
		laundryfList = new ArrayList<>();
		application = DingdangSchoolApplication.getInstance();
		bundle = intent.getExtras();
		if (bundle != null) {
			laundryCountAndMoney = (LaundryCountAndMoney) bundle
					.getSerializable("laundryCountAndMoney");
		}

	}

	// 初始化数据
	@Override
	protected void initData() {
		// 是否有运费
		if (laundryCountAndMoney.getCount(
				) <= laundryCountAndMoney.getRuleKey()[1]
				&& !(laundryCountAndMoney.getMonery() > laundryCountAndMoney
						.getRuleKey()[3])) {
			// A fee of ruleKey[2] applies only when the count is at most ruleKey[1] and the
			// subtotal is not above ruleKey[3]; e.g. with ruleKey[1]=3, ruleKey[2]=5,
			// ruleKey[3]=20, two items costing 15 pay 5 for a total of 20, while four items, or
			// two items costing 25, pay 0.
			vCoast.setText(CommonUtil
					.formatMoney(laundryCountAndMoney.getRuleKey()[2]));
			// The fee is stored back on the shared object because the submit handler reads getPost
			// for the yunfei parameter.
			laundryCountAndMoney.setPost(laundryCountAndMoney
					.getRuleKey()[2]);
		} else {
			vCoast.setText(CommonUtil
					.formatMoney(new Double("0").doubleValue()));
			laundryCountAndMoney.setPost(0);
		}
		//设置参数
		vLundary.setText(CommonUtil.formatMoney(laundryCountAndMoney
				.getMonery()));
		// The displayed total and the stored totalMoney are both subtotal plus fee; the amount
		// parameter is later taken from totalMoney.
		vAll.setText(CommonUtil.formatMoney(laundryCountAndMoney.getMonery()
				+ laundryCountAndMoney.getPost()));
		//给总额赋值
		laundryCountAndMoney.setTotalMoney(laundryCountAndMoney.getMonery()
				+ laundryCountAndMoney.getPost());
		//进行商品的筛选
		laundryfList.clear();
		// Items with zero count are dropped, so both the list shown and the goods sent with the
		// order hold only what was picked.
		for (Laundry laundry : laundryCountAndMoney.getLaundryfList()) {
			if(laundry.getCount()>0){
				laundryfList.add(laundry);
			}
		}
		//设置listview
		adapter=new SubmitAdapter(SubmitActivity.this,laundryfList);
		usList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void initListener() {
		//按钮监听事件
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 设置网络参数
				params = new HashMap<>();
				// The recv* parameters take name, tel, quyitime and addr, and the snd* ones the
				// matching send fields; total is the item count, not a money amount.
				params.put("userid", application.getCurrentUser().getUserid());
				params.put("verification", application.getTokens());
				params.put("type", "0");
				params.put("recvname",laundryCountAndMoney.getName());
				params.put("recvisdn", laundryCountAndMoney.getTel());
				params.put("recvtime", laundryCountAndMoney.getQuyitime());
				params.put("recvaddr", laundryCountAndMoney.getAddr());
				params.put("sndname", laundryCountAndMoney.getSendname());
				params.put("sndisdn", laundryCountAndMoney.getSendtel());
				params.put("sndtime", laundryCountAndMoney.getSendtime());
				params.put("sndaddr", laundryCountAndMoney.getSendaddr());
				
				params.put("total", String.valueOf(laundryCountAndMoney
						.getCount()));
				params.put("price",String.valueOf(CommonUtil.formatMoneyTwo(laundryCountAndMoney
						.getMonery())));
				params.put("yunfei",String.valueOf(CommonUtil.formatMoneyTwo(laundryCountAndMoney
						.getPost())));
				params.put("amount",String.valueOf(CommonUtil.formatMoneyTwo( laundryCountAndMoney
						.getTotalMoney())));
				// 判断备注是否为空命令
				params.put("message", (vMessage.getText().length()==0) ? "":
						vMessage.getText().toString().trim());
				//遍历商品列表生成参数
				List<LdGood> ldGoodList=new ArrayList<>();
				// Each kept item becomes an LdGood with its id, name, count as a string and unit
				// price, and the whole list is sent as one JSON string under goods.
				for (Laundry laundry:laundryfList){
					LdGood ldGood=new LdGood();
					ldGood.setId(laundry.getId());
					ldGood.setName(laundry.getName());
					ldGood.setCnt(String.valueOf(laundry.getCount()));
					ldGood.setFee(laundry.getPrice());
					ldGoodList.add(ldGood);
				}
				params.put("goods",new Gson().toJson(ldGoodList));
				raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_ORDERSUBMIT.getMethod(), params,true, new RaldenoAsyncTask.ResultHandler(){
					@Override
					public void callBackForServerSuccess(String result) {
						LdSubmitRep rep=JsonUtility.fromJson(result, LdSubmitRep.class);
						// The success screen receives the order number and status as extras and
						// later forwards that same intent to the order detail screen.
						intent = new Intent(SubmitActivity.this,SubmitSuccessActivity.class);
						intent.putExtra("orderno", rep.getInfo().getOrderno());
						intent.putExtra("status", rep.getInfo().getStatus());
						startActivity(intent);
					}
				});
				
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause closes this summary as soon as another screen covers it, including
		// the success screen, so back navigation does not return to it.
		finish();
	}
}
