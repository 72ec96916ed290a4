/*
 * Hosts the mall's home, class, cart and mine fragments in one container and switches between them
 * from a RadioGroup. On start it logs into the mall with the current user's phone and password,
 * saves the returned token in shared preferences, and only then shows the home tab. Fragments are
 * created on first selection and afterwards hidden and shown instead of replaced; home and cart
 * are refreshed when shown again. onResume reads two one-shot preference flags that jump to the
 * cart or home tab.
 */
package com.raldeno.dingdangschool.market.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.market.base.BaseActivity;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;
import com.raldeno.dingdangschool.market.fragment.MarketCarFragment;
import com.raldeno.dingdangschool.market.fragment.MarketClassFragment;
import com.raldeno.dingdangschool.market.fragment.MarketMainFragment;
import com.raldeno.dingdangschool.market.fragment.MarketMineFrgment;

import java.util.HashMap;

/**
 * 商城Activity
 */
public class MarketActivity extends BaseActivity {

	private TextView mTitleTxt;
	private ImageButton mBackBtn;
	private RadioGroup mRadioGroup;

	// 商城Fragment
	// 首页、分类、购物车、我的
	private MarketMainFragment mainf;
	private MarketClassFragment classf;
	private MarketCarFragment carf;
	private MarketMineFrgment minef;

	// Fragment管理器
	private FragmentManager mFragmentManager;
	
	UserInfor user;

	private boolean fromTab = false;
	
	/**
	 * Set by onResume just before it clicks the cart tab and cleared when an existing cart is
	 * shown; onResume also resets it on every call.
	 */
	private boolean cartOnResume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_market_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {

		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mRadioGroup = (RadioGroup) findViewById(R.id.group_market);

	}

	@Override
	protected void initInstance() {
		login();
		mFragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 设置选中模块
				switch (checkedId) {
				case R.id.btn_main:
					// Indexes 0 to 3 map to home, class, cart and mine; ids other than the four
					// buttons do nothing.
					setTabSelection(0);
					break;
				case R.id.btn_class:
					setTabSelection(1);
					break;
				case R.id.btn_car:
					setTabSelection(2);
					break;
				case R.id.btn_mine:
					setTabSelection(3);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 设置选中模块
	 */
	private void setTabSelection(int index) {

		// Every existing fragment is hidden first, so after commit only the selected one is
		// visible; fragments are never removed, so each keeps its view and data between switches.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 先隐藏所有Fragment
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (mainf == null) {
				mainf = new MarketMainFragment();
				// The first selection creates the fragment and adds it to the inPut container;
				// later selections only show it.
				transaction.add(R.id.inPut, mainf);
			} else {
				// 显示并刷新广告
				transaction.show(mainf);
				// refresh runs only when an existing home fragment is shown again, not on its
				// first creation.
				mainf.refresh();
			}
			break;
		case 1:
			if (classf == null) {
				classf = new MarketClassFragment();
				transaction.add(R.id.inPut, classf);
			} else {
				transaction.show(classf);
			}
			break;
		case 2:
			if (carf == null) {
				carf = new MarketCarFragment();
				transaction.add(R.id.inPut, carf);
			} else {
				// 购物车显示时刷新商品数据
				transaction.show(carf); 
				// This is skipped once when onResume opened the cart tab. That path sets
				// cartOnResume, and showing the cart clears it.
				if (!cartOnResume) {
					carf.refresh();
				}
				cartOnResume = false;
			}
			break;
		case 3:
			if (minef == null) {
				minef = new MarketMineFrgment();
				transaction.add(R.id.inPut, minef);
			} else {
				transaction.show(minef);
			}
			break;
		default:
			break;
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// commitAllowingStateLoss lets the switch go through even after the activity state was
		// saved, for example when the login response arrives late; such a change may be lost if
		// the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有Fragment
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (mainf != null) {
			transaction.hide(mainf);
		}
		if (classf != null) {
			transaction.hide(classf);
		}
		if (carf != null) {
			transaction.hide(carf);
		}
		if (minef != null) {
			transaction.hide(minef);
		}
	}

	 public void login() {
		 user = DingdangSchoolApplication.getInstance().getCurrentUser();
		 user.setPhone(user.getPhone());
		 user.setPassword(user.getPassword());
	    	// 请求参数
			params = new HashMap<String, String>();
			// Sends the current user's stored phone and password as the mall username and
			// password.
			params.put("username", user.getPhone());
			params.put("password", user.getPassword());
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.LOGIN.getMarketMethod(),params,new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						if (MarketActivity.this == null || MarketActivity.this.isFinishing())
					        return;
						// 开始解析
						JSONObject root = JSONObject.parseObject(result);
						// On success the token is stored as mall_token, which the other market
						// screens send with their requests, and the home tab is shown; with no
						// infor object neither happens and no fragment appears until a tab is
						// tapped.
						JSONObject inforObj = root.getJSONObject("infor");
						if (inforObj != null) {
							String token = inforObj.getString("token");
					    	XtomSharedPreferencesUtil.save(mContext, "mall_token", token);
					    	// 默认显示首页
							setTabSelection(0);
						} 
               
					}
					@Override
					public void callBackForServerFailed(String result) {
                      if (MarketActivity.this == null || MarketActivity.this.isFinishing())
					        return;
                         ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (MarketActivity.this == null || MarketActivity.this.isFinishing())
					        return;
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
					}
				});
	    }

	@Override
	protected void onResume() {
		// 判断分类是否跳转到购物车
		cartOnResume=false;
		// toShoppingCar is a one-shot flag: when true the cart radio button is clicked, which
		// reaches setTabSelection(2) through onCheckedChanged, and the flag is saved back as
		// false.
		String toShopping = XtomSharedPreferencesUtil.get(mContext,"toShoppingCar");
		if ("true".equals(toShopping)) {
			cartOnResume=true;
			// Clicking an already checked radio button changes no state, so the listener does not
			// fire and cartOnResume stays true until the next onResume.
			mRadioGroup.getChildAt(2).performClick();						
			XtomSharedPreferencesUtil
					.save(mContext, "toShoppingCar",
					"false");
		}
		// 判断是否由购物车跳转回首页
		String toMain = XtomSharedPreferencesUtil.get(mContext,"toMarketMain");
		// toMarketMain is checked after the cart flag, so when both are true the home tab ends up
		// shown; the order comment screen sets it before reopening this activity.
		if ("true".equals(toMain)) {
			mRadioGroup.getChildAt(0).performClick();
			XtomSharedPreferencesUtil.save(mContext, "toMarketMain", "false");
			
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
