/*
 * Shows the mall's personal page, whose two text entries each open an activity, one for publishing
 * and one for collections. The layout is inflated into v, initView finds both entries through it,
 * and initInstance keeps the activity; setListener needs both steps done before it wires the taps.
 */
package com.raldeno.dingdangschool.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseFragment;
import com.raldeno.dingdangschool.mall.activity.MallCollectActivity;
import com.raldeno.dingdangschool.mall.activity.MallPublishActivity;

public class MallMyFragment extends BaseFragment{
	Activity activity;
	private View v;
	private TextView tvPublish;
	private TextView tvCollect;

	 

	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in v so initView can look up tvPublish and tvCollect.
		v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall_mine, container, false);
		return v;
	}
	  @Override
	protected void initView() {
		tvPublish=(TextView)v.findViewById(R.id.tvPublish);
		tvCollect=(TextView)v.findViewById(R.id.tvCollect);
	}
	@Override
	protected void initInstance() {
		activity=getActivity();
	}
	@Override
	protected void initData() {
	}
	@Override
	protected void setViewData() {
	}
	@Override
	protected void setListener() {
		tvPublish.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Both Intents are built from activity, which is set in initInstance, so that step
				// must run before a tap.
				Intent intent = new Intent(activity, MallPublishActivity.class);
				startActivity(intent);
			}
		});
		tvCollect.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MallCollectActivity.class);
				startActivity(intent);
			}
		});
		
	}
}
