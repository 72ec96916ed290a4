/*
 * A PopupWindow that calls back into its MallMainFragment before each dismiss, so the fragment
 * resets its kind-filter icon whenever the popup closes.
 */
package com.raldeno.dingdangschool.mall.fragment;

import android.view.View;
import android.widget.PopupWindow;

public class KindPopwindown extends PopupWindow {
	MallMainFragment fragment;
	public KindPopwindown(View contentView, int width,
			int height,MallMainFragment fragment) {
		super(contentView, width, height);
		this.fragment=fragment;
	}
	
	  @Override
	public void dismiss() {
		fragment.seticon();
		super.dismiss();
	}

}
