/*
 * Pager adapter for ready-made views: each page is the list's view at that position, added on
 * instantiate, removed on destroy, and used as its own page key.
 */
package com.raldeno.dingdangschool.common.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** One page per view of the list. */
public class PageAdapterView extends PagerAdapter {
	private ArrayList<View> lisView;

	public PageAdapterView(ArrayList<View> lisView) {
		this.lisView = lisView;
	}

	@Override
	public int getCount() {
		return lisView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = lisView.get(position);
		// addView throws if the view still has a parent, so a view must be out of any other
		// container when its page is built.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
