package com.raldeno.dingdangschool.mall.fragment;

import android.view.View;
import android.widget.PopupWindow;

public class KindPopwindown extends PopupWindow {
	MallMainFragment context;
	public KindPopwindown(View contentView, int width,
			int height,MallMainFragment context) {
		super(contentView, width, height);
		this.context=context;
	}
	
	  /**
	   * Every dismissal, including a tap outside the window, resets the fragment's category icon
	   * before closing.
	   */
	  @Override
	public void dismiss() {
		context.seticon();
		super.dismiss();
	}

}
