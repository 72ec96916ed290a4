/*
 * Shows a paged news list that can be pulled from either end. initInstance sets page to 1 and
 * creates the backing list. initData and both pull gestures call getHttpData, which posts the
 * current page number and page size with the user's id and token. The reply either replaces the
 * list (page 1) or appends to it (later pages), and the shared page counter is reset, advanced or
 * rolled back around each request.
 */
package com.raldeno.dingdangschool.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.Newsquery;
import com.raldeno.dingdangschool.beans.NewsqueryRep;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.news.adapter.ItemNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsActivity extends BaseActivity {

	private PullToRefreshListView pullRLvi;
	private ArrayList<Newsquery> orderListPage;
	private Activity activity;
	private int page;
	/**
	 * Backing list for the adapter; it is emptied and refilled in place rather than reassigned, so
	 * the instance handed to ItemNewsAdapter stays the one being changed.
	 */
	private ArrayList<Newsquery> lisBean;
	private ItemNewsAdapter adapter = null;
	

 	private ArrayList<Newsquery> info;
	private NewsqueryRep rep;
	private DingdangSchoolApplication application;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_news);
		super.onCreate(savedInstanceState);
		setCommonTitle(getIntent().hasExtra(PublicDefine.NEWS_TITLE) ? getIntent().getStringExtra(PublicDefine.NEWS_TITLE) : "校园新闻");
	}

	@Override
	protected void initView() {
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullList);
		pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initInstance() {
		page = 1;
		activity= this;
		lisBean = new ArrayList<Newsquery>();
		application = DingdangSchoolApplication.getInstance() ;
	}

	@Override
	protected void initData() {
		getHttpData();
	}

	@Override
	protected void initListener() {
		setOtherButtonClick();
		pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restores pull-up after an earlier empty page switched the mode to
				// pull-from-start only.
				pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				getHttpData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Page advances before the request and is rolled back when the request fails; an
				// empty reply keeps it until pull-down resets it to 1.
				page++;
				getHttpData();
			}
		});
		
	}

	// 获取新闻列表
	private void getHttpData() {

		params = new HashMap<String, String>();
		// Requires a current user on the application; its id and the stored token go with every
		// page request.
		params.put("userid", application.getCurrentUser().getUserid());
		params.put("verification", application.getTokens());
		params.put("orderby", "1");

		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(PublicDefine.PAGESIZE));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.NEWS_NEWSQUERY.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result, NewsqueryRep.class);
						
						// Status and page number choose the branch: page 1 resets the list, later
						// pages append, and a false status only shows the error code.
						if (rep.isStatus() && page == 1) {
							lisBean.clear();
							if (rep.getInfo() != null) {
								lisBean.addAll(rep.getInfo());
							}
							// The adapter is created once, on the first successful page-1 reply;
							// the append branch calls notifyDataSetChanged on it, so it assumes a
							// page-1 load has already succeeded.
							if (adapter == null) {
								adapter = new ItemNewsAdapter(mContext, lisBean);
							}
							pullRLvi.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else if (rep.isStatus() && page != 1) {
							if (rep.getInfo() != null && rep.getInfo().size()>0) {
 
									lisBean.addAll(rep.getInfo());
									adapter.notifyDataSetChanged();
							    
							} else {
								// An empty or null later page means there is no more data, so
								// pull-up is switched off until pull-down sets mode BOTH again.
								// Example: page 4 returns nothing, page stays 4, and pull-down
								// restarts at 1.
								ToastUtil.showToast(activity, "已经是最后一页了");
								pullRLvi.onRefreshComplete();
								pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
						}
						// 服务器异常
						else {
							ToastUtil.showToast(activity, rep.getError_code());
						}
						// Ends the refresh indicator after every success branch.
						pullRLvi.onRefreshComplete();
					}

					@Override
					public void callBackForServerFailed(String result) {
						// Server-reported failures share the page rollback in
						// callBackForGetDataFailed.
						callBackForGetDataFailed(result);
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						// Undoes the pull-up increment so the same page is asked for again; page 1
						// is never decremented. Example: pull-up from page 2 sets 3, the request
						// fails, and page returns to 2.
						if (page > 1) {
							page--;
						}
						pullRLvi.onRefreshComplete();
					}
				});

	}
}
