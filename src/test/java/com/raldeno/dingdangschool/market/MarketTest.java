/*
 * Covers the shop opened from the home page, which keeps its own token in shared preferences under
 * mall_token. The tests follow the ad, category, cart and review flows. They also check that a
 * stale token is renewed and that a promotion's goods page to the end. Every test starts through
 * shop, which logs in, opens the shop, waits and stores the driver in d for the screen, text and
 * token helpers.
 */
package com.raldeno.dingdangschool.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.market.common.XtomSharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop: login and tabs, ads, promotion page and goods detail, categories, cart, order review. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	private AppDriver d;

	/**
	 * The cart test uses the other account, whose cart holds the item it checks; every other test
	 * uses the same number.
	 */
	private AppDriver shop(String phone) {
		d = new AppDriver().login(phone, "123456");
		// The wait lets the shop's start-up requests, including its own login, finish before a
		// test reads screens or the token.
		return d.click("vMarket").waitFor(500);
	}

	private String screen() {
		return d.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) d.find(id)).getText().toString();
	}

	private String token() {
		return XtomSharedPreferencesUtil.get(d.top(), "mall_token");
	}

	@Test
	public void shopLogsInAndSwitchesTabs() {
		shop("13800000002");
		assertEquals("MarketActivity", screen());
		// A non-empty token shows that the shop's login ran when the shop opened.
		assertTrue(token().length() > 0);
		assertTrue(d.show().contains("开学季"));
		d.click("btn_mine");
		assertTrue(text("text_user").contains("13800000002"));
		d.click("btn_back");
		assertEquals("HomePageActivity", screen());
	}

	@Test
	public void adOpensPromotionPageAndGoodsDetail() {
		shop("13800000002").item("list_ad", 0);
		assertEquals("MarketAdActivity", screen());
		// The first ad's page shows 4 goods; row 1 is then opened to its detail.
		assertEquals(4, ((android.widget.GridView) d.find("grid_ad")).getAdapter().getCount());
		d.item("grid_ad", 1);
		assertEquals("MarketGoodsDetailActivity", screen());
		assertEquals("可乐330ml", text("text_name"));
		assertEquals("¥3.00", text("text_price"));
	}

	@Test
	public void categoryListsItsGoods() {
		shop("13800000002").click("btn_class").item("lstClass", 2);
		assertTrue(d.show().contains("耳机"));
		d.item("gvHot", 1);
		assertEquals("MarketSearchActivity", screen());
		assertEquals("耳机", text("text_title"));
		d.item("grid_goods", 0);
		assertEquals("入耳式耳机", text("text_name"));
	}

	@Test
	public void cartDeleteLeavesEmptyView() {
		shop("13800000001").click("btn_car");
		assertTrue(d.show().contains("叮当超市"));
		assertTrue(d.show().contains("饼干  原味  ×2  ¥9.90"));
		d.click("btn_delete");
		assertEquals(View.VISIBLE, d.find("market_car_empty").getVisibility());
		d.click("btn_main").click("btn_car"); // shown again: reloaded from the server
		assertEquals(View.VISIBLE, d.find("market_car_empty").getVisibility());
	}

	@Test
	public void reviewIsStoredAndLeadsToShopHome() {
		// Goes back to the home page, then opens the review screen directly by class with an
		// orderId extra.
		shop("13800000002").back();
		d.open(".market.activity.MaketOrderCommentActivity", "orderId=M9002");
		assertTrue(d.show().contains("可乐330ml  330ml"));
		((RatingBar) d.find("rating_score")).setRating(4);
		((EditText) d.find("edit_content")).setText("很好喝");
		d.click("btn_ok");
		assertTrue(d.show().contains("您已评价成功"));
		d.click("button2"); // 首页逛逛
		assertEquals("MarketActivity", screen());
		d.open(".market.activity.MaketOrderCommentActivity", "orderId=M9002"); // already reviewed
		// A second review of the same order is refused, and the app shows its generic
		// connection-failure toast.
		assertEquals("服务器连接失败，请稍后重试", d.toast());
	}

	// ---- rules the jobs rest on

	@Test
	public void staleTokenIsRenewedAndTheRequestRetried() {
		shop("13800000002");
		// Overwrites the saved token with one the server refuses; the category load must still
		// succeed and leave a different token stored.
		XtomSharedPreferencesUtil.save(d.top(), "mall_token", "stale");
		d.click("btn_class");
		assertTrue(d.show().contains("零食饮料"));
		assertNotEquals("stale", token());
	}

	@Test
	public void promotionGoodsPageUntilTheLast() {
		shop("13800000002").open(".market.activity.MarketAdActivity", "refId=1");
		android.widget.Adapter grid = ((android.widget.GridView) d.find("grid_ad")).getAdapter();
		// The first pull adds the next page (4 to 6 goods), the second finds none and toasts, and
		// a pull from the other end reloads the first 4.
		d.pull("scrollview", true);
		assertEquals(6, grid.getCount());
		// Drains earlier toasts so the next read is the end-of-list one.
		d.toast();
		d.pull("scrollview", true);
		assertEquals("已经到最后了", d.toast());
		d.pull("scrollview", false);
		assertEquals(4, grid.getCount());
	}
}
