/*
 * Shows one express order's details to the user who published it, and runs that user's actions on
 * the order. The order id and list position come from the launching Intent. The order list and its
 * adapter come from static fields on IntentDefine, so every change made here lands in the list the
 * previous screen shows. initData fetches the detail, setViewData fills the views and relabels
 * btnSure by the order's zhuangtai code, and the btnSure listener switches on the same code to
 * pick a dialog and request. Each action's success callback edits the shared list at position and
 * notifies the shared adapter; some also close the page.
 */
package com.raldeno.dingdangschool.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.LeaseBean;
import com.raldeno.dingdangschool.beans.QueryDetail;
import com.raldeno.dingdangschool.beans.Queryrelease;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.adapter.SendFragmentAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发布者：点击订单来源类页面
 */
public class PosterOrderSourceActivity extends BaseActivity {
    private TextView vTime,vName,vPhone,vFrom,vTo,vRemarks;
    private TextView vOrder,vCost,vNameE,vPhoneE;
    private Button btnPhone,btnPhoneE,btnSure;
    /**
     * linExtra together with vExtra holds the second party's name and phone and is hidden only for
     * state 0; linEvalution is made visible only for state 7.
     */
    private LinearLayout linExtra,linstart,linEvalution;
    private View vExtra;
    /**
     * Used only for the detail request; each action method builds its own RaldenoAsyncTask instead
     * of reusing this one.
     */
    private RaldenoAsyncTask http;//异步post
    private QueryDetail detailBean;//接收查询详情
    private String expressId; //传过来的订单id
    /**
     * After initInstance this is the same list object the previous screen holds, so remove, clear
     * and setZhuangtai here change that screen's data directly.
     */
    private ArrayList<LeaseBean> list;//接收list的引用
    private SendFragmentAdapter sfAdapter;//适配器
    /**
     * Filled only by the state 7 branch of setViewData, which adds exactly five images and then
     * indexes them 0 to score-1.
     */
    private ArrayList<ImageView> listImage; //存放5个image的集合
    
    private UserInfor user; //登录用户对象
    /**
     * Index of this order inside list; it defaults to 0 when the Intent carries no "position"
     * extra, and every success callback uses it to find the row to change or remove.
     */
    private int position; //传过来的position
    
    private TextView vEvalution;//评价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for any view lookups
        // that run during the base class's onCreate.
        setContentView(R.layout.activity_express_order_source);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vTime=(TextView) findViewById(R.id.vTime);
        vName=(TextView) findViewById(R.id.vName);
        vPhone=(TextView) findViewById(R.id.vPhone);
        btnPhone=(Button) findViewById(R.id.btnPhone);
        vFrom=(TextView) findViewById(R.id.vFrom);
        vTo=(TextView) findViewById(R.id.vTo);
        vRemarks=(TextView) findViewById(R.id.vRemarks);
        vOrder=(TextView) findViewById(R.id.vOrder);
        vCost=(TextView) findViewById(R.id.vCost);
        vNameE=(TextView) findViewById(R.id.vNameE);
        vPhoneE=(TextView) findViewById(R.id.vPhoneE);
        btnPhoneE=(Button) findViewById(R.id.btnPhoneE);
        btnSure=(Button) findViewById(R.id.btnSure);
        linExtra=(LinearLayout) findViewById(R.id.linExtra);
        vExtra=findViewById(R.id.vExtra);
        linstart=(LinearLayout) findViewById(R.id.linStart);
        vEvalution=(TextView) findViewById(R.id.vEvlution);
        linEvalution=(LinearLayout) findViewById(R.id.linEvalution);
        
    }

    @Override
    protected void initInstance(){//初始化参数
        http=new RaldenoAsyncTask(mContext);
        // Until the detail response arrives, detailBean is this empty instance, and the button
        // handlers read detailBean.getInfo() from whatever is stored here.
        detailBean=new QueryDetail();
        // This empty list is replaced a few lines below by the shared IntentDefine.lisBean
        // reference, so only that shared list is ever read or changed.
        list=new ArrayList<LeaseBean>();
        
        
        // Sent as "orderid" in the detail request; the action requests later send
        // detailBean.getInfo().getId() instead.
        expressId=getIntent().getStringExtra("expressId");
        list=IntentDefine.lisBean;
        sfAdapter=IntentDefine.sfAdapter;
        // If position does not match the entry in list for this order, the success callbacks will
        // change or remove a different row.
        position=getIntent().getIntExtra("position", 0);
        
        setCommonTitle("订单详情");
        
        // The user is read once here and reused by every action request; getHttpDataOrderList
        // reads it again before its own request.
        user=DingdangSchoolApplication.getInstance().getCurrentUser();
        listImage=new ArrayList<ImageView>();
        
    }
    
    @Override
        protected void initData(){ //获取订单详情http
        // params is not declared in this class, so it is the field inherited from BaseActivity;
        // getHttpDataOrderList later assigns a new map to the same field.
        params=new HashMap<String, String>();
        params.put("userid", user.getUserid());
        params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
        params.put("orderid", expressId);
        // Only the server-success callback is handled here; the page stays showing its empty views
        // until that callback runs.
        http.excutePosetRequest(ServerUrlConstant.EX_QUERY_DETAIL.getMethod(), params, null,true, new RaldenoAsyncTask.ResultHandler() {
            
            @Override
            public void callBackForServerSuccess(String result) {
                // detailBean is replaced on every success callback, even when parsing gives null; the
                // null and failed-status branches both close the page.
                detailBean = JsonUtility.fromJson(result, QueryDetail.class);
                // A parse result of null and a false status both end with finish(), so the page
                // never stays open without a loaded detail.
                if(detailBean!=null){
                    if(detailBean.isStatus()){
                        setViewData(detailBean);
                    }else{
                        ToastUtil.showToast(mContext, detailBean.getError_code());
                        finish();
                    };
                }else{
                    ToastUtil.showToast(mContext, "没有数据");
                    finish();
                }
            }
        });
    }
    @Override
    protected void initListener(){
        btnPhone.setOnClickListener(new View.OnClickListener() { //发布者的联系事件
            
            @Override
            public void onClick(View v) {
                // Both phone buttons read the number from the detail loaded by initData.
                CommonUtil.makePhone(detailBean.getInfo().getUserphone(), mContext);
            }
        });
        btnPhoneE.setOnClickListener(new View.OnClickListener() {   //接收着的联系事件 
            
            @Override
            public void onClick(View v) {
                CommonUtil.makePhone(detailBean.getInfo().getPosterphone(), mContext);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {  //点击确定按钮
            
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click, and its sure-button listener is chosen by
                // the state below.
                final MBAlertDialog mDialog=new MBAlertDialog(mContext);
                mDialog.setBtnSure("是");
                mDialog.setBtnCancel("否");
                
                // This switch must match the labels set in setViewData: 0 cancel, 1 confirm
                // receipt, 3 evaluate, 4 agree to cancel, 7 delete. Any other code, such as 2,
                // matches no case, so the dialog is built but never shown.
                int state=detailBean.getInfo().getZhuangtai(); //获取订单状态
                switch (state) {
                case 0:  //取消订单
                    mDialog.setMBDialogTitle("取消订单");
                    mDialog.setMBDialogContent("是否取消订单？");
                    mDialog.show();
                    //取消订单http
                    mDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // The request uses the order id from the loaded detail. The dialog is
                            // dismissed right away, while the result arrives later in
                            // getHttpDataInGrab's callback.
                            getHttpDataInGrab(user.getUserid(), 
                                    DingdangSchoolApplication.getInstance().getTokens(), detailBean.getInfo().getId());
                            mDialog.dismiss();
                            
                        }
                    });
                    break;
                case 1: //确认收货
                    mDialog.setMBDialogTitle("确认收货");
                    mDialog.setMBDialogContent("是否确定收货？");
                    mDialog.show();
                    
                    mDialog.getSureButton().setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            //获取确认订单的http
                            httpExpressConfrim(user.getUserid(), DingdangSchoolApplication.getInstance().getTokens(), 
                                    detailBean.getInfo().getId(), position );
                            mDialog.dismiss();
                        }
                    });
                    break;
                case 3://跳到评价页面
                    // State 3 opens the evaluation screen directly, without a dialog, and passes
                    // the order and adapter through static IntentDefine fields rather than Intent
                    // extras.
                    Intent intent=new Intent();
                    intent.setClass(mContext, ExpressEvaluationActivity.class);
                    // list.get(position) must still be this order; for example, position 2 hands
                    // the third row of the shared list to the evaluation screen.
                    IntentDefine.lesBean = list.get(position);
                    IntentDefine.sfAdapter = sfAdapter;
                    startActivity(intent);
                    break;
                case 4://同意取消订单
                    mDialog.setMBDialogTitle("订单取消");
                    mDialog.setMBDialogContent("是否同意快递侠取消订单？");
                    mDialog.show();
                    mDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // On success httpExpressCancel removes the row at position but leaves
                            // this page open.
                            httpExpressCancel(user.getUserid(), 
                                    DingdangSchoolApplication.getInstance().getTokens(), 
                                    detailBean.getInfo().getId(),
                                    position);
                            mDialog.dismiss();
                        }
                    });
                    break;
                case 7://发布者能删除订单
                    mDialog.setMBDialogTitle("订单删除");
                    mDialog.setMBDialogContent("是否删除订单？");
                    mDialog.show();
                    mDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // On success getHttpDeletOrder removes the row at position and then
                            // closes this page.
                            getHttpDeletOrder(user.getUserid(),
                                    DingdangSchoolApplication.getInstance().getTokens(),
                                    detailBean.getInfo().getId(), position
                                    );
                            mDialog.dismiss();
                        }
                    });
                    break;
                }
                
                // The cancel listener is attached for every state, including 3 and unmatched
                // codes, where the dialog is never shown.
                mDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        
                    }
                });
            }
        });
    }

    /**
     * 
     * (description) 把http的数据写入订单详情
     * 
     * @param viewBean QueryDetail
     */
    private void setViewData(QueryDetail viewBean){
        // Called only from the detail success callback with detailBean, so viewBean and detailBean
        // are the same object in the lines below.
        vTime.setText(viewBean.getInfo().getAddtime());
        vName.setText(viewBean.getInfo().getUsername());
        vPhone.setText(viewBean.getInfo().getUserphone());
        vFrom.setText(viewBean.getInfo().getSrcaddr());
        vTo.setText(viewBean.getInfo().getDstaddr());
        vRemarks.setText(viewBean.getInfo().getRemark());
        vOrder.setText(viewBean.getInfo().getOrderno());
        vCost.setText(new StringBuffer(viewBean.getInfo().getAmount()).append("元"));
        
        // This code decides both which fields show and the btnSure label that the click handler in
        // initListener relies on.
        int state=viewBean.getInfo().getZhuangtai();
        switch (state) {
        case 0:  //待抢单
            vExtra.setVisibility(View.GONE);
            linExtra.setVisibility(View.GONE);

            btnSure.setText("取消订单");
            break;
        case 1:  // 待确认
            vExtra.setVisibility(View.VISIBLE);
            linExtra.setVisibility(View.VISIBLE);
            // States 1, 3, 4 and 7 fill the second party's realname and posterphone; state 0 hides
            // that section instead.
            vNameE.setText(detailBean.getInfo().getRealname());
            vPhoneE.setText(detailBean.getInfo().getPosterphone());

            btnSure.setText("确认收货");
            break;
        case 2:  //关闭页面

            vExtra.setVisibility(View.VISIBLE);
            linExtra.setVisibility(View.VISIBLE);
            
            // State 2 makes the section visible and then closes the page, so the user never sees
            // it.
            finish();
            break;
        case 3:  // 未评价
            vExtra.setVisibility(View.VISIBLE);
            linExtra.setVisibility(View.VISIBLE);
            vNameE.setText(detailBean.getInfo().getRealname());
            vPhoneE.setText(detailBean.getInfo().getPosterphone());
            btnSure.setText("评价");
            break;
        case 4:  // 发布者能取消订单
            vExtra.setVisibility(View.VISIBLE);
            linExtra.setVisibility(View.VISIBLE);
            vNameE.setText(detailBean.getInfo().getRealname());
            vPhoneE.setText(detailBean.getInfo().getPosterphone());
            btnSure.setText("确定取消");
            break;
        case 7:  //订单完成 
            vExtra.setVisibility(View.VISIBLE);
            linExtra.setVisibility(View.VISIBLE);
            vNameE.setText(detailBean.getInfo().getRealname());
            vPhoneE.setText(detailBean.getInfo().getPosterphone());
            btnSure.setText("删除");
            //完成订单显示评价的地方
            linEvalution.setVisibility(View.VISIBLE);
            // Stars are drawn only when a score string is present; Integer.valueOf throws
            // NumberFormatException if it is not a plain integer.
            if(viewBean.getInfo().getScore()!=null){
                // The score must be between 0 and 5, because only five images are created and the
                // red loop indexes them by score.
                int score=Integer.valueOf(viewBean.getInfo().getScore());
                // Example: with score "3", five pj images are created and added to linstart, then
                // indexes 0, 1 and 2 are switched to pj_red, leaving two grey ones.
                for(int i=0;i<5;i++){
                    ImageView img=ImageUtility.createImageView(mContext, R.dimen.common_item_pic);
                    img.setBackgroundResource(R.drawable.pj);
                    listImage.add(img);
                }
                for(int i=0;i<5;i++){
                    linstart.addView(listImage.get(i));
                }
                for(int i=0;i<score;i++){
                    listImage.get(i).setBackgroundResource(R.drawable.pj_red);
                }
                // Prefixes the review text with the evaluation label; getReview is only read when
                // a score was present.
                vEvalution.setText(new StringBuffer("评价：").append(viewBean.getInfo().getReview().toString()));
                
            }
            break;
        }
    }
    
    /**
     * 
     * (description) 发布者取消订单的http
     * 
     * @param userid ,用户id
     * @param verification， 令牌
     * @param id , 订单id
     */
    private void getHttpDataInGrab(String userid, String verification, String id){
        HashMap<String, String> map=new HashMap<String, String>();
        // A fresh task and map per request, so this call does not touch the shared http field or
        // params.
        RaldenoAsyncTask http=new RaldenoAsyncTask(mContext);
        map.put("userid", userid);
        map.put("verification", verification);
        map.put("orderid", id);
        http.excutePosetRequest(ServerUrlConstant.EX_CANCEL_ORDER.getMethod(), map,  true, new RaldenoAsyncTask.ResultHandler() {
            
            @Override
            public void callBackForServerSuccess(String result) {
                BaseBean bBean = JsonUtility.fromJson(result, BaseBean.class);
                if(bBean.isStatus()){
                    ToastUtil.showToast(mContext, "取消成功");
                    // The list refresh is started just before finish(), and its callback fills the
                    // shared list and adapter after this page has closed.
                    getHttpDataOrderList();
                    finish();
                }else{
                    ToastUtil.showToast(mContext, bBean.getError_code());
                }
                
            }
        });
    }
    
    /**
     * 
     * (description) 确认订单的http
     * 
     * @param userid ,用户id
     * @param verification， 令牌
     * @param orderid , 订单id
     * @param position， 订单position
     */
    private void httpExpressConfrim(String userid, String verification, String orderid, final int position){
        HashMap<String, String> map=new HashMap<String, String>();
        RaldenoAsyncTask http=new RaldenoAsyncTask(mContext);
        map.put("userid", userid);
        map.put("verification", verification);
        map.put("orderid", orderid);
        http.excutePosetRequest(ServerUrlConstant.EX_SURE_SHOUHUO.getMethod(), map,  true, new RaldenoAsyncTask.ResultHandler() {
            
            @Override
            public void callBackForServerSuccess(String result) {
                BaseBean bBean = JsonUtility.fromJson(result, BaseBean.class);
                // On success the row at position is set to state 3, the evaluate state, and the
                // previous screen's adapter is refreshed. This page keeps showing the detail it
                // loaded.
                if(bBean.isStatus()){
                    //修改订单状态
                    list.get(position).setZhuangtai(3);
                    sfAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(mContext, bBean.getError_code());
                }
                
            }
        });
    }
    
    /**
     * 
     * (description) 接收者取消订单的http
     * 
     * @param userid ,用户id
     * @param verification， 令牌
     * @param orderid , 订单id
     * @param position， 订单position
     */
    private void httpExpressCancel(String userid, String verification, String orderid, final int position){
        HashMap<String, String> map=new HashMap<String, String>();
        RaldenoAsyncTask http=new RaldenoAsyncTask(mContext);
        map.put("userid", userid);
        map.put("verification", verification);
        map.put("orderid", orderid);
        http.excutePosetRequest(ServerUrlConstant.EX_SURE_CANCEL_ORDER.getMethod(), map,  true, new RaldenoAsyncTask.ResultHandler() {
            
            @Override
            public void callBackForServerSuccess(String result) {
                BaseBean bBean = JsonUtility.fromJson(result, BaseBean.class);
                if(bBean.isStatus()){
                    // Removes the row at position, so later positions in the shared list shift
                    // down by one, and the page stays open.
                    list.remove(position);
                    sfAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(mContext, "取消成功");
                }else{
                    ToastUtil.showToast(mContext, bBean.getError_code());
                }
                
            }
        });
    }
    
    /**
     * 
     * (description)删除订单，http
     * 
     * @param userid
     * @param verification
     * @param orderid
     * @param position
     */
    private void getHttpDeletOrder(String userid, String verification, String orderid, final int position){
        HashMap<String, String> map=new HashMap<String, String>();
        RaldenoAsyncTask http=new RaldenoAsyncTask(mContext);
        map.put("userid", userid);
        map.put("verification", verification);
        map.put("orderid", orderid);
        http.excutePosetRequest(ServerUrlConstant.EX_DEL_ORDER.getMethod(), map,  true, new RaldenoAsyncTask.ResultHandler() {
            
            @Override
            public void callBackForServerSuccess(String result) {
                BaseBean bBean = JsonUtility.fromJson(result, BaseBean.class);
                if(bBean.isStatus()){
                    // The row is removed before finish(), so the previous screen's list no longer
                    // holds this order when it returns.
                    list.remove(position);
                    sfAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(mContext, "删除成功");
                    finish();
                }else{
                    ToastUtil.showToast(mContext, bBean.getError_code());
                }
                
            }
        });
    }
    /**
     * 
     * (description) 取消订单后刷新订单列表
     * 
     */
    private  void getHttpDataOrderList(){
        params=new HashMap<String, String>();
        // The user and token are read again from the application, rather than relying on the
        // values captured in initInstance.
        user=DingdangSchoolApplication.getInstance().getCurrentUser();
        String token=DingdangSchoolApplication.getInstance().getTokens();
        params.put("userid", user.getUserid());
        params.put("verification", token);
        // Only the first page of 10 is requested, so after the refresh the shared list holds at
        // most the first 10 orders the server returns.
        params.put("page", "1");
        params.put("pageSize","10");
        // This uses raldenoAsyncTask, a field not declared here, so it comes from BaseActivity,
        // not the http field of this class.
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_QUERYRE_LEASE.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
            
            @Override
            public void callBackForServerSuccess(String result) {
                Queryrelease qlBean=JsonUtility.fromJson(result, Queryrelease.class);
                if(qlBean.isStatus()){
                    // The list is cleared and the adapter notified even when info is null, so a
                    // successful response with no orders leaves the previous screen empty.
                    list.clear();
                    sfAdapter.notifyDataSetChanged();
                    if(qlBean.getInfo()!=null){
                        list.addAll(qlBean.getInfo());
                        sfAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.showToast(mContext, qlBean.getError_code());
                }
            }
        });
    }
}
