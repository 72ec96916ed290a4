/*
 * Shows the current user's messages in a pull-to-refresh list, fetched from the server ten at a
 * time. Pull-down resets page to 1 and the reply replaces the list; pull-up advances page and the
 * reply is appended. The fragment and its PersonalMessageAdapter share one ArrayList, which
 * MessageQueryHandler fills before calling notifyDataSetChanged. initView must run before
 * initInstance, which uses the list view it finds, and initData sends the first request. An empty
 * later page turns pull-up off until the next pull-down.
 */
package com.raldeno.dingdangschool.personal.fragment;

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
import com.raldeno.dingdangschool.beans.MessageNoti;
import com.raldeno.dingdangschool.beans.MessageNotiInfo;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.personal.adapter.PersonalMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalMessageFragment extends BaseVFragment {
    /**
     * Created once in initInstance and never replaced, since the adapter holds this same
     * reference.
     */
    private ArrayList<MessageNoti> lisBean;
    private PersonalMessageAdapter pmAdapter;
    private PullToRefreshListView ptfv;
    private int type;
    private UserInfor user;
    private View view;
    /**
     * One-based page number; the reply handler reads it to choose between replacing and appending.
     */
    private int page;

    class MessageQueryHandler extends RaldenoAsyncTask.ResultHandler {
        MessageQueryHandler() {
        }

        public void callBackForServerSuccess(String result) {
            MessageNotiInfo mnInfo = JsonUtility.fromJson(result, MessageNotiInfo.class);
            // The list is cleared and redrawn even when the reply carries no items, so an empty
            // first page shows an empty list.
            if (mnInfo.isStatus() && PersonalMessageFragment.this.page == 1) {
                PersonalMessageFragment.this.lisBean.clear();
                PersonalMessageFragment.this.pmAdapter.notifyDataSetChanged();
                if (mnInfo.getInfo() != null) {
                    PersonalMessageFragment.this.lisBean.addAll(mnInfo.getInfo());
                    PersonalMessageFragment.this.pmAdapter.notifyDataSetChanged();
                }
            } else if (mnInfo.isStatus() && PersonalMessageFragment.this.page != 1) {
                // A successful later page with no items means the end was reached: pull-up is
                // switched off by allowing pulls from the start only.
                if (mnInfo.getInfo() == null || mnInfo.getInfo().size() <= 0) {
                    ToastUtil.showToast(PersonalMessageFragment.this.getActivity(), "已经是最后一页了");
                    PersonalMessageFragment.this.ptfv.onRefreshComplete();
                    PersonalMessageFragment.this.ptfv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    PersonalMessageFragment.this.lisBean.addAll(mnInfo.getInfo());
                    PersonalMessageFragment.this.pmAdapter.notifyDataSetChanged();
                }
            } else {
                // Any reply with a false status shows its error code as a toast.
                ToastUtil.showToast(PersonalMessageFragment.this.getActivity(), mnInfo.getError_code());
            }
            // Runs on every branch so the refresh indicator stops.
            PersonalMessageFragment.this.ptfv.onRefreshComplete();
        }

        public void callBackForServerFailed(String result) {
            callBackForGetDataFailed(result);
        }

        public void callBackForGetDataFailed(String result) {
            // A page that failed is asked for again by the next pull-up.
            if (PersonalMessageFragment.this.page > 1) {
                // For example a failed page 3 sets page back to 2, so the next pull-up asks for 3
                // again; page 1 is never lowered.
                PersonalMessageFragment.this.page = PersonalMessageFragment.this.page - 1;
            }
            PersonalMessageFragment.this.ptfv.onRefreshComplete();
        }
    }

    class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        MessageRefreshListener() {
        }

        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Restores pull-up in case an empty page had switched it off.
            PersonalMessageFragment.this.ptfv.setMode(PullToRefreshBase.Mode.BOTH);
            PersonalMessageFragment.this.page = 1;
            PersonalMessageFragment.this.getHttpData();
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Advanced before the request is sent; the failure callback undoes it.
            PersonalMessageFragment.this.page = PersonalMessageFragment.this.page + 1;
            PersonalMessageFragment.this.getHttpData();
        }
    }

    public PersonalMessageFragment(Activity activity, Boolean defultPage, int type) {
        super(activity, defultPage);
        this.type = type;
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks up the list inside it.
        this.view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_express_publish, container, false);
        return this.view;
    }

    protected void initView() {
        this.ptfv = (PullToRefreshListView) this.view.findViewById(R.id.express_lv);
    }

    protected void initInstance() {
        this.user = DingdangSchoolApplication.getInstance().getCurrentUser();
        // Both pull directions start enabled.
        this.ptfv.setMode(PullToRefreshBase.Mode.BOTH);
        this.page = 1;
        this.lisBean = new ArrayList<>();
        this.pmAdapter = new PersonalMessageAdapter(getActivity(), this.lisBean, this.type);
        this.ptfv.setAdapter(this.pmAdapter);
    }

    protected void initData() {
        getHttpData();
    }

    protected void setViewData() {
    }

    protected void setListener() {
        this.ptfv.setOnRefreshListener(new MessageRefreshListener());
    }

    /**
     * Only type 1 sends a request: the user id, the app token, keytype 1, the page and a page size
     * of 10, through the params map and async task the base class provides; other types send
     * nothing.
     */
    private void getHttpData() {
        switch (this.type) {
            case 1:
                params = new HashMap<>();
                params.put("userid", this.user.getUserid());
                params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
                params.put("keytype", String.valueOf(1));
                params.put("page", String.valueOf(this.page));
                params.put("pageSize", String.valueOf(10));
                this.raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MSG_MSGQUERY.getMethod(), params, true, new MessageQueryHandler());
            default:
        }
    }
}
