/*
 * Drives chat through the app's screens with AppDriver, logging in with fixed phone numbers and
 * password 123456. It checks what was sent and received through list counts, titles and the text
 * dump from show. The last test skips the UI and writes rows straight into ChatDBClient under a
 * login id new to each run.
 */
package com.raldeno.dingdangschool.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.dds.hxchat.controller.HXSDKHelper;
import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.mychat.bean.ChatConfig;
import com.raldeno.dingdangschool.mychat.bean.ChatConst;
import com.raldeno.dingdangschool.mychat.bean.ChatMessage;
import com.raldeno.dingdangschool.mychat.db.ChatDBClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat stand-in keeps its conversations for the whole JVM: each test sends in its own direction. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private AppDriver d;

	private String screen() {
		return d.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) d.find(id)).getText().toString();
	}

	/**
	 * Counts the adapter's items, which include any header and footer views.
	 */
	private int rows(String id) {
		return ((ListView) d.find(id)).getAdapter().getCount();
	}

	@Test
	public void courierChatsWithPosterFromErrandRow() {
		d = new AppDriver().login("13800000001", "123456");
		d.click("buttonOther").click("vExpress");
		String nick = text("vName");
		d.click("igUser");
		assertEquals("ChatActivity", screen());
		assertEquals(nick, text("viewTitle"));
		int shown = rows("listChat");
		// A message of only spaces must add no row, so the count stays the same.
		d.type("edChat", "  ").click("btnSend");
		assertEquals(shown, rows("listChat"));
		d.type("edChat", "快递已取到，马上送来").click("btnSend");
		assertEquals(shown + 1, rows("listChat"));
		// show numbers rows from 0, so the new message sits at index shown: with 3 rows before, it
		// appears as [3].
		assertTrue(d.show().contains("[" + shown + "] | 快递已取到，马上送来\n"));
		// Sending clears the input field.
		assertEquals("", text("edChat"));
		d.back();
		assertEquals("ExpressPersonActivity", screen());
	}

	@Test
	public void courierReadsPosterMessageAfterRelogin() {
		d = new AppDriver().login("13800000002", "123456");
		d.click("vExpress").click("rbSend").click("expressd_img_user");
		assertEquals("王小明", text("viewTitle"));
		d.type("edChat", "你好，请放到宿舍楼下").click("btnSend").back();
		d.click("buttonOther").click("vSetting").click("btnLogout");
		// Logout must also end the chat login; this is checked before signing in as the other
		// user.
		assertFalse(HXSDKHelper.getInstance().isLogined());

		// After logout the login screen is on top, so the fields are filled directly rather than
		// through login(), which would launch the app again.
		d.type("usernameEditText", "13800000001").type("passwordEditText", "123456").click("loginButton").waitFor(1000);
		d.click("buttonOther").click("vMessage").click("rbChat");
		// Row 0 of the history shows the sender's id and the last message, followed by 1.
		assertTrue(d.show().contains("[0] | c_10002 | 你好，请放到宿舍楼下 | 1\n"));
		d.item("listHistory", 0);
		assertEquals("c_10002", text("viewTitle"));
		assertTrue(d.show().contains("] | 你好，请放到宿舍楼下\n"));
		d.back();
		// Once the conversation has been opened, the row ends at the message and the trailing 1 is
		// gone.
		assertTrue(d.show().contains("[0] | c_10002 | 你好，请放到宿舍楼下\n"));
	}

	/** The message store: a conversation's unread page comes back once, and only its own rows become read. */
	@Test
	public void unreadPageOfOneConversationIsMarkedRead() {
		ChatConfig config = new ChatConfig();
		config.setServerPort(5222);
		config.setNoticeringid(0);
		// The configuration is set before the client is released and fetched again, so the new
		// client is created under this fresh login id.
		config.setLoginJid("store" + System.nanoTime());
		DingdangSchoolApplication.getInstance().setChatConfig(config);
		ChatDBClient.realse();
		ChatDBClient db = ChatDBClient.get(RuntimeEnvironment.getApplication());
		// Three rows from a: to b unread, to b read, and to c unread.
		String[][] rows = { { "5", "b", ChatConst.CHATREADSTATUS_NOREAD }, { "6", "b", ChatConst.CHATREADSTATUS_READ }, { "7", "c", ChatConst.CHATREADSTATUS_NOREAD } };
		for (String[] r : rows) {
			ChatMessage m = new ChatMessage();
			m.setChatId(r[0]);
			m.setFromJid("a");
			m.setToJid(r[1]);
			m.setChatReadStatus(r[2]);
			db.insertOrUpdate(m);
		}
		// Row 6 is already read, so only row 5 comes back; the second identical call finds
		// nothing.
		assertEquals(1, db.selectNoRead("a", "b", 0, 10).size());
		assertTrue(db.selectNoRead("a", "b", 0, 10).isEmpty());
		// Reading the a–b conversation left row 7 to c unread.
		assertEquals("7", db.selectNoReadAll(0, 10).get(0).getChatId());
	}
}
