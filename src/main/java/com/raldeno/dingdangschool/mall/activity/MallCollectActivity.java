/*
 * Shows the user's collected mall items in a pull-to-refresh grid. The grid is looked up in
 * initView, the item list and its MallCollectAdapter are built in initInstance, and initData
 * attaches the adapter to the grid.
 */
package com.raldeno.dingdangschool.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.CollectBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.mall.adapter.MallCollectAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallCollectActivity extends BaseActivity {
    private PullToRefreshGridView ptfv;
    private MallCollectAdapter mcAdapter;
    private List<CollectBean> lisBean;
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mall_dress_collect);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ptfv = (PullToRefreshGridView)findViewById(R.id.gridview);
    }

    @Override
    protected void initInstance() {
        activity = this;
        lisBean = new ArrayList<CollectBean>();
        // The list starts with ten CollectBean entries, each with money set to 1.
        for (int i = 0; i < 10; i++) {
            CollectBean cb = new CollectBean();
            cb.setMoney(1);
            lisBean.add(cb);
        }
        mcAdapter = new MallCollectAdapter(activity,lisBean);
        // Mode BOTH turns on both the pull-down and the pull-up gesture on the grid, and each one
        // is reported to the refresh listener set in initListener.
        ptfv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {
        ptfv.setAdapter(mcAdapter);
    }

    @Override
    protected void initListener() {
        setOtherButtonClick();
        ptfv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
               
            }
        });
    }

}
