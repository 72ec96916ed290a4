/*
 * Shows a form for publishing a goods item, with a grid of picture slots backed by lisBean and a
 * category field. The adapter receives this fragment, and getPicture or addPicture can be called
 * on it with a slot position. The picker's result carries that position back, fills that slot's
 * path and may add a new empty slot. The category field opens MallClassifyActivity, and its text
 * is set from the returned result. initInstance must create lisBean before initData adds the first
 * slot and builds the adapter.
 */
package com.raldeno.dingdangschool.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.PublishImager;
import com.raldeno.dingdangschool.bean.PublishPicBean;
import com.raldeno.dingdangschool.common.base.BaseFragment;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.mall.activity.MallClassifyActivity;
import com.raldeno.dingdangschool.mall.adapter.MallPublicAdapter;
import com.raldeno.dingdangschool.view.SelectPictureActivtiy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallPublishFragment extends BaseFragment{
	Activity activity;
	private View v;
	Map<String,Object> map;
	private LinearLayout select;
	private ScrollView svAll;
	private EditText edTitle;
	private EditText edDescribe;
	private GridView gridView1;
	private MallPublicAdapter adapter;
	private List<PublishPicBean> lisBean;

	private TextView edPrice;
	private TextView edMoney;
	private TextView edClassify;

	private Button btnConfirm;
	ArrayList<PublishImager> mDataParam = new ArrayList<PublishImager>();
	/**
	 * Request code for the picture picker; onActivityResult matches it to fill a slot.
	 */
	private static final int PUBLISH_PATH1 = 8;

	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v=LayoutInflater.from(getActivity()).inflate(R.layout.activity_mall_publish, container, false);
		return v;
	}
	  @Override
	protected void initView() {
		  svAll=( ScrollView)v.findViewById(R.id.svAll);
		  edTitle=( EditText)v.findViewById(R.id.edTitle);
		  edDescribe=( EditText)v.findViewById(R.id.edDescribe);
		  gridView1=( GridView)v.findViewById(R.id.GridView1);
		  edMoney=( TextView)v.findViewById(R.id.edMoney);
		  edPrice=( TextView)v.findViewById(R.id.edPrice);
		  edClassify=( TextView)v.findViewById(R.id.edClassify);

		  btnConfirm=( Button)v.findViewById(R.id.btnConfirm);

	}
	@Override
	protected void initInstance() {
		activity=getActivity();
		lisBean=new ArrayList<PublishPicBean>();
	}
	@Override
	protected void initData() {
		PublishPicBean pb=new PublishPicBean();
		// The grid starts with a single empty slot.
		lisBean.add(pb);	
		adapter=new MallPublicAdapter(activity, lisBean, MallPublishFragment.this);
		gridView1.setAdapter(adapter);
	}
	@Override
	protected void setViewData() {
	}
	@Override
	protected void setListener() {
    	btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
   edClassify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(activity, MallClassifyActivity.class);
				// Request code 999 is not checked on return; the reply is recognised by result
				// code 6 instead.
				startActivityForResult(intent, 999);
			}
		});
	}
	public void getPicture(int position)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), SelectPictureActivtiy.class);
    	// The slot position goes to the picker and is read back from the result, defaulting to 0
    	// if it is missing.
    	intent.putExtra("position",position);
		startActivityForResult(intent, PUBLISH_PATH1);
	}
	public void addPicture()
	{
		// Appends an empty slot and refreshes the grid.
		PublishPicBean pb=new PublishPicBean();
		lisBean.add(pb);
		adapter.notifyDataSetChanged();		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// cancelled activities return no data
		if (data == null) {
			return;
		}
		// Both switches run on every result with data, one on the result code and one on the
		// request code, so a reply can match either or both.
		switch (resultCode) {
		case 6:
			edClassify.setText(data.getStringExtra("sCity"));
			break;
		}
		
		switch (requestCode) {
		
		case PUBLISH_PATH1:
			String path = data.getStringExtra("photo_path");
	    	int position=data.getIntExtra("position", 0);
			// Sets the path on the slot at the returned position; with three slots and position 2,
			// the last slot is filled and a fourth empty one follows.
			lisBean.get(position).setPath(path);
			adapter.notifyDataSetChanged();
			// A new empty slot is added only when the last slot was just filled and there are
			// fewer than 15, so the grid never grows past 15 slots this way; the toast shows at 15.
			if(position==lisBean.size()-1 && lisBean.size()<15)
			{
				PublishPicBean pb=new PublishPicBean();
				lisBean.add(pb);
				adapter.notifyDataSetChanged();
			}else if(lisBean.size()>=15){
				ToastUtil.showToast(activity, "已到选取上限");
			}
			break;
		
			
		}
	}
	
}
