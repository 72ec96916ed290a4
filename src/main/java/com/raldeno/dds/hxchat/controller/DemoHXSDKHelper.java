/*
 * Extends the chat helper with a list of activities, newest first, in which pushing an activity
 * that is already listed does nothing.
 */
package com.raldeno.dds.hxchat.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用的环信帮助类: also keeps the chat screens that are in front.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	private final List<Activity> activityList = new ArrayList<Activity>();

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity))
			activityList.add(0, activity);
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
}
