/*
 * Checks the post form's field validation in order, one toast per missing or bad field. It then
 * covers a submit that fails because its proxy port is closed, the prompt to discard edits, the
 * fee page, and a poster cancelling an open order. A second test walks the courier apply form's
 * checks for name, ID number and photos.
 */
package com.raldeno.dingdangschool.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** The checks and branches the errand screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExpressFormTest {

	@Test
	public void postFormChecksFeePageAndFailures() throws Exception {
		Errands e = new Errands().poster();
		// Each click stops at the first failing field, so filling the fields one at a time walks
		// through the messages in form order.
		e.app.click("express_btn_advance");
		assertEquals("不写地址你让我去哪儿找你去？", e.app.toast());
		e.app.type("express_ed_start", "东门").click("express_btn_advance");
		assertEquals("送哪儿？写详细点", e.app.toast());
		e.app.type("express_ed_stop", "8号楼").click("express_btn_advance");
		assertEquals("收货人写清楚", e.app.toast());
		// A phone number starting with 129 fails the phone check.
		e.app.type("express_ed_name", "小明").type("express_ed_phone", "12912345678").click("express_btn_advance");
		assertEquals("手机号呢？别逗我", e.app.toast());

		// Binding port 0 gives a free port. It is closed before the submit, so the connection to
		// the proxy is refused. The old port value is put back straight after.
		ServerSocket closed = new ServerSocket(0);
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		e.app.type("express_ed_phone", "13912345678").click("express_btn_advance");
		System.setProperty("http.proxyPort", port);
		// A failed request still shows a toast and leaves the submit button enabled for a retry.
		assertTrue(e.app.toast() != null && e.app.find("express_btn_advance").isEnabled());

		e.app.click("buttonBack");
		// Pressing back on an edited form asks whether to discard the edits instead of leaving.
		assertEquals("是否放弃编辑", e.text("vContent"));
		e.app.click("btnCancel").click("vCoast");
		assertEquals("费用说明", e.text("viewTitle"));
		// The fee page is a WebView that loads a page path on the server.
		assertTrue(shadowOf((WebView) e.app.find("webAdvance")).getLastLoadedUrl().endsWith("/pub/page/syshtml-0.html"));
		e.app.back();

		e.post("北门D");
		e.tap(0, "北门D", "express_btn_affirm");
		assertEquals("是否取消订单？", e.text("vContent"));
		e.app.click("btnSure");
		assertEquals("取消成功", e.app.toast());
		e.app.pull("express_lv", false);
		assertEquals(-1, e.index(0, "北门D"));
	}

	@Test
	public void applyFormChecks() {
		Errands e = new Errands().as(Errands.POSTER);
		e.app.click("buttonOther").click("vExpress").click("btnRegistered").click("btnJoin");
		assertEquals("请输入姓名！", e.app.toast());
		// A lowercase x at the end of the ID number is refused. The apply test uses an uppercase
		// X.
		e.app.type("edName", "李同学").type("edId", "11010519950101123x").click("btnJoin");
		assertEquals("身份证号输入不合法！", e.app.toast());
		// A 15-digit number passes the ID check, so the next missing item, the photos, is
		// reported.
		e.app.type("edId", "110105950101123").click("btnJoin");
		assertEquals("缺少身份证图片！", e.app.toast());
	}
}
