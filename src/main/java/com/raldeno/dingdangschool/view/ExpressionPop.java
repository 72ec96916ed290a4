/*
 * Builds a popup emoji panel: three six-column grids of 24 icons from Expressions, each grid one
 * page of a ViewPager under an underline page indicator. The popup spans the screen width and 35%
 * of its height. Tapping an icon strips the first and last characters of its name and passes the
 * rest to the caller's ExpressionHandler. The constructor runs initExpression first because
 * initViewPager reads the image arrays and initListener reads the name arrays that it fills.
 */
package com.raldeno.dingdangschool.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.view.vpindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionPop extends PopupWindow{
	private Activity activity;
	private int width, height;
	/**
	 * Receives the identifier of each tapped icon; it is supplied by the caller and never
	 * replaced.
	 */
	private ExpressionHandler handler;
	private ViewPager vp;
	private UnderlinePageIndicator unLine;

	// 表情资源数组
	private int[] exImage1, exImage2,exImage3;
	private String[] exName1,exName2,exName3;

	/**
	 * Holds the three pages in display order; the pager adapter serves views by index from this
	 * list.
	 */
	private ArrayList<GridView> grids;
	private GridView gView1,gView2,gView3;


	public ExpressionPop(Activity context,ExpressionHandler handler) {
		super(context);
		this.activity = context;
		this.handler=handler;
		View v = LayoutInflater.from(activity).inflate(
				R.layout.pop_expression, null);
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;

		this.setContentView(v);
		ColorDrawable cd = new ColorDrawable(0);
		// A non-null background drawable lets PopupWindow dismiss on outside touches and the back
		// key.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup height is 35% of the screen, truncated: a 1920 px tall screen gives 672 px.
		this.setHeight((int)(height*0.35));
		vp=(ViewPager)v.findViewById(R.id.vpExpression);
		unLine=(UnderlinePageIndicator)v.findViewById(R.id.unLine);
		// Raises the indicator above its siblings so the pager does not draw over it.
		unLine.bringToFront();
		initExpression();
		initViewPager();
		initListener();
		initStyle();

	}

	private void initExpression() {
		// 初始化表情
		exImage1 = Expressions.expressionImgs1;
		exImage2 = Expressions.expressionImgs2;
		exImage3=Expressions.expressionImgs3;
		// 表情
		exName1 = Expressions.expressionImgNames1;
		exName2 = Expressions.expressionImgNames2;
		exName3 = Expressions.expressionImgNames3;
	}

	private void initViewPager() {
		grids = new ArrayList<GridView>();
		gView1 = new GridView(activity.getApplicationContext());
		gView2 = new GridView(activity.getApplicationContext());
		gView3 = new GridView(activity.getApplicationContext());

		gView1.setNumColumns(6);
		gView2.setNumColumns(6);
		gView3.setNumColumns(6);
		gView1.setVerticalSpacing(10);
		gView2.setVerticalSpacing(10);
		gView3.setVerticalSpacing(10);
		gView1.setGravity(Gravity.CENTER);
		gView2.setGravity(Gravity.CENTER);
		gView3.setGravity(Gravity.CENTER);
		gView1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gView2.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gView3.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		gView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gView3.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 设置表情图片

		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		// The bound of 24 is fixed, so each image array needs at least 24 entries; the shown
		// arrays hold exactly 24.
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", exImage1[i]);
			listItems1.add(listItem);
		}

		// SimpleAdapter binds the "image" key to the R.id.image view and sets the int value as its
		// image resource.
		SimpleAdapter simpleAdapter1 = new SimpleAdapter(activity
				.getApplicationContext(), listItems1,
				R.layout.pop_express_image, new String[] { "image" },
				new int[] { R.id.image });

		gView1.setAdapter(simpleAdapter1);

		List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", exImage2[i]);
			listItems2.add(listItem);
		}

		SimpleAdapter simpleAdapter2 = new SimpleAdapter(activity
				.getApplicationContext(), listItems2,
				R.layout.pop_express_image, new String[] { "image" },
				new int[] { R.id.image });

		gView2.setAdapter(simpleAdapter2);

		List<Map<String, Object>> listItems3 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", exImage3[i]);
			listItems3.add(listItem);
		}

		SimpleAdapter simpleAdapter3 = new SimpleAdapter(activity
				.getApplicationContext(), listItems3,
				R.layout.pop_express_image, new String[] { "image" },
				new int[] { R.id.image });

		gView3.setAdapter(simpleAdapter3);

		// instantiateItem returns the page view itself, so isViewFromObject can compare by
		// identity.
		PagerAdapter exAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return grids.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(grids.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(grids.get(position));
				return grids.get(position);
			}
		};
		// Grids are added after the adapter is created, which is fine because getCount reads the
		// list only when the pager asks.
		grids.add(gView1);
		grids.add(gView2);
		grids.add(gView3);
		// A limit equal to the page count keeps all three grids attached, so swipes never remove
		// and rebuild them.
		vp.setOffscreenPageLimit(grids.size());
		vp.setAdapter(exAdapter);
		unLine.setViewPager(vp);
		// Turning off fading keeps the underline visible all the time instead of hiding it when
		// the pager is idle.
		unLine.setFades(false);
	}


	private void initListener() {
		gView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position maps to the same index in the name array as in the image array:
				// "[ei005]" has length 7, so substring(1, 6) gives "ei005".
				String identification=exName1[position].substring(1, exName1[position].length()-1);
				handler.onItemClick(identification);
			}
		});
		gView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String identification=exName2[position].substring(1, exName2[position].length()-1);
				handler.onItemClick(identification);
			}
		});
		gView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String identification=exName3[position].substring(1, exName3[position].length()-1);
				handler.onItemClick(identification);
			}
		});
	}

	private void initStyle(){

	}

	/**
	 * Callers subclass this to receive bracket-free identifiers such as "ei012" when an icon is
	 * tapped.
	 */
	public static abstract class ExpressionHandler {
		public abstract void onItemClick(String identification);
	}
}
