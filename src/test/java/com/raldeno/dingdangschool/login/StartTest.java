/*
 * Drives the app's start path under Robolectric and checks which activity ends up on top. A fresh
 * launch shows the guide, and a stored login goes straight to the home page. A changed saved
 * password, or a login that gets no answer, lands on the login screen. Each test builds new
 * AppDriver instances, and a login on one driver leaves a saved user that a later launch picks up.
 */
package com.raldeno.dingdangschool.login;

import static org.junit.Assert.assertEquals;

import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.beans.UserInfor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Returns the simple class name of the top activity, so assertions compare screens as plain
	 * strings.
	 */
	static String screen(AppDriver app) {
		return app.top().getClass().getSimpleName();
	}

	@Test
	public void freshInstallShowsGuideThenLogin() {
		AppDriver app = new AppDriver().launch();
		assertEquals("GuideActivity", screen(app));
		assertEquals("LoginActivity", screen(app.click("btnStart")));
	}

	@Test
	public void savedUserLogsInByItself() {
		new AppDriver().login("13800000002", "123456");
		assertEquals("HomePageActivity", screen(new AppDriver().launch()));
	}

	@Test
	public void homePostsThePushKey() {
		AppDriver app = new AppDriver().login("13800000002", "123456");
		// Drains any pending toast, so the next read only sees what the broadcast produced.
		app.toast();
		// the push service's userId broadcast reaches HomePageActivity.doBroadcast, which posts the key
		assertEquals(null, app.send("com.raldeno.push.userId", "mykey=push-key-1").toast());
		assertEquals("HomePageActivity", screen(app));
	}

	@Test
	public void wrongSavedPasswordOrNoAnswerLandsOnLogin() {
		new AppDriver().login("13800000002", "123456");
		UserInfor u = DingdangSchoolApplication.getInstance().getCurrentUser();
		u.setPassword("0");
		DingdangSchoolApplication.getInstance().setUser(u);
		AppDriver again = new AppDriver().launch();
		assertEquals("LoginActivity", screen(again));
		assertEquals("用户名或密码错误", again.toast());

		// Keeps the current proxy port so the finally block can put it back; pointing the proxy at
		// port 1 means the launch's automatic login gets no reply.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals("LoginActivity", screen(new AppDriver().launch()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
