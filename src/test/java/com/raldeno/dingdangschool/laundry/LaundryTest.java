/*
 * Tests the laundry screens end to end: choosing items and reading totals, the pickup address and
 * time, submitting an order then finishing and deleting it, managing addresses, paging through and
 * acting on the user's orders, behaviour without a network, and the money and time rules. Each
 * test starts from a user created on the backend by newUser. newUser can also save a default
 * address and submit orders directly, so the screens open with known data. Totals are read as the
 * screen shows them; for example, two items at 8 read ¥16.00.
 */
package com.raldeno.dingdangschool.laundry;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Laundry;
import com.raldeno.dingdangschool.laundry.adapter.SelectLaundryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaundryTest {
	/**
	 * Counts the users made during this run, so each phone number is distinct. The suffix is 10000
	 * plus the count, giving 10001 for the first user.
	 */
	private static int users;

	/** A newly registered user (password 123456), with a default address addr unless null and n orders in progress. */
	private static String newUser(String addr, int n) throws Exception {
		String phone = "137555" + (10000 + ++users);
		String id = AppDriver.newUser(phone, "洗衣" + users);
		// Logs the new user in on the backend to get a token. The address and order posts send
		// that token as verification.
		String token = JsonParser.parseString(AppDriver.post("user/userlogin.htm", "username", phone, "password",
				"e10adc3949ba59abbe56e057f20f883e")).getAsJsonObject().get("token").getAsString();
		// The address is saved with isdefault set, and the order form in the first test shows it
		// as the pickup address.
		if (addr != null)
			AppDriver.post("wash/addrmanage.htm", "userid", id, "verification", token, "type", "0", "opttype", "0", "isdefault", "1",
					"name", "小铃铛", "isdn", phone, "addr", addr);
		// The pickup time is one day ahead (86400000 ms) in yyyyMMddHHmm format, so it is later
		// than the current time.
		String time = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis() + 86400000L));
		// Each order is one item of id 1, priced 8 with 5 postage, 13 in all.
		for (int i = 0; i < n; i++)
			AppDriver.post("wash/ordersubmit.htm", "userid", id, "verification", token, "goods", "[{\"id\":\"1\",\"cnt\":\"1\"}]",
					"total", "1", "price", "8", "yunfei", "5", "amount", "13", "recvtime", time, "recvname", "甲", "recvisdn", phone,
					"recvaddr", "1号楼", "sndname", "甲", "sndisdn", phone, "sndaddr", "1号楼");
		return phone;
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	/** The chosen items' money beside "共N件" (each row has its own "money", the price). */
	private static String total(AppDriver app) {
		// Each row has its own money view, so the total is looked up under the parent of count,
		// the summary bar.
		return ((TextView) ((View) app.find("count").getParent()).findViewById(R.id.money)).getText().toString();
	}

	private static int count(String screen, String text) {
		// Counts occurrences of text in screen. Because the limit is -1, trailing empty parts are
		// kept, so "aXbX".split("X", -1) has 3 parts and the count is 2. text is read as a regex.
		return screen.split(text, -1).length - 1;
	}

	@Test
	public void orderFromChoiceToDetailThenCompletedAndDeleted() throws Exception {
		AppDriver app = new AppDriver().login(newUser("8号楼302", 0), "123456").click("vLaundry");
		assertEquals("满5包邮", text(app, "freePostage"));
		// Two adds of the first item at 8 give 2 items and a total of 16.
		app.click("addButton").click("addButton");
		assertEquals("共2件", text(app, "count"));
		assertEquals("¥16.00", total(app));

		// The order form shows the name and address of the saved default.
		app.click("dothelaundry");
		assertEquals("姓名：小铃铛", text(app, "txt_name"));
		assertEquals("地址：8号楼302", text(app, "txt_sendaddr"));
		// button1 is the picker dialog's positive button. After it, the time reads as an estimate.
		app.click("rly_quyitime").click("button1");
		assertTrue(text(app, "txt_sendtime").startsWith("预计"));

		app.click("btn_next");
		// With 2 items, below the 5 needed for free postage, postage is 5 and the total is 16 + 5
		// = 21.
		assertEquals("¥5.00", text(app, "vCoast"));
		assertEquals("¥21.00", text(app, "vAll"));
		app.type("vMessage", "轻洗").click("btn_submit").click("btn_orderdetail");
		assertEquals("LdOrderDetailActivity", app.top().getClass().getSimpleName());
		assertEquals("轻洗", text(app, "txt_beizhu"));
		assertEquals("¥16.00", text(app, "txt_washmoney"));
		assertEquals("¥5.00", text(app, "txt_postmoney"));
		assertEquals("¥21.00", text(app, "txt_totalmoney"));
		// The detail lists the chosen item with its count from the choice screen.
		assertTrue(app.show().contains("8元衬衫 | 2件"));

		// Finishing and then deleting the order returns to the choice screen.
		app.click("btn_finish").click("btnSure");
		assertEquals("完成订单成功", app.toast());
		app.click("btn_delete").click("btnSure");
		assertEquals("删除订单成功", app.toast());
		assertEquals("SelectActivity", app.top().getClass().getSimpleName());
	}

	@Test
	public void addressesAddChooseEditDelete() throws Exception {
		// No address was saved, so moving on is refused until one is chosen.
		AppDriver app = new AppDriver().login(newUser(null, 0), "123456").click("vLaundry").click("addButton").click("dothelaundry");
		app.click("btn_next");
		assertEquals("请选择上门取衣信息", app.toast());

		// Saving checks the name, then the phone, then its format, then the address, with one
		// toast each.
		app.click("rly_quyiaddr").click("btn_addressadd").click("txt_save");
		assertEquals("请输入姓名", app.toast());
		app.type("nameTextView", "王同学").click("txt_save");
		assertEquals("请输入手机号", app.toast());
		app.type("telTextView", "12345678901").click("txt_save");
		assertEquals("请输入正确的手机号", app.toast());
		app.type("telTextView", "13900000009").click("txt_save");
		assertEquals("请输入详细地址", app.toast());
		app.type("addressTextView", "图书馆二楼").click("txt_save");
		assertEquals("数据保存成功", app.toast());
		// The first address saved is marked as the default.
		assertTrue(app.show().contains("姓名：王同学 | 电话：13900000009 | 地址：图书馆二楼 | 默认"));

		// Choosing the row fills the order form's pickup contact.
		app.item("pullRLvi_addr", 0);
		assertEquals("姓名：王同学", text(app, "txt_name"));

		// The send address's manage screen edits the same entry. Clicking the row opens it for
		// editing.
		app.click("rly_sendaddr").click("txt_manager").item("pullRLvi_addr", 0);
		app.type("addressTextView", "图书馆三楼").click("txt_save");
		assertTrue(app.show().contains("地址：图书馆三楼"));
		// The row is opened again and deleted after confirming.
		app.item("pullRLvi_addr", 0).click("btn_delete").click("btnSure");
		assertEquals("数据删除成功", app.toast());
		assertFalse(app.show().contains("王同学"));
	}

	@Test
	public void myOrdersPagedCompletedDeletedAndCancelled() throws Exception {
		// With eleven orders, the first page shows ten, pulling up adds the eleventh, and pulling
		// down reloads back to ten.
		AppDriver app = new AppDriver().login(newUser(null, 11), "123456").click("vLaundry").click("rborder");
		assertEquals(10, count(app.show(), "订单进行中"));
		app.pull("pullRLvi_order", true);
		assertEquals(11, count(app.show(), "订单进行中"));
		app.pull("pullRLvi_order", false);
		assertEquals(10, count(app.show(), "订单进行中"));

		// The first click completes an order. The second btn_finish click lands on that completed
		// order and deletes it, as its toast shows.
		app.click("btn_finish").click("btnSure");
		assertEquals(1, count(app.show(), "订单完成"));
		app.click("btn_finish").click("btnSure");
		assertEquals("删除订单成功", app.toast());
		String list = app.show();
		assertEquals(0, count(list, "订单完成"));
		assertEquals(10, count(list, "订单进行中"));

		// rly_classify opens an order's detail, where it is cancelled. Of the eleven orders, one
		// was deleted and one cancelled, leaving 9 in progress.
		app.click("rly_classify").click("btn_cancel").click("btnSure");
		assertEquals("取消订单成功", app.toast());
		app.pull("pullRLvi_order", false);
		assertEquals(9, count(app.show(), "订单进行中"));
	}

	/** Requests made with no network: the list comes on the next pull and keeps its rows, the detail still answers. */
	@Test
	public void myOrdersWithoutNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		AppDriver app = new AppDriver().login(newUser(null, 2), "123456");
		// The list screen opens with no network, so its first load gets nothing. The network is
		// back before the pull that fills the list.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.click("vLaundry").click("rborder");
		shadowOf(cm).setActiveNetworkInfo(net);
		app.pull("pullRLvi_order", false);
		assertEquals(2, count(app.show(), "订单进行中"));

		shadowOf(cm).setActiveNetworkInfo(null);
		// A refresh with no network keeps the two rows already shown and stops the spinner.
		app.pull("pullRLvi_order", false);
		assertEquals(2, count(app.show(), "订单进行中"));
		assertFalse(((PullToRefreshBase<?>) app.find("pullRLvi_order")).isRefreshing());

		// The detail is opened while offline. The cancel is sent after the network returns, and
		// the server's reply appears as a toast.
		app.click("rly_classify");
		shadowOf(cm).setActiveNetworkInfo(net);
		app.click("btn_cancel").click("btnSure");
		assertEquals("订单信息不符", app.toast());
	}

	@Test
	public void moneyCountAndPickupTimeRules() throws Exception {
		AppDriver app = new AppDriver().login(newUser("8号楼302", 0), "123456").click("vLaundry").click("dothelaundry");
		// Going on with nothing chosen is refused.
		assertEquals("您还没有选择衣服，请选择衣服", app.toast());
		// Six adds and one subtract leave 5 items, and 5 × 8 = 40.
		for (int i = 0; i < 6; i++)
			app.click("addButton");
		app.click("subButton");
		assertEquals("共5件", text(app, "count"));
		assertEquals("¥40.00", total(app));
		// A sixth item brings the total to 48.
		app.click("addButton").click("dothelaundry").click("btn_next");
		assertEquals("请选择上门取衣时间", app.toast());
		// decrement steps the picker back before confirming, which gives a time before now, and
		// that time is refused. Confirming the untouched default is then accepted.
		app.click("rly_quyitime").click("decrement").click("button1").click("btn_next");
		assertEquals("上门取衣时间小于当前时间, 请重新选择取衣时间", app.toast());
		app.click("rly_quyitime").click("button1").click("btn_next");
		// At six items postage is 0, so the total stays 48.
		assertEquals("¥0.00", text(app, "vCoast"));
		assertEquals("¥48.00", text(app, "vAll"));

		// counts the server sends with the items are added up, not left at the last item's
		app.back().back();
		SelectLaundryAdapter adapter = (SelectLaundryAdapter) ((ListView) app.find("laundryListView")).getAdapter();
		// Items as the server sends them: count 2 at price 8 and count 1 at price 10.
		adapter.setLaundryfList(new Gson().<List<Laundry>>fromJson("[{id:'1',price:'8',count:2},{id:'2',price:'10',count:1}]",
				new TypeToken<List<Laundry>>() {}.getType()));
		adapter.initData();
		assertEquals("共3件", text(app, "count"));
		// initData sums the counts and prices: 2 + 1 = 3 items, and 2 × 8 + 10 = 26.
		assertEquals("¥26.00", total(app));
	}
}
