/*
 * Exercises paging and the courier's actions over eleven orders posted by one user. The poster's
 * list shows ten rows, grows when pulled up and finally reports the last page. The courier grabs
 * the oldest order and receives a pushed order at the top of the hall. From the orders tab the
 * courier dials the poster, chats with them and asks to cancel. The last step checks that a
 * load-more attempted with no network stops its refresh spinner.
 */
package com.raldeno.dingdangschool.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The courier's hall and orders, and the poster's list pages, over more than ten open orders. */
@RunWith(RobolectricTestRunner.class)
public class ExpressCourierTest {

	@Test
	public void hallGrabPushAndPages() {
		Errands e = new Errands().poster();
		// Eleven posts, i from 0 to 10, which is one more than the ten rows the first page shows.
		for (int i = 0; i <= 10; i++)
			e.post("C" + i + "号快递柜");
		e.app.toast();
		int shown = e.rows(0).size();
		assertEquals(10, shown);
		// In these tests true loads more rows at the bottom, and false reloads from the top.
		e.app.pull("express_lv", true);
		assertTrue(e.rows(0).size() > shown);
		String last = null;
		// Up to nine further pulls, stopping at the first toast. That toast must be the last-page
		// notice.
		for (int i = 0; i < 9 && last == null; i++) {
			e.app.pull("express_lv", true);
			last = e.app.toast();
		}
		assertEquals("已经是最后一页了", last);

		e.courier();
		// C0 was posted first and sits at row 10 or later, beyond the first ten rows.
		int at = e.index(0, "C0号快递柜");
		assertTrue(at >= 10);
		e.tap(0, "C0号快递柜", "btnMake");
		assertEquals("抢单成功", e.app.toast());
		assertEquals(-1, e.index(0, "C0号快递柜"));
		// After the grab, other orders are still listed, including C10 and an existing order
		// number. So the grab removed one row and did not clear the page.
		assertTrue(e.index(0, "C10号快递柜") >= 0 && e.index(0, "KD2015030809000001") >= 0);

		// The push broadcast carries one order as JSON after the jsonresult= key. The hall inserts
		// it as row 0, with the nickname as its first text.
		e.app.click("rbHall").send("com.raldeno.press.push", "jsonresult={\"id\":\"9999\",\"infoid\":\"9999\",\"nickname\":\"推送同学\","
				+ "\"srcaddr\":\"西门快递柜\",\"dstaddr\":\"3号楼201\",\"amount\":\"5\",\"orderno\":\"KD2015031009000001\",\"zhuangtai\":0}");
		assertTrue(e.row(0, "西门快递柜").startsWith(" | 推送同学"));
		assertEquals(0, e.index(0, "西门快递柜"));

		e.app.click("rbOrder");
		// With wait set to false, the dial intent is left unhandled so that started() can read it.
		e.tap(1, "C0号快递柜", "igPhone", false);
		Intent dial = Errands.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912345678", dial.getDataString());
		e.tap(1, "C0号快递柜", "igUser");
		assertEquals("ChatActivity", e.app.top().getClass().getSimpleName());
		// The chat opens with the other user's id prefixed by c_, and with their nickname.
		assertEquals("c_10002", e.app.top().getIntent().getStringExtra("userId"));
		assertEquals("小铃铛", e.app.top().getIntent().getStringExtra("userNick"));
		e.app.back();
		e.tap(1, "C0号快递柜", "btnMake");
		e.app.click("btnSure");
		assertEquals("取消成功,请等待处理。", e.app.toast());
		// After a cancel request the row stays in the orders list in a cancelling state, and
		// another order remains alongside it.
		e.app.pull("express_lv", false);
		assertTrue(e.row(1, "C0号快递柜").endsWith("正在取消"));
		assertNotEquals(-1, e.index(1, "KD2015030610000001"));

		// a load-more that fails without a network stops its spinner
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the load-more fails. The earlier network info is restored right
		// after the pull.
		shadowOf(cm).setActiveNetworkInfo(null);
		e.app.pull("express_lv", true);
		shadowOf(cm).setActiveNetworkInfo(net);
		// The list's grandparent is the pull-to-refresh wrapper, and its refreshing flag must be
		// off.
		assertFalse(((PullToRefreshBase<?>) e.list(1).getParent().getParent()).isRefreshing());
	}
}
