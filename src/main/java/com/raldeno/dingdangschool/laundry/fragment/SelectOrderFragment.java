/*
 * Lists the current user's laundry orders in a pull-to-refresh list, page by page. initData loads
 * page 1, and refreshData reloads from page 1 on pull-down or appends the next page on pull-up;
 * both send the same WASH_ORDERQUERY query with userid, token, page and pageSize. The fields
 * orderList, countpage and params are shared by these paths and by the delete flow. The delete
 * flow is offered only for status "2" orders: it sends WASH_ORDEROPT with opt "3", lets
 * PageUtil.delete compute the page and list to keep, and then re-requests that page.
 */
package com.raldeno.dingdangschool.laundry.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.androidframework.util.ToastUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LdOrder;
import com.raldeno.dingdangschool.beans.LdOrderRep;
import com.raldeno.dingdangschool.beans.LdOrderoptRep;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PageUtil;
import com.raldeno.dingdangschool.laundry.OnclickInf;
import com.raldeno.dingdangschool.laundry.adapter.SelectOrderAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

//洗衣-查询订单
public class SelectOrderFragment extends BaseVFragment{
	/**
	 * Shows orderList; after each reply its mode switches between BOTH and PULL_FROM_START,
	 * depending on whether the page came back full.
	 */
	private PullToRefreshListView pullRLvi_order;//存放Order
	private View convertView;
	private LdOrderRep rep;
	/**
	 * Orders from every page loaded so far. The adapter is built on this list, so paging appends
	 * to it or clears it rather than swapping it.
	 */
	private ArrayList<LdOrder> orderList;
	/**
	 * The last page returned by the server, held only until it is appended to orderList.
	 */
	private ArrayList<LdOrder> orderListPage;
	private SelectOrderAdapter adapter;
	private LdOrder order;
	/**
	 * The page last requested, counted from 1 to match the page initData asks for.
	 */
	private int countpage = 1;
	private Activity activity ;
	private DingdangSchoolApplication application ; 
	LdOrderoptRep repOrderopt;
	MBAlertDialog dialog;
	public SelectOrderFragment(BaseFragmentActivity mActivity, Boolean defultPage) {
		super(mActivity, defultPage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_laundry_selectorder, container, false);
		return convertView;
	}

	@Override
	protected void initView() {
		pullRLvi_order = (PullToRefreshListView) convertView.findViewById(R.id.pullRLvi_order);
		//刷新模式：上拉下拉
		pullRLvi_order.setMode(PullToRefreshBase.Mode.BOTH);
		//设置下拉文字描述
		ILoadingLayout startLabels = pullRLvi_order.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
		ILoadingLayout endLabels = pullRLvi_order.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
	}

	@Override
	protected void initInstance() {
		//初始化上下文对象
		activity = getActivity();
		// 初始化application
		application = DingdangSchoolApplication.getInstance();
		orderList = new ArrayList<LdOrder>();
	}
	
	@Override
	protected void initData() {
		// A fresh map holds the query; refreshData later reuses this field through clear().
		params = new HashMap<String, String>();
		params.put("userid", application.getCurrentUser().getUserid());
		params.put("verification", application.getTokens());
		params.put("page", String.valueOf(countpage));
		params.put("pageSize", String.valueOf(PublicDefine.PAGESIZE));
		// 其次，进行网络请求
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_ORDERQUERY.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// If the reply does not parse, rep is null and the list and adapter stay
						// as they were.
						rep = JsonUtility.fromJson(result, LdOrderRep.class);
						if(rep!=null){
							orderListPage = rep.getInfo();
							// A page with fewer than PAGESIZE items is taken as the last one, so
							// pull-up is switched off.
							if(orderListPage.size()<PublicDefine.PAGESIZE){
								pullRLvi_order.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}else{
								pullRLvi_order.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// The page is appended, not replaced; this first load starts from the
							// empty list made in initInstance.
							orderList.addAll(orderListPage);
							// The adapter is created here, or by refreshData when this load failed.
							adapter =new SelectOrderAdapter(SelectOrderFragment.this, orderList,new OnclickImp());
							pullRLvi_order.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							
						}
					}
		});
	}

	@Override
	protected void setViewData() {
	}
	
	@Override
	protected void setListener() {
		pullRLvi_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			//下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Type 1 resets to page 1 and, once the reply arrives, clears the list.
				refreshData(1);
			}
			//加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Type 2 asks for the page after countpage, and the result is appended.
				refreshData(2);
			}
		});
		
	}
	
	//刷新的方法
	public void refreshData(final int refreshType){
		//判断刷新的类型
		switch (refreshType) {
			//下拉
			case 1:
				// Pull-down starts again from the first page.
				countpage = 1;
				break;
			//上拉
			case 2:
				// Pull-up moves on one page. For example, after the first load countpage is 1, so
				// this requests page 2; if that request fails, it goes back to 1.
				countpage++;
				break;
		}
		// Clearing matters because the delete flow puts orderno, opt, subtime and oper into the
		// same params field, and those keys must not ride along with a page query.
		params.clear();
		params.put("userid", application.getCurrentUser().getUserid());
		params.put("verification", application.getTokens());
		params.put("page", String.valueOf(countpage));
		params.put("pageSize", String.valueOf(PublicDefine.PAGESIZE));
		// 其次，进行网络请求
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_ORDERQUERY.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// The pull header or footer is released before parsing, so it also resets
						// when the reply does not parse.
						pullRLvi_order.onRefreshComplete();
						rep = JsonUtility.fromJson(result, LdOrderRep.class);
						if(rep!=null){
							// A pull-down replaces the list once its reply is here.
							if(refreshType==1){
								orderList.clear();
							}
							orderListPage = rep.getInfo();
							if(orderListPage.size()<PublicDefine.PAGESIZE){
								pullRLvi_order.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}else{
								pullRLvi_order.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// For example, with a page size of 10, a reply of 7 orders switches
							// pull-up off, and those 7 are appended after the rows already shown.
							orderList.addAll(orderListPage);
							// The first load failed when no adapter is set yet.
							if(adapter==null){
								adapter =new SelectOrderAdapter(SelectOrderFragment.this, orderList,new OnclickImp());
								pullRLvi_order.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void callBackForServerFailed(String result) {
						// Server failures go through the same handler, so they also roll back a
						// pull-up page and end the refresh.
						callBackForGetDataFailed(result);
					}
					@Override
					public void callBackForGetDataFailed(String result) {
						// A page that failed is asked for again by the next pull-up.
						if(refreshType==2){
							countpage--;
						}
						pullRLvi_order.onRefreshComplete();
					}
		});
	}
	
	//条目内Button监听
	public class OnclickImp implements OnclickInf{
		@Override
		public void onClick(View view, final int position) {
			switch (view.getId()) {
			//删除订单
			case R.id.btn_finish:
				// Only orders whose status is "2" open the delete dialog; a click on any other
				// order does nothing.
				if(!orderList.get(position).getStatus().equals("2")){
				}else{
					dialog = new MBAlertDialog(getActivity());
					dialog.setBtnSure("确认");
					dialog.setBtnCancel("取消");
					dialog.setMBDialogTitle("删除订单");
					dialog.setMBDialogContent("确定删除订单？");
					dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A new map replaces the shared params; refreshData clears it again
							// before its next page query.
							params = new HashMap<String, String>();
							params.put("userid", application.getCurrentUser().getUserid());
							params.put("verification", application.getTokens());
							// The clicked row's orderno is sent, and its transtime goes out as
							// subtime.
							params.put("orderno", orderList.get(position).getOrderno());
							params.put("opt", "3");
							params.put("subtime", orderList.get(position).getTranstime());
							params.put("oper", "");
							// 其次，进行网络请求
							raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_ORDEROPT.getMethod(), params, true,
									new RaldenoAsyncTask.ResultHandler() {
										@Override
										public void callBackForServerSuccess(String result) {
											// Success is judged only by whether the reply parses
											// into an LdOrderoptRep.
											repOrderopt = JsonUtility.fromJson(result, LdOrderoptRep.class);
											if(repOrderopt!=null){
												ToastUtil.showToast(activity, "删除订单成功");
												// PageUtil.delete returns the page to reload and the
												// list after the row is removed. refreshData(3) then
												// matches no switch case, so it keeps that page,
												// does not clear the list and does not roll the page
												// back on failure.
												HashMap<String, Object> hashMap = PageUtil.delete(position, orderList);
												countpage = (Integer) hashMap.get(PageUtil.KEY_PAGE);
												orderList = (ArrayList<LdOrder>) hashMap.get(PageUtil.KEY_LIST);
												// "刷新逻辑"
												refreshData(3);
											}
										}
							});
							// The dialog closes as soon as the request is queued, without waiting
							// for the reply.
							dialog.dismiss();
							if(dialog!=null){
								// The field is cleared so the next delete click builds a fresh
								// dialog.
								dialog = null;
							}
						}
					});
					dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if(dialog!=null){
								dialog = null;
							}
						}
					});
					// The break sits inside the else, so it runs only when a dialog was shown.
					dialog.show();
					break;
				}
			}
		}
	}
}
