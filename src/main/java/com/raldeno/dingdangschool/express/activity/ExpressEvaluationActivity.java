/*
 * Shows the review screen for one errand order and submits a star score with a text review. The
 * order and the list adapter arrive through IntentDefine static fields, which initInstance takes
 * and clears. initData then posts for the order details and fills the header views. On a
 * successful submit the order's status is set to 7, the adapter is told to refresh, and the screen
 * finishes.
 */
package com.raldeno.dingdangschool.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.androidframework.util.ToastUtil;
import com.raldeno.androidframework.view.CircleImageView;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.beans.EvaluationInfo;
import com.raldeno.dingdangschool.beans.LeaseBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.Utility;
import com.raldeno.dingdangschool.express.adapter.SendFragmentAdapter;

import java.util.HashMap;

public class ExpressEvaluationActivity extends BaseActivity{
	/**	头像*/
	private CircleImageView cigPerson;
	/** 用户昵称*/
	private TextView vName;
	/**	订单时间*/
	private TextView vTime;
	/**	订单号*/
	private TextView vNumber;
	/** 金额*/
	private TextView vCoast;
	/** 评分*/
	private RatingBar raEvaluation;
	/**评价*/
	private EditText edEvalution;
	/**	提交*/
	private Button btnUpload;
	
	/**
	 * Score sent with the review, from 1 to 5; it starts at 5 and is updated by the rating bar
	 * listener.
	 */
	private int score;
	private EvaluationInfo ei;
	private LeaseBean leasBean;
	private SendFragmentAdapter sfAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_express_evaluation);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		cigPerson=(CircleImageView) findViewById(R.id.cigPerson);
		vName=(TextView) findViewById(R.id.vName);
		vTime=(TextView) findViewById(R.id.vTime);
		vNumber=(TextView) findViewById(R.id.vNumber);
		vCoast=(TextView) findViewById(R.id.vCoast);
		raEvaluation=(RatingBar) findViewById(R.id.raEvaluation);
		edEvalution=(EditText) findViewById(R.id.edEvalution);
		btnUpload=(Button) findViewById(R.id.btnUpload);
		Utility.setInputCount(edEvalution, 255);
	}

	@Override
	protected void initInstance() {
		// Each hand-off field is set to null right after it is read, so a later screen cannot pick
		// up this order. IntentDefine.lesBean must be set before this screen starts, because
		// getEvaluationData and upLoadData both call leasBean.getId().
		leasBean=IntentDefine.lesBean;
		IntentDefine.lesBean=null;
		sfAdapter=IntentDefine.sfAdapter;
		IntentDefine.sfAdapter=null;
		score=5;
	}

	@Override
	protected void initData() {
		getEvaluationData();
	}

	@Override
	protected void initListener() {
		raEvaluation.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Each threshold has 0.1 of slack, so a whole-star rating keeps its own value: 3.0
				// gives 3, 3.5 fails 3.1 and gives 4, and 0 gives 1. A rating above 5.1 leaves
				// score unchanged.
				if(rating<=1.1){
					score=1;
				}else if(rating<=2.1){
					score=2;
				}else if(rating<=3.1){
					score=3;
				}else if(rating<=4.1){
					score=4;
				}else if(rating<=5.1){
					score=5;
				}
			}
		});
		//评价提交
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String evaluation=edEvalution.getText().toString();
				// An empty review sends nothing and shows no message.
				if(evaluation!=null&&evaluation.length()>0){
					upLoadData(evaluation);
				}
			}
		});
	}
	/**
	 * @description评价详细信息
	 */
	private void getEvaluationData()
	{
		// Replaces the inherited params map; userid and verification come from the application's
		// current user and its token.
		params=new HashMap<String, String>();
		params.put("userid", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
		params.put("orderid", leasBean.getId());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_INIT_REVIEW.getMethod(), params,true,
				new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				ei=JsonUtility.fromJson(result, EvaluationInfo.class);
				// A false status shows the server's error code as a toast and leaves the header
				// views unfilled.
				if(ei.isStatus()){
					setViewData(ei);
				}else{
					ToastUtil.showToast(mContext, ei.getError_code());
				}
			}
		});
	}
	private void setViewData(EvaluationInfo ei)
	{
		ImageUtility iu=new ImageUtility(mContext);
		iu.showImage(ei.getInfo().getHeadimg(), cigPerson);
		vName.setText(ei.getInfo().getNickname());
		vTime.setText(ei.getInfo().getAddtime());
		vNumber.setText(ei.getInfo().getOrderno());
		vCoast.setText(ei.getInfo().getAmount());
	}
	/**
	 * @description:提交评价
	 */
	private void upLoadData(String evaluation)
	{
		params=new HashMap<String, String>();
		params.put("userid",DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
		params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
		params.put("orderid", leasBean.getId());
		// posterid is filled from the order's poster phone.
		params.put("posterid", leasBean.getPosterphone());
		// This is the value last set by the rating listener, or 5 if the bar was never changed.
		params.put("score", String.valueOf(score));
		params.put("review", evaluation);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_REVIEW.getMethod(), params,true,new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				BaseBeanInfo bbi=JsonUtility.fromJson(result, BaseBeanInfo.class);
				// A null parse result is ignored with no feedback.
				if(bbi!=null){
					if(bbi.isStatus()){
						ToastUtil.showToast(mContext, "评价成功");
						// Setting the shared order to status 7 and notifying sfAdapter lets the
						// list behind that adapter redraw the order's row before finish closes
						// this screen.
						leasBean.setZhuangtai(7);
						sfAdapter.notifyDataSetChanged();
						finish();
					}else{
						ToastUtil.showToast(mContext, bbi.getError_code());
					}
				}
			}
		});
	}
}
