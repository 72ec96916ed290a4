/*
 * Creates the request helper, runs the shared setup, then wires the back button.
 */
package com.raldeno.dingdangschool.market.base;

import android.os.Bundle;
import android.view.View;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;

/**
 * The shop's screens: BaseFragmentActivity with a request helper, made before the hooks run.
 * Subclasses set their layout before super.onCreate; its btn_back goes back.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

	public RaldenoAsyncTask raldenoAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		raldenoAsyncTask = new RaldenoAsyncTask(this);
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the layout must already be set and must contain
		// btn_back; otherwise findViewById returns null here.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
