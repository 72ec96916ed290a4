/*
 * Follows single orders between the poster and the courier, switching users by logging in again
 * within one driver. The first test posts with a chosen fee; the courier grabs the order and then
 * asks to cancel, and the poster agrees. The second test posts, the courier grabs from the detail
 * view, the poster confirms receipt and leaves a review, the courier sees that review, and the
 * poster deletes the finished order.
 */
package com.raldeno.dingdangschool.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.raldeno.dingdangschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One order's life through both users' screens: poster (13800000002) and courier (13800000001). */
@RunWith(RobolectricTestRunner.class)
public class ExpressLifeTest {

	@Test
	public void postGrabCancelAgree() {
		Errands e = new Errands().poster();
		((SeekBar) e.app.find("money_line")).setProgress(35);
		assertEquals("金额：5元", e.text("express_ed_money"));
		e.post("东门快递点A");
		assertEquals("已成功预约", e.app.toast());
		// Row text is the visible TextViews joined by " | ", so this checks both their order and
		// their labels.
		assertTrue(e.row(0, "东门快递点A").contains("抢单中 | 从： | 东门快递点A | 到： | 8号楼302 | 5元"));

		e.courier();
		e.tap(0, "东门快递点A", "btnMake");
		assertEquals("抢单成功", e.app.toast());
		assertEquals(-1, e.index(0, "东门快递点A"));
		// Tapping the whole row opens the order's detail. Its sure button starts the courier's
		// cancel, and a second sure confirms it in the prompt.
		e.tap(1, "东门快递点A", "linAll");
		e.app.click("btnSure");
		assertEquals("您确定要取消订单吗？", e.text("vContent"));
		e.app.click("btnSure");
		assertEquals("取消成功,请等待处理。", e.app.toast());

		// rbSend shows the poster's sent orders, which are list 0 on that page.
		e.poster().app.click("rbSend");
		assertTrue(e.row(0, "东门快递点A").contains("取消中"));
		// On the poster's row the phone icon dials the courier who grabbed the order.
		e.tap(0, "东门快递点A", "express_img_phone", false);
		assertEquals("tel:13800000001", Errands.started().getDataString());
		// For an order being cancelled, the affirm button asks the poster to agree to the cancel.
		e.tap(0, "东门快递点A", "express_btn_affirm");
		assertEquals("是否同意快递侠取消订单？", e.text("vContent"));
		e.app.click("btnSure");
		assertEquals("取消成功", e.app.toast());
		e.app.pull("express_lv", false);
		assertEquals(-1, e.index(0, "东门快递点A"));
	}

	@Test
	public void postGrabReceiveReview() {
		Errands e = new Errands().poster();
		e.post("南门邮局B");
		e.courier();
		e.tap(0, "南门邮局B", "linAll");
		// For an open order, the detail's button offers the grab.
		assertEquals("立即抢单", e.text("btnSure"));
		e.app.click("btnSure");
		assertEquals("抢单成功", e.app.toast());
		e.app.back();
		assertEquals(-1, e.index(0, "南门邮局B"));
		// An existing order number is still listed in the hall after the grab.
		assertTrue(e.index(0, "KD2015030809000001") >= 0);
		assertTrue(e.row(1, "南门邮局B").contains("取消订单"));

		e.poster().app.click("rbSend");
		e.tap(0, "南门邮局B", "express_btn_affirm");
		e.app.click("btnSure");
		// Confirming receipt turns the row to completed. A second tap on the same button opens the
		// review screen.
		assertTrue(e.row(0, "南门邮局B").contains("已完成 | 从："));
		e.tap(0, "南门邮局B", "express_btn_affirm");
		assertEquals("叮当快递侠", e.text("vName"));
		((RatingBar) e.app.find("raEvaluation")).setRating(4);
		e.app.type("edEvalution", "很快，谢谢").click("btnUpload");
		assertEquals("评价成功", e.app.toast());
		// Once reviewed, the row no longer ends with the review action.
		assertFalse(e.row(0, "南门邮局B").endsWith("评价"));

		e.courier().app.click("rbOrder");
		e.tap(1, "南门邮局B", "linAll");
		assertEquals("评价：很快，谢谢", e.text("vEvlution"));
		ViewGroup stars = (ViewGroup) e.app.find("linStart");
		assertEquals(5, stars.getChildCount());
		assertEquals(R.drawable.pj_red, shadowOf(stars.getChildAt(3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.pj, shadowOf(stars.getChildAt(4).getBackground()).getCreatedFromResId());

		e.poster().app.click("rbSend");
		e.tap(0, "南门邮局B", "linAll");
		// A completed order's detail offers delete. The second btnSure confirms it in the prompt.
		assertEquals("删除", e.text("btnSure"));
		e.app.click("btnSure").click("btnSure");
		assertEquals("删除成功", e.app.toast());
		assertEquals(-1, e.index(0, "南门邮局B"));
	}
}
