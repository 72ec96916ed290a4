/*
 * Shows one express order picked from a shared list and lets the current user grab it or ask to
 * cancel it. initInstance reads the list, its adapter and the selected position from static
 * IntentDefine fields and intent extras. initData posts the order id to the detail endpoint, and
 * on a good reply setViewData fills the views and sets the action button from the order's status.
 * The button's click handler branches on that same status: 0 posts a grab request, and 1 asks for
 * confirmation and then posts a cancel request. Both replies write back to the shared list and
 * notify its adapter.
 */
package com.raldeno.dingdangschool.express.activity;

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
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.beans.PosterExpressBean;
import com.raldeno.dingdangschool.beans.PosterExpressDetail;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PageUtil;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.adapter.ExpressOrderAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：查看订单详情Activity
 * 
 */
public class ExpressOrderSourceActivity extends BaseActivity {
	private TextView vShowStar,vEvalution, vTime,vName, vPhone,vUserName,vUserPhone,vFrom,vTo,vOrder,vCost, vRemarks;
	private Button btnPhone, btnSure,btnUserPhone;
	private LinearLayout  linstart,linEvalution;
	/**
	 * position indexes list; type picks which id of that entry names the order (see initData).
	 */
	private int position,type;
	/**
	 * Taken from IntentDefine.lisExpress by reference, not copied, so setZhuangtai in
	 * getCanceldata changes the entry that every holder of that list sees.
	 */
	private ArrayList<PosterExpressBean> list;
	/**
	 * Starts as an empty bean and is replaced by the parsed server reply; every click handler
	 * reads the order from it.
	 */
	private PosterExpressDetail detailBean;
	private UserInfor user;
	private ExpressOrderAdapter eoAdapter;
	/**
	 * Holds the star images built in setViewData; index i is star number i+1.
	 */
	private ArrayList<ImageView> listImage;
	private String expressId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_express_detail);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		vTime= (TextView) findViewById(R.id.vTime);
		vName=(TextView) findViewById(R.id.vName);
		vPhone=(TextView) findViewById(R.id.vPhone);
		btnPhone=(Button) findViewById(R.id.btnPhone);
		vUserName=(TextView) findViewById(R.id.vUserName);
		vUserPhone=(TextView) findViewById(R.id.vUserPhone);
		btnUserPhone=(Button) findViewById(R.id.btnUserPhone);
		vFrom=(TextView) findViewById(R.id.vFrom);
		vTo=(TextView) findViewById(R.id.vTo);
		vRemarks=(TextView) findViewById(R.id.vRemarks);
		vOrder=(TextView) findViewById(R.id.vOrder);
		vCost=(TextView) findViewById(R.id.vCost);
		btnSure=(Button) findViewById(R.id.btnSure);
		linstart=(LinearLayout)findViewById(R.id.linStart);
		
		vEvalution=(TextView)findViewById(R.id.vEvlution);
		linEvalution=(LinearLayout)findViewById(R.id.linEvalution);
		vShowStar=(TextView)findViewById(R.id.vShowStar);
	}

	@Override
	protected void initInstance() {
		detailBean = new PosterExpressDetail();
		// Both come from static fields, so they must be set before this activity starts, or
		// list.get in initData fails.
		list=IntentDefine.lisExpress;
		eoAdapter=IntentDefine.eoAdapter;
		// Missing extras default to 0, which means the first list entry and the getId branch in
		// initData.
		position=getIntent().getIntExtra("position", 0);
		type=getIntent().getIntExtra("type", 0);
		setCommonTitle("订单详情");
		user=DingdangSchoolApplication.getInstance().getCurrentUser();
		listImage=new ArrayList<ImageView>();
	}

	@Override
	protected void initData() {
		// params and raldenoAsyncTask are not declared here, so they come from BaseActivity; the
		// request carries the user id, session token and order id.
		params = new HashMap<String, String>();
		params.put("userid",user.getUserid());
		params.put("verification",DingdangSchoolApplication.getInstance().getTokens());
		// Type 0 sends the entry's getId value, and any other type sends its getInfoid value; for
		// example type=1 with position=2 sends list.get(2).getInfoid().
		if(type==0){
			params.put("orderid", list.get(position).getId());
		}else{
			params.put("orderid", list.get(position).getInfoid());
		}
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_VIEW_DETAIL
				.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					public void callBackForServerSuccess(String result) {
						detailBean = JsonUtility.fromJson(result,
								PosterExpressDetail.class);
						// A null parse or a false status both show a message and close the screen,
						// so the views are only filled after a good reply.
						if (detailBean != null) {
							if (detailBean.isStatus()) {
								// 读取成功
								setViewData(detailBean);
							} else {
								ToastUtil.showToast(mContext, detailBean.getError_code());
								finish();
							}

						} else {
							ToastUtil.showToast(mContext, "没有数据");
							finish();
						}
					}
				});
	}

	@Override
	protected void initListener() {
		btnPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Dialing happens only when the phone is not null; an empty string still reaches
				// makePhone.
				if(detailBean.getInfo().getPhone()!=null){
					CommonUtil.makePhone(detailBean.getInfo().getPhone(), mContext);
				}
			}
		});
		
		btnUserPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(detailBean.getInfo().getUserphone()!=null){
					CommonUtil.makePhone(detailBean.getInfo().getUserphone(), mContext);
				}
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only states 0 and 1 act, because setViewData hides the button for 2 and 6 and
				// disables it for 3 to 5.
				int state=detailBean.getInfo().getZhuangtai();
				switch (state) {
				case 0://抢单
					// The grab request uses the order's getId, while the cancel request below uses
					// getInfoid.
					getHttpGteOrder(user.getUserid(), DingdangSchoolApplication.getInstance().getTokens(), detailBean.getInfo().getId(),user.getUniversityNo(),position);
					break;
				case 1://取消订单
					final MBAlertDialog dialog = new MBAlertDialog(mContext);
					dialog.setMBDialogTitle("取消订单");
					dialog.setMBDialogContent("您确定要取消订单吗？");
					dialog.setBtnCancel("取消");
					dialog.setBtnSure("确定");
					dialog.show();
					dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// The cancel request is sent only from the confirm button; the dialog's cancel
					// button just dismisses it.
					dialog.getSureButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getCanceldata(user.getUserid(), DingdangSchoolApplication.getInstance().getTokens(), detailBean.getInfo().getInfoid(),position);
							dialog.dismiss();
						}
					});
					break;
				case 2:
					break;
				case 3:

					break;
				case 4:

					break;
				case 5://管理员取消

					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 描述：设置界面值
	 * @param viewBean
	 */
	private void setViewData(PosterExpressDetail viewBean) {
		vTime.setText(viewBean.getInfo().getAddtime());
		vName.setText(viewBean.getInfo().getNickname());
		vPhone.setText(viewBean.getInfo().getPhone());
		vUserName.setText(viewBean.getInfo().getUsername());
		vUserPhone.setText(viewBean.getInfo().getUserphone());
		vFrom.setText(viewBean.getInfo().getSrcaddr());
		vTo.setText(viewBean.getInfo().getDstaddr());
		vOrder.setText(viewBean.getInfo().getOrderno());
		vCost.setText(new StringBuffer(viewBean.getInfo().getAmount()).append("元"));
		vRemarks.setText(viewBean.getInfo().getRemark());
		// The status sets the button: 0 grab and 1 cancel, both enabled; 3 to 5 show a disabled
		// label on the pressed background; 2 and 6 hide it, and 6 also shows the rating.
		int state=viewBean.getInfo().getZhuangtai();
		switch (state) {
		case 0://可抢单
			btnSure.setText("立即抢单");
			btnSure.setEnabled(true);
			btnSure.setVisibility(View.VISIBLE);
			break;
		case 1://可取消
			btnSure.setText("取消订单");
			btnSure.setEnabled(true);
			btnSure.setVisibility(View.VISIBLE);
			break;
		case 2:
			btnSure.setVisibility(View.GONE);
			break;
		case 3://正在取消
			btnSure.setText("正在取消");
			btnSure.setEnabled(false);
			btnSure.setBackground(getResources().getDrawable(R.drawable.btn_press));
			btnSure.setVisibility(View.VISIBLE);
			break;
		case 4://用户取消
			btnSure.setText("用户确认取消");
			btnSure.setBackground(getResources().getDrawable(R.drawable.btn_press));
			btnSure.setEnabled(false);
			btnSure.setVisibility(View.VISIBLE);
			break;
		case 5://管理员取消
			btnSure.setText("管理员取消");
			btnSure.setBackground(getResources().getDrawable(R.drawable.btn_press));
			btnSure.setEnabled(false);
			btnSure.setVisibility(View.VISIBLE);
			break;
		case 6://显示评价
			btnSure.setVisibility(View.GONE);
			linEvalution.setVisibility(View.VISIBLE);
			// A null score skips the whole rating block, review text included; an empty score
			// counts as zero stars.
			if(viewBean.getInfo().getScore()!=null){
				int score=0;
				if("".equals(viewBean.getInfo().getScore())){
					score=0;
				}else{
					score=Integer.valueOf(viewBean.getInfo().getScore());
				}
				// Five grey stars are built and added in order, and then the first score of them
				// turn red; a score of 3 gives three red stars followed by two grey.
				for(int i=0;i<5;i++){
					ImageView img =ImageUtility.createImageView(mContext, R.dimen.common_item_pic);
					img.setBackgroundResource(R.drawable.pj);
					listImage.add(img);
				}
				for(int i=0;i<5;i++){
					linstart.addView(listImage.get(i));
				}
				for(int i=0;i<score;i++){
					listImage.get(i).setBackgroundResource(R.drawable.pj_red);
				}
				vEvalution.setText(new StringBuffer("评价：").append(viewBean.getInfo().getReview().toString()));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 描述：抢单
	 * @param userid
	 * @param token
	 * @param orderid
	 * @param university
	 */
	private void getHttpGteOrder(String userid,String token,String orderid,String university,final int position){
		params=new HashMap<String, String>();
		params.put("userid", userid);
		params.put("verification", token);
		params.put("orderid", orderid);
		params.put("uno", university);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant
				.EX_QIANG_DAN.getMethod(), params, true,new RaldenoAsyncTask.ResultHandler(){
					public void callBackForServerSuccess(String result) {
						BaseBeanInfo bbi = JsonUtility.fromJson(result,
								BaseBeanInfo.class);
						// Success needs both a true status and info equal to "1"; a false status
						// shows nothing.
						if (bbi.isStatus()) {
							if("1".equals(bbi.getInfo())){
								ToastUtil.showToast(mContext, "抢单成功");
								// The grabbed entry is removed from the list and the button is
								// hidden, so the same order is not posted again from this screen.
								getNowPageNew(position);
								btnSure.setVisibility(View.GONE);
							}else{
								ToastUtil.showToast(mContext, "抢单失败，手慢了，被别人抢走啦");
							}
						}
					}
		});
	}
	/**
	 * 描述：提交取消订单请求
	 */
	private void getCanceldata(String userid, String token, String orderid,final int position) {
		params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("verification", token);
		params.put("orderid", orderid);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant
				.EX_CANEL_ORDER_POSTER.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						BaseBeanInfo bbi = JsonUtility.fromJson(result,
								BaseBeanInfo.class);
						if (bbi.isStatus()) {
							// On success only the list entry's status becomes 3, which setViewData
							// shows as a disabled cancelling label; the adapter is notified so the
							// list redraws.
							if ("1".equals(bbi.getInfo())) {
									ToastUtil.showToast(mContext, "取消成功,请等待处理。");
									list.get(position).setZhuangtai(3);
									eoAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.showToast(mContext, "取消失败");
							}
						} else {
							// A false status shows the server's error code.
							ToastUtil.showToast(mContext, bbi.getError_code());
						}
					}
				});
	}
	/**
	 * 描述：提交后刷新列表
	 */
	private void getNowPageNew(int position) {	
		// PageUtil.delete returns a map that holds the page number and the resulting list under
		// its two keys; the casts assume those types.
		HashMap<String, Object> lisMap = PageUtil.delete(position, list);
		Integer page = (Integer) lisMap.get(PageUtil.KEY_PAGE);
		// This reassigns only this activity's field; IntentDefine.lisExpress keeps its own
		// reference.
		list = (ArrayList<PosterExpressBean>) lisMap.get(PageUtil.KEY_LIST);
		eoAdapter.notifyDataSetChanged();
		// Publishes the page and the checkMyorder flag through static IntentDefine fields.
		IntentDefine.hallPage = page;
		IntentDefine.checkMyorder=true;
	}
}
