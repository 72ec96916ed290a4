/*
 * Hosts two pages in a ViewPager, a hall page at index 0 and an order page at index 1, kept in
 * step with a pair of radio buttons and an underline indicator. initInstance builds both
 * fragments, gives each this activity through setContextActivity, and registers a push receiver
 * that forwards order payloads to the hall page; onDestroy unregisters it. Clicking a radio button
 * moves the indicator to that index, and a page change checks the matching button. The public
 * methods let callers mark a page with fragmentHeavy, switch to it, or pass a pushed order to the
 * hall page.
 */
package com.raldeno.dingdangschool.express.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.broadcast.SavePushInfoBroadcast;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.base.BaseVPAdapter;
import com.raldeno.dingdangschool.common.util.PageChangeHelper;
import com.raldeno.dingdangschool.express.fragment.ExpressOrderFragment;
import com.raldeno.dingdangschool.express.fragment.HallFragment;
import com.raldeno.dingdangschool.view.vpindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * 描述：校园快递大厅页面
 */
public class ExpressPersonActivity extends BaseFragmentActivity {
	private RadioGroup rgExpress;
	private RadioButton rbHall, rbOrder;
	private UnderlinePageIndicator unLine;
	private ViewPager vp;
	private ArrayList<BaseVFragment> lsf;
	private ArrayList<RadioButton> lsb;
	private HallFragment hfm;
	private ExpressOrderFragment ofm;
	private BaseVPAdapter fma;
	private int page;
	private BaseFragmentActivity activity;
	private SavePushInfoBroadcast savePushInfoBroadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_express_personal);
		// Its pages are built with this activity, so saved ones are not restored but built anew.
		super.onCreate(null);
	}

	@Override
	protected void initView() {
		rgExpress = (RadioGroup) findViewById(R.id.rgExpressHelp);
		rbHall = (RadioButton) findViewById(R.id.rbHall);
		rbOrder = (RadioButton) findViewById(R.id.rbOrder);
		unLine = (UnderlinePageIndicator) findViewById(R.id.unLine);
		vp = (ViewPager) findViewById(R.id.vpExpresss);
		getOtherButton();
	}

	@Override
	protected void initInstance() {
		activity = this;
		lsb = new ArrayList<RadioButton>();
		// Button and fragment lists share indexes, 0 for the hall and 1 for orders, and the click
		// and page-change handlers rely on this.
		lsb.add(rbHall);
		lsb.add(rbOrder);
		lsf = new ArrayList<BaseVFragment>();
		hfm = new HallFragment(activity, true);
		hfm.setContextActivity(this);
		ofm = new ExpressOrderFragment(activity, false);
		ofm.setContextActivity(this);
		lsf.add(hfm);
		lsf.add(ofm);
		fma = new BaseVPAdapter(getSupportFragmentManager(), lsf);
		vp.setAdapter(fma);
		// The null check registers the receiver only once per instance. Broadcasts with action
		// "com.raldeno.press.push" pass their payload to the hall fragment.
		if (savePushInfoBroadcast == null) {
			savePushInfoBroadcast = new SavePushInfoBroadcast(mContext,
					new SavePushInfoBroadcast.BroadCallBack() {

						@Override
						public void callbackExpress(String gsonString) {
							hfm.setPushOrder(gsonString);
						}
					});
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("com.raldeno.press.push");
			registerReceiver(savePushInfoBroadcast, mFilter);
		}
	}

	@Override
	protected void initData() {
		unLine.setViewPager(vp);
		unLine.setFades(false);
		setCommonTitle("校园快递");
	}

	@Override
	protected void initListener() {
		setOtherButtonClick();
		for (int i = 0; i < lsb.size(); i++) {
			// The index is copied into a final local for the listener; a click moves the pages
			// through the indicator rather than through the ViewPager directly.
			final int j = i;
			lsb.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					unLine.setCurrentItem(j);
				}
			});
		}
		PageChangeHelper pc = new PageChangeHelper(activity);
		pc.setUnDerPager(vp, unLine, lsf, new PageChangeHelper.PageChage() {

			@Override
			public void pageScrollStateChange(int position, int state) {
				// Keeps the radio group checked on the button that matches the current page.
				rgExpress.check(lsb.get(position).getId());
			}
		});
	}

	@Override
	protected void onDestroy() {
		// This must pair with the registration in initInstance; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver(savePushInfoBroadcast);
		super.onDestroy();
	}

	/**
	 * 标记指定界面需要重新加载，并切换到该界面
	 */
	public void checkSecondPage(int page) {
		// page is an index into lsf, 0 for the hall and 1 for orders; any other value throws
		// IndexOutOfBoundsException.
		lsf.get(page).fragmentHeavy();
		unLine.setCurrentItem(page);
	}

	/**
	 * 标记指定界面需要重新加载
	 */
	public void thtFragmentHeavy(int page) {
		lsf.get(page).fragmentHeavy();
	}

	/**
	 * 订单推送，通知界面推送过来订单刷新界面
	 */
	public void setHellFragmentPush(String gsonResult) {
		// Same forwarding as the broadcast callback, for callers that already hold the payload.
		hfm.setPushOrder(gsonResult);
	}
}
