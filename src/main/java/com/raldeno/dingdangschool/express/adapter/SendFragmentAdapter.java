/*
 * Shows a list of LeaseBean orders as list rows, choosing each row's widgets and click actions
 * from the order's status code (getZhuangtai), with cases for 0, 1, 3, 4 and 7. getView fills and
 * recycles the rows. The main button goes through getHttpData, which either opens a yes/no
 * MBAlertDialog whose confirm button sends one of the httpExpress* POST requests, or opens the
 * evaluation screen. The row icon either dials the poster or asks to delete the order. All paths
 * share the list field: a successful response changes a status, removes an entry or swaps in
 * PageUtil.delete's list, then refreshes the adapter, and the paging paths also report the new
 * page to the SendFragment set through setFragment.
 */
package com.raldeno.dingdangschool.express.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.raldeno.dingdangschool.beans.BaseBean;
import com.raldeno.dingdangschool.beans.LeaseBean;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PageUtil;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.express.activity.ExpressEvaluationActivity;
import com.raldeno.dingdangschool.express.activity.PosterOrderSourceActivity;
import com.raldeno.dingdangschool.express.fragment.SendFragment;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SendFragmentAdapter extends RaldenoAdapter {
	/**
	 * Backing data for every row. It is reassigned from PageUtil.delete's result after a delete or
	 * cancel, so references taken earlier, such as IntentDefine.lisBean, may no longer be this
	 * field's value.
	 */
	private ArrayList<LeaseBean> list;
	private Activity context;
	/**
	 * Read once at construction; its userid goes into every request this adapter sends.
	 */
	private UserInfor user;
	private LayoutInflater inflater;
	/**
	 * Null until setFragment is called. changePageData and the delete success path call it, so
	 * setFragment must run before either can be reached.
	 */
	private SendFragment sFragment;

	/**
	 * The caller's list is kept by reference, so outside changes to it show up here after the next
	 * notifyDataSetChanged.
	 */
	public SendFragmentAdapter(ArrayList<LeaseBean> lisBean, Activity activity) {
		super(activity);
		this.list = lisBean;
		this.context = activity;
		user = DingdangSchoolApplication.getInstance().getCurrentUser();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// With items there is one row per item. With none, the row count is the inherited
		// VIEWTYPE_EMPTY constant, and getView then serves the empty view because isEmpty is true.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty());
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LeaseBean; callers that need the bean must index
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View convertedView = null;
		// Every position gets the empty view while the list is null or empty, whatever convertView
		// holds.
		if (isEmpty()) {
			convertedView = getEmptyView(parent);
		} else {
			convertedView = convertView;
			final ViewHolder viewHolder;
			// A recycled view is reused only if it carries a holder under R.id.VIEWTYPE_NORMAL.
			// Any other recycled view is dropped and a fresh row is inflated.
			if (convertedView != null
					&& convertedView.getTag(R.id.VIEWTYPE_NORMAL) != null) {
				viewHolder = (ViewHolder) convertedView.getTag(R.id.VIEWTYPE_NORMAL);
			} else {
				convertedView = inflater.inflate(
						R.layout.item_express_publishdetail, null);
				viewHolder = new ViewHolder();

				viewHolder.vBegin = (TextView) convertedView
						.findViewById(R.id.express_tv_start);
				viewHolder.vStop = (TextView) convertedView
						.findViewById(R.id.express_tv_finish);
				viewHolder.imgPhoe = (ImageView) convertedView
						.findViewById(R.id.express_img_phone);
				viewHolder.linAll = (LinearLayout) convertedView
						.findViewById(R.id.linAll);
				viewHolder.btnOperation = (Button) convertedView
						.findViewById(R.id.express_btn_affirm);
				viewHolder.vMoney = (TextView) convertedView
						.findViewById(R.id.express_tv_money);
				viewHolder.vOrder = (TextView) convertedView
						.findViewById(R.id.express_tv_order);
				viewHolder.vTime = (TextView) convertedView
						.findViewById(R.id.express_tv_time);
				viewHolder.vState = (TextView) convertedView
						.findViewById(R.id.express_tv_state);
				viewHolder.cigPerson = (CircleImageView) convertedView
						.findViewById(R.id.expressd_img_user);
				viewHolder.vName = (TextView) convertedView
						.findViewById(R.id.express_tv_name);
				// The holder is stored under the same key that the recycling check above reads.
				convertedView.setTag(R.id.VIEWTYPE_NORMAL, viewHolder);
			}

			viewHolder.vBegin.setText(list.get(position).getSrcaddr());
			viewHolder.vStop.setText(list.get(position).getDstaddr());
			viewHolder.vOrder.setText(list.get(position).getOrdemo());
			viewHolder.vMoney.setText(new StringBuilder(list.get(position)
					.getAmount()).append("元"));
			viewHolder.vTime.setText(new StringBuffer(list.get(position)
					.getAddtime()).append(" "));
			// A new ImageUtility is made on each bind and used only for the avatar cases below.
			ImageUtility iu = new ImageUtility(context);
			// Rows are recycled, so each case sets the visibility of the avatar, name, button and
			// icon again. A status outside 0, 1, 3, 4 and 7 leaves those widgets as the previous
			// row bound to this view left them.
			switch (list.get(position).getZhuangtai()) {
			// Status 0 hides the avatar, name and icon and shows only the cancel button.
			case 0:
				viewHolder.cigPerson.setVisibility(View.GONE);
				viewHolder.vName.setVisibility(View.GONE);
				viewHolder.vState.setText("抢单中");
				viewHolder.btnOperation.setText("取消订单");
				viewHolder.btnOperation.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setVisibility(View.GONE);
				break;
			case 1:
				viewHolder.cigPerson.setVisibility(View.VISIBLE);
				iu.showImage(list.get(position).getPuserheadimg(),
						viewHolder.cigPerson);
				viewHolder.vName.setVisibility(View.VISIBLE);
				viewHolder.vName.setText(list.get(position).getRealname());
				viewHolder.vState.setText("派单中");
				viewHolder.btnOperation.setText("确认收货");
				viewHolder.btnOperation.setVisibility(View.VISIBLE);
				// Statuses 1 and 4 show the phone icon and statuses 3 and 7 show the trash icon.
				// This matches the icon's click mapping below, which dials for 1 and 4 and deletes
				// for 3 and 7.
				viewHolder.imgPhoe.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setImageDrawable(getDrawablePhone());
				break;
			case 3:
				viewHolder.cigPerson.setVisibility(View.VISIBLE);
				iu.showImage(list.get(position).getPuserheadimg(),
						viewHolder.cigPerson);
				viewHolder.vName.setVisibility(View.VISIBLE);
				viewHolder.vName.setText(list.get(position).getRealname());
				viewHolder.vState.setText("已完成");
				viewHolder.btnOperation.setText("评价");
				viewHolder.btnOperation.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setImageDrawable(getDrawableRubbish());
				break;
			case 4:
				viewHolder.cigPerson.setVisibility(View.VISIBLE);
				iu.showImage(list.get(position).getPuserheadimg(),
						viewHolder.cigPerson);
				viewHolder.vName.setVisibility(View.VISIBLE);
				viewHolder.vName.setText(list.get(position).getRealname());
				viewHolder.vState.setText("取消中");
				viewHolder.btnOperation.setText("确定取消");
				viewHolder.btnOperation.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setImageDrawable(getDrawablePhone());
				break;
			case 7:
				viewHolder.cigPerson.setVisibility(View.VISIBLE);
				iu.showImage(list.get(position).getPuserheadimg(),
						viewHolder.cigPerson);
				viewHolder.vName.setVisibility(View.VISIBLE);
				viewHolder.vName.setText(list.get(position).getRealname());
				viewHolder.vState.setText("已完成");
				// Status 7 hides the action button; getHttpData has no case for 7 either.
				viewHolder.btnOperation.setVisibility(View.GONE);
				viewHolder.imgPhoe.setVisibility(View.VISIBLE);
				viewHolder.imgPhoe.setImageDrawable(getDrawableRubbish());

				break;
			}
			// The listener is rebuilt on each bind and captures this row's position. It reads the
			// status at click time, and status 0 does nothing (its icon is hidden anyway).
			viewHolder.imgPhoe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					switch (list.get(position).getZhuangtai()) {
					case 1:
						CommonUtil.makePhone(list.get(position).getPosterphone(),
								context);
						break;
					case 3:
						getHttpDeletOrder(user.getUserid(),
								DingdangSchoolApplication.getInstance()
										.getTokens(), list.get(position).getId(),
								position);
						break;
					case 4:
						CommonUtil.makePhone(list.get(position).getPosterphone(),
								context);
						break;
					case 7:
						getHttpDeletOrder(user.getUserid(),
								DingdangSchoolApplication.getInstance()
										.getTokens(), list.get(position).getId(),
								position);
						break;

					}
				}
			});
			viewHolder.btnOperation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The status is read at click time, so a local change such as
					// httpExpressConfrim moving 1 to 3 routes the next click to the evaluation
					// screen.
					int state = list.get(position).getZhuangtai();
					getHttpData(state, position);

				}
			});

			// The order id and position go as extras. The list and this adapter are handed over
			// through static IntentDefine fields, so the detail screen works on the same objects.
			viewHolder.linAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, PosterOrderSourceActivity.class);
					intent.putExtra("expressId", list.get(position).getId());
					IntentDefine.lisBean = list;
					IntentDefine.sfAdapter = SendFragmentAdapter.this;
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
			});
			// Captured at bind time, unlike the other listeners, which look up list.get(position)
			// only when clicked.
			final LeaseBean bean = list.get(position);

			viewHolder.cigPerson.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.setClass(context, ChatActivity.class);
					if (bean != null) {
						// The chat id is other_userid with a "c_" prefix; for example, 42 becomes
						// "c_42".
						intent.putExtra("userId", "c_" + bean.getOther_userid());
						intent.putExtra("userNick", bean.getRealname());
						context.startActivity(intent);
					} else {
						ToastUtil.showToast(context, "用户数据错误");
					}
				}
			});

		}
		return convertedView;
	}

	/**
	 * The dialog is built before the switch. For status 3 it is never shown and only
	 * ExpressEvaluationActivity starts. In the other cases the confirm button starts the request
	 * and dismisses the dialog at once, without waiting for the response.
	 */
	protected void getHttpData(int state, final int position) {
		final MBAlertDialog mDialog = new MBAlertDialog(context);
		mDialog.setBtnSure("是");
		mDialog.setBtnCancel("否");
		switch (state) {
		case 0:
			mDialog.setMBDialogTitle("取消订单");
			mDialog.setMBDialogContent("是否取消订单？");
			mDialog.show();
			// Listeners are attached after show(); this works because the dialog exposes its
			// buttons directly.
			mDialog.getSureButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					httpExpressSend(user.getUserid(),
							DingdangSchoolApplication.getInstance().getTokens(),
							list.get(position).getId(), position);
					mDialog.dismiss();
				}
			});
			break;
		case 1:
			mDialog.setMBDialogTitle("确认收货");
			mDialog.setMBDialogContent("是否确定收货？");
			mDialog.show();
			mDialog.getSureButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					httpExpressConfrim(user.getUserid(),
							DingdangSchoolApplication.getInstance().getTokens(),
							list.get(position).getId(), position);
					mDialog.dismiss();
				}
			});
			break;
		case 3:
			Intent intent = new Intent();
			intent.setClass(context, ExpressEvaluationActivity.class);
			// The selected bean and this adapter go through static IntentDefine fields rather than
			// intent extras, so the evaluation screen can update this adapter.
			IntentDefine.lesBean = list.get(position);
			IntentDefine.sfAdapter = SendFragmentAdapter.this;
			context.startActivity(intent);
			break;
		case 4:
			mDialog.setMBDialogTitle("订单取消");
			mDialog.setMBDialogContent("是否同意快递侠取消订单？");
			mDialog.show();
			mDialog.getSureButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					httpExpressCancel(user.getUserid(),
							DingdangSchoolApplication.getInstance().getTokens(),
							list.get(position).getId(), position);
					mDialog.dismiss();
				}
			});
			break;

		}
		// A cancel handler is attached in every case, including status 3, where the dialog is
		// never shown.
		mDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

	}

	/**
	 * Caches the child views found once at inflation, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView vBegin;
		private TextView vStop;
		private ImageView imgPhoe;
		private LinearLayout linAll;
		private Button btnOperation;
		private TextView vMoney;
		private TextView vOrder;
		private TextView vTime;
		private TextView vState;
		private TextView vName;
		private CircleImageView cigPerson;
		private int pos;
	}

	private Drawable getDrawablePhone() {
		return context.getResources().getDrawable(R.drawable.icon_phone);
	}

	private Drawable getDrawableRubbish() {
		return context.getResources().getDrawable(R.drawable.icon_trash);
	}

	/**
	 * POSTs userid, verification token and orderid to EX_CANCEL_ORDER. When the parsed BaseBean
	 * reports status true, the row is removed and paging updated through changePageData; otherwise
	 * the server's error code is shown as a toast.
	 */
	private void httpExpressSend(String userid, String verification,
			String orderid, final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		RaldenoAsyncTask http = new RaldenoAsyncTask(context);
		map.put("userid", userid);
		map.put("verification", verification);
		map.put("orderid", orderid);
		http.excutePosetRequest(ServerUrlConstant.EX_CANCEL_ORDER.getMethod(), map, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						BaseBean bBean = JsonUtility.fromJson(result,
								BaseBean.class);
						if (bBean.isStatus()) {
							ToastUtil.showToast(context, "取消成功");
							changePageData(position);
						} else {
							ToastUtil.showToast(context, bBean.getError_code());
						}
					}
				});

	}

	/**
	 * On success the status is set to 3 locally instead of reloading, so the row redraws as
	 * completed with the evaluate button and the trash icon.
	 */
	private void httpExpressConfrim(String userid, String verification,
			String orderid, final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		RaldenoAsyncTask http = new RaldenoAsyncTask(context);
		map.put("userid", userid);
		map.put("verification", verification);
		map.put("orderid", orderid);
		http.excutePosetRequest(ServerUrlConstant.EX_SURE_SHOUHUO.getMethod(), map, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						BaseBean bBean = JsonUtility.fromJson(result,
								BaseBean.class);
						if (bBean.isStatus()) {
							list.get(position).setZhuangtai(3);
							notifyDataSetChanged();

						} else {
							ToastUtil.showToast(context, bBean.getError_code());
						}
					}
				});

	}

	/**
	 * Agrees to the courier's cancellation through EX_SURE_CANCEL_ORDER. On success the entry is
	 * removed directly and no page number is passed to the fragment, unlike the two PageUtil
	 * paths.
	 */
	private void httpExpressCancel(String userid, String verification,
			String orderid, final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		RaldenoAsyncTask http = new RaldenoAsyncTask(context);
		map.put("userid", userid);
		map.put("verification", verification);
		map.put("orderid", orderid);
		http.excutePosetRequest(ServerUrlConstant.EX_SURE_CANCEL_ORDER.getMethod(), map, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						BaseBean bBean = JsonUtility.fromJson(result,
								BaseBean.class);
						if (bBean.isStatus()) {
							// remove(int) shifts later items down by one; rows rebound by
							// notifyDataSetChanged get new captured positions.
							list.remove(position);
							notifyDataSetChanged();
							ToastUtil.showToast(context, "取消成功");

						} else {
							ToastUtil.showToast(context, bBean.getError_code());
						}
					}
				});

	}

	/**
	 * The dialog uses mContext inherited from RaldenoAdapter, while the request uses the Activity
	 * context. The dialog stays open while the request is in flight and closes when the response
	 * arrives.
	 */
	private void getHttpDeletOrder(final String userid, final String verification,
			final String orderid, final int position) {
		final MBAlertDialog dialog = new MBAlertDialog(mContext);
		dialog.setBtnSure("确定");
		dialog.setBtnCancel("取消");
		dialog.setMBDialogTitle("删除订单");
		dialog.setMBDialogContent("您确定要删除订单吗？");
		dialog.show();
		dialog.getSureButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				RaldenoAsyncTask http = new RaldenoAsyncTask(context);
				map.put("userid", userid);
				map.put("verification", verification);
				map.put("orderid", orderid);
				http.excutePosetRequest(ServerUrlConstant.EX_DEL_ORDER.getMethod(), map, true, new RaldenoAsyncTask.ResultHandler() {

							@Override
							public void callBackForServerSuccess(String result) {
								BaseBean bBean = JsonUtility.fromJson(result, BaseBean.class);
								// Closes the dialog before the status check, so it closes whether
								// the delete succeeded or failed.
								dialog.dismiss();
								if (bBean.isStatus()) {
									ToastUtil.showToast(context, "删除成功");
									// 删除数据并更新页码
									HashMap<String, Object> lisMap = PageUtil
											.delete(position, list);
									Integer page = (Integer) lisMap
											.get(PageUtil.KEY_PAGE);
									list = (ArrayList<LeaseBean>) lisMap
											.get(PageUtil.KEY_LIST);
									notifyDataSetChanged();
									// The fragment receives the page number so its paging position
									// stays in step after the deletion.
									sFragment.setNowPageChange(page);
								} else {
									ToastUtil.showToast(context, bBean.getError_code());
								}
							}
						});
			}
		});
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 取消订单后删除该项并更新页码
	 *
	 * @param delPosition 被删除项的位置
	 */
	private void changePageData(int delPosition) {
		// The list is replaced before notifyDataSetChanged so the refresh reads the shortened
		// data. The page number then goes to sFragment, which must already be set.
		HashMap<String, Object> lisMap = PageUtil.delete(delPosition,
				list);
		Integer page = (Integer) lisMap.get(PageUtil.KEY_PAGE);
		list = (ArrayList<LeaseBean>) lisMap.get(PageUtil.KEY_LIST);
		notifyDataSetChanged();
		sFragment.setNowPageChange(page);
	}

	/**
	 * Must be called after construction, before any cancel or delete can succeed.
	 */
	public void setFragment(SendFragment sfragment) {
		sFragment = sfragment;
	}
}
