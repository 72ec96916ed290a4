/*
 * Shared steps for the errand tests, all run on one AppDriver: log in as a given user, reach the
 * poster's or the courier's screens, fill the post form, and read the rows of the lists on the top
 * activity. Lists are found by walking the window's view tree, so list k is the k-th AdapterView
 * in depth-first order. Rows are built from the adapter with header and footer views skipped, then
 * turned into text by joining their visible TextViews. index, row and tap all match against that
 * text. Most steps return this, so calls chain.
 */
package com.raldeno.dingdangschool.express;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps the errand tests share: users, the rows of the screen's lists (page k = k-th list), the post form. */
class Errands {
	static final String POSTER = "13800000002", COURIER = "13800000001";
	final AppDriver app = new AppDriver();

	/** Logs in as that user (password 123456) on the login screen; the home screen opens. */
	Errands as(String phone) {
		// With no activity yet, the driver logs in from launch. Otherwise the login screen is
		// opened on top of the current one and filled in.
		if (app.top() == null)
			app.login(phone, "123456");
		else
			app.open(".login.activity.LoginActivity").type("usernameEditText", phone).type("passwordEditText", "123456").click("loginButton");
		app.waitFor(1000);
		// Any other top screen means the login failed. The error message carries the driver's dump
		// of the screen.
		if (!app.top().getClass().getSimpleName().equals("HomePageActivity"))
			throw new AssertionError("login " + phone + ": " + app.show());
		return this;
	}

	/** The poster's errand screen, from home. */
	Errands poster() {
		as(POSTER).app.click("vExpress");
		return this;
	}

	/** The courier's screens, from the home menu. */
	Errands courier() {
		// The courier reaches the errand screens through the home menu button, while the poster
		// goes there directly from home.
		as(COURIER).app.click("buttonOther").click("vExpress");
		return this;
	}

	/** Fills the post form and submits it. */
	void post(String from) {
		app.type("express_ed_start", from).type("express_ed_stop", "8号楼302").type("express_ed_name", "小明")
				.type("express_ed_phone", "13912345678").click("express_btn_advance").waitFor(500);
	}

	AdapterView<?> list(int k) {
		List<AdapterView<?>> l = new ArrayList<AdapterView<?>>();
		lists(app.top().getWindow().getDecorView(), l);
		return l.get(k);
	}

	/**
	 * The walk is depth-first. An AdapterView is collected and its children are not searched, so a
	 * list nested inside another list is never counted.
	 */
	private static void lists(View v, List<AdapterView<?>> out) {
		if (v instanceof AdapterView)
			out.add((AdapterView<?>) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				lists(((ViewGroup) v).getChildAt(i), out);
	}

	/** Row views of list k, as a user would see them. */
	List<View> rows(int k) {
		AdapterView<?> l = list(k);
		// Header and footer counts are skipped so that row 0 is the first data row. A plain
		// adapter has none of either.
		int h = l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getHeadersCount() : 0;
		int f = l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getFootersCount() : 0;
		List<View> r = new ArrayList<View>();
		// For every data position the adapter is asked for a row with a null convertView. The
		// returned views are therefore built for this call, and each call to rows builds them
		// again.
		for (int i = h; i < l.getAdapter().getCount() - f; i++)
			r.add(l.getAdapter().getView(i, null, l));
		return r;
	}

	/**
	 * Joins the text of every visible, non-empty TextView under v, each prefixed by " | ", in tree
	 * order. An invisible view hides its whole subtree. Example: a row with visible texts A and B
	 * gives " | A | B".
	 */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " | " + ((TextView) v).getText() : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** Index of the row of list k that shows text, or -1. */
	int index(int k, String text) {
		List<View> r = rows(k);
		for (int i = 0; i < r.size(); i++)
			if (texts(r.get(i)).contains(text))
				return i;
		return -1;
	}

	String row(int k, String text) {
		int i = index(k, text);
		// rows is called again, so the text comes from a newly built view of the same position.
		return i < 0 ? null : texts(rows(k).get(i));
	}

	/** Clicks view id in the row of list k that shows text; wait=false leaves what it started unhandled. */
	void tap(int k, String text, String id, boolean wait) {
		int i = index(k, text);
		if (i < 0)
			throw new AssertionError("no row " + text + " in " + app.show());
		// The id name is resolved at run time. If the row has no such view, findViewById returns
		// null and the click throws.
		rows(k).get(i).findViewById(id(id)).performClick();
		if (wait)
			app.waitFor(500);
	}

	void tap(int k, String text, String id) {
		tap(k, text, id, true);
	}

	/**
	 * Resolves an id name within the app's package. getIdentifier returns 0 for an unknown name.
	 */
	static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
	}

	String text(String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	/** The last activity the app asked the system for (a dial, a gallery), not yet handled. */
	static Intent started() {
		// Each call takes the next recorded intent off the queue, so a given intent is read only
		// once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
