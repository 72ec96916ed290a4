/*
 * Checks edge rules behind the personal screens, reusing PersonalTest's static helpers and its
 * reset. One test opens the hometown picker with and without a located city. Another checks the
 * length limits on feedback, nickname and detail, and the prompt on leaving an edit. The last
 * checks that the home page's version check stays silent when current, asks about an optional
 * update and starts a forced one at once. Each test registers its own phone number through newUser
 * so server data does not overlap.
 */
package com.raldeno.dingdangschool.personal;

import static com.raldeno.dingdangschool.AppDriver.newUser;
import static com.raldeno.dingdangschool.personal.PersonalTest.feedback;
import static com.raldeno.dingdangschool.personal.PersonalTest.menu;
import static com.raldeno.dingdangschool.personal.PersonalTest.profile;
import static com.raldeno.dingdangschool.personal.PersonalTest.screen;
import static com.raldeno.dingdangschool.personal.PersonalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.dingdangschool.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The rules and checks the personal jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRulesTest {

	@Before
	public void fresh() {
		// Runs PersonalTest's reset before each test here as well, so an open menu or an earlier
		// image loader does not leak in.
		new PersonalTest().fresh();
	}

	@Test
	public void homePickerWithoutALocatedCity() throws Exception {
		newUser("13922220101", "定位同学");
		AppDriver app = new AppDriver().login("13922220101", "123456");
		// no city extra at all (picker opened before any fix) must not crash
		app.open(".personal.activity.SwitchHomeActivity");
		assertEquals("当前定位城市：北京", text(app, "vLocation"));
		// a fix without a city falls back to the default city
		menu(app.back(), "vSean").click("tvModify").click("tvHome");
		assertEquals("当前定位城市：济南", text(app, "vLocation"));
	}

	@Test
	public void inputLimitsAndLeavingTheEditAsks() throws Exception {
		newUser("13922220102", "限制同学");
		AppDriver app = menu(new AppDriver().login("13922220102", "123456"), "vSetting").click("vOpinion");
		StringBuilder s = new StringBuilder();
		// Thirty runs of ten characters give 300; the stored feedback must be exactly the first
		// 255.
		for (int i = 0; i < 30; i++)
			s.append("一二三四五六七八九十");
		app.type("edOpinion", s.toString()).click("btnOpinion");
		assertTrue(feedback().contains("\"content\":\"" + s.substring(0, 255) + "\""));
		app.back();
		// An 11-character name is refused, and so is a 21-character detail; the limits are 10 and
		// 20.
		menu(app, "vSean").click("tvModify").type("edName", "一二三四五六七八九十一").click("btnSave");
		assertEquals("字符太多，不能超过10个字", app.toast());
		app.type("edName", "新名").type("edDetail", s.substring(0, 21)).click("btnSave");
		assertEquals("字符太多，字符不能超过20个", app.toast());
		// Leaving with unsaved edits asks first: cancel stays on the edit screen, and confirm
		// returns without saving, so the server nickname is unchanged.
		app.click("buttonBack");
		assertTrue(app.show().contains("是否要退出编辑"));
		app.click("btnCancel");
		assertEquals("PersonalMineSetActivity", screen(app));
		app.click("buttonBack").click("btnSure");
		assertEquals("PersonalMineActivity", screen(app));
		assertEquals("限制同学", profile("13922220102").get("nickname").getAsString());
	}

	@Test
	public void homeChecksTheVersionQuietlyAndForcedDownloadsAtOnce() throws Exception {
		newUser("13922220103", "更新同学");
		AppDriver app = new AppDriver().login("13922220103", "123456");
		String home = app.show();
		// Right after login the home page's check shows neither the update dialog nor the
		// up-to-date notice.
		assertFalse(home, home.contains("检测到新的版本") || home.contains("已经是最新版本啦"));
		try {
			AppDriver.server().offerVersion("1.1", false);
			menu(app, "vHomepage");
			assertTrue(app.show().contains("检测到新的版本，是否需要升级？"));
			app.click("btnCancel");
			assertFalse(app.show().contains("检测到新的版本"));
			// A forced update skips the question and downloads at once; here it fails with a toast
			// and leaves no dialog.
			AppDriver.server().offerVersion("1.1", true);
			menu(app, "vHomepage");
			assertEquals("下载失败", app.toast());
			assertFalse(app.show().contains("检测到新的版本"));
		} finally {
			// Resets the offered version even when an assertion fails, because the server object
			// from AppDriver.server() is shared by all tests.
			AppDriver.server().offerVersion("1.0", false);
		}
	}
}
