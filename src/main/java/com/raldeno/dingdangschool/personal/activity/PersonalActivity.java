/*
 * Builds the personal-centre screen. It has a two-page header carousel with a dot indicator, a
 * pull-to-refresh scroll view, and a two-tab switch that shows either a list or a grid. All views
 * are looked up and wired in initView. initInstance only sets the refresh mode, and initListener
 * attaches the tab handlers. No data is loaded here, so the list and grid keep whatever their
 * layouts give them.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.base.PageAdapterView;
import com.raldeno.dingdangschool.view.UnSlideGridView;
import com.raldeno.dingdangschool.view.UnSlideListView;
import com.raldeno.dingdangschool.view.vpindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 *
 * (个人中心)
 */
public class PersonalActivity extends BaseActivity {
    private BaseActivity activity;
    private PullToRefreshScrollView pRe_personal;

    /**
     * Holds the header page views in display order; PageAdapterView receives this same list.
     */
    private ArrayList<View> arrLHead;
    private ViewPager viPgr_head;
    private CirclePageIndicator cUn_page;
    private PageAdapterView headAdapter;

    private LayoutInflater inflater;
    private LinearLayout linMsg, linPic;
    private TextView vMsg, vPic;
    private UnSlideListView unLv;
    private UnSlideGridView unGv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so any view lookups triggered during base
        // creation already find this layout.
        setContentView(R.layout.activity_personal);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        activity = this;
        cUn_page = (CirclePageIndicator) findViewById(R.id.cUn_page);
        viPgr_head = (ViewPager) findViewById(R.id.viPgr_head);

        pRe_personal = (PullToRefreshScrollView) findViewById(R.id.pRe_personal);

        inflater = LayoutInflater.from(activity);
        arrLHead = new ArrayList<View>();
        // Two separate layouts become pages 0 and 1 of the header pager; adding another inflate
        // here adds a page and another indicator dot.
        arrLHead.add(inflater.inflate(R.layout.item_activity_personal_head, null));
        arrLHead.add(inflater.inflate(R.layout.item_activity_personal_headt, null));

        headAdapter = new PageAdapterView(arrLHead);
        viPgr_head.setAdapter(headAdapter);
        // The indicator is bound after the pager has its adapter, so it can read the page count
        // when it is attached.
        cUn_page.setViewPager(viPgr_head);
        // bringToFront raises the indicator within its parent's child order, so it stays drawn
        // over any sibling that overlaps it, such as the pager.
        cUn_page.bringToFront();

        linMsg = (LinearLayout) findViewById(R.id.linMsg);
        linPic = (LinearLayout) findViewById(R.id.linPic);
        vMsg = (TextView) findViewById(R.id.vMsg);
        vPic = (TextView) findViewById(R.id.vPic);

        unLv = (UnSlideListView) findViewById(R.id.unLv);
        unGv = (UnSlideGridView) findViewById(R.id.unGv);

    }

    @Override
    protected void initInstance() {
        // Mode.BOTH allows pulling from both the start and the end of the scroll view.
        pRe_personal.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The two tab handlers mirror each other. Each highlights its own label with
        // common_blue_bg, resets the other label to common_bg, and shows exactly one of the list
        // or the grid.
        linMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vMsg.setBackgroundColor(getResources().getColor(R.color.common_blue_bg));
                vPic.setBackgroundColor(getResources().getColor(R.color.common_bg));
                unLv.setVisibility(View.VISIBLE);
                // GONE, not INVISIBLE, drops the hidden view from layout, so the scroll view
                // measures only the visible list or grid.
                unGv.setVisibility(View.GONE);
            }
        });
        linPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vPic.setBackgroundColor(getResources().getColor(R.color.common_blue_bg));
                vMsg.setBackgroundColor(getResources().getColor(R.color.common_bg));
                unLv.setVisibility(View.GONE);
                unGv.setVisibility(View.VISIBLE);
            }
        });
    }

}
