/*
 * Covers the entry screens. Login stores the current user and the chat settings. Registration goes
 * through phone, SMS code, password and school details. The tests also cover password reset, the
 * login input checks, the timeout prompt that leads back to login, and registration refusals.
 * Users are created on the backend with AppDriver.newUser, SMS codes are read back from the test
 * server, and screen names come from StartTest.screen.
 */
package com.raldeno.dingdangschool.login;

import static com.raldeno.dingdangschool.AppDriver.newUser;
import static com.raldeno.dingdangschool.login.StartTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.beans.UserInfor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	@Test
	public void loginSavesUserStartsChatAndOpensHome() throws Exception {
		// The user is created first with password 123456, so the login below succeeds.
		newUser("13911110001", "n");
		AppDriver app = new AppDriver().login("13911110001", "123456");
		assertEquals("HomePageActivity", screen(app));
		UserInfor u = DingdangSchoolApplication.getInstance().getCurrentUser();
		assertEquals("13911110001", u.getPhone());
		// After login the chat setup holds port 5222, and the chat user name is the user id
		// prefixed by c_.
		assertEquals(5222, (int) DingdangSchoolApplication.getInstance().getChatConfig().getServerPort());
		assertEquals("c_" + u.getUserid(), DingdangSchoolApplication.getInstance().getUserName());
	}

	@Test
	public void registerCreatesUserAndOpensHome() throws Exception {
		// The school list's city is supplied through a system property. It is cleared in finally,
		// so later tests see no city.
		System.setProperty("baidu.location.city", "青岛");
		try {
			// tvAgree opens the protocol page, and its address appears in the screen dump.
			AppDriver app = new AppDriver().launch().click("btnStart").click("registerTextView").click("tvAgree");
			assertTrue(app.show().contains("regprotocol.html"));
			app.back().type("ed_register_phone", "13911110002").click("register_btn_phone");
			assertEquals("RegisterPswordActivity", screen(app));
			app.click("sendButton");
			assertEquals("验证码发送成功", app.toast());
			// The code is read from the test server for that phone.
			app.type("codeEditText", AppDriver.server().smsCode("13911110002"));
			app.type("password", "abc123").type("confirmpassword", "abc123").click("register_btn_phone");
			// The first school listed for the city fills the field.
			app.type("register_ed_name", "新同学").click("register_ed_university").item("listSchool", 0);
			assertEquals("青岛海滨学院", text(app, "register_ed_university"));
			app.click("register_ed_department").item("pullList", 0);
			// Department and start time come from the first list entry and the picker's default.
			app.click("register_ed_starttime").click("button1").click("register_view");
			app.click("register_btn_university");
			assertEquals("HomePageActivity", screen(app));
			// Logging in on the backend with the MD5 of the new password returns the profile. It
			// must hold the chosen name, school and department, plus the sex value, which the test
			// never set.
			String me = AppDriver.post("user/userlogin.htm", "username", "13911110002", "password", CommonUtil.encryptMd5("abc123"));
			assertTrue(me, me.contains("\"nickname\":\"新同学\"") && me.contains("\"sex\":\"女\"")
					&& me.contains("\"universityno\":\"2002\"") && me.contains("\"departmentno\":\"200201\""));
			assertEquals(5222, (int) DingdangSchoolApplication.getInstance().getChatConfig().getServerPort());
			// Back from home returns to the login screen.
			assertEquals("LoginActivity", screen(app.back()));
		} finally {
			// The property is cleared even when an assertion fails.
			System.clearProperty("baidu.location.city");
		}
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		newUser("13911110003", "n");
		AppDriver app = new AppDriver().launch().click("btnStart").click("forgeTextView");
		app.type("password_ed_phone", "13911110003").click("sendButton");
		// The reset code comes from the test server, as in registration.
		app.type("password_ed_code", AppDriver.server().smsCode("13911110003")).click("password_btn_forget");
		app.type("password_ed_password", "xyz789").type("password_ed_passwordrepead", "xyz789").click("password_btn_password");
		assertEquals("LoginActivity", screen(app));
		app.type("usernameEditText", "13911110003").type("passwordEditText", "123456").click("loginButton");
		// After the reset the old password is refused and the new one is accepted.
		assertEquals("用户名或密码错误", app.toast());
		app.type("passwordEditText", "xyz789").click("loginButton");
		assertEquals("HomePageActivity", screen(app));
	}

	@Test
	public void loginRefusesBadInputAndOffersReloginOnTimeout() {
		// Empty fields are checked phone first, then password.
		AppDriver app = new AppDriver().launch().click("btnStart").click("loginButton");
		assertEquals("请输入手机号", app.toast());
		app.type("usernameEditText", "13800000002").click("loginButton");
		assertEquals("请输入密码", app.toast());
		// igClose clears the phone field.
		app.click("igClose");
		assertEquals("", text(app, "usernameEditText"));
		app.type("usernameEditText", "13800000002").type("passwordEditText", "654321").click("loginButton");
		assertEquals("用户名或密码错误", app.toast());
		assertEquals("LoginActivity", screen(app));

		app.type("passwordEditText", "123456").click("loginButton");
		// With a token the server does not accept, the next screen's request takes the
		// session-timeout branch, which shows a relogin prompt.
		DingdangSchoolApplication.getInstance().setTokens("stale");
		app.open(".news.activity.NewsActivity");
		assertTrue(app.show().contains("登录超时"));
		app.click("btnSure");
		// Confirming opens login with the last credentials kept, so a single login click is
		// enough.
		assertEquals("13800000002", text(app, "usernameEditText"));
		app.click("loginButton");
		assertEquals("HomePageActivity", screen(app));
	}

	@Test
	public void registerRefusesTakenPhoneWrongCodeAndMismatchAndPicksSchoolWithoutCity() {
		AppDriver app = new AppDriver().launch().click("btnStart").click("registerTextView");
		// A phone number that is already registered is refused at the first step.
		app.type("ed_register_phone", "13800000002").click("register_btn_phone");
		assertEquals("该手机号已注册", app.toast());
		app.type("ed_register_phone", "13911110004").click("register_btn_phone");
		// The password mismatch is caught before the code is checked. Once the passwords match,
		// the code 1 is refused and the screen stays put.
		app.type("codeEditText", "1").type("password", "abc123").type("confirmpassword", "abc124").click("register_btn_phone");
		assertEquals("两次输入的密码不一样!", app.toast());
		app.type("confirmpassword", "abc123").click("register_btn_phone");
		assertEquals("验证码错误", app.toast());
		assertEquals("RegisterPswordActivity", screen(app));

		// With no city property set, the school picker still lists schools.
		app.open(".login.activity.SwitchSchoolActivity");
		assertTrue(app.show().contains("北京叮当大学"));
	}
}
