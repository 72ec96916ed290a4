/*
 * Base for the app's screens. onCreate sets the shared fields, adds the activity to
 * RaldenoActivityManager and runs the abstract init hooks, then may register a finish receiver.
 * The title-bar helpers look up buttonBack, buttonOther, buttonMarket and viewTitle, so a subclass
 * layout without them makes these helpers throw NullPointerException. startMark, endMark and
 * finishActivity drive a flag in ActivityUtility: activities created while it is set listen for
 * BROADCAST_ACTIVITY_FINISH, finishActivity sends that broadcast, and onDestroy drops the
 * receiver.
 */
package com.raldeno.dingdangschool.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.androidframework.view.WaitingDialogControll;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.common.define.BroadcastDefine;
import com.raldeno.dingdangschool.common.util.ActivityUtility;
import com.raldeno.dingdangschool.common.util.FragmentHelper;
import com.raldeno.dingdangschool.market.activity.MarketActivity;
import com.raldeno.dingdangschool.view.PersonalDialogControll;

import java.util.HashMap;

public abstract class BaseActivity extends Activity {

	public HashMap<String, String> params = null;
	public HashMap<String, String> files = null;
	public RaldenoAsyncTask raldenoAsyncTask;
	protected Activity mContext;
	protected InputMethodManager mInputMethodManager;

	private BroadcastReceiver bReceiver;
	private Bundle saveBundle;
	private Button btnOther;

	/**
	 * mContext, raldenoAsyncTask and mInputMethodManager are set before the init hooks, so
	 * subclasses may use them from initView through initListener. The hooks always run in the
	 * order view, instance, data, listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		saveBundle = savedInstanceState;
		mContext = this;
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		RaldenoActivityManager.add(this);
		initView();
		initInstance();
		// 配置基本的Data
		initData();
		initListener();

		// The receiver is registered only if the mark is set when this activity is created. The
		// null check stops a repeated onCreate from onActivityRefresh from registering a second
		// receiver.
		if (ActivityUtility.ifMark() && bReceiver == null) {
			// 案例1：如果使用广播，那么注册功能必须在oncreate()里面，这就是生命周期的问题。一旦进入或者重回activity，必然执行。
			bReceiver = ActivityUtility.finishActivity(BaseActivity.this);
			registerReceiver(bReceiver, new IntentFilter(BroadcastDefine.BROADCAST_ACTIVITY_FINISH));
		}
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so the call is skipped when none is held.
		if (bReceiver != null) {
			unregisterReceiver(bReceiver);
			bReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 左上角返回Button的点击事件
	 */
	public void ButtonBackClick(View v) {
		// Closes the soft keyboard tied to the tapped view's window before going back.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		onBackPressed();
	}

	/**
	 * 隐藏回退的button
	 */
	protected void hideBackButton() {
		findViewById(R.id.buttonBack).setVisibility(View.GONE);
	}

	/**
	 * 隐藏系统按钮
	 */
	protected void hideOtherButton()
	{
		findViewById(R.id.buttonOther).setVisibility(View.GONE);
	}
	/**
	 * 获取回退的button
	 */
	protected Button getBackButton() {
		return (Button) findViewById(R.id.buttonBack);
	}

	/**
	 * 获取标题的TextView
	 */
	private TextView getCommonTitle() {
		return (TextView) findViewById(R.id.viewTitle);
	}

	protected void setCommonTitle(int resId) {
		// The id is resolved through the application's resources, so it must be a string resource
		// id.
		getCommonTitle().setText(getApplicationContext().getResources().getString(resId));
	}

	protected void setCommonTitle(String title) {
		// A null title is logged, and the text already shown stays as it is.
		if (title != null)
			getCommonTitle().setText(title);
		else
			Log.e("title_set", "title is null");
	}

	protected Button getOtherButton() {
		Button otherButton = (Button) findViewById(R.id.buttonOther);
		// Fetching the button also makes it visible, so calling this after hideOtherButton shows
		// the button again.
		otherButton.setVisibility(View.VISIBLE);
		return otherButton;
	}

	protected Button getMarketButton() {
		Button marketButton = (Button) findViewById(R.id.buttonMarket);
		marketButton.setVisibility(View.VISIBLE);
		return marketButton;
	}

	public void quitApp() {
		// The home intent is started first. The process is then killed, ending every activity of
		// the app at once, so no later lifecycle callback runs.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 标记此页面
	 */
	public void startMark() {
		ActivityUtility.startMark();
	}

	/**
	 * 结束标记
	 */
	public void endMark() {
		ActivityUtility.stopMark();
	}

	/**
	 * 此页面关闭跳转链上所有页面
	 */
	public void finishActivity() {
		// 案例2：通过sendbroadcast来告诉oncreate()里面注册的广播可以收到消息了，然后在oncreate()里面的broadcastreceiver方法里进行the real process。
		sendBroadcast(new Intent(BroadcastDefine.BROADCAST_ACTIVITY_FINISH));
		// The mark is cleared after the broadcast is sent, so activities created afterwards do not
		// register for it.
		ActivityUtility.stopMark();
	}

	public void setOtherButtonClick() {
		getOtherButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PersonalDialogControll.showHomeDiaglog(mContext);
			}
		});
	}

	public void setMarketButtonClick() {
		getMarketButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaseActivity.this, MarketActivity.class);
				// With CLEAR_TOP, if MarketActivity is already in the task, the activities above
				// it are closed and that instance is reused instead of a new one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, since a held key repeats with repeatCount above 0.
		// When FragmentHelper reports a fragment to go back to, the last fragment is removed and
		// the previous one is shown; otherwise the activity finishes. The method returns false in
		// every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if(!FragmentHelper.getBackFragmentIdent())
			{
				finish();
			}
			else
			{
				FragmentHelper.removeLastFragment();
				FragmentHelper.showLastFragment();
			}
			
		}
		return false;
	}
	/**
	 * Re-runs onCreate with the bundle from the first creation. Every init hook,
	 * RaldenoActivityManager.add and the mark check run again.
	 */
	public void onActivityRefresh() {
		onCreate(saveBundle);
	}

	/**
	 * 结束等待动画
	 */
	@Override
	protected void onStop() {
		WaitingDialogControll.dismissWaitingDialog();
		super.onStop();
	}

	/**
	 * 初始化应用程序里使用到的View
	 */
	protected abstract void initView();

	/**
	 * 初始化实例
	 */
	protected abstract void initInstance();

	/**
	 * 初始化应用程序里使用到的数据
	 */
	protected abstract void initData();

	/**
	 * 初始化应用程序里使用到的listener
	 */
	protected abstract void initListener();

}
