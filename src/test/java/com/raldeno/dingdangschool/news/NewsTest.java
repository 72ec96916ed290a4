/*
 * Tests the campus news list and detail pages after a fresh login in setUp. It covers paging with
 * pull-to-refresh, the URL each detail loads and sharing. It checks that like and dislike counts
 * survive reopening and reloading, that the favourites list works and that a reload refused for a
 * stale token still ends. Helpers count list rows without header views and pull the number out of
 * a count label.
 */
package com.raldeno.dingdangschool.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Server root that detail URLs are compared against, as exact strings.
	 */
	private static final String BASE = "http://www.campus-server.example/maxBoxServer/";
	private AppDriver d;

	@Before
	public void setUp() {
		d = new AppDriver().login("13800000002", "123456");
	}

	private String screen() {
		return d.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) d.find(id)).getText().toString();
	}

	private PullToRefreshListView list() {
		return (PullToRefreshListView) d.find("pullList");
	}

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added;
	 * counting the wrapped adapter counts only news rows.
	 */
	private int rows() {
		Adapter a = list().getRefreshableView().getAdapter();
		return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
	}

	/**
	 * Strips every non-digit, so a label like "赞：7" yields 7; a label with no digits would throw
	 * NumberFormatException.
	 */
	private int count(String id) {
		return Integer.parseInt(text(id).replaceAll("\\D", ""));
	}

	@Test
	public void listPagesAndOpensDetail() {
		d.click("vNews");
		assertEquals("NewsActivity", screen());
		assertEquals("校园新闻", text("viewTitle"));
		assertEquals(10, rows());
		assertTrue(d.show().contains("校园新闻第12期"));
		d.pull("pullList", true);
		// The pull appends two more rows and must leave the list no longer refreshing.
		assertEquals(12, rows());
		assertFalse(list().isRefreshing());
		// Row 11 is the last of the 12, and its detail page loads the detail URL with newsid 1.
		d.item("pullList", 11);
		assertEquals("NewsDetailActivity", screen());
		assertEquals(BASE + "news/detail.htm?newsid=1", shadowOf((WebView) d.find("webv_news")).getLastLoadedUrl());
	}

	@Test
	public void detailLikesAndShares() {
		d.click("vNews").item("pullList", 3);
		int good = count("vGood");
		d.click("linGood");
		assertEquals("赞：" + (good + 1), text("vGood"));
		// After a like, the dislike control is disabled, so an item takes one vote.
		assertFalse(d.find("linBad").isEnabled());
		d.click("linShare").click("btnQQ");
		assertEquals("QQ 分享成功", d.toast());
		// the list holds the new count: reopening the row shows it
		d.back().item("pullList", 3);
		assertEquals("赞：" + (good + 1), text("vGood"));
		assertTrue(d.find("linGood").isSelected());
	}

	@Test
	public void favouritesOpenNewsTitled() {
		d.click("buttonOther").click("vCollection");
		assertEquals("CollectionActivity", screen());
		d.click("relNews");
		assertEquals("NewsActivity", screen());
		assertEquals("新闻收藏", text("viewTitle"));
		assertEquals(10, rows());
	}

	@Test
	public void pagingAndCountRules() {
		d.click("vNews");
		// past the last page: toast, rows kept, pull-up off until a pull-down
		d.pull("pullList", true);
		// Drains the toast left by the first pull.
		d.toast();
		d.pull("pullList", true);
		assertEquals("已经是最后一页了", d.toast());
		assertEquals(12, rows());
		// Past the last page only pulls from the start are allowed; the reload below brings back
		// BOTH modes and the first 10 rows.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list().getMode());
		d.pull("pullList", false);
		assertEquals(10, rows());
		assertEquals(PullToRefreshBase.Mode.BOTH, list().getMode());

		// an outside link loads as is
		d.item("pullList", 0);
		// Row 0 links to a static page, which is loaded unchanged instead of through the detail
		// URL form.
		assertEquals(BASE + "pub/page/news-12.html", shadowOf((WebView) d.find("webv_news")).getLastLoadedUrl());

		// a dislike is stored: after a reload the server's count and vote come back
		d.back().item("pullList", 4);
		int bad = count("vBad");
		d.click("linBad");
		assertEquals("踩：" + (bad + 1), text("vBad"));
		d.back();
		d.pull("pullList", false);
		d.item("pullList", 4);
		assertEquals("踩：" + (bad + 1), text("vBad"));
		assertTrue(d.find("linBad").isSelected());
		assertFalse(d.find("linGood").isEnabled());

		// a refused reload still ends the pull
		d.back();
		// A stale token makes the reload fail with the login-timeout toast; the list is captured
		// first so the same view is checked for the ended refresh.
		DingdangSchoolApplication.getInstance().setTokens("stale");
		PullToRefreshListView p = list();
		d.pull("pullList", false);
		assertFalse(p.isRefreshing());
		assertEquals("登录超时，请重新登录", d.toast());
	}
}
