/*
 * Builds a popup that hosts a list view from the pop_provience layout. The popup takes 60% of the
 * screen width and the full height, and uses the PopCityInOut animation style; callers fill the
 * list through getCityList.
 */
package com.raldeno.dingdangschool.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldeno.dingdangschool.R;

public class CityPop extends PopupWindow {
	private Activity activity;
	private int width, height;
	private ListView listCity;

	@SuppressLint("InflateParams")
	public CityPop(Activity context) {
		super(context);
		this.activity = context;

		// Reads the real display size in pixels so the popup width can be a fraction of the
		// screen.
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		View v = LayoutInflater.from(context).inflate(R.layout.pop_provience,
				null);
		listCity = (ListView) v.findViewById(R.id.listSquare);
		this.setContentView(v);

		ColorDrawable cd = new ColorDrawable(0);
		// A non-null background drawable lets PopupWindow dismiss on outside touches and the back
		// key.
		this.setBackgroundDrawable(new BitmapDrawable());

		// Takes 60% of the width, truncated: a 1080 px wide screen gives 648 px.
		this.setWidth((int) (width * 0.6));
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// set Style
		this.setAnimationStyle(R.style.PopCityInOut);
	}

	/**
	 * Returns the list from the inflated layout so the caller can attach its own adapter and click
	 * listener.
	 */
	public ListView getCityList() {
		return listCity;
	}
}
