/*
 * Runs the app's activities under Robolectric on one thread and keeps its own back stack of
 * ActivityControllers, so tests act like a user on whatever is in front: a showing popup, then a
 * dialog, then the top activity. Each action ends in waitFor, which advances the main looper in
 * 100 ms steps. Through settle it also waits for counted AsyncTasks. pump then turns each activity
 * start the app recorded into a pushed controller, and destroys finished ones, handing their
 * result to the caller. show and describe render what is visible as indented text. The server and
 * the task counter are static, so every driver in the JVM shares them.
 */
package com.raldeno.dingdangschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.raldeno.dingdangschool.login.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import server.Server;

/**
 * Drives the app under Robolectric as Android would: the activities the app starts are created and
 * resumed, finished ones are destroyed and hand their result back to the one below. The backend
 * replacement (stubs/server) is started once and reached through the JVM's proxy settings.
 */
public class AppDriver {

	/**
	 * Created on the first call to server() and kept for the rest of the JVM; nothing here stops
	 * it.
	 */
	private static Server server;

	/**
	 * One activity on the driver's stack, plus the activity that started it for a result and the
	 * request code; -1 means no result is owed.
	 */
	private static class Entry {
		ActivityController<? extends Activity> controller;
		Activity caller;
		int requestCode = -1;
	}

	/**
	 * Ordered bottom to top, so the last entry is the screen the user sees; only push adds entries
	 * and only remove takes them away.
	 */
	private final List<Entry> stack = new ArrayList<Entry>();
	/**
	 * Buffer shared by show and dump, cleared at the start of each show.
	 */
	private final StringBuilder out = new StringBuilder();
	/**
	 * The toast count seen at the last toast() call, so only toasts shown after it are reported.
	 */
	private int toasts;

	/** The backend replacement, started once for the JVM. */
	public static synchronized Server server() {
		if (server == null) {
			try {
				server = Server.start();
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			// The JVM-wide HTTP proxy sends every HttpURLConnection request, whatever its host, to
			// the local server, so the app's backend addresses need no change.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** A form POST to the backend replacement (path under maxBoxServer/), as a second device would make it; the reply. */
	public static String post(String path, String... kv) throws Exception {
		server();
		StringBuilder body = new StringBuilder();
		// kv alternates names and values, and only the values are URL-encoded; for example
		// ("phone", "138 0") gives phone=138+0. An odd count fails on the missing value.
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		// The request goes through the proxy set in server(), so the host named here is never
		// contacted itself.
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.campus-server.example/maxBoxServer/" + path).openConnection();
		// Enabling output and writing the body turns the request into a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// reply as one token.
			return in.useDelimiter("\\A").next();
		}
	}

	/** Registers phone on the server (password 123456, school 1001, department 100101, 2015) and returns its userid. */
	public static String newUser(String phone, String nick) throws Exception {
		// A verify code must exist before registering; the server hands it back through smsCode,
		// standing in for the SMS.
		post("user/sendverifycode.htm", "phone", phone);
		// The password is sent already hashed; CoreRulesTest checks that encryptMd5 of 123456
		// gives this value.
		String pw = "e10adc3949ba59abbe56e057f20f883e";
		// The userid is read from the reply's info object, so a reply without it throws.
		return JsonParser.parseString(post("user/useregister.htm", "phone", phone, "verifyCode", server().smsCode(phone), "password", pw,
				"sure_pwd", pw, "nickname", nick, "sex", "0", "universityno", "1001", "departmentno", "100101", "enteryear", "2015"))
				.getAsJsonObject().getAsJsonObject("info").get("userid").getAsString();
	}

	/** AsyncTasks started and not yet done (their result is posted to the main looper before they count down). */
	private static final AtomicInteger running = new AtomicInteger();

	public AppDriver() {
		server();
		// a device has an ANDROID_ID; Robolectric leaves it unset
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
		// Every AsyncTask goes through this wrapper. The count rises before the task is queued and
		// falls only after its work returns, and the serial executor runs tasks one at a time in
		// order. Each driver installs the wrapper again, but the count is shared.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			running.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					r.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	/** Launches the LAUNCHER activity and lets the splash run. */
	public AppDriver launch() {
		// The launcher is pushed directly, with no caller and no request code, and gets 4000 ms of
		// looper time for the splash.
		push(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class), null, -1);
		return waitFor(4000);
	}

	/** Launches the app and logs in on the login screen (through the guide's start button if it shows). */
	public AppDriver login(String phone, String password) {
		launch();
		if (top().getClass().getSimpleName().equals("GuideActivity"))
			click("btnStart");
		type("usernameEditText", phone);
		type("passwordEditText", password);
		return click("loginButton").waitFor(1000);
	}

	public Activity top() {
		// Returns null on an empty stack; root, show and back dereference the result, so they need
		// a launched app.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** Lets ms of app time pass and finishes pending background requests. */
	public AppDriver waitFor(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long step = 100;
		// Time is advanced in whole steps and rounded up: ms = 300 runs at t = 0, 100, 200 and
		// 300, so 400 ms pass before the final settle.
		for (long t = 0; t <= ms; t += step) {
			// Settling before each tick lets replies from background work reach the UI before
			// later delayed messages run.
			settle();
			looper.idleFor(Duration.ofMillis(step));
		}
		settle();
		return this;
	}

	private void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Stops after 20 seconds of real time, so a task that never ends cannot stall the test
		// forever; the loop then returns with work still pending.
		long end = System.currentTimeMillis() + 20000;
		do {
			looper.idle();
			pump();
			// A zero count alone is not enough, because handling a finished task's posted result
			// may start another task. The count is therefore checked again after one more idle.
			if (running.get() == 0) {
				looper.idle();
				if (running.get() == 0)
					break;
			}
			try {
				// Background tasks run on another thread, so a short sleep gives them time before
				// the next check.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		} while (System.currentTimeMillis() < end);
		// A last pump picks up starts and finishes caused by the final idle.
		pump();
	}

	/** Starts what the app asked to start and removes what it finished, until nothing changes. */
	private void pump() {
		// Repeats until a full pass neither starts nor removes anything, because starting or
		// destroying one activity can make another start or finish.
		boolean changed = true;
		while (changed) {
			changed = false;
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			Intent intent;
			// Robolectric logs every start twice (both lists, global); the for-result entry gives the code.
			while ((intent = app.getNextStartedActivity()) != null) {
				// A start counts as for-result only when the top activity's next for-result record
				// holds this very Intent object. Otherwise it gets code -1 and no caller, so no
				// result is ever sent back.
				ShadowActivity.IntentForResult r = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
				int code = r != null && r.intent == intent ? r.requestCode : -1;
				if (startFrom(code >= 0 ? top() : null, intent, code))
					changed = true;
			}
			// Walks from the top down, so removing an entry does not shift the entries still to
			// visit.
			for (int i = stack.size() - 1; i >= 0; i--) {
				Entry e = stack.get(i);
				if (e.controller.get().isFinishing() || e.controller.get().isDestroyed()) {
					remove(e);
					changed = true;
				}
			}
		}
	}

	private boolean startFrom(Activity caller, Intent intent, int requestCode) {
		// Implicit intents and classes not on the test classpath are skipped and return false, so
		// they do not count as a change.
		if (intent.getComponent() == null)
			return false;
		try {
			Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return false;
		}
		// With CLEAR_TOP, the lowest matching instance and everything above it are removed before
		// a new instance is pushed; without the flag a duplicate is simply stacked. Example: stack
		// A, B, C with a CLEAR_TOP start of B leaves A, then pushes a new B.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = 0; i < stack.size(); i++) {
				if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					while (stack.size() > i)
						remove(stack.get(stack.size() - 1));
					break;
				}
			}
		}
		push(intent, caller, requestCode);
		return true;
	}

	@SuppressWarnings("unchecked")
	private void push(Intent intent, Activity caller, int requestCode) {
		// The activity below is paused and stopped before the new one is created; one already
		// finishing is left for pump to remove.
		Activity below = top();
		if (below != null && !below.isFinishing())
			stackEntryOf(below).controller.pause().stop();
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		Entry e = new Entry();
		e.caller = caller;
		e.requestCode = requestCode;
		// The activity reads this intent through getIntent, so extras put by open or by the app
		// arrive.
		e.controller = Robolectric.buildActivity(cls, intent);
		stack.add(e);
		// setup runs the whole launch sequence through resume and makes the activity visible; it
		// is added to the stack first so the stack already holds it.
		e.controller.setup();
	}

	/**
	 * Matches by identity and returns null for an activity no longer on the stack; remove relies
	 * on that to skip results for a caller that is gone.
	 */
	private Entry stackEntryOf(Activity a) {
		for (Entry e : stack)
			if (e.controller.get() == a)
				return e;
		return null;
	}

	private void remove(Entry e) {
		// Computed before the entry is removed, since top() changes afterwards.
		boolean wasTop = top() == e.controller.get();
		Activity a = e.controller.get();
		stack.remove(e);
		// An activity already destroyed elsewhere is only dropped from the stack. Only the top one
		// is paused here, because push already paused and stopped the ones below.
		if (!a.isDestroyed()) {
			if (wasTop)
				e.controller.pause();
			e.controller.stop().destroy();
		}
		// A result goes back only when one was asked for and the caller is still stacked. It
		// arrives before the caller restarts and resumes below, the order in which
		// onActivityResult runs on a device.
		if (e.caller != null && e.requestCode >= 0 && stackEntryOf(e.caller) != null) {
			// dispatched as Android does, so a result asked for by a fragment reaches that fragment
			shadowOf(e.caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		}
		// Only removing the top uncovers a screen. The one now on top is restarted and resumed
		// unless it is finishing itself, in which case pump's next pass removes it.
		if (wasTop && !stack.isEmpty()) {
			Entry now = stack.get(stack.size() - 1);
			if (!now.controller.get().isFinishing())
				now.controller.restart().resume();
		}
	}

	// ---- user actions ----

	private View root() {
		// A showing popup takes priority over a shown dialog, and a dialog over the activity
		// window, so find and shot act on what lies in front.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing())
			return popup.getContentView().getRootView();
		Dialog d = ShadowDialog.getLatestDialog();
		if (shown(d))
			return d.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/** A dialog still showing; one whose activity has gone went with its window, as on a device. */
	private static boolean shown(Dialog d) {
		if (d == null || !d.isShowing())
			return false;
		Context c = d.getContext();
		// Unwraps ContextWrapper layers until an Activity or a plain context is reached.
		while (!(c instanceof Activity) && c instanceof ContextWrapper)
			c = ((ContextWrapper) c).getBaseContext();
		// A dialog whose context leads to no activity counts as shown for as long as isShowing
		// holds.
		return !(c instanceof Activity) || !((Activity) c).isFinishing() && !((Activity) c).isDestroyed();
	}

	public View find(String idName) {
		// An unknown name gives id 0 and fails the same way as a view that is not shown.
		int id = id(idName);
		View v = id == 0 ? null : findShown(root(), id);
		if (v == null)
			throw new IllegalStateException("no view " + idName + " on " + describeTop());
		return v;
	}

	private static int id(String idName) {
		int id = RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
		// Falls back to the framework's android package ids when the app defines no id with that
		// name.
		return id != 0 ? id : RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
	}

	private static View findShown(View v, int id) {
		// Searches depth-first in child order, and the first VISIBLE match wins. A group that is
		// not VISIBLE hides its whole subtree, even children marked VISIBLE.
		if (v.getId() == id && v.getVisibility() == View.VISIBLE)
			return v;
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findShown(g.getChildAt(i), id);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	public AppDriver click(String idName) {
		View v = find(idName);
		if (!v.performClick() && v instanceof CompoundButton)
			((CompoundButton) v).toggle();
		// Each action ends with waitFor, so posted UI work and started requests have finished
		// before the next step reads the screen.
		return waitFor(300);
	}

	public AppDriver type(String idName, String text) {
		((TextView) find(idName)).setText(text);
		return waitFor(100);
	}

	public AppDriver item(String idName, int n) {
		AdapterView<?> list = listIn(onShownPage(find(idName)));
		// n counts data rows only and skips header views, so with two headers n = 0 is adapter
		// position 2.
		int pos = n + headers(list);
		// The row is built fresh by the adapter rather than taken from the screen, so a row
		// scrolled out of view can still be clicked.
		View row = list.getAdapter().getView(pos, null, list);
		// performItemClick returns false when the list has no item-click listener.
		if (!list.performItemClick(row, pos, list.getAdapter().getItemId(pos)))
			row.performClick(); // rows that handle their own clicks
		return waitFor(300);
	}

	/** Clicks the view viewId inside row n of the list idName (on the page a ViewPager shows). */
	public AppDriver tap(String idName, int n, String viewId) {
		AdapterView<?> list = listIn(onShownPage(find(idName)));
		// The row is built by the adapter as in item, so it carries whatever listeners getView
		// sets, and is searched for a visible view with viewId's id.
		View v = findShown(list.getAdapter().getView(n + headers(list), null, list), id(viewId));
		if (v == null)
			throw new IllegalStateException("no view " + viewId + " in row " + n + " of " + idName);
		v.performClick();
		return waitFor(300);
	}

	/** Presses button, which asks the system for a picture, and hands file back as the gallery's answer. */
	public AppDriver pick(String button, String file) {
		// The asker is captured before the click, so the answer goes to the activity that asked
		// even if the top changes.
		Activity asker = top();
		find(button).performClick();
		// Drains the global record of the start so pump never tries to launch the gallery request
		// as an activity.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShadowActivity.IntentForResult ask = shadowOf(asker).getNextStartedActivityForResult();
		if (ask == null || !Intent.ACTION_GET_CONTENT.equals(ask.intent.getAction()))
			throw new IllegalStateException(button + " asked for no picture on " + describeTop());
		// The answer is RESULT_OK with a file Uri for the given path, delivered straight to the
		// asker without pushing any screen.
		shadowOf(asker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file))));
		return waitFor(300);
	}

	private static AdapterView<?> listIn(View v) {
		// Returns v itself if it is a list, else the first list among its descendants depth-first,
		// else null; visibility is not checked here.
		if (v instanceof AdapterView)
			return (AdapterView<?>) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				AdapterView<?> a = listIn(g.getChildAt(i));
				if (a != null)
					return a;
			}
		}
		return null;
	}

	private static int headers(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		// Only a HeaderViewListAdapter, the wrapper a ListView uses once headers or footers are
		// added, reports headers; any other adapter counts 0.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getHeadersCount() : 0;
	}

	/**
	 * Ends a drag on the PullToRefresh view idName as the library does on release: refreshing, then the view's own
	 * listener; up = from the end (load more), down = from the start (refresh). Nothing happens where the view's
	 * mode has no such pull, or while it is still refreshing.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public AppDriver pull(String idName, boolean up) {
		PullToRefreshBase p = (PullToRefreshBase) onShownPage(find(idName));
		// The mode decides which ends can pull: the footer layout for up, the header layout for
		// down. During a refresh, a new pull counts only if the view allows scrolling while
		// refreshing.
		if ((up ? p.getMode().showFooterLoadingLayout() : p.getMode().showHeaderLoadingLayout())
				&& (!p.isRefreshing() || p.isScrollingWhileRefreshingEnabled())) {
			p.setRefreshing(false);
			// The listeners are private fields of PullToRefreshBase and are read by reflection. A
			// single OnRefreshListener takes precedence over OnRefreshListener2.
			PullToRefreshBase.OnRefreshListener l = (PullToRefreshBase.OnRefreshListener) field(p, "mOnRefreshListener");
			PullToRefreshBase.OnRefreshListener2 l2 = (PullToRefreshBase.OnRefreshListener2) field(p, "mOnRefreshListener2");
			if (l != null)
				l.onRefresh(p);
			else if (l2 != null && up)
				l2.onPullUpToRefresh(p);
			else if (l2 != null)
				l2.onPullDownToRefresh(p);
		}
		return waitFor(500);
	}

	private static Object field(Object o, String name) {
		try {
			// Looks the field up on PullToRefreshBase itself, because getDeclaredField on a
			// subclass does not find inherited private fields.
			Field f = PullToRefreshBase.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** All pages of a ViewPager stay VISIBLE: the view with v's id on the page the pager is at, else v. */
	private static View onShownPage(View v) {
		// Climbs from v toward the root until it reaches a child of a ViewPager, the page that
		// holds v.
		for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
			if (!(c.getParent() instanceof ViewPager))
				continue;
			ViewPager pager = (ViewPager) c.getParent();
			try {
				// The pager's private infoForChild gives each page child its record with a
				// position; children without a record are skipped.
				Method info = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
				info.setAccessible(true);
				for (int i = 0; i < pager.getChildCount(); i++) {
					Object ii = info.invoke(pager, pager.getChildAt(i));
					if (ii == null)
						continue;
					Field pos = ii.getClass().getDeclaredField("position");
					pos.setAccessible(true);
					// Example: with the pager at item 2, only the child whose position is 2 is
					// searched for v's id, and v itself is returned when that page lacks it.
					if (pos.getInt(ii) == pager.getCurrentItem()) {
						View f = findShown(pager.getChildAt(i), v.getId());
						return f != null ? f : v;
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return v;
	}

	public AppDriver back() {
		// The back press goes to the layer in front: a showing popup is dismissed, else a shown
		// dialog handles it, else the top activity gets the key.
		Dialog d = ShadowDialog.getLatestDialog();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing())
			popup.dismiss();
		else if (shown(d))
			d.onBackPressed();
		else {
			Activity a = top();
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			a.dispatchKeyEvent(down);
			// The key-up is skipped when the key-down already finished the activity.
			if (!a.isFinishing())
				a.dispatchKeyEvent(up);
		}
		return waitFor(300);
	}

	public AppDriver open(String className, String... extras) {
		// A leading dot makes the name relative to the app package, as in a manifest.
		String name = className.startsWith(".") ? "com.raldeno.dingdangschool" + className : className;
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		putExtras(intent, extras);
		// Started with no caller and code -1, so no result is ever delivered; a class missing from
		// the classpath is ignored without error.
		startFrom(null, intent, -1);
		return waitFor(1000);
	}

	public AppDriver send(String action, String... extras) {
		Intent intent = new Intent(action);
		putExtras(intent, extras);
		// Reaches the receivers registered with the application; the wait lets them, and whatever
		// they post, run.
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		return waitFor(500);
	}

	private static void putExtras(Intent intent, String... extras) {
		for (String kv : extras) {
			int i = kv.indexOf('=');
			// Splits each extra at the first '=', so a value may contain more '=': url=a=b gives
			// name url and value a=b. Every value is put as a String, and each extra must contain
			// '='.
			intent.putExtra(kv.substring(0, i), kv.substring(i + 1));
		}
	}

	public void shot(String file) throws Exception {
		View v = root();
		// A view that was never laid out has zero width; laying it out at 480 by 800 gives the
		// bitmap a size.
		if (v.getWidth() == 0)
			v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream f = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 has no effect.
		b.compress(Bitmap.CompressFormat.PNG, 100, f);
		f.close();
	}

	// ---- what the user sees ----

	/** Latest toast text shown since the last call, or null. */
	public String toast() {
		int n = ShadowToast.shownToastCount();
		// Only the latest text is returned; when several toasts appeared since the last call, the
		// earlier ones are lost.
		String t = n > toasts ? ShadowToast.getTextOfLatestToast() : null;
		toasts = n;
		return t;
	}

	private String describeTop() {
		return top() == null ? "(no activity)" : top().getClass().getSimpleName();
	}

	/** The top screen as text: activity, shown views, list rows, web page, dialog or popup. */
	public String show() {
		out.setLength(0);
		out.append("== ").append(describeTop()).append('\n');
		// The activity is dumped even when a dialog or popup covers it; the dialog and popup
		// follow under their own markers.
		dump(top().getWindow().getDecorView(), "  ");
		Dialog d = ShadowDialog.getLatestDialog();
		if (shown(d)) {
			out.append("-- dialog\n");
			dump(d.getWindow().getDecorView(), "  ");
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			out.append("-- popup\n");
			dump(popup.getContentView(), "  ");
		}
		// show consumes the pending toast, so a toast() call right after returns null for it.
		String t = toast();
		if (t != null)
			out.append("-- toast: ").append(t).append('\n');
		return out.toString();
	}

	private void dump(View v, String indent) {
		// A hidden view hides its whole subtree, the same rule findShown uses.
		if (v.getVisibility() != View.VISIBLE)
			return;
		String line = describe(v);
		// Views that describe leaves out add no line and no indent, so their children appear at
		// the parent's depth.
		if (line != null)
			out.append(indent).append(line).append('\n');
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter a = list.getAdapter();
			int h = headers(list);
			// Rows are numbered from 0 after the headers, the numbering item and tap take, and
			// footers end the listing. Example: 1 header, 3 rows and 1 footer give a count of 5,
			// and positions 1 to 3 print as [0] to [2].
			for (int i = h; a != null && i < a.getCount(); i++) {
				if (a instanceof HeaderViewListAdapter && i >= a.getCount() - ((HeaderViewListAdapter) a).getFootersCount())
					break;
				StringBuilder row = new StringBuilder();
				// Each row is rebuilt by the adapter and flattened to its visible texts in child
				// order.
				texts(a.getView(i, null, list), row);
				out.append(indent).append("  [").append(i - h).append("]").append(row).append('\n');
			}
			// A list's own child views are not walked; its rows come only from the adapter above.
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				dump(g.getChildAt(i), indent + (line != null ? "  " : ""));
		}
	}

	private static String describe(View v) {
		String id = null;
		// Views without an id (View.NO_ID is -1) get no name, and neither does an id the resources
		// cannot name.
		if (v.getId() > 0) {
			try {
				id = v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				id = null;
			}
		}
		StringBuilder s = new StringBuilder();
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			s.append(v.getClass().getSimpleName());
			if (id != null)
				s.append(" #").append(id);
			if (t.getText().length() > 0)
				s.append(" \"").append(t.getText()).append('"');
			if (v instanceof EditText && t.getHint() != null && t.getText().length() == 0)
				s.append(" hint=\"").append(t.getHint()).append('"');
		} else if (v instanceof WebView) {
			s.append("WebView");
			if (id != null)
				s.append(" #").append(id);
			s.append(" url=").append(shadowOf((WebView) v).getLastLoadedUrl());
		} else if (id != null && !id.startsWith("action_") && !id.equals("content")) {
			// Other views are listed only when they have an id name, except names starting with
			// action_ and the name content, so unnamed containers print nothing.
			s.append(v.getClass().getSimpleName()).append(" #").append(id);
		} else {
			return null;
		}
		if (v instanceof CompoundButton && ((CompoundButton) v).isChecked())
			s.append(" checked");
		if (!v.isEnabled())
			s.append(" disabled");
		return s.toString();
	}

	private static void texts(View v, StringBuilder row) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Buttons are TextViews too, so their labels appear in the row text.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			row.append(" | ").append(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				texts(g.getChildAt(i), row);
		}
	}
}
