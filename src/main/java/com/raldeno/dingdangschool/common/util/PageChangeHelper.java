/*
 * Attaches page-change handling to a ViewPager, either through an UnderlinePageIndicator or
 * directly on the pager, and forwards selection and scroll events to a PageChage. When a swipe is
 * released and the pager starts settling, it calls onStart on the BaseVFragment at the current
 * page and reports that page, so lisFragment must follow the pager's page order.
 */
package com.raldeno.dingdangschool.common.util;

import android.support.v4.view.ViewPager;

import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.view.vpindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * viewpager 翻页辅助类 对fragment对应页面实现 onstart
 * 
 */
public class PageChangeHelper {
	private UnderlinePageIndicator unLine;
	private ViewPager vPager;
	private BaseFragmentActivity bfActivity;
	/**
	 * Indexed by pager position; a null entry is skipped, but a list shorter than the page count
	 * makes get throw.
	 */
	private ArrayList<BaseVFragment> lisFragment;

	public PageChangeHelper(BaseFragmentActivity bfActivity) {
		this.bfActivity = bfActivity;
	}

	// 加入下划线的pagerwatch
	public void setUnDerPager(ViewPager viewPager, UnderlinePageIndicator unLine, ArrayList<BaseVFragment> lsf, final PageChage pChange) {
		this.unLine = unLine;
		this.vPager = viewPager;
		this.lisFragment = lsf;
		// The indicator is bound to the pager first, and the listener is then registered on the
		// indicator rather than on the pager.
		this.unLine.setViewPager(vPager);
		// 绑定监听
		this.unLine.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pChange.pageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				pChange.pageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 0 空闲状态
				// 1 拖动中
				// 2 松手后自动归位中
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					int page = vPager.getCurrentItem();
					BaseVFragment bf = lisFragment.get(page);
					if (bf != null) {
						bf.onStart();
					}
					pChange.pageScrollStateChange(page, state);
				}
			}

		});
	}

	// 不加下划线的pagerwatch
	public void setViewPager(ViewPager viewPager, ArrayList<BaseVFragment> lsf, final PageChage pChange) {
		this.vPager = viewPager;
		this.lisFragment = lsf;
		// Same handling as the indicator version, registered on the pager itself.
		this.vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pChange.pageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				pChange.pageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					int page = vPager.getCurrentItem();
					BaseVFragment bf = lisFragment.get(page);
					if (bf != null) {
						bf.onStart();
					}
					pChange.pageScrollStateChange(page, state);
				}
			}
		});
	}

	/**
	 * Only the settle event is abstract; selection and scroll callbacks default to doing nothing.
	 */
	public static abstract class PageChage {
		public void pageSelected(int position) {
			
		}
		public void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public abstract void pageScrollStateChange(int position, int state);
	}
}
