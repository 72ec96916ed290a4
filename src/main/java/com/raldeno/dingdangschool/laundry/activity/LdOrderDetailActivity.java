/*
 * Shows one laundry order fetched from the server and lets the user cancel it, confirm receipt of
 * it, or delete it. The caller passes the order number and a status string in the launching
 * intent. initData reads both, picks which of the three bottom buttons show, and posts an
 * order-check request whose callback fills the text views and the item list. The parsed response
 * is kept in rep so that each confirm handler can send its raw transtime as subtime. All three
 * buttons follow one path: build a confirm dialog, post an order-operation request on confirm that
 * differs only in opt, then close the dialog at once.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.androidframework.util.ToastUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LdOrdercheckRep;
import com.raldeno.dingdangschool.beans.LdOrderdetail;
import com.raldeno.dingdangschool.beans.LdOrderoptRep;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.laundry.adapter.LdOrderDetailAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;
import com.raldeno.dingdangschool.view.UnSlideListView;

import java.util.HashMap;

/**
 * Relies on the inherited params map, raldenoAsyncTask and mContext. params is replaced with a new
 * map before every request rather than cleared.
 */
public class LdOrderDetailActivity extends BaseActivity {
	private TextView txt_time, txt_gettime, txt_name, txt_tel;
	private TextView txt_addr, txt_sendname, txt_sendtel, txt_sendaddr;
	private TextView txt_beizhu, txt_ordernumber, txt_postmoney;
	private TextView txt_washmoney, txt_totalmoney, txt_fangshi;
	private UnSlideListView ulv_classify;
	private Button btn_cancel,btn_finish,btn_delete;
	private RelativeLayout rly_bottom;
	/**
	 * Null until the order-check callback runs and parses a body; the confirm handlers read it
	 * later to fill subtime.
	 */
	LdOrdercheckRep rep;
	/**
	 * Holds the latest order-operation response; the callbacks only test it for null.
	 */
	LdOrderoptRep repOrderopt;
	private LdOrderDetailAdapter adapter;
	
	Intent intent;
	private DingdangSchoolApplication application;

	Context context;
	/**
	 * The one confirm dialog currently built; each button click overwrites it, and each dismiss
	 * path sets it back to null.
	 */
	MBAlertDialog dialog;
	
	private LdOrderdetail orderdetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base call
		// runs.
		setContentView(R.layout.activity_laundry_order_detail);
		super.onCreate(savedInstanceState);
		setCommonTitle("订单详情");

	}

	@Override
	protected void initView() {
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_gettime = (TextView) findViewById(R.id.txt_gettime);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		txt_addr = (TextView) findViewById(R.id.txt_addr);
		txt_sendname = (TextView) findViewById(R.id.txt_sendname);
		txt_sendtel = (TextView) findViewById(R.id.txt_sendtel);
		txt_sendaddr = (TextView) findViewById(R.id.txt_sendaddr);
		txt_beizhu = (TextView) findViewById(R.id.txt_beizhu);
		txt_ordernumber = (TextView) findViewById(R.id.txt_ordernumber);
		ulv_classify = (UnSlideListView) findViewById(R.id.ulv_classify);
		txt_postmoney = (TextView) findViewById(R.id.txt_postmoney);
		txt_washmoney = (TextView) findViewById(R.id.txt_washmoney);
		txt_totalmoney = (TextView) findViewById(R.id.txt_totalmoney);
		txt_fangshi = (TextView) findViewById(R.id.txt_fangshi);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);
		btn_finish=(Button)findViewById(R.id.btn_finish);
		btn_delete=(Button)findViewById(R.id.btn_delete);
		rly_bottom=(RelativeLayout)findViewById(R.id.rly_bottom);
	}

	@Override
	protected void initInstance() {
		context = this;
		application = DingdangSchoolApplication.getInstance();
		// intent must be set before initData and the confirm handlers run, since they read its
		// status and orderno extras.
		intent = getIntent();
	}

	@Override
	protected void initData() {
		// Button set depends on the order status passed in by the caller
		if(intent.getStringExtra("status").equals("0")){
			// Status 0 offers cancel and finish and hides delete.
			btn_cancel.setVisibility(View.VISIBLE);
			btn_finish.setVisibility(View.VISIBLE);
			btn_delete.setVisibility(View.GONE);
		}else if (intent.getStringExtra("status").equals("2")) {
			// Status 2 shows only delete, the same button set the finish callback switches to; any
			// other status keeps the visibility from the layout.
			btn_cancel.setVisibility(View.GONE);
			btn_finish.setVisibility(View.GONE);
			btn_delete.setVisibility(View.VISIBLE);
		}
		// The order check needs the current user's id, the token and the order number from the
		// intent.
		params = new HashMap<String, String>();
		params.put("userid", application.getCurrentUser().getUserid());
		params.put("verification", application.getTokens());
		params.put("orderno",intent.getStringExtra("orderno"));
		// Every request in this class passes true as the third argument. The handler only covers
		// the server-success callback.
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.WASH_ORDERCHECK.getMethod(), params, true,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result,
								LdOrdercheckRep.class);
						// A null rep or null info skips every view update and leaves the layout
						// text as it was.
						if (rep != null && rep.getInfo() != null) {
							// yyyyMMddHHmm... -> yyyy-MM-dd HH:mm
							String dateTranstime = rep.getInfo().getTranstime().substring(0, 4) + "-"
									+ rep.getInfo().getTranstime().substring(4, 6) + "-"
								+ rep.getInfo().getTranstime().substring(6, 8) + " "
								+ rep.getInfo().getTranstime().substring(8, 10) + ":"
								+ rep.getInfo().getTranstime().substring(10, 12);
							// Both times need at least 12 characters, or substring throws. Any
							// characters past the twelfth are dropped from the shown text.
							String dateRecvtime = rep.getInfo().getRecvtime().substring(0, 4) + "-"
									+ rep.getInfo().getRecvtime().substring(4, 6) + "-"
								+ rep.getInfo().getRecvtime().substring(6, 8) + " "
								+ rep.getInfo().getRecvtime().substring(8, 10) + ":"
								+ rep.getInfo().getRecvtime().substring(10, 12);
							txt_time.setText(dateTranstime);
							txt_gettime.setText(dateRecvtime);
							txt_name.setText(rep.getInfo().getRecvname());
							txt_tel.setText(rep.getInfo().getRecvisdn());
							txt_addr.setText(rep.getInfo().getRecvaddr());
							txt_sendname.setText(rep.getInfo().getSndname());
							txt_sendtel.setText(rep.getInfo().getSndisdn());
							txt_sendaddr.setText(rep.getInfo().getSndaddr());
							txt_beizhu.setText(rep.getInfo().getMessage());
							txt_ordernumber.setText(rep.getInfo().getOrderno());
							// Post fee, wash price and total come separately from the response and
							// are not added up here.
							txt_postmoney.setText(CommonUtil.formatMoneyString(rep.getInfo()
									.getPostfee()));
							txt_washmoney.setText(CommonUtil.formatMoneyString(rep.getInfo()
									.getPrice()));
							txt_totalmoney.setText(CommonUtil.formatMoneyString(rep.getInfo()
									.getAmount()));
							// The payment method is fixed text here and is not read from the
							// response.
							txt_fangshi.setText("现金支付");
							 // The item list gets an adapter only when the order holds a line
							 // list; otherwise it stays without one.
							 if (rep.getInfo().getOrder() != null) {
					    		 adapter = new LdOrderDetailAdapter(LdOrderDetailActivity.this, rep.getInfo().getOrder());
					                ulv_classify.setAdapter(adapter);
					                adapter.notifyDataSetChanged();
			                }
							
						}
						
					}
				});

	}

	@Override
	protected void initListener() {
		// Each click builds a fresh dialog and wires its two buttons before showing it.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog = new MBAlertDialog(LdOrderDetailActivity.this);
				dialog.setBtnSure("确认");
				dialog.setBtnCancel("取消");
				dialog.setMBDialogTitle("取消订单");
				dialog.setMBDialogContent("是否要取消订单？");
				dialog.getSureButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								params = new HashMap<String, String>();
								params.put("userid", application.getCurrentUser()
										.getUserid());
								params.put("verification",
										application.getTokens());
								params.put("orderno",
										intent.getStringExtra("orderno"));
								// The cancel confirmation sends opt 1, finish sends 2 and delete
								// sends 3. Every other parameter is built the same way in all
								// three.
								params.put("opt", "1");
								// subtime is the order's raw transtime, not the formatted text;
								// empty while the order is not loaded, which the server refuses.
								params.put("subtime", rep == null || rep.getInfo() == null ? "" : rep.getInfo().getTranstime());
								// oper is always sent empty from this screen.
								params.put("oper", "");

								raldenoAsyncTask
										.excutePosetRequest(
												ServerUrlConstant.WASH_ORDEROPT.getMethod(),
												params, true,
												new RaldenoAsyncTask.ResultHandler() {

													@Override
													public void callBackForServerSuccess(String result) {
														repOrderopt = JsonUtility
																.fromJson(
																		result,
																		LdOrderoptRep.class);
														// Any response that parses counts as success; none
														// of its fields are checked before the toast.
														if (repOrderopt != null) {
															ToastUtil.showToast(
																	mContext,
																	"取消订单成功");
															if (dialog != null) {
																dialog = null;
															}
															// A successful cancel closes this screen, unlike
															// finish, which stays open and swaps the buttons.
															finish();
														}
													}
												});
								// The dialog closes as soon as the request starts, without waiting
								// for the answer. The field is cleared so the next click builds a
								// new dialog.
								dialog.dismiss();
								if (dialog != null) {
									dialog = null;
								}
							}
						});
				dialog.getCancelButton().setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The cancel button only closes the dialog; no request is sent.
						dialog.dismiss();
						if (dialog != null) {
							dialog = null;
						}

					}
				});

				dialog.show();
			}
		});
		// Confirming receipt follows the same dialog flow as cancel, with its own title and text.
		btn_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog = new MBAlertDialog(LdOrderDetailActivity.this);
				dialog.setBtnSure("确认");
				dialog.setBtnCancel("取消");
				dialog.setMBDialogTitle("确定订单");
				dialog.setMBDialogContent("确定已经收到已洗的衣服了吗？");
				dialog.getSureButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								params = new HashMap<String, String>();
								params.put("userid", application.getCurrentUser()
										.getUserid());
								params.put("verification",
										application.getTokens());
								params.put("orderno",
										intent.getStringExtra("orderno"));
								params.put("opt", "2");
								params.put("subtime", rep == null || rep.getInfo() == null ? "" : rep.getInfo().getTranstime());
								params.put("oper", "");

								raldenoAsyncTask
										.excutePosetRequest(
												ServerUrlConstant.WASH_ORDEROPT.getMethod(),
												params, true,
												new RaldenoAsyncTask.ResultHandler() {

													@Override
													public void callBackForServerSuccess(String result) {
														repOrderopt = JsonUtility
																.fromJson(
																		result,
																		LdOrderoptRep.class);
														if (repOrderopt != null) {
															ToastUtil.showToast(
																	mContext,
																	"完成订单成功");
															// The screen stays open instead of closing, and the
															// finished order switches in place to the status-2
															// button set, leaving only delete.
															btn_cancel.setVisibility(View.GONE);
															btn_finish.setVisibility(View.GONE);
															btn_delete.setVisibility(View.VISIBLE);
															if (dialog != null) {
																dialog = null;
															}
														}
													}
												});
								dialog.dismiss();
								if (dialog != null) {
									dialog = null;
								}
							}
						});
				dialog.getCancelButton().setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (dialog != null) {
							dialog = null;
						}

					}
				});

				dialog.show();
			}
		});
		
		// Delete follows the same dialog flow once more, sending opt 3.
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog = new MBAlertDialog(LdOrderDetailActivity.this);
				dialog.setBtnSure("确认");
				dialog.setBtnCancel("取消");
				dialog.setMBDialogTitle("删除订单");
				dialog.setMBDialogContent("确定删除订单？");
				dialog.getSureButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								params = new HashMap<String, String>();
								params.put("userid", application.getCurrentUser()
										.getUserid());
								params.put("verification",
										application.getTokens());
								params.put("orderno",
										intent.getStringExtra("orderno"));
								params.put("opt", "3");
								params.put("subtime", rep == null || rep.getInfo() == null ? "" : rep.getInfo().getTranstime());
								params.put("oper", "");

								raldenoAsyncTask
										.excutePosetRequest(
												ServerUrlConstant.WASH_ORDEROPT.getMethod(),
												params, true,
												new RaldenoAsyncTask.ResultHandler() {

													@Override
													public void callBackForServerSuccess(String result) {
														repOrderopt = JsonUtility
																.fromJson(
																		result,
																		LdOrderoptRep.class);
														if (repOrderopt != null) {
															ToastUtil.showToast(
																	mContext,
																	"删除订单成功");
															if (dialog != null) {
																dialog = null;
															}
															// As with cancel, a parsed delete response closes
															// the screen.
															finish();
														}
													}
												});
								dialog.dismiss();
								if (dialog != null) {
									dialog = null;
								}
							}
						});
				dialog.getCancelButton().setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (dialog != null) {
							dialog = null;
						}

					}
				});

				dialog.show();
			}
		});
	}
}
