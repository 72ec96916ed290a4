package com.raldeno.dingdangschool.common.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;

import java.util.HashMap;

/**
 * loaded and count decide when onStart builds the page. A default page builds on its first onStart.
 * A non-default page skips the first: count goes 0 to 1, the next onStart sees 1, builds, and
 * count ends at 3.
 */
public abstract class BaseVFragment extends Fragment {

	public HashMap<String, String> params = null;
	public HashMap<String, String> files = null;
	private boolean loaded;
	public RaldenoAsyncTask raldenoAsyncTask;
	private Activity activity;
	private boolean defultPage;
	private int count = 0;

	public BaseVFragment(Activity mActivity, Boolean mDefultPage) {
		activity = mActivity;
		defultPage = mDefultPage;
		loaded = false;
		raldenoAsyncTask = new RaldenoAsyncTask(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (defultPage && !loaded)
			setNowPage();
		else if (!defultPage && !loaded && count == 1)
			setNowPage();
		count++;
	}

	public void setNowPage() {
		// 如果是默认预加载
		if(defultPage)
			count = 100;
		// 配置基本的View
		initView();

		initInstance();

		// 配置基本的Data
		initData();

		setViewData();

		setListener();
		loaded = true;
		count++;
	}

	public boolean isDefultPage() {
		return defultPage;
	}

	/**
	 * The next onStart rebuilds the page. loaded false satisfies a default page, and count 1
	 * satisfies any other page.
	 */
	public void fragmentHeavy() {
		loaded = false;
		count = 1;
	}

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
	 * 初始化应用程序里使用到的View里的数据
	 */
	protected abstract void setViewData();

	/**
	 * 初始化应用程序里使用到的listener
	 */
	protected abstract void setListener();
}
