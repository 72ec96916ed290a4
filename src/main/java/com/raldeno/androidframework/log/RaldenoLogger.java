/*
 * Forwards debug and info messages to Android's Log under the given tag.
 */
package com.raldeno.androidframework.log;

import android.util.Log;

public class RaldenoLogger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
