/*
 * Holds one static flag and builds receivers that finish a given activity when any intent they are
 * registered for arrives.
 */
package com.raldeno.dingdangschool.common.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * While the mark is on, each new BaseActivity/BaseFragmentActivity registers the receiver from
 * finishActivity for "activity_broadcast", so one broadcast closes them all.
 */
public class ActivityUtility {
	private static boolean mark = false;

	public static void startMark() {
		mark = true;
	}

	/**
	 * Only clears the flag: no receivers are kept here, so none already in use get unregistered.
	 */
	public static void stopMark() {
		mark = false;
	}

	public static boolean ifMark() {
		return mark;
	}

	public static BroadcastReceiver finishActivity(final Activity activity) {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				activity.finish();
			}
		};
	}
}
