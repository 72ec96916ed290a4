/*
 * A side popup holding the province list, 40% of the screen wide and full height, with a
 * transparent background and its own enter and exit animation.
 */
package com.raldeno.dingdangschool.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldeno.dingdangschool.R;

public class ProvincePop extends PopupWindow {
	private Activity activity;
	private ListView listProvience;
	private int width;

	@SuppressLint("InflateParams")
	public ProvincePop(Activity context) {
		super(context);
		activity = context;
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;

		View v = LayoutInflater.from(context).inflate(R.layout.pop_provience, null);
		listProvience = (ListView) v.findViewById(R.id.listSquare);
		setContentView(v);
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setWidth((int) (width * 0.4));
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.PopProvenceInOut);
	}

	public ListView getProvienceList() {
		return listProvience;
	}

	/**
	 * Returns the same 40% width the popup uses, so a 1080-pixel-wide screen gives 432 pixels.
	 * Callers can then place content by the popup's width.
	 */
	public int getLeft() {
		return (int) (width * 0.4);
	}
}
