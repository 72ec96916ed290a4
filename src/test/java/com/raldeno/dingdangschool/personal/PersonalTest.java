/*
 * Runs each personal feature end to end through the app's screens against the test server reached
 * through AppDriver. It covers the side menu, avatar upload, profile editing, system messages,
 * feedback, info pages, version check and download, logout, and the detail and centre pages. Each
 * test registers a new user with newUser, logs in with password 123456 and usually opens an entry
 * through menu. Assertions read the UI through static helpers and read what the server kept
 * through profile and feedback; the helpers are static so PersonalRulesTest can share them.
 */
package com.raldeno.dingdangschool.personal;

import static com.raldeno.dingdangschool.AppDriver.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.file.FileUtil;
import com.raldeno.dingdangschool.view.PersonalDialogControll;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The personal jobs, one test each, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	/**
	 * Base address that the info pages' URLs are compared against.
	 */
	static final String API = "http://www.campus-server.example/maxBoxServer/";

	/** App statics outlive a test (one process per test on a device): no menu left open, images loaded for this app. */
	@Before
	public void fresh() {
		PersonalDialogControll.dissmissHomeDialog();
		// Checked first, so a test that never touched images skips destroy.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	/** The profile as the server keeps it (USER_CHECK with a token of its own). */
	static JsonObject profile(String phone) throws Exception {
		// Logs in over HTTP with the MD5 of the password, then calls usercheck with the returned
		// user id and token; the info object of that reply is the profile. The app's own session
		// is never used.
		JsonObject login = JsonParser.parseString(AppDriver.post("user/userlogin.htm", "username", phone, "password",
				CommonUtil.encryptMd5("123456"))).getAsJsonObject();
		return JsonParser.parseString(AppDriver.post("user/usercheck.htm", "userid", login.getAsJsonObject("info").get("userid").getAsString(),
				"verification", login.get("token").getAsString())).getAsJsonObject().getAsJsonObject("info");
	}

	static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	static String screen(AppDriver app) {
		return app.top().getClass().getSimpleName();
	}

	/**
	 * Opens the side menu from the current screen and taps one entry, returning the same driver
	 * for chaining.
	 */
	static AppDriver menu(AppDriver app, String entry) {
		return app.click("buttonOther").click(entry);
	}

	@Test
	public void menuShowsUserAndUnreadAndOpensEntries() throws Exception {
		String id = newUser("13922220001", "菜单同学");
		// One system message for the new user makes the unread badge visible in the menu.
		AppDriver.server().message(id, "系统消息", "欢迎");
		AppDriver app = new AppDriver().login("13922220001", "123456").click("buttonOther");
		assertEquals("菜单同学", text(app, "vName"));
		assertEquals(View.VISIBLE, app.find("vMessageCount").getVisibility());
		String[][] entries = { { "vSean", "PersonalMineActivity" }, { "vMessage", "PersonalMessageActivity" },
				{ "vSetting", "PersonalSetActivity" }, { "vCollection", "CollectionActivity" },
				{ "vExpress", "JoinExpressActivity" } };
		// Each entry must open its screen; back returns home, and the menu is reopened before the
		// next tap.
		for (String[] e : entries) {
			assertEquals(e[1], screen(app.click(e[0])));
			app.back().click("buttonOther");
		}
		assertEquals("HomePageActivity", screen(app.click("vHomepage")));
	}

	@Test
	public void newAvatarIsUploadedAndShownInTheMenu() throws Exception {
		newUser("13922220002", "头像同学");
		AppDriver app = menu(new AppDriver().login("13922220002", "123456"), "imagePerson");
		assertEquals("头像同学", text(app, "tvName"));
		assertEquals("北京叮当大学", text(app, "tvSchool"));
		// Writes a real 40 by 40 PNG into the cache dir so the picker has an image file to return.
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(im, "png", pic);
		// The wait gives the upload time to finish before the server profile is read.
		app.click("imagePerson").pick("btnPicture", pic.getPath()).waitFor(500);
		assertEquals("PersonalMineActivity", screen(app));
		String url = profile("13922220002").get("headimg").getAsString();
		// The server stores the upload under /upload/files/ with a .png name, and the app's
		// current user must hold that same URL.
		assertTrue(url, url.endsWith(".png") && url.contains("/upload/files/"));
		assertEquals(url, DingdangSchoolApplication.getInstance().getCurrentUser().getHeadimg());
		app.back().click("buttonOther");
		// Polls up to 50 times at 100 ms, five seconds in all, because the menu's avatar loads on
		// the loader's threads.
		for (int i = 0; i < 50 && !cached(url); i++) // the image loader runs on threads of its own
			Thread.sleep(100);
		assertTrue(cached(url));
		app.click("vHomepage");
	}

	/**
	 * Memory-cache keys begin with the URL but may carry a suffix, so a prefix match is used.
	 */
	static boolean cached(String url) {
		for (String key : ImageLoader.getInstance().getMemoryCache().keys())
			if (key.startsWith(url))
				return true;
		return false;
	}

	@Test
	public void editProfileSavesAndKeepsTheAvatar() throws Exception {
		newUser("13922220003", "旧名");
		String avatar = profile("13922220003").get("headimg").getAsString();
		// Sets the city that the location fix reports to the hometown picker; it is cleared in
		// finally so other tests see no city.
		System.setProperty("baidu.location.city", "青岛");
		try {
			AppDriver app = menu(new AppDriver().login("13922220003", "123456"), "vSean").click("tvModify");
			app.type("edName", "新名").type("edDetail", "爱学习").click("tvHome");
			assertEquals("当前定位城市：青岛", text(app, "vLocation"));
			// Province row 1 and city row 1 give the hometown, which is shown and saved as one
			// string.
			app.click("vLocation").item("listProvince", 1).item("listCity", 1);
			assertEquals("山东青岛", text(app, "tvHome"));
			// button1 is the date dialog's positive button, accepting its default date; the saved
			// birthday must match the one on screen.
			app.click("tvBirthday").click("button1").click("btnSave");
			assertEquals("PersonalMineActivity", screen(app));
			assertEquals("新名", text(app, "tvName"));
			assertEquals("山东青岛", text(app, "tvHome"));
			assertEquals("爱学习", text(app, "tvDetail"));
			JsonObject p = profile("13922220003");
			assertEquals("新名", p.get("nickname").getAsString());
			assertEquals("山东青岛", p.get("county").getAsString());
			assertEquals(text(app, "tvBirthday"), p.get("bday").getAsString());
			// Saving the profile must leave the avatar unchanged on the server and in the current
			// user.
			assertEquals(avatar, p.get("headimg").getAsString());
			assertEquals(avatar, DingdangSchoolApplication.getInstance().getCurrentUser().getHeadimg());
			// Saving an empty detail clears it rather than keeping the old text.
			app.click("tvModify").type("edDetail", "").click("btnSave");
			assertEquals("", text(app, "tvDetail"));
		} finally {
			System.clearProperty("baidu.location.city");
		}
	}

	@Test
	public void systemMessagesPageAndAReadOneIsMarked() throws Exception {
		String id = newUser("13922220004", "消息同学");
		// Eleven messages fill a first page of 10 and leave one for the second; the newest, number
		// 11, comes first.
		for (int i = 1; i <= 11; i++)
			AppDriver.server().message(id, "通知" + i, "内容" + i);
		AppDriver app = menu(new AppDriver().login("13922220004", "123456"), "vMessage");
		ListView list = ((PullToRefreshListView) app.find("express_lv")).getRefreshableView();
		assertTrue(app.show().contains("通知11"));
		assertEquals(10, rows(list));
		app.pull("express_lv", true);
		assertEquals(11, rows(list));
		app.pull("express_lv", true);
		assertEquals("已经是最后一页了", app.toast());
		// vRead is the unread mark: visible before the message is opened, hidden after, and still
		// hidden in a list freshly loaded from the server.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(com.raldeno.dingdangschool.R.id.vRead).getVisibility());
		app.item("express_lv", 0);
		assertEquals("PersonalMessageSourceActivity", screen(app));
		assertEquals("通知11", text(app, "viewTitle"));
		assertEquals("内容11", text(app, "vContent"));
		app.back();
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(com.raldeno.dingdangschool.R.id.vRead).getVisibility());
		// the server kept it: a fresh list shows it read, the next one still unread
		menu(app, "vMessage");
		list = ((PullToRefreshListView) app.find("express_lv")).getRefreshableView();
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(com.raldeno.dingdangschool.R.id.vRead).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(com.raldeno.dingdangschool.R.id.vRead).getVisibility());

		// turned, this screen and the others whose pages take their activity are built again
		for (Class<? extends android.app.Activity> c : List.of(com.raldeno.dingdangschool.personal.activity.PersonalMessageActivity.class,
				com.raldeno.dingdangschool.express.activity.ExpressPersonActivity.class, com.raldeno.dingdangschool.express.activity.ExpressActivity.class,
				com.raldeno.dingdangschool.laundry.activity.SelectActivity.class))
			org.robolectric.Robolectric.buildActivity(c).setup().recreate();
	}

	/**
	 * The cast requires a HeaderViewListAdapter; rows are read from the adapter it wraps, so
	 * header and footer views are left out.
	 */
	static android.widget.ListAdapter rowsOf(ListView list) {
		return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static int rows(ListView list) {
		return rowsOf(list).getCount();
	}

	/**
	 * Builds a new row view with no recycled view, so the mark shows the adapter's current data.
	 */
	static View row(ListView list, int n) {
		return rowsOf(list).getView(n, null, list);
	}

	@Test
	public void feedbackIsStoredAndEmptyRefused() throws Exception {
		newUser("13922220005", "反馈同学");
		AppDriver app = menu(new AppDriver().login("13922220005", "123456"), "vSetting").click("vOpinion");
		// Input made only of spaces counts as empty and is refused with a toast.
		app.type("edOpinion", "   ").click("btnOpinion");
		assertEquals("请输入反馈内容", app.toast());
		app.type("edOpinion", "希望增加夜间配送").click("btnOpinion");
		assertEquals("您的宝贵意见已经提交。", app.toast());
		assertEquals("PersonalSetActivity", screen(app));
		assertTrue(feedback().contains("希望增加夜间配送"));
	}

	static String feedback() throws Exception {
		// Reads the server object's private feedback list by reflection and turns it into one
		// string, so a test can search every stored entry.
		Field f = server.Server.class.getDeclaredField("feedback");
		f.setAccessible(true);
		return String.valueOf((List<?>) f.get(AppDriver.server()));
	}

	@Test
	public void infoPagesLoadTheServersPages() throws Exception {
		newUser("13922220006", "信息同学");
		AppDriver app = menu(new AppDriver().login("13922220006", "123456"), "vSetting");
		// Each row holds the entry id, the expected title and the page number used in the syshtml
		// URL.
		String[][] pages = { { "vAbout", "关于我们", "1" }, { "vJoin", "加盟须知", "2" }, { "vDeveloper", "关于开发者", "3" } };
		for (String[] p : pages) {
			app.click(p[0]);
			assertEquals(p[1], text(app, "viewTitle"));
			String url = shadowOf((android.webkit.WebView) app.find("webAdvance")).getLastLoadedUrl();
			assertEquals(API + "pub/page/syshtml-" + p[2] + ".html", url);
			// Fetches the loaded URL for real and checks that the page contains its title.
			assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains(p[1]));
			app.back();
		}
	}

	@Test
	public void versionCheckTellsOrOffersTheDownload() throws Exception {
		newUser("13922220007", "版本同学");
		AppDriver app = menu(new AppDriver().login("13922220007", "123456"), "vSetting").click("vVersion");
		// While the server offers the current version, the check only toasts that the app is up to
		// date.
		assertEquals("已经是最新版本啦。", app.toast());
		AppDriver.server().offerVersion("1.1", false);
		try {
			app.click("vVersion");
			assertTrue(app.show().contains("检测到新的版本，是否需要升级？"));
			app.click("btnSure");
			// The progress bar sits in the download dialog; after the wait it must read 100.
			ProgressBar pb = ShadowDialog.getLatestDialog().findViewById(com.raldeno.dingdangschool.R.id.pbDownload);
			app.waitFor(500);
			assertEquals(100, pb.getProgress());
			// the file is not signed like the installed app: deleted, no installer
			assertEquals("下载失败", app.toast());
			assertFalse(new File(FileUtil.getFileDir(app.top()) + "/sm/dingdangschool_.apk").exists());
		} finally {
			AppDriver.server().offerVersion("1.0", false);
		}
	}

	@Test
	public void logoutEndsSessionAndChatAndStaysOut() throws Exception {
		newUser("13922220008", "退出同学");
		AppDriver app = menu(new AppDriver().login("13922220008", "123456"), "vSetting");
		// A logged-in user has a chat user set; logout must clear it along with the tokens.
		assertTrue(EMChatManager.getInstance().getCurrentUser() != null);
		app.click("btnLogout");
		assertEquals("LoginActivity", screen(app));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertNull(DingdangSchoolApplication.getInstance().getTokens());
		// After logout, back leaves no activity open, and a new launch also lands on login because
		// no saved user remains.
		assertNull(app.back().top());
		assertEquals("LoginActivity", screen(new AppDriver().launch()));
	}

	@Test
	public void detailAndCentreOpenWithTheirData() throws Exception {
		newUser("13922220009", "详情同学");
		// Opens the detail screen directly; the department and the unset hometown placeholder come
		// from the new user's server defaults.
		AppDriver app = new AppDriver().login("13922220009", "123456").open(".personal.activity.PersonalDetailActivity");
		assertEquals("详情同学", text(app, "tvName"));
		assertEquals("计算机学院", text(app, "tvDepart"));
		assertEquals("请设置", text(app, "tvHome"));
		app.open(".personal.activity.PersonalActivity").click("linPic");
		assertEquals(View.VISIBLE, app.find("unGv").getVisibility());
	}
}
