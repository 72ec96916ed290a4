/*
 * Shows the user's published mall items in a pull-to-refresh grid. initView finds the grid,
 * initInstance fills the item list and wraps it in a MallPublishAdapter, and initData sets that
 * adapter on the grid.
 */
package com.raldeno.dingdangschool.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.PublishBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.mall.adapter.MallPublishAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallPublishActivity extends BaseActivity {
    private PullToRefreshGridView ptfv;
    private MallPublishAdapter mpadapter;
    private List<PublishBean> lisBean;
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mall_dress_publish);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ptfv = (PullToRefreshGridView) findViewById(R.id.gridviewList);
    }

    @Override
    protected void initInstance() {
        activity = this;
        lisBean = new ArrayList<PublishBean>();
        // The list starts with ten PublishBean entries, each with money set to 1.
        for (int i = 0; i < 10; i++) {
            PublishBean pb = new PublishBean();
            pb.setMoney(1);
            lisBean.add(pb);
        }
        mpadapter = new MallPublishAdapter(activity,lisBean);
        // With Mode BOTH, the grid accepts both the pull-down and the pull-up refresh gesture, and
        // both reach the listener registered in initListener.
        ptfv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {
        ptfv.setAdapter(mpadapter);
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
