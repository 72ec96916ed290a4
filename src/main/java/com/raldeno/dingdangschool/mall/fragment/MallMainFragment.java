/*
 * Shows a pull-to-refresh grid of goods, a row of sort and filter tabs above it, and a category
 * popup. The view is inflated in onCreateView and must exist before initView looks up the widgets;
 * initInstance then needs mPullRefreshGridView from initView, and initData and setListener need
 * the grid and tabs. mData is the list every load path fills: initData and refreshData rebuild it
 * with three entries and a new adapter, while pulls append five more. The popup is built on the
 * first tap of the all tab and then kept, and closing it goes through KindPopwindown back to
 * seticon.
 */
package com.raldeno.dingdangschool.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.Allkind;
import com.raldeno.dingdangschool.bean.GoodsInfo;
import com.raldeno.dingdangschool.bean.Subkind;
import com.raldeno.dingdangschool.common.base.BaseFragment;
import com.raldeno.dingdangschool.mall.activity.MallSearchActivity;
import com.raldeno.dingdangschool.mall.adapter.AllkindAdapter;
import com.raldeno.dingdangschool.mall.adapter.GoodsListAdapter;
import com.raldeno.dingdangschool.mall.adapter.SubkindAdapter;

import java.util.ArrayList;
import java.util.Map;

public class MallMainFragment extends BaseFragment{
	 Activity activity;
	 private View v;
	 private PullToRefreshGridView mPullRefreshGridView=null;
	 private GridView goods_list=null;
	 
	 private LinearLayout all;
	 private LinearLayout serch;
	 private LinearLayout thenew;
	 private LinearLayout price;
	 
	 private ImageView rankall;
	 private ImageView rankthenew;
	 private ImageView rankprice;
	 private TextView tvClassify;
	 private boolean rankallFlag=false;
	 private boolean rankthenewFlag=false;
	 private boolean rankpriceFlag=false;
	 
	private GoodsListAdapter mGoodsListAdapter=null;
	private ArrayList<GoodsInfo> mData = new ArrayList<GoodsInfo>();
	/**
	 * Both stay null until showWindow first builds the popup; after that they keep the selection
	 * state between openings.
	 */
	ArrayList<Allkind> kindList = null;
	 ArrayList<Subkind> subkindList = null;

	Map<String,Object> map;


	 /**
	  * Created on the first showWindow call and reused afterwards, so its list adapters and
	  * selection survive being dismissed.
	  */
	 private KindPopwindown popupWindow;
	  ListView listview;
	  ListView detailListView;
	  AllkindAdapter allkindAdapter;
	  SubkindAdapter subkindAdapter;

	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored in v because initView looks up every widget through it; the passed inflater is
		// not used, and a new one is taken from the activity.
		v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall_dress, container, false);
		return v;
	}
	  @Override
	public void initView() {
		 mPullRefreshGridView = (PullToRefreshGridView)v.findViewById(R.id.goods_list);
		  // The adapter is set on this inner GridView, while the pull gestures and mode stay on
		  // the PullToRefreshGridView wrapper.
		  goods_list=mPullRefreshGridView.getRefreshableView();

		 all=(LinearLayout) v.findViewById(R.id.all);
		 thenew=(LinearLayout) v.findViewById(R.id.thenew);
		 price=(LinearLayout) v.findViewById(R.id.price);
		 serch=(LinearLayout) v.findViewById(R.id.serch);
		 tvClassify=(TextView) v.findViewById(R.id.tvClassify);

		 rankall=(ImageView) v.findViewById(R.id.rankall);
		 rankthenew=(ImageView) v.findViewById(R.id.rankthenew);
		 rankprice=(ImageView) v.findViewById(R.id.rankprice);
		  
		   // Starting icons: rankall gets icon_retract while its flag is false, and the other two
		   // tabs start on icon_downward, matching their false flags.
		   rankall.setBackgroundResource(R.drawable.icon_retract);
		   rankthenew.setBackgroundResource(R.drawable.icon_downward);
		   rankprice.setBackgroundResource(R.drawable.icon_downward);
		 
	}
	@Override
	public void initInstance() {
		// Kept for the click listeners, which build their Intents from it.
		activity=getActivity();
        // BOTH enables pull-down and pull-up, which lets both callbacks of the OnRefreshListener2
        // in setListener fire; this reads mPullRefreshGridView, so initView must already have run.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		 
	}
	@Override
	public void initData() {
		// Each of the three loops runs once with i = 0, so each entry is named 测试0 with id 1000;
		// the first uses image.png and the other two share a second file, all at the external
		// storage root.
		for(int i=0; i<1; i++)
		{
			GoodsInfo mGoodsInfo=new GoodsInfo();
			mGoodsInfo.setName("测试"+i);
			mGoodsInfo.setCity("山东");
			mGoodsInfo.setId("100"+i);
			String path= Environment.getExternalStorageDirectory().getPath();
			mGoodsInfo.setImageUrl("file://"+path+"/image.png");
			mGoodsInfo.setOnsale(""+i);
			mGoodsInfo.setPrice("1000");
			mGoodsInfo.setTime("20小时前");
			mGoodsInfo.setTown("济南");
			mData.add(mGoodsInfo);
		}
		for(int i=0; i<1; i++)
		{
			GoodsInfo mGoodsInfo=new GoodsInfo();
			mGoodsInfo.setName("测试"+i);
			mGoodsInfo.setCity("山东");
			mGoodsInfo.setId("100"+i);
			String path= Environment.getExternalStorageDirectory().getPath();
			mGoodsInfo.setImageUrl("file://"+path+"/IMG_20150323_123206.png");
			mGoodsInfo.setOnsale(""+i);
			mGoodsInfo.setPrice("1000");
			mGoodsInfo.setTime("20小时前");
			mGoodsInfo.setTown("济南");
			mData.add(mGoodsInfo);
		}
		for(int i=0; i<1; i++)
		{
			GoodsInfo mGoodsInfo=new GoodsInfo();
			mGoodsInfo.setName("测试"+i);
			mGoodsInfo.setCity("山东");
			mGoodsInfo.setId("100"+i);
			String path= Environment.getExternalStorageDirectory().getPath();
			mGoodsInfo.setImageUrl("file://"+path+"/IMG_20150323_123206.png");
			mGoodsInfo.setOnsale(""+i);
			mGoodsInfo.setPrice("1000");
			mGoodsInfo.setTime("20小时前");
			mGoodsInfo.setTown("济南");
			mData.add(mGoodsInfo);
		}
		// The adapter is given this fragment and mData, and the grid is told to redraw at once.
		mGoodsListAdapter=new GoodsListAdapter(this, mData);
		goods_list.setAdapter(mGoodsListAdapter);
		mGoodsListAdapter.notifyDataSetChanged();
	}
	public void refreshData(){
		// Clearing first drops any items added by pulls, leaving exactly three entries; here
		// image.png comes second rather than first.
		mData.clear();
		for(int i=0; i<1; i++)
		{
			GoodsInfo mGoodsInfo=new GoodsInfo();
			mGoodsInfo.setName("测试"+i);
			mGoodsInfo.setCity("山东");
			mGoodsInfo.setId("100"+i);
			String path= Environment.getExternalStorageDirectory().getPath();
			mGoodsInfo.setImageUrl("file://"+path+"/IMG_20150323_123206.png");
			mGoodsInfo.setOnsale(""+i);
			mGoodsInfo.setPrice("1000");
			mGoodsInfo.setTime("20小时前");
			mGoodsInfo.setTown("济南");
			mData.add(mGoodsInfo);
		}
		for(int i=0; i<1; i++)
		{
			GoodsInfo mGoodsInfo=new GoodsInfo();
			mGoodsInfo.setName("测试"+i);
			mGoodsInfo.setCity("山东");
			mGoodsInfo.setId("100"+i);
			String path= Environment.getExternalStorageDirectory().getPath();
			mGoodsInfo.setImageUrl("file://"+path+"/image.png");
			mGoodsInfo.setOnsale(""+i);
			mGoodsInfo.setPrice("1000");
			mGoodsInfo.setTime("20小时前");
			mGoodsInfo.setTown("济南");
			mData.add(mGoodsInfo);
		}
		for(int i=0; i<1; i++)
		{
			GoodsInfo mGoodsInfo=new GoodsInfo();
			mGoodsInfo.setName("测试"+i);
			mGoodsInfo.setCity("山东");
			mGoodsInfo.setId("100"+i);
			String path= Environment.getExternalStorageDirectory().getPath();
			mGoodsInfo.setImageUrl("file://"+path+"/IMG_20150323_123206.png");
			mGoodsInfo.setOnsale(""+i);
			mGoodsInfo.setPrice("1000");
			mGoodsInfo.setTime("20小时前");
			mGoodsInfo.setTown("济南");
			mData.add(mGoodsInfo);
		}
		// The new adapter also replaces the one in the field, so the pull listeners, which go
		// through mGoodsListAdapter, act on it afterwards.
		mGoodsListAdapter=new GoodsListAdapter(this, mData);
		goods_list.setAdapter(mGoodsListAdapter);
		mGoodsListAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void setViewData() {
	}
	@Override
	public void setListener() {
		all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The flag flips on each tap and the icon follows the new value; the popup opens
				// on every tap, and its dismiss clears the flag.
				if(rankallFlag)
				{
					rankallFlag=false;
				}else{
					rankallFlag=true;
				}
				if(rankallFlag)
				{
				  rankall.setBackgroundResource(R.drawable.icon_retract);
				}else{
				  rankall.setBackgroundResource(R.drawable.icon_stretch);
				}
				showWindow(view);
			}
		});
		thenew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same toggle as the all tab but with upward and downward icons and no popup;
				// refreshData does not read this flag, so the reload gives the same list either
				// way.
				if(rankthenewFlag)
				{
					rankthenewFlag=false;
				}else{
					rankthenewFlag=true;
				}
				if(rankthenewFlag)
				{
				  rankthenew.setBackgroundResource(R.drawable.icon_upward);
				}else{
				  rankthenew.setBackgroundResource(R.drawable.icon_downward);
				}
				refreshData();
			}
		});
		price.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Like the new tab: flip the flag, show the upward icon when true, then run the
				// three-item reload.
				if(rankpriceFlag)
				{
					rankpriceFlag=false;
				}else{
					rankpriceFlag=true;
				}
				if(rankpriceFlag)
				{
				  rankprice.setBackgroundResource(R.drawable.icon_upward);
				}else{
				  rankprice.setBackgroundResource(R.drawable.icon_downward);
				}
				refreshData();
			}
		});
		serch.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				// Relies on activity having been set in initInstance.
				Intent intent = new Intent(activity, MallSearchActivity.class);
				startActivity(intent);
			}
		});
		
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Appends five items, i = 20 to 24, giving ids 10020 to 10024; nothing is cleared,
				// so each pull-down grows mData by five.
				for(int i=20; i<25; i++)
				{
					GoodsInfo mGoodsInfo=new GoodsInfo();
					mGoodsInfo.setName("测试"+i);
					mGoodsInfo.setCity("山东");
					mGoodsInfo.setId("100"+i);
					mGoodsInfo.setImageUrl("file:///mnt/sdcard1/image.png");
					mGoodsInfo.setOnsale("100");
					mGoodsInfo.setPrice("1000");
					mGoodsInfo.setTime("20小时前");
					mGoodsInfo.setTown("济南");
					mData.add(mGoodsInfo);
				}
				// The list is handed back to the adapter before notifying, so the grid sees the
				// appended entries.
				mGoodsListAdapter.setmData(mData);
				mGoodsListAdapter.notifyDataSetChanged();
				// onRefreshComplete resets the pull header so the next pull can start; without it
				// the view stays in its refreshing state.
				mPullRefreshGridView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-up does the same with i = 30 to 34, giving ids 10030 to 10034, added at the
				// end of the list.
				for(int i=30; i<35; i++)
				{
					GoodsInfo mGoodsInfo=new GoodsInfo();
					mGoodsInfo.setName("测试"+i);
					mGoodsInfo.setCity("山东");
					mGoodsInfo.setId("100"+i);
					mGoodsInfo.setImageUrl("file:///mnt/sdcard1/image.png");
					mGoodsInfo.setOnsale("100");
					mGoodsInfo.setPrice("1000");
					mGoodsInfo.setTime("20小时前");
					mGoodsInfo.setTown("济南");
					mData.add(mGoodsInfo);
				}
				mGoodsListAdapter.setmData(mData);
				mGoodsListAdapter.notifyDataSetChanged();
				mPullRefreshGridView.onRefreshComplete();

			}
		});
		
	}
	/**
	 * Builds the popup, its two lists and their listeners only while popupWindow is null; each
	 * call then reapplies the window settings and shows it under parent.
	 */
	private void showWindow(View parent) {
		if (popupWindow == null) {
			 View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_goods_kind, null);
			 listview = (ListView) view.findViewById(R.id.titlelist);
			 detailListView = (ListView) view.findViewById(R.id.detaillist);
			  TextView nopop=(TextView) view.findViewById(R.id.nopop);
			  kindList = new ArrayList<Allkind>();
			 // Twenty-five kinds, i = 10 to 34, with ids 10010 to 10034; the five starting
			 // subkinds below use i = 30 to 34.
			 for (int i = 10; i < 35; i++) {
				 Allkind mAllkind = new Allkind();
				 mAllkind.setName("测试" + i);
				 mAllkind.setId( "100"+ i);
				   kindList.add(mAllkind);
			  }
			  subkindList = new ArrayList<Subkind>();
			  for (int i = 30; i < 35; i++) {
				  Subkind mSubkind = new Subkind();
				  mSubkind.setName("测试" + i);
				  mSubkind.setId( "100" + i);
				   subkindList.add(mSubkind);
			 }
			   allkindAdapter = new AllkindAdapter(this, kindList);
			    listview.setAdapter(allkindAdapter);
			    // Marks the first kind as selected. The item click handler unboxes the map value,
			    // so every kind id needs an entry or the tap throws.
			    allkindAdapter.getMap().put(kindList.get(0).getId(),true);
			    allkindAdapter.notifyDataSetChanged();
			    subkindAdapter = new SubkindAdapter(this, subkindList);
			    detailListView.setAdapter(subkindAdapter);
			    subkindAdapter.notifyDataSetChanged();
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// A tap on the kind already marked true skips the reset; otherwise init
						// gets the whole list, and then only the tapped id is set to true.
						if(!allkindAdapter.getMap().get(kindList.get(position).getId()))
						{
							allkindAdapter.init(kindList);
							allkindAdapter.getMap().put(kindList.get(position).getId(), true);
						}
						allkindAdapter.notifyDataSetChanged();
						kindList.get(position).getId();
						//通过classid获取subced类型
						subkindList.clear();
						Subkind mSubkind = new Subkind();
						mSubkind.setName("测试" +kindList.get(position).getId());
						mSubkind.setId( "100" +kindList.get(position).getId() );
						subkindList.add(mSubkind);
						subkindAdapter.setmData(subkindList);
						subkindAdapter.notifyDataSetChanged();
					}
				});
				nopop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Goes through KindPopwindown.dismiss, so seticon runs as well.
						popupWindow.dismiss();
					}
				});
				detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Shows the chosen subkind name on the tab, closes the popup and reloads
						// the grid; in this order seticon runs before the reload.
						tvClassify.setText(subkindList.get(position).getName());
						popupWindow.dismiss();
						refreshData();
					}
				});
			 // Full-screen size; the fragment is passed so dismiss can call seticon.
			 popupWindow = new KindPopwindown(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,this);
			 }
		  popupWindow.setFocusable(true);
		 popupWindow.setOutsideTouchable(true);
		 // A background drawable is set so that outside touches and the back key can dismiss the
		 // focused popup on older platform versions.
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		 popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		 // Anchored below the tapped tab and shifted 6 pixels down.
		 popupWindow.showAsDropDown(parent, 0, 6);
		
		}

	/**
	 * Called by KindPopwindown on every dismiss; the icon and rankallFlag go back to closed.
	 */
	public void seticon()
	{
		rankallFlag = false;
		rankall.setBackgroundResource(R.drawable.icon_downward);
	}
}
