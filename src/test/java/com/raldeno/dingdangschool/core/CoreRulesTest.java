/*
 * Calls the shared helpers directly, outside any screen flow, and pins their results on small
 * fixed inputs. The inputs are a login reply, lists of known length, a preferences file, and two
 * activities built with Robolectric around a mark.
 */
package com.raldeno.dingdangschool.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.beans.LoginBean;
import com.raldeno.dingdangschool.common.util.ActivityUtility;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.PageUtil;
import com.raldeno.dingdangschool.common.util.PreferencesUtil;
import com.raldeno.dingdangschool.login.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The core rules every screen's request and list handling rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void jsonKeysPresentAndAbsent() {
		String reply = "{\"status\":true,\"info\":{\"userid\":\"7\",\"phone\":\"13800000009\"}}";
		assertTrue(JsonUtility.getAsBoolean(JsonUtility.getElement(reply, "status")));
		// an absent token is "", so the token read after every istoken request cannot throw
		assertEquals("", JsonUtility.getAsString(JsonUtility.getElement(reply, "token")));
		// A reply without status reads as false, so it is handled as a failure.
		assertFalse(JsonUtility.getAsBoolean(JsonUtility.getElement("{\"msg\":\"x\"}", "status")));
		LoginBean bean = JsonUtility.fromJson(reply, LoginBean.class);
		assertEquals("13800000009", bean.getInfo().getPhone());
	}

	@Test
	public void pageUtilKeepsWholePagesBeforeTheTouchedRow() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < 25; i++)
			list.add(i);
		// Row 12 of 25 lies on the second page of ten, so the ten rows of page 1 stay and page 2
		// is to be fetched again.
		HashMap<String, Object> r = PageUtil.delete(12, list);
		assertEquals(2, r.get(PageUtil.KEY_PAGE));
		assertEquals(10, list.size());
		list.clear();
		for (int i = 0; i < 25; i++)
			list.add(i);
		// Row 19, the last row of page 2, gives the same page.
		assertEquals(2, PageUtil.delete(19, list).get(PageUtil.KEY_PAGE));
		list.clear();
		for (int i = 0; i < 8; i++)
			list.add(i);
		// A row on the first page leaves nothing kept and points back to page 1.
		assertEquals(1, PageUtil.delete(5, list).get(PageUtil.KEY_PAGE));
		assertTrue(list.isEmpty());
	}

	@Test
	public void preferencesRoundTripAndDefault() {
		PreferencesUtil.setActivity(RuntimeEnvironment.getApplication());
		PreferencesUtil.setFileName("TimesOfLogin");
		// An int key that was never set reads as -1.
		assertEquals(-1, PreferencesUtil.getPreferencesAsInt("times"));
		PreferencesUtil.setPreferencesField("times", 3);
		assertEquals(3, PreferencesUtil.getPreferencesAsInt("times"));
		PreferencesUtil.setPreferencesField("phone", "13800000002");
		assertEquals("13800000002", PreferencesUtil.getPreferencesAsString("phone"));
	}

	@Test
	public void md5AndMoney() {
		// This is the same value newUser in AppDriver sends as the password.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtil.encryptMd5("123456"));
		// Only contains is checked, so any currency sign or grouping around the two decimals
		// passes.
		assertTrue(CommonUtil.formatMoney(12.5).contains("12.50"));
		assertTrue(CommonUtil.formatMoneyString("3").contains("3.00"));
	}

	@Test
	public void markClosesOnlyTheMarkedChain() {
		// The activity created after startMark is the marked one. Its finish clears the mark, so
		// the one created later stays open.
		ActivityUtility.startMark();
		GuideActivity marked = Robolectric.buildActivity(GuideActivity.class).setup().get();
		marked.finishActivity();
		assertFalse(ActivityUtility.ifMark());
		GuideActivity later = Robolectric.buildActivity(GuideActivity.class).setup().get();
		later.finishActivity();
		// Idling the main looper runs any finishing that was posted, before the checks read
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(marked.isFinishing());
		assertFalse(later.isFinishing());
	}
}
