/*
 * A list adapter for courier orders that shows one row per PosterExpressBean, with an action
 * button whose label and enabled state depend on the order's zhuangtai value. Grabbing an order in
 * state 0 posts to the grab endpoint. On success the adapter removes the row through
 * PageUtil.delete, calls the owning ExpressPersonActivity and passes the new page to HallFragment.
 * Cancelling an order in state 1 or 3 asks for confirmation and then posts a cancel request that
 * only shows a toast. A row click opens the detail screen, handing over the list and this adapter
 * through static IntentDefine fields, and an avatar click opens a chat.
 */
package com.raldeno.dingdangschool.express.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.androidframework.view.CircleImageView;
import com.raldeno.dds.hxchat.ChatActivity;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.beans.PosterExpressBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PageUtil;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.activity.ExpressOrderSourceActivity;
import com.raldeno.dingdangschool.express.activity.ExpressPersonActivity;
import com.raldeno.dingdangschool.express.fragment.HallFragment;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 快递订单列表
 */
public class ExpressOrderAdapter extends RaldenoAdapter {

	
	private Activity activity;
	@SuppressLint("ViewTag")
	private ArrayList<PosterExpressBean> lisBean;
	private LayoutInflater inflater;
	private ExpressPersonActivity contextActivity;
	private UserInfor user;
	private HallFragment hallFragment;


	/**
	 * activity is used for inflating, images, toasts and requests, and contextActivity for
	 * drawables and checkSecondPage; the current user is read once, at construction.
	 */
	public ExpressOrderAdapter(ArrayList<PosterExpressBean> lisBean,
			Activity activity,ExpressPersonActivity contextActivity) {
		super(activity);
		this.lisBean = lisBean;
		this.activity=activity;
		this.contextActivity=contextActivity;
		inflater = LayoutInflater.from(activity);
		user=DingdangSchoolApplication.getInstance().getCurrentUser();
	}

	public int getCount() {
		// An empty list reports VIEWTYPE_EMPTY as its count, so the list still asks getView for
		// rows and gets the empty view back.
		return lisBean.size() > 0 ? lisBean.size() : VIEWTYPE_EMPTY;

	}

	public Object getItem(int position) {
		return lisBean != null ? lisBean.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEmpty() {
		return lisBean == null || (lisBean != null && lisBean.isEmpty());
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		final ViewHolder vh;
		// A recycled view is reused only if it carries a holder under the VIEWTYPE_NORMAL tag; an
		// empty-view row lacks one, so a fresh row is inflated instead.
		if (null == convertView || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
			convertView = inflater.inflate(R.layout.item_express_person, null);
			vh = new ViewHolder();
			vh.igUser=(CircleImageView) convertView.findViewById(R.id.igUser);
			vh.vName=(TextView) convertView.findViewById(R.id.vName);
			vh.vTime=(TextView) convertView.findViewById(R.id.vTime);
			vh.vStart=(TextView) convertView.findViewById(R.id.vStart);
			vh.vEnd=(TextView) convertView.findViewById(R.id.vEnd);
			vh.vCoast=(TextView) convertView.findViewById(R.id.vCoast);
			vh.vOrder=(TextView) convertView.findViewById(R.id.vOrder);
			vh.btnMake=(Button) convertView.findViewById(R.id.btnMake);
			vh.igPhone=(ImageView) convertView.findViewById(R.id.igPhone);
			vh.linAll=(LinearLayout) convertView.findViewById(R.id.linAll);
			convertView.setTag(R.id.VIEWTYPE_NORMAL, vh);
		} else {
			vh = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
		}
		// bean is captured for the chat listener, while the other listeners look the order up by
		// position when they are clicked.
		final PosterExpressBean bean=lisBean.get(position);
		ImageUtility iu=new ImageUtility(activity);
		iu.showImage(lisBean.get(position).getHeadimg(), vh.igUser);
		vh.vName.setText(lisBean.get(position).getNickname());
		vh.vTime.setText(lisBean.get(position).getAddtime());
		vh.vStart.setText(lisBean.get(position).getSrcaddr());
		vh.vEnd.setText(lisBean.get(position).getDstaddr());
		vh.vCoast.setText(new StringBuffer(lisBean.get(position).getAmount()).append("元"));
		vh.vOrder.setText(lisBean.get(position).getOrderno());
		// state is fixed when the row is bound, so the click handlers act on this value even if
		// the bean changes before the next getView.
		final int state=lisBean.get(position).getZhuangtai();
		// Button per order state: 0 grab, 1 cancel, 2 hidden, 3 disabled while cancelling, 6 and
		// any other value hidden.
		switch (state) {
		case 0:
			vh.btnMake.setText("立即抢单");
			vh.btnMake.setEnabled(true);
			vh.btnMake.setVisibility(View.VISIBLE);
			vh.btnMake.setBackground(contextActivity.getResources().getDrawable(R.drawable.item_button));
			break;
		case 1:
			vh.btnMake.setText("取消订单");
			vh.btnMake.setEnabled(true);
			vh.btnMake.setVisibility(View.VISIBLE);
			vh.btnMake.setBackground(contextActivity.getResources().getDrawable(R.drawable.item_button));
			break;
		case 2:
			vh.btnMake.setText("");
			vh.btnMake.setVisibility(View.GONE);
			vh.btnMake.setEnabled(false);
			vh.btnMake.setBackground(contextActivity.getResources().getDrawable(R.drawable.item_button));
			break;
		case 3:
			vh.btnMake.setText("正在取消");
			vh.btnMake.setVisibility(View.VISIBLE);
			vh.btnMake.setEnabled(false);
			vh.btnMake.setBackground(contextActivity.getResources().getDrawable(R.drawable.item_button_press));
			break;
		case 6:
			vh.btnMake.setVisibility(View.GONE);
			break;
		default:
			vh.btnMake.setVisibility(View.GONE);
			break;
		}
		//打电话
		vh.igPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtil.makePhone(lisBean
						.get(position).getUserphone(),activity);
			}
		});
		//操作按钮
		vh.btnMake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// States 2, 6 and any other value do nothing on click; their button is hidden
				// anyway.
				if(state==0){
					getHttpGteOrder(user.getUserid(),DingdangSchoolApplication.getInstance().getTokens() ,lisBean.get(position).getId(),user.getUniversityNo(),position);
				}else if(state==1||state==3){
					final MBAlertDialog dialog = new MBAlertDialog(activity);
					dialog.setMBDialogTitle("取消订单");
					dialog.setMBDialogContent("是否要取消本订单？");
					dialog.setBtnSure("确定");
					dialog.setBtnCancel("取消");
					dialog.show();
					// The cancel request goes out only from the confirm button; the other button
					// just closes the dialog.
					dialog.getSureButton().setOnClickListener(new View.OnClickListener() {				
						public void onClick(View v) {
							dialog.dismiss();
							getHttpData(user.getUserid(),DingdangSchoolApplication.getInstance().getTokens() ,lisBean.get(position).getId(),position);
						}
					});
					dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});	
				}
					
				}
			
		});
		//点击进入详细
		vh.linAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity,
						ExpressOrderSourceActivity.class);
				// The detail screen receives the live list and this adapter through static fields,
				// and the position extra indexes into that same list.
				IntentDefine.lisExpress=lisBean;
				IntentDefine.eoAdapter=ExpressOrderAdapter.this;
				intent.putExtra("position", position);
				intent.putExtra("type", state);
				activity.startActivity(intent);
			}
		});
		//私聊
		vh.igUser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity,
						ChatActivity.class);
				
				if(bean!=null){
					// The chat user id is the other user's id with a "c_" prefix.
					intent.putExtra("userId", "c_"+bean.getOther_userid());
					intent.putExtra("userNick", bean.getNickname());
					activity.startActivity(intent);
				}else {
					ToastUtil.showToast(activity, "用户数据错误");
				}

			}
		});
		return convertView;
	}

	
	/**
	 * Holds the row's widgets so a recycled view skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView vCoast;
		TextView vOrder;
		TextView vName;
		TextView vTime;
		TextView vStart;
		TextView vEnd;
		Button btnMake;
		ImageView igPhone;
		CircleImageView igUser;
		LinearLayout linAll;
	}
	/**
	 * 抢单请求
	 */
	private void getHttpGteOrder(String userid,String token,String orderid, String university,final int position){
		HashMap<String, String> map = new HashMap<String, String>();
		RaldenoAsyncTask http = new RaldenoAsyncTask(activity);
		map.put("userid", userid);
		map.put("verification", token);
		map.put("orderid", orderid);
		map.put("uno", university);
		http.excutePosetRequest(ServerUrlConstant.EX_QIANG_DAN.getMethod(), map, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						BaseBeanInfo bbi = JsonUtility.fromJson(result, BaseBeanInfo.class);
						if (bbi.isStatus()) {
							if ("1".equals(bbi.getInfo())) {
								ToastUtil.showToast(activity, "抢单成功");
								contextActivity.checkSecondPage(1);
								// The row is removed only after checkSecondPage(1) has been called
								// on the owning activity.
								getNowPageNew(position);
							} else {

								ToastUtil.showToast(activity, "抢单失败，手慢了，被别人抢走啦");
							}
							
						}
					}
		});
		
		
	}
	/**
	 * 取消订单请求
	 */
	private void getHttpData(String userid,String token,String orderid, final int position){
		HashMap<String, String> map = new HashMap<String, String>();
		RaldenoAsyncTask http = new RaldenoAsyncTask(activity);
		map.put("userid", userid);
		map.put("verification", token);
		map.put("orderid", orderid);
		lisBean.get(position).getId();
		http.excutePosetRequest(ServerUrlConstant.EX_CANEL_ORDER_POSTER.getMethod(), map, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						BaseBeanInfo bbi = JsonUtility.fromJson(result, BaseBeanInfo.class);
						if (bbi.isStatus()) {
							if ("1".equals(bbi.getInfo())) {
								ToastUtil.showToast(activity,"取消成功,请等待处理。" );
								
							} else {
								ToastUtil.showToast(activity, "取消失败");
							}
							
						} else {
							
							ToastUtil.showToast(activity, bbi.getError_code());
						}
					}
		});
		
		
	}
	/**
	 * PageUtil.delete returns a map holding the shortened list under KEY_LIST and a page number
	 * under KEY_PAGE. The adapter adopts that list, refreshes itself and passes the page on.
	 */
	@SuppressWarnings("unchecked")
	private void getNowPageNew(int position) {
		HashMap<String, Object> lisMap = PageUtil.delete(position, lisBean);
		Integer page=(Integer) lisMap.get(PageUtil.KEY_PAGE);
		lisBean = (ArrayList<PosterExpressBean>) lisMap
				.get(PageUtil.KEY_LIST);
		this.notifyDataSetChanged();
		// hallFragment is only ever set by setHallFragment, so that call has to happen before a
		// grab succeeds.
		hallFragment.setNowPageChange(page);
	}

	public void setHallFragment(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
		
	}

}
