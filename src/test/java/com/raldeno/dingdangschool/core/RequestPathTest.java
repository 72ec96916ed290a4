/*
 * Drives RaldenoAsyncTask against the running backend and checks its three reply outcomes: a
 * server success, a server failure, and a session timeout that puts a dialog on screen. Every
 * request gets a fresh recording handler, and each handler appends to one shared list, so the
 * outcomes are checked by their order of arrival.
 */
package com.raldeno.dingdangschool.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.login.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** RaldenoAsyncTask -> HttpUtil -> proxy -> backend replacement, and the three reply branches. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	/**
	 * Outcomes in arrival order, so index 0 is the first request and index 1 the second. The third
	 * request is checked through the latest dialog, not through this list.
	 */
	private final List<String> calls = new ArrayList<String>();

	private RaldenoAsyncTask.ResultHandler record() {
		return new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				calls.add("success");
			}

			@Override
			public void callBackForServerFailed(String result) {
				calls.add("failed");
			}
		};
	}

	private HashMap<String, String> login(String password) {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("username", "13800000002");
		p.put("password", password);
		return p;
	}

	@Test
	public void successFailedAndSessionTimeout() {
		AppDriver app = new AppDriver();
		GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
		RaldenoAsyncTask task = new RaldenoAsyncTask(screen);

		// With valid credentials the success callback runs, and the application then holds a
		// non-empty token.
		task.excutePosetRequest(ServerUrlConstant.USER_LOGIN.getMethod(), login("e10adc3949ba59abbe56e057f20f883e"), true, record());
		// The wait gives the background request time to finish before the list is read.
		app.waitFor(100);
		assertEquals("success", calls.get(0));
		assertTrue(DingdangSchoolApplication.getInstance().getTokens().length() > 0);

		// With a wrong password the failed callback runs and a toast is shown.
		task.excutePosetRequest(ServerUrlConstant.USER_LOGIN.getMethod(), login("wrong"), true, record());
		app.waitFor(100);
		assertEquals("failed", calls.get(1));
		assertTrue(app.toast().length() > 0);

		HashMap<String, String> p = new HashMap<String, String>();
		p.put("userid", "10002");
		p.put("verification", "expired");
		// The expired verification value takes the session-timeout branch. Unlike the login calls,
		// this one passes false.
		task.excutePosetRequest(ServerUrlConstant.USER_CHECK.getMethod(), p, false, record());
		app.waitFor(100);
		// The timeout is confirmed by the most recent dialog being present and showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
	}
}
