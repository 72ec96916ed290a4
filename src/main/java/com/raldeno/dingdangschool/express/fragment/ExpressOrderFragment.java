/*
 * Lists the current user's express orders in a pull-to-refresh list, fetched one page at a time
 * with the EX_BUG_ORDER request. lisBean is shared by reference with ExpressOrderAdapter, so each
 * change to it is followed by notifyDataSetChanged. page drives everything. A pull-down sets it to
 * 1 and replaces the list. A pull-up adds 1 and appends the rows. An empty later page turns
 * pull-up off. A failed request steps page back. onResume and setNowPageChage reload the list from
 * outside.
 */
package com.raldeno.dingdangschool.express.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.bean.ExpressPersonBean;
import com.raldeno.dingdangschool.beans.PostExpressInfo;
import com.raldeno.dingdangschool.beans.PosterExpressBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.activity.ExpressPersonActivity;
import com.raldeno.dingdangschool.express.adapter.ExpressOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件描述：快递
 * 作用：我的订单
 */
public class ExpressOrderFragment extends BaseVFragment{
    private Activity activity;
    private ExpressPersonActivity contextActivity;
    private View convertView;
    private ArrayList<PosterExpressBean> lisBean;
    private ExpressOrderAdapter eoAdapter;
    private PullToRefreshListView ptfv;
    private int OrderType;
    private UserInfor user;
    private ExpressPersonBean tBean;
    /**
     * The 1-based page last requested, sent with each request, and it decides whether results
     * replace or extend the list.
     */
    private int page;
    private int pageSize;

    public ExpressOrderFragment(BaseFragmentActivity contextActivity, Boolean isFullScreen) {
        super(contextActivity, isFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_express_publish, container, false);
        return convertView;
    }

    @Override
    protected void initView() {
        ptfv = (PullToRefreshListView) convertView.findViewById(R.id.express_lv);
    }

    @Override
    protected void initInstance() {
        // The user is captured once here and its id is sent with every request, while the token is
        // read fresh each time.
        user = DingdangSchoolApplication.getInstance().getCurrentUser();
        page = 1;
        pageSize = PublicDefine.PAGESIZE;
        OrderType = 1;
        activity = getActivity();
        lisBean = new ArrayList<>();
        // The adapter receives contextActivity as it is at this moment, so setContextActivity must
        // be called before initInstance for the adapter to get the host.
        eoAdapter = new ExpressOrderAdapter(lisBean, activity, contextActivity);
        ptfv.setAdapter(eoAdapter);
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so this notify runs on the still empty list; the rows
        // arrive in the success callback.
        getHttpData();
        eoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setViewData() {
        // BOTH allows pull-down refresh and pull-up load more.
        ptfv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        ptfv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // BOTH is restored here because the last-page branch may have left the list in
                // PULL_FROM_START, which turns off pull-up.
                ptfv.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                page = page + 1;
                getHttpData();
            }
        });
    }
    private void getHttpData(){
        params = new HashMap<String, String>();
        params.put("userid", user.getUserid());
        params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_BUG_ORDER.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                PostExpressInfo qlBean = JsonUtility.fromJson(result, PostExpressInfo.class);
                // For example, page 1 returning 10 rows replaces the list with those 10. Page 2
                // then returning none shows the last-page toast, leaves page at 2 and turns off
                // pull-up until the next pull-down. A false status only shows error_code and keeps
                // page unchanged.
                if (qlBean.isStatus() && page == 1) {//下拉第一页
                    lisBean.clear();
                    eoAdapter.notifyDataSetChanged();
                    if (qlBean.getInfo() != null) {
                        lisBean.addAll(qlBean.getInfo());
                        eoAdapter.notifyDataSetChanged();
                    }
                } else if (qlBean.isStatus() && page != 1) {//上拉
                    if (qlBean.getInfo() != null && qlBean.getInfo().size() > 0) {
                        lisBean.addAll(qlBean.getInfo());
                        eoAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(activity, "已经是最后一页了");
                        ptfv.onRefreshComplete();
                        // Only pull-down stays available, so no further empty pages are requested.
                        ptfv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    ToastUtil.showToast(activity, qlBean.getError_code());
                }
                // Ends the refresh spinner on every success branch, including the error-status
                // one.
                ptfv.onRefreshComplete();
            }
            @Override
            public void callBackForServerFailed(String result) {
                // Server failures go through the same page rollback and spinner reset as data
                // failures.
                callBackForGetDataFailed(result);
            }
            @Override
            public void callBackForGetDataFailed(String result) {
                // A page that failed is asked for again by the next pull-up.
                if (page > 1) page = page - 1;
                ptfv.onRefreshComplete();
            }
        });
    }
    public void setContextActivity(ExpressPersonActivity expressPersonActivity) {
        this.contextActivity = expressPersonActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against onResume running before the adapter has been created.
        if (eoAdapter!=null){
            eoAdapter.notifyDataSetChanged();
        }
        // checkMyorder is a shared static flag; it is cleared after use so a single setting
        // triggers only one reload.
        if(IntentDefine.checkMyorder){
        	this.setNowPage();
        	IntentDefine.checkMyorder = false;
        }
        
    }
    /**
     * Loads the given page directly: 1 replaces the list, and a higher number appends that page's
     * rows to what is shown.
     */
    public void setNowPageChage(Integer page){
    	this.page = page;
        getHttpData();
    }
    
}
