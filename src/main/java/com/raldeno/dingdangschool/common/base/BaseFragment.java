/*
 * Platform Fragment that runs five setup hooks in a fixed order once its view is created;
 * subclasses only implement the hooks.
 */
package com.raldeno.dingdangschool.common.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * Platform fragment whose hooks run once its view exists, in the order of BaseVFragment.setNowPage.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView runs first so the later hooks can use the views it finds; setListener runs
		// last, after the data is shown.
		initView();
		initInstance();
		initData();
		setViewData();
		setListener();
	}

	protected abstract void initView();

	protected abstract void initInstance();

	protected abstract void initData();

	protected abstract void setViewData();

	protected abstract void setListener();
}
