/*
 * Draws one filled bar whose width is the inner width divided by the adapter's page count, with
 * its left edge at currentPage plus positionOffset page widths from the left padding. The pager's
 * callbacks update currentPage, positionOffset and scrollState, and setViewPager and
 * setCurrentItem set them directly. Every update invalidates the view, so onDraw always reads the
 * latest values. setViewPager must come before setCurrentItem, which calls the pager.
 */
package com.raldeno.dingdangschool.view.vpindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar under the current page of a ViewPager, following the pager as it scrolls. It takes the
 * pager's page-change listener and passes every event on to the one set here.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint();
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private boolean fades;
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces any listener the pager already had, so other code that needs page events
		// must register through setOnPageChangeListener and get them forwarded from here.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** true: the bar shows only while the pager moves. */
	public void setFades(boolean fades) {
		this.fades = fades;
		invalidate();
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		positionOffset = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before setViewPager, with no adapter, or with zero pages, which also
		// keeps the division below from dividing by zero.
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0)
			return;
		if (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)
			return;
		// Example: a 480-pixel view with no padding and 4 pages gives 120-pixel bars, and at page
		// 1 with offset 0.5 the bar spans 180 to 300.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
		float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// During a scroll, onPageScrolled already tracks the position, so only a selection made
		// while idle moves the bar here; resetting the offset mid-drag would make it jump.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
		}
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// With fades on, this redraw hides the bar when the state returns to idle and shows it
		// again when a drag starts.
		scrollState = state;
		invalidate();
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
