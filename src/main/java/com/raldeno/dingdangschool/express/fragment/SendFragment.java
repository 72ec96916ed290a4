/*
 * Shows the current user's lease records, fetched page by page from the server, in a
 * pull-to-refresh list. initView must find the list before initInstance attaches the adapter,
 * since initInstance calls setAdapter on it. Pulling down reloads page 1, and pulling up asks for
 * the next page. getHttpData posts the request, and its callback either replaces or appends to
 * lisBean, which the adapter shows. The page counter is shared by the listeners, setNowPageChange
 * and the callback.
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
import com.raldeno.dingdangschool.beans.LeaseBean;
import com.raldeno.dingdangschool.beans.Queryrelease;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.adapter.SendFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor passes the hosting activity and the default-page flag straight to BaseVFragment.
 */
public class SendFragment extends BaseVFragment
{
    Activity activity;
    private ArrayList<LeaseBean> lisBean;
    private UserInfor user;
    private String token;
    private Queryrelease qlBean;
    private RaldenoAsyncTask http;
    private PullToRefreshListView list;
    private SendFragmentAdapter sfAdapter;
    private View convertView;
    /**
     * page is the 1-based page number sent to the server, and pageSize comes from
     * PublicDefine.PAGESIZE.
     */
    private int pageSize, page;

    public SendFragment(BaseFragmentActivity activity, Boolean defultPage)
    {
        super(activity, defultPage);
    }

    /**
     * 创建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated view is kept in convertView because initView later finds the list inside
        // it, so onCreateView has to run first.
        convertView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_express_publish, container, false);
        return convertView;
    }

    /**
     * 加载view
     */
    @Override
    protected void initView()
    {

        list = (PullToRefreshListView) convertView
                .findViewById(R.id.express_lv);
        // BOTH turns on pull-down and pull-up at once.
        list.setMode(PullToRefreshBase.Mode.BOTH);

    }

    /**
     * 实例化
     */
    @Override
    protected void initInstance()
    {
        activity = getActivity();
        page = 1;
        pageSize = PublicDefine.PAGESIZE;
        http = new RaldenoAsyncTask(getActivity());
        qlBean = new Queryrelease();
        lisBean = new ArrayList<LeaseBean>();
        // The adapter is given lisBean itself, so changing lisBean and then calling
        // notifyDataSetChanged is enough to redraw the rows.
        sfAdapter = new SendFragmentAdapter(lisBean, activity);
        sfAdapter.setFragment(this);

        list.setAdapter(sfAdapter);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData()
    {
        getHttpData();
    }

    /*
     * 填充数据,setViewData填充数据到view上，界面显示内容
     */
    @Override
    protected void setViewData()
    {

    }

    /*
     * 设置刷新监听
     */
    @Override
    protected void setListener()
    {
        // The mode is set to BOTH here as well, so both gestures work once the listener is
        // attached.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        // 上拉和下拉时间的监听
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {

                // Restores pull-up, which the last-page branch switches off by setting
                // PULL_FROM_START.
                list.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // page goes up before the request is sent, and the failure handler takes it back
                // down. For example, if page 3 fails, page becomes 2, and the next pull-up asks
                // for 3 again.
                page++;
                getHttpData();
            }
        });
    }

    /**
     * Only redraws the list from what lisBean already holds; nothing is fetched.
     */
    public void setListData()
    {

        sfAdapter.notifyDataSetChanged();
    }

    public void getHttpData()
    {
        // A fresh map is built on each call with the user id, the token as "verification", and the
        // current page and pageSize, all as strings.
        params = new HashMap<String, String>();
        user = DingdangSchoolApplication.getInstance().getCurrentUser();
        token = DingdangSchoolApplication.getInstance().getTokens();
        params.put("userid", user.getUserid());
        params.put("verification", token);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.EX_QUERYRE_LEASE.getMethod(), params, true,
                new RaldenoAsyncTask.ResultHandler()
                {

                    @Override
                    public void callBackForServerSuccess(String result)
                    {
                        qlBean = JsonUtility.fromJson(result, Queryrelease.class);
                        // A good page 1 replaces the list. If info is null, the list stays empty
                        // after being cleared.
                        if (qlBean.isStatus()&&page==1)
                        {
                            lisBean.clear();
                            sfAdapter.notifyDataSetChanged();
                            if (qlBean.getInfo() != null)
                            {
                                lisBean.addAll(qlBean.getInfo());
                                sfAdapter.notifyDataSetChanged();
                            }

                        }

                        else if (qlBean.isStatus() && page != 1)
                        {
                            // A later page with rows is appended. An empty or null page shows the
                            // last-page toast and switches to PULL_FROM_START, so only pull-down
                            // works until it restores BOTH and resets page to 1.
                            if (qlBean.getInfo() != null
                                    && qlBean.getInfo().size() > 0)
                            {
                                lisBean.addAll(qlBean.getInfo());
                                sfAdapter.notifyDataSetChanged();
                            } else
                            {
                                ToastUtil.showToast(activity, "已经是最后一页了");
                                list.onRefreshComplete();
                                list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }

                        } else
                        {
                            // When status is false, the server's error code is shown as a toast
                            // and the list is left as it was.
                            ToastUtil.showToast(activity, qlBean.getError_code());
                        }
                        // Every success branch ends here, so the refresh indicator always stops.
                        list.onRefreshComplete();
                    }

                    @Override
                    public void callBackForServerFailed(String result)
                    {
                        // A server failure is handled just like a data failure: the page is
                        // stepped back and the refresh is stopped.
                        callBackForGetDataFailed(result);
                    }

                    @Override
                    public void callBackForGetDataFailed(String result)
                    {
                        // A page that failed is asked for again by the next pull-up.
                        if (page > 1) page--;
                        list.onRefreshComplete();
                    }
                });

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // sfAdapter is still null until initInstance has run, so it is checked before refreshing.
        if (sfAdapter != null)
        {
            sfAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps to the given page and fetches it. Page 1 replaces the list, and any other page is
     * appended to the current rows.
     */
    public void setNowPageChange(int page)
    {
        this.page = page;
        getHttpData();
    }
}
