/*
 * Keeps a static registry of activities as weak references, so being listed never keeps a closed
 * screen in memory. Every public call first prunes entries whose activity was collected, is
 * finishing or is destroyed. It then registers one, finds one by exact class, or finishes all live
 * ones and empties the list.
 */
package com.raldeno.androidframework;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Live activities. Nobody deregisters, so finished or destroyed ones are dropped here.
 */
public class RaldenoActivityManager {
	private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static void add(Activity activity) {
		prune();
		activities.add(new WeakReference<Activity>(activity));
	}

	public static Activity getActivityByClass(Class<? extends Activity> cls) {
		prune();
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			// The match is by exact class, so a subclass of cls does not match, and the earliest
			// registered live match wins.
			if (activity != null && activity.getClass() == cls) {
				return activity;
			}
		}
		return null;
	}

	public static void finishAll() {
		prune();
		for (WeakReference<Activity> ref : new ArrayList<WeakReference<Activity>>(activities)) {
			Activity activity = ref.get();
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
	}

	private static void prune() {
		Iterator<WeakReference<Activity>> it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next().get();
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				it.remove();
			}
		}
	}
}
