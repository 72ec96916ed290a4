/*
 * Lists the orders open to the current user in a pull-to-refresh list, using the EX_CANBUY_ORDER
 * request filtered by the user's university number. It asks for 999 orders per page, so page 1
 * normally holds the whole hall. Results are kept in lisBean, which is shared with
 * ExpressOrderAdapter. The adapter also gets a reference back to this fragment. Pull-down,
 * onResume when hallPage is set, and setNowPageChange all reload from page 1. setPushOrder adds
 * one pushed order at the top of the list without a request.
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
 * 作用：快递大厅
 */
public class HallFragment extends BaseVFragment{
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
     * The 1-based page last requested; with 999 rows per page it is 1 except after a pull-up.
     */
    private int page;
    private int pageSize;

    public HallFragment(BaseFragmentActivity contextActivity, Boolean isFullScreen) {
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
        // The user is captured once; its id and university number are sent with every request.
        user = DingdangSchoolApplication.getInstance().getCurrentUser();
        page = 1;
        pageSize = PublicDefine.PAGESIZE;
        OrderType = 0;
        activity = getActivity();
        lisBean = new ArrayList<>();
        // The adapter receives contextActivity as it stands now, so setContextActivity must come
        // before initInstance for the adapter to see the host.
        eoAdapter = new ExpressOrderAdapter(lisBean, activity, contextActivity);
        // This link back to the fragment is what sets the hall's adapter apart from the one in the
        // order list.
        eoAdapter.setHallFragment(this);
        ptfv.setAdapter(eoAdapter);
    }

    @Override
    protected void initData() {
        // The request is asynchronous; this notify redraws the still empty list, and the rows are
        // added in the callback.
        getHttpData();
        eoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setViewData() {
        ptfv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        ptfv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // BOTH is restored because an empty pull-up may have left only PULL_FROM_START.
                ptfv.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 999 rows per page, a pull-up asks for the orders after the first 999; an
                // empty answer shows the last-page toast.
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
        params.put("pageSize", String.valueOf(999));//这里默认读取全部订单
        // uno limits the request to the user's university.
        params.put("uno", user.getUniversityNo());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_CANBUY_ORDER.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                PostExpressInfo qlBean = JsonUtility.fromJson(result, PostExpressInfo.class);
                // For example, 40 open orders on page 1 replace the whole list with those 40,
                // while a false status only shows error_code.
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
                        // Pull-up is turned off after an empty page until the next pull-down sets
                        // BOTH again.
                        ptfv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    ToastUtil.showToast(activity, qlBean.getError_code());
                }
                // Ends the spinner on every success branch.
                ptfv.onRefreshComplete();
            }
            @Override
            public void callBackForServerFailed(String result) {
                // Server failures share the page rollback and spinner reset.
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
        // Guards against onResume running before the adapter exists.
        if (eoAdapter!=null){
            eoAdapter.notifyDataSetChanged();
        }
        // A nonzero hallPage means a grab on the detail screen cut the list; it is consumed and
        // the whole hall is loaded again.
        if(IntentDefine.hallPage!=0){
        	page = 1;
        	IntentDefine.hallPage = 0;
        	getHttpData();
        }
    }

    /**
     * 设置页码并重新加载订单
     * @param page 页码
     */
	public void setNowPageChange(Integer page) {
		// The hall holds every order in page 1 (pageSize 999), so it is always reloaded whole.
		this.page = 1;
        // Reloading page 1 replaces the list, so orders removed on the server drop out of the
        // hall.
        getHttpData();
	}

    /**
     * 接收推送的订单并插入列表顶部
     * @param gsonResult 订单的JSON
     */
	public void setPushOrder(String gsonResult) {
		// If the JSON cannot be turned into an order, this yields null and nothing is added.
		PosterExpressBean expressBean = JsonUtility.fromJson(gsonResult, PosterExpressBean.class);
		if (expressBean != null) {
            // Index 0 puts the newest pushed order first. There is no check against orders already
            // listed, so the same order pushed twice shows twice.
            lisBean.add(0, expressBean);
            eoAdapter.notifyDataSetChanged();
        } 
		
	}
    
}
